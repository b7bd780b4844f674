package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Shows one condomino's details received through the launching Intent extras. Fields are static,
 * so a later launch overwrites values seen by any other live instance.
 */
public class DettagliCondomino extends SherlockActivity{
    /**
     * Menu ids start at Menu.FIRST and are consecutive; they must stay distinct from
     * android.R.id.home, which the same switch also handles.
     */
    private static final int LOGOUT_ID = Menu.FIRST;
    private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
    private static final int BUG_ID = Menu.FIRST + 2;
    private static final int INFO_ID = Menu.FIRST + 3;

    static String nomeCondomino;
    static String linkAvatarCondomino;
    static String indirizzo;
    static String emailCondomino;
    static String numeroTelCondomino;
    static String numeroFaxCondomino;
    static String cf;
    static String note;

    static String chiaveDiSessione;
    static Session session;

    ImageView immagine;

    EditText boxIndirizzo;
    EditText boxCodiceFiscale;
    EditText boxNote;

    TextView textNomeCondomino;
    TextView textTelefono;
    TextView textFax;
    TextView textEmail;
    TextView textSitoWeb;


    //CORRENTI FINESTRE MENU'
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String [] titolimenu;

    private ProgressDialog finestraDiCaricamento; //VA DICHIARATA - MEMORIZZA LA FINESTRELLA DI CARICAMENTO

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dettagli_condomino);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        boxIndirizzo = (EditText) findViewById(R.id.boxIndirizzo);
        boxCodiceFiscale = (EditText) findViewById(R.id.boxCodiceFiscale);
        boxNote = (EditText) findViewById(R.id.boxNote);

        textNomeCondomino = (TextView) findViewById(R.id.textNomeCondomino);
        textTelefono = (TextView) findViewById(R.id.textTelefono);
        textFax = (TextView) findViewById(R.id.textFax);
        textEmail = (TextView) findViewById(R.id.textEmail);
        textSitoWeb = (TextView) findViewById(R.id.textSitoWeb);


        // Every getStringExtra returns null when the caller omits the key; setText(null) then
        // shows an empty field, and a null link skips the avatar download.
        nomeCondomino=getIntent().getStringExtra("nomeCondomino");
        linkAvatarCondomino=getIntent().getStringExtra("linkAvatarCondomino");
        indirizzo=getIntent().getStringExtra("indirizzo");
        emailCondomino=getIntent().getStringExtra("emailCondomino");
        numeroTelCondomino=getIntent().getStringExtra("numeroTelCondomino");
        numeroFaxCondomino=getIntent().getStringExtra("numeroFaxCondomino");
        cf=getIntent().getStringExtra("cf");
        note=getIntent().getStringExtra("note");

        boxIndirizzo.setText(indirizzo);
        boxCodiceFiscale.setText(cf);
        boxNote.setText(note);

        textNomeCondomino.setText(nomeCondomino);
        textTelefono.setText(numeroTelCondomino);
        textFax.setText(numeroFaxCondomino);
        textEmail.setText(emailCondomino);

        //GESTIONE PULSANTI
        ImageButton mButtonContact = (ImageButton) findViewById(R.id.btInviaEmail);
        // The email button opens an email to the condomino's address, as DettagliFornitoreTrovato does.
        mButtonContact.setOnClickListener(mInviaEmail);

        ImageButton mButtonChiama = (ImageButton) findViewById(R.id.btChiama);
        // Calling needs the CALL_PHONE permission; ACTION_CALL dials directly instead of opening
        // the dialer.
        mButtonChiama.setOnClickListener(mChiama);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so returning to this screen shows the loading dialog and
        // downloads the avatar again. An AsyncTask instance runs only once, hence a new one each
        // time.
        InvocazioneAsincrona invocazioneAsincrona= new InvocazioneAsincrona();
        invocazioneAsincrona.execute();
    }

    //CLASSI PER CONTATTARE IL CONDOMINO
    View.OnClickListener mInviaEmail = new View.OnClickListener(){
        public void onClick(View v){
            Intent inviaMail= new Intent(Intent.ACTION_SEND);
            inviaMail.setType("message/rfc822");
            inviaMail.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailCondomino});
            startActivity(Intent.createChooser(inviaMail, "Invia email..."));
        }
    };

    View.OnClickListener mChiama = new View.OnClickListener(){
        public void onClick(View v){
            try {

                // If the extra was missing the URI becomes "tel:null"; any failure to start the
                // call is swallowed with no message.
                String Numb = "tel:"+numeroTelCondomino;
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(Numb));
                startActivity(intent);
            }
            catch (Exception e){}
        }
    };

    //INIZIALIZZAZIONE DATI
    public void inizializzaDati(){
        //CARICAMENTO IMMAGINE
            URL myFileUrl =null;
            // With no avatar link the ImageView keeps whatever the layout defines.
            if (linkAvatarCondomino!=null){

                try {
                    myFileUrl= new URL(linkAvatarCondomino);

                } catch (MalformedURLException e) {

                    System.out.println("Errore caricamento immagine fornitore");
                    e.printStackTrace();
                    // A malformed link ends the method quietly after logging to standard output.
                    return;
                }
                try {
                    // This network read runs inside inizializzaDati, which InvocazioneAsincrona
                    // calls from its background thread; only the view update is posted to the UI
                    // thread.
                    HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    // decodeStream returns null for data that is not an image;
                    // setImageBitmap(null) then clears the view.
                    final Bitmap bmp = BitmapFactory.decodeStream(is);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            immagine = (ImageView)findViewById(R.id.immagine);
                            immagine.setImageBitmap(bmp);
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The third argument is the order: Info (FIRST-1) first, then Suggerimenti, Segnala Bug,
        // Logout, regardless of id.
        menu.add(0, LOGOUT_ID, Menu.FIRST+2, "Logout").setShortcut('1', 'l');
        menu.add(0, SUGGERIMENTI_ID, Menu.FIRST, "Suggerimenti").setShortcut('0','s');
        menu.add(0, BUG_ID, Menu.FIRST+1, "Segnala Bug").setShortcut('1', 'b');
        menu.add(0, INFO_ID, Menu.FIRST-1, "Info").setShortcut('1', 'i');

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case LOGOUT_ID: {

                // Each clear() is on its own editor; committing one of them clears all the
                // stored preferences.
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
                salvaNumeroCondominioCorrente.commit();

                // Closes the Facebook session if one is active, else tries the cached one, so the
                // token is cleared either way.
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

                // chiaveDiSessione is never assigned in this class, so this branch runs only if
                // other code sets the static field; otherwise "Loggato" is only removed by the
                // clear committed above.
                if (chiaveDiSessione!=null)
                {
                    //IMPOSTO LA CHIAVE DI SESSIONE IN PREFERENCES COME "spenta"
                    SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                    salvaStatoLogin1.putBoolean("Loggato", false);
                    salvaStatoLogin1.commit();
                }

                // Starts Login without finishing this activity or clearing the back stack, so Back
                // can return here.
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

            // The Up arrow closes the screen and still lets the superclass handle the item.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);

        }

    }



    //GESTIONE CARICAMENTO PROGRESS DIALOG
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() { //METODO - PRE-ESEZUZIONE OPERAZIONE IN BACKGROUND

            // A new dialog is created on each execute, replacing the reference from the previous
            // onStart.
            finestraDiCaricamento = new ProgressDialog(DettagliCondomino.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show(); //TOUR FINESTRELLA DI CARICAMENTO...

        }

        @Override
        protected Void doInBackground(String... strings) { //METODO - OPERAZIONE LUNGA IN BACKGROUND

            try{
                //CARICO L'IMMAGINE DEL CONDOMINO
                inizializzaDati(); //RUN METODO INIZIALIZZA DATI
            }

            catch (Exception mexc) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) { //METODO - POST-ESEZUZIONE OPERAZIONE IN BACKGROUND
            finestraDiCaricamento.dismiss();//TOUR FINESTRELLA DI CARICAMENTO...

        }
    }

}
