package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * La classe Dettaglio Condomanda visualizza tutte le informazioni della Condomanda selezionata
 */


public class DettagliCondomanda extends SherlockActivity {

	//Sessione Facebook
	static Session session;

	// Classe client HTTP per comunicare con il server
	static HttpClient androidClient = RPC.getClient();

	// variabili UI
	ImageView imProfiloUtente;

	TextView txtNomeAutore;
	TextView txtData;
	TextView txtTitolo;
	EditText boxDescrizione;

	String linkImmagineProfilo;
	String nomeAutore;
	String data;
	String titolo;
	String descrizione;
	static String idCondomanda;
	static String idC;
	String stato;
	String numeroCommenti;
	String numeroAllegati;

	// I bottoni RISPOSTE e ELIMINA
	ImageButton pulsanteCommenti;
	ImageButton pulsanteElimina;

	// Le etichette di descrizione di ciascun bottone
	TextView testoPulsanteCommenti;
	TextView testoPulsanteElimina;

	// Dialog di caricamento
	private ProgressDialog finestraDiCaricamento;

	// Variabili globali per la commucazione con il server
	static String result;
	static String id;
	static String errore;
	static String chiaveDiSessione;

	static boolean richiestaEliminata=false;



	// ELEMENTI PER IL MENU LATERALE
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;

	//LA VOCE "LOGOUT" E "SUGGERIMENTI" NEL MENU DELL'ACTIONBAR
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	//LA VOCE "BUG" NEL MENU DELL'ACTIONBAR
	private static final int BUG_ID = 3;
	//La voce "Info" nel Menu dell'ActionBar
	private static final int INFO_ID = 4;

	
	// METODO ON_CREATE
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//PERMETTE DI EFFETTUARE OPERAZIONI DI RETE NEL THREAD PRINCIPALE
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// Recupera la chiave di sessione
		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// An empty string stands in when no key is saved, so the later null check in logout never
		// sees null from here.
		chiaveDiSessione = prefs1.getString("sessionkeySalv","");

		setContentView(R.layout.apri_condomanda);

		//MENU LATERALE2
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// Set the adapter for the list view
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		// Set the list's click listener
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(
				this,                  /* host Activity */
				mDrawerLayout,         /* DrawerLayout object */
				R.drawable.ic_drawer,  /* nav drawer icon to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description */
				R.string.drawer_close  /* "close drawer" description */
				) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu(); 
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu(); 
			}
		};

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// END MENU

		// Inizializzo i bottoni con i relativi Listener
		pulsanteCommenti = (ImageButton) findViewById(R.id.btCommenti);
		pulsanteCommenti.setOnClickListener(mCommentiListener);
		testoPulsanteCommenti = (TextView) findViewById(R.id.txtRisposte);
		testoPulsanteCommenti.setOnClickListener(mCommentiListener);


		pulsanteElimina = (ImageButton) findViewById(R.id.btElimina);
		pulsanteElimina.setOnClickListener(mEliminaListener);
		testoPulsanteElimina = (TextView) findViewById(R.id.txtElimina);
		testoPulsanteElimina.setOnClickListener(mEliminaListener);
		

		//inizializzo le view con i dati ricevuti dall'intent
		imProfiloUtente = (ImageView) findViewById(R.id.avatar);
		// All extras may be null if the caller omits them; setText then shows an empty field.
		idCondomanda = getIntent().getStringExtra("idPost");
		nomeAutore = getIntent().getStringExtra("autore");
		data = getIntent().getStringExtra("data");
		titolo = getIntent().getStringExtra("titolo");
		linkImmagineProfilo = getIntent().getStringExtra("linkImmagineProfilo");
		numeroCommenti = getIntent().getStringExtra("numeroCommenti");
		numeroAllegati = getIntent().getStringExtra("numeroAllegati");
		descrizione = getIntent().getStringExtra("descrizione");
		

		txtNomeAutore = (TextView) findViewById(R.id.textNome);
		txtNomeAutore.setText(nomeAutore);
		txtData = (TextView) findViewById(R.id.textData);
		txtData.setText(data);
		txtTitolo = (TextView) findViewById(R.id.textTitolo);
		txtTitolo.setText(titolo);
		boxDescrizione = (EditText) findViewById(R.id.boxDescrizione);
		boxDescrizione.setText(descrizione);
	}

	// PASSIAMO ALL'ESECUZIONE DI INVOCAZIONEASINCRONA
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the avatar is downloaded again each time the activity returns
		// to the foreground.
		new InvocazioneAsincrona().execute();
	}

	// AL PAUSE RIATTIVA I BOTTONI CON LA LORO GRAFICA NORMALE
	@Override
	public void onPause() {
		super.onPause();

		// Restores the normal icons, since the click listeners switch them to the pressed graphic
		// before starting another activity.
		pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue);
		pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue);
	}

	//LISTENER DEL BOTTONE DEI COMMENTI
	View.OnClickListener mCommentiListener = new View.OnClickListener() {
		public void onClick(View v) {
			pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue_cliccato);

			// DA QUI RISPOSTECONDOMANDA.JAVA
			idCondomanda = getIntent().getStringExtra("idPost");
			Intent apriRisposte = new Intent(DettagliCondomanda.this, RisposteCondomanda.class);
			// RisposteCondomanda reads the post id from the same "idPost" key this activity
			// receives it under.
			apriRisposte.putExtra("idPost", idCondomanda);
			startActivity(apriRisposte);

		}
	};
	
	//LISTENER DEL BOTTONE DI ELIMINAZIONE
	View.OnClickListener mEliminaListener = new View.OnClickListener() {
		public void onClick(View v) {
			pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue_cliccato);
			idCondomanda = getIntent().getStringExtra("idPost");

			// The call runs on a background thread; the flag is set before the check below,
			// which is posted back to the UI thread, reads it.
			new Thread(new Runnable() {
				public void run() {
					eliminaAvviso(idCondomanda);
					System.out.println("eliminazione commento con codice: " + idCondomanda);
					runOnUiThread(new Runnable() {
						public void run() {
							// eliminaAvviso resets richiestaEliminata before each request, so a
							// failed request is never read as an earlier successful deletion.
							if(richiestaEliminata)
							{
								// DA QUI ELIMINA LA CONDOMANDA E RITORNA AL PADRE (CONDOMANDE.JAVA)
								Intent ritornaCondomande = new Intent(DettagliCondomanda.this, Condomande.class);
								startActivity(ritornaCondomande);
							}else
							Alerts.ErroreEliminazioneCondomanda(DettagliCondomanda.this);
						}
					});
				}
			}).start();


		}
	};
	
	//METODO PER ELIMINARE LA CONDOMANDA
	// Questo metodo invoca delDiscussione sul server per eliminare la condomanda scelta dall'utente
	public static void eliminaAvviso(String idPostDaEliminare) {
		richiestaEliminata=false;
		try {

			JSONArray parametri = new JSONArray();

			// The session key must come first and the post id second, matching the positional
			// params of delDiscussione.
			parametri.put(chiaveDiSessione);
			parametri.put(idPostDaEliminare);

			System.out.println("\n CHIAMO delDiscussione");

			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "delDiscussione");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);

			try {

				org.apache.http.client.methods.HttpPost richiestaListaSegnalazioni;

				richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));

				org.apache.http.HttpResponse response= androidClient.execute(richiestaListaSegnalazioni);
				org.apache.http.HttpEntity entity= response.getEntity();

				InputStream is= entity.getContent();

				final org.apache.http.StatusLine status= response.getStatusLine();

				int status_code= status.getStatusCode();

				System.out.println("Lo stato della comunicazione delDiscussione e' " +status+" codice di stato " +status_code);

				// response was already dereferenced above, so a null response would have thrown
				// before reaching this check.
				if(response != null) {

					BufferedReader reader= new BufferedReader(new InputStreamReader(is));

					StringBuilder sb= new StringBuilder();

					String line= null;

					try {

						while ((line= reader.readLine()) != null) {

							sb.append(line + "\n");
						}

						JSONTokener tokener= new JSONTokener(sb.toString());

						JSONObject rispostaRichiestaEseguita= new JSONObject(tokener);

						System.out.println("\n L'array catturato dopo la richiesta di eliminazione della condomanda \ufffd " +rispostaRichiestaEseguita.toString());

						// getString throws if "result" is missing, so a reply without it skips the
						// flag update and falls to the Throwable handler.
						result= rispostaRichiestaEseguita.getString("result");

						JSONObject obj= new JSONObject(sb.toString());

						// RECUPERIAMO ID, ERRORE E RISULTATO DALLA RISPOSTA DEL SERVER
						id= obj.getString("id");
						// getString also throws when "id" or "error" is absent, which likewise
						// leaves richiestaEliminata false.
						errore= obj.getString("error");
						result= obj.getString("result");
						
						// Only the exact string "OK" counts as success; any other value, including
						// different case, marks the deletion as failed.
						if(result.equals("OK")){
							richiestaEliminata=true;
						}
						else{
							richiestaEliminata=false;
						}
						
						
						System.out.println("L'id della condomanda prelevato e':\n" +idCondomanda);
						
					} catch (IOException e) {

						e.printStackTrace();

					} finally {

						try {
							is.close();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}


				}  

			}catch (ClientProtocolException e) {

				e.printStackTrace();

			} catch (IOException e) {

				e.printStackTrace();
			}

		} catch (Throwable t) {

			System.out.println("Errore richiesta di eliminazione della condomanda");
			t.printStackTrace();

		}

	}

	
	//INIZIALIZZA LE COMPONENTI GRAFICHE
	public void inizializzaDati(){

		URL myFileUrl= null;  
		// Connessione per prendere l'immagine dell'avatar dell'utente
		if(linkImmagineProfilo!=null) {


			try {
				myFileUrl= new URL(linkImmagineProfilo);
			} catch (MalformedURLException e) {
				System.out.println("Indirizzo Immagine Avatar Errato");

				e.printStackTrace();
				return;
			}

			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();

				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, which clears the ImageView.
				final Bitmap immagineProfilo = BitmapFactory.decodeStream(is);
				runOnUiThread(new Runnable() {
					public void run() {
						imProfiloUtente.setImageBitmap(immagineProfilo);
					}
				});

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}



	// ************************************************
	// Gestione del menu da pulsante hardware di android
	// ************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);


		// The third argument is the display order, so Info (0), Suggerimenti (1), Segnala Bug (2),
		// Logout (3) appear in that sequence regardless of add order.
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0','s');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1','b');

		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case LOGOUT_ID:
		{ 
			// Every editor points at the same default preferences; the first clear() is committed
			// and empties them all, then the commit below stores the logged-out flag.
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaStatoLogin.clear().commit();
			SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear();
			SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear();
			SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear();
			SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear();
			SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear();
			SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();


			//eseguiamo il logout da facebook
			session = Session.getActiveSession();
			if (session != null) {

				session.closeAndClearTokenInformation();
			} else {

				// When no session is active, one restored from the token cache is also closed so
				// the Facebook token is removed.
				session = Session.openActiveSessionFromCache(getApplicationContext());

				if (session != null) {

					session.closeAndClearTokenInformation();

				}
			} 

			// The key read in onCreate defaults to "", never null, so this branch always runs.
			if(chiaveDiSessione != null) {

				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();

			}
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
		} 

		return true;
		
		case SUGGERIMENTI_ID: {

			Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);

			startActivity(areaSuggerimenti);

			return true;
		}
		case BUG_ID: {

			Intent segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);

			return true;
		}
		
		case INFO_ID: {
			Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);

			return true;
		}
		case android.R.id.home: {
			// The home button toggles the drawer instead of navigating up.
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {

				mDrawerLayout.closeDrawer(mDrawerList);

			} else {

				mDrawerLayout.openDrawer(mDrawerList);
			} 
			return true;
		}
		default: 
			return super.onOptionsItemSelected(item);
		}
	}

	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			finestraDiCaricamento = new ProgressDialog(DettagliCondomanda.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}

		@Override
		protected Void doInBackground(String... strings) {
			try {
				// The download in inizializzaDati runs here in the background; only the
				// bitmap is posted back to the UI thread.
				inizializzaDati();

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {

			finestraDiCaricamento.dismiss();
		}
	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	private void selectItem(int position) {

		// Positions must follow the order of R.array.titoli; a position past 11 opens nothing but
		// still closes the drawer.
		switch (position) {
		case 0:
			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i);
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
			Intent i7 = new Intent(getApplicationContext(), RicercaCondominio.class);
			startActivity(i7);
			break;
		case 8:
			Intent i8 = new Intent(getApplicationContext(), RicercaFornitore.class);
			startActivity(i8);
			break;
		case 9:
			Intent i9 = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i9);
			break;
		case 10:
			Intent iN = new Intent(getApplicationContext(), Condomande.class);
			startActivity(iN);
			break;
		case 11: 
			Intent i10 = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i10);
			break;
		}

		// Uncheck the selected item and close the drawer
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	// Sync the toggle state after onRestoreInstanceState has occurred.
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Must run after the drawer state is restored, otherwise the toggle icon can show the
		// wrong open/closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title){
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override  
	public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);  
		// Pass any configuration change to the drawer toggls  
		mDrawerToggle.onConfigurationChanged(newConfig);  
	}

	@Override 
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	//*********************************************
	//               FINE MENU
	//*********************************************
}
