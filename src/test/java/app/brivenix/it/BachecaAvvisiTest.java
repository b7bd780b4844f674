/*
 * Robolectric tests on ConServer covering the board (drawer 2) and the notices (drawer 4). They
 * list, open, create, delete and comment entries, and open attachments, as two users with
 * different rights. apriElenco and dettaglio lead to a list or detail screen. Because row texts
 * and adapters arrive later, elenco, rigaDice and aspettaAlert wait for the expected state.
 * commenta, commentoVuoto and eliminaCommento run the comment screen shared by posts and notices,
 * and apriImmagine follows an attachment to its image. Each test logs in again, so each starts
 * from a new login.
 */
package app.brivenix.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.brivenix.it.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The board (Bacheca, drawer 2) and the notices (Avvisi, drawer 4), reached as the user does. */
public class BachecaAvvisiTest extends ConServer {

	/**
	 * Drawer entry positions, passed to voceDrawer.
	 */
	private static final int BACHECA = 2;
	private static final int AVVISI = 4;
	/**
	 * Options-menu item id that starts the create screen on both the board and the notices.
	 */
	private static final int NUOVO = Menu.FIRST + 4;

	// ---- board

	@Test
	public void bachecaElencaEApreIlPost() {
		Activity bacheca = apriElenco("mario.rossi@example.it", "mario123", BACHECA);
		ListView lista = (ListView) bacheca.findViewById(R.id.listaPostBacheca);
		// Mario's board has two posts, and row 1 is his own, the one with one comment and an
		// image.
		assertEquals(2, lista.getAdapter().getCount());
		rigaDice(lista, 1, R.id.nCommenti, "1");
		conImmagine(lista, 1);
		tocca(lista, 1);
		DettagliPostBacheca d = apriProssima(bacheca, DettagliPostBacheca.class);
		assertEquals("Pulizia del cortile", testo(d, R.id.textTitolo));
		assertEquals("Mario Rossi", testo(d, R.id.textNome));
		assertTrue(testo(d, R.id.boxDescrizione).startsWith("Sabato mattina"));
		// The list row and the detail screen must show the same date text.
		rigaDice(lista, 1, R.id.data, testo(d, R.id.textData));
	}

	@Test
	public void nuovoPostInBacheca() {
		Activity bacheca = apriElenco("mario.rossi@example.it", "mario123", BACHECA);
		// clickMenuItem returns true only when the Activity handled the item.
		assertTrue(shadowOf(bacheca).clickMenuItem(NUOVO));
		CreaPostBacheca crea = apriProssima(bacheca, CreaPostBacheca.class);
		scrivi(crea, R.id.boxTitolo, "Ascensore rumoroso");
		scrivi(crea, R.id.boxTesto, "Fa un rumore strano al terzo piano.");
		crea.findViewById(R.id.btPosta).performClick();
		// After posting, the create screen starts the board again; the list grows to three, with
		// the new post first.
		ListView lista = elenco(apriProssima(crea, Bacheca.class), R.id.listaPostBacheca);
		assertEquals(3, lista.getAdapter().getCount());
		rigaDice(lista, 0, R.id.titolo, "Ascensore rumoroso");
	}

	@Test
	public void postNonInviatoResta() {
		Activity bacheca = apriElenco("mario.rossi@example.it", "mario123", BACHECA);
		assertTrue(shadowOf(bacheca).clickMenuItem(NUOVO));
		postaSenzaServer(apriProssima(bacheca, CreaPostBacheca.class), "Ascensore rumoroso");
	}

	@Test
	public void eliminaIlProprioPost() {
		// Row 1 is Mario's post, so deleting it returns to a board with one post.
		DettagliPostBacheca d = dettaglio("mario.rossi@example.it", "mario123", BACHECA, 1);
		d.findViewById(R.id.btElimina).performClick();
		ListView lista = elenco(apriProssima(d, Bacheca.class), R.id.listaPostBacheca);
		assertEquals(1, lista.getAdapter().getCount());
	}

	@Test
	public void nonEliminaIlPostDiAltri() {
		// Row 0 belongs to another user: the refusal shows as an alert title and starts no screen.
		DettagliPostBacheca d = dettaglio("mario.rossi@example.it", "mario123", BACHECA, 0);
		d.findViewById(R.id.btElimina).performClick();
		assertEquals("Operazione Non Consentita", alert());
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void commentaUnPost() {
		DettagliPostBacheca d = dettaglio("mario.rossi@example.it", "mario123", BACHECA, 1);
		d.findViewById(R.id.btCommenti).performClick();
		commenta(apriProssima(d, CommentiPostBacheca.class));
	}

	@Test
	public void eliminaIlProprioCommentoAlPost() {
		// Giuseppe is the author of the only comment on Mario's post, so he may delete it, and the
		// list then empties.
		DettagliPostBacheca d = dettaglio("giuseppe.verdi@example.it", "giuseppe123", BACHECA, 1);
		d.findViewById(R.id.btCommenti).performClick();
		ListView lista = eliminaCommento(apriProssima(d, CommentiPostBacheca.class));
		aspettaAlert("Commento Eliminato");
		aspetta(() -> lista.getAdapter().getCount() == 0);
	}

	@Test
	public void eliminaDalPrimoDiDueDettagli() {
		Activity bacheca = apriElenco("mario.rossi@example.it", "mario123", BACHECA);
		ListView lista = (ListView) bacheca.findViewById(R.id.listaPostBacheca);
		// The second post is opened first.
		tocca(lista, 1);
		DettagliPostBacheca mio = apriProssima(bacheca, DettagliPostBacheca.class);
		// another user's post, opened afterwards on a second detail screen
		tocca(lista, 0);
		apriProssima(bacheca, DettagliPostBacheca.class);
		// Deleting from the first screen must remove the post it shows, even though row 0 was
		// opened later; the remaining post is row 0's.
		mio.findViewById(R.id.btElimina).performClick();
		ListView dopo = elenco(apriProssima(mio, Bacheca.class), R.id.listaPostBacheca);
		assertEquals(1, dopo.getAdapter().getCount());
		rigaDice(dopo, 0, R.id.titolo, "Bicicletta nell'androne");
	}

	@Test
	public void commentoVuotoAlPost() {
		DettagliPostBacheca d = dettaglio("mario.rossi@example.it", "mario123", BACHECA, 1);
		d.findViewById(R.id.btCommenti).performClick();
		commentoVuoto(apriProssima(d, CommentiPostBacheca.class));
	}

	@Test
	public void nonEliminaIlCommentoAlPostDiAltri() {
		DettagliPostBacheca d = dettaglio("mario.rossi@example.it", "mario123", BACHECA, 1);
		d.findViewById(R.id.btCommenti).performClick();
		CommentiPostBacheca c = apriProssima(d, CommentiPostBacheca.class);
		// Mario is not the author of this comment, so after the reload the list still holds one
		// row.
		ListView lista = eliminaCommento(c);
		assertEquals(1, lista.getAdapter().getCount());
		// the server refuses: no confirmation
		nessunAlert("Commento Eliminato");
		// reopened, the comment is still there
		assertEquals(1, elenco(apri(c.getIntent()), R.id.listaCommenti).getAdapter().getCount());
	}

	@Test
	public void allegatoDelPost() {
		// The post in row 1 has one attachment, titled "Il cortile".
		DettagliPostBacheca d = dettaglio("mario.rossi@example.it", "mario123", BACHECA, 1);
		d.findViewById(R.id.btAllegati).performClick();
		apriImmagine(apriProssima(d, AllegatiSegnalazione.class), "Il cortile");
	}

	@Test
	public void allegatoDelPostDalMenuPrincipale() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		ListView lista = elenco(menu, R.id.listaCommenti);
		// Row 1 of the home board is the same post, and it must lead to the same attachment.
		tocca(lista, 1);
		DettagliPostBacheca d = apriProssima(menu, DettagliPostBacheca.class);
		d.findViewById(R.id.btAllegati).performClick();
		apriImmagine(apriProssima(d, AllegatiSegnalazione.class), "Il cortile");
	}

	// ---- notices

	@Test
	public void avvisiElencaEApreLAvviso() {
		Activity avvisi = apriElenco("mario.rossi@example.it", "mario123", AVVISI);
		ListView lista = (ListView) avvisi.findViewById(R.id.listaAvvisi);
		// A single notice, written by Mario, with one comment.
		assertEquals(1, lista.getAdapter().getCount());
		rigaDice(lista, 0, R.id.nCommenti, "1");
		tocca(lista, 0);
		DettagliAvviso d = apriProssima(avvisi, DettagliAvviso.class);
		assertEquals("Interruzione acqua", testo(d, R.id.textTitolo));
		assertEquals("Mario Rossi", testo(d, R.id.textNome));
		assertTrue(testo(d, R.id.boxDescrizione).startsWith("Giovedì dalle 9"));
		// As on the board, the row's date must equal the detail's date.
		rigaDice(lista, 0, R.id.data, testo(d, R.id.textData));
	}

	@Test
	public void nuovoAvviso() {
		Activity avvisi = apriElenco("mario.rossi@example.it", "mario123", AVVISI);
		assertTrue(shadowOf(avvisi).clickMenuItem(NUOVO));
		CreaAvviso crea = apriProssima(avvisi, CreaAvviso.class);
		scrivi(crea, R.id.boxTitolo, "Disinfestazione");
		scrivi(crea, R.id.boxTesto, "Martedì in cantina.");
		crea.findViewById(R.id.btPosta).performClick();
		ListView lista = elenco(apriProssima(crea, Avvisi.class), R.id.listaAvvisi);
		// The new notice goes first, before the existing one.
		assertEquals(2, lista.getAdapter().getCount());
		rigaDice(lista, 0, R.id.titolo, "Disinfestazione");
	}

	@Test
	public void avvisoNonInviatoResta() {
		Activity avvisi = apriElenco("mario.rossi@example.it", "mario123", AVVISI);
		assertTrue(shadowOf(avvisi).clickMenuItem(NUOVO));
		postaSenzaServer(apriProssima(avvisi, CreaAvviso.class), "Disinfestazione");
	}

	@Test
	public void eliminaIlProprioAvviso() {
		DettagliAvviso d = dettaglio("mario.rossi@example.it", "mario123", AVVISI, 0);
		d.findViewById(R.id.btElimina).performClick();
		Activity avvisi = apriProssima(d, Avvisi.class);
		ListView lista = (ListView) avvisi.findViewById(R.id.listaAvvisi);
		// Deleting the only notice leaves an empty list, so the test waits for the adapter, not
		// for a row.
		aspetta(() -> lista.getAdapter() != null);
		assertEquals(0, lista.getAdapter().getCount());
	}

	@Test
	public void nonEliminaLAvvisoDiAltri() {
		// Giuseppe is not the author of notice 0, so he cannot delete it.
		DettagliAvviso d = dettaglio("giuseppe.verdi@example.it", "giuseppe123", AVVISI, 0);
		d.findViewById(R.id.btElimina).performClick();
		assertEquals("Operazione Non Consentita", alert());
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void commentaUnAvviso() {
		DettagliAvviso d = dettaglio("mario.rossi@example.it", "mario123", AVVISI, 0);
		d.findViewById(R.id.btCommenti).performClick();
		commenta(apriProssima(d, CommentiAvviso.class));
	}

	@Test
	public void eliminaIlProprioCommentoAllAvviso() {
		// Giuseppe wrote the notice's only comment and can delete it.
		DettagliAvviso d = dettaglio("giuseppe.verdi@example.it", "giuseppe123", AVVISI, 0);
		d.findViewById(R.id.btCommenti).performClick();
		ListView lista = eliminaCommento(apriProssima(d, CommentiAvviso.class));
		aspettaAlert("Commento Eliminato");
		aspetta(() -> lista.getAdapter().getCount() == 0);
	}

	@Test
	public void commentoVuotoAllAvviso() {
		DettagliAvviso d = dettaglio("mario.rossi@example.it", "mario123", AVVISI, 0);
		d.findViewById(R.id.btCommenti).performClick();
		commentoVuoto(apriProssima(d, CommentiAvviso.class));
	}

	@Test
	public void commentoFuoriDaLatin1() {
		DettagliAvviso d = dettaglio("mario.rossi@example.it", "mario123", AVVISI, 0);
		d.findViewById(R.id.btCommenti).performClick();
		// The euro sign lies outside Latin-1, and commenta checks that the text comes back from
		// the new row exactly as written.
		commenta(apriProssima(d, CommentiAvviso.class), "Quota: 10 €");
	}

	@Test
	public void nonEliminaIlCommentoAllAvvisoDiAltri() {
		DettagliAvviso d = dettaglio("mario.rossi@example.it", "mario123", AVVISI, 0);
		d.findViewById(R.id.btCommenti).performClick();
		CommentiAvviso c = apriProssima(d, CommentiAvviso.class);
		ListView lista = eliminaCommento(c);
		assertEquals(1, lista.getAdapter().getCount());
		// the server refuses: no confirmation
		nessunAlert("Commento Eliminato");
		assertEquals(1, elenco(apri(c.getIntent()), R.id.listaCommenti).getAdapter().getCount());
	}

	@Test
	public void allegatoDellAvviso() {
		DettagliAvviso d = dettaglio("mario.rossi@example.it", "mario123", AVVISI, 0);
		d.findViewById(R.id.btAllegati).performClick();
		apriImmagine(apriProssima(d, AllegatiSegnalazione.class), "Orari della sospensione");
	}

	// ---- helpers

	/** Logs in, waits for the home board (its loading shares Bacheca's statics), opens a drawer entry, waits for its list. */
	private static Activity apriElenco(String email, String password, int voce) {
		MenuPrincipale menu = accedi(email, password);
		elenco(menu, R.id.listaCommenti);
		Activity a = apri(voceDrawer(menu, voce));
		// Any entry other than BACHECA is treated as the notices list.
		elenco(a, voce == BACHECA ? R.id.listaPostBacheca : R.id.listaAvvisi);
		return a;
	}

	private static <T extends Activity> T dettaglio(String email, String password, int voce, int riga) {
		Activity elenco = apriElenco(email, password, voce);
		tocca((ListView) elenco.findViewById(voce == BACHECA ? R.id.listaPostBacheca : R.id.listaAvvisi), riga);
		// T is inferred from the caller's variable, so the same helper returns either detail
		// screen.
		return apri(prossima(elenco));
	}

	/** The list, once its adapter is set. */
	private static ListView elenco(Activity a, int id) {
		ListView lista = (ListView) a.findViewById(id);
		// The adapter is set only once the screen's data has loaded.
		aspetta(() -> lista.getAdapter() != null);
		return lista;
	}

	/** Row texts are set later by TitleLoader: waits for the expected one. */
	private static void rigaDice(ListView lista, int pos, int id, String atteso) {
		// A null convertView makes the adapter build a new row view on each call.
		View riga = lista.getAdapter().getView(pos, null, lista);
		aspetta(() -> ((TextView) riga.findViewById(id)).getText().toString().equals(atteso));
	}

	private static void aspettaAlert(String titolo) {
		// String.valueOf turns a missing title into "null" instead of throwing, so the wait simply
		// goes on.
		aspetta(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& titolo.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
	}

	/** Comments screen: one comment at first; "Posta" adds a second, shown last. */
	private static void commenta(Activity c) {
		commenta(c, "Va bene per me");
	}

	private static void commenta(Activity c, String testo) {
		ListView lista = elenco(c, R.id.listaCommenti);
		// Each comment screen starts with exactly one comment.
		assertEquals(1, lista.getAdapter().getCount());
		scrivi(c, R.id.boxTesto, testo);
		c.findViewById(R.id.btPosta).performClick();
		aspettaAlert("Commento Aggiunto");
		// The posted comment is added after the existing one, at row 1.
		aspetta(() -> lista.getAdapter().getCount() == 2);
		View riga = lista.getAdapter().getView(1, null, lista);
		assertEquals(testo, ((TextView) riga.findViewById(R.id.testo)).getText().toString());
	}

	/** "Posta" with an empty box: the server refuses, so no comment is added and none is confirmed. */
	private static void commentoVuoto(Activity c) {
		ListView lista = elenco(c, R.id.listaCommenti);
		c.findViewById(R.id.btPosta).performClick();
		nessunAlert("Commento Aggiunto");
		// The list keeps its single comment.
		assertEquals(1, lista.getAdapter().getCount());
	}

	/** Long-presses the only comment row, picks "Elimina commento" from the context menu and waits for the reload. */
	private static ListView eliminaCommento(Activity c) {
		ListView lista = elenco(c, R.id.listaCommenti);
		assertEquals(1, lista.getAdapter().getCount());
		// Row views exist only after layout, so the test waits for the child before long-pressing
		// it.
		aspetta(() -> lista.getChildCount() == 1);
		assertTrue(lista.getChildAt(0).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The context menu's first entry must be the delete action.
		assertEquals("Elimina commento", String.valueOf(menu.getListView().getAdapter().getItem(0)));
		ListAdapter prima = lista.getAdapter();
		shadowOf(menu).clickOnItem(0);
		// A refused delete leaves the count at one, so the reload is detected by a new adapter
		// instead of by the count.
		aspetta(() -> lista.getAdapter() != prima);
		return lista;
	}

	/** Attachments list → first row → ApriAllegato shows the stand-in's image (16×16). */
	private static void apriImmagine(AllegatiSegnalazione allegati, String titolo) {
		ListView lista = elenco(allegati, R.id.listaFoto);
		assertEquals(1, lista.getAdapter().getCount());
		View riga = lista.getAdapter().getView(0, null, lista);
		assertEquals(titolo, ((TextView) riga.findViewById(R.id.titolo)).getText().toString());
		tocca(lista, 0);
		ApriAllegato apri = apriProssima(allegati, ApriAllegato.class);
		ImageView foto = (ImageView) apri.findViewById(R.id.immagineAllegato);
		aspetta(() -> foto.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) foto.getDrawable()).getBitmap() != null);
		// A width of 16 confirms that the downloaded image was decoded and shown.
		assertEquals(16, ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth());
	}
}
