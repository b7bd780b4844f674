/*
 * Pairs an integer id with a name. Both values are set by the constructor and exposed through
 * getters, with no setters and equality based on Object identity.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Comune implements Parcelable {
	int idComune;
	String nomeComune;

	public Comune(int idComune, String nomeComune) {
		this.idComune = idComune;
		this.nomeComune = nomeComune;
	}

	public int getIdComune() {
		return idComune;
	}

	public String getNomeComune() {
		return nomeComune;
	}

	@Override
	public String toString() {
		return "Comune [idComune=" + idComune + ", nomeComune=" + nomeComune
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
