package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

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

public class DettagliRichiestaIscrizione extends SherlockActivity {

    /* CLASSE PER LA GESTIONE DI UNA RICHIESTA DI ISCRIZIONE (AMMINISTRATORE) */

    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    static String chiaveDiSessione;

    // campi della risposta RPC
    static String idC;
    static String errore;
    static String result;

    static HttpClient androidClient = RPC.getClient();

    private ProgressDialog finestraDiCaricamento;

    // dati della richiesta, passati da RichiesteDiIscrizione
    String nomeCondomino;
    String linkAvatarCondomino;
    String data;
    String messaggioRichiesta;
    static String idRichiesta;

    boolean accettata;
    boolean operazioneEseguita;

    ImageView immagine;
    TextView textNomeCondomino;
    TextView textData;
    TextView textMessaggio;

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

        // Permitting everything, as in the sibling screens.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.dettagli_richiesta_iscrizione);

        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");

        immagine = (ImageView) findViewById(R.id.immagine);
        textNomeCondomino = (TextView) findViewById(R.id.textNomeCondomino);
        textData = (TextView) findViewById(R.id.textData);
        textMessaggio = (TextView) findViewById(R.id.textMessaggio);

        nomeCondomino = getIntent().getStringExtra("nomeCondomino");
        linkAvatarCondomino = getIntent().getStringExtra("linkAvatarCondomino");
        data = getIntent().getStringExtra("data");
        messaggioRichiesta = getIntent().getStringExtra("messaggioRichiesta");
        idRichiesta = getIntent().getStringExtra("idRichiesta");

        textNomeCondomino.setText(nomeCondomino);
        textData.setText(data);
        textMessaggio.setText(messaggioRichiesta);

        ((Button) findViewById(R.id.btAccetta)).setOnClickListener(mAccettaListener);
        ((Button) findViewById(R.id.btRespingi)).setOnClickListener(mRespingiListener);

        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoliAmministratore);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new DettagliRichiestaIscrizione.DrawerItemClickListener());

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
    }

    @Override
    public void onStart() {
        super.onStart();
        // Downloads the avatar, as DettagliCondomino does.
        new CaricamentoImmagine().execute();
    }

    View.OnClickListener mAccettaListener = new View.OnClickListener() {
        public void onClick(View v) {
            accettata = true;
            idRichiesta = getIntent().getStringExtra("idRichiesta");
            new DettagliRichiestaIscrizione.InvocazioneAsincrona().execute();
        }
    };

    View.OnClickListener mRespingiListener = new View.OnClickListener() {
        public void onClick(View v) {
            accettata = false;
            idRichiesta = getIntent().getStringExtra("idRichiesta");
            new DettagliRichiestaIscrizione.InvocazioneAsincrona().execute();
        }
    };

    private class CaricamentoImmagine extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // The download runs here; only the bitmap is posted to the UI thread.
            caricaImmagine();
            return null;
        }
    }

    public void caricaImmagine() {
        // With no avatar link the ImageView keeps whatever the layout defines.
        if (linkAvatarCondomino != null) {
            try {
                URL myFileUrl = new URL(linkAvatarCondomino);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                final Bitmap bmp = BitmapFactory.decodeStream(is);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        immagine.setImageBitmap(bmp);
                    }
                });
            } catch (MalformedURLException e) {
                System.out.println("Errore caricamento immagine condomino");
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            finestraDiCaricamento = new ProgressDialog(DettagliRichiestaIscrizione.this);
            finestraDiCaricamento.setMessage("Invio risposta....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                // The network call runs here; the outcome alerts are posted to the UI thread.
                rispondiRichiesta();
            }
            catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            finestraDiCaricamento.dismiss();
        }
    }

    /**
     * Accepting sends addIscrizione, rejecting sends delRichiestaIscrizione, both with params
     * [session key, request id]. Success is an "error" of null.
     */
    public void rispondiRichiesta() {

        String metodo = accettata ? "addIscrizione" : "delRichiestaIscrizione";

        try {

            JSONArray parametri = new JSONArray();
            parametri.put(chiaveDiSessione);
            parametri.put(idRichiesta);

            JSONObject chiamataJson = new JSONObject();
            chiamataJson.put("method", "" + metodo + "");
            chiamataJson.put("params", parametri);
            chiamataJson.put("id", 1);

            System.out.println("\n CHIAMO " + metodo + "");

            try {
                HttpPost richiesta = RPC.getBrivenixRichiestaRPC(chiamataJson);
                HttpResponse response = androidClient.execute(richiesta);

                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione " + metodo + " e' " + status + " codice di stato " + status_code);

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

                        if (errore.equals("null")) {
                            mostraEsito(true);
                        } else {
                            mostraEsito(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mostraEsito(false);
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                mostraEsito(false);
            } catch (IOException e1) {
                e1.printStackTrace();
                mostraEsito(false);
            }

        } catch (Throwable t) {
            System.out.println("Errore richiesta " + metodo + "");
            t.printStackTrace();
            mostraEsito(false);
        }
    }

    private void mostraEsito(final boolean eseguita) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (eseguita) {
                    operazioneEseguita = true;
                    if (accettata)
                        Alerts.RichiestaAccettata(DettagliRichiestaIscrizione.this);
                    else
                        Alerts.RichiestaRespinta(DettagliRichiestaIscrizione.this);
                } else {
                    Alerts.ImpossibileEseguireRichiesta(DettagliRichiestaIscrizione.this);
                }
            }
        });
    }

    /**
     * The outcome alert belongs to this screen; when it is closed the screen gets the window focus
     * back, and only then the screen closes, back to RichiesteDiIscrizione (which reloads in onStart), so the alert is not dismissed unseen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && operazioneEseguita) {
            operazioneEseguita = false;
            finish();
        }
    }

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
     * Positions follow the order of the R.array.titoliAmministratore entries, with the same mapping as the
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
