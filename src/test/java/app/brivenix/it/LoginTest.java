/*
 * Drives login, registration and Facebook sign-in through Robolectric against the server inherited
 * from ConServer. Each test checks what the flow leaves behind: shared preferences, the alert
 * title, the server's outgoing mail list or the next started activity. The registration test runs
 * its steps in a fixed order, so the same account is tried before and after its activation link is
 * followed.
 */
package app.brivenix.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivenix.it.R;
import com.facebook.AccessToken;
import com.facebook.Session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends ConServer {

	@Test
	public void accessoConCredenzialiGiuste() {
		MenuPrincipale menu = accedi("mario.rossi@example.it", "mario123");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The empty default means a missing session key fails the check just as an empty one does.
		assertFalse(prefs.getString("sessionkeySalv", "").isEmpty());
		assertEquals("Mario", prefs.getString("nomeSalv", ""));
		aspetta(() -> testo(menu, R.id.textNomeUtente).contains("Mario"));
	}

	@Test
	public void passwordSbagliata() {
		Login login = avviaApp();
		scriviCredenziali(login, "mario.rossi@example.it", "sbagliata");
		assertEquals("Impossibile effettuare l'accesso", alert());
		// A refused login must not move on, so no activity may be queued after Login.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registrazioneAttivazioneEAccesso() throws Exception {
		Login login = avviaApp();
		login.findViewById(R.id.btRegistrati).performClick();
		Registrati reg = apriProssima(login, Registrati.class);
		compila(reg, "nuovo@example.it", "segreta1", "segreta1");
		// The registration mail is produced after the click returns, so the test waits for exactly
		// one message before reading its link.
		aspetta(() -> server.getPosta().size() == 1);
		String link = server.getPosta().get(0).link;
		assertTrue(link.startsWith("http://beta.residence-app.example/register.php?t="));
		assertEquals("Registrazione Effettuata!", alert());

		// before the link is followed the account can't log in
		scriviCredenziali(login, "nuovo@example.it", "segreta1");
		assertEquals("Impossibile effettuare l'accesso", alert());

		// the link, followed through the same proxy setting the app uses
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new URL(link).openStream()))) {
			r.readLine();
		}
		// a new user belongs to no condominio yet: the main menu sends them back to Login
		Login dopo = avviaApp();
		scriviCredenziali(dopo, "nuovo@example.it", "segreta1");
		// The inner call expects the menu after login; the outer call expects Login again, started
		// from that menu.
		apriProssima(apriProssima(dopo, MenuPrincipale.class), Login.class);
	}

	@Test
	public void confermaDiversaNonInviaNulla() {
		// Registrati is started directly by intent instead of through Login's button, since only
		// the form is under test.
		Registrati reg = apri(new android.content.Intent(RuntimeEnvironment.getApplication(), Registrati.class));
		compila(reg, "altro@example.it", "segreta1", "segreta2");
		assertEquals("Password Non Corrispondenti", alert());
		// Mismatched passwords are refused before anything is sent, so no mail may exist.
		assertTrue(server.getPosta().isEmpty());
	}

	@Test
	public void emailGiaUsata() {
		Registrati reg = apri(new android.content.Intent(RuntimeEnvironment.getApplication(), Registrati.class));
		compila(reg, "laura.bianchi@example.it", "segreta1", "segreta1");
		assertEquals("Impossibile Registrare Account", alert());
		assertTrue(server.getPosta().isEmpty());
	}

	@Test
	public void accessoConFacebook() {
		Login login = avviaApp();
		// The session is opened from a ready-made token with the "email" permission, so no
		// Facebook screen runs; the test expects this token to sign in as Giuseppe.
		Session aperta = Session.openActiveSessionWithAccessToken(login,
				AccessToken.createFromExistingAccessToken("fbtoken-giuseppe", null, null, null, Arrays.asList("email")),
				null);
		assertTrue(aperta.isOpened());
		// the result of Facebook's login activity comes back to Login
		login.onActivityResult(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, android.app.Activity.RESULT_OK, null);
		apriProssima(login, MenuPrincipale.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals("Giuseppe", prefs.getString("nomeSalv", ""));
	}

	/**
	 * First and last name are fixed, so only email, password and confirmation differ between the
	 * tests that use this.
	 */
	private static void compila(Registrati reg, String email, String password, String conferma) {
		scrivi(reg, R.id.boxNome, "Nuovo");
		scrivi(reg, R.id.boxCognome, "Utente");
		scrivi(reg, R.id.boxEmail, email);
		scrivi(reg, R.id.boxPassword, password);
		scrivi(reg, R.id.boxConfermaPassword, conferma);
		reg.findViewById(R.id.btConferma).performClick();
	}
}
