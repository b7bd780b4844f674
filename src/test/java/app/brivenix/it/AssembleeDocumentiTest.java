package app.brivenix.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenix.it.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AssembleeDocumentiTest extends ConServer {

	/**
	 * Creates a fresh folder for each test and deletes it afterwards; caricaDocumento writes the
	 * picked file there.
	 */
	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Test
	public void prossimaAssembleaNelCalendario() throws Exception {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		Assemblee a = apri(voceDrawer(menu, 5));
		// The title arrives after the screen opens, so the test waits for it before reading the
		// description.
		aspetta(() -> testo(a, R.id.txtTitoloAssemblea).equals("Assemblea ordinaria 2030"));
		assertTrue(testo(a, R.id.boxDescrizioneAssemblea).startsWith("I condomini sono convocati"));

		a.findViewById(R.id.btAddConvocazione1).performClick();
		// Begin and end are the same instant for each convocation; the expected strings are parsed
		// the same way as the app's zoneless server format.
		evento(prossima(a), "Assemblea ordinaria 2030", "Sala comune, piano terra", "2030-03-14T18:00:00", "2030-03-14T18:00:00");
		a.findViewById(R.id.btAddConvocazione2).performClick();
		// The second button carries the second convocation, half an hour later on the next day.
		evento(prossima(a), "Assemblea ordinaria 2030", "Sala comune, piano terra", "2030-03-15T18:30:00", "2030-03-15T18:30:00");
	}

	@Test
	public void altreAssembleeEDettagli() throws Exception {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		Assemblee a = apri(voceDrawer(menu, 5));
		a.findViewById(R.id.btAltreAssemblee).performClick();
		AssembleeElenco elenco = apriProssima(a, AssembleeElenco.class);
		ListView lista = (ListView) elenco.findViewById(R.id.listaAssemblee);
		// righe gives -1 until an adapter exists, so this one wait covers both the adapter being
		// set and the two rows being loaded.
		aspetta(() -> righe(lista) == 2);
		assertEquals("Assemblea straordinaria tetto", riga(lista, 1, R.id.titolo));

		// Row 1 is the extraordinary assembly, and its detail screen must show that same title and
		// description.
		tocca(lista, 1);
		DettagliAssemblea d = apriProssima(elenco, DettagliAssemblea.class);
		aspetta(() -> testo(d, R.id.txtTitoloAssemblea).equals("Assemblea straordinaria tetto"));
		assertEquals("Lavori di rifacimento della copertura.", testo(d, R.id.boxDescrizioneAssemblea));

		d.findViewById(R.id.btAddConvocazione1).performClick();
		// Past dates still produce an insert Intent; nothing here filters by date.
		evento(prossima(d), "Assemblea straordinaria tetto", "Sala comune, piano terra", "2023-10-05T18:00:00", "2023-10-05T18:00:00");
		d.findViewById(R.id.btAddConvocazione2).performClick();
		evento(prossima(d), "Assemblea straordinaria tetto", "Sala comune, piano terra", "2023-10-06T18:00:00", "2023-10-06T18:00:00");
	}

	@Test
	public void condominioSenzaAssemblee() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		// Condominio Aurora, the second of Mario's, as DettagliMieiCondomini saves it
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putLong("numCondominioCorrenteSalv", 1).commit();
		Assemblee a = apri(voceDrawer(menu, 5));
		// With no assembly on the server, the title slot shows this placeholder.
		aspetta(() -> testo(a, R.id.txtTitoloAssemblea).equals("Nessuna Assemblea"));

		a.findViewById(R.id.btAddConvocazione1).performClick();
		// The first button shows an alert with this message instead of starting the calendar.
		assertEquals("Data non ancora fissata", alert());
		a.findViewById(R.id.btAddConvocazione2).performClick();
		// Running the main looper's pending tasks first means that any start posted by the click
		// has already happened when the test checks that none did.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void documentiDelCondominio() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		Documenti doc = apri(voceDrawer(menu, 9));
		ListView lista = (ListView) doc.findViewById(R.id.listaDocumenti);
		aspetta(() -> righe(lista) == 2);
		assertEquals("Verbale assemblea 2023", riga(lista, 0, R.id.titolo));
		assertEquals("Regolamento condominiale", riga(lista, 1, R.id.titolo));

		// Row 1 is the regulation, and tapping it hands its attachment URL to a viewer.
		tocca(lista, 1);
		Intent apertura = prossima(doc);
		assertEquals(Intent.ACTION_VIEW, apertura.getAction());
		assertEquals(Uri.parse("http://ws.server.example/allegati/regolamento.png"), apertura.getData());
	}

	@Test
	public void caricaDocumento() throws Exception {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		// The controller is kept so the test can pause and stop Documenti while the upload screen
		// runs, then restart it to trigger the reload.
		ActivityController<Documenti> c = Robolectric.buildActivity(Documenti.class, voceDrawer(menu, 9)).setup();
		Documenti doc = c.get();
		ListView lista = (ListView) doc.findViewById(R.id.listaDocumenti);
		aspetta(() -> righe(lista) == 2);

		// This menu item starts the upload screen, whose Intent is taken and opened by hand below.
		shadowOf(doc).clickMenuItem(R.id.btCommenta);
		Intent i = prossima(doc);
		c.pause().stop();
		CaricaDocumento carica = apri(i);
		scrivi(carica, R.id.boxTitolo, "Preventivo ascensore");
		byte[] contenuto = "preventivo: 1200 euro".getBytes(StandardCharsets.UTF_8);
		File file = cartella.newFile("verbale.txt");
		Files.write(file.toPath(), contenuto);
		carica.findViewById(R.id.btScegliFile).performClick();
		Intent scelta = prossima(carica);
		assertEquals(Intent.ACTION_GET_CONTENT, scelta.getAction());
		// a file manager's pick shows the name its provider gives
		Robolectric.setupContentProvider(FileScelti.class, "documenti.prova");
		shadowOf(carica).receiveResult(scelta, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://documenti.prova/msf:4217")));
		assertEquals("verbale.txt", testo(carica, R.id.textFile));
		// The second pick replaces the first, and its name comes from the file's path; the bytes
		// compared at the end are this file's.
		shadowOf(carica).receiveResult(scelta, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals("verbale.txt", testo(carica, R.id.textFile));
		carica.findViewById(R.id.btCarica).performClick();
		// The upload screen finishing marks the end of the upload.
		aspetta(carica::isFinishing);

		c.restart().resume();
		// After restart and resume the list has three rows, and the new document comes first.
		aspetta(() -> righe(lista) == 3);
		assertEquals("Preventivo ascensore", riga(lista, 0, R.id.titolo));
		tocca(lista, 0);
		Uri indirizzo = prossima(doc).getData();
		assertTrue(indirizzo.toString().startsWith("http://ws.server.example/allegati/"));
		// a file:// pick has no type: the extension comes from its name
		assertTrue(indirizzo.toString().endsWith(".txt"));
		try (InputStream in = new URL(indirizzo.toString()).openStream()) {
			assertArrayEquals(contenuto, in.readAllBytes());
		}
	}

	@Test
	public void speseDelCondominio() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		MenuContabilita m = apri(voceDrawer(menu, 11));
		ListView lista = (ListView) m.findViewById(R.id.listaSpese);
		// Four expenses are listed, and only the first two rows' description and supplier are
		// checked.
		aspetta(() -> righe(lista) == 4);
		assertEquals("Pulizia scale aprile", riga(lista, 0, R.id.descrizione));
		assertEquals("Splendor Pulizie", riga(lista, 0, R.id.fornitore));
		assertEquals("Riparazione tetto", riga(lista, 1, R.id.descrizione));
		assertEquals("Edil Piemonte Srl", riga(lista, 1, R.id.fornitore));
	}

	/** Checks the calendar Intent GestioneCalendario starts. */
	private static void evento(Intent i, String titolo, String luogo, String inizio, String fine) throws Exception {
		// With no zone set, this uses the JVM default zone. GestioneCalendario parses server dates
		// the same way, so the millis match whatever zone the tests run in.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		assertEquals(Intent.ACTION_INSERT, i.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, i.getData());
		assertEquals(titolo, i.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals(luogo, i.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
		// The default of 0 makes a missing extra fail as a mismatch instead of throwing.
		assertEquals(f.parse(inizio).getTime(), i.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(f.parse(fine).getTime(), i.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	/** The provider of a file manager, naming the one file it holds. */
	public static class FileScelti extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] colonne, String selezione, String[] argomenti, String ordine) {
			// Every query, whatever its URI or columns, returns one row with just the display
			// name.
			MatrixCursor c = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			c.addRow(new Object[] { "verbale.txt" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Reports a text type for any URI; the three methods after it change nothing.
			return "text/plain";
		}

		@Override
		public Uri insert(Uri uri, ContentValues valori) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selezione, String[] argomenti) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues valori, String selezione, String[] argomenti) {
			return 0;
		}
	}

	private static int righe(ListView lista) {
		// -1 tells "no adapter yet" apart from an empty list.
		return lista.getAdapter() == null ? -1 : lista.getAdapter().getCount();
	}

	/** The text of a row's field, once the list's loader has set it. */
	private static String riga(ListView lista, int posizione, int id) {
		// A null convertView makes the adapter build a new row each call; its field starts as
		// "Nessun titolo" and is replaced once loaded, so the wait ends at the real text.
		View v = lista.getAdapter().getView(posizione, null, lista);
		TextView t = (TextView) v.findViewById(id);
		aspetta(() -> !t.getText().toString().equals("Nessun titolo"));
		return t.getText().toString();
	}
}
