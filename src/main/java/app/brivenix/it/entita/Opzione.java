package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option of a poll (Sondaggio). The screens read the option's JSON keys and then drop them, so
 * only the empty constructor is used and the class has no fields.
 */
public class Opzione implements Parcelable {

	/**
	 * The only constructor; with no state every instance is alike.
	 */
	public Opzione() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
