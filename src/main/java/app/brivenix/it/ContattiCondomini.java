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
import android.widget.ImageButton;
import android.widget.ListView;

import app.brivenix.it.entita.CondominoDiAmministratore;
import app.brivenix.liste.AdapterListaMembri;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ContattiCondomini extends SherlockActivity {
	
	static String denominazione;
	static String cap;
	static String telefono1;
	static String indirizzo;
	static String telefono2;
	static String email;
	static String codiceFiscale;
	static boolean riceveEmailConvocazioneAssemblea;
	static String nazione;
	static boolean riceveFaxConvocazioneAssemblea;
	static boolean riceveRaccomandateConvocazioneAssemblea;
	static String localita;
	static boolean riceveSmsConvocazioneAssemblea;
	static String fax;
	static String telefono3;
	static String partitaIva;
	static String idUtente;
	static String provincia;
	static boolean riceveSmsAvviso;
	static String idCondominoDiAmministratore;
	static String urlThumb;
	static String note;
	static String idCondomino;
	static String urlAvatar;
	static String result;
	static String idC;
	static String errore;
	static String chiaveDiSessione;
	static Session session;
	
	//lista dei condomini registrati all'applicazione che corrispondono ai nomi inclusi nel testo di ricerca
	static CondominoDiAmministratore[] listaCondominiTrovati;
	static int nCondomini;
	
	/**
	 * A single client is shared by every instance of this screen.
	 */
	static HttpClient androidClient = RPC.getClient();
	
	EditText boxRicercaContatto;
	/**
	 * An empty search text asks the server for the unfiltered list. The field is static, so the
	 * last search is kept for later instances of this screen.
	 */
	static String testoRicerca = ""; //viene mostrato quando la pagina è inizializzata come lista completa di tutti i condomini senza subire filtri dovuti alla ricerca
	AdapterListaMembri adapter;
	ImageButton pulsanteRicerca;
	ListView list;
	
	//finestra di caricamento mostrata mentre avviene la richiesta al server remoto
	 private ProgressDialog finestraDiCaricamento;
	
	//numero convenzionale che indica il condominio del quale l'utente amministratore ha deciso di ottenere i contatti (se ne amministra più di uno
	static long numCondominioCorrente;
	
	//Costanti identificative per le voci del menu
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3;
	private static final int INFO_ID = 4;
	
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
	
public void onCreate(Bundle savedInstanceState) {
    	
     super.onCreate(savedInstanceState);
     
     // The permissive thread policy relaxes StrictMode checks on the main thread; the list request
     // runs on the worker thread of InvocazioneAsincrona.
     StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
     StrictMode.setThreadPolicy(policy);
     
     // Without a saved key, an empty string is sent as the session key. Without a saved building
     // number, 0 is used.
     chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
             .getString("sessionkeySalv", "");
     
     numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
             .getLong("numCondominioCorrenteSalv", 0);
     
     setContentView(R.layout.contatti_condomini);
     
     mTitle = mDrawerTitle = getTitle();
     titolimenu = getResources().getStringArray(R.array.titoliAmministratore);
     mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
     mDrawerList = (ListView) findViewById(R.id.left_drawer);

     // menu shadow
     mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

     mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));

     // click per le voci del menu
     mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

     // ActionBarToggle fornisce l'interazione con actionbar per aprire e chiudere il menu
     mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
             R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

         // Invalidating the menu makes the action bar items rebuild to match the new drawer state.
         public void onDrawerClosed(View view) {
             getSupportActionBar().setTitle(mTitle);
             // crea un nuovo Menu  (onCreateMenu())
        	 supportInvalidateOptionsMenu();
         }

         public void onDrawerOpened(View drawerView) {
             getSupportActionBar().setTitle(mDrawerTitle);
             // crea un nuovo Menu (onCreateMenu())
        	 supportInvalidateOptionsMenu();
         }
     };

     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
     getSupportActionBar().setHomeButtonEnabled(true);

     // Setta il DrawerToggle come DrawerListener
     mDrawerLayout.setDrawerListener(mDrawerToggle);
      
     list=(ListView)findViewById(R.id.listaContattiCondomini);
     boxRicercaContatto = (EditText)findViewById(R.id.boxRicercaContatto);
     testoRicerca = ""; // a new screen starts from the full list, as its empty box shows
     pulsanteRicerca = (ImageButton)findViewById(R.id.btConfermaRicerca);
     pulsanteRicerca.setOnClickListener(mRicercaListener);
     
	}
    
    /**
     * The list is reloaded every time the screen becomes visible, using the current testoRicerca,
     * including on return from DettagliCondomino.
     */
    @Override
	public void onStart() {
		super.onStart();
		//Inizializzo l'aspetto grafico della pagina ad ogni esecuzione, utilizzando la classe AsyncTask per rendere asincrona la chiamata
	    new InvocazioneAsincrona().execute();
		
	}
    
    //Crea una lista dei contatti reperendoli dal server remoto
    public static void elencoUtentiCondomini(String testoRicerca){
    	
    	try{
    		
    	//Prima di tutto chiedo l'elenco dei condomini iscritti
    	JSONArray parametri = new JSONArray();
  		// The order of these parameters is positional: session key, name/email filter, tax-code
  		// filter, then the limit.
  		parametri.put(chiaveDiSessione); //session key
  		parametri.put(testoRicerca); // "cerca in nome, cognome o email"
  		parametri.put(""); // "testo di ricerca acquisito dal codice fiscale o dalla partita iva"
  		// The limit is sent as a string, not a number. No more than 500 rows are requested per
  		// call.
  		parametri.put("500"); // limite
  		System.out.println("\n CHIAMO ELENCO CONDOMINI ");
  		
  		JSONObject chiamataJson = new JSONObject(); //costruisco il json con l'array che ho preparato sopra
  		
  	chiamataJson.put("method", "getElencoCondoominiDiAmministratore");
    chiamataJson.put("params", parametri);
  	chiamataJson.put("id", 1);
  	
  	
  	// The stream is assigned before the inner try, so the finally block always closes the stream
  	// of the response that was actually read.
  	InputStream  is = null;
  	
  	HttpPost richiestaIntervento = RPC.getBrivenixRichiestaRPC(chiamataJson);
    System.out.println("\n prima di controllo risposta\n " + "la richiesta inviata e'"+ chiamataJson.optString("method"));
    
    HttpResponse responseRichiestaElencoCondomini = androidClient.execute(richiestaIntervento);
    HttpEntity entityRichiestaElencoCondomini = responseRichiestaElencoCondomini.getEntity();
  	is = entityRichiestaElencoCondomini.getContent();
  	
  	
  	StatusLine statoEsecuzioneRichiestaElencoCondomini = responseRichiestaElencoCondomini.getStatusLine();
  	int codiceStatoRichiesta = statoEsecuzioneRichiestaElencoCondomini.getStatusCode();
  	System.out.println("Lo stato della comunicazione, elenco condomini, e' "+ statoEsecuzioneRichiestaElencoCondomini + " codice di stato " + codiceStatoRichiesta );
  	
  	
  	
  	
  	//Converto la risposta dal server in una stringa
  	StringBuilder sb;
  	sb = null;
  	if (responseRichiestaElencoCondomini != null){
    	BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    	sb = new StringBuilder();
    	String line = null;
    	try {
    		while ((line = reader.readLine()) != null) {
        	sb.append(line + "\n");
        	}
	
      JSONTokener tokener = new JSONTokener(sb.toString());
      JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
  	
  	
  	System.out.println("\n L'array catturato dopo la richiesta elenco condomini \ufffd " + rispostaRichiestaEseguita.toString());
  	
  	// getString on an object value returns its JSON text, so result holds the serialized "result"
  	// object, not a status word.
  	String status = rispostaRichiestaEseguita.getString("result");
    result = status;
     
    JSONObject o = new JSONObject(sb.toString());
    // If "id", "error" or "result" is missing, getString throws a JSONException. The outer catch
    // then handles it, and both nCondomini and listaCondominiTrovati keep the values from the
    // previous call.
    idC = o.getString("id"); //ora ho l'id risposta
    errore = o.getString("error"); //ora ho l'errore
    // MANCANDO L'ERRORE CAPIAMO SUBITO SE è STATA MANDATA
		
    JSONObject resultR = o.getJSONObject("result");
    
    //inizializzo la lista dei contatti dei condomini
    nCondomini = resultR.getInt("nCondomini");
  
    JSONArray fornitori = resultR.getJSONArray("condomini");
	// The array size comes from the server's nCondomini, not from the length of the returned
	// array. Every getter below loops up to nCondomini, so any slot that was never filled stays
	// null and falls back to that getter's placeholder text.
	listaCondominiTrovati = new CondominoDiAmministratore[nCondomini];
	
    for(int i=0; i < fornitori.length(); i++) {
    	JSONObject p = (JSONObject) fornitori.get(i);
    	
    	// Every field is optional in the reply. A missing or mistyped key becomes "" for strings
    	// or false for flags, so a single incomplete record never aborts the whole list.
    	try{
    	fax = p.getString("fax"); }
    	catch (JSONException e) {
    		fax = "";
    		}
    	
    	try{
        telefono2 = p.getString("telefono2"); }
        catch (JSONException e) {
        	telefono2 = "";
        	}
    	
    	try{
        telefono3 = p.getString("telefono3"); }
        catch (JSONException e) {
        	telefono3 = "";
        	}
    	
    	try{
        idUtente = p.getString("idUtente"); }
        catch (JSONException e) {
        	idUtente = "";
        	}
    	
    	try{
        cap = p.getString("cap"); }
        catch (JSONException e) {
        	cap = "";
        	}
    	
    	try{
        telefono1 = p.getString("telefono1"); }
        catch (JSONException e) {
        	telefono1 = "";
        	}
    	
    	try{
        indirizzo = p.getString("indirizzo"); }
        catch (JSONException e) {
        	indirizzo = "";
        	}
    	
    	try{
        provincia = p.getString("provincia"); }
        catch (JSONException e) {
        	provincia = "";
        	}
    	
    	try{
        denominazione = p.getString("denominazione"); }
        catch (JSONException e) {
        	denominazione = "";
        	}
    	
    	try{
        codiceFiscale = p.getString("codiceFiscale"); }
        catch (JSONException e) {
        	codiceFiscale = "";
        	}
    	
    	try{
        riceveEmailConvocazioneAssemblea = p.getBoolean("riceveEmailConvocazioneAssemblea"); }
        catch (JSONException e) {
        	riceveEmailConvocazioneAssemblea = false;
        	}
    	
    	try{
        nazione = p.getString("nazione"); }
        catch (JSONException e) {
        	nazione = "";
        	}
    	
    	try{
        riceveFaxConvocazioneAssemblea = p.getBoolean("riceveFaxConvocazioneAssemblea"); }
        catch (JSONException e) {
        	riceveFaxConvocazioneAssemblea = false;
        	}
    	
    	try{
        riceveRaccomandateConvocazioneAssemblea = p.getBoolean("riceveRaccomandateConvocazioneAssemblea"); }
        catch (JSONException e) {
        	riceveRaccomandateConvocazioneAssemblea = false;
        	}
    	
    	try{
        localita = p.getString("localita"); }
        catch (JSONException e) {
        	localita = "";
        	}
    	
    	try{
        riceveSmsConvocazioneAssemblea = p.getBoolean("riceveSmsConvocazioneAssemblea"); }
        catch (JSONException e) {
        	riceveSmsConvocazioneAssemblea = false;
        	}
    	
    	try{
        email = p.getString("email"); }
        catch (JSONException e) {
        	email = "";
        	}
    	
    	try{
        urlThumb = p.getString("urlThumb"); }
        catch (JSONException e) {
        	urlThumb = "";
        	}
    	
    	try{
        partitaIva = p.getString("partitaIva"); }
        catch (JSONException e) {
        	partitaIva = "";
        	}
    	
    	try{
        idCondominoDiAmministratore = p.getString("idCondominoDiAmministratore"); }
        catch (JSONException e) {
        	idCondominoDiAmministratore = "";
        	}
    	
    	try{
        riceveSmsAvviso = p.getBoolean("riceveSmsAvviso"); }
        catch (JSONException e) {
        	riceveSmsAvviso = false;
        	}
    	
    	try{
        idCondomino = p.getString("idCondomino"); }
        catch (JSONException e) {
        	idCondomino = "";
        	}
    	
    	try{
        note = p.getString("note"); }
        catch (JSONException e) {
        	note = "";
        	}
    	
    	try{
        urlAvatar = p.getString("urlAvatar"); }
        catch (JSONException e) {
        	urlAvatar = "";
        	}
    	
        // The per-record values pass through static fields that are overwritten on every
        // iteration. Each CondominoDiAmministratore must be built here, before the next record is
        // read.
        CondominoDiAmministratore c = new CondominoDiAmministratore(fax, telefono2, telefono3, idUtente, cap, telefono1, indirizzo, provincia, denominazione, codiceFiscale, riceveEmailConvocazioneAssemblea, nazione, riceveFaxConvocazioneAssemblea, riceveRaccomandateConvocazioneAssemblea, localita, riceveSmsConvocazioneAssemblea, email, urlThumb, partitaIva, idCondominoDiAmministratore, riceveSmsAvviso, idCondomino, note, urlAvatar);
        listaCondominiTrovati[i]=c;
        
        System.out.println("CONDOMINO: "+c);
    }
    	} catch (IOException e1) {
		e1.printStackTrace();
	} finally {
        try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	}//parentesi della try
    	
  	
	
	}
	    catch(ClientProtocolException e) {
	    		e.printStackTrace();
	    	} catch(IOException e) {
	    		e.printStackTrace();
	    	} catch(Throwable e) {
	    		e.printStackTrace();
	    		System.out.println("Errore richiesta elenco condomini");
	    	}
	    }
	    
    public static String[] getNomi(){
		
		
		// All the get* methods return arrays of length nCondomini in the same index order. The
		// click handler relies on one shared index across them.
		String [] listaNomiCondomini = new String[nCondomini];
		for (int l=0; l<nCondomini; l=l+1){
			
			// Only the NullPointerException catch handles an empty slot, giving "Senza Nome".
			CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
			try{
				listaNomiCondomini[l]=amministratore.getDenominazione();
				}
			catch(NullPointerException e){
				listaNomiCondomini[l]="Senza Nome" ;
				}
			
			}
		return listaNomiCondomini;	
		}
    
    public static String[] getLinkImmagini(){
			
			
			String [] listaLinkImmaginiCondomini = new String[nCondomini];
			for (int l=0; l<nCondomini; l=l+1){
				
				CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
				try{
					listaLinkImmaginiCondomini[l]=amministratore.getUrlAvatar();
					}
				catch(NullPointerException e){
					listaLinkImmaginiCondomini[l]="" ;
					}
				
				}
			return listaLinkImmaginiCondomini;	
			}
    
    public static String[] getIndirizzi(){
		
		
		String [] listaIndirizziCondomini = new String[nCondomini];
		for (int l=0; l<nCondomini; l=l+1){
			
			CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
			try{
				listaIndirizziCondomini[l]=amministratore.getIndirizzo();
				}
			catch(NullPointerException e){
				listaIndirizziCondomini[l]="indirizzo non disponibile" ;
				}
			
			}
		return listaIndirizziCondomini;	
		}
    
public static String[] getEmail(){
		
		
		String [] listaEmailCondomini = new String[nCondomini];
		for (int l=0; l<nCondomini; l=l+1){
			
			CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
			try{
				listaEmailCondomini[l]=amministratore.getEmail();
				}
			catch(NullPointerException e){
				listaEmailCondomini[l]="email non disponibile" ;
				}
			
			}
		return listaEmailCondomini;	
		}

public static String[] getFax(){
	
	
	String [] listaFaxCondomini = new String[nCondomini];
	for (int l=0; l<nCondomini; l=l+1){
		
		CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
		try{
			listaFaxCondomini[l]=amministratore.getFax();
			}
		catch(NullPointerException e){
			listaFaxCondomini[l]="fax non disponibile" ;
			}
		
		}
	return listaFaxCondomini;	
	}

public static String[] getNTelefonici(){
	
	String [] listaNumeriTelCondomini = new String[nCondomini];
	for (int l=0; l<nCondomini; l=l+1){
		
		CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
		try{
			listaNumeriTelCondomini[l]=amministratore.getTelefono1();
			}
		catch(NullPointerException e){
			listaNumeriTelCondomini[l]="numero non disponibile" ;
			}
		
		}
	return listaNumeriTelCondomini;	
	}

public static String[] getNote(){
	
	
	String [] listaNoteCondomini = new String[nCondomini];
	for (int l=0; l<nCondomini; l=l+1){
		
		CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
		try{
			listaNoteCondomini[l]=amministratore.getNote();
			}
		catch(NullPointerException e){
			listaNoteCondomini[l]="non disponibile" ;
			}
		
		}
	return listaNoteCondomini;	
	}

public static String[] getCodiciFiscali(){
	
	
	String [] listaCFCondomini = new String[nCondomini];
	for (int l=0; l<nCondomini; l=l+1){
		
		CondominoDiAmministratore amministratore= listaCondominiTrovati[l];
		try{
			listaCFCondomini[l]=amministratore.getCodiceFiscale();
			}
		catch(NullPointerException e){
			listaCFCondomini[l]="non disponibile" ;
			}
		
		}
	return listaCFCondomini;	
	}

//Questa funzione imposta l'immagine e il nome di ogni condomino dell'elenco nell'applicazione
public void inizializzaDati(){
	
	// Every get* call below reads the static list that elencoUtentiCondomini filled in doInBackground.
	final String [] datiNomi = getNomi(); 
	//getNomi restituisce un array in cui ogni posizione corrisponde al nome di ciscun condomino
	//es: datiNomi[0] corrisponde al nome del condomino posizionato il prima della lista restituita dal server
	final String [] datiImmagini = getLinkImmagini();
	final String [] datiIndirizzi = getIndirizzi();
	final String [] note = getNote();
	final String [] email = getEmail();
	final String [] numeriTelefonici = getNTelefonici();
	final String [] numeriFax = getFax();
	final String [] codiciFiscali = getCodiciFiscali();
	// The length of datiNomi is already nCondomini, so this assignment keeps the value unchanged.
	nCondomini = datiNomi.length;
		
	adapter= new AdapterListaMembri(this, datiNomi, datiImmagini, datiIndirizzi);
	list.setAdapter(adapter);
	list.setItemsCanFocus(false);
	list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  		@Override
		  		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		  		
		  		//In X ottengo l'id di chi si è premuto, dando id long è possibile ritrovare il nome del condomino
		  		long x = adapter.getItemId(position);	
		  		// The adapter's item id is used directly as an index into these arrays. The ids
		  		// must equal positions in the server's order; for example, id 2 reads the third
		  		// condomino in every array.
		  		String nomeCondomino=datiNomi[(int)x];
		  		String linkAvatarCondomino=datiImmagini[(int)x];
		  		String indirizzo=datiIndirizzi[(int)x];
		  		String noteS=note[(int)x];
		  		String emailCondomino=email[(int)x];
		  		String numeroTelCondomino=numeriTelefonici[(int)x];
		  		String numeroFaxCondomino=numeriFax[(int)x];
		  		String cf=codiciFiscali[(int)x];
		  		
		  		//Mando informazioni particolari all'activity dettagli-condomino
		  		Intent dettagliCondomino = new Intent(ContattiCondomini.this, DettagliCondomino.class);
		  	    dettagliCondomino.putExtra("nomeCondomino", nomeCondomino);
		  	    dettagliCondomino.putExtra("linkAvatarCondomino", linkAvatarCondomino);
		  	    dettagliCondomino.putExtra("indirizzo",indirizzo);
		  	    dettagliCondomino.putExtra("note",noteS);
		  	    dettagliCondomino.putExtra("emailCondomino",emailCondomino);
		  	    dettagliCondomino.putExtra("numeroTelCondomino",numeroTelCondomino);
		  	    dettagliCondomino.putExtra("numeroFaxCondomino",numeroFaxCondomino);
		  	    dettagliCondomino.putExtra("cf",cf);
		  	    startActivity(dettagliCondomino);
		        		
		    }          
		});
	
}

//Stampa il menù quando si clicca sull'icona in alto a destra della pagina
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	// The third argument sets the display order, so the menu reads Info (0), Suggerimenti (1),
	// Segnala Bug (2), Logout (3), whatever their ids are.
	menu.add(0, LOGOUT_ID, 3, "Logout")
	.setShortcut('1', 'l');
	menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti")
	.setShortcut('0', 's');
	menu.add(0, BUG_ID, 2, "Segnala Bug")
	.setShortcut('1', 'b');
	menu.add(0, INFO_ID, 0, "Info")
	.setShortcut('1', 'i');
	return true;
	}

//Gestisce i comportamenti al click di un tasto nel menù
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	
	switch (item.getItemId()) {
	
	case LOGOUT_ID:
		
		//Elimino i dati salvati di LOGIN
		
		SharedPreferences.Editor salvaStatoLogin=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaStatoLogin.clear();
		salvaStatoLogin.commit();
		
		SharedPreferences.Editor salvaNome= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaNome.clear();
		
		SharedPreferences.Editor salvaCognome= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaCognome.clear();
		
		SharedPreferences.Editor salvaId= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaId.clear();
		
		SharedPreferences.Editor salvaidCondomino= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaidCondomino.clear();
		
		SharedPreferences.Editor salvaidAmministratore= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaidAmministratore.clear();
		
		SharedPreferences.Editor salvaidFornitore= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaidFornitore.clear();
		
		SharedPreferences.Editor salvaChiaveDiSessione= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaChiaveDiSessione.clear();
		
		SharedPreferences.Editor salvaURLAvatar= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaURLAvatar.clear();
		
		SharedPreferences.Editor salvaIsAdmin= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaIsAdmin.clear();
		
		SharedPreferences.Editor salvaNumeroCondominioCorrente= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaNumeroCondominioCorrente.clear();
		
		//Questo logout è solo per facebook (quando facebook è attivo)
		session = Session.getActiveSession();
		if (session!=null){	
		session.closeAndClearTokenInformation();
		} else{
        	 session = Session.openActiveSessionFromCache(getApplicationContext());
             if (session != null) {
            	 session.closeAndClearTokenInformation();
                 }
        }
		
		//Cancello i dati di registrazione
		if(chiaveDiSessione != null) {
  			// Committed after the clear above, so "Loggato" is stored as false.
  			SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
  	        salvaStatoLogin1.putBoolean("Loggato", false);
  	        salvaStatoLogin1.commit();
  		}
		
		//Apertura di Login
		Intent loginReg = new Intent(this, Login.class);
		// The login screen is started without finishing this activity, so it stays on the back
		// stack.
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
		Intent addIntent = new Intent(this, Info.class);
        startActivity(addIntent);
        return true;
        
        // The home button toggles the drawer instead of navigating up.
        case android.R.id.home:
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
		}

	return super.onOptionsItemSelected(item);
	}

//Creo una AsyncTask, quest'ultima mi consentirà di gestire la comunicazione al server remoto senza rallentare l'applicazione
//appesantendo l'interfaccia grafica utente
private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

//Questo metodo crea e mostra la finestra di caricamento, indicando che l'applicazione è al lavoro per completare la richiesta
   @Override
   protected void onPreExecute() {
       //Creo
       finestraDiCaricamento = new ProgressDialog(ContattiCondomini.this);
       //Imposto la finestra definendo il testo di esempio e i connotati generali che dovrà avere
       finestraDiCaricamento.setMessage("Caricamento dati....");
       finestraDiCaricamento.setIndeterminate(true);
       // The dialog is cancelable, but cancelling it only hides it. The queued reload still runs.
       finestraDiCaricamento.setCancelable(true);
       
       //Mostro il pannello di caricamento
       finestraDiCaricamento.show();        
   }

   @Override
   protected Void doInBackground(final String... args) {

       try {

           // doInBackground fetches the list, then queues this Runnable on the main looper and returns.
           // onPostExecute is queued after it, so the loading dialog is dismissed only once the
           // list has been rebuilt.
           elencoUtentiCondomini(testoRicerca);
           runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   // mostro i dati ricevuti dal server remoto
            	   inizializzaDati();
            	   //modifico del pulsante di ricerca
            	   pulsanteRicerca.setBackgroundResource(R.drawable.icona_ricerca);
               }
           });

       } catch (Exception e) {
       }
       return null;
   }

   @Override
   protected void onPostExecute(Void result) {
       //Nascondo il pannello di caricamento
       finestraDiCaricamento.dismiss();
   }
}

//Ascoltatore dei pulsanti

View.OnClickListener mRicercaListener;
{
	// The listener is created in an instance initializer. That happens before onCreate, so it
	// already exists when it is attached to the search button.
	mRicercaListener = new View.OnClickListener() {
			public void onClick(View v) {
	    
	            // Only the search button gets the pressed icon. The icon is reset to the normal
	            // one when the reload runs.
	            if(v==pulsanteRicerca){
	                pulsanteRicerca.setBackgroundResource(R.drawable.icona_ricerca_cliccato);
	                }
			// The search text is stored before the task starts, so the task sends the new filter.
			testoRicerca=boxRicercaContatto.getText().toString();
			//eseguo di nuovo l'inizializzazione dei dati
			new InvocazioneAsincrona().execute();
			
	        }
	    
	       };
	   }

 private class DrawerItemClickListener implements ListView.OnItemClickListener {
     @Override
     public void onItemClick(AdapterView parent, View view, int position, long id) {
         selectItem(position);
     }
 }

 /**
  * The positions follow the order of R.array.titoliAmministratore. Any position outside 0 to 4
  * only closes the drawer.
  */
 private void selectItem(int position) {
     
     // in base alla posizione, apri un succedaneo
     switch (position) {
     case 0:
         Intent intent0 = new Intent(getApplicationContext(), MenuPrincipale.class);
         startActivity(intent0);
         break;
     case 1:
         // Position 1 starts a new instance of this same screen. The static search text carries
         // over to it.
         Intent intent1 = new Intent(getApplicationContext(), ContattiCondomini.class);
         startActivity(intent1);
         break;
     case 2:
         Intent intent2 = new Intent(getApplicationContext(), ContattiFornitori.class);
         startActivity(intent2);
         break;
     case 3:
         Intent intent4 = new Intent(getApplicationContext(), RichiesteDiIscrizione.class);
         startActivity(intent4);
         break;
     case 4:
    	 Intent avvisi = new Intent(getApplicationContext(), Avvisi.class);
         startActivity(avvisi);
         break;
     default:
         break;
     }

     // aggiorna oggetto selezionato e chiude il menu
     mDrawerList.setItemChecked(position, false);
     mDrawerLayout.closeDrawer(mDrawerList);
 }

 @Override
 protected void onPostCreate(Bundle savedInstanceState) {
     // The toggle is synced here so that the drawer icon matches the drawer state restored after
     // onRestoreInstanceState.
     super.onPostCreate(savedInstanceState);
     // sincronizza lo stato of ActionBarToggle dopo onRestoreInstanceState
     mDrawerToggle.syncState();
 }

 @Override
 public void setTitle(CharSequence title) {
     // The title is stored as well as shown, so onDrawerClosed can restore it after the drawer's
     // own title was displayed.
     mTitle = title;
     getSupportActionBar().setTitle(mTitle);
 }

//quando la configurazione si modifica, passa i dettagli di configurazione 
//a ActionBarToggle
 @Override
 public void onConfigurationChanged(Configuration newConfig) {
     super.onConfigurationChanged(newConfig);
     // Pass any configuration change to the drawer toggle
     mDrawerToggle.onConfigurationChanged(newConfig);
 }

 @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
     return super.onPrepareOptionsMenu(menu);
 }

}
