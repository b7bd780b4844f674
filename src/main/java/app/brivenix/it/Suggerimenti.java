package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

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

public class Suggerimenti extends SherlockActivity {

	//Per il menu sopra
	private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST+1;
    private static final int BUG_ID = Menu.FIRST+2;
    private static final int INFO_ID = Menu.FIRST+3;
    
	private ProgressDialog finestraDiCaricamento;

	// per android
	static HttpClient androidClient = RPC.getClient();
	static String chiaveDiSessione;
	static String descrizione;
	static String titolo;
	static Session session;

	// per salvare la risposta del server
	static String result;
	static String idC;
	static String errore;
	
	//dichiarazione variabili pulsanti
	Button pulsanteConferma, pulsanteAnnulla, pulsantePulisci;
	
	//grafica e oggetti activity
	private EditText boxTitolo, boxTesto;
	
 // declino le variabili di cui avrò bisogno per il menu da tendina

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu; // dove conservo i titoli per il menu da
									// tendina generato staticamente

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// consente le chiamate di rete sul thread principale
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Set before any request is sent; the request itself runs on the AsyncTask's
		// background thread.
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.suggerimenti);

		// Both titles start as the activity title; the drawer callbacks switch between them on
		// open and close.
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli); // prendo i
																	// contenuti
																	// della
																	// sezione
																	// array dello
																	// strings.xml
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /*
														 * host Activity
														 */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /*
							 * nav drawer image to replace 'Up' caret
							 */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				// Redraws the action bar menu so it reflects the drawer's new state.
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}
		};
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// fine creazione del menù da tendina

		boxTitolo = (EditText) findViewById(R.id.boxTitoloSuggerimento);
		boxTesto = (EditText) findViewById(R.id.boxDescrizioneSuggerimento);		
		pulsanteConferma = (Button) findViewById(R.id.btConferma);	
		pulsantePulisci=(Button)findViewById(R.id.btPulisci);
		pulsanteAnnulla=(Button)findViewById(R.id.btAnnulla);

	    pulsanteConferma.setOnClickListener(mConfermaListener); // aggiungo il listener del
	    pulsanteAnnulla.setOnClickListener(mAnnullaListener);
	    pulsantePulisci.setOnClickListener(mPulisciListener);	// bottone
		
	}
	

//opero sui pulsanti
	public void onPause(){
		super.onPause();
		
		// Restores the normal button look when leaving the screen, since the click handlers switch
		// to the pressed drawable and do not always switch back.
		pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde);
		pulsanteAnnulla.setBackgroundResource(R.drawable.bottone_verde);
		pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde);
	}

	View.OnClickListener mConfermaListener = new View.OnClickListener() {
	    public void onClick(View v) {	   

		// Title and description are kept in static fields because inviaSuggerimento reads them
		// later from the posted runnable, not from parameters.
		titolo = boxTitolo.getText().toString();
		// The fixed tag is appended to every description, so even an empty text box sends a
		// non-empty description.
		descrizione = boxTesto.getText().toString() + "\n \n \n [Suggerimento inviato dall'app Android]";

	        if(v == pulsanteConferma) {
	        pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde_cliccato);
	        }
		
		InvocazioneAsincrona asyncT = new InvocazioneAsincrona();
		asyncT.execute();
	    }

	};
	
	View.OnClickListener mAnnullaListener = new View.OnClickListener() {
	    public void onClick(View v) {	   
	        if(v == pulsanteAnnulla) {
	        	pulsanteAnnulla.setBackgroundResource(R.drawable.bottone_verde_cliccato);
	        	}
	        // Annulla closes the screen and discards anything typed.
	        Suggerimenti.this.finish();
	        
	    }
	};
	
	View.OnClickListener mPulisciListener = new View.OnClickListener() {
	    public void onClick(View v) {	   
	        if(v == pulsantePulisci) {	        
	        	pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde_cliccato);
	        	}
	        boxTitolo.setText("");
			boxTesto.setText("");
	        // Pulisci resets its own background immediately, unlike Conferma, which stays pressed
	        // until onPause.
	        pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde);
	    }
	};
	
	
	// asynctask per inviare il suggerimento al server centrale di brivenix
		private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

			@Override
			protected void onPreExecute() {

				finestraDiCaricamento = new ProgressDialog(
						Suggerimenti.this);
				finestraDiCaricamento.setMessage("Registrazione in corso....");

				finestraDiCaricamento.setIndeterminate(true);
				// The dialog is cancelable, but cancelling it does not stop the request already
				// running.
				finestraDiCaricamento.setCancelable(true);
				finestraDiCaricamento.show();

			}

			protected Void doInBackground(String... strings) {

				try {
					// The request runs on this background thread; inviaSuggerimento posts its
					// updates to boxTitolo, boxTesto and the alerts to the UI thread.
					inviaSuggerimento();
				} catch (Exception e) {

				}

				return null;
			}

			protected void onPostExecute(Void param) {
				finestraDiCaricamento.dismiss();

			}
		}
	
	/** Shows the failure alert; posted when the server refuses the suggestion, or it cannot reach the server or read its reply. */
	Runnable mostraErrore = new Runnable() {
		public void run() {
			Alerts.ImpossibileEseguireRichiesta(Suggerimenti.this);
		}
	};

	public void inviaSuggerimento() {

		try {
			// inserisco la lista dei parametri da passare al metodo
			
			chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).getString("sessionkeySalv", "");


			JSONArray parametri = new JSONArray();

			// The parameter order is positional for addSuggerimento: session key, title,
			// description, then an empty fourth value.
			parametri.put(chiaveDiSessione); // il nome del paramentro passato
												// e' sessionkey
			parametri.put(titolo);
			parametri.put(descrizione);
			parametri.put("");


			JSONObject chiamataJson = new JSONObject();
			// inserisco nel valore di method il nome della richiesta
			chiamataJson.put("method", "addSuggerimento");
			// inserisco il valore di paramentro nel campo valore del metodo della chiamata
			chiamataJson.put("params", parametri);
			// siccome chiamata json e' un json object allora rappresenterà il valore da passare per id		
			chiamataJson.put("id", LOGOUT_ID);		// tanto l'id serve solo per verifica

			try {

				HttpPost aggiornaSchedaUtente = RPC.getBrivenixRichiestaRPC(chiamataJson);

				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"
						+ chiamataJson.optString("method"));
				// getting the response
				HttpResponse response = androidClient.execute(aggiornaSchedaUtente);
				// Get the response
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				// Questa è a fini di controllo sulla connessione
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione e' " + status
						+ " codice di stato " + status_code);

				// traduco la inputtStream in json object
				if (response != null) {
					
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;

					try {
						while ((line = reader.readLine()) != null) {
							// readLine drops line breaks, so one is added back per line; the JSON
							// parser ignores the extra whitespace.
							sb.append(line + "\n");
						}

						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato \ufffd "
								+ rispostaRichiestaEseguita.toString());

						// getString throws if "id", "error" or "result" is missing; that
						// JSONException is not an IOException, so it skips the inner catches and
						// ends in the outer Throwable handler as a toast.
						idC = rispostaRichiestaEseguita.getString("id");
						errore = rispostaRichiestaEseguita.getString("error");
						result = rispostaRichiestaEseguita.getString("result");

						// The server's "error" field is read with getString, so a JSON null
						// arrives here as the text "null"; only that value counts as success and
						// clears both boxes.
						if (errore.equals("null")) {
							Suggerimenti.this.runOnUiThread(new Runnable() {
								public void run() {
									boxTitolo.setText("");
									boxTesto.setText("");
									Alerts.SuggerimentoInviato(Suggerimenti.this);
								}
							});
							
							
						} else {
							Suggerimenti.this.runOnUiThread(mostraErrore);
						}

					} catch (IOException e) {
						e.printStackTrace();
						runOnUiThread(mostraErrore);
					} finally {
						try {
							// The stream is closed in finally so the shared static client's
							// connection is released even when reading fails.
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (ClientProtocolException e) {

				e.printStackTrace();
				runOnUiThread(mostraErrore);
			} catch (IOException e) {

				e.printStackTrace();
				runOnUiThread(mostraErrore);
			}

			// per catturare eventuali eccezioni generiche
		} catch (Throwable t) {

			final String messaggioErrore = "Richiesta fallita: " + t.toString();
			Suggerimenti.this.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Suggerimenti.this, messaggioErrore,
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
//metodo di supporto alla funzione get e set
	public String fromBooleanToJsonStringBoolean(Boolean bolean) {
		String booleanInString;

		// Note the inverted mapping: true becomes "0" and false becomes "1"; callers rely on this
		// exact encoding.
		if (bolean == true) {
			booleanInString = "0";
		} else {
			booleanInString = "1";
		}
		return booleanInString;
	}
	
	
	//funzioni per gestire il menu a tendina	e actionbar ---------------------------------------------------------------
		/**
		 * The click listner for ListView in the navigation drawer
		 */
		private class DrawerItemClickListener implements ListView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		}
	    
	    
		public boolean onCreateOptionsMenu(Menu menu) {
		    super.onCreateOptionsMenu(menu);
		    
		    // The third argument is the display order, so Info, Suggerimenti, Segnala Bug and
		    // Logout appear in that sequence regardless of the order they are added.
		    MenuItem itemLogout = menu.add(0, LOGOUT_ID, 3, "Logout");
		    itemLogout.setShortcut('1', 'l');
		    
		    MenuItem itemSugg = menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti");
		    itemSugg.setShortcut('0', 's');
		    
		    MenuItem itemBug = menu.add(0, BUG_ID, 2, "Segnala Bug");
		    itemBug.setShortcut('1', 'b');

		    MenuItem itemInfo = menu.add(0, INFO_ID, 0, "Info");
		    itemInfo.setShortcut('1', 'i');
		    
		    return true;
		}

		
		 /* Called whenever we call invalidateOptionsMenu() */
		@Override
		    public boolean onPrepareOptionsMenu(Menu menu) {
		        return super.onPrepareOptionsMenu(menu);
		    }
		 
		/**
		 * Starts the activity for the selected drawer item
		 */
		private void selectItem(int position) {
			// implemento action item di navigazione tra activities, changing the desired activity to be launched
			switch(position){ 
			
			case 0 : Intent i0 = new Intent(getApplicationContext(),
					MenuPrincipale.class); 
				startActivity(i0); break;
		   case 1 : Intent i1 = new Intent(getApplicationContext(),
					DettagliMieiCondomini.class); 
		   		startActivity(i1); break;
		   case 2 : Intent i2 = new Intent(getApplicationContext(),
					Bacheca.class); 
		   		startActivity(i2); break;
			case 3 : Intent i3 = new Intent(getApplicationContext(),
					RichiesteIntervento.class);
					startActivity(i3); break;
			case 4 : Intent i4 = new Intent(getApplicationContext(),
					Avvisi.class); 
					startActivity(i4); break;
			case 5: Intent i5 = new Intent(getApplicationContext(),
					Assemblee.class); 
		   			startActivity(i5); break;
			case 6 : Intent i6 = new Intent(getApplicationContext(),
					CreaCondominio.class); 
					startActivity(i6); break;
			case 7: Intent i7 = new Intent(getApplicationContext(),
					RicercaCondominio.class); 
					startActivity(i7); break;
			case 8 : Intent i8 = new Intent(getApplicationContext(),
					RicercaFornitore.class);
					startActivity(i8); break;			
			case 9 : Intent i9 = new Intent(getApplicationContext(),
					Documenti.class);
					startActivity(i9); break;
			case 10 : Intent i10 = new Intent(getApplicationContext(),
					Condomande.class);
					startActivity(i10); break;
			case 11 : Intent i11 = new Intent(getApplicationContext(),
					MenuContabilita.class);
					startActivity(i11); break;
			}

			// update selected item, then close the drawer
			mDrawerList.setItemChecked(position, false);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
		

		@Override
		protected void onPostCreate(Bundle savedInstanceState) {
			super.onPostCreate(savedInstanceState);
			// Sync the toggle state after onRestoreInstanceState has occurred.
			mDrawerToggle.syncState();
		}
		

		@Override
		public void setTitle(CharSequence title) {
			// Kept in mTitle so onDrawerClosed can restore this title after the drawer shows
			// mDrawerTitle.
			mTitle = title;
			getSupportActionBar().setTitle(mTitle);
		}
		
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Pass any configuration change to the drawer toggles
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	//fine funzioni menu a tendina ---------------------------------------------------------------

		 //-----uso dell'action bar----------------
	    @Override
   		public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
   		    switch (item.getItemId()) {
   		    case LOGOUT_ID:
   				
	          	  // ripulisco la sessione sul disco
       			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
    					.getDefaultSharedPreferences(getBaseContext()).edit();
       			// Each edit() on the same default preferences clears the whole file; the first
       			// editor is committed at once, also storing "Loggato" as false.
       			salvaStatoLogin.clear();
       			salvaStatoLogin.putBoolean("Loggato", false);
       			salvaStatoLogin.commit();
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

	    		session = Session.getActiveSession();

	    			// Closes the Facebook session whether it is already active or can only be
	    			// reopened from the cached token.
	    			if (session != null)
	    				session.closeAndClearTokenInformation();
	    			else {
	    				session = Session.openActiveSessionFromCache(this
	    						.getApplicationContext());
	    				if (session != null)
	    					session.closeAndClearTokenInformation();
	    			}

	    			// chiaveDiSessione is static and set only after a suggestion was sent from
	    			// this screen, so the "Loggato" flag is written again here only in that case.
	    			if (chiaveDiSessione != null) {
	    				salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(
	    						getBaseContext()).edit();
	    				salvaStatoLogin.putBoolean("Loggato", false);
	    				salvaStatoLogin.commit();
	    			}
	      	  // Login is started without finishing this activity, so it stays in the back stack.
	      	  Intent loginReg = new Intent(this, Login.class);
	    		startActivity(loginReg);
   		        return true;
   		    case INFO_ID:
   		     Intent addIntent = new Intent(this, Info.class);
   		     startActivity(addIntent);
   		        return true;	
   		    case SUGGERIMENTI_ID:
   		    	Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
   		    	startActivity(areaSuggerimenti);
   		    	
   		        return true;	
   		    case BUG_ID:
   		    	Intent segnalaBug = new Intent(this, SegnalaBug.class);
   		    	startActivity(segnalaBug);
   		    	
   		        return true;	
   		    	
               // The action bar home icon toggles the drawer rather than navigating up.
               case android.R.id.home:
                   if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                       mDrawerLayout.closeDrawer(mDrawerList);
                   }
                   else {
                       mDrawerLayout.openDrawer(mDrawerList);
                  } return true;

	    	 default: return super.onOptionsItemSelected(item);
   		    }
   		}
	
} // chiudo Suggerimenti
