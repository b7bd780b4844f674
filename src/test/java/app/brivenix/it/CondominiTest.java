/*
 * Runs the condominium screens (my condominiums, the current card, create, edit, search and join
 * requests) end to end against a fresh local server for each test, and for several flows checks
 * the outcome by calling the server directly through rpc rather than only through the UI. A
 * Geocoder shadow lets a test choose what an address lookup returns, so creation can take a known
 * position or find none. Tests reach screens through drawer entries (1 my condominiums, 6 create,
 * 7 map search) and apriProssima, and poll with aspetta or with nomeRiga, because names, counts
 * and maps fill in asynchronously.
 */
package app.brivenix.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenix.it.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registering the shadow on the class applies it to every test here, including those that never
 * create a condominium.
 */
@Config(shadows = CondominiTest.GeocoderDiProva.class)
public class CondominiTest extends ConServer {

	/**
	 * Robolectric 4.18.1's ShadowGeocoder answers only the GeocodeListener forms, per instance; on SDK 35 the
	 * synchronous getFromLocationName(String, int) that CreaCondominio calls would ask the system service. This one
	 * answers it with the test's result.
	 */
	@Implements(Geocoder.class)
	public static class GeocoderDiProva {
		/**
		 * Static, so a value set by one test stays in place for later tests in the same JVM; a
		 * test that needs a particular lookup result must set it before pressing Crea, as
		 * indirizzoTrovato and the empty-list assignment do.
		 */
		static List<Address> risultato = Collections.emptyList();

		/**
		 * Replaces the synchronous lookup for every Geocoder instance.
		 */
		@Implementation
		protected List<Address> getFromLocationName(String nome, int massimo) {
			// Returns the shared list whatever the name and maximum, so an empty list means
			// "address not found" however the form is filled.
			return risultato;
		}
	}

	/**
	 * Tapping a row of my condominiums makes that condominium the current one, and the main menu
	 * and its card then show it.
	 */
	@Test
	public void mieiCondominiScegliereIlCorrente() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		DettagliMieiCondomini miei = apri(voceDrawer(menu, 1));
		// The header carries the count (2 for Mario), so waiting on it also waits for the list to
		// load.
		aspetta(() -> testo(miei, R.id.txtIntestazione1).equals("Sei iscritto a 2 Condomini"));
		ListView lista = (ListView) miei.findViewById(R.id.list);
		assertEquals("Condominio Aurora", nomeRiga(lista, 1));
		conImmagine(lista, 1);
		tocca(lista, 1);
		// Choosing a condominium returns to the main menu, whose header then ends with the chosen
		// name.
		MenuPrincipale dopo = apriProssima(miei, MenuPrincipale.class);
		aspetta(() -> testo(dopo, R.id.textCondominio).endsWith("Condominio Aurora"));
		dopo.findViewById(R.id.btCondominio).performClick();
		SchedaCondominioAttuale scheda = apriProssima(dopo, SchedaCondominioAttuale.class);
		aspetta(() -> testo(scheda, R.id.txtNomeCondominio).equals("Condominio Aurora"));
		// Only the city and province tail is fixed; the street part is not checked.
		assertTrue(testo(scheda, R.id.txtIndirizzoCondominio).endsWith(" Milano (MI)"));
	}

	/**
	 * The edit must be saved and shown on return, and fields left untouched (the country) must
	 * survive the save.
	 */
	@Test
	public void modificaCondominio() {
		ModificaCondominio modifica = apriModifica();
		assertEquals("Residenza I Tigli", testo(modifica, R.id.tboxNomeCondominio));
		assertEquals("Torino", testo(modifica, R.id.tboxCitta));
		assertEquals("Italia", testo(modifica, R.id.tboxNazione));
		scrivi(modifica, R.id.tboxNomeCondominio, "Residenza I Tigli Nuovi");
		modifica.findViewById(R.id.btModifica).performClick();
		// The confirmation alert is dismissed by alert(), so the next click reaches the form.
		assertEquals("Il condominio è stato aggiornato", alert());
		// Annulla leads back to the list, which loads again and must show the new name in row 0.
		modifica.findViewById(R.id.btAnnulla).performClick();
		ModificaCondomini dopo = apriProssima(modifica, ModificaCondomini.class);
		assertEquals("Residenza I Tigli Nuovi", nomeRiga(condomini(dopo), 0));
		tocca(condomini(dopo), 0);
		// A second edit screen, opened from the reloaded list, must still show the country from
		// before the edit.
		assertEquals("Italia", testo(apriProssima(dopo, ModificaCondominio.class), R.id.tboxNazione));
	}

	@Test
	public void modificaCondominioSenzaServer() {
		ModificaCondominio modifica = apriModifica();
		// Stopped after the form has loaded its values, so only the save request fails.
		server.stop();
		modifica.findViewById(R.id.btModifica).performClick();
		assertEquals("Impossibile Modificare Condominio", alert());
	}

	/**
	 * Mario's current condominium after login is Residenza I Tigli; its card must show name,
	 * address, manager, map marker and photo.
	 */
	@Test
	public void schedaDelCondominioCorrente() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		menu.findViewById(R.id.btCondominio).performClick();
		SchedaCondominioAttuale scheda = apriProssima(menu, SchedaCondominioAttuale.class);
		aspetta(() -> testo(scheda, R.id.txtNomeCondominio).equals("Residenza I Tigli"));
		assertTrue(testo(scheda, R.id.txtIndirizzoCondominio).startsWith("Via dei Tigli 12"));
		assertTrue(testo(scheda, R.id.txtCapoBrivenix).endsWith(": Mario Rossi"));
		// The first marker carries the condominium's coordinates; both are compared to within 1e-6
		// degrees.
		Marker m = mappa(scheda, R.id.mappaZona).getMarkers().get(0);
		assertEquals(45.0677, m.getPosition().latitude, 1e-6);
		assertEquals(7.6824, m.getPosition().longitude, 1e-6);
		// getBitmap returns non-null only once the photo has been downloaded and decoded.
		assertNotNull(((BitmapDrawable) ((ImageView) scheda.findViewById(R.id.fotoCondominio)).getDrawable()).getBitmap());
		scheda.findViewById(R.id.btInvitaAmico).performClick();
		// Only the intent is checked, InvitaAmico is not opened; it must carry the condominium id
		// as the string "1".
		Intent invito = prossima(scheda);
		assertEquals(InvitaAmico.class.getName(), invito.getComponent().getClassName());
		assertEquals("1", invito.getStringExtra("idCondominio"));
	}

	@Test
	public void creaCondominio() throws Exception {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		// Drawer entry 6 opens the creation form.
		CreaCondominio crea = apri(voceDrawer(menu, 6));
		// Set before pressing Crea, so the position saved on the server is the one the lookup
		// returns: latitude 45.0703, checked again below.
		indirizzoTrovato(45.0703, 7.6869);
		compila(crea, "Residenza Le Querce", "Via delle Querce 3", "Torino", "10121");
		crea.findViewById(R.id.btCrea).performClick();
		assertEquals("Il condominio è stato creato", alert());
		// A successful creation empties the form.
		assertEquals("", testo(crea, R.id.tboxNomeCondominio));

		// The drawer is also available on the creation screen; the new condominium must appear
		// third (row 2), taking Mario's count from 2 to 3.
		DettagliMieiCondomini miei = apri(voceDrawer(crea, 1));
		aspetta(() -> testo(miei, R.id.txtIntestazione1).equals("Sei iscritto a 3 Condomini"));
		assertEquals("Residenza Le Querce", nomeRiga((ListView) miei.findViewById(R.id.list), 2));
		// Checks the server's own record: a new session for Mario, his condominium list, then the
		// card of its third entry.
		String sk = rpc("startSession", "", "mario.rossi@example.it", "mario123", "1", "ANDROID").getString("sessionkey");
		String id = rpc("getCondominiDiUtente", sk, "", "").getJSONArray("condomini").getJSONObject(2).getString("idCondominio");
		JSONObject scheda = rpc("getSchedaCondominio", sk, id);
		assertEquals("Mario Rossi", scheda.getString("amministratore"));
		// Both the manager name and the latitude come from the server, proving the creator became
		// manager and the looked-up position was sent.
		assertEquals(45.0703, scheda.getDouble("latitudine"), 1e-6);
	}

	@Test
	public void creaCondominioSenzaServer() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		CreaCondominio crea = apri(voceDrawer(menu, 6));
		indirizzoTrovato(45.0703, 7.6869);
		compila(crea, "Residenza Le Querce", "Via delle Querce 3", "Torino", "10121");
		// Stopped after the form is filled, so the failure comes from the create request itself.
		server.stop();
		crea.findViewById(R.id.btCrea).performClick();
		assertEquals("Impossibile Creare Condominio", alert());
		// After a failed creation the form keeps what was typed, unlike the success case, which
		// empties it.
		assertEquals("Residenza Le Querce", testo(crea, R.id.tboxNomeCondominio));
	}

	@Test
	public void creaCondominioDatiIncompleti() throws Exception {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		CreaCondominio crea = apri(voceDrawer(menu, 6));
		// An empty CAP is enough to be refused before any request is sent.
		compila(crea, "Residenza Le Querce", "Via delle Querce 3", "Torino", "");
		crea.findViewById(R.id.btCrea).performClick();
		assertEquals("Dati Incompleti", alert());
		// The server still lists Mario's 2 condominiums, so nothing was created.
		assertEquals(2, condominiDi("mario.rossi@example.it", "mario123"));
	}

	@Test
	public void creaCondominioIndirizzoSenzaCoordinate() throws Exception {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		CreaCondominio crea = apri(voceDrawer(menu, 6));
		// An empty lookup result means the address has no coordinates.
		GeocoderDiProva.risultato = Collections.emptyList();
		compila(crea, "Residenza Le Querce", "Via Inesistente 99", "Nessunluogo", "10121");
		crea.findViewById(R.id.btCrea).performClick();
		// The title is compared exactly as the app shows it.
		assertEquals("Indirezzo Incompleto", alert());
		assertEquals(2, condominiDi("mario.rossi@example.it", "mario123"));
	}

	/**
	 * Giuseppe asks to join Aurora; the request must then appear in Laura's pending list with his
	 * name, and only his.
	 */
	@Test
	public void cercaSullaMappaERichiediIscrizione() throws Exception {
		DettagliCondominio dettagli = dettagliAurora();
		dettagli.findViewById(R.id.btRichiediIscrizione).performClick();
		assertEquals("Richiesta effettuata", alert());

		String sk = rpc("startSession", "", "laura.bianchi@example.it", "laura123", "1", "ANDROID").getString("sessionkey");
		// The request list is read through Laura's own session, so what counts is what she is
		// shown, not Giuseppe's screen.
		JSONArray richieste = rpc("getElencoRichiesteIscrizione", sk, "2", "", "500").getJSONArray("richiesteIscrizione");
		assertEquals(1, richieste.length());
		assertEquals("Giuseppe Verdi", richieste.getJSONObject(0).getString("nomeUtente"));
	}

	@Test
	public void richiestaIscrizioneSenzaServer() {
		DettagliCondominio dettagli = dettagliAurora();
		// Stopped once the card is showing, so only the join request fails.
		server.stop();
		dettagli.findViewById(R.id.btRichiediIscrizione).performClick();
		assertEquals("Errore nell'Operazione", alert());
	}

	/**
	 * Searching by city alone in list mode: Torino with an empty name must find exactly 2, Palazzo
	 * Garibaldi at row 1.
	 */
	@Test
	public void cercaInElencoEApriDettagli() {
		MenuPrincipale menu = accedi("giuseppe.verdi@example.it", "giuseppe123");
		RicercaCondominio mappa = apri(voceDrawer(menu, 7));
		// The map search screen switches to the list search through btElenco.
		mappa.findViewById(R.id.btElenco).performClick();
		RicercaCondominioLista ricerca = apriProssima(mappa, RicercaCondominioLista.class);
		scrivi(ricerca, R.id.boxLocalita, "Torino");
		scrivi(ricerca, R.id.boxNome, "");
		ricerca.findViewById(R.id.btCercaCondominio).performClick();
		aspetta(() -> testo(ricerca, R.id.txtCondominiTrovati).equals("Trovati 2 condomini."));
		ListView lista = (ListView) ricerca.findViewById(R.id.listaCondomini);
		assertEquals("Palazzo Garibaldi", nomeRiga(lista, 1));
		// The row picture must also load before the row is tapped.
		conImmagine(lista, 1);
		tocca(lista, 1);
		DettagliCondominio dettagli = apriProssima(ricerca, DettagliCondominio.class);
		aspetta(() -> testo(dettagli, R.id.txtNomeCondominio).equals("Palazzo Garibaldi"));
	}

	/** Giuseppe searches the map for "Aurora" in Milano and opens its card from the marker. */
	private static DettagliCondominio dettagliAurora() {
		// Giuseppe is used because the test expects the join request from him.
		MenuPrincipale menu = accedi("giuseppe.verdi@example.it", "giuseppe123");
		RicercaCondominio ricerca = apri(voceDrawer(menu, 7));
		scrivi(ricerca, R.id.boxLocalita, "Milano");
		scrivi(ricerca, R.id.boxNome, "Aurora");
		ricerca.findViewById(R.id.btCercaCondominio).performClick();
		// The count text is the sign that the search answer has arrived and the markers are
		// placed.
		aspetta(() -> testo(ricerca, R.id.txtCondominiTrovati).equals("Trovati 1 condomini."));
		GoogleMap mappa = mappa(ricerca, R.id.mapCondominio);
		Marker m = mappa.getMarkers().get(0);
		assertEquals("Condominio Aurora", m.getTitle());
		// Clicking the marker's info window, not the marker, is what opens the details screen.
		mappa.clickInfoWindow(m);
		DettagliCondominio dettagli = apriProssima(ricerca, DettagliCondominio.class);
		aspetta(() -> testo(dettagli, R.id.txtNomeCondominio).equals("Condominio Aurora"));
		return dettagli;
	}

	/** Mario's first condominium in ModificaCondomini, opened for editing. */
	private static ModificaCondominio apriModifica() {
		// Entry 1 of the drawer, then the options item btModifica on my condominiums, leads to the
		// editable list; the click's return value is not checked.
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		DettagliMieiCondomini miei = apri(voceDrawer(menu, 1));
		shadowOf(miei).clickMenuItem(R.id.btModifica);
		ModificaCondomini elenco = apriProssima(miei, ModificaCondomini.class);
		// Row 0 must be Residenza I Tigli for modificaCondominio's expectations.
		tocca(condomini(elenco), 0);
		return apriProssima(elenco, ModificaCondominio.class);
	}

	/** The list of ModificaCondomini, once its condominiums have loaded. */
	private static ListView condomini(ModificaCondomini elenco) {
		// The edit list has an adapter only once its load completes.
		ListView lista = (ListView) elenco.findViewById(R.id.list);
		aspetta(() -> lista.getAdapter() != null);
		return lista;
	}

	/** The geocoder finds the address at these coordinates. */
	private static void indirizzoTrovato(double latitudine, double longitudine) {
		// Only the coordinates are set; no street or locality, so the app can take nothing else
		// from the lookup result.
		Address a = new Address(Locale.ITALY);
		a.setLatitude(latitudine);
		a.setLongitude(longitudine);
		// Replaces any earlier result for all later lookups.
		GeocoderDiProva.risultato = Collections.singletonList(a);
	}

	private static void compila(CreaCondominio crea, String nome, String indirizzo, String citta, String cap) {
		scrivi(crea, R.id.tboxNomeCondominio, nome);
		scrivi(crea, R.id.tboxIndirizzo, indirizzo);
		scrivi(crea, R.id.tboxCitta, citta);
		scrivi(crea, R.id.tboxCAP, cap);
		// Province and country are fixed for every test; only the four fields passed in vary.
		scrivi(crea, R.id.tboxProvincia, "TO");
		scrivi(crea, R.id.tboxNazione, "Italia");
	}

	/** The name a list row shows, once its loader has set it. */
	private static String nomeRiga(ListView lista, int posizione) {
		// A row built apart from the list still receives the loader's text later, so it is polled.
		TextView nome = (TextView) lista.getAdapter().getView(posizione, null, lista).findViewById(R.id.nome);
		// Nessun titolo is the text a row shows before its name loads; waiting for any other text
		// waits for the loader.
		aspetta(() -> !nome.getText().toString().equals("Nessun titolo"));
		return nome.getText().toString();
	}

	private static GoogleMap mappa(android.support.v4.app.FragmentActivity a, int id) {
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMap();
	}

	/** How many condomini the stand-in now lists for a user. */
	private static int condominiDi(String email, String password) throws Exception {
		// Opens a new session with the same arguments the tests use for startSession, then reads
		// the count the server reports, not the list length.
		String sk = rpc("startSession", "", email, password, "1", "ANDROID").getString("sessionkey");
		return rpc("getCondominiDiUtente", sk, "", "").getInt("nCondomini");
	}

	/** A call to the stand-in, as the app makes it, returning the result object. */
	private static JSONObject rpc(String metodo, Object... parametri) throws Exception {
		// The body is a JSON object with method, params as a positional array, and a fixed id of
		// 1.
		JSONObject chiamata = new JSONObject();
		chiamata.put("method", metodo);
		chiamata.put("params", new JSONArray(java.util.Arrays.asList(parametri)));
		chiamata.put("id", 1);
		// This host is reached through the http.proxyHost and http.proxyPort properties that
		// ConServer points at the local server, so it needs no resolving.
		HttpURLConnection c = (HttpURLConnection) new URL("http://ws.residence-app.example/ws.fga").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		// Closing the output stream completes the request body before the reply is read.
		try (OutputStream o = c.getOutputStream()) {
			o.write(chiamata.toString().getBytes(StandardCharsets.UTF_8));
		}
		// The \A delimiter makes Scanner.next return the whole reply in one token.
		try (InputStream i = c.getInputStream(); Scanner s = new Scanner(i, "UTF-8").useDelimiter("\\A")) {
			JSONObject risposta = new JSONObject(s.next());
			// A successful reply has a JSON null error, which getString reads as the text null;
			// any other error fails the test.
			assertEquals("null", risposta.getString("error"));
			return risposta.getJSONObject("result");
		}
	}
}
