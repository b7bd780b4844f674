/*
 * Carries one point of an assembly agenda: identifiers, title, description, a table name and two
 * arrays of linked reports and votes. Three constructors fill progressively fewer fields, leaving
 * the rest null. equals and hashCode cover the same seven fields and compare the arrays by
 * content, so two points built from the same data match in hash-based collections. toString prints
 * the same fields for diagnostics.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PuntoAssemblea implements Parcelable{

	 	String id;
	    String idTabella;
	    String titolo;
	    Segnalazione[] segnalazioni;
	    String descrizione;
	    String denominazioneTabella;
	    VotazioneAssemblea[] votazioni;
	    
	 
   
	/**
	 * Stores the arrays by reference, so later changes to the caller's arrays show through the
	 * getters, equals and hashCode.
	 */
	public PuntoAssemblea(String id, String idTabella, String titolo,
			Segnalazione[] segnalazioni, String descrizione,
			String denominazioneTabella, VotazioneAssemblea[] votazioni) {
		super();
		this.id = id;
		this.idTabella = idTabella;
		this.titolo = titolo;
		this.segnalazioni = segnalazioni;
		this.descrizione = descrizione;
		this.denominazioneTabella = denominazioneTabella;
		this.votazioni = votazioni;
	}
	
	/**
	 * Leaves segnalazioni and votazioni null. Arrays.hashCode maps a null array to 0, and
	 * Arrays.equals matches it only against another null, so such a point never equals one built
	 * with empty arrays.
	 */
	public PuntoAssemblea(String id, String idTabella, String titolo,
			String descrizione, String denominazioneTabella) {
		super();
		this.id = id;
		this.idTabella = idTabella;
		this.titolo = titolo;
		this.descrizione = descrizione;
		this.denominazioneTabella = denominazioneTabella;
	}

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public PuntoAssemblea() {
		super();
	}

	/** 
	 *      Ritorna il campo id 
	 *      @return id
	*/ 
	public String getId() {
		return id;
	}

	/** 
	 *      Setta il campo id 
	 *      @param id
	*/ 
	public void setId(String id) {
		this.id = id;
	}

	/** 
	 *      Ritorna il campo idTabella 
	 *      @return idTabella
	*/ 
	public String getIdTabella() {
		return idTabella;
	}

	/** 
	 *      Setta il campo idTabella 
	 *      @param idTabella
	*/ 
	public void setIdTabella(String idTabella) {
		this.idTabella = idTabella;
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
	 *      Ritorna il campo segnalazioni 
	 *      @return segnalazioni
	*/ 
	public Segnalazione[] getSegnalazioni() {
		return segnalazioni;
	}

	/** 
	 *      Setta il campo segnalazioni 
	 *      @param segnalazioni
	*/ 
	public void setSegnalazioni(Segnalazione[] segnalazioni) {
		this.segnalazioni = segnalazioni;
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
	 *      Ritorna il campo denominazioneTabella 
	 *      @return denominazioneTabella
	*/ 
	public String getDenominazioneTabella() {
		return denominazioneTabella;
	}

	/** 
	 *      Setta il campo denominazioneTabella 
	 *      @param denominazioneTabella
	*/ 
	public void setDenominazioneTabella(String denominazioneTabella) {
		this.denominazioneTabella = denominazioneTabella;
	}

	/** 
	 *      Ritorna il campo votazioni 
	 *      @return votazioni
	*/ 
	public VotazioneAssemblea[] getVotazioni() {
		return votazioni;
	}

	/** 
	 *      Setta il campo votazioni 
	 *      @param votazioni
	*/ 
	public void setVotazioni(VotazioneAssemblea[] votazioni) {
		this.votazioni = votazioni;
	}

	
	@Override
	public int hashCode() {
		// Folds each field into a running value with the usual multiply-by-31 step, in the same
		// order equals checks them; null fields add 0 and int overflow simply wraps. For example,
		// an all-null point gives 31^7 = 27512614111, which wraps to 1742810335.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((denominazioneTabella == null) ? 0 : denominazioneTabella
						.hashCode());
		result = prime * result
				+ ((descrizione == null) ? 0 : descrizione.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((idTabella == null) ? 0 : idTabella.hashCode());
		result = prime * result + Arrays.hashCode(segnalazioni);
		result = prime * result + ((titolo == null) ? 0 : titolo.hashCode());
		result = prime * result + Arrays.hashCode(votazioni);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Checks run in this order: identity, null, exact class, then each field. Because the
		// class test uses getClass, an instance of a subclass never equals a plain PuntoAssemblea.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PuntoAssemblea other = (PuntoAssemblea) obj;
		if (denominazioneTabella == null) {
			if (other.denominazioneTabella != null)
				return false;
		} else if (!denominazioneTabella.equals(other.denominazioneTabella))
			return false;
		if (descrizione == null) {
			if (other.descrizione != null)
				return false;
		} else if (!descrizione.equals(other.descrizione))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (idTabella == null) {
			if (other.idTabella != null)
				return false;
		} else if (!idTabella.equals(other.idTabella))
			return false;
		// Compares the arrays element by element using each element's own equals, so Segnalazione
		// equality decides the outcome here.
		if (!Arrays.equals(segnalazioni, other.segnalazioni))
			return false;
		if (titolo == null) {
			if (other.titolo != null)
				return false;
		} else if (!titolo.equals(other.titolo))
			return false;
		if (!Arrays.equals(votazioni, other.votazioni))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Arrays.toString expands each array element by element and prints null for a missing
		// array.
		return "PuntoAssemblea [id=" + id + ", idTabella=" + idTabella
				+ ", titolo=" + titolo + ", segnalazioni="
				+ Arrays.toString(segnalazioni) + ", descrizione="
				+ descrizione + ", denominazioneTabella="
				+ denominazioneTabella + ", votazioni="
				+ Arrays.toString(votazioni) + "]";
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
