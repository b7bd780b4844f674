package app.brivenix.it;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

/** Classe per la gestione della lista dei condomini dell'utente. Questa classe riceve, con una chiamata RPC, la lista dei
 * condomini a cui l'utente e' iscritto, ne permette la visualizzazione e apre la modifica del condominio selezionato.
 *
 */
public class ModificaCondomini extends SherlockActivity {

	// Variabili
	static int numeroCondominio;
	static String nomeCondominio;
	static String cap;
	static String indirizzo;
	static String luogoPredefinitoAssemblee;
	static String postTotaliDaLeggere;
	static String linkRegolamento;
	static String provincia;
	static String scadenzaAssicurazione;
	static String idCondominio;
	static String verificato;
	static String richiesteIscrizionePendenti;
	static String descrizione;
	static String localita;
	static String linkFoto;
	static double longitudine;
	static double latitudine;
	static String idC;
	static String nazione;
	static Condominio[] listaCondominiUtente;
	static String[] listaCondominiDiUtente;
	static String datiCondomini;
	static Session session;

	static String errore;
	static String result;
	static int nCondomini;
	static HttpClient androidClient = RPC.getClient();
	TextView txtIntestazione;
	ListView list;
	AdapterListaCondominiUtente adapter;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	static long numCondominioCorrente;

	// Variabile usata per contenere il token di sessione
	static String chiaveDiSessione;

	// Costanti utilizzare per identificare le voci di menu
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int INFO_ID = Menu.FIRST + 3;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Lifts the StrictMode thread policy; the synchronous HTTP calls made below run on a
		// background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		//recupero e attribuisco ad una variabile il token precedentemente salvato
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(
				this.getBaseContext()).getString("sessionkeySalv", "");

		//recupero e attribuisco ad una variabile il numero del condominio corremente 
		numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(
				this.getBaseContext()).getLong(
						"numCondominioCorrenteSalv", 0);

		// The requests run on a background thread. The adapter is set on the UI thread, by a
		// runnable that is posted there and so runs after this onCreate has found the list.
		new Thread(new Runnable() {
			public void run() {
				Condominio.preparaLooper();
				//richiamo i metodi che recuperano i dati dei miei condomini dal server 
				final String[] datiNome = getNomiCondominiDiUtente(chiaveDiSessione);
				// Each of these four helpers calls condominiDiUtente again, so opening the screen sends
				// four identical requests. Every array is sized from the nCondomini of its own request,
				// and the adapter relies on them sharing one index order.
				final String[] datiStato = getPostTotaliDaLeggere(chiaveDiSessione);
				final String[] datiDescrizione = getDescrizioneCondominiDiUtente(chiaveDiSessione);
				final String[] linkImmagini = getLinkFotoCondominio(chiaveDiSessione);
				runOnUiThread(new Runnable() {
					public void run() {
						//inizializzo l'Adapter che gestisce la lista dei condomini
						adapter = new AdapterListaCondominiUtente(ModificaCondomini.this, datiNome, datiStato,linkImmagini,datiDescrizione);
						list.setAdapter(adapter);
					}
				});
			}
		}).start();
		setContentView(R.layout.modifica_condomini_utente);
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		//imposto l'ombra del menu laterale
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);
		//popolo il menu laterale con le voci disponibili
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item, titolimenu));
		//decido il comportamento da adottare quando viene premuta una voce del menu laterale e predispongo il costrutto relativo
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		//predispongo l'opzione che permette di visualizzare la barra laterale
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			//in dettaglio si prevede che il titolo sia cambiato durante la chiusura e l'apertura
			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				// Invalidating the options menu makes onPrepareOptionsMenu run again, so action
				// items can follow the drawer state.
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}


		};

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		list = (ListView) findViewById(R.id.list);	
		list.setItemsCanFocus(false);

		//gestione del comportamento al click su un elemento della lista
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			long x = adapter.getItemId(position);
			// The adapter id is used directly as an index into listaCondominiUtente. This only
			// holds while the adapter's ids are positions in the same order the arrays were built.
			Condominio c = listaCondominiUtente[(int) x];

			//Recupero i dati del condominio relativo al condominio
			String idendificativoCondominio = c.getIdCondominio();
			String nomeCondominio = c.getNomeCondominio();
			String indirizzo = c.getIndirizzo();
			String citta = c.getLocalita();
			String CAP = c.getCAP();
			String provincia = c.getProvincia();
			String descrizione = c.getDescrizione();
			String nazione = c.getNazione();

			Intent modificaCondominio = new Intent( ModificaCondomini.this,ModificaCondominio.class);
			// These extra keys are the contract with ModificaCondominio. Renaming one here means
			// changing it where that screen reads its extras too.
			modificaCondominio.putExtra("idCondominio", idendificativoCondominio);
			modificaCondominio.putExtra("nomeCondominio", nomeCondominio);
			modificaCondominio.putExtra("indirizzo", indirizzo);
			modificaCondominio.putExtra("citta", citta);
			modificaCondominio.putExtra("CAP", CAP);
			modificaCondominio.putExtra("provincia", provincia);
			modificaCondominio.putExtra("nazione", nazione);
			modificaCondominio.putExtra("descrizione", descrizione);

			startActivity(modificaCondominio);



		}
		});
	}

	/**
	 * Stores the chosen row's adapter id under the same key onCreate reads as
	 * numCondominioCorrente, then opens the main menu.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		long x = adapter.getItemId(position);
		SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager
				.getDefaultSharedPreferences(this.getBaseContext()).edit();
		salvaNumeroCondominioCorrente.putLong("numCondominioCorrenteSalv", x);
		// commit() writes synchronously, so the value is on disk before MenuPrincipale starts and
		// reads it.
		salvaNumeroCondominioCorrente.commit();

		Intent menuPrincipale = new Intent(ModificaCondomini.this,MenuPrincipale.class);
		startActivity(menuPrincipale);


	}

	/** Metodo che dato in ingresso la chiave di sessione dell'utente recupera dal server la lista dei condomini dell'utente 
	 * e la memorizza in listaCondominiUtente.
	 * 
	 * @param chiaveDiSessione
	 */
	public static void condominiDiUtente(String chiaveDiSessione) {

		try {
			JSONArray parametri = new JSONArray();
			// The remote method takes positional parameters: the session key first, then two empty
			// strings.
			parametri.put(chiaveDiSessione);

			parametri.put("");
			parametri.put("");

			System.out.println("\n CHIAMO GET CONDOMINI DI UTENTE ");

			// Costruisco la richiesta JSON per l'esecuzione del comando remoto
			JSONObject chiamataJson = new JSONObject();

			chiamataJson.put("method", "getCondominiDiUtente");
			chiamataJson.put("params", parametri);
			// JSON-RPC request id, fixed at 1 because only one call is outstanding at a time.
			chiamataJson.put("id", new Integer(1));

			try {
				HttpPost richiestaIntervento = RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println(
						"\n prima di controllo risposta" + "\n" +
								" la richiesta inviata e'" +
								chiamataJson.optString("method"));

				// Runs on the caller's thread and blocks until the server answers. The client is
				// the single static instance shared by all calls from this class.
				HttpResponse response = androidClient.execute(richiestaIntervento);

				// Recupero il contenuto dell'entity attraverso la strutrura InputStream.
				// In questo caso l'entita si riferisce al contenuto HTTP ritornato dal sito web
				
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				// Analizzo la risposta
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione e' "
						+ status + " codice di stato " + status_code);

				if (response != null) {
			
					// Converto il contenuto dell'entita HTTP in String. Costruisco cioe un BufferedReader da un InputStreamReader
					
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try {
						// readLine strips line terminators, so each line gets "\n" back. The JSON
						// parser ignores that whitespace.
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						
						// Converto il contenuto letto in un oggetto JSON contenente la risposta del server.
					
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(
								tokener);

						System.out
						.println("\n L'array catturato dopo la richiesta elenco condomini \ufffd "
								+ rispostaRichiestaEseguita
								.toString());

						// getString throws if "result" is absent, for example on an error reply.
						// That aborts the update before nCondomini or the list change.
						result = rispostaRichiestaEseguita
								.getString("result");

						// Parses the same text a second time so that "id", "error" and the nested
						// "result" object can be read as typed values.
						JSONObject obj = new JSONObject(sb.toString());
						idC = obj.getString("id");
						errore = obj.getString("error");
						JSONObject result = obj.getJSONObject("result");
						// The array length comes from the server's nCondomini count, not from the
						// length of "condomini". If the count is larger than the list,
						// condomini.get(i) throws partway through. The list and count replace the
						// shared ones only after every entry is read, so a failed parse keeps the
						// previous ones.
						int nLetti = result.getInt("nCondomini");
						JSONArray condomini = result
								.getJSONArray("condomini");
						// Aggiorno il vettore che memorizza i
						// condomini dell'utente
						Condominio[] listaLetta = new Condominio[nLetti];
						for (int i = 0; i < nLetti; i++) {
							JSONObject p = (JSONObject) condomini.get(i);
							nomeCondominio = p.getString("nomeCondominio");
							cap = p.getString("cap");
							indirizzo = p.getString("indirizzo");
							luogoPredefinitoAssemblee = p
									.getString("luogoPredefinitoAssemblee");
							postTotaliDaLeggere = p
									.getString("postTotaliDaLeggere");
							linkRegolamento = p
									.getString("linkRegolamento");
							provincia = p.getString("provincia");
							scadenzaAssicurazione = p
									.getString("scadenzaAssicurazione");
							idCondominio = p.getString("idCondominio");
							nazione = p.getString("nazione");
							verificato = p.getString("verificato");
							richiesteIscrizionePendenti = p
									.getString("richiesteIscrizionePendenti");
							descrizione = p.getString("descrizione");
							localita = p
									.getString("localita");
							linkFoto = p.getString("linkFoto");
							String longitudineS = p.getString("longitudine");
							String latitudineS = p.getString("latitudine");

							// org.json's getString turns a JSON null into the text "null". Missing
							// coordinates therefore become 0.0, 0.0.
							if (longitudineS.equals("null")
									&& longitudineS.equals("null")) {
								longitudine = 0.0;
								latitudine = 0.0;
							} else {
								// A non-numeric coordinate makes parseDouble throw
								// NumberFormatException. That ends the whole update in the outer
								// catch.
								longitudine = Double
										.parseDouble(longitudineS);
								latitudine = Double
										.parseDouble(latitudineS);
							}

							Condominio c = new Condominio(nomeCondominio,
									cap, indirizzo, luogoPredefinitoAssemblee,
									postTotaliDaLeggere, linkRegolamento,
									provincia, scadenzaAssicurazione,
									idCondominio, nazione, verificato,
									richiesteIscrizionePendenti,descrizione, localita, linkFoto, longitudine, latitudine);
							listaLetta[i] = c;
							System.out.println("CONDOMINIOOO dati" + c);
						}
						listaCondominiUtente = listaLetta;
						nCondomini = nLetti;
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							// Closes the response stream even when parsing fails, so the shared
							// client's connection can be reused.
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
		} catch (Throwable t) {
			System.out.println("Errore richiesta lista condomini");
		}
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente ritorna un array contenente le stringhe relative ai nomi dei condomini
	 * a cui e' iscritto l'utente. Questo metodo viene utilizzato per popolare l'Adapter che gestisce la lista dei condomini nel quale viene
	 * mostrato all'utente il nome dei condomini a cui e' iscritto.
	 * 
	 * @param chiaveDiSessione
	 */
	public static String[] getNomiCondominiDiUtente(String chiaveDiSessione) {
		// Fetches first, then sizes the result from the fresh nCondomini. If the fetch fails, the
		// previous count and list are used.
		condominiDiUtente(chiaveDiSessione);
		String[] listaNomiCondominiDiUtente = new String[nCondomini];

		for (int l = 0; l < nCondomini; l++) {
			listaNomiCondominiDiUtente[l] = listaCondominiUtente[l]
					.getNomeCondominio();

		}

		return listaNomiCondominiDiUtente;
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente ritorna un array contenente le stringhe relative agli indirizzi dei condomini
	 * a cui e' iscritto l'utente. Questo metodo viene utilizzato per popolare l'Adapter che gestisce la lista dei condomini nel quale viene
	 * mostrato all'utente l'indirizzo dei condomini a cui e' iscritto.
	 * 
	 * @param chiaveDiSessione
	 */
	public static String[] getIndirizziCondominiDiUtente(String chiaveDiSessione) {
		// Same fetch-then-copy pattern as the names: one network round trip per call.
		condominiDiUtente(chiaveDiSessione);

		String[] listaIndirizziCondominiDiUtente = new String[nCondomini];

		for (int l = 0; l < nCondomini; l++) {
			listaIndirizziCondominiDiUtente[l] = listaCondominiUtente[l]
					.getIndirizzo();

		}

		return listaIndirizziCondominiDiUtente;
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente ritorna un array contenente le stringhe relative alle descrizioni dei condomini
	 * a cui e' iscritto l'utente. Questo metodo viene utilizzato per popolare l'Adapter che gestisce la lista dei condomini nel quale viene
	 * mostrato all'utente la descrizione dei condomini a cui e' iscritto.
	 * 
	 * @param chiaveDiSessione
	 */
	public static String[] getDescrizioneCondominiDiUtente(
			String chiaveDiSessione) {
		condominiDiUtente(chiaveDiSessione);

		String[] listaDescrizioniCondominiDiUtente = new String[nCondomini];

		for (int l = 0; l < nCondomini; l++) {
			listaDescrizioniCondominiDiUtente[l] = listaCondominiUtente[l]
					.getDescrizione();

		}

		return listaDescrizioniCondominiDiUtente;
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente ritorna un array contenente i link alle foto dei condomini
	 * a cui e' iscritto l'utente. Questo metodo viene utilizzato per popolare l'Adapter che gestisce la lista dei condomini nel quale viene
	 * mostrata all'utente la foto dei condomini a cui e' iscritto.
	 * 
	 * @param chiaveDiSessione
	 */
	public static String[] getLinkFotoCondominio(String chiaveDiSessione) {
		condominiDiUtente(chiaveDiSessione);

		String[] listaFotoCondominiDiUtente = new String[nCondomini];

		for (int l = 0; l < nCondomini; l++) {
			listaFotoCondominiDiUtente[l] = listaCondominiUtente[l]
					.getLinkFoto();

		}

		return listaFotoCondominiDiUtente;
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente ritorna un array contenente le stringhe relative al numero di post
	 *  da leggere nei condomini a cui e' iscritto l'utente. Questo metodo viene utilizzato per popolare l'Adapter che gestisce la lista dei condomini nel quale viene
	 * mostrato all'utente il numero di post da leggere.
	 * 
	 * @param chiaveDiSessione
	 */
	public static String[] getPostTotaliDaLeggere(String chiaveDiSessione) {
		condominiDiUtente(chiaveDiSessione);

		String[] datiStato = new String[nCondomini];

		for (int l = 0; l < nCondomini; l++) {
			Condominio c = listaCondominiUtente[l];
			// Builds the badge text, for example "Hai 3 post totali da leggere" when the server
			// sends "3". The value is used as the server sent it, with no numeric parsing.
			datiStato[l] = "Hai " + c.getPostTotaliDaLeggere()
					+ " post totali da leggere";

		}


		return datiStato;
	}


	//Di seguito una serie di metodi ciascuno dei quali e' specializzato per la restituire un'informazione specifica relativa al condominio
	//per il quale l'utente ha fatto richiesta delle informazioni
	
	/** Metodo che dato in ingresso il token di sessione dell'utente ritorna il numero di condomini di cui e' iscritto l'utente */
	public static int getNcondomini(String chiaveDiSessione) {
		// Issues a full request just to return the count. With a failed request it returns
		// whatever count an earlier call left.
		condominiDiUtente(chiaveDiSessione);

		return nCondomini;
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il nome del 
	 * condominio richiesto.
	 */
	public static String getNomeCondominio(String chiaveDiSessione,
			int numeroCondominio) {
		// Every per-building getter repeats the full request before reading. numeroCondominio must
		// lie in 0..nCondomini-1 of the fresh list, otherwise ArrayIndexOutOfBoundsException is
		// thrown. These getters also overwrite the matching static field as a side effect.
		condominiDiUtente(chiaveDiSessione);

		nomeCondominio = listaCondominiUtente[numeroCondominio]
				.getNomeCondominio();
		System.out.println("il nome prelevato E': " + nomeCondominio);
		return nomeCondominio;
	}

	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il CAP del 
	 * condominio richiesto.
	 */
	public static String getCAP(String chiaveDiSessione, int numeroCondominio) {
		// Same precondition as the other getters: a valid index into the list just fetched.
		condominiDiUtente(chiaveDiSessione);
		cap = listaCondominiUtente[numeroCondominio].getCAP();
		return cap;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna l'indirizzo del 
	 * condominio richiesto.
	 */

	public static String getIndirizzo(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		indirizzo = listaCondominiUtente[numeroCondominio].getIndirizzo();
		return indirizzo;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna l'eventuale luogo
	 * predefinito per le assemblee di condominio.
	 */
	public static String getLuogoPredefinitoAssemblee(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		luogoPredefinitoAssemblee = listaCondominiUtente[numeroCondominio]
				.getLuogoPredefinitoAssemblee();
		return luogoPredefinitoAssemblee;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il link relativo al regolamento
	 * condominiale.
	 */
	public static String getLinkRegolamento(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		linkRegolamento = listaCondominiUtente[numeroCondominio]
				.getLinkRegolamento();
		return linkRegolamento;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna la provincia dove
	 * e' collocato il condominio.
	 */
	public static String getProvincia(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		provincia = listaCondominiUtente[numeroCondominio].getProvincia();
		return provincia;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna l'identificativo del condominio.
	 */
	public static String getIdCondominio(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		idCondominio = listaCondominiUtente[numeroCondominio].getIdCondominio();
		return idCondominio;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il nome della nazione nel quale
	 * e' collocato il condominio richiesto.
	 */
	public static String getNazione(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		nazione = listaCondominiUtente[numeroCondominio].getNazione();
		return nazione;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna un valore indicante il fatto che 
	 * il condominio richiesto sia stato verificato da chi di dovere oppure no.
	 */
	public static String getVerificato(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		verificato = listaCondominiUtente[numeroCondominio].getVerificato();
		return verificato;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna una stringa contente la 
	 * descrizione del condominio richiesto.
	 */
	public static String getDescrizione(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		descrizione = listaCondominiUtente[numeroCondominio].getDescrizione();
		return descrizione;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il luogo nel quale
	 * e' collocato il condominio richiesto.
	 */
	public static String getLocalita(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		localita = listaCondominiUtente[numeroCondominio].getLocalita();
		return localita;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il link relativo alla foto
	 * del condominio richiesto.
	 */
	
	public static String getLinkFoto(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		linkFoto = listaCondominiUtente[numeroCondominio].getLinkFoto();
		return linkFoto;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna la longitudine relativa alla posizionedel 
	 * condiminio richiesto.
	 */
	
	public static double getLongitudine(String chiaveDiSessione,
			int numeroCondominio) {
		// Returns 0.0 when the server sent null coordinates, as set during parsing.
		condominiDiUtente(chiaveDiSessione);

		longitudine = listaCondominiUtente[numeroCondominio].getLongitudine();
		return longitudine;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna la latitudine relativa alla posizionedel 
	 * condiminio richiesto.
	 */
	
	public static double getLatitudine(String chiaveDiSessione,
			int numeroCondominio) {
		// Returns 0.0 when the server sent null coordinates, as set during parsing.
		condominiDiUtente(chiaveDiSessione);

		latitudine = listaCondominiUtente[numeroCondominio].getLatitudine();
		return latitudine;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna il numero di post da leggere
	 * del condominio richiesto.
	 */

	public static String getPostTotaliDaLeggere(String chiaveDiSessione,
			int numeroCondominio) {
		// This overload takes an index and returns the raw count string. The one-argument overload
		// returns the formatted badge texts for every building.
		condominiDiUtente(chiaveDiSessione);

		postTotaliDaLeggere = listaCondominiUtente[numeroCondominio]
				.getPostTotaliDaLeggere();

		return postTotaliDaLeggere;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna la data relativa alla scadenza
	 * dell'assicurazione relativa al condominio richiesto.
	 */

	public static String getScadenzaAssicurazione(String chiaveDiSessione,
			int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		scadenzaAssicurazione = listaCondominiUtente[numeroCondominio]
				.getScadenzaAssicurazione();

		return scadenzaAssicurazione;
	}
	
	/** Metodo che dato in ingresso il token di sessione dell'utente e l'indice relativo ad uno specifico condominio ritorna le 
	 * richieste di iscrizione pendenti relative al condominio richiesto.
	 */
	
	
	public static String getRichiesteIscrizionePendenti(
			String chiaveDiSessione, int numeroCondominio) {
		condominiDiUtente(chiaveDiSessione);

		richiesteIscrizionePendenti = listaCondominiUtente[numeroCondominio]
				.getRichiesteIscrizionePendenti();

		return richiesteIscrizionePendenti;
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The third argument is the display order, not the id. The menu shows Info (0),
		// Suggerimenti (1), Segnala Bug (2), Logout (3).
		menu.add(0, ModificaCondomini.LOGOUT_ID, 3, "Logout").setShortcut('1',
				'l');
		menu.add(0, ModificaCondomini.SUGGERIMENTI_ID, 1,
		"Suggerimenti").setShortcut('0', 's');
		menu.add(0, ModificaCondomini.BUG_ID, 2, "Segnala Bug")
		.setShortcut('1', 'b');
		menu.add(0, ModificaCondomini.INFO_ID, 0, "Info").setShortcut('1',
				'i');
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    
	    switch (item.getItemId()) {

	    case LOGOUT_ID:
	    	// Each editor is obtained separately from the same default preferences file. clear()
	    	// on an editor removes every key in that file once the editor is committed, not just
	    	// the one its name suggests.
	    	SharedPreferences.Editor salvaStatoLogin = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaStatoLogin.clear();
	    	salvaStatoLogin.commit();

	    	SharedPreferences.Editor salvaNome = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaNome.clear();

	    	SharedPreferences.Editor salvaCognome = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaCognome.clear();

	    	SharedPreferences.Editor salvaId = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaId.clear();

	    	SharedPreferences.Editor salvaidCondomino = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaidCondomino.clear();

	    	SharedPreferences.Editor salvaidAmministratore = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaidAmministratore.clear();

	    	SharedPreferences.Editor salvaidFornitore = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaidFornitore.clear();

	    	SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaChiaveDiSessione.clear();

	    	SharedPreferences.Editor salvaURLAvatar = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaURLAvatar.clear();

	    	SharedPreferences.Editor salvaIsAdmin = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaIsAdmin.clear();

	    	SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager
	    	.getDefaultSharedPreferences(this.getBaseContext())
	    	.edit();

	    	salvaNumeroCondominioCorrente.clear();

		// Nel caso sia attiva una sessione di login con Facebook la chiudo
		session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		} else {
			session = Session.openActiveSessionFromCache(this
					.getApplicationContext());
			if (session != null)
				session.closeAndClearTokenInformation();
		}
		
		// Se esiste una chiave di sessione segno l'utente come non loggato nelle SharedPreferences
		if (chiaveDiSessione != null) {
			SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager
			.getDefaultSharedPreferences(this.getBaseContext())
			.edit();

			// Inserisco lo stato di login nel gruppo delle chiavi ottenuto
			salvaStatoLogin1.putBoolean("Loggato", false);
			// Applico le modifiche così effettuate
			salvaStatoLogin1.commit();
		}

		// richiamo la schermata di login
		Intent loginReg = new Intent(ModificaCondomini.this, Login.class);
		startActivity(loginReg);

		return true;

	    case SUGGERIMENTI_ID:
	    	Intent areaSuggerimenti = new Intent(ModificaCondomini.this,
	    	Suggerimenti.class);
	    	startActivity(areaSuggerimenti);

	    	return true;

	    case BUG_ID:
	    	Intent segnalaBug = new Intent(ModificaCondomini.this,
	    	SegnalaBug.class);
	    	startActivity(segnalaBug);

	    	return true;

	    case INFO_ID:
		    Intent addIntent = new Intent(ModificaCondomini.this,Info.class);
		    startActivity(addIntent);
		    return true;
		    
		    
		    
		// The up/home button toggles the side drawer instead of navigating up.
		case android.R.id.home:
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				} else {
					mDrawerLayout.openDrawer(mDrawerList);
				}
			    return true;
	    }

	    // Ids not handled above go to the superclass, so other menu sources keep working.
	    return super.onOptionsItemSelected(item);

	}

	/**
	 * Forwards drawer clicks to selectItem by list position.
	 */
	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * Positions map to the entries of R.array.titoli in order. Adding, removing or reordering
	 * titles in that array requires changing these cases to match.
	 */
	private void selectItem(int position) {
		switch (position) {
		case 0:
			Intent i = new Intent(getApplicationContext(),MenuPrincipale.class);
			startActivity(i);
			break;

		case 1:
			Intent i1 = new Intent(getApplicationContext(),
					DettagliMieiCondomini.class);
			startActivity(i1);
			break;

		case 2:
			Intent welcomer = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(welcomer);
			break;

		case 3:
			Intent welcomer1 = new Intent(getApplicationContext(),
					RichiesteIntervento.class);
			startActivity(welcomer1);
			break;

		case 4:
			Intent i4 = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(i4);
			break;

		case 5:

			Intent i5 = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(i5);
			break;

		case 6:

			Intent i6 = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(i6);
			break;

		case 7:

			Intent i7 = new Intent(getApplicationContext(),
					RicercaCondominio.class);
			startActivity(i7);
			break;

		case 8:

			Intent i8 = new Intent(getApplicationContext(),
					RicercaFornitore.class);
			startActivity(i8);
			break;

		case 9:

			Intent i9 = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i9);
			break;

		case 10:

			Intent i10 = new Intent(getApplicationContext(), Condomande.class);
			startActivity(i10);
			break;

		case 11:

			Intent i11 = new Intent(getApplicationContext(),
					MenuContabilita.class);
			startActivity(i11);
			break;

		// Positions outside 0..11 do nothing apart from closing the drawer.
		default:
			break;

		}
		// Unchecks the tapped entry so no drawer item stays highlighted when the user returns.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator after state restoration, so the icon matches whether the
		// drawer was left open or closed.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps mTitle current so that closing the drawer restores the title set here, not the one
		// from onCreate.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle has to learn about configuration changes, such as rotation, to redraw its
		// indicator correctly.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
}
