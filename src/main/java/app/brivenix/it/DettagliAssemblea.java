/*
 * Shows one assembly's details from the launching Intent's extras (titolo, descrizione, data1,
 * data2, luogo) and lets the user add either convocation date to the device calendar through
 * GestioneCalendario. onCreate reads the extras and two saved preferences, wires the buttons and
 * sets up the navigation drawer. Each onStart runs InvocazioneAsincrona, which shows a progress
 * dialog, posts inizializzaDati to the UI thread to fill the title and description, and then
 * dismisses the dialog. The options menu and drawer rows start other activities; logout also
 * clears the default preferences and any Facebook session. Many fields are static, so every
 * instance shares them and each onCreate overwrites them.
 */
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Assemblea;
import app.brivenix.it.entita.Condomino;
import app.brivenix.it.entita.PuntoAssemblea;
import app.brivenix.utility.Alerts;
import app.brivenix.utility.GestioneCalendario;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import java.util.Date;

import org.apache.http.client.HttpClient;

public class DettagliAssemblea extends SherlockActivity {
	
	  /**
	   * Drawer row labels from R.array.titoli; a row's index in this array is the position that
	   * selectItem switches on.
	   */
	  private String[] titolimenu;
	  private DrawerLayout mDrawerLayout;
	  private ListView mDrawerList;
	  private ActionBarDrawerToggle mDrawerToggle;	 
	  private CharSequence mDrawerTitle;
	   private CharSequence mTitle;
	  
	  /**
	   * Item ids for the four options-menu entries, matched again in onOptionsItemSelected.
	   */
	  private static final int LOGOUT_ID = 1;
	  private static final int SUGGERIMENTI_ID = 2;
	  private static final int BUG_ID = 3;
	  private static final int INFO_ID = 4;
	  
	  	  /**
	  	   * These fields belong to each instance, so every DettagliAssemblea keeps what it
	  	   * shows and sends to the calendar.
	  	   */
	  	  Date primaConvocazione = null, secondaConvocazione=null;
	      String luogo;
	      Date dataFine = null;
	      /**
	       * Static, so it is shared across instances; onCreate reloads it from preferences with 0
	       * when nothing was saved.
	       */
	      static long numCondominioCorrente;
		
	      /**
	       * Filled in onCreate from the "sessionkeySalv" preference, falling back to an empty
	       * string when no key was saved.
	       */
	      static String chiaveDiSessione;
	      private ProgressDialog finestraDiCaricamento;
		  EditText boxDescrizioneAssemblea;
		  String descrizione, titolo;
		  static String luogo1, luogo2;
		  static Date dataAssemblea1, dataAssemblea2;
		  static String idAssemblea, idCondominio;
		  static String idCondominioA, idC;
		  static Assemblea [] listaAssemblee; 
		  static int nAssemblee;
		  static PuntoAssemblea [] puntiOrdineDelGiorno; 
		  static String titoloA;
		  static Condomino [] presentiA; 
		  static String nomeCondominio;
		  static boolean verbaleAbilitato;
		  static String testoConvocazione;
		  static boolean straordinaria, convocazioneValida;
 		  
		  /**
		   * Initialised once, when the class is loaded, and shared by every instance.
		   */
		  static HttpClient androidClient = RPC.getClient();
		  static String result, errore;
		  static Session session;
		
		
		
		
		TextView titoloAssemblea;
		/**
		 * One helper serves two roles: it parses the date strings from the Intent and it inserts
		 * calendar events.
		 */
		GestioneCalendario g = new GestioneCalendario();
		

	  
	  public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    // permitAll removes StrictMode thread checks, so disk or network work on the main
		    // thread is not flagged or penalised.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		    
		    chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv","");
		    numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
		    
		    setContentView(R.layout.assemblee);

			boxDescrizioneAssemblea = (EditText) findViewById(R.id.boxDescrizioneAssemblea);
			titoloAssemblea = (TextView) findViewById(R.id.txtTitoloAssemblea);

			
			ImageButton aggiungiCalendario1 = (ImageButton) findViewById(R.id.btAddConvocazione1);
			aggiungiCalendario1.setOnClickListener(mAggiungiConvocazione1AEventi);
			
			ImageButton aggiungiCalendario2 = (ImageButton) findViewById(R.id.btAddConvocazione2);
			aggiungiCalendario2.setOnClickListener(mAggiungiConvocazione2AEventi);
			
			ImageButton elencoAssemblee = (ImageButton) findViewById(R.id.btAltreAssemblee);
			elencoAssemblee.setOnClickListener(mElencoAssemblee);
		  	

		    // Both titles start as the activity title; the drawer toggle switches the action bar
		    // between them on open and close.
		    mTitle = mDrawerTitle = getTitle();
		    titolimenu = getResources().getStringArray(R.array.titoli);
		    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		    mDrawerList = (ListView) findViewById(R.id.left_drawer);

		    // Imposta l'ombra della leggenda (drawer)
		    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		    // Imposta il contenuto della leggenda 
		    mDrawerList.setAdapter(new ArrayAdapter<String>(this,
		            R.layout.drawer_list_item,titolimenu));
		    // Imposta il click per ogni items(sezioni) della leggenda
		    mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		    // Abilita l'icona dell'app 
		    mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_drawer,
		            R.string.drawer_open, R.string.drawer_close) {
		                // Restores the section title and invalidates the menu so
		                // onPrepareOptionsMenu runs again for the closed state.
		                @Override
		                public void onDrawerClosed(View view) {
		            getSupportActionBar().setTitle(mTitle);
		            supportInvalidateOptionsMenu();
		                }

		                @Override
		                public void onDrawerOpened(View drawerView) {
		            // While the drawer is open the bar shows mDrawerTitle instead of the section
		            // title.
		            getSupportActionBar().setTitle(mDrawerTitle);
		            supportInvalidateOptionsMenu();
		                }
		    };
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    mDrawerLayout.setDrawerListener(mDrawerToggle);

			
			  // The extras are read after the views are bound, but the screen is filled only in
			  // inizializzaDati, which the task started in onStart triggers, so onCreate leaves
			  // the views empty.
			  titolo = getIntent().getStringExtra("titolo");
			  descrizione = getIntent().getStringExtra("descrizione");
			  primaConvocazione = g.fromStringToDate(getIntent().getStringExtra("data1"));
			  secondaConvocazione = g.fromStringToDate(getIntent().getStringExtra("data2"));
			  luogo = getIntent().getStringExtra("luogo");
			  // The end date of the first call's calendar event is its start ("data1"); the second
			  // call's event ends at its own start.
			  dataFine = g.fromStringToDate(getIntent().getStringExtra("data1"));

	
		    
		  }
	  
	  /**
	   * The loader runs on every onStart, including a return from another activity, so the screen
	   * is filled again from the fields each time.
	   */
	  public void onStart() {
		  super.onStart();
		  
		  // A fresh task is built on every start because an AsyncTask instance can be executed
		  // only once.
		  InvocazioneAsincrona ia = new InvocazioneAsincrona();
		  ia.execute();
	  }
	  

	  /**
	   * This must run on the UI thread because it writes to views. It shows the title and
	   * description this instance read from its Intent.
	   */
	  public void inizializzaDati() {
			
			  // setText with a null title or description (for example, a missing extra) leaves the
			  // view empty instead of failing.
			  titoloAssemblea.setText(titolo);
			  boxDescrizioneAssemblea.setText(descrizione);
			  			
		  
	  }
	  

	  public boolean onCreateOptionsMenu(Menu menu) {
		  super.onCreateOptionsMenu(menu);
		  // The third argument is the sort order, so the menu shows Info (0), Suggerimenti (1),
		  // Segnala Bug (2), then Logout (3); setShortcut sets the numeric and letter keys.
		  menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		  	menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		   	menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		   	menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
		    return true;
		  }
		 
		  public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {

		    case LOGOUT_ID: {
				// clear() plus commit() removes every key in the default preferences file,
				// covering login state, ids and the saved session key.
				SharedPreferences.Editor salvaStatoLogin  = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin.clear();		
				salvaStatoLogin.commit();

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

	   
		            // Closes the active Facebook session and wipes its token; if none is active, a
		            // session is opened from the cache so a cached token is wiped too.
		            session = Session.getActiveSession();
		        	if (session != null) {
			        			session.closeAndClearTokenInformation();
		        	}
		        	else {
		        		session = Session.openActiveSessionFromCache(getApplicationContext());
		        		if (session!= null)
		        			session.closeAndClearTokenInformation();
		        	}
		        	
		 		    //SESSIONE CHIUSA
		            if (chiaveDiSessione != null){
		     		   	// Written after the full clear so that "Loggato" exists explicitly as
		     		   	// false rather than just being absent.
		     		   	SharedPreferences.Editor salvaStatoLogin1  = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		     		   salvaStatoLogin1.putBoolean("Loggato", false);  
		     		   salvaStatoLogin1.commit();
		            }
		            	
		           //RIPORTA ALLA PAGINA DI LOGIN
		            Intent loginReg = new Intent (this, Login.class);
		    	    startActivity(loginReg);
		    		return true;
		        }
		    // Options that only open another screen return true so the event is not handed to the
		    // superclass.
		    case SUGGERIMENTI_ID: {
		    	Intent areaSuggerimenti=new Intent(this,Suggerimenti.class);
		    	startActivity(areaSuggerimenti);
		    	return true;
		    }
			case BUG_ID :{
	            Intent segnalaBug = new Intent(this,SegnalaBug.class);
	            startActivity(segnalaBug);
	            return true;
	    }
		    case INFO_ID :{
	            Intent addIntent = new Intent(this,Info.class);
	            startActivity(addIntent);
	            return true;
	    }
		    // The action-bar home icon toggles the drawer: it closes it if open, otherwise opens
		    // it.
		    case android.R.id.home:
			    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			    	mDrawerLayout.closeDrawer(mDrawerList);
			    } else {
			    	mDrawerLayout.openDrawer(mDrawerList);
			    }
            return true;
		    }
		    // Ids not handled above, such as those of any other menu items, go to the superclass.
		    return super.onOptionsItemSelected(item);

	}
	  
	  
		 //CHIAMATA ALLE ATTIVITA' PRESENTI NEL MENU
	       private void selectItem(int position) {
	       // selezione della riga
		   switch (position) {

		   // Positions follow the order of R.array.titoli: 0 opens MenuPrincipale, 5 opens
		   // Assemblee, 11 opens MenuContabilita. A position outside 0–11 starts nothing, but the
		   // drawer is still unchecked and closed below.
		   case 0: {
			  Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			   startActivity(i);
		   	   break;
		}
		   case 1: {
			   Intent i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
			   startActivity(i);
		   	   break;
		}
		   case 2: {
			   Intent i = new Intent(getApplicationContext(), Bacheca.class);
			   startActivity(i);
		   	   break;
		}
		   case 3: {
			   Intent i = new Intent(getApplicationContext(), RichiesteIntervento.class);
			   startActivity(i);
		   	   break;
		}
		   case 4: {
			   Intent i = new Intent(getApplicationContext(), Avvisi.class);
			   startActivity(i);
	           break;
		}
		   case 5: {
			   Intent i = new Intent(getApplicationContext(), Assemblee.class);
			   startActivity(i);
	           break;
		}
		   case 6: {
			   Intent i = new Intent(getApplicationContext(), CreaCondominio.class);
			   startActivity(i);
	           break;
		}
		   case 7: {
			   Intent i = new Intent(getApplicationContext(), RicercaCondominio.class);
			   startActivity(i);
	           break;
		}
		   case 8: {
			   Intent i = new Intent(getApplicationContext(), RicercaFornitore.class);
			   startActivity(i);
	           break;
		}
		   case 9: {
			   Intent i = new Intent(getApplicationContext(), Documenti.class);
			   startActivity(i);
	           break;
		}
		   case 10: {
			   Intent i = new Intent(getApplicationContext(), Condomande.class);
			   startActivity(i);
	           break;
		}
		   case 11: {
			   Intent i = new Intent(getApplicationContext(), MenuContabilita.class);
			   startActivity(i);
	           break;
		}
	    
     
	    }   
	        // Unchecks the tapped row so no row stays highlighted, then closes the drawer after
	        // the new activity has been started.
	        mDrawerList.setItemChecked(position, false);
	        // chiusura leggenda(drawer)
	        mDrawerLayout.closeDrawer(mDrawerList);
	    }

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        // syncState runs after restoration so the drawer indicator matches whether the drawer
	        // is actually open.
	        super.onPostCreate(savedInstanceState);
	        // sincronizza lo stato
	        mDrawerToggle.syncState();
	    }

	    @Override
	    public void setTitle(CharSequence title) {
	        // Associa il titolo della sezione al CharSequence
	        mTitle = title;
	        // Storing the title in mTitle lets onDrawerClosed restore it later instead of the
	        // stale one.
	        getSupportActionBar().setTitle(mTitle);
	    }


	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Passa il cambio nella configurazione a "mDrawerToggle"
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }

	   
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        // Only delegates; the supportInvalidateOptionsMenu calls in the drawer callbacks cause
	        // this method to be called again.
	        return super.onPrepareOptionsMenu(menu);
	    }

		
	    /**
	     * Forwards the tapped row's position to selectItem, which maps it to a destination
	     * activity.
	     */
	    private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView parent, View view, int position, long id) {
	            selectItem(position);
	        }
	    }
	  
		  
		    /**
		     * Opens MenuPrincipale when the view it is attached to is clicked.
		     */
		    View.OnClickListener mHomeListener = new View.OnClickListener() {
		    	public void onClick(View v){
		    		Intent menuPrincipale = new Intent(DettagliAssemblea.this,MenuPrincipale.class);
		    		startActivity(menuPrincipale);
		    }
		    };
		    
		    
		    /**
		     * Adds the first convocation as a calendar event ending at dataFine, which onCreate
		     * parses from the same "data1" extra.
		     */
		    View.OnClickListener mAggiungiConvocazione1AEventi = new View.OnClickListener() {
		    	public void onClick(View v){
		    		// Any NullPointerException raised inside aggiungiACalendario is caught and
		    		// shown as the NessunaDataFissata alert, so the activity does not crash.
		    		try {
			    		g.aggiungiACalendario(DettagliAssemblea.this, titolo, descrizione, luogo, primaConvocazione, dataFine);
		    		}catch(NullPointerException e) {
		    			e.printStackTrace();
		    			Alerts.NessunaDataFissata(DettagliAssemblea.this);
		    		}
		    }
		    };
		    
		    
		    /**
		     * This is the same as the first-call button, but it uses the date of the second call,
		     * which is also its end date.
		     */
		    View.OnClickListener mAggiungiConvocazione2AEventi = new View.OnClickListener() {
		    	public void onClick(View v){
		    		try {
		    			g.aggiungiACalendario(DettagliAssemblea.this, titolo, descrizione, luogo, secondaConvocazione, secondaConvocazione);
		    		}catch(NullPointerException e) {
		    			e.printStackTrace();
		    			Alerts.NessunaDataFissata(DettagliAssemblea.this);
		    		}
		    }
		    };
		    
		    
		    /**
		     * Opens AssembleeElenco to browse the other assemblies.
		     */
		    View.OnClickListener mElencoAssemblee = new View.OnClickListener() {
		    	public void onClick(View v){
		    		Intent elencoAssemblee = new Intent(DettagliAssemblea.this,AssembleeElenco.class);
		    		startActivity(elencoAssemblee);
		    }
		    };


		    /**
		     * Takes no parameters and returns no result; it exists only to bracket the screen
		     * refresh between showing and dismissing the loading dialog.
		     */
		    private class InvocazioneAsincrona extends AsyncTask <String, Void, Void> 
		    {
		    	@Override
		    	protected void onPreExecute() {
		    		// A new dialog is created on every run and kept in a field so onPostExecute
		    		// dismisses that same one. Because it is cancelable, the user can dismiss it
		    		// with Back without stopping the task.
		    		finestraDiCaricamento = new ProgressDialog(DettagliAssemblea.this);
		      		finestraDiCaricamento.setMessage("Caricamento dati....");
		      		finestraDiCaricamento.setIndeterminate(true);
		      		finestraDiCaricamento.setCancelable(true);
		      		finestraDiCaricamento.show();
		    	}		    	
		    	@Override
		    	protected Void doInBackground(String... strings) {
		    		try {
		    			 // doInBackground runs on a worker thread, so the view updates are posted
		    			 // to the UI thread. runOnUiThread returns without waiting, so the dialog
		    			 // can be dismissed before or after the text is set. Any exception here is
		    			 // swallowed and the task still finishes normally.
		    			 runOnUiThread(new Runnable() {
		    				 	public void run() {
		    				 		
		    				 		inizializzaDati();
		    		}	
		    	});
		    			 
		    		}catch (Exception e) { }
		    			 return null;
		    	}
		    	
		    protected void onPostExecute(Void risultato) {
		    		// Runs on the UI thread once doInBackground returns, closing the dialog opened
		    		// in onPreExecute.
		    		finestraDiCaricamento.dismiss();
	    }
		   
		    
		    }
	}
