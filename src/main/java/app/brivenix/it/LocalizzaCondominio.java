/*
 * Hosts the localizza_su_mappa layout with a left navigation drawer whose entries open other
 * screens by list position, plus an options menu for logout, suggestions, bug reports and info.
 * onCreate wires the drawer list, its click listener and an ActionBarDrawerToggle; onPostCreate
 * and onConfigurationChanged keep that toggle in sync. Opening and closing the drawer swaps the
 * action bar title between mDrawerTitle and mTitle and triggers onPrepareOptionsMenu. Logout wipes
 * the default shared preferences, closes any Facebook session and starts Login, using the
 * class-level static fields chiaveDiSessione and session.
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

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

public class LocalizzaCondominio extends SherlockFragmentActivity {
	
	private ListView mDrawerList;
	private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * mDrawerTitle is shown while the drawer is open and mTitle while it is closed; setTitle
     * updates only mTitle.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
    /**
     * Item IDs given to menu.add and matched in onOptionsItemSelected; display order comes from
     * the separate order argument, not from these values.
     */
    private static final int INFO_ID = 4;
    private static final int LOGOUT_ID = 1;
    private static final int SUGGERIMENTI_ID = 2;
    private static final int BUG_ID = 3;
    /**
     * Static and not assigned in this class; the logout branch only checks it for null to decide
     * whether to write Loggato=false.
     */
    static String chiaveDiSessione;
	static Session session;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// permitAll lifts every StrictMode thread check, so disk or network work on the main
		// thread raises no StrictMode penalty.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	       StrictMode.setThreadPolicy(policy);
		
		setContentView(R.layout.localizza_su_mappa);
		
		// Both titles start as the activity title, so they differ only after setTitle is called.
		mTitle = mDrawerTitle = getTitle();
        // The order of R.array.titoli must match the cases in selectItem, because a click is
        // routed only by its list position.
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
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
            // Restores the title saved by setTitle and invalidates the menu so
            // onPrepareOptionsMenu runs again.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // Makes the app icon clickable; those clicks reach onOptionsItemSelected as
        // android.R.id.home and toggle the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
	}
	
	/**
	 * Passes only the clicked position on; the view and row id are ignored.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				 selectItem(position);
        }
    }
	
	/**
	 * With order values Info 0, Suggerimenti 1, Segnala Bug 2 and Logout 3, Info is listed first
	 * and Logout last, whatever the order of the add calls. Logout, Segnala Bug and Info all use
	 * numeric shortcut '1'.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// initialize the menu
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');

		return true;
	}

	/**
	 * Returns true for the IDs handled here; any other item falls through to the superclass
	 * result.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Handle event or pass to super
		switch (item.getItemId()) {
		
		case LOGOUT_ID:
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			// clear removes every key in the default preferences file and commit writes that to
			// disk synchronously before the session handling below.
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
			
			// Closes the active Facebook session; when none is active, tries to open one from the
			// token cache so that cached token can be cleared too.
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			} else {
				session = Session.openActiveSessionFromCache(getApplicationContext());
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
			}
			
			// Runs after the clear, so Loggato ends up stored as false rather than absent, but
			// only when chiaveDiSessione is non-null.
			if (chiaveDiSessione != null) {

				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();

			}
			
			// This local hides the static session field for the rest of the branch; it closes any
			// session that is still active after the steps above.
			Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
			
			// Login is started on top of this activity, which is not finished here.
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
			
			result = true;
			break;

		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
			startActivity(areaSuggerimenti);

			result = true;
			break;

		case BUG_ID:
			Intent segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);

			result = true;
			break;

		case INFO_ID:
			Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);

			result = true;
			break;
			
		// The drawer icon toggles the drawer: an open drawer is closed, otherwise it is opened.
		case android.R.id.home: 
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) { 
                 mDrawerLayout.closeDrawer(mDrawerList); 
            } else { 
                 mDrawerLayout.openDrawer(mDrawerList); 
            } 

            result = true; 
            break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}

	/**
	 * Positions 0 to 11 each start one activity; any other position starts nothing, but the drawer
	 * is still unchecked and closed below.
	 */
	private void selectItem(int position) {
	    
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
			Intent i10 = new Intent(getApplicationContext(), Condomande.class);
			startActivity(i10);
			break;

		case 11:
			Intent i11 = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i11);
			break;


		default:
			break;
		}
		
		// Unchecking the row leaves no entry highlighted when the user comes back, and the drawer
		// is closed whether or not a screen was started.
		mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
		
        
	}
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState runs after state restore so the drawer indicator matches whether the restored
        // drawer is open or closed.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
	
	@Override
    public void setTitle(CharSequence title) {
        // Keeping mTitle here lets onDrawerClosed bring this title back after the drawer title was
        // shown.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toggle needs configuration changes, such as rotation, to refresh its indicator.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each supportInvalidateOptionsMenu call from the drawer callbacks; it adds
        // nothing and returns the superclass result.
        return super.onPrepareOptionsMenu(menu);
    }
}
