/*
 * Robolectric tests that drive the supplier search and the administrator screens end to end
 * against the HTTP server that ConServer sets up. Each test logs in through accedi, opens screens
 * from drawer entries, menu items or buttons, and follows each started intent with apriProssima,
 * since Robolectric only records the next activity and the test must build it itself. Lists fill
 * from background loads, so reads of rows sit inside aspetta waits. The private helpers at the end
 * share the region choice, the search, the reply to a request and the reading of list rows.
 */
package app.brivenix.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivenix.it.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FornitoriAmministrazioneTest extends ConServer {

	/**
	 * Id of the options-menu item on the main menu that leads to the administrator screen;
	 * clickMenuItem looks the item up by this id.
	 */
	private static final int MENU_AMMINISTRATORE = 5;

	@Test
	public void ricercaFornitorePerRegioneECategoria() {
		// Entry 8 of the main menu's drawer starts the supplier search; apri builds the screen
		// from that intent.
		RicercaFornitore ricerca = apri(voceDrawer(accedi("giuseppe.verdi@example.it", "giuseppe123"), 8));
		// scegliRegione returns a new instance of the search screen, so the variable is reassigned
		// and later clicks go to the screen that holds the chosen region.
		ricerca = scegliRegione(ricerca, "Piemonte");
		ricerca.findViewById(R.id.btSelezionaCategorie).performClick();
		SelezionaCategoriaRF categorie = apriProssima(ricerca, SelezionaCategoriaRF.class);
		// riga first waits for the category text to appear among the rows, then gives its index to
		// tap.
		tocca(lista(categorie, R.id.listaCategorie), riga(lista(categorie, R.id.listaCategorie), R.id.opzione, "Muratura"));
		ricerca = apriProssima(categorie, RicercaFornitore.class);
		assertEquals("Muratura", testo(ricerca, R.id.btSelezionaCategorie));

		ElencoFornitori elenco = cerca(ricerca);
		// The header counts the suppliers that match both the region and the category picked
		// above: one here.
		assertEquals("1 Fornitori Trovati", testo(elenco, R.id.intestazioneFornitori));
		tocca(lista(elenco, R.id.listaFornitori), 0);
		DettagliFornitoreTrovato dettagli = apriProssima(elenco, DettagliFornitoreTrovato.class);
		aspetta(() -> testo(dettagli, R.id.textNomeFornitore).equals("Edil Piemonte Srl"));
		assertEquals("info@edilpiemonte.example", testo(dettagli, R.id.textEmail));
		// A delta of 0 asks for the exact rating values that the details screen loads.
		assertEquals(4f, barra(dettagli, R.id.ratingBarMedio), 0);
		assertEquals(3f, barra(dettagli, R.id.ratingBarPrezzo), 0);
		assertEquals(4f, barra(dettagli, R.id.ratingBarServizio), 0);
		assertEquals(5f, barra(dettagli, R.id.ratingBarDisponibilita), 0);

		dettagli.findViewById(R.id.btChiama).performClick();
		Intent chiamata = prossima(dettagli);
		assertEquals(Intent.ACTION_CALL, chiamata.getAction());
		// The phone number reaches the tel: URI with its spaces as stored.
		assertEquals("tel:011 555 0101", chiamata.getData().toString());
		dettagli.findViewById(R.id.btInviaEmail).performClick();
		assertEmail(prossima(dettagli), "info@edilpiemonte.example");
	}

	@Test
	public void provinciaSceltaArrivaAllaRicerca() {
		RicercaFornitore ricerca = apri(voceDrawer(accedi("giuseppe.verdi@example.it", "giuseppe123"), 8));
		ricerca = scegliRegione(ricerca, "Piemonte");
		ricerca.findViewById(R.id.btSelezionaProvincia).performClick();
		SelezionaProvinciaRF province = apriProssima(ricerca, SelezionaProvinciaRF.class);
		ListView elencoProvince = lista(province, R.id.listaProvince);
		// Waits for all eight provinces of the region, so the tap below lands on a fully loaded
		// list.
		aspetta(() -> elencoProvince.getAdapter() != null && elencoProvince.getAdapter().getCount() == 8);
		tocca(elencoProvince, riga(elencoProvince, R.id.opzione, "Cuneo"));
		ricerca = apriProssima(province, RicercaFornitore.class);
		assertEquals("Cuneo", testo(ricerca, R.id.btSelezionaProvincia));

		// the province survives the region screen (same region again) and the search filters by it:
		// the suppliers of Torino, in Piemonte too, aren't listed
		ricerca = scegliRegione(ricerca, "Piemonte");
		// Choosing the same region again must leave the province chosen before untouched.
		assertEquals("Cuneo", testo(ricerca, R.id.btSelezionaProvincia));
		ElencoFornitori elenco = cerca(ricerca);
		// The list must hold the Cuneo supplier and nothing else.
		aspetta(() -> righe(lista(elenco, R.id.listaFornitori), R.id.txtFornitore).equals(List.of("Splendor Pulizie")));

		// and the category screen
		ricerca.findViewById(R.id.btSelezionaCategorie).performClick();
		SelezionaCategoriaRF categorie = apriProssima(ricerca, SelezionaCategoriaRF.class);
		tocca(lista(categorie, R.id.listaCategorie), riga(lista(categorie, R.id.listaCategorie), R.id.opzione, "Pulizie"));
		// Coming back from the category screen must keep the province too.
		assertEquals("Cuneo", testo(apriProssima(categorie, RicercaFornitore.class), R.id.btSelezionaProvincia));
	}

	@Test
	public void contattiCondominiDalMenuAmministratore() {
		MenuAmministratore admin = menuAmministratore();
		assertEquals("Mario", testo(admin, R.id.textNomeUtente));
		assertTrue(testo(admin, R.id.textCondominio).contains("Residenza I Tigli"));
		admin.findViewById(R.id.btContattiCondomini).performClick();
		ContattiCondomini contatti = apriProssima(admin, ContattiCondomini.class);
		ListView elenco = lista(contatti, R.id.listaContattiCondomini);
		aspetta(() -> righe(elenco, R.id.nome).equals(List.of("Mario Rossi", "Giuseppe Verdi")));
		// Row 1's picture must decode; GraphicsMode NATIVE in the base class makes the bitmap
		// real.
		conImmagine(elenco, 1);

		// The lowercase query still finds the capitalised name, so the filter ignores case.
		scrivi(contatti, R.id.boxRicercaContatto, "verdi");
		contatti.findViewById(R.id.btConfermaRicerca).performClick();
		aspetta(() -> righe(elenco, R.id.nome).equals(List.of("Giuseppe Verdi")));
		// After filtering, index 0 is the only row left.
		tocca(elenco, 0);
		DettagliCondomino condomino = apriProssima(contatti, DettagliCondomino.class);
		assertEquals("Giuseppe Verdi", testo(condomino, R.id.textNomeCondomino));
		assertEquals("giuseppe.verdi@example.it", testo(condomino, R.id.textEmail));
		assertEquals("Via dei Tigli 12", testo(condomino, R.id.boxIndirizzo));

		condomino.findViewById(R.id.btChiama).performClick();
		assertEquals(Intent.ACTION_CALL, prossima(condomino).getAction());
		condomino.findViewById(R.id.btInviaEmail).performClick();
		assertEmail(prossima(condomino), "giuseppe.verdi@example.it");
	}

	@Test
	public void contattiFornitoriDalDrawerAmministratore() {
		// Entry 2 of the administrator's drawer opens the supplier contacts.
		ContattiFornitori contatti = apri(voceDrawer(menuAmministratore(), 2));
		ListView elenco = lista(contatti, R.id.listaContattiFornitori);
		aspetta(() -> righe(elenco, R.id.txtFornitore).equals(
				List.of("Edil Piemonte Srl", "Idraulica Bianco", "Splendor Pulizie")));

		scrivi(contatti, R.id.boxRicercaContatto, "pulizia");
		contatti.findViewById(R.id.btConfermaRicerca).performClick();
		aspetta(() -> righe(elenco, R.id.txtFornitore).equals(List.of("Splendor Pulizie")));
		tocca(elenco, 0);
		DettagliFornitoreTrovato dettagli = apriProssima(contatti, DettagliFornitoreTrovato.class);
		aspetta(() -> testo(dettagli, R.id.textNomeFornitore).equals("Splendor Pulizie"));
		assertEquals("0171 555 0303", testo(dettagli, R.id.textTelefono));
		// Each supplier shows its own ratings, so this value differs from the first supplier's.
		assertEquals(3f, barra(dettagli, R.id.ratingBarDisponibilita), 0);
	}

	@Test
	public void richiestaAccettataIscriveIlRichiedente() {
		// Accepting the request must add the requester to the condominium contacts reached from
		// drawer entry 1.
		rispondiARichiesta(R.id.btAccetta, "Utente aggiunto");
		ContattiCondomini contatti = apri(voceDrawer(menuAmministratore(), 1));
		aspetta(() -> righe(lista(contatti, R.id.listaContattiCondomini), R.id.nome).contains("Laura Bianchi"));
	}

	@Test
	public void richiestaRespintaVieneTolta() {
		rispondiARichiesta(R.id.btRespingi, "Richiesta eliminata");
		ContattiCondomini contatti = apri(voceDrawer(menuAmministratore(), 1));
		ListView elenco = lista(contatti, R.id.listaContattiCondomini);
		// The wait for two rows comes first: on the still empty list the check below would pass
		// with nothing loaded.
		aspetta(() -> righe(elenco, R.id.nome).size() == 2);
		assertFalse(righe(elenco, R.id.nome).contains("Laura Bianchi"));
	}

	/** Opens Laura's request from the administrator's drawer, answers it, and checks the list reloads without it. */
	private void rispondiARichiesta(int pulsante, String titoloAlert) {
		Intent i = voceDrawer(menuAmministratore(), 3);
		ActivityController<RichiesteDiIscrizione> c = Robolectric.buildActivity(RichiesteDiIscrizione.class, i).setup();
		ListView elenco = lista(c.get(), R.id.listaRichiesteIscrizione);
		aspetta(() -> righe(elenco, R.id.nome).equals(List.of("Laura Bianchi")));
		tocca(elenco, 0);
		DettagliRichiestaIscrizione dettagli = apriProssima(c.get(), DettagliRichiestaIscrizione.class);
		assertEquals("Laura Bianchi", testo(dettagli, R.id.textNomeCondomino));
		assertEquals("Chiedo di essere iscritto al condomino", testo(dettagli, R.id.textMessaggio));

		dettagli.findViewById(pulsante).performClick();
		// alert() waits for the alert that is not a loading dialog, returns its title and
		// dismisses it.
		assertEquals(titoloAlert, alert());
		// closing the alert gives the screen its focus back, and it closes
		ShadowDialog.getLatestDialog().dismiss();
		// Robolectric does not deliver the focus change on its own; the call stands for focus
		// coming back, and the screen must finish in response.
		dettagli.onWindowFocusChanged(true);
		assertTrue(dettagli.isFinishing());
		// Replays the return to the list screen; the reload it causes must show no rows now that
		// the only request is answered.
		c.pause().stop().restart().start().resume();
		aspetta(() -> elenco.getAdapter().getCount() == 0);
	}

	private MenuAmministratore menuAmministratore() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		// Waits until the menu shows the logged-in user before opening the options menu.
		aspetta(() -> testo(menu, R.id.textNomeUtente).contains("Mario"));
		shadowOf(menu).clickMenuItem(MENU_AMMINISTRATORE);
		return apriProssima(menu, MenuAmministratore.class);
	}

	/** Picks a region through SelezionaRegioneRF; returns the search screen it reopens. */
	private static RicercaFornitore scegliRegione(RicercaFornitore ricerca, String regione) {
		ricerca.findViewById(R.id.btSelezionaRegione).performClick();
		SelezionaRegioneRF regioni = apriProssima(ricerca, SelezionaRegioneRF.class);
		ListView elenco = lista(regioni, R.id.listaRegioni);
		tocca(elenco, riga(elenco, R.id.opzione, regione));
		RicercaFornitore dopo = apriProssima(regioni, RicercaFornitore.class);
		// The reopened search screen must show the region on its button, checked on every call.
		assertEquals(regione, testo(dopo, R.id.btSelezionaRegione));
		return dopo;
	}

	private static ElencoFornitori cerca(RicercaFornitore ricerca) {
		ricerca.findViewById(R.id.btCerca).performClick();
		return apriProssima(ricerca, ElencoFornitori.class);
	}

	private static void assertEmail(Intent scelta, String indirizzo) {
		// The email button must start a chooser that wraps an ACTION_SEND whose only recipient is
		// the given address.
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		Intent email = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { indirizzo }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	private static ListView lista(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static float barra(Activity a, int id) {
		return ((RatingBar) a.findViewById(id)).getRating();
	}

	/** The text of view `idTesto` in each row of a list (empty while the list has no adapter). */
	private static List<String> righe(ListView lista, int idTesto) {
		List<String> testi = new ArrayList<>();
		// The adapter is checked on each pass, so a list with no adapter yields an empty list
		// rather than a null pointer.
		for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
			// getView with a null recycled view inflates a fresh row, so the text read does not
			// depend on which rows the ListView currently has on screen.
			testi.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(idTesto)).getText().toString());
		}
		return testi;
	}

	private static int riga(ListView lista, int idTesto, String testo) {
		// rows get their text from a background loader
		aspetta(() -> righe(lista, idTesto).contains(testo));
		// indexOf gives the first matching row, so with duplicate texts the first one is tapped.
		return righe(lista, idTesto).indexOf(testo);
	}
}
