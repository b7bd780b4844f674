package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brivenix.it.R;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Schermata di login dell'applicazione
 **/
@SuppressWarnings("deprecation")
public class Login extends SherlockFragmentActivity
{

	/**
	 * Visto che questa è la schermata di login andiamo ad inizializzare tutte
	 * le variabili di sessione
	 */

	// variabili Facebook
	private static final String TAG = "LoginActivity";
	private static final String URL_PREFIX_FRIENDS = "https://graph.facebook.com/me/friends?access_token=";

	private String token;

	private UiLifecycleHelper uiHelper;

	LoginButton authButton;

	// oggetto che serve a Facebook per notificare eventuali cambiamenti di
	// stato
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	// dati dell'utente
	String nome;
	String cognome;
	String email;
	String password;

	// Utilizzate per la chiamata RPC.getBrivenixRichiestaRPC()
	static Session session;
	/**
	 * These static fields are shared by every Login instance and are set once when the class is
	 * loaded.
	 */
	static String LINK = RPC.getServerURI();
	static HttpClient androidClient = RPC.getClient();
	String chiaveDiSessione;
	Boolean admin;
	String errore;
	String idC;
	String id;
	String idCondomino;
	String idFornitore;
	String idAmministratore;
	String urlAvatar;
	String result;

	int numCondominioCorrente;

	/**
	 * The value is in milliseconds: 10000 ms = 10 s.
	 */
	int TIMEOUT_MILLISEC = 10000; // = 10 seconds

	protected static String EXTRA_NOME;

	protected static String EXTRA_AVATAR;

	/** The finestra di caricamento. */
	private ProgressDialog finestraDiCaricamento;

	/**
	 * Oggetto che serve a Facebook per notificare i cambiamenti di stato
	 * della sessione
	 **/
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * bottoni della schermata di Login Sono dei bottoni grafici, ma in background
	 * fanno partire due activity (Registrati e MenuPrincipale)
	 ***/
	Button pulsanteLogin;
	Button pulsanteRegistrati;

	/** Le due caselle di testo per l'inserimento di username e password **/
	EditText boxUserEmail;
	EditText boxUserPassword;

	// Controlla se l'applicazione è attiva
	private boolean isResumed = false;


	/**
	 * L'activity del Login viene costruita quando si preme sull'icona
	 * dell'applicazione; la StrictMode policy permette l'accesso alla rete
	 * nel main thread
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		
		// Chiamo il super di onCreate
		super.onCreate(savedInstanceState);

		// segnala nel log l'extra EXIT
		if(getIntent().getBooleanExtra("EXIT", true)){
			Log.d("EXIT","true");
		}
		
		/**
		 * cambia le policy per accedere alla rete (immagini, json,ecc ecc),
		 * brivenix si blocca finchè i dati non vengono trovati
		 */
		// (si può vedere il StrictMode come una classe che ci permette di
		// creare politiche/regole ad esempio per i threads, abbiamo detto che
		// vogliamo che tutte le connessioni alla rete vengano permesse, per usi
		// più moderati si possono utilizzare regole standard)
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// login() runs its network request on the AsyncTask's worker thread and
		// startSessionFacebook() on a thread started from onActivityResult.
		StrictMode.setThreadPolicy(policy);

		/**
		 * diamo la forma alla schermata di login (logo, bottone di login di
		 * Facebook, tasti per login o registrazione, box per l'inserimento di
		 * username e password)
		 * **/
		setContentView(R.layout.login_registra);

		// inizializza la casella di testo per l'lusername
		boxUserEmail = (EditText) findViewById(R.id.boxEmail);
		boxUserEmail.setTextColor(Color.BLACK);

		// Metto il focus sulla casella dell'email
		boxUserEmail.requestFocus();
		// Inizializza la casella di testo per la password
		boxUserPassword = (EditText) findViewById(R.id.boxPassword);
		boxUserPassword.setTextColor(Color.BLACK);
		boxUserPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// alla pressione di "Fine" sulla tastiera parte il login
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					// Pressing "Done" on the password keyboard and tapping the login button both
					// start the same task. Each press starts a new one.
					new InvocazioneAsincrona().execute();

					handled = true;
				}
				return handled;
			}
		});

		// Iniziallizza i bottoni di login
		pulsanteLogin = (Button) findViewById(R.id.btLogin);
		
		// Inizializza i bottoni di registrazione
		pulsanteRegistrati = (Button) findViewById(R.id.btRegistrati);

		// listener dei bottoni
		pulsanteLogin.setOnClickListener(mLoginListener);

		pulsanteRegistrati.setOnClickListener(mRegistratiListener);

		// Bottone di login di Facebook
		authButton = (LoginButton) findViewById(R.id.login_button);
		// permessi di lettura richiesti a Facebook
		authButton.setReadPermissions(Arrays.asList("basic_info", "email"));

		// The helper must be given every lifecycle event (create, resume, pause, activity result,
		// save state, destroy). Each of those methods forwards to it, and it drives the callback
		// above.
		uiHelper = new UiLifecycleHelper(this, callback);

		uiHelper.onCreate(savedInstanceState);
		
	}

	// listener per ogni singolo bottone:
	// -listener bottone Registrati
	View.OnClickListener mRegistratiListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The background is changed only when the click really comes from this button; the
			// Intent is started for any view using this listener.
			if (v == pulsanteRegistrati) {
				pulsanteRegistrati.setBackgroundResource(R.drawable.bottone_verde_cliccato);
			}
			Intent registrati = new Intent(Login.this, Registrati.class);
			startActivity(registrati);
		}
	};

	// -listener bottone Login
	View.OnClickListener mLoginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == pulsanteLogin) {
				pulsanteLogin.setBackgroundResource(R.drawable.bottone_verde_cliccato);
			}
			// avvia il login con la finestra di caricamento
			new InvocazioneAsincrona().execute();

		}
	};

	/**
	 * Cosa accade quando abbandono l'activity Login
	 * */
	public void onPause() {

		super.onPause();

		// registro il fatto che l'activity Login non è running
		isResumed = false;
		uiHelper.onPause();
		// Rende uniforme il colore del bottone (quando lo si clicca diventa
		// scuro)
		pulsanteRegistrati.setBackgroundResource(R.drawable.bottone_verde);

	}
	
	@Override
	public void onResume() {
		super.onResume();

		isResumed = true;

		// The static session field is overwritten here and in onActivityResult with whatever
		// session is currently active.
		session = Session.getActiveSession();
		// The state is logged only when a Facebook session exists and a cached token can reopen
		// it. Otherwise nothing is reported on resume.
		if (session != null && (Session.openActiveSessionFromCache(this) != null)) {

			// Nel caso in cui la sessione è già stata creata e aperta ne
			// registra lo stato nel log
			onSessionStateChange(session, session.getState(), null);
		}
		uiHelper.onResume();
	}
			

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * Riceve il risultato del login di Facebook e avvia la sessione sul server
	 * **/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The active session must receive the result first, so that it can complete the Facebook
		// login. Only after that are the session and its token read from it.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		session = Session.getActiveSession();

		uiHelper.onActivityResult(requestCode, resultCode, data);

		// The token is read from the session that onActivityResult just updated. The server
		// session is started only while that Facebook session is not closed.
		if (session != null) {
			token = session.getAccessToken();

			if (!session.isClosed()) {
				// The server session is started on a worker thread; startSessionFacebook posts its
				// alerts and the opening of the main menu to the UI thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							startSessionFacebook(token);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			Log.i(TAG, "Logged in...");
		} else if (state.isClosed()) {
			Log.i(TAG, "Logged out...");
		}
	}

	/**
	 * Aggiorna i click sul tasto authButton
	 */
	private void updateView() {
		Session session = Session.getActiveSession();
		// The listener is swapped on each state change, so the same button logs out when a session
		// is open and logs in otherwise.
		if (session.isOpened()) {
			// Se l'utente ha già effettuato il login allora all'evento onClick()
			// evoca la funzione onClickLogout()
			authButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onClickLogout();
				}
			});
		} else {
			// Se non ha effettuato il login ancora allora all'evento Onclick()
			// chiama la funzione onClickLogin()
			authButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onClickLogin();
				}
			});
		}
	}

	/**
	 * Riapre una sessione chiusa o apre una nuova sessione
	 */
	private void onClickLogin() {
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed is still usable and is opened for read. A
		// closed or already opened one is replaced by a new active session.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
		} else {
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	/**
	 * Chiude la sessione
	 */

	private void onClickLogout() {
		Session session = Session.getActiveSession();
		// closeAndClearTokenInformation also drops the cached token, so onResume will not reopen
		// it from cache.
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}

	/**
	 * Esegue il login sul server con email e password
	 */
	public void login() {

		String idClient;
		boolean loggato = true;
		boolean sessioneSalvata = false;

		try {
			String cancellaCache = "1";
			idClient = "ANDROID";

			JSONArray parametri = new JSONArray();
			// The params are positional. The order is empty string, email, password, cache flag,
			// client id, and reordering them changes the meaning of the startSession call.
			parametri.put("");
			parametri.put(email);
			parametri.put(password);
			parametri.put(cancellaCache);
			parametri.put(idClient);

			JSONObject oggett = new JSONObject();
			oggett.put("method", "startSession");
			oggett.put("params", parametri);
			oggett.put("id", 1);

			System.out.println("Caricamento parametri nell'oggetto JSon effettuato\n");

			// istanzio l'oggetto capace di instaurare una connessione remota
			// con il server, da quest'oggetto poi carpisco l'inputStream dei
			// dati che il server rimanda indietro
			try {
				// Uttilizzo RPC.getBrivenixRichiestaRPC(invia la richiesta al
				// Server e ritorna la risposta)
				HttpPost richiestaLogin = RPC.getBrivenixRichiestaRPC(oggett);

				System.out.println("\n prima di controllo risposta");


				HttpResponse response = androidClient.execute(richiestaLogin);
							
				/**
				 * Trasformo l'oggetto response in un inputStream con cui
				 * recuperare la risposta
				 */
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				/** Mi segno lo stato della mia comunicazione con il server **/
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);

				// Se il server mi restituisce uno stream apro e faccio i test
				// sulla risposta ottenuta
				if (response != null) {

					BufferedReader reader = null;
					StringBuilder builder = null;
					String line;

					/*
					 * si recupera la lettura di tutta la risposta JSon
					 */

					// legge la risposta riga per riga
					reader = new BufferedReader(new InputStreamReader(is));
					builder = new StringBuilder();

					// lo stream viene chiuso nel finally
					try {
						while ((line = reader.readLine()) != null) {
							// readLine strips line endings, so a newline is added back. JSON
							// ignores it, but the text fed to the tokener keeps the reply's line
							// structure.
							builder.append(line + "\n");
						}

						JSONTokener tokener = new JSONTokener(builder.toString());
						JSONObject finalResult = new JSONObject(tokener);

						// getString throws JSONException when the key is missing. So all of "id",
						// "error" and "result" must be present in the reply, or the rest of the
						// method is skipped with no alert.
						idC = finalResult.getString("id");

						errore = finalResult.getString("error");

						result = finalResult.getString("result");

						// This compares the server's exact error text, so any change in wording or
						// case skips the credentials alert.
						if (errore.equals("Credenziali non valide")) {
							runOnUiThread(new Runnable() {
								public void run() {
									Alerts.NotificaCredenzialiNonValide(Login.this);
								}
							});
						}

						// When the server reports an error, "result" is usually not an object, so
						// this getJSONObject throws JSONException. That exception skips the
						// IOException catch, runs the finally, and ends in the Throwable catch,
						// which only prints the stack trace. For bad credentials the only thing
						// the user sees is the alert raised just above.
						JSONObject resultJsonLogin = finalResult.getJSONObject("result");
						/**
						 * prelevo il parametro "nome di battezzo" per porterlo
						 * qua in Java
						 **/
						nome = resultJsonLogin.getString("firstname");

						SharedPreferences nomeSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor nomeSalvEditor = nomeSalv.edit();
						nomeSalvEditor.putString("nomeSalv", nome);
						// commit() writes synchronously; every saved value goes to the default
						// preferences, where other screens read it by these key names.
						nomeSalvEditor.commit();

						cognome = resultJsonLogin.getString("lastname");

						SharedPreferences cognomeSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor cognomeSalvEditor = cognomeSalv.edit();
						cognomeSalvEditor.putString("cognomeSalv", cognome);
						cognomeSalvEditor.commit();

						id = resultJsonLogin.getString("id");
						// segna l'id e lo conserva tra i dati persistenti di
						// Android
						SharedPreferences idSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor idSalvEditor = idSalv.edit();
						idSalvEditor.putString("idSalv", id);
						idSalvEditor.commit();

						
						/** Prende l'idCondomino * */
						idCondomino = resultJsonLogin.getString("idCondomino");

						SharedPreferences idCondominoSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor idCondominoSalvEditor = idCondominoSalv.edit();
						idCondominoSalvEditor.putString("idCondominoSalv", idCondomino);
						idCondominoSalvEditor.commit();

						/** Prendo l'idAmministratore **/
						idAmministratore = resultJsonLogin.getString("idAmministratore");

						SharedPreferences idAmministratoreSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor idAministratoreSalvEditor = idAmministratoreSalv.edit();
						idAministratoreSalvEditor.putString("idAmministratoreSalv", idAmministratore);
						idAministratoreSalvEditor.commit();

						/** Prendo l'idFornitore * */
						idFornitore = resultJsonLogin.getString("idFornitore");

						SharedPreferences idFornitoreSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor idFornitoreSalvEditor = idFornitoreSalv.edit();
						idFornitoreSalvEditor.putString("idFornitoreSalv", idFornitore);
						idFornitoreSalvEditor.commit();

						/** PRENDE LA CHIAVE DI SESSIONE * */
						chiaveDiSessione = resultJsonLogin.getString("sessionkey");

						// Salvo la chiave di sessione in SharedPreferences con
						// nome sessionkeySalv
						SharedPreferences sharedPrefSessionKey = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor editorSessionKey = sharedPrefSessionKey.edit();
						editorSessionKey.putString("sessionkeySalv", chiaveDiSessione);
						editorSessionKey.commit();

						/** prende l'url dell'avatar * */
						urlAvatar = resultJsonLogin.getString("urlAvatar");

						// Prendo il link all'immagine e lo salvo in
						// SharedPreferences con nome linkAvatarSalv
						SharedPreferences sharedPrefAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor editorAvatar = sharedPrefAvatar.edit();
						editorAvatar.putString("linkAvatarSalv", urlAvatar);
						editorAvatar.commit();

						// org.json getBoolean accepts a JSON boolean or the strings
						// "true"/"false". Any other value throws and aborts the login.
						admin = Boolean.valueOf(resultJsonLogin.getBoolean("admin"));
						SharedPreferences isAdminSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor isAdminSalvEditor = isAdminSalv.edit();
						isAdminSalvEditor.putBoolean("isAdminSalv", admin);
						isAdminSalvEditor.commit();

						// salvo il numero del condominio corrente
						SharedPreferences numCondominioCorrenteSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor numCondominioCorrenteSalvEditor = numCondominioCorrenteSalv.edit();
						// numCondominioCorrente is saved as it stands. If nothing else has set it,
						// it is the int default 0, so a fresh login also stores 0. The Facebook
						// path sets 0 explicitly before saving.
						numCondominioCorrenteSalvEditor
								.putLong("numCondominioCorrenteSalv", numCondominioCorrente);
						numCondominioCorrenteSalvEditor.commit();

						System.out.println("Variabile GSoN acchiappata wrapper gson:\n" + nome);

						if (chiaveDiSessione != null) {
							sessioneSalvata = true;
							SharedPreferences statoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
							SharedPreferences.Editor statoLoginEditor = statoLogin.edit();
							// The "Loggato" flag is written only when a session key was read. The
							// value written is always true.
							statoLoginEditor.putBoolean("Loggato", sessioneSalvata);
							statoLoginEditor.commit();
						
						}

						/*
						 * I dati vengono controllati su Logcat
						 */

						System.out.println("L'url dell'avatar prelevato e':\n" + urlAvatar);
						System.out.println("Il nome prelevato \ufffd':\n" + nome);

						// loggato is never changed from its initial true in this method, so
						// opening the main menu depends only on sessioneSalvata.
						if (loggato && sessioneSalvata) {
							runOnUiThread(new Runnable() {
								public void run() {
									// Con una chiave di sessione valida apro il menu
									// principale
									Intent benvenuto = new Intent(Login.this, MenuPrincipale.class);
									// Calling finish() before startActivity removes Login from the
									// back stack, so pressing back in MenuPrincipale does not
									// return here.
									finish();
									startActivity(benvenuto);
								}
							});
						} else {

							// altrimenti notifico l'errore
							runOnUiThread(new Runnable() {
								public void run() {
									Alerts.NotificaErroreLogin(Login.this);
								}
							});

						}

					} catch (IOException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								Alerts.NotificaErroreLogin(Login.this);
							}
						});
						e.printStackTrace();
					} finally {
						// The finally closes the response stream on every path out of the read and
						// parse block, including JSONException, before the outer catch handles it.
						try {
							is.close();
						} catch (IOException e) {
							runOnUiThread(new Runnable() {
								public void run() {
									Alerts.NotificaErroreLogin(Login.this);
								}
							});
							e.printStackTrace();
						}
					}

				}
			} catch (ClientProtocolException e) {

				runOnUiThread(new Runnable() {
					public void run() {
						Alerts.NotificaErroreLogin(Login.this);
					}
				});
				e.printStackTrace();
			} catch (IOException e) {

				runOnUiThread(new Runnable() {
					public void run() {
						Alerts.NotificaErroreLogin(Login.this);
					}
				});
				e.printStackTrace();
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Hook per l' "AuthButton" di Facebook. Avvia la sessione sul server con
	 * il token di Facebook
	 * 
	 * @throws JSONException
	 */
	public void startSessionFacebook(String tokenFacebook) throws JSONException {

		String idClient;
		boolean loggato = true;
		boolean sessioneSalvata = false;

		idClient = "ANDROID";

		JSONArray parametri = new JSONArray();
		// Positional params for startSessionFacebook: empty string, Facebook token, client id.
		// This is a different length and order from the startSession call in login().
		parametri.put("");
		parametri.put(tokenFacebook);
		parametri.put(idClient);

		JSONObject oggett = new JSONObject();
		oggett.put("method", "startSessionFacebook");
		oggett.put("params", parametri);
		oggett.put("id", 1);

		System.out.println("Caricamento parametri nell'oggetto JSon effettuato\n");

		// istanzio l'oggetto capace di instaurare una connessione remota
		// con il server, da quest'oggetto poi carpisco l'inputStream dei
		// dati che il server rimanda indietro
		try {
			// Uttilizzo RPC.getBrivenixRichiestaRPC(invia la richiesta al
			// Server e ritorna la risposta)
			HttpPost richiestaLogin = RPC.getBrivenixRichiestaRPC(oggett);

			System.out.println("\n prima di controllo risposta");


			HttpResponse response = androidClient.execute(richiestaLogin);



			/**
			 * Trasformo l'oggetto response in un inputStream con cui
			 * recuperare la risposta
			 */
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			/** Mi segno lo stato della mia comunicazione con il server **/
			StatusLine status = response.getStatusLine();
			int status_code = status.getStatusCode();
			System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);

			// Se il server mi restituisce uno stream apro e faccio i test
			// sulla risposta ottenuta
			if (response != null) {

				BufferedReader reader = null;
				StringBuilder builder = null;
				String line;

				/*
				 * si recupera la lettura di tutta la risposta JSon
				 */

				// legge la risposta riga per riga
				reader = new BufferedReader(new InputStreamReader(is));
				builder = new StringBuilder();

				// lo stream viene chiuso nel finally
				try {
					while ((line = reader.readLine()) != null) {
						builder.append(line + "\n");
					}

					JSONTokener tokener = new JSONTokener(builder.toString());
					JSONObject finalResult = new JSONObject(tokener);

					idC = finalResult.getString("id");

					errore = finalResult.getString("error");

					result = finalResult.getString("result");

					// This is the same exact-text check as in login().
					if (errore.equals("Credenziali non valide")) {
						runOnUiThread(new Runnable() {
							public void run() {
								Alerts.NotificaCredenzialiNonValide(Login.this);
							}
						});
					}

					JSONObject resultJsonLogin = finalResult.getJSONObject("result");
					/**
					 * prelevo il parametro "nome di battezzo" per porterlo
					 * qua in Java
					 **/
					nome = resultJsonLogin.getString("firstname");

					SharedPreferences nomeSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor nomeSalvEditor = nomeSalv.edit();
					nomeSalvEditor.putString("nomeSalv", nome);
					nomeSalvEditor.commit();

					cognome = resultJsonLogin.getString("lastname");

					SharedPreferences cognomeSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor cognomeSalvEditor = cognomeSalv.edit();
					cognomeSalvEditor.putString("cognomeSalv", cognome);
					cognomeSalvEditor.commit();

					id = resultJsonLogin.getString("id");
					// segna l'id e lo conserva tra i dati persistenti di
					// Android
					SharedPreferences idSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor idSalvEditor = idSalv.edit();
					idSalvEditor.putString("idSalv", id);
					idSalvEditor.commit();

					/** Prende l'idCondomino * */
					idCondomino = resultJsonLogin.getString("idCondomino");

					SharedPreferences idCondominoSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor idCondominoSalvEditor = idCondominoSalv.edit();
					idCondominoSalvEditor.putString("idCondominoSalv", idCondomino);
					idCondominoSalvEditor.commit();

					/** Prendo l'idAmministratore **/
					idAmministratore = resultJsonLogin.getString("idAmministratore");

					SharedPreferences idAmministratoreSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor idAministratoreSalvEditor = idAmministratoreSalv.edit();
					idAministratoreSalvEditor.putString("idAmministratoreSalv", idAmministratore);
					idAministratoreSalvEditor.commit();

					/** Prendo l'idFornitore * */
					idFornitore = resultJsonLogin.getString("idFornitore");

					SharedPreferences idFornitoreSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor idFornitoreSalvEditor = idFornitoreSalv.edit();
					idFornitoreSalvEditor.putString("idFornitoreSalv", idFornitore);
					idFornitoreSalvEditor.commit();

					/** PRENDE LA CHIAVE DI SESSIONE * */
					chiaveDiSessione = resultJsonLogin.getString("sessionkey");

					// Salvo la chiave di sessione in SharedPreferences con
					// nome sessionkeySalv
					SharedPreferences sharedPrefSessionKey = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor editorSessionKey = sharedPrefSessionKey.edit();
					editorSessionKey.putString("sessionkeySalv", chiaveDiSessione);
					editorSessionKey.commit();

					/** prende l'url dell'avatar * */
					urlAvatar = resultJsonLogin.getString("urlAvatar");

					// Prendo il link all'immagine e lo salvo in
					// SharedPreferences con nome linkAvatarSalv
					SharedPreferences sharedPrefAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor editorAvatar = sharedPrefAvatar.edit();
					editorAvatar.putString("linkAvatarSalv", urlAvatar);
					editorAvatar.commit();

					admin = Boolean.valueOf(resultJsonLogin.getBoolean("admin"));
					SharedPreferences isAdminSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor isAdminSalvEditor = isAdminSalv.edit();
					isAdminSalvEditor.putBoolean("isAdminSalv", admin);
					isAdminSalvEditor.commit();

					// il condominio corrente riparte da 0
					numCondominioCorrente = 0;
					SharedPreferences numCondominioCorrenteSalv = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor numCondominioCorrenteSalvEditor = numCondominioCorrenteSalv.edit();
					numCondominioCorrenteSalvEditor
							.putLong("numCondominioCorrenteSalv",numCondominioCorrente);
					numCondominioCorrenteSalvEditor.commit();

					System.out.println("Variabile GSoN acchiappata wrapper gson:\n" + nome);

					if (chiaveDiSessione != null) {
						sessioneSalvata = true;
						SharedPreferences statoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor statoLoginEditor = statoLogin.edit();
						statoLoginEditor.putBoolean("Loggato", sessioneSalvata);
						statoLoginEditor.commit();
					}

					/*
					 * I dati vengono controllati su Logcat
					 */

					System.out.println("L'url dell'avatar prelevato e':\n" + urlAvatar);
					System.out.println("Il nome prelevato \ufffd':\n" + nome);

					if (loggato && sessioneSalvata) {

						// Con una chiave di sessione valida apro il menu
						// principale
						runOnUiThread(new Runnable() {
							public void run() {
								Intent benvenuto = new Intent(Login.this, MenuPrincipale.class);
								finish();
								startActivity(benvenuto);
							}
						});
					} else {

						// altrimenti notifico l'errore
						runOnUiThread(new Runnable() {
							public void run() {
								Alerts.NotificaErroreLogin(Login.this);
							}
						});

					}

				} catch (IOException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Alerts.NotificaErroreLogin(Login.this);
						}
					});
					e.printStackTrace();
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								Alerts.NotificaErroreLogin(Login.this);
							}
						});
						e.printStackTrace();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
	public void onBackPressed(){
		// torna alla schermata Home del telefono
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		// Back sends the user to the home screen and leaves this activity in its task instead of
		// finishing it. FLAG_ACTIVITY_NEW_TASK is required to start the launcher from here.
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}


	
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			updateView();
		}

	}

	// Mostra la finestra di caricamento mentre il login viene eseguito in
	// background
	private class InvocazioneAsincrona extends AsyncTask<String,Void,Void>{

		@Override
		protected void onPreExecute() {
			finestraDiCaricamento = new ProgressDialog(Login.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			// Cancelling the dialog only hides it; it does not stop the running login.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();

			/** Prendo i dati nelle caselle di testo **/
			email = boxUserEmail.getText().toString();
			password = boxUserPassword.getText().toString();
		}

		@Override
		protected Void doInBackground(String... strings) {
			try{
				// login() runs its network call on this worker thread; the text boxes are read
				// in onPreExecute, and its alerts and the start of the main menu are posted to
				// the UI thread.
				login();

			}catch(Exception e){
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void params) {
			// Dismisses the dialog that onPreExecute created; both run on the UI thread.
			finestraDiCaricamento.dismiss();
		}
	}


}
