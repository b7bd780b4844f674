/*
 * Pairs a numeric feedback id with its text and declares Parcelable; values come from the
 * two-argument constructor or the setters.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Feedback implements Parcelable {

	int idFeedback;
	
	String descrizioneFeedback;
	
	public Feedback(int idFeedback, String descrizioneFeedback) {
		
		this.idFeedback = idFeedback;
		
		this.descrizioneFeedback = descrizioneFeedback;
		
	}
	
	
	public void setIdFeedback(int idFeedback) {
		this.idFeedback = idFeedback;
	}

	public void setDescrizioneFeedback(String descrizioneFeedback) {
		this.descrizioneFeedback = descrizioneFeedback;
	}

	/**
	 * Package-private, unlike the other accessors, so only classes in app.brivenix.it.entita can
	 * read the id.
	 */
	int getIdFeedback() {
		return idFeedback;
	}

	public String getDescrizioneFeedback() {
		return descrizioneFeedback;
	}

	@Override
	public String toString() {
		return "Feedback [idFeedback=" + idFeedback
				+ ", descrizioneFeedback=" + descrizioneFeedback + "]";
	}

	@Override
	public int describeContents() {
		
		// 0 signals that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
}
