package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vote on a poll option. The screens read the vote's JSON keys but never build one, so the
 * class has no fields.
 */
public class Voto implements Parcelable {

	/**
	 * No state, so all instances are interchangeable.
	 */
	public Voto() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
