/*
 * Converts a Bitmap to Base64 text of its JPEG bytes at quality 100 and back; JPEG is lossy, so
 * decoding never returns the exact original pixels.
 */
package app.brivenix.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class CodificaAllegato {
	
	public static String codifica (Bitmap immagine) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		immagine.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();
		String immagineCodificata = Base64.encodeToString (data, Base64.DEFAULT);
		return immagineCodificata;
	}

	public static Bitmap decodifica (String input) {
		// Base64.decode throws IllegalArgumentException on malformed text; decodeByteArray returns
		// null when the bytes are not an image.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
}
