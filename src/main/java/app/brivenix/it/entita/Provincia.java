package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Province with an id and a name; unlike Regione the id is a string, as the server sends it.
 */
public class Provincia implements Parcelable{

    /**
     * Kept as the server's string and never converted to a number, so compare ids with equals.
     */
    String idProvincia;
    String nomeProvincia;

    public Provincia(String idProvincia, String nomeProvincia) {
    	this.idProvincia = idProvincia;
    	this.nomeProvincia = nomeProvincia;
    }

    /**
     * Leaves both fields null; the getters then return null.
     */
    public Provincia() {}

	/** 
	    *     Ritorna il campo idProvincia 
	    *      @return idProvincia
    */ 
	public String getIdProvincia() {
	    return idProvincia;
	}

	/** 
	  *      Ritorna il campo nomeProvincia 
	  *      @return nomeProvincia
	 */ 
	public String getNomeProvincia() {
		return nomeProvincia;
	}

	@Override
	public String toString() {
		return "Provincia [idProvincia=" + idProvincia + ", nomeProvincia="
				+ nomeProvincia + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
