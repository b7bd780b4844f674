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
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Condominio;
import app.brivenix.liste.AdapterListaCondominiUtente;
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
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Activity che visualizza la lista dei condomini dell'utente
 *
 */
public class DettagliMieiCondomini extends SherlockActivity{

	AdapterListaCondominiUtente adapter;
	/** handle all request for the android client **/
	static HttpClient androidClient = RPC.getClient();
	static String chiaveDiSessione, nomeCondominio, cap, indirizzo, luogoPredefinitoAssemblee;
	static String postTotaliDaLeggere, linkRegolamento, provincia, scadenzaAssicurazione;
	static String idCondominio, nazione, verificato, richiesteIscrizionePendenti, descrizione, localita, linkFoto;
	static double longitudine, latitudine;
	static long numCondominioCorrente;
	static String datiCondomini;
	static Condominio[] listaCondominiUtente;
	static int nCondomini;
	static int numeroCondominio;
	static String[] listaStringheDatiNome;
	static String[] listaStringheDatiStato;
	static String[] listaStringheDatiDescrizione;
	static String[] listaStringheLinkImmagini;
	static String errore;
	static String idC;
	static String result;
	
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	static String[] listaCondominiDiUtente;

	private ProgressDialog finestraDiCaricamento;
	private int nCondominiIntestazione;
	static Session session;

	/**
	 * These ids only need to be distinct. Display order comes from the order argument in
	 * onCreateOptionsMenu, where Info is 0, so Info appears first even though its id is FIRST+3.
	 */
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int INFO_ID = Menu.FIRST +3;
	private static final int SUGGERIMENTI_ID = Menu.FIRST +1;
	private static final int BUG_ID = Menu.FIRST +2;
	
	TextView txtIntestazione;
	ListView list;

	View.OnClickListener mHomeListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent menuPrincipale = new Intent(DettagliMieiCondomini.this,MenuPrincipale.class);
			startActivity(menuPrincipale);
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Permitting everything on this thread lets the HTTP call in condominiDiUtente run on the
		// main thread. InvocazioneAsincrona sends the requests from its background thread and
		// posts only the list setup back to the UI thread with runOnUiThread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);


		//chiaveDiSessione serve per richedere i dati dell'utente al db in modo univoco (x via del SET DI CHIAVI)
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
		//Imposta il condominio correntemente selezionato dall'untente
		numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv",0);

		setContentView(R.layout.mostra_condomini);

		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);

		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item,titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(
				this,                  /* host Activity */
				mDrawerLayout,         /* DrawerLayout object */
				R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description for accessibility */
				R.string.drawer_close  /* "close drawer" description for accessibility */
				) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		txtIntestazione = (TextView) findViewById(R.id.txtIntestazione1);

		list = (ListView) findViewById(R.id.list);
	}

	@Override
	public void onStart(){
		// The list is reloaded every time the activity becomes visible again, not only when it is
		// first created, so returning from another screen sends the requests again.
		super.onStart();
		new InvocazioneAsincrona().execute();
		
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The stored id is whatever the adapter's getItemId returns for the position. Other
		// screens read it back as numCondominioCorrenteSalv.
		long x = adapter.getItemId(position);
		//imposta il condominio corrente
		SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		salvaNumeroCondominioCorrente.putLong("numCondominioCorrenteSalv", x);
		salvaNumeroCondominioCorrente.commit();

		Intent menuPrincipale = new Intent(this,MenuPrincipale.class);
		startActivity(menuPrincipale);
	}


	//parte effettiva del programma
	//cchiamata al server di brivenix sulla visione dei propri condomini

	public static void condominiDiUtente(String chiaveDiSessione){
		// The screens' AsyncTasks call this from their background threads.
		Condominio.preparaLooper();
		try {
			final JSONArray parametri = new JSONArray();
			parametri.put(chiaveDiSessione);
			// The two empty strings fill the positions that getCondominiDiUtente expects after the
			// session key. Their order in the array is what the server reads.
			parametri.put("");
			parametri.put("");
			System.out.println("\n CHIAMO GET CONDOMINI DI UTENTE ");
			JSONObject chiamataJson = new JSONObject();
			//Costruzione dell'oggetto che si desidera inviare al server
			//essi hanno codice id, params, method ai quali abbimao inserito "il nome della richiesta"+parametri da passare+indentificazione codice richiesta 
			chiamataJson.put("method", "getCondominiDiUtente");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);

			try{
				//creo la richiesta httpPost con la chiamata json
				HttpPost richiestaIntervento = RPC.getBrivenixRichiestaRPC(chiamataJson);		
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
				//mehotd is used for any type of response from the server.
				HttpResponse response = androidClient.execute(richiestaIntervento);		
				//Obtaining an instance of InputStream		
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				//controllo stato della comunicazione
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione e' " +status+" codice di stato "+status_code);
				JSONTokener tokener;
				JSONObject rispostaRichiestaEseguita;
				// The reply is read whatever the HTTP status code is. Only the JSON body decides
				// the outcome.
				if (response != null) {
					//legge la risposta del server e ne estrae i condomini
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						tokener = new JSONTokener(sb.toString());
						//oggetto json ritornato dal server al client
						rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta elenco condomini \ufffd "+rispostaRichiestaEseguita.toString());
						// getString and getJSONObject throw if a key is missing. That includes
						// "error", so a reply without that key is dropped by the outer Throwable
						// catch before any condominium is parsed.
						result = rispostaRichiestaEseguita.getString("result");
						JSONObject obj = new JSONObject(sb.toString());
						idC = obj.getString("id");					
						errore = obj.getString("error");
						// This local result shadows the static String result set two lines above.
						// From here on, result means the parsed JSON object.
						JSONObject result = obj.getJSONObject("result");
						int nLetti = result.getInt("nCondomini");

						//prendiamo l'oggetto condominio in un array ed andiamo a scorrerlo all'interno
						JSONArray condomini = result.getJSONArray("condomini");						
						// The array is sized from the server's nCondomini, not from the length of
						// "condomini". If the list holds fewer entries than that count, get(i)
						// throws. The list and count replace the shared ones only after every
						// entry is read, so a failed parse keeps the previous ones.
						Condominio[] listaLetta = new Condominio[nLetti];
						for(int i=0;i<nLetti;i++){
							JSONObject p = (JSONObject) condomini.get(i);
							// Every condominium's fields pass through the shared static fields.
							// After the loop, they hold the values of the last condominium in the
							// list.
							nomeCondominio = p.getString("nomeCondominio");
							cap = p.getString("cap");
							indirizzo = p.getString("indirizzo");
							luogoPredefinitoAssemblee = p.getString("luogoPredefinitoAssemblee");
							postTotaliDaLeggere = p.getString("postTotaliDaLeggere");
							linkRegolamento =  p.getString("linkRegolamento");
							provincia =  p.getString("provincia");
							scadenzaAssicurazione =  p.getString("scadenzaAssicurazione");
							idCondominio =  p.getString("idCondominio");
							nazione = p.getString("nazione");
							verificato = p.getString("verificato");
							richiesteIscrizionePendenti = p.getString("richiesteIscrizionePendenti");
							descrizione = p.getString("descrizione");
							localita = p.getString("localita");
							linkFoto = p.getString("linkFoto");
							String longitudineS = p.getString("longitudine");
							String latitudineS = p.getString("latitudine");

							
							// Missing coordinates arrive as the text "null". If either one is
							// "null", both are set to 0.0, so a single valid coordinate is never
							// kept on its own. Any other non-numeric text makes parseDouble throw,
							// and the outer catch swallows it.
							if(!(longitudineS.equals("null") || latitudineS.equals("null"))){
								longitudine = Double.parseDouble(longitudineS);
								latitudine = Double.parseDouble(latitudineS);
							}
							else{ 
								longitudine = 0.0;
								latitudine = 0.0;
							}

							Condominio c = new Condominio(nomeCondominio, cap, indirizzo, luogoPredefinitoAssemblee, postTotaliDaLeggere, linkRegolamento, provincia, scadenzaAssicurazione, idCondominio,
									nazione,verificato,richiesteIscrizionePendenti,descrizione, localita, linkFoto, longitudine, latitudine);
							listaLetta[i]=c;
							System.out.println("CONDOMINIOOO dati"+listaLetta[i]);
						}
						listaCondominiUtente = listaLetta;
						nCondomini = nLetti;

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
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
			System.out.println("Errore richiesta lista condomini");
		}


	}

	//ritorna nome di tutti i condomini di user

	public static  String[] getNomiCondominiDiUtente (String chiaveDiSessione){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		// If the last successful reply reported zero condominiums, the result is an empty array.
		// If a failed call follows an earlier success, the names still come from that earlier
		// success.
		String [] listaNomiCondominiDiUtente = new String[nCondomini];
		for(int l=0;l<nCondomini;l++){
			listaNomiCondominiDiUtente[l]=listaCondominiUtente[l].getNomeCondominio();
		}
		return listaNomiCondominiDiUtente;
	}


	//ritorna indirizzi dei miei condomini
	public static  String[] getIndirizziCondominiDiUtente (String chiaveDiSessione){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		String [] listaIndirizziCondominiDiUtente = new String[nCondomini];
		for(int l=0;l<nCondomini;l++){
			listaIndirizziCondominiDiUtente[l]=listaCondominiUtente[l].getIndirizzo();
		}
		return listaIndirizziCondominiDiUtente;
	}

	//ritorna descrizione dei condominio
	public static  String[] getDescrizioneCondominiDiUtente (String chiaveDiSessione){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		String [] listaDescrizioniCondominiDiUtente = new String[nCondomini];
		for(int l=0;l<nCondomini;l++){
			listaDescrizioniCondominiDiUtente[l]=listaCondominiUtente[l].getDescrizione();
		}
		return listaDescrizioniCondominiDiUtente;
	}
	
	//ritorna le foto dei condomini
	public static String[] getLinkFotoCondominio (String chiaveDiSessione){

		condominiDiUtente(chiaveDiSessione);
		String[] listaFotoCondominiDiUtente = new String[nCondomini];
		for(int l=0;l<nCondomini;l++){
			listaFotoCondominiDiUtente[l]=listaCondominiUtente[l].getLinkFoto();
		}
		return listaFotoCondominiDiUtente;
	}


	//ritorna post totali da leggere utente
	public static  String[] getPostTotaliDaLeggere (String chiaveDiSessione){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		String [] datiStato = new String[nCondomini];
		for(int l=0;l<nCondomini;l++){
			Condominio c = listaCondominiUtente[l];
			// With a server value of "3", the entry is "Hai 3 post totali da leggere".
			datiStato[l]="Hai "+c.getPostTotaliDaLeggere()+ " post totali da leggere";
		}
		return datiStato;
	}



	/**
	 * Makes a full server request just to return the count, then returns whatever nCondomini holds
	 * afterwards.
	 */
	public static int getNcondomini(String chiaveDiSessione){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		return (nCondomini);
	}

	//metodi che potranno essere utilizzati nella visualizzazione di un singolo condominio
	public static String getNomeCondominio (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		// The value read is also stored in the shared static field, overwriting what the last
		// parse left there. The other single-value getters do the same for their own field.
		nomeCondominio = listaCondominiUtente[numeroCondominio].getNomeCondominio();
		System.out.println("il nome prelevato E': "+nomeCondominio);
		return nomeCondominio;
	}

	//get CAP
	public static String getCAP (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		cap = listaCondominiUtente[numeroCondominio].getCAP();
		return cap;
	}


	//getIndirizzo
	public static String getIndirizzo (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		indirizzo = listaCondominiUtente[numeroCondominio].getIndirizzo();
		return indirizzo;
	}

	//geLuogoPredefinitoAssemblee
	public static String getLuogoPredefinitoAssemblee (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		luogoPredefinitoAssemblee = listaCondominiUtente[numeroCondominio].getLuogoPredefinitoAssemblee();
		return luogoPredefinitoAssemblee;
	}

	//getLinkRegolamento
	public static String getLinkRegolamento (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		linkRegolamento = listaCondominiUtente[numeroCondominio].getLinkRegolamento();
		return linkRegolamento;
	}

	//getProvincia
	public static String getProvincia (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		provincia = listaCondominiUtente[numeroCondominio].getProvincia();
		return provincia;
	}

	//get idCondominio
	public static String getIdCondominio (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		idCondominio = listaCondominiUtente[numeroCondominio].getIdCondominio();
		return idCondominio;
	}

	//get nazione
	public static String getNazione (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		nazione = listaCondominiUtente[numeroCondominio].getNazione();
		return nazione;
	}
	//genVerificato
	public static String getVerificato (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		verificato = listaCondominiUtente[numeroCondominio].getVerificato();
		return verificato;
	}

	//getDescrizione
	public static String getDescrizione (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		descrizione = listaCondominiUtente[numeroCondominio].getDescrizione();
		return descrizione;
	}

	//getLocalita
	public static String getLocalita (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		localita = listaCondominiUtente[numeroCondominio].getLocalita();
		return localita;
	}

	//getLinkFoto
	public static String getLinkFoto (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		linkFoto = listaCondominiUtente[numeroCondominio].getLinkFoto();
		return linkFoto;
	}

	//getLongitudine
	public static double getLongitudine (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		longitudine = listaCondominiUtente[numeroCondominio].getLongitudine();
		return longitudine;
	}

	//getLatitudine
	public static double getLatitudine (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		latitudine = listaCondominiUtente[numeroCondominio].getLatitudine();
		return latitudine;
	}
	
	//getPostTotaliDaLeggere
		public static String getPostTotaliDaLeggere (String chiaveDiSessione, int numeroCondominio){
			//up tutti i dati
			condominiDiUtente(chiaveDiSessione);
			postTotaliDaLeggere = listaCondominiUtente[numeroCondominio].getPostTotaliDaLeggere();
			return postTotaliDaLeggere;
		}

	//getScadenzaAssicurazione
	public static String getScadenzaAssicurazione (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		scadenzaAssicurazione = listaCondominiUtente[numeroCondominio].getScadenzaAssicurazione();
		return scadenzaAssicurazione;
	}


	//getRichiesteIscrizionePendenti
	public static String getRichiesteIscrizionePendenti (String chiaveDiSessione, int numeroCondominio){
		//up tutti i dati
		condominiDiUtente(chiaveDiSessione);
		richiesteIscrizionePendenti = listaCondominiUtente[numeroCondominio].getRichiesteIscrizionePendenti();
		return richiesteIscrizionePendenti;
	}



	//fine metodi per prese singolo valore condomini


	//GESTIONE MENU DI SISTEMA
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		/* Add menu items */
		MenuItem logout = menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		MenuItem suggerimenti = menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		MenuItem bug = menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		MenuItem info = menu.add(0, INFO_ID, 0 /*Menu Order*/, "Info").setShortcut('1', 'i');
		// The XML menu supplies the btElimina and btModifica items handled in
		// onOptionsItemSelected, next to the four items added in code.
		getSupportMenuInflater().inflate(R.menu.dettagli_miei_condomini_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=true;		

		switch (item.getItemId()) {
		case LOGOUT_ID:
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaStatoLogin.clear();
			salvaStatoLogin.commit();
			//salva nome
			SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			//salva cognome
			SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			//salva id
			SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear();

			//salva idCondomino
			SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear();

			//salva idAmministratore
			SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear();

			//salva idFornitore
			SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear();

			//salva sessionkey
			SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear();

			//salva URLAvatar
			SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();

			//salva is admin
			SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();

			//salva numero condominio corrente
			SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();

			//gestisce il caso in cui l'utente sia entrato tramite FB
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();	
			} else {
				session = Session.openActiveSessionFromCache(getApplicationContext());       
				if (session != null) {
					session.closeAndClearTokenInformation();    	
				}
			}

			// In onCreate, chiaveDiSessione is read with "" as its default. After that it is not
			// null, so this branch runs on every logout.
			if (chiaveDiSessione!=null){				
				//flag all'avvio dell'app che permette di captare se l'utente era loggato o no
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				// The clear is committed on the first editor above. The other editors are cleared
				// but never committed, and the "Loggato" flag is what the start of the app reads to
				// tell whether the user was logged in.
				salvaStatoLogin1.putBoolean("Loggato",false);			
				salvaStatoLogin1.commit();
			}



			Intent loginReg = new Intent(this,Login.class);		
			startActivity(loginReg);

			result=true;
			break;
		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(this,Suggerimenti.class);
			startActivity(areaSuggerimenti);
			result=true;
			break;
		case BUG_ID:
			Intent segnalaBug = new Intent(this,SegnalaBug.class);
			startActivity(segnalaBug);
			result=true;
			break;
		case INFO_ID:
			Intent addIntent = new Intent(this,Info.class);
			startActivity(addIntent);

			result=true;
			break;
		// The home button toggles the drawer instead of navigating up. The drawer toggle replaces
		// the up caret.
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			result=true;
			break;
		// btElimina only opens MenuPrincipale. No request is sent from this screen.
		case R.id.btElimina:
			Intent addIntent2 = new Intent(this,MenuPrincipale.class);
			startActivity(addIntent2);
			result=true;
			break;
		case R.id.btModifica:
			Intent addIntent1 = new Intent(this,ModificaCondomini.class);
			startActivity(addIntent1);
			result=true;
			break;
		default:
			result=super.onOptionsItemSelected(item);
		}
		return result;
	}


	//Andiamo ad inizializzare un array di stringhe con tanti elementi quanti sono i condomini
	//serve per passarli a realizzare il singolo item per la creazione del singolo item da passare all'adapter
	public void inizializazioneListeDatiMieiCondomini(){

		// The lists and the count are loaded by InvocazioneAsincrona on its background thread
		// before this runs.

		adapter = new 	AdapterListaCondominiUtente(this, listaStringheDatiNome,listaStringheDatiStato,listaStringheLinkImmagini,listaStringheDatiDescrizione);

		// The count shown in the header comes from a fifth request, not from the length of the
		// arrays already handed to the adapter.
		String intestazione = "Sei iscritto a "+nCondominiIntestazione+" Condomini";
		txtIntestazione.setText(intestazione);
		list.setAdapter(adapter);
		list.setItemsCanFocus(false);


		list.setOnItemClickListener( new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent , View view , int position , long id) { 		
				//imposta il condominio corrente
				long x = adapter.getItemId(position);				
				SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaNumeroCondominioCorrente.putLong("numCondominioCorrenteSalv", x);
				salvaNumeroCondominioCorrente.commit();			
				Intent menuPrincipale = new Intent(DettagliMieiCondomini.this,MenuPrincipale.class);
				startActivity(menuPrincipale);
			} 
		});


	}

	/* The click listner for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	private void selectItem(int position) {
		// The positions must match the order of R.array.titoli, which fills the drawer. Adding or
		// reordering entries there requires changing these cases to match.
		switch(position){
		case 0: 
			Intent i = new Intent(getApplicationContext(),MenuPrincipale.class);
			startActivity(i);
			break;
		// Position 1 starts a new instance of this same activity. Because the data fields are
		// static, the new instance shares them with this one.
		case 1: 
			Intent k = new Intent(getApplicationContext(),DettagliMieiCondomini.class);
			startActivity(k);
			break;
		case 2: 
			Intent j = new Intent(getApplicationContext(),Bacheca.class);
			startActivity(j);
			break;
		case 3: 
			Intent z = new Intent(getApplicationContext(),RichiesteIntervento.class);
			startActivity(z);
			break;
		case 4: 
			Intent a = new Intent(getApplicationContext(),Avvisi.class);
			startActivity(a);
			break;
		case 5: 
			Intent b= new Intent(getApplicationContext(),Assemblee.class);
			startActivity(b);
			break;
		case 6: 
			Intent c = new Intent(getApplicationContext(),CreaCondominio.class);
			startActivity(c);
			break;
		case 7: 
			Intent d = new Intent(getApplicationContext(),RicercaCondominio.class);
			startActivity(d);
			break;
		case 8: 
			Intent e = new Intent(getApplicationContext(),RicercaFornitore.class);
			startActivity(e);
			break;
		case 9: 
			Intent f = new Intent(getApplicationContext(),Documenti.class);
			startActivity(f);
			break;
		case 10: 
			Intent g = new Intent(getApplicationContext(),Condomande.class);
			startActivity(g);
			break;
		case 11: 
			Intent h= new Intent(getApplicationContext(),MenuContabilita.class);
			startActivity(h);
			break;
		default:
			break;
		}

		//deseleziona la voce del drawer e lo chiude
		mDrawerList.setItemChecked(position, false);		
		mDrawerLayout.closeDrawer(mDrawerList);
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occured.
		mDrawerToggle.syncState();
	}
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		/* Called when invalidateOptionsMenu() is triggered */
		return super.onPrepareOptionsMenu(menu);
	}

	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute(){
			finestraDiCaricamento = new ProgressDialog(DettagliMieiCondomini.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			// A cancelable dialog can be dismissed by the user, but that does not stop the
			// loading, which keeps running on the background thread.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
			
		}
		@Override
		protected Void doInBackground(String... strings) {
			try{
				// Each of these four getters, and getNcondomini below, calls condominiDiUtente again. One
				// load therefore sends five identical requests, and each reply overwrites the shared
				// static list. The arrays passed to the adapter come from different replies, so they only
				// line up if the server answers the same way every time.
				listaStringheDatiNome = getNomiCondominiDiUtente(chiaveDiSessione);
				listaStringheDatiStato =getPostTotaliDaLeggere(chiaveDiSessione);
				listaStringheDatiDescrizione = getDescrizioneCondominiDiUtente(chiaveDiSessione);
				listaStringheLinkImmagini = getLinkFotoCondominio(chiaveDiSessione);
				nCondominiIntestazione = getNcondomini(chiaveDiSessione);
				runOnUiThread(new Runnable(){  
					public void run(){ 
						
						// This runs on the UI thread and only fills the views with the lists
						// loaded above on the background thread.
						inizializazioneListeDatiMieiCondomini();

					}						
				});			
			}
			catch(Exception e){
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void params){
			// This is posted to the UI thread after doInBackground returns, so it runs after the
			// loading posted by runOnUiThread.
			finestraDiCaricamento.dismiss();
			
		}
	}
}
