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
import android.widget.TextView;

import app.brivenix.liste.AdapterListaCommentiSegnalazioni;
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

public class CreaCondomanda extends SherlockActivity {
	

	/**
	 * These fields are static, so every instance of this activity shares them. The last onCreate
	 * or click overwrites them.
	 */
	static String testo, titolo;
	static String chiaveDiSessione;
	static String idCondominio;
	static long numCondominioCorrente;
	AdapterListaCommentiSegnalazioni adapter;
	ListView list;
	EditText boxTesto, boxTitolo;
	TextView txtIntestazione;
	
	/**
	 * Offsetting from Menu.FIRST keeps these ids clear of android.R.id.home, which is handled in
	 * onOptionsItemSelected.
	 */
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int INFO_ID = Menu.FIRST + 3;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
 
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
    
    // Gestione comunicazione con il server 
	@SuppressWarnings("deprecation")
	static HttpClient androidClient = RPC.getClient();
	/**
	 * The values from the last addDiscussione response are kept here in static fields.
	 */
	static String result, errore, id;
	static Session session;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Permitting everything relaxes the thread checks on the UI thread; getIdCondominio and
		// aggiungiAvviso run on a background thread when the question is sent.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		
		this.setContentView(R.layout.crea_condomanda);

		boxTitolo = (EditText) findViewById(R.id.boxTitolo);
		boxTesto = (EditText) findViewById(R.id.boxTesto);

		Button btAnnulla = (Button) findViewById(R.id.btAnnulla);
		btAnnulla.setOnClickListener(mAnnullaListener);

		Button btPosta = (Button) findViewById(R.id.btPosta);
		btPosta.setOnClickListener(mPostaListener);

		// recupera chiave di sessione e id del condominio corrente
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext()).getString("sessionkeySalv", "");
		// 0 is the default when no condominium number has been saved yet.
		numCondominioCorrente = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext()).getLong(
						"numCondominioCorrenteSalv", 0);

        // Both titles start as the activity title, so opening the drawer does not change the bar
        // text unless setTitle is called.
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
 
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        // Taps on drawer entries are sent to selectItem with the entry's position.
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
 
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
                ) {
            // The closed drawer shows the activity title, and onDrawerOpened shows mDrawerTitle.
            // Both invalidate the menu so it is rebuilt for the new state.
            public void onDrawerClosed(View view) {
            	getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
 
            public void onDrawerOpened(View drawerView) {
            	getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
       // The home button must be enabled to deliver android.R.id.home, which toggles the drawer.
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        
        // Registering the toggle as listener keeps the drawer icon state in step with swipe
        // gestures.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
       
		}

	/**
	 * Listener associato al pulsante Posta che invia la nuova
	 * discussione al server
	 */
	View.OnClickListener mPostaListener = new View.OnClickListener() {
		// The fields are read when the button is pressed, so empty title or text is sent
		// unchanged.
		public void onClick(View view) {

			// le due stringhe sottostanti recuperano il testo e il titolo
			// inseriti dall'utente
			titolo = boxTitolo.getText().toString();
			testo = boxTesto.getText().toString();
			new Thread(new Runnable() {
				public void run() {
					// The stored long is narrowed to int. Values above Integer.MAX_VALUE would wrap around.
					idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione,(int) numCondominioCorrente);
					errore = null;
					// passa al metodo aggiungiAvviso il titolo e il testo appena scritti
					aggiungiAvviso(titolo, testo);
					// aggiungiAvviso is synchronous on this thread, so this is posted only after
					// the request has finished or failed. Only a reply without error leaves the
					// screen; otherwise the draft stays, with the alert that aggiungiAvviso shows
					// for an error reply, or this one when no reply was read.
					runOnUiThread(new Runnable() {
						public void run() {
							if (errore == null) {
								Alerts.ImpossibileEseguireRichiesta(CreaCondomanda.this);
							} else if (errore.equals("null")) {
								Intent ritornaACondomande = new Intent(
										CreaCondomanda.this, Condomande.class);
								startActivity(ritornaACondomande);
							}
						}
					});
				}
			}).start();
			
			 
		}
		};  
		
		/**
		 * Listener associato al pulsante Annulla per l'uscita dall'activity
		 */
		View.OnClickListener mAnnullaListener = new View.OnClickListener() {
			// Annulla simply ends the activity and sends nothing.
			public void onClick(View view) {
				finish();
			}
		};
		
		/**
		 * This posts a new discussion through the JSON-RPC method addDiscussione, using the static
		 * session key. Network and parse failures are printed and leave errore as it was. A non-null
		 * "error" member in the reply shows an alert.
		 */
		public void aggiungiAvviso(String titolo, String testo) {	
			try {
	      	    	String metodo = "addDiscussione";
	   
	      	    	// costruisce la struttura JSON "metodo", array di parametri e id nel seguente modo:
	      	    	// {"method": nomemetodo, params: JSON ARRAY, id: id}
	      	    	JSONArray parametri = new JSONArray();

	      	    	
	      	    	// aggiunge i parametri presenti nell'array params
	    			parametri.put(chiaveDiSessione);
	    			// The server reads the params by position: session key, then title, then text.
	    			// Changing this order changes their meaning.
	    			parametri.put(titolo);
	    			parametri.put(testo);
	    			  			   			
	      	    	// Trace output only; it has no effect on the request.
	      	    	System.out.println("\n CHIAMO " + metodo);
	      	    	
	      	    	// The request has the form {"method": "addDiscussione", "params": [chiave,
	      	    	// titolo, testo], "id": 1}.
	      	    	JSONObject chiamataJson = new JSONObject();
	      	    	chiamataJson.put("method",metodo);
	      	    	chiamataJson.put("params", parametri);
	      	    	// Every call uses the fixed request id 1.
	      	    	chiamataJson.put("id", 1);

	      	    	try {

	      	    		// costruisce l'oggetto richiesta
	      	    		HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
	      	    		HttpResponse response;
	      	    		System.out.println("\n prima di controllo risposta");
	      	    		// esegue la richiesta
	      	    		response = androidClient.execute(richiestaListaSegnalazioni);

	      	    		// ne ricava l'entità
	      	    		HttpEntity entity = response.getEntity();
	      	    		// The stream is taken before the status is read. The finally block further
	      	    		// down is what closes it.
	      	    		InputStream is = entity.getContent();
	      	    		StatusLine status = response.getStatusLine();
	      	    		int status_code = status.getStatusCode();
	      	    		System.out.println("Lo stato della comunicazione addDiscussione e' " + status + " codice di stato " + status_code);

	      	    		if (response != null) {

	      	    			BufferedReader reader = new BufferedReader(
	      	    					new InputStreamReader(is));
	      	    			StringBuilder sb = new StringBuilder();
	      	    			String line = null;
	      	    			try {
	      	    				while ((line = reader.readLine()) != null) {

	      	    					// readLine drops line terminators, so one "\n" is appended per
	      	    					// line before the text is parsed as JSON.
	      	    					sb.append(line + "\n");
	      	    				}

	      	    				// converte la risposta ricevuta in un oggetto JSON
	      	    				JSONTokener tk2 = new JSONTokener(sb.toString());
	      	    				JSONObject rispostaRichiestaEseguita = new JSONObject(tk2);
	      	    				System.out.println("\n L'array catturato dopo la richiesta di creazione della discussione \ufffd "
	      	    						+ rispostaRichiestaEseguita.toString());

	      	    				// RECUPERA ID, ERRORE E RISULTATO
	      	    				result = rispostaRichiestaEseguita.getString("result");	
	      	    				// The body is parsed a second time into obj. Each getString throws
	      	    				// JSONException if its key is absent, and that exception is caught
	      	    				// only by the outer Throwable handler, so this method shows no alert
	      	    				// in that case.
	      	    				JSONObject obj = new JSONObject(sb.toString());
								id = obj.getString("id");
								errore = obj.getString("error");			
								result = obj.getString("result");
								
								//controlla se c'è un errore e richiama il metodo per la gestione dell'errore
								//ImpossibileEseguireRichiesta() che consente di mostrare un messaggio all'utente 
								
								if(!errore.equals("null")){
									// aggiungiAvviso runs on a background thread, so the alert is
									// posted to the UI thread, with the activity as its context.
									runOnUiThread(new Runnable() {
										public void run() {
											Alerts.ImpossibileEseguireRichiesta(CreaCondomanda.this);
										}
									});
								}
		
	      	    			} catch (IOException e) {
	      	    				e.printStackTrace();	
	      	    			}	      	    			
	      	    			finally{
	      	    				// Closing the stream in finally releases the connection, even when
	      	    				// reading or parsing fails partway.
	      	    				try {
		      	    				is.close();
		      	    			} catch (IOException e) {			
		      	    				e.printStackTrace();
		      	    			}
	      	    				}
	      	    			} 			
	      	    		}catch (ClientProtocolException e) {
	      	    			e.printStackTrace();
	      	    		}catch (IOException e) {
	      	    			e.printStackTrace();
	      	    		}
	      	    }catch (Throwable t) {
	      	    		System.out.println("Errore creazione post");
	      	    		t.printStackTrace();
	      	    }
		  }

	

	
	
	// metodi dei menu
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);		
		// The third argument sets the display order. For example, Info is 0, Suggerimenti 1,
		// Segnala Bug 2 and Logout 3, whatever the order of these add calls.
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');		
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		SharedPreferences.Editor editor1, editor2, editor3, editor4, editor5, editor6, editor7, editor8, editor9, editor10, editor11;

		switch (item.getItemId()) {

		// Logout clears the default preferences, closes the Facebook session, marks the user as
		// logged out and opens Login.
		case LOGOUT_ID:
			// cancello i dati del profilo dell'utente salvati nelle sharedpreferences
			// eliminazione stato di login
			editor1 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor1.clear().commit();
			// eliminazione profilo dell'utente
			// nome
			editor2 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor2.clear();
			// cognome
			editor3 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor3.clear();
			// id
			editor4 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor4.clear();
			// idcondomino
			editor5 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor5.clear();
			// idamministratore
			editor6 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor6.clear();
			// idfornitore
			editor7 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor7.clear();
			// chiave di sessione 
			editor8 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor8.clear();
			// url piccolo dell'immagine di profilo
			editor9 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor9.clear();
			// isAdmin
			editor10 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor10.clear();
			// numero condominio scelto
			editor11 = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).edit();
			editor11.clear();
			
			//chiude la sessione di fb
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			} else {

				// With no active session, any session cached on disk is opened just so it can be
				// closed. This removes its token information as well.
				session = Session.openActiveSessionFromCache(this.getApplicationContext());

				if (session != null) {

					session.closeAndClearTokenInformation();
					}
				
			}
			// After onCreate, chiaveDiSessione holds at least the "" default rather than null. So
			// this commit runs on every logout that follows onCreate.
			if (chiaveDiSessione != null) {
				// segna l'utente come non piu' loggato
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).edit();
				editor.putBoolean("Loggato", false);
				editor.commit();
			}
			// passa l'utente da questa scheda alla schermata di login
			Intent loginReg = new Intent(CreaCondomanda.this,
					Login.class);
			startActivity(loginReg);
			result = true;
			break;
		case SUGGERIMENTI_ID:
			// passa l'utente da questa scheda alla schermata dei suggerimenti
			Intent areaSuggerimenti = new Intent(CreaCondomanda.this,
					Suggerimenti.class);
			startActivity(areaSuggerimenti);
			result = true;
			break;
			
		case BUG_ID:
			// passa l'utente da questa scheda alla schermata di segnalazione bug
			Intent segnalaBug = new Intent(CreaCondomanda.this, SegnalaBug.class);
			startActivity(segnalaBug);
			result = true;
			break;
			
		case INFO_ID:
			// passa l'utente da questa scheda alla schermata delle info
			Intent addIntent = new Intent(CreaCondomanda.this, Info.class);
			startActivity(addIntent);
			result = true;
			break;
		case android.R.id.home:
            // The app icon toggles the drawer instead of navigating up.
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            result = true;
            break;

		default:
			// Unhandled ids go to the superclass so that its own handling still applies.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	   private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            selectItem(position);
	        }
	    }
	    private void selectItem(int position) {
	    	// The positions follow the order of R.array.titoli, which fills the drawer list.
	    	// Reordering that array without updating these cases sends the user to the wrong
	    	// screen. A position outside 0 to 11 starts nothing and only closes the drawer.
	    	switch(position){
	        case 0:
	        	Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
	    		startActivity(i);
	    		break;
	    		
	    	case 1:
	    	    // passa l'utente da questa scheda alla schermata Miei condomini
	    		Intent miei_condomini = new Intent(
	    				getApplicationContext(), DettagliMieiCondomini.class);
	    			startActivity(miei_condomini);
	    			break;
	    			
	    	case 2:
	    		// passa l'utente da questa scheda alla bacheca
	    		Intent home = new Intent(
	    				getApplicationContext(), Bacheca.class);
	    		startActivity(home);
	    		break;
	    		
	    	case 3:
	    		// passa l'utente da questa scheda alla schermata richiesta interventi
	    		Intent interventi = new Intent(
	    				getApplicationContext(), RichiesteIntervento.class);
	    		startActivity(interventi);
	    		break;
	    		
	    	case 4:
	    		// passa l'utente da questa scheda alla schermata avvisi
	    		Intent avvisi = new Intent(
	    				getApplicationContext(), Avvisi.class);
	    		startActivity(avvisi);
	    		break;
	    		
	    	case 5:
	    		// passa l'utente da questa scheda alla schermata delle assemblee
	    		Intent assemblee = new Intent(
	    				getApplicationContext(), Assemblee.class);
	    		startActivity(assemblee);
	    		break;
	    		
	    	case 6:
	    		// passa l'utente da questa scheda alla schermata aggiungi condominio
	    		Intent aggiungi = new Intent(
	    				getApplicationContext(), CreaCondominio.class);
	    		startActivity(aggiungi);
	    		break;
	    		
	    	case 7:
	    		// passa l'utente da questa scheda alla schermata ricerca condomini
	    		Intent ricerca_condomini = new Intent(
	    				getApplicationContext(), RicercaCondominio.class);
	    		startActivity(ricerca_condomini);
	    		break;
	    		
	    	case 8:
	    		// passa l'utente da questa scheda alla schermata ricerca fornitori
	    		Intent ricercaFornitori = new Intent(
	    				getApplicationContext(), RicercaFornitore.class);
	    		startActivity(ricercaFornitori);
	    		break;
	    		
	    	case 9:
	    		// passa l'utente da questa scheda alla schermata documenti
	    		Intent documenti = new Intent(
	    				getApplicationContext(), Documenti.class);
	    		startActivity(documenti);
	    		break;
	    		
	    	case 10:
	    		// passa l'utente da questa scheda alla schermata condomande
	    		Intent condomande = new Intent(
	    				getApplicationContext(), Condomande.class);
	    		startActivity(condomande);
	    		break;
	    	
	    	case 11:
	    		// passa l'utente da questa scheda alla schermata contabilita
	    		Intent contabilita = new Intent(
	    				getApplicationContext(), MenuContabilita.class);
	    		startActivity(contabilita);
	    		break;
	    	}  
	        // deseleziona la voce e chiude il drawer
	        mDrawerList.setItemChecked(position, false);
	        mDrawerLayout.closeDrawer(mDrawerList);
	    }
	 
	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        mDrawerToggle.syncState();
	    }
	    
	    /**
	     * setTitle stores the title in mTitle so that closing the drawer restores it.
	     */
	    @Override
	    public void setTitle(CharSequence title) {
	        mTitle = title;
	        getSupportActionBar().setTitle(mTitle);
	    }

	    /**
	     * The toggle recomputes its icon after rotation and other configuration changes.
	     */
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggls
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	    
	    /* Called whenever we call supportInvalidateOptionsMenu() */
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        return super.onPrepareOptionsMenu(menu);
	    }
	}
