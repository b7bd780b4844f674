/*
 * Holds one comment as mutable strings: text, client, author id and name, date, comment id and two
 * avatar addresses. The full constructor adds a fixed avatar base address in front of both image
 * fields, while the setters store values verbatim. Equality and hashing are those of Object, based
 * on identity, which affects any comparison of comment arrays.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Commento implements Parcelable {
	String descrizione;
	String client;
	String idUtente;
	String urlThumb;
	String nomeUtente;
	String dataCommento;
	String idCommento;
	String urlAvatar;

	/**
	 * All eight parameters are strings, so swapped arguments still compile; only the two image
	 * fragments are changed.
	 */
	public Commento(String descrizione, String client, String idUtente,
			String urlThumb, String nomeUtente, String dataCommento,
			String idCommento, String urlAvatar) {
		this.descrizione = descrizione;
		this.client = client;
		this.idUtente = idUtente;
		this.urlThumb = "http://ws.portale.example/avatar/" + urlThumb;
		this.nomeUtente = nomeUtente;
		this.dataCommento = dataCommento;
		this.idCommento = idCommento;
		this.urlAvatar = "http://ws.portale.example/avatar/" + urlAvatar;
	}

	/**
	 * Leaves all fields null until the setters run.
	 */
	public Commento() {
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setIdUtente(String idUtente) {
		this.idUtente = idUtente;
	}

	/**
	 * Stores the value verbatim, unlike the constructor, which adds the base prefix.
	 */
	public void setUrlThumb(String urlThumb) {
		this.urlThumb = urlThumb;
	}

	public void setNomeUtente(String nomeUtente) {
		this.nomeUtente = nomeUtente;
	}

	public void setDataCommento(String dataCommento) {
		this.dataCommento = dataCommento;
	}

	public void setIdCommento(String idCommento) {
		this.idCommento = idCommento;
	}

	public void setUrlAvatar(String urlAvatar) {
		this.urlAvatar = urlAvatar;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getClient() {
		return client;
	}

	public String getIdUtente() {
		return idUtente;
	}

	public String getUrlThumb() {
		return urlThumb;
	}

	public String getNomeUtente() {
		return nomeUtente;
	}

	public String getDataCommento() {
		return dataCommento;
	}

	public String getIdCommento() {
		return idCommento;
	}

	public String geUrlAvatar() {
		return urlAvatar;
	}
	@Override
	public String toString() {
		// Builds the text by repeated concatenation in field order; null fields appear as null.
		String str = "COMMENTO[";
		str += descrizione + ", ";
		str += client + ", ";
		str += idUtente + ", ";
		str += urlThumb + ",";
		str += nomeUtente + ", ";
		str += dataCommento + ", ";
		str += idCommento + ", ";
		str += urlAvatar + "]";
		return str;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
