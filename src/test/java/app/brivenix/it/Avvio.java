package app.brivenix.it;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start command (see the README): starts the app from its launcher activity under Robolectric against the
 * server stand-in, prints what the screen shows and saves a screenshot in target/avvio/. With -Demail= and
 * -Dpassword= it then logs in and does the same for the main menu. Not one of the tests: surefire runs it only
 * when asked by name.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Avvio extends ConServer {

	/**
	 * Must be run by name; with the email and password properties set it also logs in and captures
	 * the main menu once the user's name and the board's pictures have loaded.
	 */
	@Test
	public void avvia() throws IOException {
		Login login = avviaApp();
		mostra(login, "login");
		String email = System.getProperty("email");
		if (email != null) {
			// A missing password property is sent as an empty password.
			scriviCredenziali(login, email, System.getProperty("password", ""));
			MenuPrincipale menu = apriProssima(login, MenuPrincipale.class);
			aspetta(() -> !testo(menu, com.brivenix.it.R.id.textNomeUtente).isEmpty());
			ListView bacheca = (ListView) menu.findViewById(com.brivenix.it.R.id.listaCommenti);
			aspetta(() -> righeConImmagine(bacheca));
			mostra(menu, "menu_principale");
		}
	}

	private static void mostra(Activity a, String nome) throws IOException {
		// Always true, so this only runs the main looper once, letting posted layout and drawing
		// work land before the screen is read.
		aspetta(() -> true);
		View radice = a.getWindow().getDecorView();
		StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + " ==\n");
		testi(radice, sb);
		System.out.print(sb);
		// The @Config qualifiers give a 360×640 dp screen at xhdpi (×2), i.e. 720×1280 px; a view
		// with zero width or height would make createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(radice.getWidth(), radice.getHeight(), Bitmap.Config.ARGB_8888);
		radice.draw(new Canvas(bmp));
		File f = new File("target/avvio/" + nome + ".png");
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("schermata salvata in " + f.getPath());
	}

	/** Whether the board is filled and each of its rows on the screen shows its picture. */
	private static boolean righeConImmagine(ListView lista) {
		// Math.min(1, count) asks for at least one row on screen only when the adapter has rows,
		// so an empty board passes with no children.
		if (lista.getAdapter() == null || lista.getChildCount() < Math.min(1, lista.getAdapter().getCount())) {
			return false;
		}
		for (int i = 0; i < lista.getChildCount(); i++) {
			if (!haImmagine(lista.getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static void testi(View v, StringBuilder sb) {
		// Hidden or gone views are skipped together with everything under them.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty EditText prints its hint in brackets; other empty TextViews give "" and are
			// skipped below.
			String s = t.getText().length() > 0 || !(t instanceof EditText) ? t.getText().toString()
					: "[" + t.getHint() + "]";
			if (!s.trim().isEmpty()) {
				sb.append("  ").append(s.replace('\n', ' ')).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				testi(g.getChildAt(i), sb);
			}
		}
	}
}
