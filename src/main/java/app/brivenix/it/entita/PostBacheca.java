package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Notice-board post with its comments, polls and attachments; the counts are stored separately and
 * are not checked against the array lengths.
 */
public class PostBacheca implements Parcelable {

	    Commento[] commenti;
	    int nFollowers;
	    String client;
	    String idUtente;
	    String nomeUtente;
	    int nCommenti;
	    String titolo;
	    String idPostBacheca;
	    boolean followed;
	    String descrizione;
	    String urlThumb;
	    String dataPostBacheca;
	    Sondaggio[] sondaggi;
	    boolean letto;
	    String dataUltimaModificaPostBacheca;
	    String urlAvatar;
	    Allegato[] allegati;
		int nAllegati;

   
   /**
    * Full constructor used for a post with its nested arrays; unlike the short constructor, it
    * turns both image names into full URLs.
    */
   public PostBacheca(Commento[] commenti, int nFollowers, String client,
			String idUtente, String nomeUtente, int nCommenti, String titolo,
			String idPostBacheca, boolean followed, String descrizione,
			String urlThumb, String dataPostBacheca, Sondaggio[] sondaggi,
			boolean letto, String dataUltimaModificaPostBacheca,
			String urlAvatar, Allegato[] allegati, int nAllegati) {
		this.commenti = commenti;
		this.nFollowers = nFollowers;
		this.client = client;
		this.idUtente = idUtente;
		this.nomeUtente = nomeUtente;
		this.nCommenti = nCommenti;
		this.titolo = titolo;
		this.idPostBacheca = idPostBacheca;
		this.followed = followed;
		this.descrizione = descrizione;
		// Prefixes the fixed avatar base URL. If urlThumb is null, the stored value ends in the
		// text null, not a null reference.
		this.urlThumb = "http://ws.palazzo-demo.example/avatar/" + urlThumb;
		this.dataPostBacheca = dataPostBacheca;
		this.sondaggi = sondaggi;
		this.letto = letto;
		this.dataUltimaModificaPostBacheca = dataUltimaModificaPostBacheca;
		// Same prefix as the thumbnail, so urlAvatar is always a full URL after this constructor.
		this.urlAvatar = "http://ws.palazzo-demo.example/avatar/" + urlAvatar;
		this.allegati = allegati;
		this.nAllegati = nAllegati;
	}

	/**
	 * Short constructor with no arrays: commenti, sondaggi and allegati stay null and nAllegati
	 * stays 0.
	 */
	public PostBacheca(int nFollowers, String client, String idUtente,
			String nomeUtente, int nCommenti, String titolo,
			String idPostBacheca, boolean followed, String descrizione,
			String urlThumb, String dataPostBacheca, boolean letto,
			String dataUltimaModificaPostBacheca, String urlAvatar) {
		this.nFollowers = nFollowers;
		this.client = client;
		this.idUtente = idUtente;
		this.nomeUtente = nomeUtente;
		this.nCommenti = nCommenti;
		this.titolo = titolo;
		this.idPostBacheca = idPostBacheca;
		this.followed = followed;
		this.descrizione = descrizione;
		// Stored as given, without the base URL. Code reading urlThumb or urlAvatar must know
		// which constructor built the object.
		this.urlThumb = urlThumb;
		this.dataPostBacheca = dataPostBacheca;
		this.letto = letto;
		this.dataUltimaModificaPostBacheca = dataUltimaModificaPostBacheca;
		this.urlAvatar = urlAvatar;
	}

	/**
	 * Empty post: references are null, counts are 0 and flags are false until setters fill them.
	 */
	public PostBacheca() {
		
	}

/** 
	 *      Ritorna il campo commenti 
	 *      @return commenti
	*/ 
	public Commento[] getCommenti() {
		return commenti;
	}
	
	/** 
	 *      Setta il campo commenti 
	 *      @param commenti
	*/ 
	public void setCommenti(Commento[] commenti) {
		this.commenti = commenti;
	}

	/** 
	 *      Ritorna il campo nFollowers 
	 *      @return nFollowers
	*/ 
	public int getNFollowers() {
		return nFollowers;
	}

	/** 
	 *      Setta il campo nFollowers 
	 *      @param nFollowers
	*/ 
	public void setNFollowers(int nFollowers) {
		this.nFollowers = nFollowers;
	}

	/** 
	 *      Ritorna il campo client 
	 *      @return client
	*/ 
	public String getClient() {
		return client;
	}

	/** 
	 *      Setta il campo client 
	 *      @param client
	*/ 
	public void setClient(String client) {
		this.client = client;
	}

	/** 
	 *      Ritorna il campo idUtente 
	 *      @return idUtente
	*/ 
	public String getIdUtente() {
		return idUtente;
	}

	/** 
	 *      Setta il campo idUtente 
	 *      @param idUtente
	*/ 
	public void setIdUtente(String idUtente) {
		this.idUtente = idUtente;
	}

	/** 
	 *      Ritorna il campo nomeUtente 
	 *      @return nomeUtente
	*/ 
	public String getNomeUtente() {
		return nomeUtente;
	}

	/** 
	 *      Setta il campo nomeUtente 
	 *      @param nomeUtente
	*/ 
	public void setNomeUtente(String nomeUtente) {
		this.nomeUtente = nomeUtente;
	}

	/** 
	 *      Ritorna il campo nCommenti 
	 *      @return nCommenti
	*/ 
	public int getnCommenti() {
		return nCommenti;
	}

	/** 
	 *      Setta il campo nCommenti 
	 *      @param nCommenti
	*/ 
	public void setnCommenti(int nCommenti) {
		this.nCommenti = nCommenti;
	}

	/** 
	 *      Ritorna il campo titolo 
	 *      @return titolo
	*/ 
	public String getTitolo() {
		return titolo;
	}

	/** 
	 *      Setta il campo titolo 
	 *      @param titolo
	*/ 
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	/** 
	 *      Ritorna il campo idPostBacheca 
	 *      @return idPostBacheca
	*/ 
	public String getIdPostBacheca() {
		return idPostBacheca;
	}

	/** 
	 *      Setta il campo idPostBacheca 
	 *      @param idPostBacheca
	*/ 
	public void setIdPostBacheca(String idPostBacheca) {
		this.idPostBacheca = idPostBacheca;
	}

	/** 
	 *      Ritorna il campo followed 
	 *      @return followed
	*/ 
	public boolean isFollowed() {
		return followed;
	}
	
	/** 
	 *      Setta il campo followed 
	 *      @param followed
	*/ 
	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
	
	/** 
	 *      Ritorna il campo urlThumb 
	 *      @return urlThumb
	*/ 
	public String getUrlThumb() {
		return urlThumb;
	}
	
	/** 
	 *      Setta il campo urlThumb 
	 *      @param urlThumb
	*/ 
	public void setUrlThumb(String urlThumb) {
		// Stores the value as is; no base URL is added here.
		this.urlThumb = urlThumb;
	}

	/** 
	 *      Ritorna il campo descrizione 
	 *      @return descrizione
	*/ 
	public String getDescrizione() {
		return descrizione;
	}

	/** 
	 *      Setta il campo descrizione 
	 *      @param descrizione
	*/ 
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	/** 
	 *      Ritorna il campo dataPostBacheca 
	 *      @return dataPostBacheca
	*/ 
	public String getDataPostBacheca() {
		return dataPostBacheca;
	}

	/** 
	 *      Setta il campo dataPostBacheca 
	 *      @param dataPostBacheca
	*/ 
	public void setDataPostBacheca(String dataPostBacheca) {
		this.dataPostBacheca = dataPostBacheca;
	}

	/** 
	 *      Ritorna il campo sondaggi 
	 *      @return sondaggi
	*/ 
	public Sondaggio[] getSondaggi() {
		return sondaggi;
	}

	/** 
	 *      Setta il campo sondaggi 
	 *      @param sondaggi
	*/ 
	public void setSondaggi(Sondaggio[] sondaggi) {
		this.sondaggi = sondaggi;
	}

	/** 
	 *      Ritorna il campo letto 
	 *      @return letto
	*/ 
	public boolean isLetto() {
		return letto;
	}

	/** 
	 *      Setta il campo letto 
	 *      @param letto
	*/ 
	public void setLetto(boolean letto) {
		this.letto = letto;
	}

	/** 
	 *      Ritorna il campo dataUltimaModificaPostBacheca 
	 *      @return dataUltimaModificaPostBacheca
	*/ 
	public String getDataUltimaModificaPostBacheca() {
		return dataUltimaModificaPostBacheca;
	}

	/** 
	 *      Setta il campo dataUltimaModificaPostBacheca 
	 *      @param dataUltimaModificaPostBacheca
	*/ 
	public void setDataUltimaModificaPostBacheca(
			String dataUltimaModificaPostBacheca) {
		this.dataUltimaModificaPostBacheca = dataUltimaModificaPostBacheca;
	}

	/** 
	 *      Ritorna il campo urlAvatar 
	 *      @return urlAvatar
	*/ 
	public String getUrlAvatar() {
		return urlAvatar;
	}

	/** 
	 *      Setta il campo urlAvatar 
	 *      @param urlAvatar
	*/ 
	public void setUrlAvatar(String urlAvatar) {
		// Stores the value as is; no base URL is added here.
		this.urlAvatar = urlAvatar;
	}
	

	public Allegato[] getAllegati() {
		return allegati;
	}
	
	public int getNAllegati() {
		return nAllegati;
	}

	/**
	 * Does not update nAllegati; set the count separately if it must match.
	 */
	public void setAllegati(Allegato[] allegati) {
		this.allegati = allegati;
	}
	
	public void setNAllegati(int nAllegati) {
		this.nAllegati = nAllegati;
	}	

	@Override
	public String toString() {
		// Arrays.toString prints null for a missing array, so this is safe on a post from the
		// short constructor. nFollowers and nAllegati are omitted from some views only as shown.
		return "PostBacheca [commenti=" + Arrays.toString(commenti)
				+ ", nFollowers=" + nFollowers + ", client=" + client
				+ ", idUtente=" + idUtente + ", nomeUtente=" + nomeUtente
				+ ", nCommenti=" + nCommenti + ", titolo=" + titolo
				+ ", idPostBacheca=" + idPostBacheca + ", followed=" + followed
				+ ", descrizione=" + descrizione + ", urlThumb=" + urlThumb
				+ ", dataPostBacheca=" + dataPostBacheca + ", sondaggi="
				+ Arrays.toString(sondaggi) + ", letto=" + letto
				+ ", dataUltimaModificaPostBacheca="
				+ dataUltimaModificaPostBacheca + ", urlAvatar=" + urlAvatar + ", allegati=" + Arrays.toString(allegati)
				+ "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
}
