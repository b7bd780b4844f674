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
import android.widget.ListView;

import app.brivenix.it.entita.PostBacheca;
import app.brivenix.liste.AdapterListaPostBacheca;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

public class Bacheca extends SherlockActivity {

    /* CLASSE PER LA VISUALIZZAZIONE DELLA BACHECA DEL CONDOMINIO CORRENTE */

    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    private static final int NUOVO_POST_ID = Menu.FIRST + 4;

    private ProgressDialog finestraDiCaricamento;

    AdapterListaPostBacheca adapter;
    ListView list;

    private String[] titolimenu;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    static Session session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Permitting everything lets the RPC call run on the UI thread, where the background task
        // posts it, as in the sibling screens.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.bacheca);
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new Bacheca.DrawerItemClickListener());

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
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        list = (ListView) findViewById(R.id.listaPostBacheca);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so returning here (for example from CreaPostBacheca) reloads the
        // board.
        new Bacheca.InvocazioneAsincrona().execute();
    }

    /**
     * The board is loaded through MenuPrincipale's static parser and getters, which read its
     * statics chiaveDiSessione and idCondominio; they are set here first, as MenuPrincipale does.
     */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            finestraDiCaricamento = new ProgressDialog(Bacheca.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();

            SharedPreferences preferenze = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            MenuPrincipale.chiaveDiSessione = preferenze.getString("sessionkeySalv", "");
            MenuPrincipale.numCondominioCorrente = preferenze.getLong("numCondominioCorrenteSalv", 0);
        }

        @Override
        protected Void doInBackground(String... strings) {
            MenuPrincipale.idCondominio = DettagliMieiCondomini.getIdCondominio(MenuPrincipale.chiaveDiSessione,
                    (int) MenuPrincipale.numCondominioCorrente);
            MenuPrincipale.elencoPostBacheca();
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // The static post arrays are filled before the adapter reads them.
            finestraDiCaricamento.dismiss();
            inizializzaDati();
        }
    }

    public void inizializzaDati() {

        final String[] datiAutore = MenuPrincipale.getListaNomiUtenti();
        final String[] datiTitolo = MenuPrincipale.getTitoliPost();
        final String[] datiDate = MenuPrincipale.getDatiData();
        final String[] linkImmagini = MenuPrincipale.getLinkImmaginiProfilo();
        final String[] datiNumeroCommenti = MenuPrincipale.getNCommentiPost();
        final String[] datiNumeroAllegati = MenuPrincipale.getNAllegatiPost();
        final String[] datiIdPost = MenuPrincipale.getIdPost();
        final String[] datiTesto = MenuPrincipale.getContenutiPost();
        final PostBacheca[] listaMostrata = MenuPrincipale.listaPostBacheca;

        adapter = new AdapterListaPostBacheca(this, datiAutore, datiTitolo, datiDate, linkImmagini, datiNumeroCommenti);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item id is the index into the parallel arrays above.
                if (MenuPrincipale.listaPostBacheca != listaMostrata) {
                    return;
                }
                long x = adapter.getItemId(position);

                Intent dettagliPostBacheca = new Intent(Bacheca.this, DettagliPostBacheca.class);
                dettagliPostBacheca.putExtra("idPost", datiIdPost[(int) x]);
                dettagliPostBacheca.putExtra("autore", datiAutore[(int) x]);
                dettagliPostBacheca.putExtra("data", datiDate[(int) x]);
                dettagliPostBacheca.putExtra("titolo", datiTitolo[(int) x]);
                dettagliPostBacheca.putExtra("linkImmagineProfilo", linkImmagini[(int) x]);
                dettagliPostBacheca.putExtra("numeroCommenti", datiNumeroCommenti[(int) x]);
                dettagliPostBacheca.putExtra("descrizione", datiTesto[(int) x]);

                // getNAllegatiPost gives the bare count. DettagliPostBacheca treats a missing
                // numeroAllegati as "no attachments", so it and the attachment arrays are only put
                // when there are some.
                if (!datiNumeroAllegati[(int) x].equals("0")) {
                    dettagliPostBacheca.putExtra("numeroAllegati", datiNumeroAllegati[(int) x]);
                    dettagliPostBacheca.putExtra("Allegati", MenuPrincipale.getAllegatiStringhe((int) x));
                    dettagliPostBacheca.putExtra("TitoliAllegati", MenuPrincipale.getNomiAllegatiStringhe((int) x));
                    dettagliPostBacheca.putExtra("DateAllegati", MenuPrincipale.getDateAllegatiStringhe((int) x));
                }

                startActivity(dettagliPostBacheca);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The third argument is the display order, so Info (0) comes first and Logout (3) last.
        menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
        menu.add(Menu.NONE, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
        menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
        menu.add(Menu.NONE, INFO_ID, 0, "Info").setShortcut('1', 'i');
        menu.add(Menu.NONE, NUOVO_POST_ID, 4, "Nuovo Post").setShortcut('1', 'n');

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent addIntent;

        // GESTIONE DEL MENU CON CASE

        switch (item.getItemId()) {
            case NUOVO_POST_ID:

                Intent creaPost = new Intent(this, CreaPostBacheca.class);
                startActivity(creaPost);
                return true;

            case LOGOUT_ID:

                // CANCELLAZIONE DELLE PREFERENZE SALVATE E LOGOUT DA FACEBOOK
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaStatoLogin.clear();
                salvaStatoLogin.commit();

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

                addIntent = new Intent(this, Info.class);
                startActivity(addIntent);
                return true;

            // The home button toggles the drawer rather than navigating up.
            case android.R.id.home:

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
     * Positions follow the order of the R.array.titoli entries, with the same mapping as the
     * sibling screens; a position with no case only closes the drawer.
     */
    private void selectItem(int position) {

        Intent i;

        switch (position) {

            case 0:
                i = new Intent(getApplicationContext(), MenuPrincipale.class);
                startActivity(i);
                break;
            case 1:
                i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
                startActivity(i);
                break;
            case 2:
                i = new Intent(getApplicationContext(), Bacheca.class);
                startActivity(i);
                break;
            case 3:
                i = new Intent(getApplicationContext(), RichiesteIntervento.class);
                startActivity(i);
                break;
            case 4:
                i = new Intent(getApplicationContext(), Avvisi.class);
                startActivity(i);
                break;
            case 5:
                i = new Intent(getApplicationContext(), Assemblee.class);
                startActivity(i);
                break;
            case 6:
                i = new Intent(getApplicationContext(), CreaCondominio.class);
                startActivity(i);
                break;
            case 7:
                i = new Intent(getApplicationContext(), RicercaCondominio.class);
                startActivity(i);
                break;
            case 8:
                i = new Intent(getApplicationContext(), RicercaFornitore.class);
                startActivity(i);
                break;
            case 9:
                i = new Intent(getApplicationContext(), Documenti.class);
                startActivity(i);
                break;
            case 10:
                i = new Intent(getApplicationContext(), Condomande.class);
                startActivity(i);
                break;
            case 11:
                i = new Intent(getApplicationContext(), MenuContabilita.class);
                startActivity(i);
                break;
        }

        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
}
