/*
 * Shows the maintenance reports of the user's current condominium and lets the user open one, move
 * to other screens or log out. Each time the activity starts, a background task calls
 * elencoSegnalazioni, which sends a getSegnalazioni JSON-RPC request and parses the reply into the
 * static listaRichiesteIntervento array and the nSegnalazioni count. inizializzaDati then runs on
 * the main thread, turns that array into parallel string arrays for the list adapter, and starts
 * DettagliRichiestaIntervento with the tapped row's values as extras. The static getters read
 * whatever the last elencoSegnalazioni left behind, so they only make sense after it has run. A
 * navigation drawer and an options menu carry navigation and logout.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Allegato;
import app.brivenix.it.entita.Commento;
import app.brivenix.it.entita.Segnalazione;
import app.brivenix.liste.AdapterListaRichiesteInt;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RichiesteIntervento extends SherlockActivity {
	/**
	 * Options-menu item ids: Menu.FIRST plus 0 to 3, one per fixed item added in
	 * onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	final private static int LOGOUT_ID = Menu.FIRST;
	final private static int INFO_ID = Menu.FIRST+3;
	/**
	 * Scratch fields for the report being parsed. Each loop pass in elencoSegnalazioni overwrites
	 * them, and the per-index getters overwrite them again, so they hold no stable meaning between
	 * calls.
	 */
	static String dataUltimaModificaSegnalazione, urlThumb,dataSegnalazione, urlAvatar;
	/**
	 * Count of reports the server announced. Every whole-list getter loops up to it, and it is
	 * reset to 0 at the start of each load and on any failure.
	 */
	static int nSegnalazioni;
	static int nCommenti;
	static String result;
	static String idC;
	static String errore;
	static String client, idUtente, nomeUtente, titolo, idSegnalazione, nomeStato, descrizione;
	static boolean letto;
	static String idStato, privata;
	static Allegato[] listaAllegati;
	static Commento[] listaCommenti;
	static String descrizioneC, clientC, idUtenteC, urlThumbC, nomeUtenteC, dataCommentoC, idCommentoC, urlAvatarC;
	/**
	 * Reports from the last successful parse, indexed by list position. Only entries 0 to
	 * nSegnalazioni-1 are read by the getters. Because the field is static, every instance of the
	 * activity, and any class calling the getters, shares it.
	 */
	static Segnalazione[] listaRichiesteIntervento;
	static int numeroRichiestaIntervento;
	/**
	 * HTTP client obtained once from RPC.getClient when the class is initialised, and reused for
	 * every request.
	 */
	static HttpClient androidClient = RPC.getClient();
	static String nomeCondominio, idCondominio;
	/**
	 * Index of the selected condominium, read from preferences in onCreate and narrowed to int
	 * when the id is looked up.
	 */
	static long numCondominioCorrente;
	/**
	 * Session key from preferences; empty string when none is saved. It is sent as the first RPC
	 * parameter.
	 */
	static String chiaveDiSessione;
	static int numeroCommento;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	static String[] datiAutore, datiStato, datiTesto, linkImmagini, datiNumeroAllegati, datiNumeroCommenti;
	static String datiCondomini;
	TextView txtIntestazione;
	ListView list;
	static Session session;	
	/**
	 * Ids for the Suggerimenti and Segnala Bug menu items, between LOGOUT_ID and INFO_ID.
	 */
	private static final int SUGGERIMENTI_ID = Menu.FIRST+1;
	private static final int BUG_ID = Menu.FIRST+2;
	AdapterListaRichiesteInt adapter;
	private ProgressDialog finestraDiCaricamento;
	Button pulsantaNuovaRichiesta;

	/*PARTE DI ANDROID******************************************************************************************/
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Allows every operation on the calling thread, including network access. The server is
		// called through elencoSegnalazioni from the background task.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Both values come from default shared preferences, falling back to "" and 0. They must be
		// read before the background task starts in onStart, because elencoSegnalazioni uses them.
		chiaveDiSessione  = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
		numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
		setContentView(R.layout.richieste_intervento);
		txtIntestazione = (TextView) findViewById(R.id.txtSegnalazioni);
		list = (ListView) findViewById(R.id.listaRichieste);
		// Both titles start as the activity title. mTitle is later changed through setTitle, and
		// mDrawerTitle is shown while the drawer is open.
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item, titolimenu));
		// Drawer rows come from the titoli string array, so their positions are the ones
		// selectItem switches on.
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// enable ActionBar app icon to behave as action to toggle nav drawer
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(
				this,                  /* host Activity */
				mDrawerLayout,         /* DrawerLayout object */
				R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description for accessibility */
				R.string.drawer_close  /* "close drawer" description for accessibility */
		) {
			// When the drawer closes the screen title returns, and when it opens mDrawerTitle is
			// shown. Each change invalidates the options menu so it is prepared again.
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};
		// Turns on the home affordance, whose clicks reach onOptionsItemSelected as
		// android.R.id.home and toggle the drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public void onStart(){
		super.onStart();
		// A new task runs on every onStart, so the list is reloaded each time the activity comes
		// back to the foreground, not only when it is created.
		InvocazioneAsincrona iM = new InvocazioneAsincrona();
		iM.execute();

	}
	

	@Override
	public void onDestroy(){
		// Detaches the adapter before the activity is torn down, so the list no longer refers to
		// it.
		list.setAdapter(null);
		super.onDestroy();
	}
	


	
	/*PARTE DI CHIAMATE AL SITO*********************************************************************************/

		//******************************************INIZIO PARTE GESTIONE RICHIESTE DI RIPARAZIONE/INTERVENTO (SEGNALAZIONI)******************************************
		//Prelevo l'elenco delle Segnalazioni del condominio corrente
		public static void elencoSegnalazioni(){
			// Reset first so that a failure before the server's count is read leaves the getters
			// looping zero times.
			nSegnalazioni = 0;

			try {
				// Looks up the condominium id for the stored index through
				// DettagliMieiCondomini.getIdCondominio, using the session key. This is the second
				// RPC parameter.
				idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, ((int)numCondominioCorrente));
				//Definisco la chiamata JSON da mandare al server
				JSONArray parametri = new JSONArray();
				parametri.put(chiaveDiSessione);
				parametri.put(idCondominio);
				parametri.put("");
				System.out.println("\n CHIAMO GET SEGNALAZIONI ");
				JSONObject chiamataJson = new JSONObject();
				// The request body has the form {"method":"getSegnalazioni","params":[sessionKey,
				// idCondominio, ""],"id":1}.
				chiamataJson.put("method", "getSegnalazioni");
				chiamataJson.put("params", parametri);
				chiamataJson.put("id",1);

				//Invio la chiamata json al server
				try {
					HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);//Converto la richiesta in RPC

					System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));

					HttpResponse response = null;
					// Blocking call on the calling thread. It is made from the AsyncTask's
					// doInBackground.
					response = androidClient.execute(richiestaListaSegnalazioni);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					StatusLine status = response.getStatusLine();
					int status_code = status.getStatusCode();
					// The status code is printed only. The body below is read and parsed whatever
					// the code is.
					System.out.println("Lo stato della comunicazione e' "+status+" codice di stato "+status_code);
					if(response != null){			
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));

						StringBuilder sb = new StringBuilder();

						String line = null;
						try {
							boolean richiestaOk=true;
							// Reads the whole body line by line into one string, with a newline
							// after each line, before any JSON parsing.
							while ((line = reader.readLine()) != null) {
								sb.append(line + "\n");
							}
							//Analizzo i risultati ricevuti e li immagazzino in un JSON Array per poi estrarre i dati facilmente
							JSONTokener tokener = new JSONTokener(sb.toString());//Getto i dati in un array
							JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);//Alloco in un oggetto JSON questo array per estrarre facilmente i dati

							System.out.println("\n L'array catturato dopo la richiesta elenco segnalazioni \ufffd "+rispostaRichiestaEseguita.toString());//Stampo per debug

							//Estraggo i dati passati dal server dall'oggetto JSON nel quale li ho immagazzinati
							result = rispostaRichiestaEseguita.getString("result");
							JSONObject obj = new JSONObject (sb.toString());
							idC = obj.getString("id");

							// getString throws if "error" is absent, and the outer Throwable catch
							// then resets the count to 0.
							errore=obj.getString("error");
							JSONObject result = obj.getJSONObject("result");
							// The server-supplied count, not the length of the segnalazioni array,
							// drives the loop below. If the array has fewer entries,
							// segnalazioni.get(i) throws and the outer catch sets nSegnalazioni
							// back to 0.
							nSegnalazioni = result.getInt("nSegnalazioni");            										

							//result contiene il numero delle segnalazioni ed il vettore segnalazioni
							JSONArray segnalazioni = result.getJSONArray("segnalazioni");
							// Sized by the announced count. For example, nSegnalazioni 3 gives
							// slots 0 to 2, each filled by one loop pass.
							listaRichiesteIntervento = new Segnalazione[nSegnalazioni];

							//Ottengo l'array contenente le richieste di intervento
							for (int i = 0; i < nSegnalazioni; i++) {
								// Any missing key in this object makes getString, getInt or
								// getBoolean throw. The whole load then ends in the outer catch
								// with nSegnalazioni 0.
								JSONObject attributoSegnalazione = (JSONObject) segnalazioni.get(i);

								// Estraggo i dati della singola segnalazione
								client = attributoSegnalazione.getString("client");	
								idUtente= attributoSegnalazione.getString("idUtente");
								nomeUtente= attributoSegnalazione.getString("nomeUtente");
								nCommenti= attributoSegnalazione.getInt("nCommenti");
								titolo= attributoSegnalazione.getString("titolo");
								idSegnalazione= attributoSegnalazione.getString("idSegnalazione");
								nomeStato= attributoSegnalazione.getString("nomeStato");
								dataUltimaModificaSegnalazione= attributoSegnalazione.getString("dataUltimaModificaSegnalazione");
								descrizione= attributoSegnalazione.getString("descrizione");
								urlThumb= attributoSegnalazione.getString("urlThumb");
								dataSegnalazione= attributoSegnalazione.getString("dataSegnalazione");
								letto= attributoSegnalazione.getBoolean("letto");
								idStato= attributoSegnalazione.getString("idStato");
								privata = attributoSegnalazione.getString("privata");
								urlAvatar = attributoSegnalazione.getString("urlAvatar");

								//Ottengo i dati degli allegati assegnati
								JSONArray allegati = attributoSegnalazione.getJSONArray("allegati");// prendo i dati degli allegati assegnati
								// The attachment count is the real array length, and it is also
								// handed to the Segnalazione constructor as nAllegati.
								int nAllegati = allegati.length();
								// Cleared on every pass so that a report without attachments gets
								// null and not the previous report's array.
								listaAllegati = null;
								// An empty attachment array leaves listaAllegati null instead of a
								// zero-length array.
								if(nAllegati>0){
									listaAllegati = new Allegato[nAllegati];
									for (int k = 0; k < nAllegati; k++) {
										JSONObject allegatiO = (JSONObject) allegati.get(k);
										// Estraggo i dati del singolo allegato
										boolean lettoA = allegatiO.getBoolean("letto");
										String idCategoriaA = allegatiO.getString("idCategoria");
										String idA = allegatiO.getString("id");
										String nomeCategoriaA = allegatiO.getString("nomeCategoria");
										String titoloA= allegatiO.getString("titolo");                            										
										String dataAllegatoA= allegatiO.getString("dataAllegato");
										String linkA= allegatiO.getString("link");               										
										Allegato a = new Allegato(lettoA,idCategoriaA,idA,nomeCategoriaA,titoloA,dataAllegatoA,linkA);
										listaAllegati[k]=a;
									}
								}                                

								//Ottengo l'array contenente i dati dei commenti assegnati
								listaCommenti = null;
								// The commenti array is read only when the announced nCommenti is
								// positive, and the Commento array is sized from the array
								// actually sent. For example, nCommenti 5 with three entries gives
								// a 3-element array, while the Segnalazione still receives 5 as
								// its count.
								if(nCommenti>0){
									JSONArray commenti = attributoSegnalazione.getJSONArray("commenti");// prendo i dati dei commenti assegnati
									int nCommentiVisibili=commenti.length();
									listaCommenti  = new Commento[nCommentiVisibili];
									for(int j = 0; j < nCommentiVisibili; j++) {
										JSONObject post = (JSONObject) commenti.get(j);  
										// Estraggo i dati del singolo commento
										descrizioneC= post.getString("descrizione");
										clientC= post.getString("client");
										idUtenteC= post.getString("idUtente");
										urlThumbC= post.getString("urlThumb");
										nomeUtenteC= post.getString("nomeUtente");
										dataCommentoC= post.getString("dataCommento");
										idCommentoC= post.getString("idCommento");
										urlAvatarC= post.getString("urlAvatar");
										//Definisco il commento
										Commento c = new Commento(descrizioneC,clientC,idUtenteC,urlThumbC,nomeUtenteC,dataCommentoC,idCommentoC,urlAvatarC);
										listaCommenti[j]=c;
									}
								}
								System.out.println("IL NUMERO DI ALLEGATI E'"+nAllegati);
								//Ho i dati raccolti li metto in un oggetto di classe Segnalazione
								Segnalazione s = new Segnalazione(listaCommenti,client,idUtente,nomeUtente,nCommenti,titolo,
										idSegnalazione,nomeStato,dataUltimaModificaSegnalazione,descrizione,
										urlThumb,dataSegnalazione,letto,idStato,privata,urlAvatar,listaAllegati,nAllegati);
								listaRichiesteIntervento[i]=s;
								System.out.println("Questa \ufffd la richiesta numero: "+i+" e contiene i seguenti dati"+s);
							}

							// After the loop this prints the id of the last parsed report only.
							System.out.println("L'id della segnalazione prelevato e':\n"+idSegnalazione);

						} catch (IOException e) {
							e.printStackTrace();
						}finally {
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
			} catch (Throwable t ) {//X salvare errori
				System.out.println("Errore richiesta lista Segnalazioni");
				t.printStackTrace();
				nSegnalazioni = 0;
			} 
		}	
		public static String[] getIdRichieste(){
			// Each whole-list getter builds a fresh array of nSegnalazioni entries that lines up
			// by index with listaRichiesteIntervento. inizializzaDati relies on that alignment.
			String[] titoliSegnanlazioni = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				titoliSegnanlazioni[l]=sTmp.getIdSegnalazione();
			}
			return titoliSegnanlazioni;
		}
		public static String[] getTitoliRichieste(){
			String[] titoliSegnanlazioni = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				titoliSegnanlazioni[l]=sTmp.getTitolo();
			}
			return titoliSegnanlazioni;
		}
		public static String[] getDatiAutore(){
			String[] datiAutore = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				datiAutore[l]=sTmp.getNomeUtente();
			}
			return datiAutore;
		}
		public static String[] getDatiStato(){
			String[] datiStato = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				// Wraps the state name in parentheses, so a state name S is shown as "(S)".
				datiStato[l]="("+sTmp.getNomeStato()+")";
			}
			return datiStato;
		}
		public static String[] getDatiDescrizione(){
			String[] datiTesto = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				datiTesto[l]=sTmp.getDescrizione();
			}
			return datiTesto;
		}
		public static String[] getLinkImmaginiProfilo(){
			String[] linkImmagini = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				linkImmagini[l]=sTmp.getUrlAvatar();
			}
			return linkImmagini;
		}    	
		public static String[] getDate(){
			String[] date = new String[nSegnalazioni];
			// Converts each server date string through GestioneCalendario into display form. A
			// NullPointerException from either step gives an empty string for that row instead of
			// stopping the loop.
			GestioneCalendario g = new GestioneCalendario();
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				try{
					String temp = sTmp.getDataSegnalazione();
					java.util.Date temp2 = g.fromReceivedJsonStringToDate(temp);
					date[l] = g.fromDateToString(temp2);
				}catch(NullPointerException e){
					date[l]="";
				}
			}
			return date;
		}

		public static String[] getNumAllegatiASegnalazione(){
			String[] nAllegatiASegnalazione = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				// Produces text such as "2 Allegati". The click handler compares against the exact
				// string "0 Allegati", so changing this suffix changes which rows send attachment
				// arrays.
				nAllegatiASegnalazione[l]=sTmp.getNAllegati()+" Allegati";
			}
			return nAllegatiASegnalazione;
		}
		public static String[] getNumCommentiASegnalazione(){
			String[] nCommentiASegnalazione = new String[nSegnalazioni];
			for(int l=0;l<nSegnalazioni;l++){
				Segnalazione sTmp = listaRichiesteIntervento[l];
				// Produces text such as "4 Commenti" from the count stored in the report.
				nCommentiASegnalazione[l]=sTmp.getNCommenti()+" Commenti";
			}
			return nCommentiASegnalazione;
		}
		public static int getNsegnalazioni(){
			return nSegnalazioni;
		}
		//Prendo un valore specifico della richieste di intervento

		public static Commento[] getCommenti(int numeroRichiestaIntervento){
			// Every per-index getter expects 0 <= numeroRichiestaIntervento < nSegnalazioni; other
			// values throw ArrayIndexOutOfBoundsException. Besides returning the value, each one
			// also overwrites the static field of the same name.
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			listaCommenti=sTmp.getCommenti();
			return listaCommenti;
		}
		public static String getClient(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			client=sTmp.getClient();
			return client;
		}

		public static String getIdUtente(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			idUtente=sTmp.getIdUtente();
			return idUtente;
		}

		public static String getNomeUtente(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			nomeUtente=sTmp.getNomeUtente();
			return nomeUtente;
		}
		public static String getTitolo(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			titolo=sTmp.getTitolo();
			System.out.println("il titolo della richiesta prelevato E': "+titolo);
			return titolo;
		}
		public static String getIdSegnalazione(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			idSegnalazione=sTmp.getIdSegnalazione();
			return idSegnalazione;
		}
		public static String getNomeStato(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			nomeStato=sTmp.getNomeStato();
			return nomeStato;
		}

		public static String getDataUltimaModificaSegnalazione(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			dataUltimaModificaSegnalazione=sTmp.getDataUltimaModificaSegnalazione();
			return dataUltimaModificaSegnalazione;
		}    	

		public static String getDescrizione(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			descrizione=sTmp.getDescrizione();
			return descrizione;
		}  
		public static String getUrlThumb(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			urlThumb=sTmp.getUrlThumb();
			return urlThumb;
		}

		public static String getDataSegnalazione(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			dataSegnalazione=sTmp.getDataSegnalazione();
			return dataSegnalazione;
		}

		public static boolean getLetto(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			letto=sTmp.getLetto();
			return letto;
		}

		public static String getIdStato(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			idStato=sTmp.getIdStato();
			return idStato;
		}

		public static String getPrivata(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			privata=sTmp.getPrivata();
			return privata;
		}	

		public static String getUrlAvatar(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			urlAvatar=sTmp.getUrlAvatar();
			return urlAvatar;
		}

		public static Allegato[] getAllegati(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			listaAllegati=sTmp.getAllegati();
			return listaAllegati;
		}
		public static String[] getAllegatiStringhe(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			Allegato atmp;
			// The attachment array is null when the report had none, and .length below is outside
			// the try. Callers check the count first, as the click handler does with "0 Allegati".
			Allegato[] allegatiSegn = sTmp.getAllegati();
			String[] listaAllegatiStringa = new String[allegatiSegn.length];
			for(int i = 0; i<allegatiSegn.length;i++){
				atmp = allegatiSegn[i];
				try{
					// The try only covers a null element. That element then becomes an empty link,
					// so the result keeps the same length as the attachment array.
					listaAllegatiStringa[i]=atmp.getLink();
				}catch(NullPointerException e){
					listaAllegatiStringa[i]="";
				}

			}
			return listaAllegatiStringa;
		}
		public static String[] getNomiAllegatiStringhe(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			Allegato[] allegatiSegn = sTmp.getAllegati();
			String[] listaNomiAllegati = new String[allegatiSegn.length];
			Allegato atmp;
			for(int i = 0; i<allegatiSegn.length;i++){
				atmp = allegatiSegn[i];
				try{
					listaNomiAllegati[i]=atmp.getTitolo();
				}catch(NullPointerException e){
					listaNomiAllegati[i]="";
				}

			}
			return listaNomiAllegati;
		}
		public static String[] getDateAllegatiStringhe(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			Allegato[] allegatiSegn = sTmp.getAllegati();
			String[] listaDateAllegati = new String[allegatiSegn.length];
			Allegato atmp;
			// Same date conversion as getDate, applied to each attachment's date. Any
			// NullPointerException gives "" for that slot.
			GestioneCalendario g = new GestioneCalendario();
			for(int i = 0; i<allegatiSegn.length;i++){
				atmp = allegatiSegn[i];
				try{
					String temp = atmp.getDataAllegato();
					java.util.Date temp2 = g.fromReceivedJsonStringToDate(temp);
					listaDateAllegati[i]=g.fromDateToString(temp2);
				}catch(NullPointerException e){
					listaDateAllegati[i]="";
				}
			}
			return listaDateAllegati;
		}
		public static int getNAllegati(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			int numeroAllegati=sTmp.getNAllegati();
			return numeroAllegati;
		}

		//dati commenti
		public static String[] getAutoriCommenti(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			// The comment array is null for a report whose announced comment count was 0, and
			// .length is outside the try. Callers are expected to check getNCommenti first.
			Commento[] commentoSegn = sTmp.getCommenti();
			String[] listaNomiCommentatori = new String[commentoSegn.length];
			Commento ctmp;
			for(int i = 0; i<commentoSegn.length;i++){
				ctmp = commentoSegn[i];
				try{
					listaNomiCommentatori[i]=ctmp.getNomeUtente();
				}catch(NullPointerException e){
					listaNomiCommentatori[i]="";
				}
			}
			return listaNomiCommentatori;

		}
		public static String[] getAvatarCommentatori(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			Commento[] commentoSegn = sTmp.getCommenti();
			String[] listaAvatarCommentatori = new String[commentoSegn.length];
			Commento ctmp;
			for(int i = 0; i<commentoSegn.length;i++){
				ctmp = commentoSegn[i];
				try{
					listaAvatarCommentatori[i]=ctmp.geUrlAvatar();
				}catch(NullPointerException e){
					listaAvatarCommentatori[i]="";
				}
			}
			return listaAvatarCommentatori;

		}
		public static String[] getDateCommenti(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			Commento[] commentoSegn = sTmp.getCommenti();
			String[] listaDateCommenti = new String[commentoSegn.length];
			Commento ctmp;
			for(int i = 0; i<commentoSegn.length;i++){
				ctmp = commentoSegn[i];
				try{
					// Unlike the attachment dates, comment dates are returned as the raw server
					// string without calendar conversion.
					listaDateCommenti[i]=ctmp.getDataCommento();
				}catch(NullPointerException e){
					listaDateCommenti[i]="";
				}
			}
			return listaDateCommenti;
		}
		public static String[] getTestoCommenti(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			Commento[] commentoSegn = sTmp.getCommenti();
			String[] listaTestiCommenti = new String[commentoSegn.length];
			Commento ctmp;
			for(int i = 0; i<commentoSegn.length;i++){
				ctmp = commentoSegn[i];
				try{
					listaTestiCommenti[i]=ctmp.getDescrizione();
				}catch(NullPointerException e){
					listaTestiCommenti[i]="";
				}
			}
			return listaTestiCommenti;
		}       

		public static int getNCommenti(int numeroRichiestaIntervento){
			Segnalazione sTmp = listaRichiesteIntervento[numeroRichiestaIntervento];
			// Returns the count the server announced for the report, which may differ from the
			// length of getCommenti.
			nCommenti=sTmp.getNCommenti();
			return nCommenti;
		}


	
/*PARTE GRAFICA DEL PROGRAMMA*******************************************************************************/

	
	public void inizializzaDati(){
		// Every array below is built from the data the last elencoSegnalazioni call left behind.
		// These arrays are a snapshot taken when the list is built, and the click handler indexes
		// into them.
		final String[] idSegnalazioni = getIdRichieste();
		// Local finals shadow the static fields of the same names, so the click listener below
		// captures these snapshots, not the static ones.
		final String[] datiAutore =  getDatiAutore();
		final String[] datiStato = getDatiStato();
		final String[] datiDate = getDate();
		final String[] datiTitolo = getTitoliRichieste();
		final String[] datiTesto = getDatiDescrizione();
		final String[] linkImmagini = getLinkImmaginiProfilo();
		final String[] datiNumeroAllegati = getNumAllegatiASegnalazione();
		final String[] datiNumeroCommenti = getNumCommentiASegnalazione();
		adapter = new AdapterListaRichiesteInt(this,datiAutore,datiStato,datiTitolo,linkImmagini,datiTesto,datiNumeroAllegati,datiNumeroCommenti);
		// The header shows the count, for example "3 Segnalazioni presenti nel condominio".
		String intestazione = getNsegnalazioni()+" Segnalazioni presenti nel condominio";
		txtIntestazione.setText(intestazione);
		list.setAdapter(adapter);
		list.setItemsCanFocus(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The adapter's item id is used as the index into the snapshot arrays, so it has
				// to match the row's position in them.
				final long x = adapter.getItemId(position);
				Intent dettagliRichiestaIntervento = null;
				Bundle b = new Bundle();
				String idSegnalazione = idSegnalazioni[(int)x];
				String nomeAutore =  datiAutore[(int)x];
				String stato =  datiStato[(int)x];
				String data =  datiDate[(int)x];
				String titolo = datiTitolo[(int)x];
				String linkImmagineProfilo =   linkImmagini[(int)x];
				String numeroAllegati =  datiNumeroAllegati[(int)x];
				String numeroCommenti =  datiNumeroCommenti[(int)x];				
				String descrizione =  datiTesto[(int)x];	
				// Attachment arrays are added to the bundle only when the row's count text is not
				// "0 Allegati", which also ensures getAllegatiStringhe never sees a null array
				// here.
				if(!numeroAllegati.equals("0 Allegati")){
					String[] linkAllegatiS = getAllegatiStringhe((int)x);
					String[] nomiAllegatiS = getNomiAllegatiStringhe((int)x);
					String[] dateAllegatiS = getDateAllegatiStringhe((int)x);
					b.putStringArray("Allegati", linkAllegatiS);
					b.putStringArray("TitoliAllegati",nomiAllegatiS);
					b.putStringArray("DateAllegati",dateAllegatiS);
				}

				dettagliRichiestaIntervento = new Intent(RichiesteIntervento.this, DettagliRichiestaIntervento.class);

				dettagliRichiestaIntervento.putExtra("idSegnalazione", idSegnalazione);
				dettagliRichiestaIntervento.putExtra("nomeAutore", nomeAutore);
				dettagliRichiestaIntervento.putExtra("stato", stato);
				dettagliRichiestaIntervento.putExtra("data", data);
				dettagliRichiestaIntervento.putExtra("titolo", titolo);
				dettagliRichiestaIntervento.putExtra("linkImmagineProfilo", linkImmagineProfilo);
				dettagliRichiestaIntervento.putExtra("numeroAllegati", numeroAllegati);
				dettagliRichiestaIntervento.putExtra("numeroCommenti", numeroCommenti);
				dettagliRichiestaIntervento.putExtra("descrizione",descrizione);
				// Adds the optional attachment arrays, under the keys Allegati, TitoliAllegati and
				// DateAllegati, next to the single-value extras.
				dettagliRichiestaIntervento.putExtras(b);

				startActivity(dettagliRichiestaIntervento);

			}

		});
	}
	/*La funzione onCreateOptionsMenu lato android permette di definire un menù nella schermata, 
	 * questo menu permette di scegliere tra le varie opzioni, 
	 * La funzione onOptionsItemSelected permette di accedere al menu e di determinare quale scelta è stata effettuata.
	 * Questi funzioni contano la posizione e permettono di associare alla selezione dei comandi specifici, 
	 * per esempio in questo caso se premo su Logout (numero 1) allora mi logga fuori dall'applicazione 
	 * Il metodo onCreateOptionsMenu, lato android,serve alla creazione del menu, 
	 * ma nello specifico, crea il bottone di scelta ed imposta la scelta premuta.
	 * */

	//CREA IL MENU'
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		// The third argument is the display order, so the menu lists Info, Suggerimenti, Segnala
		// Bug, Logout, whatever order the add calls are in.
		menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout")
		.setShortcut('1', 'l');
		menu.add(Menu.NONE, SUGGERIMENTI_ID, 1, "Suggerimenti")
		.setShortcut('0', 's');
		menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug")
		.setShortcut('1', 'b');
		menu.add(Menu.NONE, INFO_ID, 0, "Info")
		.setShortcut('1','i');
		// Items from the richieste_intervento_menu resource are added after the four fixed ones.
		getSupportMenuInflater().inflate(R.menu.richieste_intervento_menu, menu);
		return true;
	}

	//GESTISCE LA SELEZIONE DEL MENU
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every case handled here. Only the default branch asks the superclass
		// whether it consumed the item.
		boolean consumed = true;
		Intent addIntent;
		switch (item.getItemId()) {
		//salvataggio nel file delle preferenze condivise che lo stato di loggato è false
		case LOGOUT_ID:
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			// Clearing and committing removes every key in the default preferences, including the
			// saved session key and condominium index that onCreate reads.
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


			// Closes the active Facebook SDK session and clears its token. If no session is
			// active, it opens the cached one first so its token can be cleared as well.
			session = Session.getActiveSession();
			if (session!=null) {
				session.closeAndClearTokenInformation();
			} else {
				session = Session.openActiveSessionFromCache(getApplicationContext());
				if(session!=null){
					session.closeAndClearTokenInformation();
				}

			}

			// The flag is written only when a session key exists. It is committed after the
			// preferences above have been cleared.
			if(chiaveDiSessione != null){
				//il file del login viene messo a false (stato di non loggato)
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
			}
			//se sono qui è perché la sessione precedentemente salvata è stata cancellata correttamente ed è stato impostato il file di
			//login come "non loggato" allora mi riporta alla pagina di login e noto quindi che sono fuori dall'app
			Intent loginReg = new Intent(this, Login.class);
			// Opens the login screen after the preferences and the social session have been
			// cleared.
			startActivity(loginReg);
			break;
		case SUGGERIMENTI_ID:
			//invio ad una sezione dedicata per i suggerimenti
			Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
			startActivity(areaSuggerimenti);
			break;
		case BUG_ID:
			//invio ad una sezione dedicata per la segnalazione dei BUG
			Intent segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);
			break;
		case INFO_ID:
			addIntent = new Intent(this, Info.class);
			startActivity(addIntent);
			break;

		case android.R.id.home:
			// The action bar home/up should open or close the drawer.
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			break;
			
		// Handles the item with id btNuovaRichiesta and opens the screen for a new single request
		// (RichiestaIntervento, not this list).
		case R.id.btNuovaRichiesta:
			Intent richiesteIntervento;
			richiesteIntervento = new Intent(this, RichiestaIntervento.class);
			startActivity(richiesteIntervento);
			break;

		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	
	
	
	
	
	
	
	
	
	
	
/**
 * Shows a loading dialog around the data load. doInBackground fetches the reports, then posts
 * inizializzaDati to the main thread and returns.
 */
private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute(){
			// The dialog is created on the main thread before the background work starts, and it
			// is stored in the activity field so onPostExecute can dismiss it.
			finestraDiCaricamento=new ProgressDialog(RichiesteIntervento.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			// Back can dismiss the dialog, but that only hides it; the task keeps running.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}

		@Override
		protected Void doInBackground(String... strings) {
			try{
				// Runs the blocking network load on the worker thread. It catches its own errors
				// and leaves nSegnalazioni at 0 on failure.
				elencoSegnalazioni();
				// inizializzaDati touches views, so it is posted to the main thread instead of
				// being called from the worker.
				runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					inizializzaDati();
				}
			});

			}catch(Exception e){}
			// Any exception from the calls above is swallowed, so onPostExecute still runs and
			// dismisses the dialog.
			return null;
		}
		
		protected void onPostExecute(Void params) {
			// Runs on the main thread once doInBackground returns.
			finestraDiCaricamento.dismiss();

		}
	}

/* PARTE GRAFICA DI ANDROID *************************************************************************************************/
////per il drawer layout
private void selectItem(int position) {
	// open the activity chosen in the drawer
	Intent i;
	// Positions follow the order of the titoli array bound to the drawer. Case 3 starts this same
	// activity again, and a position outside 0 to 11 starts nothing but still closes the drawer.
	switch (position) {
	case 0: // Menu Principale
		i = new Intent(getApplicationContext(), MenuPrincipale.class);
		startActivity(i);
		break;
	case 1: //  Condominio
		i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
		startActivity(i);
		break;
	case 2: // Bacheca
		i = new Intent(getApplicationContext(), Bacheca.class);
		startActivity(i);
		break;
	case 3: //Richieste Intervento
		i = new Intent(getApplicationContext(), RichiesteIntervento.class);
		startActivity(i);
		break;
	case 4: //Avvisi
		i = new Intent(getApplicationContext(), Avvisi.class);
		startActivity(i);
		break;
	case 5: // Assemblee
		i = new Intent(getApplicationContext(), Assemblee.class);
		startActivity(i);
		break;
	case 6: // Crea Condominio
		i = new Intent(getApplicationContext(), CreaCondominio.class);
		startActivity(i);
		break;
	case 7: // Ricerca Condominio
		i = new Intent(getApplicationContext(), RicercaCondominio.class);
		startActivity(i);
		break;
	case 8: // Ricerca Fornitore
		i = new Intent(getApplicationContext(), RicercaFornitore.class);
		startActivity(i);
		break;
	case 9: // Documenti
		i = new Intent(getApplicationContext(), Documenti.class);
		startActivity(i);
		break;
	case 10: // Condomande
		i = new Intent(getApplicationContext(), Condomande.class);
		startActivity(i);
		break;
	case 11: // Contabilità
		i = new Intent(getApplicationContext(), MenuContabilita.class);
		startActivity(i);
		break;
	}

	// uncheck the selected item, then close the drawer
	mDrawerList.setItemChecked(position, false);
	// Always runs after any switch case, so the drawer closes once a row is tapped.
	mDrawerLayout.closeDrawer(mDrawerList);
}

@Override
protected void onPostCreate(Bundle savedInstanceState) {
	super.onPostCreate(savedInstanceState);
	// Sync the toggle state after onRestoreInstanceState has occurred.
	mDrawerToggle.syncState();
}

/* The click listener for ListView in the navigation drawer */
private class DrawerItemClickListener implements ListView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes only the tapped row's position; the view and id are not used.
		selectItem(position);
	}
}
@Override
public void setTitle(CharSequence title) {
	// Keeps the title in mTitle so onDrawerClosed can bring it back after the drawer has shown
	// mDrawerTitle.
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
	// Adds no changes to the menu. It is called again each time the drawer callbacks invalidate
	// the options menu.
	return super.onPrepareOptionsMenu(menu);
}

}
