package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option of an assembly vote (VotazioneAssemblea). The votes' JSON is never parsed, so the
 * class has no fields.
 */
public class OpzioneVotoAssemblea implements Parcelable {

	public OpzioneVotoAssemblea() {}

	@Override
	public String toString() {
		// With no fields the text is fixed, so every instance prints the same.
		return "OpzioneVotoAssemblea []";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
