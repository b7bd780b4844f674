/*
 * Shows the list of discussions for the current condominium and opens one of them on tap. onStart
 * runs a background task that calls elencoCondomande, which posts a JSON-RPC getDiscussioni
 * request and parses the reply into the static listaCondomande array and the nDiscussioni count.
 * Back on the UI thread, inizializzaDati turns that array into parallel string arrays through the
 * static getters, binds them to the list, and passes the tapped discussion and its replies to
 * DettagliCondomanda in an Intent. Nearly all data lives in static fields shared by every instance
 * and by the background thread, so the getters return whatever the last load left behind. A
 * navigation drawer and an options menu lead to other screens and to logout.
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
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Commento;
import app.brivenix.it.entita.Condomanda;
import app.brivenix.liste.AdapterListaCondomande;
import app.brivenix.utility.GestioneCalendario;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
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
 * Extends ActionBarSherlock's SherlockActivity, so the action bar, menu and inflater come from
 * that library's support methods rather than the platform ones.
 */
public class Condomande extends SherlockActivity {

    /* CLASSE PER LA GESTIONE DELLA RICHIESTA LISTA CONDOMANDE */

    private static final int LOGOUT_ID = Menu.FIRST;
    /**
     * The menu ids are consecutive from LOGOUT_ID (Menu.FIRST), and onOptionsItemSelected switches
     * on these same constants.
     */
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST+2;
    private static final int INFO_ID = Menu.FIRST+3;

    /**
     * Created in onPreExecute and dismissed in onPostExecute of InvocazioneAsincrona, so a new
     * dialog is built on every onStart.
     */
    private ProgressDialog finestraDiCaricamento;

    static String nomeCondominio;
    /**
     * Set inside elencoCondomande from DettagliMieiCondomini.getIdCondominio, using the session
     * key and the current condominium index.
     */
    static String idCondominio;

    static String[] linkImmagini;
    static String[] datiAutore;
    static String[] datiData;
    static String[] datiNumeroCommenti;

    // campi della risposta RPC

    static String idC;
    static String result;
    static String errore;

    // campi della discussione

    static int nDiscussioni;
    /**
     * These discussion fields are only scratch storage for the parse loop. They are overwritten
     * for each discussion, and after the loop they hold the last one, so the values that matter
     * live in the Condomanda objects.
     */
    static int nFollowers;
    static int nRisposte;
    static String idUtente;
    static String idDiscussione;
    static String nomeUtente;
    static String urlAvatar;
    static String dataUltimaModificaDiscussione;
    static String urlThumb;
    static String dataDiscussione;
    static String titolo;
    static String testo;
    static boolean letta;
    static boolean followed;


    // campi del commento

    static String descrizioneC;
    /**
     * Scratch fields for one reply. They are overwritten for each element of the "risposte" array
     * before being copied into a Commento.
     */
    static String clientC;
    static String idUtenteC;
    static String idCommentoC;
    static String dataCommentoC;
    static String urlThumbC;
    static String nomeUtenteC;
    static String urlAvatarC;

    // dati utente

    static String chiaveDiSessione;

    /**
     * Written as a side effect by getNCommentiPost(int), which also returns the same value.
     */
    static int numeroCommenti;

    static int numeroPostBacheca;
    /**
     * Index of the current condominium. It is narrowed to int before being passed to
     * DettagliMieiCondomini.getIdCondominio.
     */
    static long numCondominioCorrente;


    private String[] titolimenu;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    AdapterListaCondomande adapter;

    TextView txtIntestazione;
    EditText boxTestoCondomanda;

    ListView list;
    /**
     * Built once when the class initialises and shared by all instances, so every load goes
     * through the same client returned by RPC.getClient().
     */
    static HttpClient androidClient = RPC.getClient();

    static Session session;

    /**
     * Sized to nDiscussioni by elencoCondomande. If parsing stops partway, the later slots stay
     * null, which is why each list getter catches NullPointerException and substitutes a default.
     */
    static Condomanda[] listaCondomande;

    /**
     * A fresh array is created for each discussion, so each Condomanda keeps its own replies and
     * does not share them with the next one.
     */
    static Commento[] risposte;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Permitting everything turns off the StrictMode thread checks for this thread; the RPC
        // call in elencoCondomande runs on the background task.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.condomande);
        // Both titles start as the activity title. The drawer toggle swaps the action bar between
        // them as the drawer opens and closes, and setTitle updates mTitle.
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // The drawer rows come from R.array.titoli, and selectItem maps each row position to a
        // screen, so the array order must match the switch cases there.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new Condomande.DrawerItemClickListener());

        // Each drawer state change invalidates the options menu, so the menu is rebuilt after the
        // title is swapped.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,R.string.drawer_open,R.string.drawer_close) {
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

        // Shows the home button, which onOptionsItemSelected handles as android.R.id.home to open
        // or close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        list=(ListView)findViewById(R.id.listaCondomande);

        /*Carico la chiave di sessione salvata */

        SharedPreferences preferenze = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The key is stored in a static field so that the static elencoCondomande can read it. It
        // falls back to an empty string when no key has been saved.
        chiaveDiSessione= preferenze.getString("sessionkeySalv", "");

    }

    @Override
    public void onStart(){
        super.onStart();

        // onStart runs every time the activity becomes visible again, for example when returning
        // from DettagliCondomanda, so the list is reloaded from the server each time.
        new Condomande.InvocazioneAsincrona().execute();

    }

    /**
     * Static and blocking, so it must run off the UI thread. It sends the request, reads the whole
     * body, and fills listaCondomande with one Condomanda per discussion, each holding its
     * Commento replies. Failures are only printed and never reported to the caller, so after an
     * error the static fields may hold partly updated data.
     */
    public static void elencoCondomande(){
        //METODO CHE CONTATTA IL SERVER E OTTIENE LA LISTA CONDOMANDE MEDIANTE RICHIESTA RPC E RISPETTIVA RISPOSTA

        HttpPost richiestaListaSegnalazioni = null;

        // creazione all'interno della richiesta il parametro Idcondominio
        try {
            idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione,(int)numCondominioCorrente);

            // params rappresenta l'argomento params dell'infrastruttura RPC

            JSONArray parametri = new JSONArray();

            // The params are positional, so their order must match what the server's
            // getDiscussioni expects, with the session key first.
            parametri.put(chiaveDiSessione);
            parametri.put("");
            parametri.put("400");
            parametri.put("");



            // creo l'oggetto da inviare

            System.out.println("\n CHIAMO getDiscussioni");

            // Standard JSON-RPC envelope. The id sent here is the value read back into idC from
            // the reply.
            JSONObject chiamataJson = new JSONObject();
            chiamataJson.put("method", "getDiscussioni");
            chiamataJson.put("params", parametri);
            chiamataJson.put("id", 1);

            try {

                // invio la richiesta

                richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
                System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+ chiamataJson.optString("method")); //debug

                // Blocking network call. A connection failure raises IOException, which is handled
                // by the catch blocks below.
                HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);

                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();


                // The status code is only logged. The body is parsed whatever the status, so an
                // error page that is not JSON fails later, in the JSON parsing.
                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione e' "+ status + " codice di stato " + status_code ); // log di debug

                if (null != response) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;

                    StringBuilder sb = new StringBuilder();

                    try {

                        // Reads the whole body into one string, one line at a time, adding a
                        // newline after each line.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }

                        // crea un TOKENER JSON

                        JSONTokener tokener = new JSONTokener(sb.toString());
                        // Malformed JSON raises JSONException, which only the outer Throwable
                        // catch handles. When that happens nothing below runs, and the stream is
                        // still closed by the finally block.
                        JSONObject rispostaRichiestaEseguita  = new JSONObject(tokener);

                        // log per visualizzare l'array catturato dopo la richiesta
                        System.out.println("\n L'array catturato dopo la richiesta elenco condomande \ufffd " + rispostaRichiestaEseguita.toString());

                        //PER ERROR HANDLING
                        result = rispostaRichiestaEseguita.getString("result");

                        //ESTRAGGO I VALORI DAL JSON
                        JSONObject obj = new JSONObject(sb.toString());
                        // The body is parsed a second time here. Each get call throws when a key
                        // is missing or has the wrong type, which ends the whole parse at that
                        // point.
                        idC = obj.getString("id");
                        errore = obj.getString("error");
                        JSONObject result = obj.getJSONObject("result");
                        // The loop bound is the count the server reports, not the length of the
                        // discussioni array. For example, if nDiscussioni is 3 and the array has 2
                        // entries, slots 0 and 1 are filled, get(2) throws, and slot 2 stays null.
                        // The getters still iterate 3 times and return their defaults for that
                        // slot.
                        nDiscussioni = result.getInt("nDiscussioni");
                        listaCondomande = new Condomanda[nDiscussioni];
                        JSONArray discussioni = result.getJSONArray("discussioni");
                        JSONObject discussione;
                        JSONObject elementoCommenti;
                        JSONArray commenti;
                        Commento cTmp;
                        Condomanda cDTmp;

                        for(int i = 0; i< nDiscussioni; i++ ) {
                            discussione = (JSONObject) discussioni.get(i);
                            nFollowers = discussione.getInt("nFollowers");
                            commenti = discussione.getJSONArray("risposte");
                            risposte = new Commento[commenti.length()];
                            // An empty "risposte" array gives a zero-length Commento array, not
                            // null, so the per-post getters return empty arrays for that
                            // discussion.
                            for(int j = 0; j<commenti.length(); j++){
                                elementoCommenti = (JSONObject) commenti.get(j);
                                descrizioneC = elementoCommenti.getString("descrizione");
                                clientC = elementoCommenti.getString("client");
                                idUtenteC = elementoCommenti.getString("idUtente");
                                urlThumbC = elementoCommenti.getString("urlThumb");
                                nomeUtenteC = elementoCommenti.getString("nomeUtente");
                                dataCommentoC = elementoCommenti.getString("dataCommento");
                                idCommentoC = elementoCommenti.getString("idCommento");
                                urlAvatarC = elementoCommenti.getString("urlAvatar");

                                // The argument order must match the Commento constructor, since
                                // all eight values are strings and a swap would not be caught by
                                // the compiler.
                                cTmp = new Commento(descrizioneC, clientC, idUtenteC, urlThumbC, nomeUtenteC, dataCommentoC, idCommentoC, urlAvatarC);
                                risposte[j] = cTmp;
                            }
                            idUtente = discussione.getString("idUtente");
                            letta = discussione.getBoolean("letta");
                            nomeUtente = discussione.getString("nomeUtente");
                            dataUltimaModificaDiscussione = discussione.getString("dataUltimaModificaDiscussione");
                            titolo = discussione.getString("titolo");
                            testo = discussione.getString("testo");
                            followed = discussione.getBoolean("followed");
                            nRisposte = discussione.getInt("nRisposte");
                            urlThumb = discussione.getString("urlThumb");
                            dataDiscussione = discussione.getString("dataDiscussione");
                            idDiscussione = discussione.getString("idDiscussione");
                            urlAvatar = discussione.getString("urlAvatar");

                            // The argument order must match the Condomanda constructor. Most of
                            // these values are strings, so a swap would not be caught by the
                            // compiler.
                            cDTmp = new Condomanda (nFollowers,risposte,idUtente,letta,nomeUtente,dataUltimaModificaDiscussione,titolo,testo,
                                    followed,nRisposte,urlThumb,dataDiscussione,idDiscussione,urlAvatar);
                            listaCondomande[i] = cDTmp;
                            System.out.println("La condomanda prelevata e': \n" + cDTmp.toString());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs in finally, so the stream is closed whether parsing succeeded,
                            // hit an IOException, or threw a JSONException.
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The normal exit. The two catches below only cover the request and transport
                // errors from the execute call.
                return;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // Catches everything, including JSONException and errors from the id lookup. Nothing
            // is rethrown, so doInBackground cannot tell a failed load from a successful one.
            e.printStackTrace();
            System.out.println("Errore richiesta lista condomande");
        }
    }

    //metodi di conversione lista risposte

    public static String[] getIdPost() {

        // Every list getter returns an array of length nDiscussioni in which index i describes
        // listaCondomande[i]. That alignment is what lets inizializzaDati index all the arrays
        // with the same position. If nDiscussioni is 0 the result is an empty array.
        String[] listaIdPost= new String[nDiscussioni];

        for (int l = 0; l < nDiscussioni; l++) {

            Condomanda cTmp = listaCondomande[l];
            try{
                listaIdPost[l] = cTmp.getIdDiscussione();
            } catch (NullPointerException e) {
                listaIdPost[l] = "";
            }
        }
        return listaIdPost;
    }

    public static String[] getContenutiPost() {

        // A null slot yields the placeholder "Nessuna descrizione" instead of text.
        String[] listaContenutiPost= new String[nDiscussioni];

        for (int l = 0; l < nDiscussioni; l++) {

            Condomanda cTmp = listaCondomande[l];
            try{
                listaContenutiPost[l] = cTmp.getTesto();
            } catch (NullPointerException e) {
                listaContenutiPost[l] = "Nessuna descrizione";
            }
        }
        return listaContenutiPost;
    }

    public static String[] getTitoliPost() {

        String[] listaTitoliPost= new String[nDiscussioni];

        for (int l = 0; l < nDiscussioni; l++) {

            Condomanda cTmp = listaCondomande[l];
            try{
                listaTitoliPost[l] = cTmp.getTitolo();
            } catch (NullPointerException e) {
                listaTitoliPost[l] = "Nessun titolo";
            }
        }
        return listaTitoliPost;
    }


    public static String[] getListaNomiUtenti() {

       String[] listaNomiUtenti= new String[nDiscussioni];

       for (int l = 0; l < nDiscussioni; l++) {

           Condomanda cTmp = listaCondomande[l];
           try{
               listaNomiUtenti[l] = cTmp.getNomeUtente();
           } catch (NullPointerException e) {
               listaNomiUtenti[l] = "Nessun nome";
           }
       }
        return listaNomiUtenti;
    }

    public static String[] getNCommentiPost() {

        String[] listaNCommentiPost= new String[nDiscussioni];

        for (int l = 0; l < nDiscussioni; l++) {

            Condomanda cTmp = listaCondomande[l];
            try{
                // The count is turned into a string, and inizializzaDati compares it with "0" to
                // decide whether to attach reply arrays. A null slot therefore also yields "0".
                listaNCommentiPost[l] = String.valueOf( cTmp.getnRisposte());
            } catch (NullPointerException e) {
                listaNCommentiPost[l] = "0";
            }
        }
        return listaNCommentiPost;
    }

    public static String[] getLinkImmaginiProfilo() {

        String[] listaAvatarUtenti= new String[nDiscussioni];

        for (int l = 0; l < nDiscussioni; l++) {

            Condomanda cTmp = listaCondomande[l];
            try{
                listaAvatarUtenti[l] = cTmp.getUrlAvatar();
            } catch (NullPointerException e) {
                listaAvatarUtenti[l] = "";
            }
        }
        return listaAvatarUtenti;
    }

    public static String[] getDatiData() {

        String[] listaDateCommenti= new String[nDiscussioni];
        // Each date string is parsed by GestioneCalendario and reformatted for display. Only
        // NullPointerException is caught, so any other exception from the conversion reaches the
        // caller.
        GestioneCalendario g = new GestioneCalendario();
        for (int l = 0; l < nDiscussioni; l++) {

            Condomanda cTmp = listaCondomande[l];
            try{
                String temp = cTmp.getDataDiscussione();
                Date temp2 = g.fromReceivedJsonStringToDate(temp);
                listaDateCommenti[l] = g.fromDateToString(temp2);
            } catch (NullPointerException e) {
                listaDateCommenti[l] = "";
            }
        }
        return listaDateCommenti;
    }

    /**
     * Unlike the list getters, the lookup of the post itself is outside the try. numeroPost must
     * therefore be within 0 to nDiscussioni-1 and point at a filled slot, or the call throws.
     */
    public static String[] getAutoriCommenti(int numeroPost){

        Condomanda cTmp = listaCondomande[numeroPost];
        Commento ctmp2[] = cTmp.getRisposte();

        String[] listaNomiCommentatori= new String[ctmp2.length];

        for (int i = 0; i < ctmp2.length; i++) {

            Commento ctmp = ctmp2[i];
            try{
                listaNomiCommentatori[i] = ctmp.getNomeUtente();
            } catch (NullPointerException e) {
                listaNomiCommentatori[i] = "";
            }
        }
    return listaNomiCommentatori;
    }

    public static String[] getAvatarCommentatori(int numeroPost){

        Condomanda cTmp = listaCondomande[numeroPost];
        Commento ctmp2[] = cTmp.getRisposte();

        String[] listaAvatarCommentatori= new String[ctmp2.length];

        for (int i = 0; i < ctmp2.length; i++) {

            Commento ctmp = ctmp2[i];
            try{
                // geUrlAvatar is the accessor name as Commento declares it.
                listaAvatarCommentatori[i] = ctmp.geUrlAvatar();
            } catch (NullPointerException e) {
                listaAvatarCommentatori[i] = "";
            }
        }
        return listaAvatarCommentatori;
    }

    public static String[] getDateCommenti(int numeroPost){

        Condomanda cTmp = listaCondomande[numeroPost];
        Commento ctmp2[] = cTmp.getRisposte();

        String[] listaDateCommenti= new String[ctmp2.length];

        for (int i = 0; i < ctmp2.length; i++) {

            Commento ctmp = ctmp2[i];
            try{
                // Returns the raw date string from the server, without the GestioneCalendario
                // formatting that getDatiData applies to discussion dates.
                listaDateCommenti[i] = ctmp.getDataCommento();
            } catch (NullPointerException e) {
                listaDateCommenti[i] = "";
            }
        }
        return listaDateCommenti;
    }

    public static String[] getTestoCommenti(int numeroPost){

        Condomanda cTmp = listaCondomande[numeroPost];
        Commento ctmp2[] = cTmp.getRisposte();

        String[] listaTestiCommenti= new String[ctmp2.length];

        for (int i = 0; i < ctmp2.length; i++) {

            Commento ctmp = ctmp2[i];
            try{
                listaTestiCommenti[i] = ctmp.getDescrizione();
            } catch (NullPointerException e) {
                listaTestiCommenti[i] = "";
            }
        }
        return listaTestiCommenti;
    }

    /**
     * This overload takes a post index, returns that post's reply count as an int, and stores it
     * in numeroCommenti. The no-argument overload returns strings for every post.
     */
    public static int getNCommentiPost(int numeroPost){

        Condomanda cTmp = listaCondomande[numeroPost];

        numeroCommenti = cTmp.getnRisposte();

        return numeroCommenti;
    }

    /**
     * A non-static inner class, so it holds the activity and can reach its dialog and
     * inizializzaDati. onPreExecute and onPostExecute run on the UI thread, around doInBackground
     * on a worker thread.
     */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        /* La seguente è una classe aggiunta per integrare la AsyncTask come attributo della classe principale */

        @Override
        protected void onPreExecute() {
            finestraDiCaricamento = new ProgressDialog(Condomande.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            // Being cancelable, the dialog can be closed by the user while the load keeps running,
            // and onPostExecute still rebuilds the list when it ends.
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();
        }

        @Override
        protected Void doInBackground(String...strings){

            // elencoCondomande already catches Throwable, so this empty catch is a second layer,
            // and the task always goes on to onPostExecute.
            try{
                // The network load runs here, off the UI thread; inizializzaDati sets the adapter
                // on the ListView afterwards in onPostExecute, on the UI thread.
                elencoCondomande();

            }
            catch (Exception e){

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void params){
            // The list is shown once the load has finished, then the dialog is closed.
            inizializzaDati();
            finestraDiCaricamento.dismiss();

        }
    }

    /**
     * Builds the list adapter from parallel arrays that all share listaCondomande's indexing, then
     * sets up the tap handler that opens the chosen discussion.
     */
    public void inizializzaDati(){


        // The list must be loaded by elencoCondomande before the getters run, since they all read
        // listaCondomande and nDiscussioni.
        String[] datiAutore = getListaNomiUtenti();
        String[] datiTitolo = getTitoliPost();
        String[] datiDate = getDatiData();
        String[] linkImmagini = getLinkImmaginiProfilo();
        String[] datiNumeroRisposte = getNCommentiPost();
        // These arrays, like the other locals above, are captured by the click listener and read
        // again on each tap, long after this method has returned.
        final String[] datiIdPost = getIdPost();
        final String[] datiTesto = getContenutiPost();

        adapter=new AdapterListaCondomande(this, datiAutore,datiTitolo,datiDate,linkImmagini,datiNumeroRisposte);

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The adapter's item id is used as the index into the parallel arrays, so the
                // adapter must keep the same order as the arrays it was given.
                long x = adapter.getItemId(pos);
                Bundle b = new Bundle();

                String idPost = datiIdPost[(int)x];
                String autore = datiAutore[(int)x];
                String data = datiDate[(int)x];
                String titolo = datiTitolo[(int)x];
                String linkImmagineProfilo= linkImmagini[(int)x];
                String numeroCommenti = datiNumeroRisposte[(int)x];
                String descrizione = datiTesto[(int)x];

                // The reply arrays are attached only when the reported count is not "0". For
                // example, with nRisposte 2 the Bundle gets four arrays whose length comes from
                // that post's Commento array.
                if(!numeroCommenti.equals("0")){
                    String [] nomiCommentatori = getAutoriCommenti((int)x);
                    String[] avatarCommentatori = getAvatarCommentatori((int)x);
                    String[] testoCommenti = getTestoCommenti((int)x);
                    String[] dataCommenti = getDateCommenti((int)x);

                    b.putStringArray("nomiCommentatori",nomiCommentatori);
                    b.putStringArray("avatarCommentatori",avatarCommentatori);
                    b.putStringArray("testoCommenti",testoCommenti);
                    b.putStringArray("dataCommenti",dataCommenti);
                }

                // DettagliCondomanda reads these extras back by the same keys, so a key renamed
                // here must also be renamed there.
                Intent apriCondomanda = new Intent(Condomande.this, DettagliCondomanda.class);
                apriCondomanda.putExtra("idPost",idPost);
                apriCondomanda.putExtra("autore",autore);
                apriCondomanda.putExtra("data",data);
                apriCondomanda.putExtra("titolo",titolo);
                apriCondomanda.putExtra("linkImmagineProfilo",linkImmagineProfilo);
                apriCondomanda.putExtra("numeroCommenti",numeroCommenti);
                apriCondomanda.putExtra("descrizione",descrizione);
                apriCondomanda.putExtras(b);

                startActivity(apriCondomanda);
            }
        });
    }

    /**
     * The fourth argument to add sets display order, so the items show as Info (0), Suggerimenti
     * (1), Segnala Bug (2), Logout (3). The inflated condomande_menu adds the btAggiungiDomanda
     * item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        menu.add(Menu.NONE, LOGOUT_ID, 3,"Logout").setShortcut('1', 'l');

        menu.add(Menu.NONE, SUGGERIMENTI_ID, 1,"Suggerimenti").setShortcut('0', 's');

        menu.add(Menu.NONE, BUG_ID, 2,"Segnala Bug").setShortcut('1', 'b');

        menu.add(Menu.NONE, INFO_ID, 0,"Info").setShortcut('1', 'i');

        //CARICAMENTO DELLA RISORSA DELL'ICONA
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.condomande_menu, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent addIntent;

        // GESTIONE DEL MENU CON CASE

        switch (item.getItemId()) {
            case R.id.btAggiungiDomanda:

                Intent creaCondomanda= new Intent(this, CreaCondomanda.class);
                startActivity(creaCondomanda);
                return true;

            // clear().commit() on the first editor empties the whole default preference file,
            // including the saved session key. The Facebook SDK session is then closed, and
            // "Loggato" is written back as false.
            case LOGOUT_ID:

                // CANCELLAZIONE DELLA CHIAVE DI SESSIONE E UN LOGOUT DAL FACEBOOK ANCHE :)

                SharedPreferences preferenze2 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaStatoLogin = preferenze2.edit();
                salvaStatoLogin.clear().commit();

                SharedPreferences preferenze3 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaNome = preferenze3.edit();
                salvaNome.clear();

                SharedPreferences preferenze4 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaCognome = preferenze4.edit();
                salvaCognome.clear();

                SharedPreferences preferenze5 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaId = preferenze5.edit();
                salvaId.clear();

                SharedPreferences preferenze6 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaidCondomino = preferenze6.edit();
                salvaidCondomino.clear();

                SharedPreferences preferenze7= PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaidAmministratore = preferenze7.edit();
                salvaidAmministratore.clear();

                SharedPreferences preferenze8 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaidFornitore = preferenze8.edit();
                salvaidFornitore.clear();

                SharedPreferences preferenze9 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaChiaveDiSessione = preferenze9.edit();
                salvaChiaveDiSessione.clear();


                // CANCELLAZIONE URL AVATAR
                SharedPreferences preferenze10 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaURLAvatar = preferenze10.edit();
                salvaURLAvatar.clear();

                // CANCELLAZIONE PARAMETRO ADMIN
                SharedPreferences preferenze11 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaIsAdmin = preferenze11.edit();
                salvaIsAdmin.clear();

                // CANCELLAZIONE PARAMETRO NUMERO CONDOMINIO CORRENTE
                SharedPreferences preferenze12 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor salvaNumeroCondominioCorrente = preferenze12.edit();
                salvaNumeroCondominioCorrente.clear();


                // The SDK's active session is tried first. If there is none, one is opened from
                // the token cache only so that its token can be cleared as well.
                session = com.facebook.Session.getActiveSession();

                if (session!=null)
                    session.closeAndClearTokenInformation();

                else
                {
                    session= com.facebook.Session.openActiveSessionFromCache(this.getApplicationContext());
                    if (session!=null)
                        session.closeAndClearTokenInformation();
                }

                // chiaveDiSessione was loaded with an empty-string default in onCreate, so after
                // onCreate it is non-null and this block runs.
                if (chiaveDiSessione!=null)
                {
                    SharedPreferences preferenze13 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor salvaStatoLogin1 = preferenze13.edit();
                    salvaStatoLogin1.putBoolean("Loggato", false);
                    salvaStatoLogin1.commit();
                }

                // Login is started on top, and this activity is not finished here.
                Intent loginReg= new Intent(this, Login.class);
                startActivity(loginReg);
                return true;

            case SUGGERIMENTI_ID:

                Intent areaSuggerimenti= new Intent(this, Suggerimenti.class);
                startActivity(areaSuggerimenti);
                return true;

            case BUG_ID:

                Intent segnalaBug= new Intent(this, SegnalaBug.class);
                startActivity(segnalaBug);
                return true;

            case INFO_ID:

                addIntent = new Intent(this, Info.class);
                startActivity(addIntent);
                return true;

            // Opens the drawer when it is closed and closes it when it is open, triggering the
            // toggle's title swap.
            case android.R.id.home:

                if(mDrawerLayout.isDrawerOpen(mDrawerList))
                    mDrawerLayout.closeDrawer(mDrawerList);
                else
                    mDrawerLayout.openDrawer(mDrawerList);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards the tapped row position to selectItem.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Maps drawer positions 0 to 11 to screens, in the order of R.array.titoli. Any other position
     * starts nothing but still closes the drawer. Position 10 starts a new instance of this same
     * activity.
     */
    private void selectItem(int position){

        Intent i; //intent riutilizzato in tutto il codice

        switch (position) {

            case 0:
                i = new Intent(getApplicationContext(),MenuPrincipale.class);
                startActivity(i);
                break;

            case 1:
                i = new Intent(getApplicationContext(),DettagliMieiCondomini.class);
                startActivity(i);

                break;
            case 2:
                i = new Intent(getApplicationContext(),Bacheca.class);
                startActivity(i);
                break;
            case 3:
                i = new Intent(getApplicationContext(),RichiesteIntervento.class);
                startActivity(i);
                break;
            case 4:
                i = new Intent(getApplicationContext(),Avvisi.class);
                startActivity(i);
                break;
            case 5:
                i = new Intent(getApplicationContext(),Assemblee.class);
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

        // Clears the row's checked state and closes the drawer, so the drawer looks the same when
        // the user comes back.
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Run after restoring state so the drawer indicator matches whether the drawer is actually
        // open.
        mDrawerToggle.syncState();

    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title in mTitle so that onDrawerClosed can restore it after the drawer title
        // has been shown.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so the drawer indicator is updated.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds nothing to the default behaviour. The drawer callbacks still invalidate the menu,
        // which brings this method into play.
        return super.onPrepareOptionsMenu(menu);
    }
}
