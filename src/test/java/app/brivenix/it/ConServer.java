package app.brivenix.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenix.it.R;
import com.facebook.Session;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ServerStandin;

/**
 * Base of the tests that run the app against the server stand-in: a fresh stand-in for each test, and the
 * JVM's proxy setting pointing every address the app names at it. Images are decoded for real, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ConServer {

	protected ServerStandin server;
	private HttpServer troncatore;

	@Before
	public void avviaServer() throws Exception {
		server = new ServerStandin();
		server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void fermaServer() {
		// Robolectric resets Android's statics, not the Facebook SDK's
		Session.setActiveSession(null);
		server.stop();
		if (troncatore != null) {
			troncatore.stop(0);
		}
	}

	/**
	 * From here on the app reaches the stand-in through a relay that empties the lists of each reply and keeps their
	 * counts, as a reply cut short would read.
	 */
	protected void listeTroncate() throws IOException {
		String standin = "http://127.0.0.1:" + server.getPort();
		troncatore = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		troncatore.createContext("/", scambio -> {
			HttpURLConnection c = (HttpURLConnection) new URL(standin + scambio.getRequestURI().getRawPath()
					+ (scambio.getRequestURI().getRawQuery() == null ? "" : "?" + scambio.getRequestURI().getRawQuery()))
					.openConnection();
			c.setRequestMethod(scambio.getRequestMethod());
			if (c.getRequestMethod().equals("POST")) {
				c.setDoOutput(true);
				c.getOutputStream().write(scambio.getRequestBody().readAllBytes());
			}
			byte[] corpo = c.getInputStream().readAllBytes();
			try {
				JSONObject risposta = new JSONObject(new String(corpo, StandardCharsets.UTF_8));
				JSONObject risultato = risposta.getJSONObject("result");
				for (Iterator<String> k = risultato.keys(); k.hasNext();) {
					String nome = k.next();
					if (risultato.get(nome) instanceof JSONArray) {
						risultato.put(nome, new JSONArray());
					}
				}
				corpo = risposta.toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				// not a reply with lists: passed on as it is
			}
			scambio.sendResponseHeaders(c.getResponseCode(), corpo.length);
			scambio.getResponseBody().write(corpo);
			scambio.close();
		});
		troncatore.start();
		System.setProperty("http.proxyPort", String.valueOf(troncatore.getAddress().getPort()));
	}

	/** Runs the main looper (and so the AsyncTasks' results) until the condition holds, 15 s at most. */
	protected static void aspetta(BooleanSupplier condizione) {
		long fine = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condizione.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > fine) {
				fail("condizione non raggiunta");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity that a screen starts, waiting for it. */
	protected static Intent prossima(Activity a) {
		final Intent[] i = new Intent[1];
		aspetta(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	/** Opens the screen an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T apri(Intent i) {
		try {
			Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
			return Robolectric.buildActivity(c, i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the next screen that a screen starts, checking its class. */
	protected static <T extends Activity> T apriProssima(Activity a, Class<T> attesa) {
		Intent i = prossima(a);
		if (!attesa.getName().equals(i.getComponent().getClassName())) {
			fail("aperta " + i.getComponent().getClassName() + " invece di " + attesa.getName());
		}
		return apri(i);
	}

	/** Starts the app from its launcher activity. */
	protected static Login avviaApp() {
		Intent lancio = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
		Intent i = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(lancio, 0).stream().findFirst()
				.map(r -> new Intent(lancio).setClassName(r.activityInfo.packageName, r.activityInfo.name))
				.orElseThrow(AssertionError::new);
		return apri(i);
	}

	/** Types the credentials into Login and presses "Login". */
	protected static void scriviCredenziali(Login login, String email, String password) {
		scrivi(login, R.id.boxEmail, email);
		scrivi(login, R.id.boxPassword, password);
		login.findViewById(R.id.btLogin).performClick();
	}

	/** Starts the app and logs in; returns the main menu. */
	protected static MenuPrincipale accedi(String email, String password) {
		Login login = avviaApp();
		scriviCredenziali(login, email, password);
		return apriProssima(login, MenuPrincipale.class);
	}

	protected static void scrivi(Activity a, int id, String testo) {
		((EditText) a.findViewById(id)).setText(testo);
	}

	protected static String testo(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps entry `posizione` of a screen's drawer and returns the intent it starts. */
	protected static Intent voceDrawer(Activity a, int posizione) {
		ListView lista = (ListView) a.findViewById(R.id.left_drawer);
		lista.performItemClick(lista.getAdapter().getView(posizione, null, lista), posizione, posizione);
		return prossima(a);
	}

	/** Taps row `posizione` of a list. */
	protected static void tocca(ListView lista, int posizione) {
		View riga = lista.getAdapter().getView(posizione, null, lista);
		lista.performItemClick(riga, posizione, lista.getAdapter().getItemId(posizione));
	}

	/** Waits until row `posizione` of a list shows its picture. */
	protected static void conImmagine(ListView lista, int posizione) {
		View riga = lista.getAdapter().getView(posizione, null, lista);
		aspetta(() -> haImmagine(riga));
	}

	/** Whether a list row shows its picture: an emptied image still holds a BitmapDrawable, with no bitmap. */
	protected static boolean haImmagine(View riga) {
		return ((BitmapDrawable) ((ImageView) riga.findViewById(R.id.immagine)).getDrawable()).getBitmap() != null;
	}

	/** Runs the main looper half a second longer; the alert titled so must not have shown. */
	protected static void nessunAlert(String titolo) {
		long fine = System.currentTimeMillis() + 500;
		aspetta(() -> System.currentTimeMillis() > fine);
		Dialog d = ShadowDialog.getLatestDialog();
		assertFalse(d instanceof AlertDialog && titolo.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())));
	}

	/** With the server gone, Posta on a new-post screen shows the failure alert and keeps the draft there. */
	protected void postaSenzaServer(Activity crea, String titolo) {
		scrivi(crea, R.id.boxTitolo, titolo);
		server.stop();
		crea.findViewById(R.id.btPosta).performClick();
		assertEquals("Errore nell'Operazione", alert());
		assertNull(shadowOf(crea).getNextStartedActivity());
		assertEquals(titolo, testo(crea, R.id.boxTitolo));
	}

	/** The title of the alert shown (not a loading dialog), waiting for one; the alert is then closed. */
	protected static String alert() {
		aspetta(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		String titolo = String.valueOf(shadowOf(d).getTitle());
		d.dismiss();
		return titolo;
	}
}
