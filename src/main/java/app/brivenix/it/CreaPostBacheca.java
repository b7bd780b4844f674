/*
 * Lets a user write a titled post for the current condominium's board and send it to the server,
 * with a side drawer and an options menu for moving to other screens. onCreate loads the session
 * key and current condominium number from default shared preferences into static fields. The Posta
 * button copies both text boxes into statics and starts a worker thread that looks up the
 * condominium id and calls aggiungiPost. aggiungiPost sends an addPostBacheca request and stores
 * the reply's error field in the static errore. The worker then hands back to the UI thread, which
 * reads errore to choose between an alert and opening Bacheca. Because these fields are static,
 * they are shared by the worker and UI threads and by every instance of this activity.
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

public class CreaPostBacheca extends SherlockActivity {
	
	TextView txtIntestazione;
    EditText boxTitolo;
    EditText boxTesto;
    ListView list;
    AdapterListaCommentiSegnalazioni adapter;
    
	
	/**
	 * Written by the click handler and by aggiungiPost on the worker thread, and read back on the
	 * UI thread; errore is the value the UI callback uses to decide the outcome.
	 */
	static String result;
	static String errore;
    static String titolo;
    static String testo;
    static String idCondominio;
	
	/**
	 * Loaded in onCreate from default preferences, where a missing sessionkeySalv gives an empty
	 * string and a missing numCondominioCorrenteSalv gives 0.
	 */
	static long numCondominioCorrente;
	static String chiaveDiSessione;
	static String id;
	static Session session;
	/**
	 * Obtained from RPC once, when the class loads, and reused for every request this activity
	 * sends.
	 */
	static HttpClient androidClient = RPC.getClient();
	
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * mTitle is shown while the drawer is closed and mDrawerTitle while it is open; both start as
     * the activity title.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//consente le chiamate di rete sul thread principale
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    // The request in getIdCondominio below runs on the UI thread. Without this permissive
	    // policy, Android would reject it with NetworkOnMainThreadException. aggiungiPost runs on
	    // a background thread.
	    StrictMode.setThreadPolicy(policy);
        
        setContentView(R.layout.crea_post_bacheca);
        
        
        //MENU
        
        mTitle = mDrawerTitle = getTitle();
        // The position of each entry in R.array.titoli is what selectItem switches on, so
        // reordering the array changes which screen each row opens.
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // set a custom shadow that overlays the main content when the drawer
        // opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener

        mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item,
        		titolimenu));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        
        
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                // mTitle is kept current by the setTitle override, so closing the drawer restores
                // the latest screen title.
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
        
        // Set the drawer toggle as the DrawerListener
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        //inizializzione
        
        boxTitolo = (EditText) findViewById(R.id.boxTitolo);
        boxTesto = (EditText) findViewById(R.id.boxTesto);
     
        //nel caso si premesse il tasto Annulla
        Button btAnnulla = (Button) findViewById(R.id.btAnnulla);
        btAnnulla.setOnClickListener(mAnnullaListener);
        
        Button btPosta = (Button) findViewById(R.id.btPosta);
        btPosta.setOnClickListener(mPostaListener);
        
        
        // prendiamo le preferences
        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
        numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
	 
    }
    
   
    //EVENTI DEI BOTTONI
    View.OnClickListener mAnnullaListener = new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
    };
        
    View.OnClickListener mPostaListener = new View.OnClickListener() {
            public void onClick(View v) {
            	// The boxes are read here on the UI thread, and the worker only receives copies of
            	// the text through the static fields.
            	titolo = boxTitolo.getText().toString();
            	testo = boxTesto.getText().toString();
            	new Thread(new Runnable() {
            		public void run() {
            			// The stored long is narrowed to int for this lookup, and the result is
            			// kept in idCondominio for aggiungiPost.
            			idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione,(int) numCondominioCorrente);
            			// errore is reset so the callback can tell whether a reply's error field
            			// was read: it stays null when the request, the body read or the JSON
            			// parsing stops early.
            			errore = null;
            			//salviamo il post
            			aggiungiPost(titolo,testo);
            			// Only a reply without error goes back to the board; otherwise the draft
            			// stays, with the alert that aggiungiPost shows for an error reply, or this
            			// one when no reply was read.
            			runOnUiThread(new Runnable() {
            				public void run() {
            					// Trace: with errore null, the alert is shown; with the text
            					// "null", Bacheca opens; with any other text, nothing happens here
            					// because aggiungiPost has already posted its own alert.
            					if (errore == null) {
            						Alerts.ImpossibileEseguireRichiesta(CreaPostBacheca.this);
            					} else if (errore.equals("null")) {
            						//torniamo alla bacheca
            						Intent bacheca = new Intent(CreaPostBacheca.this, Bacheca.class);
            						// This activity is not finished, so it remains on the back
            						// stack under the board.
            						startActivity(bacheca);
            					}
            				}
            			});
            		}
            	}).start();
            }
    };
        
    //METODI
	
	 public void aggiungiPost(String titolo, String testo){
		 
		 // Any Throwable, including a JSONException for a missing key, ends in the outer catch
		 // with only a log line, and errore keeps its last value.
		 try{
	    	    // The params array is positional: session key, condominium id, title, then text.
	    	    JSONArray parametri = new JSONArray();
	    	    parametri.put(chiaveDiSessione);
	    	    parametri.put(idCondominio);
	    	    parametri.put(titolo);
	    	    parametri.put(testo);
	    	   
	    	    
	    	    System.out.println("\n CHIAMO delSegnalazione");
	    	    // The request object carries method, params and a fixed id of 1.
	    	    JSONObject chiamataJson = new JSONObject();
	    	    chiamataJson.put("method", "addPostBacheca");
	    	    chiamataJson.put("params", parametri);
	    	    chiamataJson.put("id", 1);
		    	
		    	try {
			    		HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
			    		
			    		//EXECUTE
			    		System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
			    		// This call blocks, which is why it runs on the worker thread started by
			    		// the Posta handler.
			    		HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
			    		HttpEntity entity = response.getEntity();
			    		InputStream is = entity.getContent();
			    		
			    		 //stato
			    		StatusLine status = response.getStatusLine();
			    		// The status code is only logged, so a reply with any status is still read
			    		// and parsed as JSON.
			    		int status_code = status.getStatusCode();
			    		System.out.println("Lo stato della comunicazione addPostBacheca e' "+status+" codice di stato "+status_code);
			    		
			    		
			    		if(response!=null){                  
			    			//String to buffer the result
							BufferedReader reader = new BufferedReader(new InputStreamReader(is));
							//Using stringBuilder, considering that appending to the string, adding more words, 
							//forces the recreation of the whole string in memory. 
							//Using StringBuilder there is the same string but in buffer.
				        	StringBuilder sb = new StringBuilder();
				        	try {
				        	    String line;
					        	    while ((line = reader.readLine()) != null) {
					        	        // Each line gets a newline back; JSON parsing ignores that
					        	        // whitespace between tokens.
					        	        sb.append(line + "\n");
					        	    }
					        	} catch (IOException e) {
					        		e.printStackTrace();
					        		// If reading the body fails, the method leaves without parsing
					        		// and without an alert of its own. The finally block still
					        		// closes the stream.
					        		return;
					        	} finally {
					        	    try {
					        		is.close();
					        	    } 
						        catch (java.io.IOException e) {
					        	        e.printStackTrace();
					        	    }
				        	}
				        	
			        	    JSONTokener tokener = new JSONTokener(sb.toString());
			        	    //Create a new jsonObject from tokener
			        	    JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
			        	    
			        	    System.out.println("\n L'array catturato dopo la richiesta di creazione del post \ufffd "+ rispostaRichiestaEseguita.toString());
			        	    // getString throws JSONException if the reply has no result key, and
			        	    // that exception is caught by the outer Throwable handler before
			        	    // errore is set.
			        	    result=rispostaRichiestaEseguita.getString("result");
			        	    
			        	    // The body is parsed a second time, and the values from this obj are
			        	    // the ones that end up in id, errore and result.
			        	    JSONObject obj = new JSONObject(sb.toString());
			        	    
			        	    id=obj.getString("id");
			        	    // For a JSON null, Android's getString returns the text "null". For
			        	    // example, a reply of {"result":"ok","error":null,"id":1} stores
			        	    // "null", which is why success is tested against that string.
			        	    errore=obj.getString("error");
			        	    result=obj.getString("result");
			        	    
			        	    //se c'è un errore
			        	    if( !errore.equals("null")){
			        	    	// This method runs off the UI thread, so the alert has to be
			        	    	// posted with runOnUiThread.
			        	    	runOnUiThread(new Runnable() {
			        	    		public void run() {
			        	    			Alerts.ImpossibileEseguireRichiesta(CreaPostBacheca.this);
			        	    		}
			        	    	});
			        	    }
			        		
			    		}        
		    	}
		    
		    	catch (ClientProtocolException e) {e.printStackTrace();
					} 
		    	catch (IOException e) {e.printStackTrace();
					}
		 }catch(Throwable t){
			 System.out.println("Errore creazione post");
			 t.printStackTrace();
		 }
	 }
    
    /**
     * OPZIONI DEL MENU
     */
	
	private static final int LOGOUT_ID = Menu.FIRST;
	/**
	 * The IDs are offsets from Menu.FIRST so that none of them collides with android.R.id.home,
	 * which is handled in the same switch.
	 */
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int INFO_ID = Menu.FIRST + 3;
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    int base = Menu.NONE;
	   
	    // The third argument is the sort order, so the menu shows Info, Suggerimenti, Segnala Bug
	    // and Logout in that order, whatever the order of the add calls.
	    menu.add(base, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
	    menu.add(base, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
	    menu.add(base, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
	    menu.add(base, INFO_ID, 0, "Info").setShortcut('1', 'i');
	    return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
	    
		boolean result;
	    switch (item.getItemId()) {
	    case LOGOUT_ID:
	  	
	    	//LOGOUT riazzera anche le preferences e torna al login
	    	
	    	// ELIMINO  TUTTE LE PREFERENCES
	    	SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
	    	// clear().commit() on this editor removes every key from the default preferences,
	    	// including sessionkeySalv and numCondominioCorrenteSalv.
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
	    	
	    	// The Facebook session and its token are closed. When no session is active, one opened
	    	// from the cache is closed instead, if there is one.
	    	session = Session.getActiveSession();
	    	if(session!=null){
	    		session.closeAndClearTokenInformation();
	    	}else{
	    		session = Session.openActiveSessionFromCache(getApplicationContext());
	    		if(session!=null){
	    			session.closeAndClearTokenInformation();
	    		}
	    	}

	    	// This runs after the clear above, so Loggato is written as false into otherwise
	    	// emptied preferences.
	    	if (chiaveDiSessione != null) {
	    			
	    			//LOGOUT
	    		SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
	    		// Login reads "Loggato" to decide whether the user is still signed in.
	    		salvaStatoLogin1.putBoolean("Loggato", false);          			  
	    		salvaStatoLogin1.commit();	
	    	}          
	    		// PASSAGGIO ALL'ACTIVITY DI LOGIN CON LOGOUT
	    	Intent loginReg = new Intent(CreaPostBacheca.this, Login.class);        
	       	// This activity is not finished; Login is started on top of it.
	       	startActivity(loginReg);
	    	result = true;
	    	break;
	    case SUGGERIMENTI_ID:
	        
	    	//SUGGERIMENTI
	    	Intent areaSuggerimenti = new Intent(CreaPostBacheca.this, Suggerimenti.class);        
	    	startActivity(areaSuggerimenti);
	    	result = true;
	    	break;
	        
	    case BUG_ID:
	        
	    	//BUG
	    	Intent segnalaBug = new Intent(CreaPostBacheca.this, SegnalaBug.class);        
	    	startActivity(segnalaBug);
	    	result = true;
	    	break;
	        
	    case INFO_ID:
	        
	    	//INFO
	    	Intent addIntent = new Intent(CreaPostBacheca.this, Info.class);        
	    	startActivity(addIntent);
	    	result = true;
	    	break;
	        
	    case android.R.id.home:
	        
	    	//menu LATERALE
	        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
	            mDrawerLayout.closeDrawer(mDrawerList);
	        } else {
	            mDrawerLayout.openDrawer(mDrawerList);
	        }
	        result = true;
	        break;
	        
	    default:
	    	
	    	
	    	// Any item not handled here, such as an ID added elsewhere, goes to SherlockActivity's
	    	// default handling.
	    	result = super.onOptionsItemSelected(item);
	    }
	    
	    return result;
	    

	}
	
  
    /** 
     * IMPLEMENTIAMO LA LISTA MENU
     * 
     */
    
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the row position is used; the id argument is ignored.
            selectItem(position);
        }
    }
    
    /**
     * Maps a drawer row position to the activity it opens, starting each one from the application
     * context.
     */
    private void selectItem(int position) {
        
        
        
        switch (position) {
		case 0:
			// Home
			Intent i = new Intent(getApplicationContext(),
					MenuPrincipale.class);
			startActivity(i);
			break;
		case 1:
			// DETTAGLI MIEI CONDOMINI
			Intent j = new Intent(getApplicationContext(),
					DettagliMieiCondomini.class);
			startActivity(j);
			break;

		case 2:
			// Bacheca
			Intent k = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(k);
			break;
		case 3:
			// Richieste di intervento
			Intent l = new Intent(getApplicationContext(),
					RichiesteIntervento.class);
			startActivity(l);
			break;
		case 4:
			// Avvisi
			Intent m = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(m);
			break;
		case 5:
			// Assemblee
			Intent n = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(n);
			break;
		case 6:
			// Crea Condominio
			Intent o = new Intent(getApplicationContext(),
					CreaCondominio.class);
			startActivity(o);
			break;
		case 7:
			// Ricerca Condominio
			Intent p = new Intent(getApplicationContext(),
					RicercaCondominio.class);
			startActivity(p);
			break;
		case 8:
			// Ricerca Fornitore
			Intent q = new Intent(getApplicationContext(),
					RicercaFornitore.class);
			startActivity(q);
			break;
		case 9:
			// Documenti
			Intent r = new Intent(getApplicationContext(), Documenti.class);
			startActivity(r);
			break;
		case 10:
			// Condomande
			Intent s = new Intent(getApplicationContext(), Condomande.class);
			startActivity(s);
			break;
		case 11:
			// Contabilita
			Intent t = new Intent(getApplicationContext(),
					MenuContabilita.class);
			startActivity(t);
			break;

		default:
			// A position with no case opens nothing, but the drawer is still unchecked and closed
			// below.
			break;
		}
        
        
        // The tapped row is unchecked so no item stays highlighted, then the drawer closes.
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Calling syncState here makes the drawer indicator match the drawer's restored open or
        // closed state.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        // mTitle is updated as well as the bar, so onDrawerClosed shows this title again later.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toggle gets the new configuration so its indicator can adjust to it.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is left unchanged, so the supportInvalidateOptionsMenu calls from the drawer
        // callbacks only rebuild it as built in onCreateOptionsMenu.
        return super.onPrepareOptionsMenu(menu);
    }
    
    
	


}
