/*
 * Shows the expenses of the user's current condominium as a list of descriptions and suppliers,
 * with the same drawer and options menu as Avvisi but without the new-notice item. onCreate sets
 * up the drawer and reads the session key and condominium index from the default shared
 * preferences. Each onStart runs InvocazioneAsincrona, which calls elencoSpese in the background.
 * That method posts a getSpese JSON-RPC request and parses the reply into the static listaSpese
 * and nSpese. onPostExecute then builds an AdapterListaSpese from those statics. The rows have no
 * click listener.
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
import android.widget.ListView;

import app.brivenix.it.entita.SpesaDiGestione;
import app.brivenix.liste.AdapterListaSpese;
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

public class MenuContabilita extends SherlockActivity {

    /* CLASSE PER LA VISUALIZZAZIONE DELLE SPESE DEL CONDOMINIO CORRENTE */

    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    /**
     * These are static because elencoSpese is static and runs on a worker thread. onCreate fills
     * them from the preferences before the load in onStart reads them.
     */
    static String chiaveDiSessione;
    static long numCondominioCorrente;
    static String idCondominio;

    // campi della risposta RPC
    static String idC;
    static String errore;
    static String result;

    /**
     * A single client, taken when the class is initialised, serves every getSpese request.
     */
    static HttpClient androidClient = RPC.getClient();

    private ProgressDialog finestraDiCaricamento;

    /**
     * nSpese and listaSpese are only replaced together after a full parse. Before the first
     * successful load nSpese is 0, and inizializzaDati then builds an empty list without touching
     * the null array.
     */
    static int nSpese;
    static SpesaDiGestione[] listaSpese;

    AdapterListaSpese adapter;
    ListView list;

    private String[] titolimenu;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * While the drawer is open the action bar shows mDrawerTitle, and mTitle once it closes.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    static Session session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Permitting everything keeps the thread policy the same as in the sibling screens.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.menu_contabilita);
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new MenuContabilita.DrawerItemClickListener());

        // The toggle changes the title and invalidates the options menu whenever the drawer
        // settles open or closed.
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

        list = (ListView) findViewById(R.id.listaSpese);

        // A missing key gives the default shown. The statics are set here, before onStart's load
        // uses them.
        SharedPreferences preferenze = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        chiaveDiSessione = preferenze.getString("sessionkeySalv", "");
        numCondominioCorrente = preferenze.getLong("numCondominioCorrenteSalv", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen fetches the expenses again and shows
        // a new progress dialog.
        new MenuContabilita.InvocazioneAsincrona().execute();
    }

    /**
     * Fills listaSpese from the getSpese reply. A failure is printed and swallowed, and the list
     * then shows what the statics held before.
     */
    public static void elencoSpese() {

        // This call is outside the try below, so its exceptions reach the catch in doInBackground
        // instead, and the list keeps its previous content.
        idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);

        try {

            // Params are positional: the session key first, then the condominium id.
            JSONArray parametri = new JSONArray();
            parametri.put(chiaveDiSessione);
            parametri.put(idCondominio);

            JSONObject chiamataJson = new JSONObject();
            chiamataJson.put("method", "getSpese");
            chiamataJson.put("params", parametri);
            chiamataJson.put("id", 1);

            System.out.println("\n CHIAMO getSpese");

            try {
                // execute blocks until the reply arrives, which is why this method runs from
                // doInBackground and not on the UI thread.
                HttpPost richiesta = RPC.getBrivenixRichiestaRPC(chiamataJson);
                HttpResponse response = androidClient.execute(richiesta);

                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                // The status code is only printed. Any body is parsed, and one that is not JSON
                // throws in the JSONObject constructor and reaches the outer catch.
                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione getSpese e' " + status + " codice di stato " + status_code);

                if (response != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }

                        JSONTokener tokener = new JSONTokener(sb.toString());
                        JSONObject obj = new JSONObject(tokener);

                        // All three keys must be present, as in every other reply.
                        idC = obj.getString("id");
                        errore = obj.getString("error");
                        result = obj.getString("result");

                        JSONObject risultato = obj.getJSONObject("result");
                        // nSpese, not the length of the spese array, sets how many expenses are
                        // read. For example, nSpese 4 with three items throws at spese.get(3), so
                        // the whole parse is dropped and the old list stays.
                        int nLetti = risultato.getInt("nSpese");
                        // The list and count replace the shared ones only after every expense is
                        // read, so a failed parse keeps the previous ones.
                        SpesaDiGestione[] listaLetta = new SpesaDiGestione[nLetti];
                        JSONArray spese = risultato.getJSONArray("spese");

                        for (int i = 0; i < nLetti; i++) {
                            // Each element must be a JSON object; any other type throws
                            // ClassCastException, which the outer Throwable catch handles.
                            JSONObject elementoSpesa = (JSONObject) spese.get(i);

                            // Attachments here are a plain array of strings, unlike the attachment
                            // objects of a notice. An empty array gives a zero-length allegatiS.
                            JSONArray allegati = elementoSpesa.getJSONArray("allegati");
                            String[] allegatiS = new String[allegati.length()];
                            for (int j = 0; j < allegati.length(); j++) {
                                // getString also returns the text form of a non-string element,
                                // but it throws for a missing one.
                                allegatiS[j] = allegati.getString(j);
                            }

                            // The positional order must match SpesaDiGestione's constructor.
                            listaLetta[i] = new SpesaDiGestione(elementoSpesa.getString("descrizione"), elementoSpesa.getString("dataContabile"),
                                    elementoSpesa.getString("denominazioneFornitore"), elementoSpesa.getBoolean("contabilizzato"),
                                    elementoSpesa.getDouble("importoTotale"), elementoSpesa.getString("spiegazioneSpesa"),
                                    elementoSpesa.getBoolean("debitoAnnoPrecedente"), elementoSpesa.getDouble("importoCondomino"), allegatiS);
                        }
                        listaSpese = listaLetta;
                        nSpese = nLetti;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // The finally closes the stream after a successful parse and also
                            // after a JSONException, which the IOException catch above does not
                            // match.
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        } catch (Throwable t) {
            System.out.println("Errore richiesta getSpese");
            t.printStackTrace();
        }
    }

    /**
     * Shows the dialog, loads the expenses on a worker thread, then rebuilds the list on the UI
     * thread.
     */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            finestraDiCaricamento = new ProgressDialog(MenuContabilita.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            // Back can cancel the dialog, but the load keeps running and onPostExecute still
            // replaces the list.
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            // Only an exception from the getIdCondominio call can get this far. It is dropped so
            // the list is still rebuilt.
            try {
                // The network load runs here; the views are set up in onPostExecute.
                elencoSpese();
            }
            catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            finestraDiCaricamento.dismiss();
            // Runs after every load, so a failed load shows the expenses from the previous one, or
            // none.
            inizializzaDati();
        }
    }

    /**
     * Builds two parallel arrays, one entry per expense. The other SpesaDiGestione fields, such as
     * amounts and attachments, are not shown in the list.
     */
    public void inizializzaDati() {

        String[] datiDescrizione = new String[nSpese];
        String[] datiFornitore = new String[nSpese];
        for (int l = 0; l < nSpese; l++) {
            datiDescrizione[l] = listaSpese[l].getDescrizione();
            datiFornitore[l] = listaSpese[l].getDenominazioneFornitore();
        }

        // The adapter gets only descriptions and suppliers, and no click listener is set, so
        // tapping a row does nothing.
        adapter = new AdapterListaSpese(this, datiDescrizione, datiFornitore);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The third argument is the display order, so Info (0) comes first and Logout (3) last.
        menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
        menu.add(Menu.NONE, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
        menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
        // The third argument orders the items Info, Suggerimenti, Segnala Bug, Logout. Each
        // shortcut pairs a numeric key with a letter key.
        menu.add(Menu.NONE, INFO_ID, 0, "Info").setShortcut('1', 'i');

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent addIntent;

        // GESTIONE DEL MENU CON CASE

        switch (item.getItemId()) {

            case LOGOUT_ID:

                // CANCELLAZIONE DELLE PREFERENZE SALVATE E LOGOUT DA FACEBOOK
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                // clear removes every saved preference, including the session key and condominium
                // index, and commit writes this synchronously before the Facebook logout.
                salvaStatoLogin.clear();
                salvaStatoLogin.commit();

                // With no active Facebook session, a cached one is opened if it exists so its
                // token can be cleared; a null session is skipped.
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

                // Login opens on top of this activity, which stays in the back stack because it is
                // not finished.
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
        // Any id this switch does not handle goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the tapped drawer row's position to selectItem.
     */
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
                // Position 11 starts a new instance of this screen on top of the current one.
                i = new Intent(getApplicationContext(), MenuContabilita.class);
                startActivity(i);
                break;
        }

        // The drawer is closed and the row unchecked after every tap, whichever position was
        // chosen.
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after state restore so the indicator matches the drawer's open or closed
        // state.
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        // onDrawerClosed later shows mTitle, so it has to hold the latest title.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is given the new configuration so its indicator stays in step.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
}
