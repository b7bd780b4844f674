/*
 * Holds one notice as plain mutable data: identifiers, author name, title, text, dates kept as
 * strings, read and followed flags, counters, avatar addresses, and arrays of Commento and
 * Allegato. The full constructor adds a fixed avatar base address in front of both image fields,
 * while the no-argument constructor and the setters store every value exactly as given. Equality
 * and hashing use all sixteen fields, with arrays compared element by element, so changing any
 * field through a setter also changes how the object behaves in hash-based collections.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Avviso implements Parcelable {
	/**
	 * Fields have package access, so other classes in this package can read and write them
	 * directly without going through the setters.
	 */
	String idAvviso;
	/**
	 * Comment array; its length is independent of nCommenti, which is stored separately and never
	 * derived from it in this class.
	 */
	Commento[] commenti;
	int nFollowers;
	String client;
	int nCommenti;
	String nomeUtenteAvviso;
	String descrizioneAvviso;
	boolean followed;
	/**
	 * After the full constructor this holds the base address plus the caller's fragment; after
	 * setUrlThumb it holds whatever string was passed.
	 */
	String urlThumb;
	boolean letto;
	String dataUltimaModificaAvviso;
	String idUtenteAvviso;
	String dataAvviso;
	String titoloAvviso;
	String urlAvatar;
	Allegato[] allegati;

	/**
	 * Parameters follow field declaration order; array references are assigned directly without
	 * cloning, so later changes to the caller's arrays show through this object.
	 */
	public Avviso(String idAvviso, Commento[] commenti, int nFollowers,
			String client, int nCommenti, String nomeUtenteAvviso,
			String descrizioneAvviso, boolean followed, String urlThumb,
			boolean letto, String dataUltimaModificaAvviso,
			String idUtenteAvviso, String dataAvviso, String titoloAvviso,
			String urlAvatar, Allegato[] allegati) {
		super();
		this.idAvviso = idAvviso;
		this.commenti = commenti;
		this.nFollowers = nFollowers;
		this.client = client;
		this.nCommenti = nCommenti;
		this.nomeUtenteAvviso = nomeUtenteAvviso;
		this.descrizioneAvviso = descrizioneAvviso;
		this.followed = followed;
		// The prefix is added only here, so a fragment such as a.png becomes the base address
		// followed by a.png; with a null fragment, string concatenation appends the text null.
		this.urlThumb = "http://ws.portale.example/avatar/" + urlThumb;
		this.letto = letto;
		this.dataUltimaModificaAvviso = dataUltimaModificaAvviso;
		this.idUtenteAvviso = idUtenteAvviso;
		this.dataAvviso = dataAvviso;
		this.titoloAvviso = titoloAvviso;
		this.urlAvatar = "http://ws.portale.example/avatar/" + urlAvatar;
		this.allegati = allegati;
	}

	/**
	 * Leaves every reference field null, both counters zero and both flags false; callers fill it
	 * through setters, which add no prefix.
	 */
	public Avviso() {
	}

	public String getIdAvviso() {
		return idAvviso;
	}

	public void setIdAvviso(String idAvviso) {
		this.idAvviso = idAvviso;
	}

	/**
	 * Returns the stored array itself, so writing to its elements changes this object's equality
	 * and hash.
	 */
	public Commento[] getCommenti() {
		return commenti;
	}

	public void setCommenti(Commento[] commenti) {
		this.commenti = commenti;
	}

	public int getnFollowers() {
		return nFollowers;
	}

	public void setnFollowers(int nFollowers) {
		this.nFollowers = nFollowers;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * Returns the stored count, which can differ from the length of the comment array.
	 */
	public int getnCommenti() {
		return nCommenti;
	}

	public void setnCommenti(int nCommenti) {
		this.nCommenti = nCommenti;
	}

	public String getNomeUtenteAvviso() {
		return nomeUtenteAvviso;
	}

	public void setNomeUtenteAvviso(String nomeUtenteAvviso) {
		this.nomeUtenteAvviso = nomeUtenteAvviso;
	}

	public String getDescrizioneAvviso() {
		return descrizioneAvviso;
	}

	public void setDescrizioneAvviso(String descrizioneAvviso) {
		this.descrizioneAvviso = descrizioneAvviso;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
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

	public boolean isLetto() {
		return letto;
	}

	public void setLetto(boolean letto) {
		this.letto = letto;
	}

	public String getDataUltimaModificaAvviso() {
		return dataUltimaModificaAvviso;
	}

	public void setDataUltimaModificaAvviso(String dataUltimaModificaAvviso) {
		this.dataUltimaModificaAvviso = dataUltimaModificaAvviso;
	}

	public String getIdUtenteAvviso() {
		return idUtenteAvviso;
	}

	public void setIdUtenteAvviso(String idUtenteAvviso) {
		this.idUtenteAvviso = idUtenteAvviso;
	}

	public String getDataAvviso() {
		return dataAvviso;
	}

	public void setDataAvviso(String dataAvviso) {
		this.dataAvviso = dataAvviso;
	}

	public String getTitoloAvviso() {
		return titoloAvviso;
	}

	public void setTitoloAvviso(String titoloAvviso) {
		this.titoloAvviso = titoloAvviso;
	}

	public String getUrlAvatar() {
		return urlAvatar;
	}

	public void setUrlAvatar(String urlAvatar) {
		this.urlAvatar = urlAvatar;
	}

	public Allegato[] getAllegati() {
		return allegati;
	}

	public void setAllegati(Allegato[] allegati) {
		this.allegati = allegati;
	}

	/**
	 * Derived from the attachment array length rather than from a stored counter, so it needs
	 * allegati to be non-null; after the no-argument constructor the field stays null until an
	 * array is assigned.
	 */
	public int getNAllegati() {
		return allegati.length;
	}

	@Override
	public int hashCode() {
		// Accumulates with multiplier 31 in the same field order that equals checks; starting at
		// 1, a null allegati adds 0, giving 31, then a null client gives 31 * 31 = 961, and larger
		// values wrap around in int arithmetic without error.
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode combines each element's own hashCode, and Commento keeps the identity
		// hash of Object.
		result = prime * result + Arrays.hashCode(allegati);
		result = prime * result + ((client == null) ? 0 : client.hashCode());
		result = prime * result + Arrays.hashCode(commenti);
		result = prime * result
				+ ((dataAvviso == null) ? 0 : dataAvviso.hashCode());
		result = prime
				* result
				+ ((dataUltimaModificaAvviso == null) ? 0
						: dataUltimaModificaAvviso.hashCode());
		result = prime
				* result
				+ ((descrizioneAvviso == null) ? 0 : descrizioneAvviso
						.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (followed ? 1231 : 1237);
		result = prime * result
				+ ((idAvviso == null) ? 0 : idAvviso.hashCode());
		result = prime * result
				+ ((idUtenteAvviso == null) ? 0 : idUtenteAvviso.hashCode());
		result = prime * result + (letto ? 1231 : 1237);
		result = prime * result + nCommenti;
		result = prime * result + nFollowers;
		result = prime * result
				+ ((nomeUtenteAvviso == null) ? 0 : nomeUtenteAvviso.hashCode());
		result = prime * result
				+ ((titoloAvviso == null) ? 0 : titoloAvviso.hashCode());
		result = prime * result
				+ ((urlAvatar == null) ? 0 : urlAvatar.hashCode());
		result = prime * result
				+ ((urlThumb == null) ? 0 : urlThumb.hashCode());
		return result;
	}

	/**
	 * Checks every field that hashCode uses, so equal objects always hash alike; strings compare
	 * by content and null matches only null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match rather than instanceof, so an instance of a subclass never
		// equals an Avviso.
		if (getClass() != obj.getClass())
			return false;
		Avviso other = (Avviso) obj;
		// Compares element by element with each element's equals; two null arrays are equal, but a
		// null array and an empty array are not.
		if (!Arrays.equals(allegati, other.allegati))
			return false;
		if (client == null) {
			if (other.client != null)
				return false;
		} else if (!client.equals(other.client))
			return false;
		// Commento does not override equals, so two comment arrays match only when they hold the
		// same Commento instances in the same positions.
		if (!Arrays.equals(commenti, other.commenti))
			return false;
		if (dataAvviso == null) {
			if (other.dataAvviso != null)
				return false;
		} else if (!dataAvviso.equals(other.dataAvviso))
			return false;
		if (dataUltimaModificaAvviso == null) {
			if (other.dataUltimaModificaAvviso != null)
				return false;
		} else if (!dataUltimaModificaAvviso
				.equals(other.dataUltimaModificaAvviso))
			return false;
		if (descrizioneAvviso == null) {
			if (other.descrizioneAvviso != null)
				return false;
		} else if (!descrizioneAvviso.equals(other.descrizioneAvviso))
			return false;
		if (followed != other.followed)
			return false;
		if (idAvviso == null) {
			if (other.idAvviso != null)
				return false;
		} else if (!idAvviso.equals(other.idAvviso))
			return false;
		if (idUtenteAvviso == null) {
			if (other.idUtenteAvviso != null)
				return false;
		} else if (!idUtenteAvviso.equals(other.idUtenteAvviso))
			return false;
		if (letto != other.letto)
			return false;
		if (nCommenti != other.nCommenti)
			return false;
		if (nFollowers != other.nFollowers)
			return false;
		if (nomeUtenteAvviso == null) {
			if (other.nomeUtenteAvviso != null)
				return false;
		} else if (!nomeUtenteAvviso.equals(other.nomeUtenteAvviso))
			return false;
		if (titoloAvviso == null) {
			if (other.titoloAvviso != null)
				return false;
		} else if (!titoloAvviso.equals(other.titoloAvviso))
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
		return "Avviso [idAvviso=" + idAvviso + ", commenti="
				+ Arrays.toString(commenti) + ", nFollowers=" + nFollowers
				+ ", client=" + client + ", nCommenti=" + nCommenti
				+ ", nomeUtenteAvviso=" + nomeUtenteAvviso
				+ ", descrizioneAvviso=" + descrizioneAvviso + ", followed="
				+ followed + ", urlThumb=" + urlThumb + ", letto=" + letto
				+ ", dataUltimaModificaAvviso=" + dataUltimaModificaAvviso
				+ ", idUtenteAvviso=" + idUtenteAvviso + ", dataAvviso="
				+ dataAvviso + ", titoloAvviso=" + titoloAvviso + ", urlAvatar="
				+ urlAvatar + ", allegati=" + Arrays.toString(allegati) + "]";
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
