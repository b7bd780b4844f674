/*
 * Shows the attachments of a report as a list built from three parallel string arrays (links,
 * titles, dates) passed in the launching intent. Tapping a row opens a detail screen and forwards
 * the matching element of each array. onCreate also loads the session key and current condominium
 * number from default shared preferences into static fields, and wires a navigation drawer whose
 * rows start other screens. The options menu offers logout, suggestions, bug reports and info.
 * Logout wipes the default preferences, closes any Facebook session and returns to the login
 * screen.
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
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.liste.AdapterListaAllegati;
import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import org.apache.http.client.HttpClient;

public class AllegatiSegnalazione extends SherlockActivity {
	
	//Per la ListView delle foto
	AdapterListaAllegati adapter;
	ListView list;
	
	/**
	 * Static, so every instance shares it; each onCreate overwrites it from preferences, and
	 * logout reads this loaded value rather than re-reading preferences.
	 */
	static String chiaveDiSessione;
	/**
	 * Read with default 0 when the preference is absent.
	 */
	static long numCondominioCorrente;
	//UNICA ISTANZA DELLA SESSIONE
	static Session session;
	
	/**
	 * Created once when the class is loaded, from RPC.getClient(), and shared by every instance.
	 */
	static HttpClient androidClient = RPC.getClient();
	
	TextView txtIntestazione;
	
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    
    /**
     * mTitle is shown while the drawer is closed and mDrawerTitle while it is open; both start as
     * the activity title, so they differ only after setTitle changes mTitle.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
    
    // Identificatori Delle Label del Menu
 	private static final int LOGOUT_ID = 1;
 	/**
 	 * Ids 1 to 4 are passed to Menu.add in onCreateOptionsMenu and matched in
 	 * onOptionsItemSelected, whose switch also handles android.R.id.home, so these ids must stay
 	 * distinct from it.
 	 */
 	private static final int SUGGERIMENTI_ID = 2;
 	private static final int BUG_ID = 3;
 	private static final int INFO_ID = 4;
    
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); 
        
        // Lifts every StrictMode thread check for this thread, so blocking work such as disk or
        // network access on the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
	    StrictMode.setThreadPolicy(policy);
	   
	    //Recupero la chiave di sessione
	    chiaveDiSessione = ((PreferenceManager.getDefaultSharedPreferences(getBaseContext())).
				getString("sessionkeySalv", ""));
	  //Recupero l'identificativo del condominio corrente
		numCondominioCorrente =  ((PreferenceManager.getDefaultSharedPreferences(getBaseContext())).
				getLong("numCondominioCorrenteSalv", 0));
        
	    //Prelevo l'extra contenente l'array delle immagini
		// e quello contenente l'array dei titoli
		Bundle extras = getIntent().getExtras();
		// The three arrays are read as parallel, so one index picks the link, title and date of
		// the same attachment; any of them is null if its key is absent.
		final String[] linkAllegati = extras.getStringArray("Allegati");
		final String[] titoliAllegati = extras.getStringArray("TitoliAllegati");
		final String[] dateAllegati = extras.getStringArray("DateAllegati");
		
		setContentView(R.layout.allegati_segnalazione);
		
		// The adapter is built even when the arrays are null; it is attached to the list below
		// only when all three are present.
		this.adapter = new AdapterListaAllegati(this, linkAllegati, titoliAllegati, dateAllegati);
		
		this.list = (ListView) findViewById(R.id.listaFoto);
		
		//Aggiungo l'adattatore alla lista solo se gli array dei link, dei titoli e delle date non sono null
		if(linkAllegati != null && titoliAllegati != null && dateAllegati != null)
		{
			// If attaching the adapter throws a RuntimeException, the same no-attachments alert is
			// shown and the exception does not propagate.
			try
			{
				this.list.setAdapter(this.adapter);
			}
			catch(RuntimeException e)
			{
				//Invio l'alert
				Alerts.NessunAllegatoPresente(AllegatiSegnalazione.this);
			}
			
		}
		else
		{
			//Visualizzo il messaggio di nessun allegato presente
			Alerts.NessunAllegatoPresente(AllegatiSegnalazione.this);
			
			System.out.println("Nessun Allegato Presente");
			
		}
		
		// Rendiamo non focusable lo scroll, altrimenti non viene azionato l'OnItemListener
		this.list.setItemsCanFocus(false);
		
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{	
				// Il terzo parametro indica l'indice della riga in cui è stato premuto
				// Il quarto parametro è l'id del modulo su cui è stato premuto (uguale al terzo paramentro)
				long x = adapter.getItemId(position);
				
				// The adapter's item id, not the raw position, indexes all three arrays, so it
				// must be a valid index into each; for example id 2 forwards linkAllegati[2],
				// titoliAllegati[2] and dateAllegati[2].
				String linkAllegato = linkAllegati[(int) x];
				String titoloAllegato = titoliAllegati[(int) x];
				String dataAllegato = dateAllegati[(int) x];
				
				// The keys linkAllegato, titoloAllegato and dataAllegato are the names under which
				// the opened screen receives the values.
				Intent apriAllegato = new Intent(AllegatiSegnalazione.this, ApriAllegato.class);
				apriAllegato.putExtra("linkAllegato", linkAllegato);
				apriAllegato.putExtra("titoloAllegato", titoloAllegato);
				apriAllegato.putExtra("dataAllegato", dataAllegato);

				startActivity(apriAllegato);
				
			}
		});
		
		//MENU A SCOMPARSA
		mTitle = mDrawerTitle = getTitle();
        // Drawer labels come from R.array.titoli, and their order must match the positions handled
        // in selectItem.
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Ombra della barra
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // impostazione dell'adapter
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));
        // listener del testo
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // Toggle del drawer nella action bar
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

            // Closing the drawer restores mTitle, and supportInvalidateOptionsMenu makes the
            // framework prepare the options menu again.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();
            }
        };

        // Shows the home icon as a button; its taps arrive as android.R.id.home in
        // onOptionsItemSelected, which toggles the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering the toggle as the listener is what makes the onDrawerOpened and
        // onDrawerClosed overrides above run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		super.onCreateOptionsMenu(m);
		// The third argument is the order, so the menu lists Info (0), Suggerimenti (1), Segnala
		// Bug (2), Logout (3) regardless of call order; setShortcut takes the numeric key, then
		// the alphabetic one.
		m.add(0,
				LOGOUT_ID,
				3,
				"Logout").setShortcut('1', 'l');
		
    	m.add(0,
		SUGGERIMENTI_ID,
		1,
		"Suggerimenti").setShortcut('0', 's');
    	
    	m.add(0,
		BUG_ID,
		2,
		"Segnala Bug").setShortcut('1', 'b');
    	
    	m.add(0,
		INFO_ID,
		0,
		"Info").setShortcut('1', 'i');
		
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Gestisce gli item 
		switch (item.getItemId()) {
		
		case LOGOUT_ID:
			//Codice del logout
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
    		// Clearing and committing this editor removes every key from the default preferences
    		// file, including the session key and condominium number read in onCreate.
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
			
			// Chiusura della sessione Facebook
		    session = Session.getActiveSession();

		    if (session != null)
		    	session.closeAndClearTokenInformation();
		    else if((session=Session.openActiveSessionFromCache(getApplicationContext()))!= null)
		    	session.closeAndClearTokenInformation();
			
			// chiaveDiSessione is the static value loaded in onCreate, so this test does not see
			// the clear done above.
			if(chiaveDiSessione != null)
			{
				// "Loggato" is written as false after the clear committed above.
				SharedPreferences.Editor salvaStatoLoginGlobale = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				
				salvaStatoLoginGlobale.putBoolean("Loggato", false);
	    		salvaStatoLoginGlobale.commit();
			}
			
			// finish removes this screen, so pressing back from the login screen does not return
			// here.
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
			finish();
			return true;
			
		case SUGGERIMENTI_ID:
				Intent areaSuggerimenti = new Intent(this, app.brivenix.it.Suggerimenti.class);
				startActivity(areaSuggerimenti);
				return true;
		case BUG_ID:
				Intent segnalaBug = new Intent(this, app.brivenix.it.SegnalaBug.class);
				startActivity(segnalaBug);
				return true;
		case INFO_ID:
			Intent addIntent = new Intent(this, app.brivenix.it.Info.class);
			startActivity(addIntent);
			return true;
		
		// The home button closes the drawer if it is open and opens it otherwise.
		case android.R.id.home:
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
		}

		// Ids not matched above are left to the superclass.
		return super.onOptionsItemSelected(item);
		
	}
	/**
	 * Forwards a tap on a drawer row to selectItem with that row's position.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }
	 /** Invocato quando selezioniamo un item */
    private void selectItem(int position) {

        // Positions 0 to 11 each start one screen; any other position starts nothing but still
        // unchecks the row and closes the drawer.
        switch(position)
        {
		case 0 : //"Menu Principale"
			Intent i = new Intent(getApplicationContext(), app.brivenix.it.MenuPrincipale.class);
			startActivity(i);
			break;
		case 1 : //"Info Condomini"
			i = new Intent(getApplicationContext(), app.brivenix.it.DettagliMieiCondomini.class);
			startActivity(i);
			break;
		case 2 : //"Bacheca"
			i = new Intent(getApplicationContext(), app.brivenix.it.Bacheca.class);
			startActivity(i);
			break;
		case 3 : //"Richieste di Intervento"
			i = new Intent(getApplicationContext(), RichiesteIntervento.class);
			startActivity(i);
			break;
		case 4 : //"Avvisi"
			i = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(i);
			break;
		case 5 : // "Assemblee"
			i = new Intent(getApplicationContext(), app.brivenix.it.Assemblee.class);
			startActivity(i);
			
			break;			
		 	case 6 : // "Crea Condominio"
			i = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(i);
			break;		
		case 7 : // "Ricerca Condominio"
			i = new Intent(getApplicationContext(), RicercaCondominio.class);
			startActivity(i);
			break;			
		case 8 : // "Ricerca Fornitore"
			i = new Intent(getApplicationContext(), RicercaFornitore.class);
			startActivity(i);
			break;
		case 9 : // "Modulistica"
			i = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i);
			break;	
		case 10 : // "Condomande"
			i = new Intent(getApplicationContext(), Condomande.class);
			startActivity(i);
			break;
		case 11 : // "Contabilita'"
			i = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i);
			break;
          
            
        }
        // Leaves no drawer row checked, and the drawer closes whether or not a screen was started.
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
        
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState runs after the framework has restored instance state, so the drawer indicator
        // matches whether the drawer is open.
        super.onPostCreate(savedInstanceState);
        // Sincronizza il toggle dopo l'onRestoreInstanceState
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Storing the title in mTitle lets onDrawerClosed restore it later.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toggle gets configuration changes too, so it can refresh its indicator.
        super.onConfigurationChanged(newConfig);
        // Passa qualsiasi modifica di configurazione al drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /* Chiamato ogni volta che si apre il drawer */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only delegates; the supportInvalidateOptionsMenu calls in the drawer callbacks lead
        // here.
        return super.onPrepareOptionsMenu(menu);
    }
	
    
}
