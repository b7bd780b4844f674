/*
 * Holds one discussion thread as mutable data: author id and name, title, text, dates kept as
 * strings, read and followed flags, follower and reply counters, avatar addresses, and an array of
 * Commento replies. The full constructor adds a fixed avatar base address in front of both image
 * fields, while the no-argument constructor and the setters store values as given. The reply count
 * is available in two ways, as a stored counter and as the array length, and the two can disagree.
 * Equality and hashing use all fourteen fields.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Condomanda implements Parcelable {
	int nFollowers;
	/**
	 * Replies reuse Commento, so comparing this array depends on the identity-based equality of
	 * Commento.
	 */
	Commento[] risposte;
	String idUtente;
	boolean letta;
	String nomeUtente;
	String dataUltimaModificaDiscussione;
	String titolo;
	String testo;
	boolean followed;
	/**
	 * Stored independently of risposte; nothing here keeps it in step with the array length.
	 */
	int nRisposte;
	String urlThumb;
	String dataDiscussione;
	String idDiscussione;
	String urlAvatar;

	/**
	 * Assigns the reply array reference without cloning; the nRisposte argument is stored as given
	 * and never checked against risposte.length.
	 */
	public Condomanda(int nFollowers, Commento[] risposte, String idUtente,
			boolean letta, String nomeUtente,
			String dataUltimaModificaDiscussione, String titolo, String testo,
			boolean followed, int nRisposte, String urlThumb,
			String dataDiscussione, String idDiscussione, String urlAvatar) {
		super();
		this.nFollowers = nFollowers;
		this.risposte = risposte;
		this.idUtente = idUtente;
		this.letta = letta;
		this.nomeUtente = nomeUtente;
		this.dataUltimaModificaDiscussione = dataUltimaModificaDiscussione;
		this.titolo = titolo;
		this.testo = testo;
		this.followed = followed;
		this.nRisposte = nRisposte;
		// The prefix is added only here, so a fragment x.png becomes the base address followed by
		// x.png; setUrlThumb bypasses it.
		this.urlThumb = "http://ws.portale.example/avatar/" + urlThumb;
		this.dataDiscussione = dataDiscussione;
		this.idDiscussione = idDiscussione;
		this.urlAvatar = "http://ws.portale.example/avatar/" + urlAvatar;
	}

	/**
	 * Leaves references null, counters zero and flags false; in this state getNRisposte throws
	 * NullPointerException until risposte is assigned.
	 */
	public Condomanda() {
	}

	public int getnFollowers() {
		return nFollowers;
	}

	public void setnFollowers(int nFollowers) {
		this.nFollowers = nFollowers;
	}

	public Commento[] getRisposte() {
		return risposte;
	}

	public void setRisposte(Commento[] risposte) {
		this.risposte = risposte;
	}

	/**
	 * Derived from the array: with three replies it returns 3 even if the stored counter says 5,
	 * and it needs risposte to be non-null; it differs from getnRisposte only in the case of the
	 * n.
	 */
	public int getNRisposte() {
		return risposte.length;
	}

	public String getIdUtente() {
		return idUtente;
	}

	public void setIdUtente(String idUtente) {
		this.idUtente = idUtente;
	}

	public boolean isLetta() {
		return letta;
	}

	public void setLetta(boolean letta) {
		this.letta = letta;
	}

	public String getNomeUtente() {
		return nomeUtente;
	}

	public void setNomeUtente(String nomeUtente) {
		this.nomeUtente = nomeUtente;
	}

	public String getDataUltimaModificaDiscussione() {
		return dataUltimaModificaDiscussione;
	}

	public void setDataUltimaModificaDiscussione(
			String dataUltimaModificaDiscussione) {
		this.dataUltimaModificaDiscussione = dataUltimaModificaDiscussione;
	}

	public String getTitolo() {
		return titolo;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	public String getTesto() {
		return testo;
	}

	public void setTesto(String testo) {
		this.testo = testo;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	/**
	 * Returns the stored counter, not the array length.
	 */
	public int getnRisposte() {
		return nRisposte;
	}

	public void setnRisposte(int nRisposte) {
		this.nRisposte = nRisposte;
	}

	public String getUrlThumb() {
		return urlThumb;
	}

	/**
	 * Stores the value verbatim, so pass a complete address, because only the full constructor
	 * adds the base prefix.
	 */
	public void setUrlThumb(String urlThumb) {
		this.urlThumb = urlThumb;
	}

	public String getDataDiscussione() {
		return dataDiscussione;
	}

	public void setDataDiscussione(String dataDiscussione) {
		this.dataDiscussione = dataDiscussione;
	}

	public String getIdDiscussione() {
		return idDiscussione;
	}

	public void setIdDiscussione(String idDiscussione) {
		this.idDiscussione = idDiscussione;
	}

	public String getUrlAvatar() {
		return urlAvatar;
	}

	public void setUrlAvatar(String urlAvatar) {
		this.urlAvatar = urlAvatar;
	}

	@Override
	public int hashCode() {
		// Accumulates with multiplier 31 in the same field order that equals checks; a null reply
		// array adds 0, and 1231 or 1237 stand for true or false as in Boolean.hashCode.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((dataDiscussione == null) ? 0 : dataDiscussione.hashCode());
		result = prime
				* result
				+ ((dataUltimaModificaDiscussione == null) ? 0
						: dataUltimaModificaDiscussione.hashCode());
		result = prime * result + (followed ? 1231 : 1237);
		result = prime * result
				+ ((idDiscussione == null) ? 0 : idDiscussione.hashCode());
		result = prime * result
				+ ((idUtente == null) ? 0 : idUtente.hashCode());
		result = prime * result + (letta ? 1231 : 1237);
		// Both counters feed the hash, so two threads with the same replies but different stored
		// counts hash differently.
		result = prime * result + nFollowers;
		result = prime * result + nRisposte;
		result = prime * result
				+ ((nomeUtente == null) ? 0 : nomeUtente.hashCode());
		result = prime * result + Arrays.hashCode(risposte);
		result = prime * result + ((testo == null) ? 0 : testo.hashCode());
		result = prime * result + ((titolo == null) ? 0 : titolo.hashCode());
		result = prime * result
				+ ((urlAvatar == null) ? 0 : urlAvatar.hashCode());
		result = prime * result
				+ ((urlThumb == null) ? 0 : urlThumb.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Checks fields in the same order as hashCode; strings compare by content, null matches
		// only null, and the exact class match excludes subclasses.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Condomanda other = (Condomanda) obj;
		if (dataDiscussione == null) {
			if (other.dataDiscussione != null)
				return false;
		} else if (!dataDiscussione.equals(other.dataDiscussione))
			return false;
		if (dataUltimaModificaDiscussione == null) {
			if (other.dataUltimaModificaDiscussione != null)
				return false;
		} else if (!dataUltimaModificaDiscussione
				.equals(other.dataUltimaModificaDiscussione))
			return false;
		if (followed != other.followed)
			return false;
		if (idDiscussione == null) {
			if (other.idDiscussione != null)
				return false;
		} else if (!idDiscussione.equals(other.idDiscussione))
			return false;
		if (idUtente == null) {
			if (other.idUtente != null)
				return false;
		} else if (!idUtente.equals(other.idUtente))
			return false;
		if (letta != other.letta)
			return false;
		if (nFollowers != other.nFollowers)
			return false;
		if (nRisposte != other.nRisposte)
			return false;
		if (nomeUtente == null) {
			if (other.nomeUtente != null)
				return false;
		} else if (!nomeUtente.equals(other.nomeUtente))
			return false;
		// Compares element by element using each Commento's equals, which is identity here; a null
		// array and an empty array do not match.
		if (!Arrays.equals(risposte, other.risposte))
			return false;
		if (testo == null) {
			if (other.testo != null)
				return false;
		} else if (!testo.equals(other.testo))
			return false;
		if (titolo == null) {
			if (other.titolo != null)
				return false;
		} else if (!titolo.equals(other.titolo))
			return false;
		if (urlAvatar == null) {
			if (other.urlAvatar != null)
				return false;
		} else if (!urlAvatar.equals(other.urlAvatar))
			return false;
		if (urlThumb == null) {
			if (other.urlThumb != null)
				return false;
		} else if (!urlThumb.equals(other.urlThumb))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Arrays.toString shows each reply through Commento.toString, or null for a null array.
		return "Condomanda [nFollowers=" + nFollowers + ", risposte="
				+ Arrays.toString(risposte) + ", idUtente=" + idUtente
				+ ", letta=" + letta + ", nomeUtente=" + nomeUtente
				+ ", dataUltimaModificaDiscussione="
				+ dataUltimaModificaDiscussione + ", titolo=" + titolo
				+ ", testo=" + testo + ", followed=" + followed
				+ ", nRisposte=" + nRisposte + ", urlThumb=" + urlThumb
				+ ", dataDiscussione=" + dataDiscussione + ", idDiscussione="
				+ idDiscussione + ", urlAvatar=" + urlAvatar + "]";
	}

	/**
	 * Zero declares that the parcelled contents include no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
