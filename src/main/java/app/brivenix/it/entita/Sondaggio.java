/*
 * Holds one poll: the constructor sets all seven values, and toString renders them for logs.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A poll attached to a bulletin-board post (PostBacheca).
 */
public class Sondaggio implements Parcelable {

	int votiTotali;
	String id;
	boolean votazionePossibile;
	String titolo;
	String descrizione;
	Opzione[] opzioni;
	String idUtente;

	public Sondaggio(int votiTotali, String id, boolean votazionePossibile,
			String titolo, String descrizione, Opzione[] opzioni, String idUtente) {
		super();
		this.votiTotali = votiTotali;
		this.id = id;
		this.votazionePossibile = votazionePossibile;
		this.titolo = titolo;
		this.descrizione = descrizione;
		this.opzioni = opzioni;
		this.idUtente = idUtente;
	}

	@Override
	public String toString() {
		// Arrays.toString lists the options one by one and prints "null" for a null array, so
		// toString does not throw when opzioni is missing.
		return "Sondaggio [votiTotali=" + votiTotali + ", id=" + id
				+ ", votazionePossibile=" + votazionePossibile + ", titolo="
				+ titolo + ", descrizione=" + descrizione + ", opzioni="
				+ Arrays.toString(opzioni) + ", idUtente=" + idUtente + "]";
	}

	@Override
	public int describeContents() {
		// Zero, since no file descriptors are part of the contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
