/*
 * An Android screen for editing a condominium's details and sending them to the server. onCreate
 * fills the form from the launching Intent's extras and sets up a side drawer and action bar
 * toggle. The edit button copies the form into instance fields on the UI thread, then starts a
 * worker thread that runs aggiornaCondominio; that method reads those same fields and posts an
 * "updateCondominio" request. Results come back to the UI thread as alerts. The drawer and options
 * menu open other screens, and Logout wipes the default shared preferences and any Facebook
 * session before opening Login.
 */
package app.brivenix.it;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ModificaCondominio extends SherlockActivity {
	/**
	 * Item ids count up from Menu.FIRST; the order argument in onCreateOptionsMenu, not these ids,
	 * sets how the items are listed.
	 */
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int INFO_ID = Menu.FIRST + 3;
	/**
	 * Static, so every instance of this screen shares one value, and the newest onCreate
	 * overwrites it; aggiornaCondominio sends it as the condominium to update.
	 */
	static String idCondominio;
	String nomeCondominio;
	String indirizzo;
	String citta;
	String CAP;
	String provincia;
	String nazione;
	String chiaveDiSessione;
	String idUtente;
	String errore;
	String result;
	String idC;
	String descrizione;
	private String[] titolimenu;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * Created once when the class loads and reused for every update request this screen sends.
	 */
	static HttpClient androidClient = RPC.getClient();

	boolean richiestaOk = false;
	boolean sessioneSalvata = false;
	String latitudine = "";
	String longitudine = "";
	Boolean sonoAmministratore;
	static Session session;
	String codiceFiscale;

	private EditText tboxNomeCondominio;
	private EditText tboxCodiceFiscale;
	private EditText tboxIndirizzo;
	private EditText tboxCitta;
	private EditText tboxCAP;
	private EditText tboxProvincia;
	private EditText tboxNazione;
	private EditText tboxDescrizione;
	private Button pulsanteModificaCondominio;
	private Button pulsanteAnnulla;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Permitting everything on this thread, as in the sibling screens; aggiornaCondominio runs
		// its HTTP call on a background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.modifica_condominio);
		tboxNomeCondominio = (EditText) findViewById(R.id.tboxNomeCondominio);
		tboxCodiceFiscale = (EditText) findViewById(R.id.tboxCodiceFiscale);
		tboxIndirizzo = (EditText) findViewById(R.id.tboxIndirizzo);
		tboxCitta = (EditText) findViewById(R.id.tboxCitta);
		tboxCAP = (EditText) findViewById(R.id.tboxCAP);
		tboxProvincia = (EditText) findViewById(R.id.tboxProvincia);
		tboxNazione = (EditText) findViewById(R.id.tboxNazione);
		tboxDescrizione = (EditText) findViewById(R.id.tboxDescrizione);
		pulsanteModificaCondominio = (Button) findViewById(R.id.btModifica);
		pulsanteModificaCondominio
				.setOnClickListener(mModificaCondominioListener);
		pulsanteAnnulla = (Button) findViewById(R.id.btAnnulla);
		pulsanteAnnulla.setOnClickListener(mPulisciListener);

		// Both titles start as the activity title; the drawer callbacks swap between them, so they
		// differ only after setTitle changes mTitle.
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}
		};
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// A missing extra gives null here, and the fields below are filled from these values; the
		// fiscal-code box is not among them and starts empty.
		idCondominio = getIntent().getStringExtra("idCondominio");
		nomeCondominio = getIntent().getStringExtra("nomeCondominio");
		indirizzo = getIntent().getStringExtra("indirizzo");
		citta = getIntent().getStringExtra("citta");
		CAP = getIntent().getStringExtra("CAP");
		provincia = getIntent().getStringExtra("provincia");
		nazione = getIntent().getStringExtra("nazione");
		descrizione = getIntent().getStringExtra("descrizione");

		tboxNomeCondominio.setText(nomeCondominio);
		tboxIndirizzo.setText(indirizzo);
		tboxCitta.setText(citta);
		tboxCAP.setText(CAP);
		tboxProvincia.setText(provincia);
		tboxNazione.setText(nazione);
		tboxDescrizione.setText(descrizione);
	}

	/**
	 * Views are read here on the UI thread, and only the copied strings are used by the worker
	 * thread. Each click starts a new thread, so repeated clicks send repeated requests.
	 */
	View.OnClickListener mModificaCondominioListener = new View.OnClickListener() {
		public void onClick(View v) {
			nomeCondominio = tboxNomeCondominio.getText().toString();
			codiceFiscale = tboxCodiceFiscale.getText().toString();
			indirizzo = tboxIndirizzo.getText().toString();
			citta = tboxCitta.getText().toString();
			CAP = tboxCAP.getText().toString();
			provincia = tboxProvincia.getText().toString();
			nazione = tboxNazione.getText().toString();
			descrizione = tboxDescrizione.getText().toString();

			new Thread(new Runnable() {
				public void run() {
					aggiornaCondominio();
				}
			}).start();
		}
	};

	/**
	 * Opens the ModificaCondomini screen; the form's contents are not sent.
	 */
	View.OnClickListener mPulisciListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(),
					ModificaCondomini.class);
			startActivity(i);
		}
	};

	/**
	 * Shows the failure notice; posted when the update cannot reach the server or read its reply,
	 * or fails in any other way.
	 */
	Runnable mostraErrore = new Runnable() {
		public void run() {
			Alerts.NotificaErroreModificaCondominio(ModificaCondominio.this);
		}
	};

	/**
	 * Sends the form fields, read by the click, in one updateCondominio call with the stored
	 * session key, and posts a success or failure alert from the reply's "error" member, or the
	 * failure notice when no reply is read.
	 */
	public void aggiornaCondominio() {
		// This outer catch of Throwable also handles JSONException from the put and getString
		// calls and any runtime error, such as a reply with no entity. It shows the failure notice
		// without printing the stack trace.
		try {
			// The session key and user id come from the default preferences, with "" when a key is
			// absent, for example after Logout has cleared them.
			chiaveDiSessione = (PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).getString(
							"sessionkeySalv", ""));
			idUtente = (PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).getString("idSalv", ""));

			// creo il JSONArray da inviare al server
			JSONArray parametri = new JSONArray();
			parametri.put(chiaveDiSessione);
			parametri.put(idCondominio);
			parametri.put(nomeCondominio);
			parametri.put(indirizzo);
			parametri.put(citta);
			parametri.put(CAP);
			parametri.put(provincia);
			parametri.put(nazione);
			parametri.put(latitudine);
			parametri.put(longitudine);
			parametri.put(sonoAmministratore);
			parametri.put(descrizione);
			parametri.put(codiceFiscale);

			// Envelope with the method name, the positional params and a fixed id of 1.
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "updateCondominio");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);

			
			HttpPost schedaUtente;
			try {
				schedaUtente = RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
				// Runs synchronously on the worker thread; network failures surface as the
				// IOException caught below.
				HttpResponse response = androidClient.execute(schedaUtente);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				StatusLine status = response.getStatusLine();
				// The status code is only logged, so a non-success reply still goes on to be
				// parsed as JSON.
				int status_code = status.getStatusCode();

				System.out.println("Lo stato della comunicazione e' " + status
						+ " codice di stato " + status_code);
				if (response != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;

					// Set as soon as a response exists, before its body is read or parsed.
					richiestaOk=true;

					try {

						// Each line is rejoined with "\n"; the extra newlines do not change how
						// the JSON is parsed.
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}

						// creo l'oggetto JSON dalla risposta
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(
								tokener);
						System.out
								.println("\n L'array catturato dopo la richiesta di creazione del condominio \ufffd "+rispostaRichiestaEseguita.toString());
						/**
						 * estraggo l'id
						 */
						idC = rispostaRichiestaEseguita.getString("id");
						// getString throws JSONException when a member is missing, which sends
						// control to the outer catch and the failure notice. A JSON null in
						// "error" comes back as the text "null", so with
						// {"id":1,"error":null,"result":...} the success alert is shown, while any
						// other error value shows the failure alert.
						errore = rispostaRichiestaEseguita.getString("error");
						result = rispostaRichiestaEseguita.getString("result");

						if (!errore.equals("null")) {
							// Alerts touch the UI, so they are posted from this worker thread with
							// runOnUiThread.
							runOnUiThread(new Runnable() {
								public void run() {
									Alerts.ImpossibileEseguireRichiesta(ModificaCondominio.this);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									Alerts.NotificaModificaCondominio(ModificaCondominio.this);
								}
							});

						}
					} catch (IOException e) {
						e.printStackTrace();
						runOnUiThread(mostraErrore);
					} finally {
						// The stream is closed whether parsing succeeds or throws. A JSONException
						// still passes on to the outer catch after this close.
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (ClientProtocolException e1) {
				// ClientProtocolException is a subclass of IOException, so it must be caught
				// before it; both branches show the same notice.
				e1.printStackTrace();
				runOnUiThread(mostraErrore);
			} catch (IOException e1) {
				e1.printStackTrace();
				runOnUiThread(mostraErrore);
			}

		} catch (Throwable t) {

			runOnUiThread(mostraErrore);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Info (order 0), Suggerimenti (1), Segnala Bug (2) and Logout (3) are listed in that
		// order, each with a numeric and an alphabetic shortcut.
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout")
				.setShortcut('1', 'l');
		menu.add(Menu.NONE, SUGGERIMENTI_ID, 1, "Suggerimenti")
				.setShortcut('0', 's');
		menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug").setShortcut('1',
				'b');
		menu.add(Menu.NONE, INFO_ID, 0, "Info").setShortcut('1', 'i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;
		switch (item.getItemId()) {
		case LOGOUT_ID:
			// cancello le preferenze di accesso dell'utente
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			// clear().commit() removes every key in the default preferences, including
			// sessionkeySalv and idSalv that aggiornaCondominio reads.
			salvaStatoLogin.clear().commit();
			SharedPreferences.Editor salvaNome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			SharedPreferences.Editor salvaCognome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			SharedPreferences.Editor salvaId = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear();
			SharedPreferences.Editor salvaidCondomino = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear();
			SharedPreferences.Editor salvaidAmministratore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear();
			SharedPreferences.Editor salvaidFornitore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear();
			SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear();
			SharedPreferences.Editor salvaURLAvatar = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor salvaIsAdmin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();

			// controllo se è aperta una sessione con Facebook
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			} else {
				session = Session.openActiveSessionFromCache(getApplicationContext());
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
			}
			// se esiste già una chiave di sessione di un utente
			if (chiaveDiSessione != null) {
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
			}
			Intent loginReg = new Intent(ModificaCondominio.this, Login.class);
			startActivity(loginReg);

			result = true;

			break;
		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(ModificaCondominio.this,
					Suggerimenti.class);
			startActivity(areaSuggerimenti);
			result = true;
			break;
		case BUG_ID:
			Intent segnalaBug = new Intent(ModificaCondominio.this,
					SegnalaBug.class);
			startActivity(segnalaBug);
			result = true;
			break;
		case INFO_ID:
			Intent addIntent = new Intent(ModificaCondominio.this, Info.class);
			startActivity(addIntent);
			result = true;
			break;
		// The action bar home icon opens the drawer when it is closed and closes it when it is
		// open.
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			result = true;
			break;
		default:
			// Other ids, such as clicks handled by ActionBarSherlock itself, go to the superclass,
			// which decides the return value.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Forwards the clicked row's position, which selectItem maps to a screen.
			selectItem(position);
		}
	}

	// selezione del menu
	private void selectItem(int position) {
		// Positions follow the order of the R.array.titoli entries, so reordering that array
		// changes which screen each row opens. A position above 11 starts nothing, but the drawer
		// still closes.
		switch (position) {
		case 0:
			Intent i0 = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i0);
			break;

		case 1:
			Intent i1 = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
			startActivity(i1);
			break;
		case 2:
			Intent i2 = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(i2);
			break;
		case 3:
			Intent i3 = new Intent(getApplicationContext(), RichiesteIntervento.class);
			startActivity(i3);
			break;
		case 4:
			Intent i4 = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(i4);
			break;
		case 5:
			Intent i5 = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(i5);
			break;
		case 6:
			Intent i6 = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(i6);
			break;
		case 7:
			Intent i7 = new Intent(getApplicationContext(),
					RicercaCondominio.class);
			startActivity(i7);
			break;
		case 8:
			Intent i8 = new Intent(getApplicationContext(),
					RicercaFornitore.class);
			startActivity(i8);
			break;
		case 9:
			Intent i9 = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i9);
			break;

		case 10:
			Intent i10 = new Intent(getApplicationContext(),
					Condomande.class);
			startActivity(i10);
			break;

		case 11:
			Intent i11 = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i11);
			break;

		}

		// Clears the selection highlight and closes the drawer after any choice, so returning to
		// this screen shows the drawer closed.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the drawer indicator matches whether the drawer is
		// actually open.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		// Storing the title in mTitle lets onDrawerClosed restore it after the drawer title was
		// shown.
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onConfigurationChanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The toggle must see configuration changes, such as rotation, to keep its indicator
		// correct.
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/* Called whenever we call invalidateOptionsMenu() */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is not altered when the drawer opens or closes; the superclass result is
		// returned as is.
		return super.onPrepareOptionsMenu(menu);
	}

}
