package app.brivenix.it;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.EditText;
import android.widget.ListView;

import app.brivenix.utility.Alerts;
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
import java.util.List;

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
 * Schermata per l'inserimento di un nuovo condominio.
 * Per la ricerca del condominio utilizzare RicercaCondominio.java.
 */

public class CreaCondominio extends SherlockActivity {

    Button pulsanteCreaCondominio, pulsantePulisci;       // Creo i bottoni
    boolean richiestaOk = false;                          // Serve a controllare se la richiesta l'utente l'ha fatta sul server o no
    boolean sessioneSalvata = false;
    String errore, result, idC;                 // errore conterrà il codice errore che il server restituisce

    /**salviamo i dati soggetti al salvataggio come variabili temporanee */
    static String nomeCondominio;
    static String codiceFiscale;
    static String indirizzo;
    static String citta;
    static String CAP;
    static String provincia;
    static String nazione;
    static String descrizione;
    static String chiaveDiSessione;                // sessionkey letta dalle preferenze
    static String idUtente;                        // id dell'utente letto dalle preferenze
    static double latitudine, longitudine;         //creo le due variabili che conterranno latitudine e longitudine
    static Boolean sonoAmministratore;             // scrivo il nome della mia variabile boolena da mandar a parametro
    /**
     * One HTTP client from RPC is shared by every instance of this screen.
     */
    static HttpClient androidClient = RPC.getClient();

    //variabili per il menu
    private final static int LOGOUT_ID = 1;
    private final static int SUGGERIMENTI_ID = 2;
    private final static int BUG_ID = 3;
    private final static int INFO_ID = 4;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;


    private String[] titolimenu;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;


    static Session session;      // Creiamo la sessione, che ci servirà dopo x il logout da facebook

    /**Gli sviluppi delle aree di testo */
    private EditText tboxNomeCondominio;
    private EditText tboxCodiceFiscale;
    private EditText tboxIndirizzo;
    private EditText tboxCitta;
    private EditText tboxCAP;
    private EditText tboxProvincia;
    private EditText tboxNazione;
    private EditText tboxDescrizione;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Network calls and the geocoder run on a background thread started by the click
        // listener. Allowing everything in the thread policy relaxes the StrictMode checks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.crea_condominio);

        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                // Invalidating the menu makes onPrepareOptionsMenu run again for the new drawer
                // state.
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        /**collego le aree di testo e i bottoni*/
        tboxNomeCondominio = (EditText) findViewById(R.id.tboxNomeCondominio);
        tboxCodiceFiscale = (EditText) findViewById(R.id.tboxCodiceFiscale);
        tboxIndirizzo = (EditText) findViewById(R.id.tboxIndirizzo);
        tboxCitta = (EditText) findViewById(R.id.tboxCitta);
        tboxCAP = (EditText) findViewById(R.id.tboxCAP);
        tboxProvincia = (EditText) findViewById(R.id.tboxProvincia);
        tboxNazione = (EditText) findViewById(R.id.tboxNazione);
        tboxDescrizione = (EditText) findViewById(R.id.tboxDescrizione);

        pulsanteCreaCondominio = (Button) findViewById(R.id.btCrea);           //  Assegno l'id del bottone
        // Imposto il listener al click
        pulsanteCreaCondominio.setOnClickListener(mCreaCondominioListener);

        pulsantePulisci = (Button) findViewById(R.id.btPulisci);           // Assegno l'id del bottone
        // Imposto il listener al click
        pulsantePulisci.setOnClickListener(mPulisciListener);

        /**prendiamo l'id utente e la sessionkey salvati */
        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
        idUtente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("idSalv", "");
    }


    /**
     * Listener del pulsante di creazione: legge i campi inseriti, calcola le
     * coordinate dall'indirizzo e invia la richiesta di creazione del condominio.
     */
    View.OnClickListener mCreaCondominioListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Cambiare il drawable rende l'idea che l'utente ha cliccato su di lui
            pulsanteCreaCondominio.setBackgroundResource(R.drawable.bottone_nero_lucido_cliccato);
            /**riprendiamo i campi inseriti */
            nomeCondominio = tboxNomeCondominio.getText().toString();
            codiceFiscale = tboxCodiceFiscale.getText().toString();
            indirizzo = tboxIndirizzo.getText().toString();
            citta = tboxCitta.getText().toString();
            CAP = tboxCAP.getText().toString();
            provincia = tboxProvincia.getText().toString();
            nazione = tboxNazione.getText().toString();
            descrizione = tboxDescrizione.getText().toString();

            // indirizzo, nome del condominio, citta e CAP sono obbligatori
            if (indirizzo.equals("") || nomeCondominio.equals("")|| citta.equals("") || CAP.equals("")) {

                Alerts.DatiIncompleti(CreaCondominio.this);
                return;

            } else {
                // The geocoder and the request run on a background thread; what they show is
                // posted to the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        //le coordinate me le calcolo da solo

                        ottieniCoordinate();

                        // The pair 0,0 is the "not located" marker. It is written when the geocoding
                        // service raises IOException, and it stops the request from being sent.
                        if (latitudine==0 && longitudine==0){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Alerts.IndirizzoIncompleto(CreaCondominio.this);
                                }
                            });
                        }
                        else {


                            //effettuo la richiesta
                            creaCondominio();
                        }
                    }
                }).start();
            }

        } //end pulsante creacondominio
    }; //end mCreaCondominioListener


    /** Il metodo ottieni coordinate uso il geocode per far si che dall'indirizzo inserito
     * generi dei valori per latitudine e logitudine. Utili in seguito per la visualiizzazione
     * sulla mappa
     */
    public void ottieniCoordinate(){

        Geocoder geocoder = new Geocoder(this);
        List<Address> addresses;
        try {
            /** info :
             * la sintassi indirizzo + citta mi serve per avere in tutti i casi upn valore
             * geolocalizzabile dal geocoder;
             * Se l'utente inserisce solo la citta come indirizzo ma non me la scrive neanche sotto
             * Risultato restituito e 0 e 0 ma non errore generale.
             * Devo per forza localizzare con via e citta affinchè dia come risultato valido
             * una citta (oss.che ripetendo la stessa via eventualemente locallizza anche la citta
             * che il geocoder si aspetta)
             * !!! Da' il risultato della citta quando non riesce a centrare l'indirizzo esatto
             * Cercando ad esempio una via che non esiste integralmente o nella sua forma esatta
             **/
            addresses = geocoder.getFromLocationName(indirizzo + " " + citta + " " , 1);

            try {
                // This is the point where a lookup that returned no match leaves the try block.
                Address address = addresses.get(0);
                latitudine = address.getLatitude();
                longitudine = address.getLongitude();
            } catch (IndexOutOfBoundsException e) {
                // No match: 0,0 makes the caller show IndirizzoIncompleto instead of sending the
                // coordinates left from an earlier lookup.
                latitudine = 0;
                longitudine = 0;
            }


        } catch (IOException e) {   // Errore del servizio di geocoding
            e.printStackTrace();
            // Zeroing both values turns a service failure into the "incomplete address" alert
            // raised by the caller.
            latitudine = 0;
            longitudine = 0;
        }

    }

    //metodo pulisci
    public void pulisci(){
        tboxNomeCondominio.setText("");
        tboxCodiceFiscale.setText("");
        tboxIndirizzo.setText("");
        tboxCitta.setText("");
        tboxCAP.setText("");
        tboxProvincia.setText("");
        tboxNazione.setText("");
        tboxDescrizione.setText("");
    }//end metodo pulisci

    /** Shows the generic creation-error alert, posted from the request's thread. */
    Runnable mostraErrore = new Runnable() {
        public void run() {
            Alerts.NotificaErroreCreazioneCondominio(CreaCondominio.this);
        }
    };

    public void creaCondominio(){

        try {
            /**Costruiamo l'array dei parametri*/

            // Costruisco l'oggetto JSON (JSON richiede di specificare un oggetto e non solo un array) e lo riempio coi parametri
            JSONArray parametri = new JSONArray();
            // The server reads these parameters by position, so the order below is part of the
            // protocol. Inserting or reordering an entry shifts every later index.
            parametri.put(chiaveDiSessione);           // 0 sessione key
            parametri.put(nomeCondominio);             // 1 nome del condominio
            parametri.put(indirizzo);                  // 2 indirizzo
            parametri.put(citta);                      // 3 citta
            parametri.put(CAP);                        // 4 CAP
            parametri.put(provincia);                  // 5 provincia
            parametri.put(nazione);                    // 6 nazione
            // The coordinates are sent as numbers, exactly as computed by ottieniCoordinate just
            // before this call.
            parametri.put(latitudine);                 // 7 latitudine
            parametri.put(longitudine);                // 8 longitudine
            parametri.put(sonoAmministratore);         // 9 sono amministratore di questo condominio ? SI
            parametri.put(descrizione);                // 10 descrizione condominio opzionale
            parametri.put(codiceFiscale);              // 11 codice fiscale opzionale

            JSONObject chiamataJson = new JSONObject();
            // This is a JSON-RPC style envelope: method name, positional params and a request id.
            chiamataJson.put("method", "addCondominio");
            chiamataJson.put("params", parametri);
            // A fixed id of 1 is sent. The id echoed back by the server is stored in idC.
            chiamataJson.put("id", 1);


            // HttpPost con Headers (vedere RPC.java), metto alcune istruzioni in try
            try {
                /**
                 Ricevo l'httpPost che ho creato, aggiustata con HEADERS per essere accettata dal DataBase*/
                HttpPost schedaUtente = RPC.getBrivenixRichiestaRPC(chiamataJson);

                System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
                // Eseguiamo la connessione utilizzando l'oggetto HttpPost schedautente (l'oggetto con la richiesta)
                HttpResponse response = androidClient.execute(schedaUtente);

                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent(); // Ottengo lo stream della risposta alla richiesta



                // Ottengo lo stato della connessione in StatusLine status
                StatusLine status = response.getStatusLine();
                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);

                if (response != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    richiestaOk=true;

                    try {
                        // Leggiamo dalla riga 1 all'ultima riga
                        String line = null;
                        while ((line = reader.readLine()) != null) { // finchè ci sono dati li accodiamo
                            // Lines are joined with "\n" because readLine strips the line endings.
                            // JSONTokener then parses the first JSON value in the text.
                            sb.append(line + "\n");
                        }
                        // Trasformiamo il testo letto in un oggetto json
                        JSONTokener tokener = new JSONTokener(sb.toString());
                        JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
                        System.out.println("\n L'array catturato dopo la richiesta di creazione del condominio \ufffd "+ rispostaRichiestaEseguita.toString());
                        // getString throws JSONException if "id", "error" or "result" is missing
                        // from the reply. That exception is caught by the outer Throwable handler,
                        // which shows the creation-error alert.
                        idC = rispostaRichiestaEseguita.getString("id");
                        errore = rispostaRichiestaEseguita.getString("error");
                        result = rispostaRichiestaEseguita.getString("result");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The normal button drawable is restored only after a reply has been
                                // parsed. On an error path the button keeps its "clicked" look.
                                pulsanteCreaCondominio.setBackgroundResource(R.drawable.bottone_nero_lucido);


                                // Se il codice di errore non e' "null" la richiesta non e' andata a buon fine


                                if (!errore.equals("null")){
                                    Alerts.ImpossibileEseguireRichiesta(CreaCondominio.this);
                                }else{
                                    // The form is emptied only on success, so after a failure the user can
                                    // correct the fields and retry.
                                    pulisci();
                                    Alerts.NotificaCreazioneCondominio(CreaCondominio.this);
                                }
                            }
                        });

                        rispostaRichiestaEseguita.getJSONObject("result");

                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(mostraErrore);
                    } finally {
                        try {
                            // The stream is closed even when reading fails, which releases the
                            // connection held by the shared client.
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } // end finally
                } // end if(response != null) se ho ricevuto qualcosa...
            }// end try per HttpPost con Header
            catch (ClientProtocolException e) {  // Se c'e' qualche problema con la response
                e.printStackTrace();
                runOnUiThread(mostraErrore);
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(mostraErrore);
            }

        }      // end try costrizione array

        catch(Throwable e)
        {
           // Any failure while building the JSON or parsing the reply ends up here, and the user
           // sees the generic creation-error alert. I/O errors during the call are printed by the
           // inner handlers, which show the same alert.
           runOnUiThread(mostraErrore);        }


    }//end CreaCondominio






    //crea menu option
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, LOGOUT_ID, 0,  "Logout").setShortcut('1', 'l');
        menu.add(0, SUGGERIMENTI_ID, 0,  "Suggerimenti").setShortcut('0', 's');
        menu.add(0,BUG_ID,0,"Segnala Bug").setShortcut('1', 'b');
        menu.add(0,INFO_ID,0,"Info").setShortcut('1','i');
        return true;
    }

    //selezione menu option

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean check;
        switch(item.getItemId()) {


            case LOGOUT_ID:
                /**** CLEAR SHARED PREFERENCES ****/
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaStatoLogin.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaNome.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaCognome.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaId.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaidCondomino.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaidAmministratore.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaidFornitore.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaChiaveDiSessione.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaURLAvatar.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaIsAdmin.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();		//dichiaro un oggetto di tipo "SharedPreference.Editor" in modo tale che possa abilitare l'editing delle preferenze del file di preferenza
                salvaNumeroCondominioCorrente.clear();                    //Posso cancellare le preferenze con il metodo clear() che mi permette di cancellare per la chiave.
                salvaNumeroCondominioCorrente.commit();

                // The social-network session is closed whether it is already active or can only be
                // reopened from the token cache. This way the next login does not silently reuse
                // the old token.
                session = Session.getActiveSession();
                if (session != null) {
                    session.closeAndClearTokenInformation();
                } else {
                    session = Session.openActiveSessionFromCache(getApplicationContext());

                    if (session != null) {
                        session.closeAndClearTokenInformation();
                    }
                }


                //faccio logout dall'applicazione
                if (chiaveDiSessione != null) {

                    SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                    // The "Loggato" flag is written and committed through its own editor.
                    salvaStatoLogin1.putBoolean("Loggato", false);
                    salvaStatoLogin1.commit();

                }

                //mi rimbalza alla schermata di login
                Intent loginReg = new Intent(CreaCondominio.this, Login.class);
                // The login screen is started on top of this activity, without finishing it.
                startActivity(loginReg);

                check=true;
                break;


            case SUGGERIMENTI_ID:
                Intent areaSuggerimenti= new Intent(CreaCondominio.this,Suggerimenti.class);
                startActivity(areaSuggerimenti);
                check=true;
                break;

            case BUG_ID:
                Intent segnalaBug= new Intent(CreaCondominio.this,SegnalaBug.class);
                startActivity(segnalaBug);
                check=true;
                break;

            case INFO_ID:
                Intent addIntent= new Intent(this, Info.class);
                startActivity(addIntent);
                check=true;
                break;

            case android.R.id.home:
                // apro o chiudo il drawer dal pulsante home
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }
                check=true;
                break;

            default:
                // Unrecognised items go to the superclass, so its own handling still applies.
                check = super.onOptionsItemSelected(item);
        }
        return check;
    }

    /**listener del pulsante pulisci */
    View.OnClickListener mPulisciListener = new View.OnClickListener() {

        public void onClick(View v) {
            pulisci();
        } // end onClick
    };

    /**
     * The click listner for ListView in the navigation drawer
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    //creazione delle activity tramite il drawer
    private void selectItem(int position) {
        // Positions follow the order of R.array.titoli. Reordering that array changes which screen
        // each entry opens.
        switch(position){
            case 0:
                Intent i = new Intent(getApplicationContext(),MenuPrincipale.class);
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
                // This entry opens a new instance of this same screen on top of the current one.
                i = new Intent(getApplicationContext(),CreaCondominio.class);
                startActivity(i);
                break;

            case 7:
                i = new Intent(getApplicationContext(),RicercaCondominio.class);
                startActivity(i);
                break;

            case 8:
                i = new Intent(getApplicationContext(),RicercaFornitore.class);
                startActivity(i);
                break;


            case 9:
                i = new Intent(getApplicationContext(),Documenti.class);
                startActivity(i);
                break;

            case 10:
                i = new Intent(getApplicationContext(),Condomande.class);
                startActivity(i);
                break;

            case 11:
                i = new Intent(getApplicationContext(),MenuContabilita.class);
                startActivity(i);
                break;

            default:
                break;
        }

        /** deselect the item, then close the drawer */
        mDrawerList.setItemChecked(position, false);

        mDrawerLayout.closeDrawer(mDrawerList);

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }


    @Override
    public void setTitle(CharSequence title) {
        // The title is stored so it can be restored when the drawer closes.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // The toggle has to be told about configuration changes so it can update its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }
}
