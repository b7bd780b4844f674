/*
 * Shows a list of suppliers whose details arrive as parallel arrays in the launching intent's
 * extras, and opens a details screen for the row the user taps. onCreate reads the saved session
 * key from the default shared preferences, builds the list adapter from names, offers, images and
 * descriptions, and sets a header with the supplier count. A row click takes the same index from
 * every array, including the contact and rating arrays the list does not show, and forwards those
 * values as separate extras. The options menu and the home button open other screens; the logout
 * item wipes the default preferences and any Facebook session before opening the login screen.
 */
package app.brivenix.it;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Condominio;
import app.brivenix.liste.AdapterListaFornitori;
import app.brivenix.utility.RPC;

import com.brivenix.it.R;
import com.facebook.Session;

import org.apache.http.client.HttpClient;

public class ElencoFornitori extends Activity
{
    TextView txtIntestazione;
    AdapterListaFornitori adapter;
    ListView list;

    /**
     * Menu.FIRST is 1, so the four item ids are 1 to 4; onOptionsItemSelected switches on these
     * same values.
     */
    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    static String nomeCondominio;
    static Session session;
    static long numCondominioCorrente;


    static String result = null;
    // HttpClient per la comunicazione con il server
    static HttpClient androidClient = RPC.getClient();
    /**
     * Static, so the key loaded in onCreate outlives this instance and is shared by every
     * ElencoFornitori; the logout branch reads it.
     */
    static String chiaveDiSessione = null;
    static int numeroCondominio;
    static String errore;
    static String[] listaCondominiDiUtente;
    static Condominio[] listaCondominiUtente;
    static String datiCondomini;
    static String idC;
    /**
     * Set from the length of the names array; the other arrays are indexed by the same positions,
     * so each is expected to hold at least this many entries.
     */
    static int nFornitori;

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // permitAll lifts every StrictMode thread check for the calling thread, so disk or network
        // work on the main thread is neither reported nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Recuperiamo la chiave di sessione salvata
        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString(
                "sessionkeySalv", "");

        // Falls back to 0 when nothing was saved; getLong throws ClassCastException if the value
        // stored under this key has another type.
        numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);

        //prendo i dati passati all'Activity
        final Bundle extras = getIntent().getExtras();

        // getExtras returns null when the intent carries no extras, and getStringArray or
        // getIntArray return null for a missing key; either case ends in a NullPointerException,
        // at the length read below for the names or on a row click for the other arrays.
        final String[] datiNomi = extras.getStringArray("Nomi");
        final String[] datiOfferte = extras.getStringArray("Offerte");
        final String[] datiImmagini = extras.getStringArray("Immagini");
        final String[] datiDescrizioni = extras.getStringArray("Descrizioni");
        final String[] curiosità = extras.getStringArray("Curiosita");
        final String[] email = extras.getStringArray("Email");
        final String[] numeriTelefonici = extras.getStringArray("NumeriTelefonici");
        final String[] sitiWeb = extras.getStringArray("SitiWeb");
        final int[] ratingMedi = extras.getIntArray("RatingMedi");
        final int[] ratingPrezzi = extras.getIntArray("RatingPrezzi");
        final int[] ratingServizi = extras.getIntArray("RatingServizi");
        final int[] ratingDisponibilita = extras.getIntArray("RatingDisponibilita");

        nFornitori = datiNomi.length;

        //riempio la lista con i dati prodotti
        adapter = new AdapterListaFornitori(ElencoFornitori.this, datiNomi, datiOfferte, datiImmagini, datiDescrizioni);
        // The layout must be set before findViewById, which only searches the current content
        // view; the adapter needs no view, so it can be built earlier.
        setContentView(R.layout.fornitori_trovati);

        //Listener di menu home
        ImageButton mHome = (ImageButton) findViewById(R.id.btHome);
        mHome.setOnClickListener(mHomeListener);

        txtIntestazione = (TextView) findViewById(R.id.intestazioneFornitori);
        // Example: an intent carrying three names gives nFornitori 3 and the header "3 Fornitori
        // Trovati".
        String intestazione = nFornitori + " Fornitori Trovati";
        txtIntestazione.setText(intestazione);

        list = (ListView) findViewById(R.id.listaFornitori);
        list.setAdapter(adapter);
        // Keeps focus on the rows rather than on their child views.
        list.setItemsCanFocus(false);

        // gestisco il click sulla riga
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The id the adapter returns is used as the index into all twelve arrays, so it must
            // point at the clicked row's entry; an index past the end of any shorter array throws
            // ArrayIndexOutOfBoundsException.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //prendo la riga del listener cliccata
                long x = adapter.getItemId(position);

                //recupero i valori relativi alla riga cliccata
                String nomeFornitore = datiNomi[(int) x];
                String offerte = datiOfferte[(int) x];
                String linkAvatarFornitore = datiImmagini[(int) x];
                String descrizione = datiDescrizioni[(int) x];
                String curiosita = curiosità[(int) x];
                String emailFornitore = email[(int) x];
                String numeroFornitore = numeriTelefonici[(int) x];
                String sitoWeb = sitiWeb[(int) x];
                // The four ratings are primitive ints, so they travel as int extras rather than as
                // strings.
                int ratingMedio = ratingMedi[(int) x];
                int ratingPrezzo = ratingPrezzi[(int) x];
                int ratingServizio = ratingServizi[(int) x];
                int ratingDisponibilità = ratingDisponibilita[(int) x];


                // creo l'intent per visualizzare DettagliFornitoreTrovato
                Intent dettagliFornitore = new Intent(ElencoFornitori.this, DettagliFornitoreTrovato.class);


                // passo alla nuova activity i dati relativi al fornitore cliccato
                dettagliFornitore.putExtra("nomeFornitore", nomeFornitore);
                // The keys here are the names the details screen reads; the last one is spelled
                // with the replacement-character escape, as DettagliFornitoreTrovato reads it.
                dettagliFornitore.putExtra("offerte", offerte);
                dettagliFornitore.putExtra("linkAvatarFornitore", linkAvatarFornitore);
                dettagliFornitore.putExtra("descrizione", descrizione);
                dettagliFornitore.putExtra("curiosita", curiosita);
                dettagliFornitore.putExtra("emailFornitore", emailFornitore);
                dettagliFornitore.putExtra("numeroFornitore", numeroFornitore);
                dettagliFornitore.putExtra("sitoWeb", sitoWeb);
                dettagliFornitore.putExtra("ratingMedio", ratingMedio);
                dettagliFornitore.putExtra("ratingPrezzo", ratingPrezzo);
                dettagliFornitore.putExtra("ratingServizio", ratingServizio);
                dettagliFornitore.putExtra("ratingDisponibilit\ufffd", ratingDisponibilità);

                // This activity is not finished, so Back from the details screen returns to the
                // list.
                startActivity(dettagliFornitore);
                return;

            }
        });
    }



    // Creiamo il menu
    public boolean onCreateOptionsMenu(Menu menu) {
        // Orders 3, 1, 2 and Menu.NONE (0) sort the items independently of the order of the add
        // calls: Info comes first, then Suggerimenti, then Segnala Bug, with Logout last.
        super.onCreateOptionsMenu(menu);

        //addiamo voce logout con un ordine
        menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout")
                .setShortcut('1', 'l');

        //addiamo voce suggerimenti con un ordine
        menu.add(Menu.NONE, SUGGERIMENTI_ID, 1,"Suggerimenti")
                .setShortcut('0', 's');

        //addiamo voce segnala bug con un ordine
        menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug")
                .setShortcut('1', 'b');

        //addiamo voce info con un ordine
        menu.add(Menu.NONE, INFO_ID, Menu.NONE, "Info")
                .setShortcut('1', 'i');

        // Returning true makes the menu appear.
        return true;
    }

    // Gestiamo il click sul menu
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            //logout
            case LOGOUT_ID:
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                // clear().commit() removes every entry of the default preferences, the saved
                // session key included, and writes the change synchronously.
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

                SharedPreferences.Editor salvaIsAdmin= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaIsAdmin.clear();

                SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaNumeroCondominioCorrente.clear();

                // se stai usando facebook, chiudi e cancella la sessione se quest'ultima esiste
                session = Session.getActiveSession();
                // getActiveSession returns the session already active in the app;
                // closeAndClearTokenInformation closes it and also drops its cached token.
                if (session != null) {
                    session.closeAndClearTokenInformation();
                    // altrimenti e se c'è una sessione salvata nella cache, chiudi e cancella la sessione salvata
                } else {
                    // With no active session, openActiveSessionFromCache returns a session only
                    // when a token is cached and null otherwise, so the close runs only when there
                    // is something to clear.
                    session = Session.openActiveSessionFromCache(this.getApplicationContext());
                    if (session != null) {
                        session.closeAndClearTokenInformation();

                    }
                }
                // se c'è una chiave di sessione, segna l'utente come non loggato
                if(chiaveDiSessione!=null){
                    // chiaveDiSessione was read in onCreate with an empty-string default, so it is
                    // not null once onCreate has run and this write takes place; after the earlier
                    // clear, the preferences hold only Loggato set to false.
                    SharedPreferences.Editor preferenze = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                    preferenze.putBoolean("Loggato", false);
                    preferenze.commit();

                }

                // Login is started on top of the stack, and this activity stays beneath it.
                Intent loginReg = new Intent(this,Login.class);
                startActivity(loginReg);
                return true;

            //suggerimenti
            case SUGGERIMENTI_ID:
                Intent areaSuggerimenti = new Intent(this,Suggerimenti.class);
                startActivity(areaSuggerimenti);
                return true;

            //segnala bug
            case BUG_ID:
                Intent segnalaBug = new Intent(this,SegnalaBug.class);
                startActivity(segnalaBug);
                return true;

            //info
            case INFO_ID:
                Intent addIntent = new Intent(this, Info.class);
                startActivity(addIntent);
                return true;

        }
        // Ids not handled above go to the Activity default, which returns false.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gestisco il click del pulsante Home
     */
    View.OnClickListener mHomeListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Starts a new main-menu activity on every tap; the supplier list is not finished and
            // stays beneath it.
            Intent menuPrincipale = new Intent(ElencoFornitori.this, MenuPrincipale.class);
            startActivity(menuPrincipale);
        }
    };
}
