package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Supplier category with a numeric id and a name, as listed in RicercaFornitore.
 */
public class CategoriaFornitore implements Parcelable{

    /**
     * The id is an int here, while Provincia keeps its id as the string the server sends.
     */
    int idCategoria;
    String nomeCategoria;

    public CategoriaFornitore(int idCategoria, String nomeCategoria) {
    	this.idCategoria = idCategoria;
    	this.nomeCategoria = nomeCategoria;
    }

    /**
     * Leaves the id 0 and the name null, so both getters return those defaults.
     */
    public CategoriaFornitore() {}

	/** 
	    *     Ritorna il campo idCategoria 
	    *      @return idCategoria
    */ 
	public int getIdCategoria() {
	    return idCategoria;
	}

	/** 
	  *      Ritorna il campo nomeCategoria 
	  *      @return nomeCategoria
	 */ 
	public String getNomeCategoria() {
		return nomeCategoria;
	}

	@Override
	public String toString() {
		return "CategoriaFornitore [idCategoria=" + idCategoria + ", nomeCategoria="
				+ nomeCategoria + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
