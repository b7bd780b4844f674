/*
 * Tests intervention requests and condomande reached from the drawer: listing, creating, deleting,
 * commenting and attachments, logged in as different residents of the same condominium. Helpers
 * chain the navigation (login, drawer position, list tap, detail screen) and wait for each list
 * before rows are read through riga, which also waits for a row's text to stop starting with
 * "Nessun". A deletion by the item's author must lead back to a reloaded list; one by another user
 * must show "Operazione Non Consentita" and start nothing. Counts in the assertions assume each
 * test starts with the same two requests and two condomande.
 */
package app.brivenix.it;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenix.it.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** Intervention requests (segnalazioni) and condomande, from the drawer, against the server stand-in. */
public class SegnalazioniCondomandeTest extends ConServer {

	// ---- richieste d'intervento

	@Test
	public void elencoRichiesteIntervento() {
		RichiesteIntervento elenco = richieste("mario.rossi@example.it", "mario123");
		// The summary line carries the count, so it confirms the list before rows are read.
		assertEquals("2 Segnalazioni presenti nel condominio", testo(elenco, R.id.txtSegnalazioni));
		ListView lista = (ListView) elenco.findViewById(R.id.listaRichieste);
		assertEquals("Lampadina scale", riga(lista, 0, R.id.titolo));
		// Row 0 is Mario's solved request; row 1 is another author's, with one attachment and one
		// comment, and other tests open it.
		assertEquals("(Risolta)", riga(lista, 0, R.id.stato));
		assertEquals("Giuseppe Verdi", riga(lista, 1, R.id.autore));
		assertEquals("1 Allegati", riga(lista, 1, R.id.nAllegati));
		assertEquals("1 Commenti", riga(lista, 1, R.id.nCommenti));
	}

	@Test
	public void nuovaRichiestaDalMenuDellElenco() {
		RichiesteIntervento elenco = richieste("mario.rossi@example.it", "mario123");
		shadowOf(elenco).clickMenuItem(R.id.btNuovaRichiesta);
		RichiestaIntervento nuova = apriProssima(elenco, RichiestaIntervento.class);
		scrivi(nuova, R.id.boxTitolo, "Citofono guasto");
		scrivi(nuova, R.id.boxTesto, "Il citofono del portone non suona.");
		nuova.findViewById(R.id.btPosta).performClick();
		assertEquals("Segnalazione Inviata", alert());
		// the alert closed, the screen gets the focus back and returns to the list
		nuova.onWindowFocusChanged(true);
		// The list is started again only after focus returns, and the new request must come first.
		RichiesteIntervento dopo = apriProssima(nuova, RichiesteIntervento.class);
		// startsWith("3 ") rather than contains, so a count such as 13 cannot match.
		aspetta(() -> testo(dopo, R.id.txtSegnalazioni).startsWith("3 "));
		assertEquals("Citofono guasto", riga((ListView) dopo.findViewById(R.id.listaRichieste), 0, R.id.titolo));
	}

	@Test
	public void nuovaRichiestaVuotaDalMenuPrincipale() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		menu.findViewById(R.id.btRichiestaIntervento).performClick();
		RichiestaIntervento nuova = apriProssima(menu, RichiestaIntervento.class);
		nuova.findViewById(R.id.btPosta).performClick();
		assertEquals("Errore nell'Operazione", alert());
		nuova.onWindowFocusChanged(true);
		// After the error and the regained focus nothing is started, so the form stays open.
		assertEquals(null, shadowOf(nuova).getNextStartedActivity());
	}

	@Test
	public void eliminaLaPropriaRichiesta() {
		RichiesteIntervento elenco = richieste("mario.rossi@example.it", "mario123");
		// Row 0 is Mario's own request, so deleting it is allowed.
		DettagliRichiestaIntervento dettagli = dettagliRichiesta(elenco, 0);
		assertEquals("Lampadina scale", testo(dettagli, R.id.textTitolo));
		dettagli.findViewById(R.id.btElimina).performClick();
		RichiesteIntervento dopo = apriProssima(dettagli, RichiesteIntervento.class);
		// One request is left and the other author's request moves to row 0.
		aspetta(() -> testo(dopo, R.id.txtSegnalazioni).startsWith("1 "));
		assertEquals("Infiltrazione dal tetto", riga((ListView) dopo.findViewById(R.id.listaRichieste), 0, R.id.titolo));
	}

	@Test
	public void richiestaAltruiNonSiElimina() {
		RichiesteIntervento elenco = richieste("mario.rossi@example.it", "mario123");
		// Row 1 belongs to Giuseppe Verdi, as elencoRichiesteIntervento checks.
		DettagliRichiestaIntervento dettagli = dettagliRichiesta(elenco, 1);
		dettagli.findViewById(R.id.btElimina).performClick();
		assertEquals("Operazione Non Consentita", alert());
		assertEquals(null, shadowOf(dettagli).getNextStartedActivity());
		// The list is opened again from the first screen to show the server still has both
		// requests.
		RichiesteIntervento ancora = richieste(elenco);
		aspetta(() -> testo(ancora, R.id.txtSegnalazioni).startsWith("2 "));
	}

	@Test
	public void commentiDellaRichiesta() {
		CommentiSegnalazione commenti = commentiRichiesta();
		ListView lista = (ListView) commenti.findViewById(R.id.listaCommenti);
		assertEquals("Ho chiamato l'impresa, passano lunedì.", riga(lista, 0, R.id.testo));

		scrivi(commenti, R.id.boxTesto, "Grazie, ci sarò.");
		commenti.findViewById(R.id.btPosta).performClick();
		assertEquals("Commento Aggiunto", alert());
		// Read right after the alert with no wait, so the added comment must already be in the
		// adapter by then.
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("Grazie, ci sarò.", riga(lista, 1, R.id.testo));
		assertEquals("Mario Rossi", riga(lista, 1, R.id.autore));
	}

	@Test
	public void commentoVuotoAllaRichiesta() {
		CommentiSegnalazione commenti = commentiRichiesta();
		ListView lista = (ListView) commenti.findViewById(R.id.listaCommenti);
		// an empty box: the server refuses, so no comment is added and none is confirmed
		commenti.findViewById(R.id.btPosta).performClick();
		nessunAlert("Commento Aggiunto");
		assertEquals(1, lista.getAdapter().getCount());
	}

	@Test
	public void eliminaCommentoDellaRichiesta() {
		CommentiSegnalazione commenti = commentiRichiesta();
		ListView lista = (ListView) commenti.findViewById(R.id.listaCommenti);
		// The context-menu handler is called directly with a built item, skipping the long press
		// that would normally open the menu.
		commenti.onContextItemSelected(elimina(lista, 0));
		assertEquals("Commento Eliminato", alert());
		assertEquals(0, lista.getAdapter().getCount());
	}

	@Test
	public void allegatiDellaRichiesta() {
		DettagliRichiestaIntervento dettagli = dettagliRichiesta(richieste("mario.rossi@example.it", "mario123"), 1);
		dettagli.findViewById(R.id.btAllegati).performClick();
		AllegatiSegnalazione allegati = apriProssima(dettagli, AllegatiSegnalazione.class);
		ListView lista = (ListView) allegati.findViewById(R.id.listaFoto);
		// One attachment, matching the "1 Allegati" of this row in the list.
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("Macchia sul soffitto", riga(lista, 0, R.id.titolo));
	}

	// ---- condomande

	@Test
	public void elencoCondomande() {
		Condomande elenco = condomande("mario.rossi@example.it", "mario123");
		ListView lista = (ListView) elenco.findViewById(R.id.listaCondomande);
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("Posti auto in cortile", riga(lista, 0, R.id.titolo));
		assertEquals("Laura Bianchi", riga(lista, 0, R.id.nome));
		assertEquals("Orari della raccolta differenziata", riga(lista, 1, R.id.titolo));
		// Here the count column shows a bare number, unlike the "1 Commenti" of requests.
		assertEquals("1", riga(lista, 1, R.id.nCommenti));
	}

	@Test
	public void nuovaCondomanda() {
		// Giuseppe writes the new question, so the new top row must show his name.
		Condomande elenco = condomande("giuseppe.verdi@example.it", "giuseppe123");
		shadowOf(elenco).clickMenuItem(R.id.btAggiungiDomanda);
		CreaCondomanda crea = apriProssima(elenco, CreaCondomanda.class);
		scrivi(crea, R.id.boxTitolo, "Chiavi della cantina");
		scrivi(crea, R.id.boxTesto, "Chi ha una copia delle chiavi della cantina?");
		crea.findViewById(R.id.btPosta).performClick();
		Condomande dopo = apriProssima(crea, Condomande.class);
		ListView lista = (ListView) dopo.findViewById(R.id.listaCondomande);
		aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
		assertEquals("Chiavi della cantina", riga(lista, 0, R.id.titolo));
		assertEquals("Giuseppe Verdi", riga(lista, 0, R.id.nome));
	}

	@Test
	public void condomandaNonInviataResta() {
		Condomande elenco = condomande("giuseppe.verdi@example.it", "giuseppe123");
		shadowOf(elenco).clickMenuItem(R.id.btAggiungiDomanda);
		CreaCondomanda crea = apriProssima(elenco, CreaCondomanda.class);
		crea.findViewById(R.id.btPosta).performClick();
		assertEquals("Errore nell'Operazione", alert());
		postaSenzaServer(crea, "Chiavi della cantina");
	}

	@Test
	public void eliminaLaPropriaCondomanda() {
		// Laura is the author of row 0, as elencoCondomande checks, so she may delete it.
		Condomande elenco = condomande("laura.bianchi@example.it", "laura123");
		DettagliCondomanda dettagli = dettagliCondomanda(elenco, 0);
		assertEquals("Posti auto in cortile", testo(dettagli, R.id.textTitolo));
		dettagli.findViewById(R.id.btElimina).performClick();
		Condomande dopo = apriProssima(dettagli, Condomande.class);
		ListView lista = (ListView) dopo.findViewById(R.id.listaCondomande);
		aspetta(() -> lista.getAdapter() != null);
		assertEquals(0, lista.getAdapter().getCount());
	}

	@Test
	public void condomandaAltruiNonSiElimina() {
		// Mario is not the author of row 0, so deletion must be refused.
		Condomande elenco = condomande("mario.rossi@example.it", "mario123");
		DettagliCondomanda dettagli = dettagliCondomanda(elenco, 0);
		dettagli.findViewById(R.id.btElimina).performClick();
		assertEquals("Operazione Non Consentita", alert());
		assertEquals(null, shadowOf(dettagli).getNextStartedActivity());
	}

	@Test
	public void risposteDellaCondomanda() {
		DettagliCondomanda dettagli = dettagliCondomanda(condomande("mario.rossi@example.it", "mario123"), 1);
		dettagli.findViewById(R.id.btCommenti).performClick();
		RisposteCondomanda risposte = apriProssima(dettagli, RisposteCondomanda.class);
		ListView lista = (ListView) risposte.findViewById(R.id.listaCommenti);
		// Row 1 has one answer, matching its comment count of "1".
		aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);
		assertEquals("Il martedì e il venerdì mattina.", riga(lista, 0, R.id.testo));

		scrivi(risposte, R.id.boxTesto, "E il vetro il giovedì.");
		risposte.findViewById(R.id.btPosta).performClick();
		assertEquals("Commento Aggiunto", alert());
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("E il vetro il giovedì.", riga(lista, 1, R.id.testo));
	}

	@Test
	public void eliminaRispostaDellaCondomanda() {
		DettagliCondomanda dettagli = dettagliCondomanda(condomande("mario.rossi@example.it", "mario123"), 1);
		dettagli.findViewById(R.id.btCommenti).performClick();
		RisposteCondomanda risposte = apriProssima(dettagli, RisposteCondomanda.class);
		ListView lista = (ListView) risposte.findViewById(R.id.listaCommenti);
		aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);
		risposte.onContextItemSelected(elimina(lista, 0));
		assertEquals("Commento Eliminato", alert());
		assertEquals(0, lista.getAdapter().getCount());
	}

	// ---- helpers

	/** Logs in and opens the intervention requests from the drawer, waiting for the list. */
	private static RichiesteIntervento richieste(String email, String password) {
		// Each call logs in again before opening the list.
		return richieste(accedi(email, password));
	}

	private static RichiesteIntervento richieste(Activity da) {
		// Position 3 is RichiesteIntervento in the drawer table; the wait is on the summary line,
		// which appears once the count is known.
		RichiesteIntervento elenco = apri(voceDrawer(da, 3));
		aspetta(() -> testo(elenco, R.id.txtSegnalazioni).contains("Segnalazioni presenti"));
		return elenco;
	}

	private static DettagliRichiestaIntervento dettagliRichiesta(RichiesteIntervento elenco, int posizione) {
		// Tapping a row must start the detail screen, which apriProssima requires.
		tocca((ListView) elenco.findViewById(R.id.listaRichieste), posizione);
		return apriProssima(elenco, DettagliRichiestaIntervento.class);
	}

	/** Mario opens the comments of his second request, waiting for its one comment. */
	private static CommentiSegnalazione commentiRichiesta() {
		// Row 1 is used because it has exactly one comment to start with.
		DettagliRichiestaIntervento dettagli = dettagliRichiesta(richieste("mario.rossi@example.it", "mario123"), 1);
		dettagli.findViewById(R.id.btCommenti).performClick();
		CommentiSegnalazione commenti = apriProssima(dettagli, CommentiSegnalazione.class);
		ListView lista = (ListView) commenti.findViewById(R.id.listaCommenti);
		aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);
		return commenti;
	}

	/** Logs in and opens the condomande from the drawer, waiting for the list. */
	private static Condomande condomande(String email, String password) {
		// Position 10 is Condomande in the drawer table.
		Condomande elenco = apri(voceDrawer(accedi(email, password), 10));
		ListView lista = (ListView) elenco.findViewById(R.id.listaCondomande);
		aspetta(() -> lista.getAdapter() != null);
		return elenco;
	}

	private static DettagliCondomanda dettagliCondomanda(Condomande elenco, int posizione) {
		tocca((ListView) elenco.findViewById(R.id.listaCondomande), posizione);
		return apriProssima(elenco, DettagliCondomanda.class);
	}

	/** Text of a view in a list row, once the row's loader has filled it. */
	private static String riga(ListView lista, int posizione, int id) {
		TextView t = (TextView) lista.getAdapter().getView(posizione, null, lista).findViewById(id);
		// A row whose real text started with "Nessun" would never satisfy this wait.
		aspetta(() -> !t.getText().toString().startsWith("Nessun"));
		return t.getText().toString();
	}

	/** The "elimina" entry of a row's context menu. */
	private static RoboMenuItem elimina(ListView lista, int posizione) {
		// The row is built once and captured, so every getMenuInfo call returns info for the same
		// view.
		View riga = lista.getAdapter().getView(posizione, null, lista);
		return new RoboMenuItem(R.id.eliminaCommento) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// Position and id are both set to posizione, so a handler reading either gets the
				// row index.
				return new AdapterView.AdapterContextMenuInfo(riga, posizione, posizione);
			}
		};
	}

	/** Title of the alert shown (not a loading dialog), which is then closed as the user would. */
}
