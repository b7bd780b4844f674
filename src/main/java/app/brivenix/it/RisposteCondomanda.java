/*
 * Shows the replies to one discussion post, whose id comes from the "idPost" intent extra, and
 * lets the user add a reply or delete one from a long-press menu, alongside a navigation drawer
 * and an options menu. getCommentiPostBacheca sends a JSON-RPC "getRisposteDiscussione" request
 * and fills the static listaCommenti array. The getter methods then turn that array into four
 * parallel string arrays, which feed AdapterListaCommentiSegnalazioni. On every onStart an
 * AsyncTask fetches the replies and inizializzaDati builds the list; later reloads go through
 * aggiorna. Posting and deleting run on background threads: they reset the shared static errore to
 * null, call the RPC method, and show a confirmation only when the server's error field reads as
 * the text null.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Commento;
import app.brivenix.liste.AdapterListaCommentiSegnalazioni;
import app.brivenix.utility.Alerts;
import app.brivenix.utility.GestioneCalendario;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.brivenix.it.R;
import com.facebook.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Almost all data state is static, so it is shared by every instance of this screen and by the
 * background threads that write it. Methods read these fields rather than passing values to each
 * other.
 */
public class RisposteCondomanda extends SherlockActivity {


    /**
     * Holds the text of the "error" field from the last RPC reply. Callers set it to null before a
     * call, so it stays null when the call fails before the reply is read.
     */
    static String errore;
    /**
     * Read from the default preferences in onCreate, with "" when the key is missing, and sent as
     * the first parameter of every RPC request here.
     */
    static String chiaveDiSessione;
    /**
     * Holds the "result" field of the last reply as text. getCommentiPostBacheca declares a local
     * named result, so it writes this field by its qualified name.
     */
    static String result;
    /**
     * Set from the "idPost" intent extra in onCreate and passed to every fetch and post. It is
     * null if the extra is absent.
     */
    static String idCondomanda;
    /**
     * Holds the "id" field echoed back by the last RPC reply.
     */
    static String id;
    /**
     * Four distinct item ids at offsets 0 to 3 from Menu.FIRST, added in onCreateOptionsMenu and
     * matched in onOptionsItemSelected.
     */
    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST+1;
    private static final int BUG_ID = Menu.FIRST+2;
    private static final int INFO_ID = Menu.FIRST+3;
    /**
     * Facebook session, touched only during logout to close it and clear its token.
     */
    static Session session;
    /**
     * A single HTTP client, obtained once when the class loads and used by all three RPC methods.
     */
    static HttpClient androidClient = RPC.getClient();
    /**
     * Taken from the reply's "nrisposte" value. It sets the size of the new listaCommenti and
     * bounds the loop that reads the "risposte" array.
     */
    static int nRisposte;
    /**
     * Starts empty, so the getters return empty arrays and the list shows no rows until a fetch
     * succeeds.
     */
    static Commento[] listaCommenti = new Commento[0];


    /**
     * Scratch values for the Commento being built in the fetch loop. They are overwritten on each
     * iteration, and clientC is always set to "".
     */
    static String descrizioneC;
    static String clientC;
    static String idUtenteC;
    static String urlThumbC;
    static String nomeUtenteC;
    static  String dataCommentoC;
    static  String idCommentoC;
    static  String urlAvatarC;

    TextView txtIntestazione;  //textview che contiene l'intestazione dei commenti
    EditText boxTesto; //edittext che riceve il testo del commento
    /**
     * Its background shows bottone_verde_cliccato while a post is in flight. aggiungiPost or
     * onPause puts bottone_verde back.
     */
    static Button pulsantePosta; //pulsante per poster

    /**
     * The saved condominium index from preferences, 0 when missing.
     */
    static long numCondominioCorrente;
    /**
     * Filled by the thread started in onCreate, so it may still be unset for a while after
     * onCreate returns.
     */
    static String idCondominio;

    AdapterListaCommentiSegnalazioni adapter; //l'adattatore con i campi dei commenti
    ListView list; //lista dei commenti

    /**
     * Four parallel arrays of the same length as listaCommenti. Index i in each describes reply i,
     * and they are handed to the adapter together.
     */
    static  String[] nomiCommentatori;
    static  String[] dataCommenti;
    static  String[] avatarCommentatori;
    static  String[] testoCommenti;

    /**
     * Created and shown by InvocazioneAsincrona before each load and dismissed when the load ends.
     */
    private ProgressDialog finestraDiCaricamento;



    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * mDrawerTitle is shown while the drawer is open. mTitle is shown when it closes and is
     * updated by setTitle.
     */
    private CharSequence    mDrawerTitle;
    private CharSequence    mTitle;
    /**
     * Drawer labels from R.array.titoli. Their positions must match the cases in selectItem, 0 to
     * 11.
     */
    private String[]        titolimenu;



    /* La funzione che si attiva quando si entra nella pagina dei commenti */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Network calls in this class run on background threads; the thread policy is lifted as
        // in the sibling screens.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // A missing key yields "", so this field is non-empty only after a saved login.
        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                .getString("sessionkeySalv", "");

        numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                .getLong("numCondominioCorrenteSalv", 0);

        // The saved index is a long but is narrowed to int here, so only values within int range
        // keep their meaning. The lookup runs once, on a background thread.
        new Thread(new Runnable() {
            public void run() {
                // The long is narrowed to int, so a value of 5 is passed as 5. This call runs off
                // the UI thread and writes its answer into the static idCondominio.
                idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int)numCondominioCorrente);
            }
        }).start();



        // Every request on this screen is keyed by this id.
        idCondomanda = getIntent().getStringExtra("idPost");
        setContentView(R.layout.risposte_condomanda);


        // Both titles start as the activity title. Only mTitle changes later.
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle swaps the action bar title and invalidates the options menu whenever the
        // drawer opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer,
                R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();
            }
        };
        // Turns on the home icon. onOptionsItemSelected handles it as android.R.id.home to toggle
        // the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Imposta oggetto che intercetta apertura e chiusura del menu
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        /* Inizializzazione della casella di testo del commento */
        boxTesto = (EditText) findViewById(R.id.boxTesto);
        // Forces black text in the reply box regardless of the theme.
        boxTesto.setTextColor(Color.BLACK);



        /*settaggio del tasto "posta" */
        pulsantePosta = (Button) findViewById(R.id.btPosta);
        // mPostaListener is an instance field initializer, so it is already built when onCreate
        // runs.
        pulsantePosta.setOnClickListener(mPostaListener);

        //recupero della lista dei commenti
        list = (ListView)findViewById(R.id.listaCommenti);
        // A long press on a row opens commento_menu, and the choice is handled in
        // onContextItemSelected.
        registerForContextMenu(list);

    }


    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the list is refetched
        // and the loading dialog shows each time.
        new InvocazioneAsincrona().execute();
    }

    /* La funzione che si attiva quando la pagina dei commenti va in pausa */
    public void onPause() {
        super.onPause();
        // Restores the normal button look in case the screen is left while a post is in flight.
        pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
    }


    /* La funzione che si attiva quando si apre il menu contestuale di un commento */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Fills the context menu from commento_menu. Its eliminaCommento item is the only one
        // onContextItemSelected acts on.
        inflater.inflate(R.menu.commento_menu, menu);
    }



    /* La funzione che si attiva quando si seleziona una voce del menu contestuale */
    public boolean onContextItemSelected(MenuItem item) {
        // Recupera l'elemento della lista di cui si è fatto il tap
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The long-pressed row position indexes the ids derived from the current listaCommenti,
        // which is the same array the adapter rows were built from. For example, row 2 deletes the
        // third reply.
        String idCommentoSel = "";
        switch (item.getItemId()) {
            case R.id.eliminaCommento:
                String[] listaIdCommenti = getIdCommenti();
                idCommentoSel = listaIdCommenti[info.position];
                final String idDaEliminare = idCommentoSel;
                // The calls run on a background thread; the view work is posted to the UI thread,
                // and the confirmation comes after the reloaded list.
                new Thread(new Runnable() {
                    public void run() {
                        // Resetting first means a call that fails before reading the reply leaves
                        // errore null, so eliminato comes out false.
                        errore = null;
                        eliminaCommento(idDaEliminare);
                        // Compares against the text null, which is how the reply's JSON null reads
                        // through getString.
                        final boolean eliminato = "null".equals(errore);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Refreshes the old adapter before the reload replaces it with a
                                // new one.
                                adapter.notifyDataSetChanged();
                            }
                        });

                        // Blocks this background thread on the fetch, then posts the adapter
                        // rebuild. The confirmation below is posted after that, so it runs after
                        // the rebuild.
                        aggiorna();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The confirmation appears only when the server reports no error.
                                if (eliminato)
                                    Alerts.CommentoEliminato(RisposteCondomanda.this);
                            }
                        });
                    }
                }).start();
                // Returning true marks the menu choice as handled. Other items return false and
                // get default handling.
                return true;
            default:
                return false;
        }
    }

    /* Scorre automaticamente la lista dei commenti fino all'ultimo messaggio*/
    private void scrollaListaAllaFine() {
        list.post(new Runnable() {
            public void run() {
                // post defers the call until the list has laid out the new adapter. With 5
                // replies, count 5 selects position 4, the last row.
                list.setSelection(adapter.getCount() - 1);
            }
        });
    }



    /**
     * The order matters here: the network fetch must finish before the four arrays are derived
     * from the refreshed listaCommenti. Building a new adapter replaces the list content
     * wholesale. The fetch runs on the calling thread, the rest on the UI thread.
     */
    public void aggiorna() {
        getCommentiPostBacheca(idCondomanda);
        runOnUiThread(new Runnable() {
            public void run() {
                nomiCommentatori = getAutoriCommenti();
                avatarCommentatori = getAvatarCommentatori();
                testoCommenti = getTestoCommenti();
                dataCommenti = getDateCommenti();

                // Unlike inizializzaDati, this does not scroll to the end. The click listener set
                // there stays on the ListView across setAdapter.
                adapter = new AdapterListaCommentiSegnalazioni(RisposteCondomanda.this, nomiCommentatori, dataCommenti,
                                                                    avatarCommentatori, testoCommenti);
                list.setAdapter(adapter);
            }
        });
    }


    /**
     * Sends {"method":"delRisposta","params":[session key, reply id],"id":1} and records result,
     * id and errore from the reply. It blocks on the network, so callers here run it on a
     * background thread.
     */
    public void eliminaCommento(String idCommentoSel){

        try {

            JSONArray parametri = new JSONArray();
            parametri.put(chiaveDiSessione);
            parametri.put(idCommentoSel);

            System.out.println("\n CHIAMO delRisposta");
            JSONObject chiamataJson = new JSONObject();
            chiamataJson.put("method", "delRisposta");
            chiamataJson.put("params", parametri);
            chiamataJson.put("id", 1);

            try {
                HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
                System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
                // Blocks until the server answers or the client throws.
                HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);

                HttpEntity entity = response.getEntity();
                // The body stream is closed in the finally block below, whether or not parsing
                // succeeds.
                InputStream is = entity.getContent();

                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione delRisposta e' " + status + " codice di stato " + status_code);



                // read the server stream into a string buffer
                if (response != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    try {
                        while ((line = reader.readLine()) != null) {
                            // Each line is joined with a newline, so the whole body becomes one
                            // string for parsing.
                            sb.append(line + "\n");
                        }

                        JSONTokener tokener = new JSONTokener(sb.toString());
                        // The body is parsed here and again into obj below. The fields are read
                        // from both objects, which hold equal content.
                        JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
                        System.out.println("\n L'array catturato dopo la richiesta eliminazione risposta condomanda \ufffd " + rispostaRichiestaEseguita.toString());

                        // A missing field raises JSONException, which is neither of the caught IO
                        // types. It reaches the outer Throwable handler, which only logs, so
                        // errore keeps the caller's null.
                        result = rispostaRichiestaEseguita.getString("result");
                        JSONObject obj = new JSONObject(sb.toString());
                        id = obj.getString("id");
                        // getString throws if any of result, id or error is absent, and in that
                        // case the caller never shows the confirmation.
                        errore = obj.getString("error");
                        result = obj.getString("result");
                        System.out.println("L'id di stato prelevato e':\n");

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }



            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        } catch (Throwable t) {
            System.out.println("Errore eliminazione commento");
            t.printStackTrace();


        }
    }


    /**
     * Sends {"method":"addRisposta","params":[session key, post id, text],"id":1}. The text is
     * passed as typed, with no check for empty input.
     */
    public void aggiungiPost(String idCommentoBacheca, String testo){

        try {

            JSONArray parametri = new JSONArray();
            parametri.put(chiaveDiSessione);
            parametri.put(idCommentoBacheca);
            parametri.put(testo);



            System.out.println("\n CHIAMO addRisposta");
            JSONObject chiamataJson = new JSONObject();
            chiamataJson.put("method", "addRisposta");
            chiamataJson.put("params", parametri);
            chiamataJson.put("id", 1);

            try {
                // The request body is built from chiamataJson by the RPC helper.
                HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
                System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
                HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);

                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione addRisposta e' " + status + " codice di stato " + status_code);


                // read the server stream into a string buffer
                if (response != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }

                        JSONTokener tokener = new JSONTokener(sb.toString());
                        JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
                        System.out.println("\n L'array catturato dopo la richiesta di creazione del post \ufffd " + rispostaRichiestaEseguita.toString());

                        result = rispostaRichiestaEseguita.getString("result");
                        JSONObject obj = new JSONObject(sb.toString());
                        id = obj.getString("id");
                        // getString either returns text or throws, so errore is never null past
                        // this line.
                        errore = obj.getString("error");
                        result = obj.getString("result");

                        // True whenever the error text is anything other than null, for example a
                        // server message.
                        final boolean fallito = !errore.equals("null");
                        // Posted to the UI thread because views may only change there. If an
                        // exception skips this line, the button keeps its pressed look until
                        // onPause.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
                                if(fallito)
                                    Alerts.ImpossibileEseguireRichiesta(RisposteCondomanda.this);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        } catch (Throwable t) {
            System.out.println("Errore creazione del post");
            t.printStackTrace();


        }
    }

    /**
     * Sends "getRisposteDiscussione" with the session key, the post id and two fixed extra
     * parameters. It expects a reply whose "result" object holds "nrisposte" and a "risposte"
     * array, and turns each array element into a Commento. It is static and blocking, and is
     * called from both the AsyncTask and aggiorna.
     */
    public static void getCommentiPostBacheca(String idCommentoAvviso){

        try {

            JSONArray parametri = new JSONArray();
            parametri.put(chiaveDiSessione);
            parametri.put(idCommentoAvviso);
            parametri.put( "");
            parametri.put("99");


            System.out.println("\n CHIAMO getRisposteDiscussione");
            JSONObject chiamataJson = new JSONObject();
            chiamataJson.put("method", "getRisposteDiscussione");
            chiamataJson.put("params", parametri);
            chiamataJson.put("id", 1);

            try {
                HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
                System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
                HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);

                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione getRisposteDiscussione e' " + status + " codice di stato " + status_code);


                // read the server stream into a string buffer
                if (response != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }

                        JSONTokener tokener = new JSONTokener(sb.toString());
                        JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
                        System.out.println("\n L'array catturato dopo la richiesta dei commenti del post \ufffd " + rispostaRichiestaEseguita.toString());

                        // Called on an object value, getString returns its JSON text, so this
                        // static ends up holding the serialized result object.
                        RisposteCondomanda.result = rispostaRichiestaEseguita.getString("result");
                        JSONObject obj = new JSONObject(sb.toString());
                        id = obj.getString("id");
                        errore = obj.getString("error");

                        // This local shadows the static field of the same name for the rest of the
                        // block.
                        JSONObject result = obj.getJSONObject("result");
                        // getInt throws if "nrisposte" is missing or not numeric, and the outer
                        // handler then leaves listaCommenti unchanged.
                        nRisposte = result.getInt("nrisposte");

                        JSONArray commenti = result.getJSONArray("risposte");

                        // The new array replaces the old one before it is filled. If a get below
                        // throws partway, later slots stay null, and the getters turn those into
                        // "".
                        listaCommenti = new Commento[nRisposte];

                        for (int j = 0; j < nRisposte; j++) {
                            // If this request fails before the new array is assigned,
                            // listaCommenti keeps the previous load's data, or stays empty on the
                            // very first load.
                            JSONObject post = (JSONObject) commenti.get(j);

                            // With nrisposte 3, this loop reads elements 0, 1 and 2. Each element
                            // must carry all seven named fields, because getString throws on a
                            // missing one.
                            descrizioneC = post.getString("testo");
                            clientC = "";
                            idUtenteC = post.getString("idUtente");
                            urlThumbC = post.getString("urlThumb");
                            nomeUtenteC = post.getString("nomeUtente");
                            dataCommentoC = post.getString("dataRisposta");
                            idCommentoC = post.getString("idRisposta");
                            urlAvatarC = post.getString("urlAvatar");

                            // The constructor arguments follow this fixed order: text, client,
                            // user id, thumb URL, user name, date, reply id and avatar URL.
                            Commento c = new Commento(descrizioneC,clientC,idUtenteC,urlThumbC,
                                                      nomeUtenteC,  dataCommentoC, idCommentoC, urlAvatarC);
                            listaCommenti[j]=c;
                        }



                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        } catch (Throwable t) {
            System.out.println("Errore richiesta risposte");
            t.printStackTrace();


        }

    }



    /* Questa funzione é utilizzata per ottenere la lista degli id dei commenti */
    public static String[] getIdCommenti(){

        // A null slot in listaCommenti throws NullPointerException, which is caught to give "".
        // For example, [c0, null, c2] yields [id0, "", id2], keeping positions aligned with rows.
        String[] listaIdCommenti = new String[listaCommenti.length];

        for(int i = 0; i < listaCommenti.length; i++){
            Commento ctmp = listaCommenti[i];
            try{
                listaIdCommenti[i] = ctmp.getIdCommento();
            }catch(NullPointerException e){
                listaIdCommenti[i] = "";
            }
        }
        return listaIdCommenti;
    }

    /* Questa funzione é utilizzata per ottenere la lista dei nomi degli autori */
    public static String[] getAutoriCommenti(){

        // Same projection as getIdCommenti, taking each reply's user name. A null slot becomes "".
        String[] listaNomiCommentatori = new String[listaCommenti.length];

        for(int i = 0; i < listaCommenti.length; i++){
            Commento ctmp = listaCommenti[i];
            try{
                listaNomiCommentatori[i] = ctmp.getNomeUtente();
            }catch(NullPointerException e){
                listaNomiCommentatori[i] = "";
            }
        }
        return listaNomiCommentatori;
    }

    /* Questa funzione é utilizzata per ottenere la lista degli avatar degli autori */
    public static String[] getAvatarCommentatori(){

        // Takes each avatar URL through the accessor named geUrlAvatar. A null slot becomes "".
        String[] listaAvatarCommentatori = new String[listaCommenti.length];

        for(int i = 0; i < listaCommenti.length; i++){
            Commento ctmp = listaCommenti[i];
            try{
                listaAvatarCommentatori[i] = ctmp.geUrlAvatar();
            }catch(NullPointerException e){
                listaAvatarCommentatori[i] = "";
            }
        }
        return listaAvatarCommentatori;
    }

    /* Questa funzione é utilizzata per ottenere la lista delle date dei commenti */
    public static String[] getDateCommenti(){

        // Each raw date string is parsed into a Date and then formatted again for display, using a
        // new GestioneCalendario per entry.
        String[] listaDateCommenti = new String[listaCommenti.length];

        for(int i = 0; i < listaCommenti.length; i++){
            Commento ctmp = listaCommenti[i];
            GestioneCalendario g = new GestioneCalendario();

            try{
                String temp = ctmp.getDataCommento();
                Date temp2 = g.fromReceivedJsonStringToDate(temp);
                listaDateCommenti[i] = g.fromDateToString(temp2);
            }catch(NullPointerException e){
                listaDateCommenti[i] = "";
            }

        }
        return listaDateCommenti;
    }

    /* Questa funzione é utilizzata per ottenere la lista dei testi dei commenti */
    public static String[] getTestoCommenti(){

        // Takes each reply's text. A null slot becomes "".
        String[] listaTestiCommenti = new String[listaCommenti.length];

        for(int i = 0; i < listaCommenti.length; i++){
            Commento ctmp = listaCommenti[i];
            try{
                listaTestiCommenti[i] = ctmp.getDescrizione();
            }catch(NullPointerException e){
                listaTestiCommenti[i] = "";
            }
        }
        return listaTestiCommenti;
    }


    /*Funzione che inizializza tutti i dati */
    public void inizializzaDati(){


        //vengono settate tutte le informazioni per la lista dei commenti
        nomiCommentatori = getAutoriCommenti();
        avatarCommentatori = getAvatarCommentatori();
        testoCommenti = getTestoCommenti();
        dataCommenti = getDateCommenti();

        adapter = new AdapterListaCommentiSegnalazioni(this, nomiCommentatori, dataCommenti,
                                                            avatarCommentatori, testoCommenti);
        list.setAdapter(adapter);
        //si fa scorrere la lista di commenti alla fine
        list.setItemsCanFocus(false);
        scrollaListaAllaFine();

        // il tocco su un commento aggiorna la lista
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {


                // Tapping any row ignores which row it was and simply reloads the whole list from
                // the server, on a background thread.
                new Thread(new Runnable() {
                    public void run() {
                        aggiorna();
                    }
                }).start();
                return;
            }
        });
    }


    /* Listener per il pulsante annulla */
    View.OnClickListener mAnnullaListener = new View.OnClickListener() {
        // Closes this screen and returns to the previous one on the back stack.
        public void onClick(View v) {
            RisposteCondomanda.this.finish();
        }
    };


    /**
     * Captures the box text on the UI thread before the background thread starts, so that thread
     * never reads the view itself.
     */
    static String testo;


    /* Listener per il pulsante posta */
    View.OnClickListener mPostaListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Shows the pressed look until aggiungiPost's UI task or onPause restores the normal
            // background.
            pulsantePosta.setBackgroundResource(R.drawable.bottone_verde_cliccato);
            testo = boxTesto.getText().toString();
            // The calls run on a background thread and the view work is posted to the UI thread,
            // in the same order.
            new Thread(new Runnable() {
                public void run() {
                    // Reset so that a call failing before the reply is read leaves errore null,
                    // which counts as not posted.
                    errore = null;
                    aggiungiPost(idCondomanda, testo);
                    // True only when the reply's error field reads as the text null.
                    final boolean postato = "null".equals(errore);

                    // The box is cleared and the list reloaded after the post, so the new reply
                    // appears only if the server has already stored it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            boxTesto.setText("");
                        }
                    });
                    // Runs the fetch on this thread and then posts the rebuild, so the new list is
                    // built before the confirmation below.
                    aggiorna();




                    // This task is queued after the rebuild, so the confirmation appears once the
                    // refreshed list is in place.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (postato)
                                Alerts.CommentoAggiunto(RisposteCondomanda.this);
                        }
                    });
                }
            }).start();


        }




    };




    /*Funzione obbligatoria che si attiva quando si va a
     creare un menu */
    public boolean onCreateOptionsMenu(Menu menu) {

        // Items are added out of order, but the order arguments 0 to 3 place them as Info,
        // Suggerimenti, Segnala Bug and Logout.
        super.onCreateOptionsMenu(menu);
        /* Si aggiungono tutte le voci del menu con i rispettivi valori */
        menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
        menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
        menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
        menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');

        // Returning true makes the menu visible.
        return true;
    }

    /*Funzione obbligatoria che si attiva quando si apre un particolare item di
     un menu */
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

        Intent addIntent = null;
        switch (item.getItemId()) {
            case LOGOUT_ID:
				/*salvataggio dello stato in base al quale decidere se loggarsi o no*/
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                // Clearing and committing here wipes every key in the default preferences,
                // including the session key and the saved condominium index.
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
                salvaNumeroCondominioCorrente.clear();		/*eliminazione dei dati della sessione*/

                // Closes and clears the token of the active Facebook session. If none is active,
                // it tries the one cached for the application.
                session = Session.getActiveSession();


                // ottieni info sessione
                if (session != null) {

                    session.closeAndClearTokenInformation();

                } else {
                    session = Session.openActiveSessionFromCache(getApplicationContext());
                    if (session != null) {

                        session.closeAndClearTokenInformation();
                    }
                }

                //viene notificato che l'utente non è loggato
                if(chiaveDiSessione != null){
                    // This editor marks the user as logged out for the
                    // login screen.
                    SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                    // Written after the clear, so "Loggato" set to false is the only key left for
                    // the login screen to read.
                    salvaStatoLogin1.putBoolean("Loggato", false);
                    salvaStatoLogin1.commit();
                }



                /* Creo l'intent per tornare al login */
                addIntent = new Intent(this, Login.class);
                /* Parte l'intent */
                startActivity(addIntent);

                return true;
            case SUGGERIMENTI_ID:
                /* Creo l'intent per i suggerimenti */
                addIntent = new Intent(this, Suggerimenti.class);
                /* Parte l'intent */
                startActivity(addIntent);
                return true;

            case BUG_ID:
                /* Creo l'intent per la segnalazione dei bug */
                addIntent = new Intent(this, SegnalaBug.class);
                /* Parte l'intent */
                startActivity(addIntent);


                return true;

            case INFO_ID:
                /* Creo l'intent per le info */
                addIntent = new Intent(this, Info.class);
                /* Parte l'intent */
                startActivity(addIntent);
                return true;

            case android.R.id.home:


                // The home icon toggles the drawer instead of navigating up.
                if(mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }
                return true;


            default:
                // Any other item, such as the toggle's own, goes to the superclass.
                return super.onOptionsItemSelected(item);
        }

    }

    /* Lista di funzioni utili al DrawerLayout */

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * Passes the tapped drawer position to selectItem.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }


    /**
     * Maps a drawer position to the screen it opens, following the order of R.array.titoli. A
     * position with no case opens nothing, but the drawer is still unchecked and closed.
     */
    private void selectItem(int position) {


        switch(position) {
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
        }


        // Deselect the item and close the drawer
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The toggle icon is synced only after the activity's state has been restored.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Storing the title in mTitle lets the drawer close callback restore it later.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Lets the toggle adjust its icon after rotation or another configuration change.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds nothing and delegates to the superclass.
        return super.onPrepareOptionsMenu(menu);
    }






    /**
     * Runs from onStart in three steps: show the dialog on the UI thread, fetch in the background,
     * then build the list and dismiss the dialog on the UI thread. The String parameters are not
     * used.
     */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {
            // A new dialog is created on every load. Because it is cancelable, the back key can
            // close it while the fetch keeps running.
            finestraDiCaricamento = new ProgressDialog(RisposteCondomanda.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();
        }

        @Override
        protected Void doInBackground(String... arg0){
            try{

                // Only the network fetch runs here; onPostExecute builds the list on the UI
                // thread once it has finished.
                getCommentiPostBacheca(idCondomanda);



            }catch(Exception e){}
            // getCommentiPostBacheca already catches everything it throws, so this returns null
            // once the fetch finishes, whether it succeeded or not.
            return null;
        }

        protected void onPostExecute(Void result) {
            // The list is built before the dialog closes, and it shows the previous or the empty
            // data if the fetch failed.
            inizializzaDati();
            finestraDiCaricamento.dismiss();
        }
    }
}
