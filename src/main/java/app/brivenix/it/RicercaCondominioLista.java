/*
 * Lets a signed-in user search condominiums by name and locality through a JSON-RPC request, list
 * the matches, and open a details screen for a tapped one; a side drawer and an options menu lead
 * to the other screens and to logout. A search starts from the search button or from the keyboard
 * search action in either text box, and each of these runs the inner AsyncTask. On a worker thread
 * the task calls the static getters, and each getter runs cercaCondomini again, which refills the
 * static nCondomini and listaCondominiTrovati. onPostExecute then calls aggiornaLista on the UI
 * thread, which binds the name, photo and description arrays to the list. Search results live in
 * static fields, so the last search is shared by every instance and by the static methods.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Condominio;
import app.brivenix.liste.AdapterListaCondominiTrovati;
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
import java.util.ArrayList;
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

public class RicercaCondominioLista extends SherlockActivity {

	/**OGGETTI E WIDGET **/
	AdapterListaCondominiTrovati adapter;
	/**
	 * Locality and name inputs; all three search triggers read both at the moment they fire.
	 */
	EditText boxLocalita;
	EditText boxNome;
	ListView list;
	TextView txtIntestazione;
	/**
	 * Set by onPreExecute for each search and dismissed by onPostExecute.
	 */
	private ProgressDialog finestraDiCaricamento;
	
	/**INIZIALIZZO I DATI DI INTERESSE PER LA RICHIESTA RPC**/
	static Session session;
	/**
	 * The "id" member of the last response, stored as text.
	 */
	static String idC;
	/**
	 * Count reported by the server, not the length of its array; it sizes every array the getters
	 * return and is reset to 0 before each request and after any failure.
	 */
	static int nCondomini;
	static String nomeCondominio;
	static String indirizzo;
	static String luogoPredefinitoAssemblee;
	static String postTotaliDaLeggere;
	static String linkRegolamento;
	static String provincia;
	static String scadenzaAssicurazione;
	static String idCondominio;
	static String nazione;
	static String verificato;
	static String richiesteIscrizionePendenti;
	static String descrizione;
	static String localita;
	static String linkFoto;
	static double longitudine;
	static double latitudine;
	/**
	 * Loaded in onCreate from the "sessionkeySalv" preference, with the empty string as default;
	 * sent as the first RPC parameter.
	 */
	static String chiaveDiSessione;
	/**
	 * Null until a response is parsed completely; its indexes are the list positions used by the
	 * row click handler.
	 */
	static Condominio[] listaCondominiTrovati;
	/**
	 * Filled by doInBackground and handed to the adapter in aggiornaLista; they stay null until a
	 * search assigns them.
	 */
	String[] datiNome, datiDescrizione, linkImmagini;
	static String errore;
	/**
	 * Holds the "result" member as text; inside cercaCondomini a local JSONObject with the same
	 * name hides it.
	 */
	static String result;
	static String nomeCerca;
	static String localitaCerca;
	static String datiCondomini;
	static String cap; 
	static long numCondominioCorrente;
	static int numeroCondominio;
	/**
	 * One client shared by every search, taken from RPC when the class is initialised.
	 */
	static HttpClient androidClient = RPC.getClient();
	
	/**DICHIARO I SENDER DI ID**/
	private static final int LOGOUT_ID = Menu.FIRST;
	/**
	 * Consecutive ids from Menu.FIRST, matched in onOptionsItemSelected; each must stay distinct
	 * from android.R.id.home.
	 */
	private static final int SUGGERIMENTI_ID = Menu.FIRST+1;
	private static final int BUG_ID = Menu.FIRST+2;
	private static final int INFO_ID = Menu.FIRST+3;
	
	/**menu laterale**/
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] titolimenu;
	/**
	 * Both titles start as the activity title; mTitle changes through setTitle, and the drawer
	 * callbacks switch between the two.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	/**OGGETTO TEXTVIEW**/
	TextView condominiTrovati;
	
	/**listener del bottone cerca**/
	View.OnClickListener mCercaListener = new View.OnClickListener() {
		// Same search path as the two keyboard handlers in onCreate.
		public void onClick(View v) {
			localitaCerca = boxLocalita.getText().toString();
			nomeCerca = boxNome.getText().toString();
			// The fields are read when the button is clicked, so the search uses the text as it is
			// at that moment. Both values are also stored in statics.
			new invocazioneAsincrona().execute( chiaveDiSessione, nomeCerca, localitaCerca);
			}
		
			
		};
	
	/**listener del bottone mappa**/
	View.OnClickListener mMappaListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Opens the map-based search; this activity stays on the back stack.
			Intent ricercaCondominioMappa = new Intent(RicercaCondominioLista.this,RicercaCondominio.class);
			startActivity(ricercaCondominioMappa);
			}
		};
	
	/**INIZIALIZZO LA SCHERMATA DI RICERCA DEI CONDOMINI**/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**PERMETTE CHIAMATE RETE SU THREAD MAIN**/
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// A thread policy belongs to the thread, so once set here it stays in force on the main
		// thread for the rest of the process.
		StrictMode.setThreadPolicy(policy);
	
		/**SETTO IL CONTEXT VIEW E PRELEVO I DATI SALVATI NELLE PREFERENZE**/
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv","");
		numCondominioCorrente=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv",0);
		// Must come before every findViewById call below, or those calls return null.
		setContentView(R.layout.ricerca_contominio_lista);
		
		/**GESTISCO MENU LATERALE**/
		mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Row positions follow the order of R.array.titoli; selectItem maps those same positions
        // to screens.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
         
        // On open and close it swaps the action bar title and invalidates the menu so
        // onPrepareOptionsMenu runs again.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close) {
 
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();
            }
        };
     
        // Makes the home icon clickable; onOptionsItemSelected handles android.R.id.home by
        // opening or closing the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
          
        // Without this registration the toggle's onDrawerOpened and onDrawerClosed would never run
        // and the title would not change.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
		/**GESTISCO L'INVIO DEI DATI RELATIVI ALLA RICERCA**/
		boxLocalita = (EditText) findViewById(R.id.boxLocalita);
		// Unlike the name box, this handler hides the keyboard on every editor action, before the
		// action is checked.
		boxLocalita.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;	
						
				InputMethodManager imm = (InputMethodManager) RicercaCondominioLista.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(boxLocalita.getWindowToken(), 0);	
				
				// Only the search action starts a request; for any other action it returns false
				// so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					localitaCerca = boxLocalita.getText().toString();
					nomeCerca = boxNome.getText().toString();
					new invocazioneAsincrona().execute(chiaveDiSessione, nomeCerca, localitaCerca);
					handled = true;
				}
	              return handled;
	            
			}
		});
		
		/**GESTISCO L'INVIO DEI DATI RELATIVI ALLA RICERCA**/
		boxNome = (EditText) findViewById(R.id.boxNome);
		// Here the keyboard is hidden only when the search action fires.
		boxNome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) { 
	            	localitaCerca = boxLocalita.getText().toString();
	            	nomeCerca = boxNome.getText().toString();
	            	
	            	/**procedo a rimuovere la tastiera dai radar android**/
	            	InputMethodManager imm = (InputMethodManager) RicercaCondominioLista.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(boxNome.getWindowToken(), 0);	
	            	
	            	new invocazioneAsincrona().execute(chiaveDiSessione, nomeCerca,localitaCerca);
	                
	            	handled = true;
	            }
	            return handled;
	        }
	    });
		
		/**RICHIAMO IL BOTTONE CERCA**/  
		ImageButton Ricerca = (ImageButton)findViewById(R.id.btCercaCondominio);
		Ricerca.setOnClickListener(mCercaListener);
		
		/**RICHIAMO BOTTONE MAPPA**/  
		Button Mappa = (Button)findViewById(R.id.btMappa);
		Mappa.setOnClickListener(mMappaListener);
		
		/**RICHIAMO LA TEXTVIEW**/
		condominiTrovati = (TextView) findViewById(R.id.txtCondominiTrovati);   
	
		
	
		
		
	} //fine oncreate
	
	/**############################################################################################################
	FUNZIONI RICHIESTE RPC
	############################################################################################################**/		
	
	public static void cercaCondomini(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		// invocazioneAsincrona runs the search on its background thread.
		Condominio.preparaLooper();
		// Reset first, so a failure before parsing leaves count 0 and list null, and the getters
		// then return empty arrays.
		nCondomini = 0;
		listaCondominiTrovati = null;
		try{
			JSONArray jArray = new JSONArray();
			// The parameter order is key, locality, name, although the caller passes name before
			// locality; the server receives them in the order put here.
			jArray.put(chiaveDiSessione);
			jArray.put(localitaCerca);
			jArray.put(nomeCerca);
			
			System.out.println("\n CHIAMO RICERCA CONDOMINI DA LOCALITA NOME ");
			JSONObject richiestaCercaCondomini = new JSONObject();
			// The body is a JSON-RPC style object: method name, params array and a fixed id of 1.
			richiestaCercaCondomini.put("method","searchCondomiiniDaLocalitaNome");
			richiestaCercaCondomini.put("params",jArray);
			richiestaCercaCondomini.put("id",1);
			try {
				HttpPost requestApiApp = RPC.getBrivenixRichiestaRPC(richiestaCercaCondomini);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+richiestaCercaCondomini.optString("method"));
				// Blocking call; it runs on the AsyncTask worker thread because the getters are
				// called from doInBackground.
				HttpResponse response = androidClient.execute(requestApiApp);
				HttpEntity responseEntity = response.getEntity();
				java.io.InputStream is = responseEntity.getContent();
				
				StatusLine status = response.getStatusLine();
				// The status code is only logged; the body is parsed whatever the code is.
				int status_code = status.getStatusCode();
				
				System.out.println("Lo stato della comunicazione, ricerca condomini, e' "+status+" codice di stato "+status_code);
				if(response!=null){
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try {
						boolean success = true;
						// Reads the whole body into one string, adding a newline after each line.
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
								}
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject lista = new JSONObject(tokener);
						
						//RICERCA CONTENUTO ARRAY
						
						System.out.println("\n L'array catturato dopo la richiesta ricerca condomini \ufffd " + lista.toString());
						// getString throws JSONException when "result" is missing; that exception
						// is not an IOException, so it reaches the outer Throwable handler, which
						// resets count and list.
						result = lista.getString("result");
					
						// The body is parsed a second time; the members below are read from this
						// copy.
						JSONObject arrayRicercaCondomini = new JSONObject(sb.toString());
						
						// recupero i campi passati come array
						idC = arrayRicercaCondomini.getString("id");
						// The key must be present or parsing aborts; with the Android org.json
						// library a JSON null here becomes the text "null".
						errore = arrayRicercaCondomini.getString("error");	
						JSONObject result = arrayRicercaCondomini.getJSONObject("result");
						// Assigned before the loop, so a later failure must rely on the outer
						// handler to set it back to 0.
						nCondomini = result.getInt("nCondomini");
						JSONArray condomini = result.getJSONArray("condomini");
						
						// Array contenente i risultati in entita
						listaCondominiTrovati = new Condominio[nCondomini];
						for (int i=0; i<nCondomini; i++){	
							JSONObject p = (JSONObject) condomini.get(i);
							
							// Every field is required; one missing key in any entry aborts the
							// whole search instead of skipping that entry.
							nomeCondominio = p.getString("nomeCondominio");
							cap =  p.getString("cap"); 
							indirizzo = p.getString("indirizzo");
							luogoPredefinitoAssemblee = p.getString("luogoPredefinitoAssemblee");
							postTotaliDaLeggere = p.getString("postTotaliDaLeggere");
							linkRegolamento = p.getString("linkRegolamento");
							provincia = p.getString("provincia");
							scadenzaAssicurazione =  p.getString("scadenzaAssicurazione"); 
							idCondominio = p.getString("idCondominio");
							nazione = p.getString("nazione");
							verificato =  p.getString("verificato"); 
							richiesteIscrizionePendenti = p.getString("richiesteIscrizionePendenti");
							descrizione =  p.getString("descrizione"); 
							localita =  p.getString("localita"); 
							linkFoto = p.getString("linkFoto");
							longitudine = p.getDouble("longitudine");
							latitudine = p.getDouble("latitudine");
					       
					        // Each shared static field holds the current entry's value only until
					        // the next iteration overwrites it; after the loop they hold the last
					        // entry.
					        Condominio c=new Condominio(nomeCondominio,   cap,  indirizzo,  luogoPredefinitoAssemblee, postTotaliDaLeggere , linkRegolamento , provincia , scadenzaAssicurazione,idCondominio , nazione , verificato , richiesteIscrizionePendenti , descrizione ,  localita , linkFoto, longitudine, latitudine );
					       	 listaCondominiTrovati[i] = c;
						}
					
					
					} catch (IOException e) {
							// An IOException can only come from readLine, before any field is set,
							// so count stays 0 and list stays null; the stream is closed in
							// finally either way.
							e.printStackTrace();
					} finally {
							try {
						is.close();
						} catch (IOException e) {
						e.printStackTrace();
						}
					}
							
					}//end if not null
				} catch (ClientProtocolException e){
					// ClientProtocolException extends IOException, so it has to be caught before
					// the more general handler below.
					e.printStackTrace();
				}
				catch (IOException e){
					e.printStackTrace();
				}
			}catch(Throwable t){
		    	// Catches every other failure, such as JSON errors, and restores the empty state
		    	// so callers see zero results.
		    	System.out.println("Errore richiesta ricerca condomini");
		    	nCondomini = 0;
		    	listaCondominiTrovati = null;
		    }
		}
	/**
	 * Runs a full search, then copies each name in server order; the array length equals
	 * nCondomini, e.g. 3 names for 3 matches, or an empty array after a failed request.
	 */
	public static String[] getNomiCondominiDiUtente(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		cercaCondomini(chiaveDiSessione, nomeCerca, localitaCerca);
		String[] listaNomiCondominiDiUtente=new String[nCondomini];
		for(int l=0; l<(nCondomini);l++){
			Condominio condominio=listaCondominiTrovati[l];
				try{
				listaNomiCondominiDiUtente[l]=condominio.getNomeCondominio();
				}
				catch(NullPointerException e){
					e.printStackTrace();
				}
		}
		return listaNomiCondominiDiUtente;
	}
	/**
	 * Same pattern as the names getter, with its own search request, returning addresses.
	 */
	public static String[] getIndirizziCondominiDiUtente(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		cercaCondomini(chiaveDiSessione, nomeCerca, localitaCerca);
		String[] listaIndirizziCondominiDiUtente=new String[nCondomini];
		for(int l=0; l<(nCondomini);l++){
			Condominio condominio=listaCondominiTrovati[l];
			listaIndirizziCondominiDiUtente[l]=condominio.getIndirizzo();
		}
		return listaIndirizziCondominiDiUtente;
	}
	/**
	 * Same pattern, with its own request, returning descriptions in the order of
	 * listaCondominiTrovati.
	 */
	public static String[] getDescrizioneCondominiDiUtente(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		cercaCondomini(chiaveDiSessione, nomeCerca, localitaCerca);
		String[] listaDescrizioniCondominiDiUtente=new String[nCondomini];
		for(int l=0; l<(nCondomini);l++){
			Condominio condominio=listaCondominiTrovati[l];
			try{
			listaDescrizioniCondominiDiUtente[l]=condominio.getDescrizione();
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}
		}
		return listaDescrizioniCondominiDiUtente;
	}
	/**
	 * Same pattern, with its own request, returning photo links in list order.
	 */
	public static String[] getLinkFotoCondominio(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		cercaCondomini(chiaveDiSessione, nomeCerca, localitaCerca);
		String[] listaFotoCondominiDiUtente=new String[nCondomini];
		for(int l=0; l<(nCondomini);l++){
			Condominio condominio=listaCondominiTrovati[l];
			try{
			listaFotoCondominiDiUtente[l]=condominio.getLinkFoto();
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}
		}
		return listaFotoCondominiDiUtente;
	}
	/**
	 * Builds one sentence per match, e.g. "Hai 4 post totali da leggere" for an entry whose value
	 * is 4.
	 */
	public static String[] getPostTotaliDaLeggere(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		cercaCondomini(chiaveDiSessione, nomeCerca, localitaCerca);
		String[] datiStato=new String[nCondomini];
		for(int l=0; l<(nCondomini);l++){
			Condominio c=listaCondominiTrovati[l];
			datiStato[l]="Hai "+ c.getPostTotaliDaLeggere()+" post totali da leggere";
		}
		return datiStato;
	}
	/**
	 * Runs a search only to return the count it leaves in nCondomini.
	 */
	public static int getNcondomini(String chiaveDiSessione, String nomeCerca, String localitaCerca){
		RicercaCondominioLista.cercaCondomini(chiaveDiSessione, nomeCerca, localitaCerca);
		return nCondomini;
	}

	/**METODO CHE IMPOSTA LA LISTA**/
	public void aggiornaLista(){
		
		// Logs each found entry; when no search has succeeded the array is null, the
		// NullPointerException is caught, and the adapter is still built below.
		try{
			List<Condominio> elementi=new ArrayList<Condominio>(RicercaCondominioLista.listaCondominiTrovati.length);
			for(Condominio c: RicercaCondominioLista.listaCondominiTrovati){
				elementi.add(c);
				System.out.println("ELEMENTO"+c);
			}
			
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}	
		
		// associa i dati ottenuti dai risultati computati precedentemente
		adapter =  new AdapterListaCondominiTrovati(this, datiNome, linkImmagini, datiDescrizione);
	
				
		// The view is looked up and its listener set again on every search; the last call wins.
		list=(ListView)findViewById(R.id.listaCondomini);
		list.setAdapter(adapter);
		list.setItemsCanFocus(false);
		
		// gestisce il click sugli elementi della lista
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// ottiene l'id dalla lista in modo da associargli il condominio corretto
				long x=(adapter.getItemId(position));
				// A missing or null slot in the array is ignored before the getter calls below.
				if (listaCondominiTrovati == null || x >= listaCondominiTrovati.length || listaCondominiTrovati[(int) x] == null) {
					return;
				}
				// Reads the static array at click time, so a search started later changes which
				// entry a row opens.
				Condominio datiLista=listaCondominiTrovati[(int) x];
				
				
				String idCondominio; 
				String nomeCondominio; 
				String Indirizzo; 
				String CAP; 
				String Localita; 
				String Provincia; 
				String linkFoto;
			
				idCondominio=datiLista.getIdCondominio();
				nomeCondominio=datiLista.getNomeCondominio();
				Indirizzo=datiLista.getIndirizzo();
				CAP=datiLista.getCAP();
				Localita=datiLista.getLocalita();
				Provincia=datiLista.getProvincia();
				linkFoto=datiLista.getLinkFoto();
				
				// The extra keys below are the names DettagliCondominio receives; renaming one
				// here changes what that screen is given.
				Intent datiCondominio = new Intent(RicercaCondominioLista.this,DettagliCondominio.class);
				// put exstra all'intent permette di passare parametri al nuovo activity
				datiCondominio.putExtra("idCondominio",idCondominio);
				datiCondominio.putExtra("Nome",nomeCondominio);
				datiCondominio.putExtra("Indirizzo",Indirizzo);
				datiCondominio.putExtra("cap",CAP);
				datiCondominio.putExtra("Localit\ufffd",Localita);
				datiCondominio.putExtra("Provincia",Provincia);
				datiCondominio.putExtra("Longitudine",datiLista.getLongitudine());
				datiCondominio.putExtra("Latitudine",datiLista.getLatitudine());
				datiCondominio.putExtra("LinkFoto",linkFoto);
				
				startActivity(datiCondominio);//inizio del nuovo layout
				} 
		});
		// end setOnItemClickListener
		condominiTrovati.setText("Trovati "+ (RicercaCondominioLista.listaCondominiTrovati == null ? 0 : RicercaCondominioLista.listaCondominiTrovati.length)+" condomini.");	
}

	/**INIZIALIZZO IL MENU**/ 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    // The third argument sets the display order, so items show as Info, Suggerimenti, Segnala
	    // Bug, Logout, whatever the order they are added in.
	    super.onCreateOptionsMenu(menu);       
	    menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
	    menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0','s');
	    menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
	    menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
  		return true; 
	}
	
	/**AZIONI DA INTERPRETARE DAL MENU IN BASE ALLA SCELTA**/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) { 
		    case LOGOUT_ID:
		    // clear().commit() wipes every key in the default preferences file at once, including
		    // the saved session key and login state.
		    SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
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
		    salvaNumeroCondominioCorrente.clear();	    
		    // Closes the current Facebook session or, failing that, one reopened from the cache,
		    // and clears its token in both cases.
		    session = Session.getActiveSession();
		    if (session != null) {
		    	session.closeAndClearTokenInformation();
		    }
		    else{  
		    	session = Session.openActiveSessionFromCache(getApplicationContext());  
		    	if (session != null) {
		    		session.closeAndClearTokenInformation();           	
		    	}
		    }
		  
		   
	    	
		    // chiaveDiSessione is set in onCreate with the empty string as default, so once
		    // onCreate has run this branch is taken.
		    if (chiaveDiSessione!=null) {
		    	
		    	// This editor stores Loggato = false before returning to the login screen.
		    	SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		    	salvaStatoLogin1.putBoolean("Loggato", false); 
		    	salvaStatoLogin1.commit();
		    }	
		    // Login opens on top; this activity is not finished.
		    Intent loginReg= new Intent(this, Login.class);
		  	startActivity(loginReg);
		    break;
		    
		    case SUGGERIMENTI_ID:
		    Intent areaSuggerimenti= new Intent(this, Suggerimenti.class);
		    startActivity(areaSuggerimenti);
		    break;
		    
		    case INFO_ID:
		    Intent addIntent= new Intent(this, Info.class);
		    startActivity(addIntent);
		    break;
		    
		    case BUG_ID:
		    Intent segnalaBug= new Intent(this, SegnalaBug.class);
		    startActivity(segnalaBug);
		    break;
		    
		    // Home toggles the drawer, because the home icon was made clickable in onCreate.
		    case android.R.id.home:
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            break;
		    
		    default:
		      // Ids not handled here go to the superclass, which sets the returned value.
		      result = super.onOptionsItemSelected(item);
		}
		return result;
	}
		/**
		 * Maps a drawer position, 0 to 11, to the screen to open; any other position opens
		 * nothing, but the drawer is still unchecked and closed.
		 */
		private void selectItem(int position) {
	         
	        switch (position) {
	          
	            case 0: 
	                Intent menuPrincipale = new Intent(getApplicationContext(), MenuPrincipale.class);
	                startActivity(menuPrincipale);
	                break;
	            case 1: 
	                Intent mieiCondomini = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
	                startActivity(mieiCondomini);
	                break;
	            case 2: 
	                Intent bacheca = new Intent(getApplicationContext(), Bacheca.class);
	                startActivity(bacheca);
	                break;
	            case 3: 
	                Intent richiesteIntervento = new Intent(getApplicationContext(), RichiesteIntervento.class);
	                startActivity(richiesteIntervento);        
	                break;
	           case 4: 
	                Intent avvisi = new Intent(getApplicationContext(), Avvisi.class);
	                startActivity(avvisi);
	                break;
	            
	            case 5: 
	                Intent assemblee = new Intent(getApplicationContext(), Assemblee.class);
	                startActivity(assemblee);
	                break;
	            
	            case 6: 
	                Intent creaCondominio = new Intent(getApplicationContext(), CreaCondominio.class);
	                startActivity(creaCondominio);
	                break;
	                
	            case 7: 
	                Intent ricercaCondominio = new Intent(getApplicationContext(), RicercaCondominio.class);
	                startActivity(ricercaCondominio);
	                break;
	                
	            case 8: 
	                Intent ricercaFornitore = new Intent(getApplicationContext(), RicercaFornitore.class);
	                startActivity(ricercaFornitore);
	                break;
	            
	            case 9: 
	                Intent documenti = new Intent(getApplicationContext(), Documenti.class);
	                startActivity(documenti);
	                break;
	                
	            case 10: 
	                Intent condomande = new Intent(getApplicationContext(), Condomande.class);
	                startActivity(condomande);
	                break;
	            case 11: 
	                Intent contabilita = new Intent(getApplicationContext(), MenuContabilita.class);
	                startActivity(contabilita);
	                break;
	               
	            default:
	                break;
	        }
	 
	        // Clears the selection so the same row can be chosen again after returning.
	        mDrawerList.setItemChecked(position, false);
	        mDrawerLayout.closeDrawer(mDrawerList);
	    }
	    

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        // Runs after the state is restored, so the drawer indicator matches whether the drawer
	        // is open.
	        super.onPostCreate(savedInstanceState);
	        // sincronizza i due indicatori
	        mDrawerToggle.syncState();
	    }
	     
	    @Override
	    public void setTitle(CharSequence title) {
	        // Stores the title so onDrawerClosed can put it back after the drawer title has been
	        // shown.
	        mTitle = title;
	        getSupportActionBar().setTitle(mTitle);
	    }
	 
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        // Forwarded so the toggle can update its indicator for the new configuration.
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggls
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	     
	    /**Apre la sezione scelta nel menu laterale e chiude il menu.*/ 
	    private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            // Each drawer row tap goes to selectItem with the row position.
	            selectItem(position);
	        }
	    }
	    
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        // Runs each time the drawer toggle invalidates the menu; it adds nothing to the
	        // superclass behaviour.
	        return super.onPrepareOptionsMenu(menu);
	    }

	/**
	 * Takes three strings in the order session key, name, locality; the getters rely on that
	 * order.
	 */
	private class invocazioneAsincrona extends AsyncTask<String, Void, Void> {
				@Override
				protected void onPreExecute() {
				    finestraDiCaricamento = new ProgressDialog(RicercaCondominioLista.this);
				    finestraDiCaricamento.setMessage("Caricamento dati....");
				    finestraDiCaricamento.setIndeterminate(true);
				    // The user can close the dialog with back; the task keeps running and still
				    // calls aggiornaLista when it ends.
				    finestraDiCaricamento.setCancelable(true);
				    finestraDiCaricamento.show();
				}
			 
				/**
				 * Any exception is swallowed, so an array not yet reached keeps its value from the
				 * previous search, or null before the first one.
				 */
				protected Void doInBackground(final String... strings) {
			        try{
			        	
			        	// These run on the worker thread, so the HTTP requests (each getter searches
			        	// again) do not block the UI. onPostExecute runs only after they have finished.
			        	datiNome=RicercaCondominioLista.getNomiCondominiDiUtente(strings[0], strings[1], strings[2]);
			        	datiDescrizione=RicercaCondominioLista.getDescrizioneCondominiDiUtente(strings[0], strings[1], strings[2]);
			        	linkImmagini=RicercaCondominioLista.getLinkFotoCondominio(strings[0], strings[1], strings[2]);
			        } catch (Exception e) { }
	
					return null;
				    }				
	
				@Override
				protected void onPostExecute(Void params) {
					// This runs on the UI thread after doInBackground returns. The list is built
					// from the search results loaded there.
					aggiornaLista();
					// Dismisses the dialog currently held in the field, after the list has been
					// built.
					finestraDiCaricamento.dismiss();
				}
			}

}
