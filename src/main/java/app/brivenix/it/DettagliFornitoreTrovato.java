/*
 * Shows one supplier's details, all received as Intent extras: name, description, offers,
 * curiosities, phone, email, website, four integer ratings and an avatar URL. onCreate binds the
 * views and copies the extras into fields, most of them static and so shared by every instance of
 * the activity. Each onStart runs InvocazioneAsincrona, which shows a progress dialog, posts
 * inizializzaDati to the UI thread and then dismisses the dialog. inizializzaDati fills the views
 * and downloads the avatar on its own thread, so the dialog never waits for the image. The email
 * and call buttons check for placeholder strings and show an Alerts dialog instead of starting an
 * intent when the data is unavailable.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.brivenix.utility.Alerts;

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

public class DettagliFornitoreTrovato extends SherlockActivity {

    /**
     * Menu.FIRST plus offsets 0 to 3 give four distinct item IDs, which the switch in
     * onOptionsItemSelected uses to tell the items apart.
     */
    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    ImageView immagine;

    /**
     * These static fields are overwritten by every onCreate, so the values are those of the most
     * recently created instance.
     */
    static String nomeFornitore;
    static String linkAvatarFornitore;
    static String descrizione;
    static String offerte;
    static String curiosita;
    String emailFornitore;
    static String numeroTelFornitore;
    String sitoWeb;

    RatingBar barraRatingMedio;
    RatingBar barraRatingPrezzo;
    RatingBar barraRatingServizio;
    RatingBar barraRatingDisponibilita;

    /**
     * Filled with getIntExtra and default 0, so a missing rating shows as zero stars.
     */
    static int ratingMedio;
    static int ratingPrezzo;
    static int ratingServizio;
    static int ratingDisponibilita;

    TextView textNomeFornitore;
    EditText boxDescrizione;
    EditText boxOfferte;
    EditText boxCuriosita;
    EditText boxDisponibilita;
    TextView textTelefono;
    TextView textFax;
    TextView textEmail;
    TextView textSitoWeb;

    /**
     * Not assigned anywhere in this class; it stays null unless other code in the package sets it,
     * and it decides whether logout also writes "Loggato" as false.
     */
    static String chiaveDiSessione;
    static Session session;
    /**
     * Replaced by every onPreExecute and dismissed in onPostExecute of the same task.
     */
    private ProgressDialog finestraDiCaricamento; //VA DICHIARATA - MEMORIZZA LA FINESTRELLA DI CARICAMENTO

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permitting all operations on the main thread turns off StrictMode checks for it; the
        // avatar itself is downloaded on a worker thread in inizializzaDati.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.dettagli_fornitore_trovato);
        // Enables the android.R.id.home item, which onOptionsItemSelected handles by finishing the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        barraRatingMedio = (RatingBar) findViewById(R.id.ratingBarMedio);
        barraRatingPrezzo = (RatingBar) findViewById(R.id.ratingBarPrezzo);
        barraRatingServizio = (RatingBar) findViewById(R.id.ratingBarServizio);
        barraRatingDisponibilita = (RatingBar) findViewById(R.id.ratingBarDisponibilita);

        textNomeFornitore= (TextView) findViewById(R.id.textNomeFornitore);

        boxDescrizione = (EditText) findViewById(R.id.boxDescrizione);
        boxCuriosita = (EditText) findViewById(R.id.boxCuriosita);
        boxOfferte= (EditText) findViewById(R.id.boxOfferte);

        textTelefono=(TextView) findViewById(R.id.textTelefono);
        textFax=(TextView) findViewById(R.id.textFax);
        textEmail=(TextView) findViewById(R.id.textEmail);
        textSitoWeb=(TextView) findViewById(R.id.textSitoWeb);

        nomeFornitore= getIntent().getStringExtra("nomeFornitore");
        offerte= getIntent().getStringExtra("offerte");
        linkAvatarFornitore=getIntent().getStringExtra("linkAvatarFornitore");
        descrizione=getIntent().getStringExtra("descrizione");
        curiosita=getIntent().getStringExtra("curiosita");
        emailFornitore=getIntent().getStringExtra("emailFornitore");
        // The phone number comes from extra "numeroFornitore", not "numeroTelFornitore". If it is
        // missing the field is null and the call listener throws on equals.
        numeroTelFornitore=getIntent().getStringExtra("numeroFornitore");
        sitoWeb=getIntent().getStringExtra("sitoWeb");
        ratingMedio=getIntent().getIntExtra("ratingMedio",0);
        ratingPrezzo=getIntent().getIntExtra("ratingPrezzo",0);
        ratingServizio=getIntent().getIntExtra("ratingServizio",0);
        // The key ends in the Unicode replacement character, so it matches only a sender that uses
        // exactly this key; any other spelling leaves the rating at 0.
        ratingDisponibilita=getIntent().getIntExtra("ratingDisponibilit\ufffd",0);

        // The listener fields are initialised when the activity object is constructed, before
        // onCreate, so they are not null here.
        ImageButton mButtonContact = (ImageButton) findViewById(R.id.btInviaEmail);
        mButtonContact.setOnClickListener(mInviaEmail);

        ImageButton mButtonChiama = (ImageButton) findViewById(R.id.btChiama);
        mButtonChiama.setOnClickListener(mChiama);

    }

    @Override
    public void onStart() {
        super.onStart();

        // An AsyncTask can execute only once, so each onStart builds a new one; coming back to the
        // activity refills the views and downloads the avatar again.
        InvocazioneAsincrona invocazioneAsincrona= new InvocazioneAsincrona();
        invocazioneAsincrona.execute();
    }

    //CLASSI PER CONTATTARE IL FORNITORE
    View.OnClickListener mInviaEmail = new View.OnClickListener(){
        public void onClick(View v){
            // Email availability is decided by emailFornitore; a supplier without an email
            // ("email non disponibile" from the callers) can't be emailed from here.
            if(emailFornitore!=null&&!emailFornitore.equals("email non disponibile")){
                    // The message/rfc822 type narrows the chooser to apps that handle email; the
                    // subject is fixed and the body is a single space.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailFornitore});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Richiesta Servizio");
                    i.putExtra(Intent.EXTRA_TEXT , " ");
                    try
                    {
                        startActivity(Intent.createChooser(i, "Invia email..."));
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        Alerts.ErroreInvioEmail(DettagliFornitoreTrovato.this);
                    }
            }
            else{
                Alerts.ModalitaEmailFNonDisponibile(DettagliFornitoreTrovato.this);
            }
        }
    };

    View.OnClickListener mChiama = new View.OnClickListener(){
        public void onClick(View v){
            // The placeholder "numero non disponibile" shows an alert instead of dialling.
            if(!numeroTelFornitore.equals("numero non disponibile")) {
                try {

                    String Numb = "tel:" + numeroTelFornitore;
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission; a
                    // SecurityException or any other failure is caught and shown through
                    // Alerts.ErroreChiamata.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(Numb));
                    startActivity(intent);
                } catch (Exception e) {
                    Alerts.ErroreChiamata(DettagliFornitoreTrovato.this);
                }
            }
            else{
                Alerts.ModalitaChiamataFNonDisponibile(DettagliFornitoreTrovato.this);
            }
        }
    };

    //INIZIALIZZAZIONE DATI
    public void inizializzaDati(){
        // Writes to views, so this must run on the UI thread, which is why doInBackground posts
        // it. setRating takes a float: an int rating of 3 becomes 3.0 stars.
        barraRatingMedio.setRating(ratingMedio);
        barraRatingPrezzo.setRating(ratingPrezzo);
        barraRatingServizio.setRating(ratingServizio);
        barraRatingDisponibilita.setRating(ratingDisponibilita);

        textNomeFornitore.setText(nomeFornitore);
        boxDescrizione.setText(descrizione);
        boxOfferte.setText(offerte);
        boxCuriosita.setText(curiosita);

        textTelefono.setText(numeroTelFornitore);
        // No fax extra is read, so the fax field is always emptied.
        textFax.setText("");
        textEmail.setText(emailFornitore);
        textSitoWeb.setText(sitoWeb);

        //CARICAMENTO IMMAGINE
        URL myFileUrl =null;
        // Without an avatar link no download starts and the image view keeps what the layout
        // shows.
        if (linkAvatarFornitore!=null){

            try {
                myFileUrl= new URL(linkAvatarFornitore);

            } catch (MalformedURLException e) {

                System.out.println("Errore caricamento immagine fornitore");
                e.printStackTrace();
                // Returning here skips only the image; the text fields and ratings are already
                // set.
                return;
            }
            // The anonymous Runnable can capture only effectively final locals, and myFileUrl is
            // reassigned above, hence this copy.
            final URL urlAvatar = myFileUrl;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Network I/O runs on this worker thread; the bitmap is set on the UI
                        // thread.
                        HttpURLConnection conn= (HttpURLConnection)urlAvatar.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();

                        // decodeStream returns null when the data cannot be decoded, and that null
                        // is then passed to setImageBitmap.
                        final Bitmap bmp = BitmapFactory.decodeStream(is);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The view is looked up again on every load and kept in the
                                // immagine field.
                                immagine = (ImageView) findViewById(R.id.immagine);
                                immagine.setImageBitmap(bmp);
                            }
                        });

                    } catch (IOException e) {
                        // A network failure is only logged; the image stays as it was and no alert
                        // is shown.
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // With Menu.FIRST equal to 1, the order values are Info 0, Suggerimenti 1, Segnala Bug 2
        // and Logout 3, so the menu lists them in that order regardless of the order of these add
        // calls.
        menu.add(0, LOGOUT_ID, Menu.FIRST+2, "Logout").setShortcut('1', 'l');
        menu.add(0, SUGGERIMENTI_ID, Menu.FIRST, "Suggerimenti").setShortcut('0','s');
        menu.add(0, BUG_ID, Menu.FIRST+1, "Segnala Bug").setShortcut('1', 'b');
        menu.add(0, INFO_ID, Menu.FIRST-1, "Info").setShortcut('1', 'i');

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Java matches case labels regardless of their position, so default sitting before the
        // home case still catches only unmatched IDs.
        switch (item.getItemId()) {

            case LOGOUT_ID: {

                // All these editors clear the same default preferences, so committing one of them
                // removes the stored session data, "Loggato" with it.
                SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaStatoLogin.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaNome.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaCognome.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaId.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaidCondomino.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaidAmministratore.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaidFornitore.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaChiaveDiSessione.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaURLAvatar.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaIsAdmin.clear(); //CANCELLO I DATI RELATIVI ALLA SESSIONE UTENTE
                SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                salvaNumeroCondominioCorrente.clear(); //CANCELLO I DATI RELATIVI AL CONDOMINIO CORRENTE DI UN AMMINISTRATORE
                // Only this editor is committed; commit writes synchronously, so the preferences
                // are empty before the session is closed and Login starts.
                salvaNumeroCondominioCorrente.commit();

                // The active Facebook session is closed and its token cleared; if none is active,
                // a session is opened from the cached token only to clear it, and the null check
                // covers the case where nothing was cached.
                session= Session.getActiveSession(); //TENTATIVO DI RECUPERO SESSIONE ATTIVA SENZA PARAMETRI

                if (session!=null)
                {
                    session.closeAndClearTokenInformation();
                }
                else
                {
                    session=Session.openActiveSessionFromCache(getApplicationContext());

                    if (session!=null)
                    {
                        session.closeAndClearTokenInformation();
                    }
                }

                if (chiaveDiSessione!=null)
                {
                    //IMPOSTO LA CHIAVE DI SESSIONE IN PREFERENCES COME "spenta"
                    SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                    salvaStatoLogin1.putBoolean("Loggato", false);
                    salvaStatoLogin1.commit();
                }

                // Login is started without finishing this activity or changing the back stack.
                Intent loginReg=new Intent(this,Login.class);
                startActivity(loginReg); //PASSO LA CHIAMATA ALL'ACTIVITY LOGIN
                return true;}

            case SUGGERIMENTI_ID:{
                Intent areaSuggerimenti=new Intent(this,Suggerimenti.class);
                startActivity(areaSuggerimenti);
                return true;
            }

            case BUG_ID: {
                Intent segnalaBug=new Intent(this,SegnalaBug.class);
                startActivity(segnalaBug);
                return true;}
            case INFO_ID:{

                Intent addIntent=new Intent(this, Info.class);
                startActivity(addIntent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);

            // After finish, the result of the superclass handler is returned rather than true.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);

        }

    }




    //GESTIONE CARICAMENTO PROGRESS DIALOG
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() { //METODO - PRE-ESEZUZIONE OPERAZIONE IN BACKGROUND

            // Cancelable, so the user can close the dialog with back while loading.
            finestraDiCaricamento = new ProgressDialog(DettagliFornitoreTrovato.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show(); //TOUR FINESTRELLA DI CARICAMENTO...

        }

        @Override
        protected Void doInBackground(String... strings) { //METODO - OPERAZIONE LUNGA IN BACKGROUND

            try{
                // The post returns at once, so doInBackground finishes almost immediately and the
                // dialog spans only the view filling, not the avatar download started inside
                // inizializzaDati.
                DettagliFornitoreTrovato.this.runOnUiThread(new Runnable() { //RUN METODO INIZIALIZZA DATI
                    public void run() {
                        //IMPOSTO VALORI NEI CAMPI NOME, DESCRIZIONE, CURIOSITA', NUMERO, FAX, E-MAIL, SITO WEB
                        // ED I RATING BAR
                        inizializzaDati();
                    }
                });
            }

            catch (Exception mexc) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) { //METODO - POST-ESEZUZIONE OPERAZIONE IN BACKGROUND
            // Runs on the UI thread after doInBackground returns, closing the dialog created in
            // onPreExecute.
            finestraDiCaricamento.dismiss();//TOUR FINESTRELLA DI CARICAMENTO...

        }
    }


}
