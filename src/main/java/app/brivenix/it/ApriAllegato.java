/*
 * Shows an image attachment in a screen that also has a navigation drawer and an options menu. The
 * image URL comes from the launching Intent's "linkAllegato" extra. On every onStart an
 * InvocazioneAsincrona task shows a progress dialog, runs inizializzaDati off the UI thread to
 * download and decode the bitmap, posts it to the ImageView through runOnUiThread, and then
 * dismisses the dialog. Drawer clicks go through DrawerItemClickListener to selectItem, which
 * opens another activity chosen by list position. The options menu handles logout, which clears
 * stored preferences and closes any Facebook session, and opens the suggestion, bug-report and
 * info screens.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/* Si tratta della classe che supporta l'attivita' per la visione dell'allegato */

public class ApriAllegato extends SherlockActivity {

    /**
     * Drawer entries loaded from R.array.titoli; the index of a tapped entry is the position that
     * selectItem switches on.
     */
    private String[] titolimenu;
    /**
     * Title shown while the drawer is open; it stays equal to the activity title read in onCreate.
     */
    private CharSequence mDrawerTitle;
    /**
     * Title shown while the drawer is closed; setTitle replaces it, so a new title survives the
     * next drawer close.
     */
    private CharSequence mTitle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

	// Variabile session
	static Session session;
	/**
	 * Static, so it is shared by every instance of this activity; the logout branch only reads it
	 * to decide whether to write Loggato=false.
	 */
	static String chiaveDiSessione;

    //finestra di caricamento
	private ProgressDialog finestraDiCaricamento;

	// menu
	private final static int LOGOUT_ID = Menu.FIRST;
	/**
	 * The IDs are Menu.FIRST plus 0 to 3, all distinct, so the switch in onOptionsItemSelected can
	 * tell the items apart; their numeric order does not match the order in which they are added.
	 */
	private final static int BUG_ID = Menu.FIRST + 2;
	private final static int INFO_ID = Menu.FIRST + 3;
	private final static int SUGGERIMENTI_ID = Menu.FIRST + 1;
	
	/**
	 * Set in onCreate and queried at the end of inizializzaDati.
	 */
	Display display;
	Point size = new Point();

    /**
     * Null when the Intent carries no "linkAllegato" extra; inizializzaDati then downloads nothing
     * and the ImageView keeps what the layout gives it.
     */
    String linkImagine;

    ImageView fotoAllegata;
    /**
     * Written on the background thread; BitmapFactory.decodeStream gives null when the stream
     * cannot be decoded, and that null is passed on to the ImageView as is.
     */
    Bitmap immagineAllegato;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// StrictMode is set to permit everything; inizializzaDati opens a network
		// connection and is run by the task below on its background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		
		setContentView(R.layout.apri_allegato);

        //prendo il link dell'allegato
        linkImagine = getIntent().getStringExtra("linkAllegato");
		display = getWindowManager().getDefaultDisplay();

        // Both titles start as the activity's current title, so opening and closing the drawer
        // leaves the bar unchanged until setTitle is called.
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);


        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener

        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle makes the app icon open and close the drawer, and swaps the action bar title
        // between mTitle and mDrawerTitle as the drawer settles.
        mDrawerToggle = new ActionBarDrawerToggle(this,  mDrawerLayout,  R.drawable.ic_drawer,  R.string.drawer_open,  R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

	@Override
	public void onStart() {
		super.onStart();
		
		// onStart runs each time the activity becomes visible again, so each return starts a new
		// task, shows a new dialog and downloads the image again; execute is called here on the UI
		// thread, as AsyncTask requires.
		new InvocazioneAsincrona().execute();
	}
	
	/**
	 * Runs on the task's background thread; the only view work is posted back to the UI thread.
	 * Each failure step is reported only to the log, so the caller cannot tell whether an image
	 * was shown.
	 */
	public void inizializzaDati() {

        //prendo l'immagine dell'allegato
        URL myFileUrl = null;
        //controllo se esiste un'allegato
        if(linkImagine!=null){
            //prendo la la url dell'immagine
            try {
                // A malformed link leaves myFileUrl null, so the download block below is skipped.
                myFileUrl = new URL(linkImagine);
            } catch (MalformedURLException e) {
                System.out.println("Indirizzo Immagine Avatar Errato");
                e.printStackTrace();
            }

            if (myFileUrl != null) {
                try {
                    // getInputStream throws an IOException for a failed connection or an HTTP
                    // error status; the catch below handles it, and in that case no image is set.
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    immagineAllegato = BitmapFactory.decodeStream(is);
                    // The anonymous Runnable can only capture a final local, so the bitmap is
                    // copied into one before posting.
                    final Bitmap immagine = immagineAllegato;
                    //inserisco l'immagine tramite imageview
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fotoAllegata = (ImageView) findViewById(R.id.immagineAllegato);
                            fotoAllegata.setImageBitmap(immagine);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
		        
		// size
		display.getWidth();
		display.getHeight();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

        // Every item is added with order 0, so the menu shows them in the order of these calls:
        // Logout, Suggerimenti, Segnala Bug, Info.
        menu.add(0, LOGOUT_ID, 0, "Logout").setShortcut('1', 'l');
        menu.add(0, SUGGERIMENTI_ID, 0, "Suggerimenti").setShortcut('0', 's');
        menu.add(0, BUG_ID, 0, "Segnala Bug").setShortcut('1', 'b');
        menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the items handled here; any other ID goes to the superclass, whose result
		// is returned.
		boolean result = true;
		
		switch (item.getItemId()) {
		case LOGOUT_ID:
			// Effettua logout
            SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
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

            // start Facebook Logout
            session = Session.getActiveSession();
            if (session != null) {
                // Close the session and remove the access token from the cache
                // The session state handler will be notified when the token is
                // removed.
                session.closeAndClearTokenInformation();
            } else {

                session = Session.openActiveSessionFromCache(getApplicationContext());
                if (session != null) {

                    session.closeAndClearTokenInformation();
                }
            }
            // end Facebook Logout

            if (chiaveDiSessione != null) {
                // LOGOUT DA BRIVENIX_GESTIONALE
                SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaStatoLogin1.putBoolean("Loggato", false);
                salvaStatoLogin1.commit();
            }
            

            // Login opens after the local and Facebook logout steps have finished.
            Intent loginReg = new Intent(this, Login.class);
            startActivity(loginReg);
			break;

        case SUGGERIMENTI_ID:
            Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
            startActivity(areaSuggerimenti);
            break;

        case BUG_ID:
            Intent segnalaBug = new Intent(this, SegnalaBug.class);
            startActivity(segnalaBug);
            break;

        case INFO_ID:
            Intent addIntent = new Intent(this, Info.class);
            startActivity(addIntent);
            break;

        // apre o chiude il drawer con l'icona dell'app
        case android.R.id.home:
            // Handles the app icon (android.R.id.home): it opens or closes the same drawer list,
            // depending on its current state.
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            break;

            default:
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}

    /**
     * Maps drawer positions 0 to 11 to screens; for example, tapping the third entry gives
     * position 2 and opens Bacheca. Any other position opens nothing, but the entry is still
     * unchecked and the drawer still closed.
     */
    private void selectItem(int position) {


        switch (position){
            //area personale
            case 0: Intent i = new Intent(getApplicationContext(),MenuPrincipale.class);
                startActivity(i);
                break;
            //dettagli condominio
            case 1: Intent i2 = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
                startActivity(i2);
                break;
            //bacheca
            case 2: Intent i3 = new Intent(getApplicationContext(), Bacheca.class);
                startActivity(i3);
                break;
            //richieste intervento
            case 3: Intent i4 = new Intent(getApplicationContext(), RichiesteIntervento.class);
                startActivity(i4);
                break;
            //avvisi
            case 4: Intent i5 = new Intent(getApplicationContext(), Avvisi.class);
                startActivity(i5);
                break;
            //assemblee
            case 5: Intent i6 = new Intent(getApplicationContext(), Assemblee.class);
                startActivity(i6);
                break;
            //crea condominio
            case 6: Intent i8 = new Intent(getApplicationContext(), CreaCondominio.class);
                startActivity(i8);
                break;
            //cerca condominio
            case 7: Intent i7 = new Intent(getApplicationContext(), RicercaCondominio.class);
                startActivity(i7);
                break;
            //cerca fornitore
            case 8: Intent i9 = new Intent(getApplicationContext(), RicercaFornitore.class);
                startActivity(i9);
                break;
            //documenti
            case 9: Intent i10 = new Intent(getApplicationContext(), Documenti.class);
                startActivity(i10);
                break;
            case 10: Intent i11 = new Intent(getApplicationContext(), Condomande.class);
                startActivity(i11);
                break;
            case 11: Intent i12 = new Intent(getApplicationContext(), MenuContabilita.class);
                startActivity(i12);
                break;


            default:
                break;
        }
        //deseleziona item
        mDrawerList.setItemChecked(position, false);
        // chiude il drawerlayout
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /* The click listner for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row's position is passed through unchanged; the row view and id are not
            // used.
            selectItem(position);
        }
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Besides showing the title, this keeps mTitle in step, so the drawer-close callback restores
     * the new title rather than the old one.
     */
    @Override
    public void setTitle(CharSequence title) {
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
        // Called again after each supportInvalidateOptionsMenu from the drawer callbacks; it adds
        // no changes of its own.
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * The String parameters are not used; execute is called with none. Runs onPreExecute,
     * doInBackground and onPostExecute in that order.
     */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Created here on the UI thread before the background work starts. Because it is
            // cancelable, Back can close the dialog, but that does not stop the task.
            finestraDiCaricamento = new ProgressDialog(ApriAllegato.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Every exception from inizializzaDati is caught here, so a failed download still
            // reaches onPostExecute and the dialog is dismissed.
            try {
                // The download and decoding run on this background thread; only the image is
                // set on the UI thread.
                inizializzaDati();
            } catch (Exception e) {
            }
            // Void has no instance, so null is the only possible result.
            return null;
        }

        /**
         * Runs on the UI thread; the dialog was created in onPreExecute, so the field is set by
         * the time this runs.
         */
        @Override
        protected void onPostExecute(Void params) {

            // onPostExecute runs after the download has finished.
            finestraDiCaricamento.dismiss();
        }
    }

}
