/*
 * Shows the administrator menu: the user name and selected condominium arrive as intent extras and
 * are written into two text views, and four buttons share one click listener that opens the
 * matching contacts, requests or notices screen. A navigation drawer filled from
 * R.array.titoliAmministratore reaches the same destinations plus MenuPrincipale, through
 * DrawerItemClickListener and selectItem. An ActionBarDrawerToggle swaps the action bar title as
 * the drawer opens and closes, and receives onPostCreate and configuration changes. The options
 * menu gives logout, suggestions, bug report and Info, and the home button toggles the drawer.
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
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

public class MenuAmministratore extends SherlockActivity {

    /* CLASSE DEL MENU DELL'AMMINISTRATORE */

    private static final int LOGOUT_ID = Menu.FIRST;
    /**
     * Consecutive ids from Menu.FIRST, matched by onOptionsItemSelected alongside
     * android.R.id.home.
     */
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    /**
     * Taken from the starting intent in onCreate; getStringExtra returns null when an extra is
     * missing.
     */
    String nome;
    String condominioCorrente;

    TextView txtNomeUtente;
    TextView txtCondominio;

    private String[] titolimenu;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    /**
     * Static and shared across instances; assigned only during logout.
     */
    static Session session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_amministratore);

        // Both extras are put by MenuPrincipale's "Menu Amministratore" item.
        nome = getIntent().getStringExtra("nome");
        condominioCorrente = getIntent().getStringExtra("condominioCorrente");

        txtNomeUtente = (TextView) findViewById(R.id.textNomeUtente);
        txtNomeUtente.setText(nome);
        txtCondominio = (TextView) findViewById(R.id.textCondominio);
        // With a missing extra the name view is left empty, since setText gets null, while this
        // concatenation shows the word null after the label.
        txtCondominio.setText("Condominio Selezionato: \n" + condominioCorrente);

        ((Button) findViewById(R.id.btContattiCondomini)).setOnClickListener(mVoceListener);
        ((Button) findViewById(R.id.btContattiFornitori)).setOnClickListener(mVoceListener);
        ((Button) findViewById(R.id.btRichiesteIscrizione)).setOnClickListener(mVoceListener);
        ((Button) findViewById(R.id.btAvvisi)).setOnClickListener(mVoceListener);

        mTitle = mDrawerTitle = getTitle();
        // The administrator drawer reads titoliAmministratore, not titoli, so selectItem's
        // positions follow that array.
        titolimenu = getResources().getStringArray(R.array.titoliAmministratore);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new MenuAmministratore.DrawerItemClickListener());

        // Settle callbacks swap the action bar title and request a rebuild of the options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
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
        // This registration routes drawer events to the toggle; the home click itself is handled
        // in onOptionsItemSelected.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate attaches it. The switch
     * runs on the clicked view's id, and any id without a case, btAvvisi among them, falls to the
     * default and opens Avvisi.
     */
    View.OnClickListener mVoceListener = new View.OnClickListener() {
        public void onClick(View v) {

            Intent i;

            switch (v.getId()) {
                case R.id.btContattiCondomini:
                    i = new Intent(MenuAmministratore.this, ContattiCondomini.class);
                    break;
                case R.id.btContattiFornitori:
                    i = new Intent(MenuAmministratore.this, ContattiFornitori.class);
                    break;
                case R.id.btRichiesteIscrizione:
                    i = new Intent(MenuAmministratore.this, RichiesteDiIscrizione.class);
                    break;
                default:
                    i = new Intent(MenuAmministratore.this, Avvisi.class);
                    break;
            }
            // Every branch assigns i, so one startActivity serves all four buttons; this menu
            // stays in the back stack beneath the new screen.
            startActivity(i);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The third argument is the display order, so Info (0) comes first and Logout (3) last.
        menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
        menu.add(Menu.NONE, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
        menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
        menu.add(Menu.NONE, INFO_ID, 0, "Info").setShortcut('1', 'i');

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent addIntent;

        // GESTIONE DEL MENU CON CASE

        switch (item.getItemId()) {

            // Clears all default shared preferences, closes the Facebook session if one can be
            // found, then opens Login over this screen.
            case LOGOUT_ID:

                // CANCELLAZIONE DELLE PREFERENZE SALVATE E LOGOUT DA FACEBOOK
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaStatoLogin.clear();
                salvaStatoLogin.commit();

                // If no session is active, one is loaded from the token cache just so its token
                // can be cleared; a null result skips the step.
                session = Session.getActiveSession();
                if (session != null) {
                    session.closeAndClearTokenInformation();
                }
                else {
                    session = Session.openActiveSessionFromCache(getApplicationContext());
                    if (session != null) {
                        session.closeAndClearTokenInformation();
                    }
                }

                // "Loggato" is written as false and committed after the cleared editor above.
                SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaStatoLogin1.putBoolean("Loggato", false);
                salvaStatoLogin1.commit();

                Intent loginReg = new Intent(this, Login.class);
                startActivity(loginReg);
                return true;

            case SUGGERIMENTI_ID:

                Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
                startActivity(areaSuggerimenti);
                return true;

            case BUG_ID:

                Intent segnalaBug = new Intent(this, SegnalaBug.class);
                startActivity(segnalaBug);
                return true;

            case INFO_ID:

                // Opens the Info screen on top; this menu stays beneath it.
                addIntent = new Intent(this, Info.class);
                startActivity(addIntent);
                return true;

            case android.R.id.home:

                // The home button opens or closes the drawer depending on its present state.
                if (mDrawerLayout.isDrawerOpen(mDrawerList))
                    mDrawerLayout.closeDrawer(mDrawerList);
                else
                    mDrawerLayout.openDrawer(mDrawerList);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Positions follow the order of the R.array.titoliAmministratore entries, with the same mapping as the
     * sibling screens; a position with no case only closes the drawer.
     */
    private void selectItem(int position) {

        Intent i;

        // Position 0 returns to MenuPrincipale and positions 1 to 4 match the four buttons, e.g.
        // position 3 opens RichiesteDiIscrizione like btRichiesteIscrizione; none of these intents
        // carries nome or condominioCorrente.
        switch (position) {

            case 0:
                i = new Intent(getApplicationContext(), MenuPrincipale.class);
                startActivity(i);
                break;
            case 1:
                i = new Intent(getApplicationContext(), ContattiCondomini.class);
                startActivity(i);
                break;
            case 2:
                i = new Intent(getApplicationContext(), ContattiFornitori.class);
                startActivity(i);
                break;
            case 3:
                i = new Intent(getApplicationContext(), RichiesteDiIscrizione.class);
                startActivity(i);
                break;
            case 4:
                i = new Intent(getApplicationContext(), Avvisi.class);
                startActivity(i);
                break;
        }

        // Done for every position, including ones outside 0 to 4, so no row remains checked and
        // the drawer closes.
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator after any restored drawer state has been applied.
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Kept for onDrawerClosed and applied to the action bar straight away.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator after a configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
}
