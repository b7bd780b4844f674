/*
 * Pairs a numeric region id with its name and adds linear lookups over a caller-supplied array,
 * from name to id and from id to name.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Regione implements Parcelable{
	
    int idRegione; 
    String nomeRegione;

    public Regione(int idRegione, String nomeRegione) {
    	this.idRegione = idRegione;
    	this.nomeRegione = nomeRegione;
    }  
    

    public Regione() {}

	/** 
	    *     Ritorna il campo idRegione 
	    *      @return idRegione
    */ 
	public int getIdRegione() {
	    return idRegione;
	}

	/** 
	  *      Ritorna il campo nomeRegione 
	  *      @return nomeRegione
	 */ 
	public String getNomeRegione() {
		return nomeRegione;
	}

	/**
	 * Scans in order and returns the id of the first non-null entry whose name equals nome, or 0
	 * if none does; a null array throws, as does a null nome once a non-null entry is reached.
	 */
	public int getIdRegioneDaNome(Regione[] regioni, String nome) {
		Regione r;
		
		for (int i = 0; i < regioni.length; i++) {
			r = regioni[i];
			if (r != null && nome.equals(r.getNomeRegione()))
				return r.getIdRegione();
		}
		
		return 0;
	}
	
	/**
	 * Runs the same scan by id and returns an empty string when no entry matches.
	 */
	public String getStringRegioneDaId(Regione[] regioni, int id) {
		Regione r;
		
		for (int i = 0; i < regioni.length; i++) {
			r = regioni[i];
			if (r != null && id == r.getIdRegione())
				return r.getNomeRegione();
		}
		
		return "";
	}
	@Override
	public String toString() {
		return "Regione [idRegione=" + idRegione + ", nomeRegione="
				+ nomeRegione + "]";
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
