package app.brivenix.utility;

import android.content.DialogInterface;

/**
 * A shared no-op handler for OK. Closing comes from the dialog's own button handling.
 */
public class DialogListner implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nessuna azione: il dialog si chiude da solo
	}
}
