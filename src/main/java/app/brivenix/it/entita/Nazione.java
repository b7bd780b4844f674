/*
 * Pairs a numeric nation id with its name, set once by the package-private constructor and read
 * through package-private getters, so only code in this package can build or query one.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Nazione implements Parcelable{
	
    int idNazione;
    String nomeNazione;

	Nazione(int idNazione, String nomeNazione) {
		this.idNazione = idNazione;
		this.nomeNazione = nomeNazione;
	}
      
	  /** 
		*      Ritorna il campo idNazione 
		*      @return idNazione
	   */ 
	   int getIdNazione() {
	      return idNazione;
	   }
	
	   /** 
		*      Ritorna il campo nomeNazione 
		*      @return nomeNazione
	   */ 
	   String getNomeNazione() {
	      return nomeNazione;
	   }

		@Override
		public int describeContents() {
			return 0;
		}
	
		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}
	
		
}
