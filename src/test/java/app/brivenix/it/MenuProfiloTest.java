/*
 * Covers the main menu, the drawer, the options menu, the profile, password change, suggestions,
 * bug reports, invitations and the social screen, each after logging in as Mario. Tests act on
 * views and menu items through Robolectric and then read the next started activity, the alert
 * title, the default shared preferences or what the inherited server recorded through getPosta and
 * getSegnalati. accede and stato reach the server over HTTP without going through the app, so
 * stored state is checked apart from what the screens show. Tests that call server.stop() after a
 * screen has loaded check only the failure of the request that follows.
 */
package app.brivenix.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenix.it.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import standin.ServerStandin;

public class MenuProfiloTest extends ConServer {

	/**
	 * Every test here logs in with this address; the password is "mario123" unless the test itself
	 * changes it.
	 */
	private static final String MARIO = "mario.rossi@example.it";

	// ---- main menu

	@Test
	public void menuMostraUtenteCondominioEBacheca() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		aspetta(() -> testo(menu, R.id.textCondominio).contains("Residenza I Tigli"));
		assertEquals("Mario", testo(menu, R.id.textNomeUtente));
		// the 16 px avatar replaces the 48 px placeholder on the first open
		ImageView avatar = (ImageView) menu.findViewById(R.id.imProfilo);
		// The cast sits inside the waited condition because the image changes after the menu is
		// already shown; width 16 is what tells the loaded avatar apart.
		aspetta(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 16);
		ListView bacheca = (ListView) menu.findViewById(R.id.listaCommenti);
		// Both checks are needed because the adapter is set only once the board arrives; rows are
		// then read in the order they come back.
		aspetta(() -> bacheca.getAdapter() != null && bacheca.getAdapter().getCount() == 2);
		assertEquals("Bicicletta nell'androne", titoloRiga(bacheca, 0));
		assertEquals("Pulizia del cortile", titoloRiga(bacheca, 1));
	}

	@Test
	public void drawerApreOgniArea() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		Class<?>[] aree = {MenuPrincipale.class, DettagliMieiCondomini.class, Bacheca.class, RichiesteIntervento.class,
				Avvisi.class, Assemblee.class, CreaCondominio.class, RicercaCondominio.class, RicercaFornitore.class,
				Documenti.class, Condomande.class, MenuContabilita.class};
		// The drawer titles array must have exactly one entry per class in aree, so growing one
		// without the other fails here before any position is compared.
		assertEquals(aree.length, menu.getResources().getStringArray(R.array.titoli).length);
		for (int pos = 0; pos < aree.length; pos++) {
			// Position and array index must match, e.g. position 4 must start Avvisi and position
			// 11 MenuContabilita.
			assertEquals("voce " + pos, aree[pos].getName(), voceDrawer(menu, pos).getComponent().getClassName());
		}
	}

	@Test
	public void elencoTroncatoTieneIlPrecedente() throws Exception {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		// the notices (drawer 4) and the expenses (drawer 11)
		int[] voci = {4, 11};
		int[] liste = {R.id.listaAvvisi, R.id.listaSpese};
		int[] prima = new int[voci.length];
		for (int i = 0; i < voci.length; i++) {
			// First pass: the row count of each list before listeTroncate is called.
			prima[i] = righeCaricate(apri(voceDrawer(menu, voci[i])), liste[i]);
		}
		listeTroncate();
		for (int i = 0; i < voci.length; i++) {
			// Second pass reopens the same drawer entries and requires the counts recorded before
			// listeTroncate.
			assertEquals("voce " + voci[i], prima[i], righeCaricate(apri(voceDrawer(menu, voci[i])), liste[i]));
		}
	}

	/** The rows of a screen's list, once it is loaded. */
	private static int righeCaricate(Activity a, int id) {
		// Returns the count once an adapter exists, which may be zero; it does not wait for a
		// particular size.
		ListView lista = (ListView) a.findViewById(id);
		aspetta(() -> lista.getAdapter() != null);
		return lista.getAdapter().getCount();
	}

	@Test
	public void pulsantiDelMenuPrincipale() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		menu.findViewById(R.id.imProfilo).performClick();
		// Each click is checked before the next one, so every prossima call reads the activity
		// that click started.
		assertEquals(MostraProfiloUtente.class.getName(), prossima(menu).getComponent().getClassName());
		menu.findViewById(R.id.btCondominio).performClick();
		assertEquals(SchedaCondominioAttuale.class.getName(), prossima(menu).getComponent().getClassName());
		menu.findViewById(R.id.btRichiestaIntervento).performClick();
		assertEquals(RichiestaIntervento.class.getName(), prossima(menu).getComponent().getClassName());
	}

	@Test
	public void menuOpzioniEInfo() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		// The condominium name is awaited first because the admin menu opened later must show it
		// too.
		aspetta(() -> testo(menu, R.id.textCondominio).contains("Residenza I Tigli"));
		// clickMenuItem takes an item id, so the options menu entries must carry the literal ids 1
		// to 5, with R.id.Social for the social entry.
		shadowOf(menu).clickMenuItem(2);
		assertEquals(Suggerimenti.class.getName(), prossima(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(3);
		assertEquals(SegnalaBug.class.getName(), prossima(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(R.id.Social);
		assertEquals(Social.class.getName(), prossima(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(5);
		MenuAmministratore amministratore = apriProssima(menu, MenuAmministratore.class);
		assertEquals("Mario", testo(amministratore, R.id.textNomeUtente));
		assertTrue(testo(amministratore, R.id.textCondominio).contains("Residenza I Tigli"));
		shadowOf(menu).clickMenuItem(4);
		Info info = apriProssima(menu, Info.class);
		assertEquals(menu.getString(R.string.app_name), testo(info, R.id.textNomeApp));
		// The version text is compared whole, so a change to the shown version string fails this
		// test.
		assertEquals("Versione 1.0", testo(info, R.id.textVersione));
	}

	@Test
	public void logoutTornaALogin() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		shadowOf(menu).clickMenuItem(1);
		assertEquals(Login.class.getName(), prossima(menu).getComponent().getClassName());
		// The default true makes a missing "Loggato" key fail, so logout must write false
		// explicitly.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("Loggato", true));
		// the session key and the user's data are gone
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).contains("sessionkeySalv"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).contains("nomeSalv"));
	}

	// ---- profile

	@Test
	public void profiloSalvatoERicaricato() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		MostraProfiloUtente profilo = apriProfilo(menu);
		assertEquals("Via dei Tigli 12", testo(profilo, R.id.tboxIndirizzo));
		assertEquals("10121", testo(profilo, R.id.tboxCAP));
		// The balance is expected with four leading spaces before the amount, exactly as the
		// screen fills it.
		assertEquals("    150 Condomoney", testo(profilo, R.id.saldoCondomoney));

		scrivi(profilo, R.id.tboxCognome, "Rossini");
		scrivi(profilo, R.id.tboxIndirizzo, "Corso Francia 3");
		scrivi(profilo, R.id.tboxProvincia, "MI");
		scrivi(profilo, R.id.tboxCAP, "20100");
		// Only four fields are edited; the rest keep the values loaded from the server.
		profilo.findViewById(R.id.btSalvaModifiche).performClick();
		assertEquals("I dati sono stati aggiornati", alert());

		// A fresh screen loads from the server again, so these checks show the edits were stored
		// and not merely left in the boxes.
		MostraProfiloUtente ricaricato = apriProfilo(menu);
		assertEquals("Rossini", testo(ricaricato, R.id.tboxCognome));
		assertEquals("Corso Francia 3", testo(ricaricato, R.id.tboxIndirizzo));
		assertEquals("MI", testo(ricaricato, R.id.tboxProvincia));
		assertEquals("20100", testo(ricaricato, R.id.tboxCAP));
		// the flags went out inverted ("0" = true) and came back as they were
		assertTrue(MostraProfiloUtente.riceveEmailPostBacheca && MostraProfiloUtente.riceveBug
				&& MostraProfiloUtente.riceveEmailConvocazioneAssemblea && MostraProfiloUtente.riceveEmailAvvisi);
	}

	@Test
	public void profiloNonSalvatoSenzaServer() {
		MostraProfiloUtente profilo = apriProfilo(accedi(MARIO, "mario123"));
		// Stopped after the profile has loaded, so only the save request fails.
		server.stop();
		profilo.findViewById(R.id.btSalvaModifiche).performClick();
		assertEquals("Errore nell'Operazione", alert());
	}

	@Test
	public void nuovaImmagineDelProfilo() throws Exception {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		MostraProfiloUtente profilo = apriProfilo(menu);
		profilo.findViewById(R.id.btModificaImmagine).performClick();
		CaricaImmagineUtente carica = apriProssima(profilo, CaricaImmagineUtente.class);
		carica.findViewById(R.id.btScegliImmagine).performClick();
		// The picker intent is captured, and receiveResult then answers that same request with a
		// file Uri, as a gallery would.
		Intent scelta = shadowOf(carica).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, scelta.getAction());
		shadowOf(carica).receiveResult(scelta, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));

		MostraProfiloUtente aggiornato = apriProssima(carica, MostraProfiloUtente.class);
		// The name is polled because upload and save finish after the screen opens; the pattern
		// requires "avatar1_", digits and ".jpg" whatever format the picked file had.
		aspetta(() -> PreferenceManager.getDefaultSharedPreferences(aggiornato).getString("linkAvatarSalv", "")
				.matches("avatar1_\\d+\\.jpg"));
		String nome = PreferenceManager.getDefaultSharedPreferences(aggiornato).getString("linkAvatarSalv", "");
		// A 200 from the server's avatar address shows the upload was stored, independently of
		// what the screen displays.
		assertEquals(200, stato("http://ws.servizio.example/avatar/" + nome));
		ImageView avatar = (ImageView) aggiornato.findViewById(R.id.imProfiloUtente);
		aspetta(() -> avatar.getDrawable() instanceof BitmapDrawable);
		Bitmap mostrata = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		// 8 by 6 are the dimensions png() writes, so the screen shows the picked image unscaled
		// and not the placeholder.
		assertEquals(8, mostrata.getWidth());
		assertEquals(6, mostrata.getHeight());
	}

	@Test
	public void passwordModificata() throws Exception {
		ModificaPassword modifica = apriModificaPassword();
		compilaPassword(modifica, "mario123", "nuova456", "nuova456");
		assertEquals("Password Modificata", alert());
		// accede asks the server directly, so success means the new password was stored, not just
		// that the alert appeared.
		assertTrue(accede(MARIO, "nuova456"));
	}

	@Test
	public void vecchiaPasswordErrata() throws Exception {
		ModificaPassword modifica = apriModificaPassword();
		compilaPassword(modifica, "sbagliata", "nuova456", "nuova456");
		assertEquals("Impossibile Modificare Password", alert());
		// After a refused change the old password must still log in.
		assertTrue(accede(MARIO, "mario123"));
	}

	@Test
	public void confermaPasswordDiversaNonInviaNulla() throws Exception {
		ModificaPassword modifica = apriModificaPassword();
		compilaPassword(modifica, "mario123", "nuova456", "altra789");
		assertEquals("Password Non Corrispondenti", alert());
		// A mismatch is refused before sending, so the new password must not be accepted.
		assertFalse(accede(MARIO, "nuova456"));
	}

	// ---- suggestions, bugs, invitations, social

	@Test
	public void suggerimentoInviato() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		shadowOf(menu).clickMenuItem(2);
		Suggerimenti s = apriProssima(menu, Suggerimenti.class);
		scrivi(s, R.id.boxTitoloSuggerimento, "Tema scuro");
		scrivi(s, R.id.boxDescrizioneSuggerimento, "Sarebbe comodo di sera");
		s.findViewById(R.id.btConferma).performClick();
		assertEquals("Suggerimento Inviato", alert());
		// Exactly one entry must be recorded; false selects the list suggestions go to, while
		// bugSegnalato reads with true.
		List<JSONObject> ricevuti = server.getSegnalati(false);
		assertEquals(1, ricevuti.size());
		assertEquals("Tema scuro", ricevuti.get(0).optString("titolo"));
		// startsWith rather than equals, so text the app adds after the description does not break
		// the check.
		assertTrue(ricevuti.get(0).optString("testo").startsWith("Sarebbe comodo di sera"));
	}

	@Test
	public void suggerimentoEBugSenzaServer() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		// Stopped before either screen opens, so both the suggestion and the bug report must end
		// in the error alert.
		server.stop();
		shadowOf(menu).clickMenuItem(2);
		Suggerimenti s = apriProssima(menu, Suggerimenti.class);
		scrivi(s, R.id.boxTitoloSuggerimento, "Tema scuro");
		s.findViewById(R.id.btConferma).performClick();
		assertEquals("Errore nell'Operazione", alert());
		shadowOf(menu).clickMenuItem(3);
		SegnalaBug b = apriProssima(menu, SegnalaBug.class);
		scrivi(b, R.id.boxTitoloBug, "Crash");
		b.findViewById(R.id.btConferma).performClick();
		assertEquals("Errore nell'Operazione", alert());
	}

	@Test
	public void bugSegnalato() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		shadowOf(menu).clickMenuItem(3);
		SegnalaBug b = apriProssima(menu, SegnalaBug.class);
		scrivi(b, R.id.boxTitoloBug, "Crash");
		scrivi(b, R.id.boxDescrizioneBug, "Si chiude aprendo i documenti");
		b.findViewById(R.id.btConferma).performClick();
		assertEquals("Bug Segnalato", alert());
		List<JSONObject> ricevuti = server.getSegnalati(true);
		assertEquals(1, ricevuti.size());
		assertEquals("Crash", ricevuti.get(0).optString("titolo"));
		// The sent text must include the Android marker as well as what the user typed.
		assertTrue(ricevuti.get(0).optString("testo").contains("[Segnalazione inviata dall'app Android]"));
	}

	@Test
	public void invitoDaSocial() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		shadowOf(menu).clickMenuItem(R.id.Social);
		Social social = apriProssima(menu, Social.class);
		social.findViewById(R.id.btInvitaAmico).performClick();
		invita(apriProssima(social, InvitaAmico.class), "amico@example.it");
	}

	@Test
	public void invitoDallaSchedaCondominio() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		menu.findViewById(R.id.btCondominio).performClick();
		SchedaCondominioAttuale scheda = apriProssima(menu, SchedaCondominioAttuale.class);
		scheda.findViewById(R.id.btInvitaAmico).performClick();
		invita(apriProssima(scheda, InvitaAmico.class), "vicino@example.it");
	}

	@Test
	public void invitoDaUnCondominioTrovato() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		// Position 7 is RicercaCondominio in the table of drawerApreOgniArea.
		RicercaCondominio mappa = apri(voceDrawer(menu, 7));
		mappa.findViewById(R.id.btElenco).performClick();
		RicercaCondominioLista ricerca = apriProssima(mappa, RicercaCondominioLista.class);
		scrivi(ricerca, R.id.boxNome, "Garibaldi");
		ricerca.findViewById(R.id.btCercaCondominio).performClick();
		ListView trovati = (ListView) ricerca.findViewById(R.id.listaCondomini);
		// The name search must return exactly one condominium before row 0 is tapped.
		aspetta(() -> trovati.getAdapter() != null && trovati.getAdapter().getCount() == 1);
		tocca(trovati, 0);
		DettagliCondominio dettagli = apriProssima(ricerca, DettagliCondominio.class);
		dettagli.findViewById(R.id.btInvitaAmico).performClick();
		// Mario is not a member of Palazzo Garibaldi: the invitation still goes out
		invita(apriProssima(dettagli, InvitaAmico.class), "nuovo.vicino@example.it");
	}

	@Test
	public void socialCondivideEApreILink() {
		MenuPrincipale menu = accedi(MARIO, "mario123");
		shadowOf(menu).clickMenuItem(R.id.Social);
		Social social = apriProssima(menu, Social.class);

		social.findViewById(R.id.btCondividiSocial).performClick();
		Intent scelta = prossima(social);
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		// A chooser carries the real share intent inside EXTRA_INTENT.
		Intent condividi = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, condividi.getAction());
		assertEquals("http://www.app-host.example/", condividi.getStringExtra(Intent.EXTRA_TEXT));

		int[] pulsanti = {R.id.btFacebook, R.id.btTwitter, R.id.btYoutube, R.id.btGooglePlay};
		String[] indirizzi = {"https://www.facebook.com/examplepage?ref=ts", "http://twitter.com/examplepage",
				"http://www.youtube.com/user/examplechannel", "market://details?id=app.brivenix.it"};
		// pulsanti and indirizzi are paired by index, so both arrays must keep the same order and
		// length.
		for (int i = 0; i < pulsanti.length; i++) {
			social.findViewById(pulsanti[i]).performClick();
			Intent link = prossima(social);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(indirizzi[i], link.getDataString());
		}
	}

	// ---- helpers

	/** The title of the latest alert, waiting for one that is not a progress dialog. */

	private static String titoloRiga(ListView lista, int pos) {
		// A null convertView makes the adapter build a new row, which is read without being
		// attached to a window.
		return ((TextView) lista.getAdapter().getView(pos, null, lista).findViewById(R.id.titolo)).getText().toString();
	}

	/** Opens the profile from the main menu's picture and waits for getDatiPersonali. */
	private static MostraProfiloUtente apriProfilo(MenuPrincipale menu) {
		menu.findViewById(R.id.imProfilo).performClick();
		MostraProfiloUtente profilo = apriProssima(menu, MostraProfiloUtente.class);
		// An empty email box means the data has not arrived yet, so every profile test starts from
		// values loaded from the server.
		aspetta(() -> !testo(profilo, R.id.tboxEmail).isEmpty());
		return profilo;
	}

	private ModificaPassword apriModificaPassword() {
		// Each call logs in again as Mario with the original password.
		MostraProfiloUtente profilo = apriProfilo(accedi(MARIO, "mario123"));
		profilo.findViewById(R.id.btModificaPassword).performClick();
		return apriProssima(profilo, ModificaPassword.class);
	}

	private static void compilaPassword(ModificaPassword m, String vecchia, String nuova, String conferma) {
		scrivi(m, R.id.boxVecchiaPassword, vecchia);
		scrivi(m, R.id.boxPassword, nuova);
		scrivi(m, R.id.boxConfermaPassword, conferma);
		m.findViewById(R.id.btConferma).performClick();
	}

	/**
	 * Since exactly one mail must be in the list, each test can call this only once; it checks
	 * recipient, link prefix and that the typed text is in the body.
	 */
	private void invita(InvitaAmico invito, String email) {
		scrivi(invito, R.id.boxEmail, email);
		scrivi(invito, R.id.boxTesto, "Vieni anche tu");
		invito.findViewById(R.id.btConferma).performClick();
		assertEquals("Invito Inviato", alert());
		List<ServerStandin.Mail> posta = server.getPosta();
		assertEquals(1, posta.size());
		assertEquals(email, posta.get(0).destinatario);
		assertTrue(posta.get(0).link.startsWith("http://portale.example/iscrizione.php?confirm&c="));
		assertTrue(posta.get(0).testo.contains("Vieni anche tu"));
	}

	/** Whether startSession, sent straight to the stand-in, accepts the credentials. */
	private boolean accede(String email, String password) throws Exception {
		// Goes straight to /ws.fga on the server's own port on localhost, bypassing the app's
		// client.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ws.fga").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		String corpo = new JSONObject().put("method", "startSession").put("id", 1)
				.put("params", new org.json.JSONArray().put("").put(email).put(password).put("1").put("ANDROID")).toString();
		try (OutputStream out = c.getOutputStream()) {
			out.write(corpo.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// isNull is true both when "error" is absent and when it is JSON null; an HTTP error
			// status makes getInputStream throw, so the test errors instead of returning false.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).isNull("error");
		}
	}

	private static int stato(String indirizzo) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(indirizzo).openConnection();
		// getResponseCode sends the request and returns the status without reading any body.
		return c.getResponseCode();
	}

	/** A small PNG in a temp dir, as a gallery would hand it over. */
	private static File png() throws Exception {
		// 8 by 6 is the size nuovaImmagineDelProfilo later expects on screen.
		Bitmap b = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		File f = File.createTempFile("scelta", ".png");
		// The file is removed when the JVM exits, not when the test ends.
		f.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
