/*
 * Pairs a numeric offer id with its name; construction and getters are package-private, so
 * instances come only from this package, and toString renders both fields as, for example, Offerta
 * [idOfferta=3, nomeOfferta=Base] for logs.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Offerta implements Parcelable{

    int idOfferta;
    String nomeOfferta;
   
 
   Offerta(int idOfferta, String nomeOfferta) {
      this.idOfferta = idOfferta;
      this.nomeOfferta = nomeOfferta;  
   }
   
   
   /** 
    *      Ritorna il campo idOfferta 
    *      @return idOfferta
 */ 
    int getIdOfferta() {
	     return idOfferta;
	  }
	
	   /** 
	    *      Ritorna il campo nomeOfferta 
	    *      @return nomeOfferta
	 */ 
	    String getNomeOfferta() {
		     return nomeOfferta;
		  }

	@Override
	public String toString() {
		return "Offerta [idOfferta=" + idOfferta + ", nomeOfferta="
				+ nomeOfferta + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	
}
