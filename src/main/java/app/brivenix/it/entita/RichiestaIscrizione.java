/*
 * Holds one membership request: its state flag, its date, the requesting user's id and name, a
 * message and two image addresses. The full constructor turns the thumbnail and avatar values into
 * full addresses by prefixing a fixed avatar base address, while the setters store whatever they
 * receive unchanged. equals and hashCode cover all eight fields in the same order, so requests
 * with equal data collide as expected in hash-based collections.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RichiestaIscrizione implements Parcelable {
	
    boolean stato;
    Date dataRichiestaIscrizione;
    
    String idUtente;
    
    String urlThumb;
    String idRichiestaIscrizione;
    String nomeUtente;
    
    String messaggio;
  
    String urlAvatar;
	    
   
   /**
    * Only urlThumb and urlAvatar are altered; everything else, including the Date reference, is
    * stored as given.
    */
   public RichiestaIscrizione(boolean stato, Date dataRichiestaIscrizione,
			String idUtente, String urlThumb, String idRichiestaIscrizione,
			String nomeUtente, String messaggio, String urlAvatar) {
		
		this.stato = stato;
		this.dataRichiestaIscrizione = dataRichiestaIscrizione;
		this.idUtente = idUtente;
		// String concatenation turns a null argument into the prefix followed by the text null, so
		// the stored address is never null after this constructor.
		this.urlThumb = "http://ws.palazzo-demo.example/avatar/" + urlThumb;
		this.idRichiestaIscrizione = idRichiestaIscrizione;
		this.nomeUtente = nomeUtente;
		this.messaggio = messaggio;
		this.urlAvatar = "http://ws.palazzo-demo.example/avatar/" + urlAvatar;
	}

	/**
	 * Leaves every field null and stato false; URLs set later through the setters carry no prefix.
	 */
	public RichiestaIscrizione() {
		super();
	}

/** 
	 *      Ritorna il campo stato 
	 *      @return stato
	*/ 
	public boolean isStato() {
		return stato;
	}

	/** 
	 *      Setta il campo stato 
	 *      @param stato
	*/ 
	public void setStato(boolean stato) {
		this.stato = stato;
	}


	/** 
	 *      Ritorna il campo dataRichiestaIscrizione 
	 *      @return dataRichiestaIscrizione
	*/ 
	public Date getDataRichiestaIscrizione() {
		return dataRichiestaIscrizione;
	}


	/** 
	 *      Setta il campo dataRichiestaIscrizione 
	 *      @param dataRichiestaIscrizione
	*/ 
	public void setDataRichiestaIscrizione(Date dataRichiestaIscrizione) {
		this.dataRichiestaIscrizione = dataRichiestaIscrizione;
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
		// Stores the value as given, without the base prefix the full constructor adds, so a value
		// meant to match constructor-built ones has to be a complete address already.
		this.urlThumb = urlThumb;
	}

	/** 
	 *      Ritorna il campo idRichiestaIscrizione 
	 *      @return idRichiestaIscrizione
	*/ 
	public String getIdRichiestaIscrizione() {
		return idRichiestaIscrizione;
	}

	/** 
	 *      Setta il campo idRichiestaIscrizione 
	 *      @param idRichiestaIscrizione
	*/ 
	public void setIdRichiestaIscrizione(String idRichiestaIscrizione) {
		this.idRichiestaIscrizione = idRichiestaIscrizione;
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
	 *      Ritorna il campo messaggio 
	 *      @return messaggio
	*/ 
	public String getMessaggio() {
		return messaggio;
	}

	/** 
	 *      Setta il campo messaggio 
	 *      @param messaggio
	*/ 
	public void setMessaggio(String messaggio) {
		this.messaggio = messaggio;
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
		this.urlAvatar = urlAvatar;
	}

	
	/**
	 * Folds the eight fields with the multiply-by-31 step, each null adding 0. A no-argument
	 * instance (all null, stato false) gives 31^5 = 28629151 after the first five fields,
	 * 887504918 after adding 1237 for stato, and wraps to -1806265706 after the last two steps.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((dataRichiestaIscrizione == null) ? 0
						: dataRichiestaIscrizione.hashCode());
		result = prime
				* result
				+ ((idRichiestaIscrizione == null) ? 0 : idRichiestaIscrizione
						.hashCode());
		result = prime * result
				+ ((idUtente == null) ? 0 : idUtente.hashCode());
		result = prime * result
				+ ((messaggio == null) ? 0 : messaggio.hashCode());
		result = prime * result
				+ ((nomeUtente == null) ? 0 : nomeUtente.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (stato ? 1231 : 1237);
		result = prime * result
				+ ((urlAvatar == null) ? 0 : urlAvatar.hashCode());
		result = prime * result
				+ ((urlThumb == null) ? 0 : urlThumb.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// After the identity, null and exact-class checks, fields are compared in the same order
		// hashCode folds them, so equal objects always share a hash.
		RichiestaIscrizione other = (RichiestaIscrizione) obj;
		// Date.equals compares the instants in milliseconds, so two separate Date objects for the
		// same moment count as equal.
		if (dataRichiestaIscrizione == null) {
			if (other.dataRichiestaIscrizione != null)
				return false;
		} else if (!dataRichiestaIscrizione
				.equals(other.dataRichiestaIscrizione))
			return false;
		if (idRichiestaIscrizione == null) {
			if (other.idRichiestaIscrizione != null)
				return false;
		} else if (!idRichiestaIscrizione.equals(other.idRichiestaIscrizione))
			return false;
		if (idUtente == null) {
			if (other.idUtente != null)
				return false;
		} else if (!idUtente.equals(other.idUtente))
			return false;
		if (messaggio == null) {
			if (other.messaggio != null)
				return false;
		} else if (!messaggio.equals(other.messaggio))
			return false;
		if (nomeUtente == null) {
			if (other.nomeUtente != null)
				return false;
		} else if (!nomeUtente.equals(other.nomeUtente))
			return false;
		if (stato != other.stato)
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
		// The date prints through Date.toString, which uses the default time zone.
		return "RichiestaIscrizione [stato=" + stato
				+ ", dataRichiestaIscrizione=" + dataRichiestaIscrizione
				+ ", idUtente=" + idUtente + ", urlThumb=" + urlThumb
				+ ", idRichiestaIscrizione=" + idRichiestaIscrizione
				+ ", nomeUtente=" + nomeUtente + ", messaggio=" + messaggio
				+ ", urlAvatar=" + urlAvatar + "]";
	}

	@Override
	public int describeContents() {
		// Zero: the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	
}
