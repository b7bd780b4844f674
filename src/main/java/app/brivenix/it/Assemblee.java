package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.brivenix.it.entita.Assemblea;
import app.brivenix.it.entita.Condomino;
import app.brivenix.it.entita.PuntoAssemblea;
import app.brivenix.utility.Alerts;
import app.brivenix.utility.GestioneCalendario;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Activity Assemblee
 */
public class Assemblee extends SherlockActivity{
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3;
	private static final int INFO_ID = 4;
	static Session session;

	static int nAssemblee;
	static Context context;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	static String chiaveDiSessione;
	static long numCondominioCorrente;
	static Assemblea[] listaAssemblee;
	static Condomino[] presentiA;
	static PuntoAssemblea[] puntiOrdineDelGiorno;
    static HttpClient androidClient = RPC.getClient();
	static String result;
	static String idCondominio;
	static String nomeCondominio;
	static String idC;
	static String errore;
	static String idAssemblea;
	static boolean verbaleAbilitato;
	static boolean convocazioneValida;
	static String titoloA;
	static Date dataAssemblea1;
	static boolean straordinaria;
	static String luogo1;
	static Date dataAssemblea2;
	static String luogo2;
	static String testoConvocazione;
	static String idCondominioA;
	TextView titoloAssemblea;
	EditText boxDescrizioneAssemblea;
	static Date primaConvocazione;
	static Date secondaConvocazione;
	static Date dataFine;
	static String titolo;
	static String descrizione;
	static String luogo;
    private ProgressDialog finestraDiCaricamento;
	GestioneCalendario gestioneCalendario=new GestioneCalendario();

	/*INIZIO ANDROID LIFECYCLE E ACTIONBAR*/
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// permetto la connessione di rete sul main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //recupero la chiave di sessione salvata
        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
		//recupero l'id del condominio corrente e lo salvo per un utilizzo successivo
		numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);

        this.setContentView(R.layout.assemblee);
        // Rendo pi\ufffd evidente la relazione fra l'icona sulla ActionBar e il ListView di navigazione
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // imposta l'ombra per il drawer
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // imposto l'adapter della lista del drawer
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
        // imposto la classe di ascolto del drawer
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // ActionBarDrawerToggle permette di collegare l'apertura e la chiusura del drawer con il click dell'icona sulla action bar
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer image */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
                ) {

            /** Chiamato quando il drawer \ufffd completamente chiuso */
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();// richiama onPrepareOptionsMenu()
            }

            /** Chiamato quando il drawer \ufffd completamente aperto */
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();// richiama onPrepareOptionsMenu()
            }
        };

        //get the ActionBar and set it to show the ActionBarDrawerToggle as an indicator
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //when the drawer is open, the title text is the drawers text
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        boxDescrizioneAssemblea = (EditText) findViewById(R.id.boxDescrizioneAssemblea);
        titoloAssemblea = (TextView) findViewById (R.id.txtTitoloAssemblea);

        ImageButton btAddConvocazione1=(ImageButton) findViewById(R.id.btAddConvocazione1);
        btAddConvocazione1.setOnClickListener(mAggiungiConvocazione1AEventi);
        ImageButton btAddConvocazione2=(ImageButton) findViewById(R.id.btAddConvocazione2);
        btAddConvocazione2.setOnClickListener(mAggiungiConvocazione2AEventi);

        ImageButton btAltreAssemblee=(ImageButton) findViewById(R.id.btAltreAssemblee);
        btAltreAssemblee.setOnClickListener(mElencoAssemblee);

        context=getBaseContext();

	}

    @Override
	public void onStart(){
    	super.onStart();
    	// The list is fetched again every time the activity becomes visible, so the static fields
    	// are overwritten on each return to this screen.
    	new InvocazioneAsincrona ().execute();
	}
    
    private class InvocazioneAsincrona extends AsyncTask<String,Void,Void>{
		protected void onPreExecute(){
            // Finestra di caricamento
            finestraDiCaricamento = new ProgressDialog(Assemblee.this);
            finestraDiCaricamento.setMessage("Caricamento dati....");
            finestraDiCaricamento.setIndeterminate(true);
            finestraDiCaricamento.setCancelable(true);
            finestraDiCaricamento.show();
        }
		
    	protected Void doInBackground(String... passing){
    	    try{
                // The network call in elencoAssemblee runs here, off the main thread; the
                // setText calls in inizializzaDati are made in onPostExecute on the UI thread.
                elencoAssemblee();
            }catch(Exception e){}

            return null;
    		
    	}
            
        /**
         * Runs after the data has been loaded: shows the first assembly and closes the dialog.
         */
        protected void onPostExecute(Void params){
            inizializzaDati();
            finestraDiCaricamento.dismiss();
        }
    } 
    
    
    /*METODI DEL WEBBOX*/
	public static void elencoAssemblee(){
		//La funzione e' eseguita sul thread in background di InvocazioneAsincrona
		try{
			//recupero L'ID del condominio corrente
			idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);

			//Costruisco l'array di parametri della chiamata RPC
			// Aggiungo la chiave di sessione alla chiamata getAssemblee,
			//costruisco l'array dei parametri da inviare al web-box
			JSONArray parametri = new JSONArray();
			// The parameters are positional: session key, condominium id, then four empty strings.
			// Their order must match what getAssemblee expects on the server.
			parametri.put(chiaveDiSessione);
			parametri.put(idCondominio);
			parametri.put("");
			parametri.put("");
			parametri.put("");
			parametri.put("");

			//Costruisco la richiesta da inviare al web-box
			System.out.println("\n CHIAMO getAssemblee");

		    //costruisco il corpo
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method","getAssemblee");
			chiamataJson.put("params",parametri);
			// A fixed request id of 1. The id read back from the response into idC is never
			// compared with it.
			chiamataJson.put("id",1);

			try{
                HttpPost richiestaListaSegnalazioni=RPC.getBrivenixRichiestaRPC(chiamataJson);
                System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
				HttpResponse response=androidClient.execute(richiestaListaSegnalazioni);

                HttpEntity entity =response.getEntity();
                InputStream is =entity.getContent();
                StatusLine status =response.getStatusLine();

                int status_code = status.getStatusCode();
                System.out.println("Lo stato della comunicazione e' "+ status+" codice di stato "+ status_code);

                // Eseguo il log della risposta
                if(response != null){
                    BufferedReader reader= new BufferedReader(new InputStreamReader(is));
                    String line=" ";
                    StringBuilder sb=new StringBuilder();
                    try {
                        while ((line = reader.readLine()) != null){
                            sb.append(line+"\n");
                        }
                        //mostro l'array catturato e lo memorizzo in variabili statiche
                        JSONTokener tokener = new JSONTokener(sb.toString());
                        JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
                        System.out.println("\n L'array catturato dopo la richiesta elenco assemblee \ufffd "+rispostaRichiestaEseguita.toString());
                        result=rispostaRichiestaEseguita.getString("result");

                        //memorizzo il risultato in variabili statiche
                        //cosi da renderle leggibili al thread principale
                        JSONObject obj = new JSONObject(sb.toString());
                        idC = obj.getString("id");
                        errore=obj.getString("error");
                        // This local result (a JSONObject) hides the static String result assigned
                        // a few lines above. From here on "result" means the parsed object.
                        JSONObject result = obj.getJSONObject("result");
                        // nRiunioni sets the array size and the loop bound. If it is larger than
                        // the length of "riunioni", assemblee.get(i) throws. If it is smaller, the
                        // extra entries are ignored.
                        nAssemblee=result.getInt("nRiunioni");
                        listaAssemblee= new Assemblea[nAssemblee];

                        JSONArray assemblee = result.getJSONArray("riunioni");
                        // Every per-assembly value goes through static fields. When a date fails
                        // to parse, dataAssemblea1 or dataAssemblea2 is set to null.
                        for (int i = 0;i < nAssemblee; ++i) {
                            JSONObject elementoAssemblee = (JSONObject) assemblee.get(i);

                            idAssemblea = elementoAssemblee.getString("idAssemblea");

                            JSONArray puntiOG= elementoAssemblee.getJSONArray("puntiOG");
                            // puntiOrdineDelGiorno is rebuilt for every assembly and is not stored
                            // in Assemblea, so after the loop it holds only the items of the last
                            // assembly.
                            puntiOrdineDelGiorno = new PuntoAssemblea[puntiOG.length()];
                            for (int n = 0; n<puntiOG.length(); n++){
                                JSONObject elemPuntiOgAssemblea = (JSONObject) puntiOG.get(n);
                                String id = elemPuntiOgAssemblea.getString("id");
                                String idTabella=elemPuntiOgAssemblea.getString("idTabella");
                                String titolo=elemPuntiOgAssemblea.getString("titolo");

                                JSONArray sgnalazioni= elemPuntiOgAssemblea.getJSONArray("segnalazioni");
                                String descrizione=elemPuntiOgAssemblea.getString("descrizione");
                                String denominazioneTabella=elemPuntiOgAssemblea.getString("denominazioneTabella");

                                JSONArray votazioni= elemPuntiOgAssemblea.getJSONArray("votazioni");

                                PuntoAssemblea pa = new PuntoAssemblea(id, idTabella, titolo, descrizione, denominazioneTabella);
                                puntiOrdineDelGiorno[n]=pa;
                            }
                            // If verbaleAbilitato is missing or not a boolean, it defaults to
                            // true. convocazioneValida below behaves the same way, while
                            // straordinaria defaults to false.
                            try{
                                verbaleAbilitato=elementoAssemblee.getBoolean("verbaleAbilitato");
                            }catch(JSONException e){
                            	verbaleAbilitato=true;
                            }

                            JSONArray presenti = elementoAssemblee.getJSONArray("presenti");
                            // presentiA is sized from "presenti" but never filled, so every
                            // element stays null.
                            presentiA = new Condomino[presenti.length()];

                            try{
                                convocazioneValida=elementoAssemblee.getBoolean("convocazioneValida");
                            }catch (JSONException e){
                                convocazioneValida= true;
                            }

                            titoloA=elementoAssemblee.getString("titolo");

                            // The pattern has no time zone, so the string is read in the device's
                            // default zone. For example, "2014-05-10T18:30:00" means 18:30 local
                            // time.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            try {
                                dataAssemblea1=sdf.parse(elementoAssemblee.getString("dataAssemblea1"));
                            } catch (ParseException e) {
                                dataAssemblea1=null;
                                e.printStackTrace();
                            }
                            luogo1=elementoAssemblee.getString("luogo1");

                            try {
                                dataAssemblea2=sdf.parse(elementoAssemblee.getString("dataAssemblea2"));
                            } catch (ParseException e) {
                                dataAssemblea2=null;
                                e.printStackTrace();
                            }
                            luogo2=elementoAssemblee.getString("luogo2");

                            testoConvocazione=elementoAssemblee.getString("testoConvocazione");

                            idCondominioA=elementoAssemblee.getString("idCondominio");


                            try{
                                straordinaria=elementoAssemblee.getBoolean("straordinaria");
                            }catch(JSONException e){
                                straordinaria=false;
                            }
                            Assemblea a = new Assemblea(idAssemblea,verbaleAbilitato,convocazioneValida,titoloA,dataAssemblea1,luogo1,dataAssemblea2,luogo2,testoConvocazione,idCondominioA,straordinaria);
                            listaAssemblee[i]=a;
                            System.out.println("ASSEMBLEA "+a);
                        }

                    }catch (IOException e){
                        e.printStackTrace();
                    }finally{
                        try {is.close();}
                        catch (IOException e){
                            e.printStackTrace();

                        }
                    }

                }





			}catch(ClientProtocolException e){
				e.printStackTrace();

			}catch(IOException e){
				e.printStackTrace();

			}


		}catch(Throwable e){
			e.printStackTrace();
			System.out.println("Errore richiesta lista Assemblee");
		}
	}
	
	public static String getTitoloAssemblea(int x){
		// Every getter below rebuilds the whole array from listaAssemblee on each call. They rely
		// on nAssemblee never being larger than listaAssemblee.length, and on elencoAssemblee
		// having run first.
		String[] listaTitoliAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista dei titoli dalle assemblee caricate in elencoAssemblee()
		for (int l=0;l<nAssemblee;l++){
			assemblea = listaAssemblee[l];
			try{
				listaTitoliAssemblee[l]=assemblea.getTitolo();
			}catch(NullPointerException e){
				listaTitoliAssemblee[l]="Nessun titolo";
			}
		}
		
		// When x is outside the loaded range, including when there are no assemblies, this returns
		// "Nessuna Assemblea". getTitoloAssemblee returns "" in the same case.
		String titolo="Nessuna Assemblea";
		try{
			titolo = listaTitoliAssemblee[x];
		}catch(ArrayIndexOutOfBoundsException e){}
		return titolo;
	}

	public static String getDescrizioniAssemblee(int x){
		String[] listaDescrizioniAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle descrizioni dalle assemblee caricate in elencoAssemblee()
		for (int l=0;l<nAssemblee;l++){
			assemblea = listaAssemblee[l];
			try{
				listaDescrizioniAssemblee[l]=assemblea.getTestoConvocazione();
			}catch(NullPointerException e){
				listaDescrizioniAssemblee[l]="Nessuna descrizione";
			}
		}
		
		String descrizione=" ";
		try{
			descrizione = listaDescrizioniAssemblee[x];
		}catch(ArrayIndexOutOfBoundsException e){}
		return descrizione;
	}

	public static String getTitoloAssemblee(int x){
		String[] listaTitoliAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista dei titoli dalle assemblee caricate in elencoAssemblee()
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaTitoliAssemblee[l]=assemblea.getTitolo();
			}catch(NullPointerException e){
				listaTitoliAssemblee[l]="Nessun titolo";
			}
		}
		
		String titolo="";
		try{
			titolo = listaTitoliAssemblee[x];
		}catch(ArrayIndexOutOfBoundsException e){}
		return titolo;
	}
	
	/**
	 * Unlike the other getters, this returns null and shows a Toast when x is out of range. The
	 * Toast uses the static context, which is set only in onCreate.
	 */
	public static String getDescrizioneAssemblea(int x){
		String descrizione=null;
		String[] listaDescrizioniAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle descrizioni dalle assemblee caricate in elencoAssemblee()
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaDescrizioniAssemblee[l]=assemblea.getTestoConvocazione();
			}catch(NullPointerException e){
				listaDescrizioniAssemblee[l]="Nessuna descrizione";
			}
		}
		try{
			descrizione = listaDescrizioniAssemblee[x];
		}catch(ArrayIndexOutOfBoundsException e){
			Toast.makeText(context, "Nessuna assemblea", Toast.LENGTH_SHORT).show();
		}
		return descrizione;
	}
	
	/**
	 * There is no guard on x, so with no assemblies loaded this throws
	 * ArrayIndexOutOfBoundsException. The same holds for getDatiData2, getLuogoConvocazione and
	 * getIdAssemblea(int).
	 */
	public static String getDatiData1(int x){
		String[] listaDateCovocazione1 = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle date di prima convocazione
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				// toGMTString gives a fixed format in UTC, and it is passed on to
				// GestioneCalendario.fromStringToDate. The array versions below use toString
				// instead, which gives a different format.
				listaDateCovocazione1[l]=assemblea.getDataAssemblea1().toGMTString();
			}catch(NullPointerException e){
				// A missing date becomes "Non fissata", and fromStringToDate then receives that
				// text instead of a date string.
				listaDateCovocazione1[l]="Non fissata";
				e.printStackTrace();
			}
		}
		String data = listaDateCovocazione1[x];
		return data;
	}
	
	public static String getDatiData2(int x){
		String[] listaDateCovocazione1 = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle date di seconda convocazione
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaDateCovocazione1[l]=assemblea.getDataAssemblea2().toGMTString();
			}catch(NullPointerException e){
				listaDateCovocazione1[l]="Non fissata";
				e.printStackTrace();
			}
		}
		String data = listaDateCovocazione1[x];
		return data;
	}

    public static String[] getTitoliAssemblee(){
		String[] listaTitoliAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista dei titoli dalle assemblee caricate in elencoAssemblee()
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaTitoliAssemblee[l]=assemblea.getTitolo();
			}catch(NullPointerException e){
				listaTitoliAssemblee[l]="Nessun titolo";
			}
		}
		return listaTitoliAssemblee;
	}
	
	public static String[] getDescrizioniAssemblee(){
		String[] listaDescrizioniAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle descrizioni dalle assemblee caricate in elencoAssemblee()
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaDescrizioniAssemblee[l]=assemblea.getTestoConvocazione();
			}catch(NullPointerException e){
				listaDescrizioniAssemblee[l]="Nessuna descrizione";
			}
		}
		return listaDescrizioniAssemblee;
	}
	
	public static String[] getDatiDate1(){
		String[] listaDateCovocazione1 = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle date di prima convocazione
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaDateCovocazione1[l]=assemblea.getDataAssemblea1().toString();
			}catch(NullPointerException e){
				listaDateCovocazione1[l]="Non fissata";
				e.printStackTrace();
			}
		}
		return listaDateCovocazione1;
	}
	
	public static String[] getDatiDate2(){
		String[] listaDateCovocazione2 = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista delle date di seconda convocazione
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaDateCovocazione2[l]=assemblea.getDataAssemblea2().toString();
			}catch(NullPointerException e){
				listaDateCovocazione2[l]="Non fissata";
				e.printStackTrace();
			}
		}
		return listaDateCovocazione2;
	}
	
	public static String getLuogoConvocazione(int x){
		String[] listaLuoghiCovocazione = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista dei luoghi di prima convocazione
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaLuoghiCovocazione[l]=assemblea.getLuogo1();
			}catch(NullPointerException e){
				listaLuoghiCovocazione[l]="Non fissato";
			}
		}
		String luogoConvocazione = listaLuoghiCovocazione[x];
		return luogoConvocazione;
	}
	
	public static String[] getLuoghiConvocazione(){
		String[] listaLuoghiCovocazione = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista dei luoghi di prima convocazione
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaLuoghiCovocazione[l]=assemblea.getLuogo1();
			}catch(NullPointerException e){
				listaLuoghiCovocazione[l]="Non fissato";
			}
		}
		return listaLuoghiCovocazione;
	}
	
	public static String getIdAssemblea(int x){
		String[] listaIdAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista degli id delle assemblee
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaIdAssemblee[l]=assemblea.getIdAssemblea();
			}catch(NullPointerException e){
				listaIdAssemblee[l]="";
			}
		}
		String idA = listaIdAssemblee[x];
		return idA;
	}
	
	public static String[] getIdAssemblea(){
		String[] listaIdAssemblee = new String[nAssemblee];
		Assemblea assemblea;
		// Costruisco la lista degli id delle assemblee
		for (int l=0;l<nAssemblee;l++){
			assemblea=listaAssemblee[l];
			try{
				listaIdAssemblee[l]=assemblea.getIdAssemblea();
			}catch(NullPointerException e){
				listaIdAssemblee[l]="";
			}
		}
		return listaIdAssemblee;
	}

	public void inizializzaDati() {
		// elencoAssemblee must have run first: the two lines below read index 0 of the data it
		// loads. When the list is empty, they show "Nessuna Assemblea" and " ".
		//when you load the activity it will ensure to bring the first ever assemblea
		titoloAssemblea.setText( getTitoloAssemblea(0) );
		boxDescrizioneAssemblea.setText ( getDescrizioniAssemblee( 0 ) );
	}	
	
	
	/*INIZIO OPTIONSMENU*/
    @Override
    public boolean onCreateOptionsMenu (Menu menu){
            super.onCreateOptionsMenu(menu);

            // The third argument sets the display order: Info is 0, Suggerimenti 1, Segnala Bug 2
            // and Logout 3.
            MenuItem mnu1 = menu.add(0, LOGOUT_ID, 3, "Logout");
            {
                    mnu1.setShortcut('1', 'l');
            }

            MenuItem mnu2 = menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti");
            {
                    mnu2.setShortcut('0', 's');
            }
            
            MenuItem mnu3 = menu.add(0, BUG_ID, 2, "Segnala Bug");
            {
            	mnu3.setShortcut('1', 'b');
            }
            
            MenuItem mnu4 = menu.add(0, INFO_ID, 0, "Info");
            {
            	mnu4.setShortcut('1', 'i');
            }
            
            return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gestisco gli eventi della Action Bar
        switch (item.getItemId()) {
                case LOGOUT_ID:
                        // esegue l'effettivo logout
						android.content.SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						// Committing this clear empties all the stored preferences.
						salvaStatoLogin.clear().commit();
						
						android.content.SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaNome.clear();
						
						android.content.SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaCognome.clear();
						
						android.content.SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaId.clear();
						
						android.content.SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaidCondomino.clear();
				
						android.content.SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaidAmministratore.clear();
				
						android.content.SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaidFornitore.clear();
						
						android.content.SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaChiaveDiSessione.clear();
						
						android.content.SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaURLAvatar.clear();
						
						android.content.SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaIsAdmin.clear();
						
						android.content.SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						salvaNumeroCondominioCorrente.clear();

						// The Facebook session is closed and its token cleared, whether it is
						// active or only cached.
						session = Session.getActiveSession();
						if (session != null) {
							session.closeAndClearTokenInformation();
						}else{
							session = Session.openActiveSessionFromCache(getApplicationContext());
							if(session!=null){
								session.closeAndClearTokenInformation();
							}
						}
						
						// After the clear, "Loggato" = false is saved.
						// chiaveDiSessione was read with a default of "", so this check is true
						// after onCreate.
						if(chiaveDiSessione!=null){
							salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
							salvaStatoLogin.putBoolean("Loggato", false);
							salvaStatoLogin.commit();
						}
                        //logout
                        Intent loginReg = new Intent(getApplicationContext(), Login.class);
                        startActivity(loginReg);

                        return true;
                case SUGGERIMENTI_ID:
                        Intent areaSuggerimenti = new Intent(getApplicationContext(), Suggerimenti.class);
                        startActivity(areaSuggerimenti);

                        return true;
                case BUG_ID:
                    Intent segnalaBug = new Intent(getApplicationContext(), SegnalaBug.class);
                    startActivity(segnalaBug);

                    return true;
                case INFO_ID:
                	Intent addIntent = new Intent(getApplicationContext(), Info.class);
            		startActivity(addIntent);
            		
                	return true;

                //aggiungo il listener all'icona nella actionBar
                case android.R.id.home:
                	if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
		                mDrawerLayout.closeDrawer(mDrawerList);
		            } else {
		                mDrawerLayout.openDrawer(mDrawerList);
		            }
				return true;
                default:
                        return super.onOptionsItemSelected (item);
        }
    }
    /*FINE OPTIONSMENU*/
    
    
    
    
    /*INIZIO DRAWERMENU*/
    /*Il ListView nel selettore drawer riceve un clic*/
    private class DrawerItemClickListener implements ListView.OnItemClickListener{
    	@Override
    	public void onItemClick(AdapterView<?> parent,View view,int position,long id){
    		selectItem(position);
    	}
    }


    private void selectItem(int position){
    	// Avvio l'Activity corrispondente alla voce scelta
    	switch(position){
    		case 0:
    			Intent i =new Intent(getApplicationContext(),MenuPrincipale.class);
    			startActivity(i);
    			break;
    		case 1:
    			Intent d =new Intent(getApplicationContext(),DettagliMieiCondomini.class);
    			startActivity(d);
    			break;
    		case 2:
    			Intent l =new Intent(getApplicationContext(),Bacheca.class);
    			startActivity(l);
    			break;
    		case 3:
    			Intent m=new Intent(getApplicationContext(),RichiesteIntervento.class);
    			startActivity(m);
    			break;
    		case 4:
    			Intent n=new Intent(getApplicationContext(),Avvisi.class);
    			startActivity(n);
    			break;
    		case 5:
    			Intent o=new Intent(getApplicationContext(),Assemblee.class);
    			startActivity(o);
    			break;
    		case 6:
    			Intent p=new Intent(getApplicationContext(),CreaCondominio.class);
    			startActivity(p);
    			break;
    		case 7:
    			Intent q=new Intent(getApplicationContext(),RicercaCondominio.class);
    			startActivity(q);
    			break;
    		case 8:
    			Intent r=new Intent(getApplicationContext(),RicercaFornitore.class);
    			startActivity(r);
    			break;
    		case 9:
    			Intent s=new Intent(getApplicationContext(),Documenti.class);
    			startActivity(s);
    			break;
    		case 10:
    			Intent t=new Intent(getApplicationContext(),Condomande.class);
    			startActivity(t);
    			break;
    		case 11:
    			Intent u=new Intent(getApplicationContext(),MenuContabilita.class);
    			startActivity(u);
    			break;
    		default:
    			break;
	    }

	    // deseleziona l'elemento e chiude il drawer
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }
        
    
    //Istanziare un ActionBarDrawerToggle \ufffd fondamentale per il comportamento desiderato dell'icona
    //dell'applicazione appartenente alla ActionBar
    @Override
    protected void onPostCreate(Bundle savedInstanceState){
    	super.onPostCreate(savedInstanceState);
        // Sincronizza il toggle dello stato dopo che il metodo onRestoreInstanceState \ufffd stato processato.
        mDrawerToggle.syncState();
    }

    /**
     * Imposta il titolo corrente della action bar.
     * Non fare affidamento sul getTitle chiamato durante il metodo di animazione,
     * poich\ufffd sar\ufffd gi\ufffd impostato durante l'esecuzione di onDrawerClosed
     */
    @Override
    public void setTitle(CharSequence title){
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        //passo qualsiasi cambiamento di configurazione all'ActionBarDrawerToggle
        //cos\ufffd da permettere al toggle di aggiornare l'icona sulla ActionBar
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /*Chiamato quando viene inizializzato il menu. Questo \ufffd il metodo per quando il menu
    deve essere invalidato */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        return super.onPrepareOptionsMenu(menu);
    }
    
    /*FINE DRAWERMENU*/

    /*
    AGGIUNGE LA PRIMA CONVOCAZIONE DELL'ASSEMBLEA AL CALENDARIO
    */
    View.OnClickListener mAggiungiConvocazione1AEventi = new View.OnClickListener() {
        public void onClick(View v) {
            // Both calendar buttons always use the first assembly, index 0. With no assemblies,
            // the getters throw ArrayIndexOutOfBoundsException, handled like a missing date.
            try{
            titolo=getTitoloAssemblea(0);
            descrizione=getDescrizioneAssemblea(0);
            luogo=getLuogoConvocazione(0);
            primaConvocazione=gestioneCalendario.fromStringToDate(getDatiData1(0));
            // The end date equals the start date, so the event added to the calendar has no
            // duration.
            dataFine=gestioneCalendario.fromStringToDate(getDatiData1(0));
				gestioneCalendario.aggiungiACalendario(Assemblee.this, titolo, descrizione, luogo, primaConvocazione, dataFine);
			}catch(NullPointerException | ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
				Alerts.NessunaDataFissata(Assemblee.this);
			}
        }
    };
    
    /*
    AGGIUNGE LA SECONDA CONVOCAZIONE DELL'ASSEMBLEA AL CALENDARIO
    */
    View.OnClickListener mAggiungiConvocazione2AEventi = new View.OnClickListener() {
        public void onClick(View v) {
            try{
            titolo=getTitoloAssemblea(0);
            descrizione=getDescrizioneAssemblea(0);
            luogo=getLuogoConvocazione(0);
            secondaConvocazione=gestioneCalendario.fromStringToDate(getDatiData2(0));
            dataFine=gestioneCalendario.fromStringToDate(getDatiData2(0));
				gestioneCalendario.aggiungiACalendario(Assemblee.this, titolo, descrizione, luogo, secondaConvocazione, dataFine);
			}catch(NullPointerException | ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
				Alerts.NessunaDataFissata(Assemblee.this);
			}
        }
    };
    
    
    View.OnClickListener mElencoAssemblee = new View.OnClickListener() {
        public void onClick(View v) {
        	//Avvio AssembleeElenco Activity
			Intent elencoAssemblee = new Intent(Assemblee.this, AssembleeElenco.class);
			startActivity(elencoAssemblee);
        }
    };

}
