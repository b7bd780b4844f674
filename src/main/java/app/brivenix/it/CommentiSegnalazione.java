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
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Commento;
import app.brivenix.liste.AdapterListaCommentiSegnalazioni;
import app.brivenix.utility.Alerts;
import app.brivenix.utility.GestioneCalendario;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.brivenix.it.R;
import com.facebook.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommentiSegnalazione extends SherlockActivity {

	//variabili d'appoggio
	EditText boxTesto;
	TextView txtIntestazione;
	/**
	 * These fields are static, so every instance of this activity shares them. Each new fetch
	 * overwrites the comments, the ids and the last server reply left by the previous one.
	 */
	static String testo;


	// Variabili globali (sparse)
	static int nCommenti;                             //numero di commenti ricevuti
	static AdapterListaCommentiSegnalazioni adapter;             // adapter della lista
	static Commento[] listaCommenti = new Commento[0];            // vettore di commenti
	static ListView list;                      //lista di commenti
	static Button pulsantePosta;
	static HttpClient androidClient;            //protocollo di connessione http

	static String idSegnalazione;
	static String idCondominio;

	//Prelevo i dati salvati
	static String chiaveDiSessione;

	// Dati della risposta ricevuta dal server
	static String  result;
	static String  id;
	static String  errore;
	static boolean commentoInviato;

	// Dati del commento ricevuto dal server prima di essere immessi nell'ARRAY
	static String  descrizioneC; 
	static String  clientC;
	static String  idUtenteC;
	static String  urlThumbC;
	static String  nomeUtenteC;
	static String  dataCommentoC;
	static String  idCommentoC;
	static String  urlAvatarC;

	static long numCondominioCorrente;

	// Variabili per l'implementazione della toolbar
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle ;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu ;

	// Elementi del menu
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3;
	private static final int INFO_ID = 4;
	static Session session;


	//oggetti che andranno a contenere i dati da visualizzare
	static String[] nomiCommentatori;
	static String[] avatarCommentatori;
	static String[] dataCommenti;
	static String[] testoCommenti;

	private ProgressDialog finestraDiCaricamento;

	//Creo l'oggetto androidClient dal codice contenuto in una classe apposita
	static{
		androidClient=RPC.getClient();
	}


	/**
	 * Override della classe onCreate(): legge la chiave di sessione salvata, recupera l'id del condominio
	 * corrente e della segnalazione, e prepara la lista dei commenti e la toolbar
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//LINEA PER UTILIZZO CODICE DI RETE NEL THREAD PRINCIPALE DELL'APPLICAZIONE
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		//LEGGO IL SESSION-ID SALVATO
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
		numCondominioCorrente=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
		// The stored long is narrowed to int before the lookup, which runs once, on a background
		// thread. If no condominium was saved, the default of 0 is passed.
		new Thread(new Runnable() {
			public void run() {
				idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione,(int)numCondominioCorrente);
			}
		}).start();

		Intent i = getIntent();                                          //devo leggere l'id della segnalazione
		// The report id travels in the "idPost" extra and is null if the caller did not set it. It
		// is sent as-is in every RPC below.
		idSegnalazione = i.getStringExtra("idPost");

		// imposto il layout e recupero gli elementi grafici
		setContentView(R.layout.commenti_commento);
		boxTesto=(EditText) findViewById(R.id.boxTesto);
		pulsantePosta = (Button) findViewById(R.id.btPosta);
		pulsantePosta.setOnClickListener(mPostaListener);
		//Recupero il riferimento alla ListView
		list = (ListView)findViewById(R.id.listaCommenti);
		//Preparo il registrazione del menu di eliminazione a content menu
		registerForContextMenu(list);
		//inizializzazione della toolbar
		mTitle = mDrawerTitle = getTitle();
		// Preparo la struttura di supporto per la toolbar
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// toggle dell'Action bar
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, 
				R.string.drawer_open, 
				R.string.drawer_close) { 
		@Override
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);
			supportInvalidateOptionsMenu();
		}
		@Override
		public void onDrawerOpened(View drawerView) {
			getSupportActionBar().setTitle(mDrawerTitle);
			supportInvalidateOptionsMenu();
		}
		};

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}
	@Override
	public void onStart(){
		super.onStart();
		// Data is reloaded every time the activity becomes visible, not only on creation, so
		// returning from another screen refreshes the list.
		new InvocazioneAsincrona().execute();
	}

	/**
	 * Implementa l'azione del bottone posta di cambiare forma quando
	 * premuto e di riportare al click dell'utente il testo del 
	 * commento nel thread
	 */
	View.OnClickListener mPostaListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			//cambio il colore del bottoncino quando commento
			pulsantePosta.setBackgroundResource(R.drawable.bottone_verde_cliccato);
			testo= boxTesto.getText().toString();
			// The comment is sent first, so the fetch that follows already includes it. aggiorna()
			// then fetches again and rebuilds the adapter from the new listaCommenti. The calls
			// run on a background thread and the view work is posted to the UI thread.
			new Thread(new Runnable() {
				public void run() {
					aggiungiPost(idSegnalazione,testo);
					//azzero la finestra del testo e rifaccio un get dei commenti
					getCommentiSegnalazione(idSegnalazione);
					runOnUiThread(new Runnable() {
						public void run() {
							boxTesto.setText( "" );
						}
					});
					//REFRESH
					aggiorna();
					runOnUiThread(new Runnable() {
						public void run() {
							scrollaListaAllaFine();
							if (commentoInviato) {
								Alerts.CommentoAggiunto(CommentiSegnalazione.this);
							}
						}
					});
				}
			}).start();
		}
	};

	/**
	 * Reimposta lo sfondo del bottone commenta
	 */
	@Override
	public void onPause(){
		super.onPause();
		// Restores the button's normal look, which the click listener changed to the pressed look.
		pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
	}

	/**
	 * Ridefinisce il menu di eliminazione dei commenti
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.commento_menu, menu);
	}

	/**
	 * ridefinizione della funzione ContextItemSelected di Menu
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {     //ridefinisco la funzione ContextItemSelected di Menu
		boolean result = true;                                
		AdapterView.AdapterContextMenuInfo info= (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();            //ricavo l'item di menu che e' stato selezionato
		switch (item.getItemId()) {                                //a seconda dell'elemento di menu che ho selezionato
			case R.id.eliminaCommento: {                    
				final String idCommentoSel;
				// The id array is built from the same listaCommenti, in the same order, as the
				// adapter rows. That alignment is what lets info.position pick the right comment,
				// so both must come from the same fetch.
				String[] listaIdCommenti=getIdCommenti();
				idCommentoSel=listaIdCommenti[info.position];
				// The calls run on a background thread; the view work is posted to the UI thread,
				// and the confirmation comes after the reloaded list.
				new Thread(new Runnable() {
					public void run() {
						//cancello il commento
						errore=null;
						eliminaCommento(idCommentoSel);
						// The deletion is confirmed only when the reply parsed and the server reports no
						// error.
						final boolean eliminato = "null".equals(errore);
						runOnUiThread(new Runnable() {
							public void run() {
								//refresh dell'adapter
								adapter.notifyDataSetChanged();
							}
						});
						// The adapter is recreated from a fresh fetch so the deleted comment
						// disappears and positions line up again with getIdCommenti().
						aggiorna();
						runOnUiThread(new Runnable() {
							public void run() {
								if (eliminato) {
									Alerts.CommentoEliminato(CommentiSegnalazione.this);
								}
							}
						});
					}
				}).start();
				break;
			}    
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Funzione per far scrollare la lista fino alla fine
	 */
	private void scrollaListaAllaFine(){
		// This is posted to the list so the selection is applied after the new adapter has been
		// laid out. With an empty adapter the index passed is -1.
		list.post(new Runnable() {

			@Override
			public void run() {
				// Select the last row so it will scroll into view...
				list.setSelection(adapter.getCount() - 1);
			}
		});
	}

	/**
	 * Funzione per aggiornare i commenti. Richiede i commenti al server, inizializza l'oggetto Adapter, 
	 * fa scrollare la lista mostrando l'ultimo elemento della lista.
	 */
	public void aggiorna(){
		// This refetches and rebuilds all four column arrays and a new adapter. They must stay
		// parallel, index for index, with listaCommenti. The fetch runs on the calling thread,
		// the rest on the UI thread.
		getCommentiSegnalazione(idSegnalazione);
		runOnUiThread(new Runnable() {
			public void run() {
				nomiCommentatori= getAutoriCommenti();
				avatarCommentatori= getAvatarCommentatori();
				testoCommenti=getTestoCommenti();
				dataCommenti=getDateCommenti();
				//Creo l'adapter
				adapter = new AdapterListaCommentiSegnalazioni(CommentiSegnalazione.this, nomiCommentatori, dataCommenti, avatarCommentatori, testoCommenti);
				list.setAdapter(adapter); 
				//scrollo verso la fine della lista
				scrollaListaAllaFine();
			}
		});
	}

	/**
	 * elimina il commento selezionato
	 * @param idCommentoSel id del commento da eliminare
	 */
	public void eliminaCommento(String idCommentoSel){ 
		try{
			JSONArray parametri= new JSONArray();
			// The parameter order is session key, then comment id. The server reads the parameters
			// by position.
			parametri.put (chiaveDiSessione);
			parametri.put (idCommentoSel);
			System.out.println("\n CHIAMO delCommentoSegnalazione");     
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method","delCommentoSegnalazione");	   
			chiamataJson.put("params",parametri);
			chiamataJson.put("id",1);
			try { 
				// This is a JSON-RPC-style call built from a method name, a params array and a
				// fixed id of 1, then wrapped into a POST by RPC.
				HttpPost richiestaListaSegnalazioni=RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" +chiamataJson.optString("method")); 
				//Eseguo la richiesta
				HttpResponse response =androidClient.execute(richiestaListaSegnalazioni);
				//catturo la risposta del server
				HttpEntity entity = response.getEntity();	
				InputStream is = entity.getContent(); 
				//recupero lo stato della comunicazione col server	
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione delCommentoSegnalazione e' "+status+" codice di stato " +status_code);  
				/*
				 * recupero la risposta del server
				 */
				if (response != null) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = "";
					StringBuilder sb = new StringBuilder();
					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta di eliminazione commento \ufffd " +rispostaRichiestaEseguita.toString()); 
						result=rispostaRichiestaEseguita.getString("result"); 
						/*
						 * recupero id, errore e risultato dalla risposta
						 */
						JSONObject obj = new JSONObject(sb.toString());
						id=obj.getString("id");
						errore=obj.getString("error");
						result=obj.getString("result");
						System.out.println("L'id di stato prelevato e':" +"\n");
						// The caller shows the deletion alert only if the reply parsed and had
						// "id", "error" and "result", which is when errore is set. Any JSON
						// failure is caught by the outer Throwable handler and only logged.
					}                  
					catch (IOException e) {
						e.printStackTrace();
					}
					finally {
						try {
							is.close();
						} 
						catch (IOException e) {e.printStackTrace();}                 
					}    
				}
			}
			catch (ClientProtocolException e) {e.printStackTrace();}
			catch(IOException e) {e.printStackTrace();}
		}
		catch (Throwable t) {
			System.out.println("Errore eliminazione commento");
			t.printStackTrace(); 
		} 
	}

	/**
	 * Aggiunge un commento della segnalazione al sistema, il send all'RPC
	 * @param idSegnalazione id della segnalazione da commentare
	 * @param testo testo del commento
	 */
	public static void aggiungiPost(String idSegnalazione, String testo){
		commentoInviato = false;
		try{	
			//Preparo l'array dei parametri
			JSONArray parametri= new JSONArray();
			// The server expects the parameters by position: session key, report id, then comment
			// text.
			parametri.put (chiaveDiSessione);
			parametri.put (idSegnalazione);
			parametri.put (testo);
			System.out.println("\n CHIAMO addCommentoSegnalazione");         	  		 
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method","addCommentoSegnalazione");							//gli aggiungo il nome del metodo da invocare
			chiamataJson.put("params",parametri);											//gli aggiungo l'array con i parametri alla chiamata RPC
			chiamataJson.put("id",1);
			try {
				HttpPost richiestaListaSegnalazioni=RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" +chiamataJson.optString("method")); 
				//Eseguo la richiesta
				HttpResponse response =androidClient.execute(richiestaListaSegnalazioni);
				//catturo la risposta del server
				HttpEntity entity = response.getEntity();	
				InputStream is = entity.getContent(); 
				//recupero lo stato della comunicazione col server	
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione addCommentoSegnalazione e' "+status+" codice di stato " +status_code);

				//finisco col cattturare la risposta del server, ma in questo caso non mi serve a molto
				if (response != null) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = "";
					StringBuilder sb = new StringBuilder();
					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta di creazione del post \ufffd " +rispostaRichiestaEseguita.toString()); 
						result=rispostaRichiestaEseguita.getString("result"); 
						/*
						 * recupero id, errore e risultato dalla risposta
						 */
						JSONObject obj = new JSONObject(sb.toString());
						id=obj.getString("id");
						errore=obj.getString("error");
						result=obj.getString("result");
						commentoInviato = obj.isNull("error");
						//finito commento, reset del bottone (sul thread UI)
						pulsantePosta.post(new Runnable() {
							public void run() {
								pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
							}
						});
					}                  
					catch (IOException e) {
						e.printStackTrace();
					}
					finally {
						try {
							is.close();
						} 
						catch (IOException e) {e.printStackTrace();}                 
					}    
				}
			}
			catch (ClientProtocolException e) {e.printStackTrace();}
			catch(IOException e) {e.printStackTrace();}
		}
		catch (Throwable t) {
			System.out.println("Errore creazione post");
			t.printStackTrace(); 
		} 
	}

	/**
	 * Recupera dal server il vettore json dei commenti della segnalazione,
	 * poi si creano i singoli oggetti Commento e li si inserisce nel vettore listaCommenti
	 * @param idSegnalazione id della segnalazione di cui leggere i commenti
	 */
	public static void getCommentiSegnalazione(String idSegnalazione){
		try{
			//Preparo l'array dei parametri
			JSONArray parametri= new JSONArray();
			// The parameters are positional: session key, report id, an empty third value, and
			// "99" as the maximum number of comments requested.
			parametri.put (chiaveDiSessione);
			parametri.put (idSegnalazione);
			parametri.put ("");
			parametri.put ("99");							// numero massimo di commenti richiesti
			System.out.println("\n CHIAMO getCommentiSegnalazione");         	  		 
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method","getCommentiSegnalazione");							//gli aggiungo il nome del metodo da invocare
			chiamataJson.put("params",parametri);											//gli aggiungo l'array con i parametri alla chiamata RPC
			chiamataJson.put("id",1);
			try { 
				HttpPost richiestaListaSegnalazioni=RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" +chiamataJson.optString("method")); 
				//Eseguo la richiesta
				HttpResponse response =androidClient.execute(richiestaListaSegnalazioni);
				//catturo la risposta del server
				HttpEntity entity = response.getEntity();	
				InputStream is = entity.getContent(); 
				//recupero lo stato della comunicazione col server	
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione getCommentiSegnalazione e' "+status+" codice di stato " +status_code);
				/*
				 * recupero l'array dei commenti dal server
				 */
				if (response != null) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = "";
					StringBuilder sb = new StringBuilder();
					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta dei commenti del post \ufffd " +rispostaRichiestaEseguita.toString()); 
						result=rispostaRichiestaEseguita.getString("result"); 

						/*
						 * recupero id, errore e risultato dalla risposta
						 */
						JSONObject obj = new JSONObject(sb.toString());
						id=obj.getString("id");
						errore=obj.getString("error");

						// This local shadows the static field result. Here "result" must be an
						// object holding nCommenti and commentiSegnalazione.
						JSONObject result=obj.getJSONObject("result");
						nCommenti=result.getInt("nCommenti");							//recupero il numero di commenti ricevuti dal server

						JSONArray commenti=result.getJSONArray("commentiSegnalazione");		//creo un jsArray che contiene i commenti ricevuti

						// The array is sized by the server's nCommenti, not by the length of
						// commentiSegnalazione. If the JSON array is shorter, get(j) throws and is
						// caught below, leaving the remaining slots null.
						listaCommenti=new Commento[nCommenti];            // instanzio l'array dei commenti ricevuti

						for (int j=0; j<nCommenti; j++) {
							// Each entry is read into the static C fields and then into a
							// Commento. A missing key throws and stops the loop at that entry.
							JSONObject post =(JSONObject) commenti.get(j);	//con questa funzione si recupera il j-esimo oggetto dal jsArray

							// recupero commento per commento
							descrizioneC			=post.getString("descrizione");
							clientC					=post.getString("client");
							idUtenteC				=post.getString("idUtente");
							urlThumbC				=post.getString("urlThumb");
							nomeUtenteC				=post.getString("nomeUtente");
							dataCommentoC			=post.getString("dataCommento");
							idCommentoC				=post.getString("idCommento");
							urlAvatarC				=post.getString("urlAvatar");

							//creo l'oggetto di tipo Commento con i dati parsati
							Commento c = new Commento(descrizioneC,clientC,  idUtenteC, urlThumbC, nomeUtenteC, dataCommentoC, idCommentoC, urlAvatarC);
							//inserisco l'oggetto commento nell'array di commenti
							listaCommenti[j]=c;

						} 
					}                  
					catch (IOException e) {e.printStackTrace();}
					finally {
						try {is.close();} 
						catch (IOException e) {e.printStackTrace();}                 
					}
				}
			}
			catch (ClientProtocolException e) {e.printStackTrace();}
			catch(IOException e) {e.printStackTrace();}
		}
		catch (Throwable t) {
			System.out.println("Errore richiesta commenti");
			t.printStackTrace();
		}	
	}

	/**
	 * listaCommenti starts out empty, so this returns an empty array until getCommentiSegnalazione
	 * has filled it.
	 */
	public static String[] getIdCommenti(){
		//Associo ad ogni casella del vettore l'id del commento alla posizione corrispondente
		String[] listaIdCommenti = new String[listaCommenti.length]; 										// inizializzo l'array degli id
		for(int i = 0; i<listaCommenti.length; i++){
			Commento ctmp = listaCommenti[i];
			try{
				listaIdCommenti[i]= ctmp.getIdCommento();
			}
			catch (NullPointerException e){
				// A null slot, left by a fetch that stopped early, becomes "" so the array keeps
				// one entry per position.
				listaIdCommenti[i] = ""; //se ricevo null, imposta la stringa a vuota
			}
		}
		return listaIdCommenti;		
	}

	/**
	 * recupera gli autori di una lista di commenti
	 */
	public static String[] getAutoriCommenti(){
		//inizializzo l'array
		String[] listaNomiCommentatori= new String[listaCommenti.length];
		//Associo ad ogni casella del vettore il nome del commentatore alla posizione corrispondente
		for(int i = 0; i<listaCommenti.length; i++){
			// Null slots throw on the getter call and are mapped to "" below, so the result always
			// has listaCommenti.length entries.
			Commento ctmp = listaCommenti[i];
			try{
				listaNomiCommentatori[i]= ctmp.getNomeUtente();
			}
			catch (NullPointerException e){
				//nel caso di autore nullo, imposta la stringa a vuota
				listaNomiCommentatori[i]="";
			}
		}
		return listaNomiCommentatori;		
	}

	/**
	 * recupera l'avatar relativo all'autore del commento
	 */
	public static String[] getAvatarCommentatori(){
		//inizializzo l'array
		String[] listaAvatarCommentatori= new String[listaCommenti.length];
		//Associo ad ogni casella del vettore l'avatar del commentatore alla posizione corrispondente
		for(int i = 0; i<listaCommenti.length; i++){
			// The same null-slot rule applies as for the names: a missing comment yields "".
			Commento ctmp = listaCommenti[i];
			try{
				listaAvatarCommentatori[i]= ctmp.geUrlAvatar();
			}
			catch (NullPointerException e){
				//nel caso di commento nullo, imposta la stringa a vuota
				listaAvatarCommentatori[i]="";
			}
		}
		return listaAvatarCommentatori;		
	}

	/**
	 * recupera la data del post nel dato contenuto nell'array procedendo 
	 * a formattare correttamente la data in una stringa
	 */
	public static String[] getDateCommenti(){
		//inizializzo un array
		String[] listaDateCommenti= new String[listaCommenti.length];
		//Associo ad ogni casella del vettore la data del commento alla posizione corrispondente
		for(int i = 0; i<listaCommenti.length; i++){
			Commento ctmp = listaCommenti[i];
			// The date received from the server is parsed into a Date and then formatted again for
			// display. Only a NullPointerException falls back to ""; other failures from
			// GestioneCalendario are not caught here.
			GestioneCalendario g=new GestioneCalendario();
			try{
				String temp = ctmp.getDataCommento(); 
				//converto la data json (type String) in un tipo Date
				Date temp2= g.fromReceivedJsonStringToDate(temp);
				//converto la data in una stringa in un formato standard
				listaDateCommenti[i] = g.fromDateToString(temp2);
			}
			catch (NullPointerException e){
				//nel caso di dato nullo, imposta la data a stringa vuota
				listaDateCommenti[i]="";
			}
		}
		return listaDateCommenti;
	}

	/**
	 * recupera il testo di un commento all'interno dell'array che 
	 * contiene tutte le info dei commenti
	 * @return una lista dei dati estratti dai commenti
	 */
	public static String[] getTestoCommenti(){
		//inizializzo un array
		String[] listaTestiCommenti= new String[listaCommenti.length];
		//costruisco la lista dei testi dei commenti
		for(int i = 0; i<listaCommenti.length; i++){
			// A null slot yields "" so the text column stays the same length as the others.
			Commento ctmp = listaCommenti[i];
			try{
				listaTestiCommenti[i]= ctmp.getDescrizione(); 
			}
			catch (NullPointerException e){
				//nel caso di commento nullo, imposta la stringa a vuota
				listaTestiCommenti[i] = "";
			}	
		}
		return listaTestiCommenti;		
	}


	/**
	 * Con i commenti della segnalazione gia' recuperati dal server, 
	 * crea dunque un oggetto Adapter e
	 * costruisce la lista tra i dati.
	 */
	public void inizializzaDati(){
		// This is the first load. It does what aggiorna() does except the fetch, which the
		// background task has already run, and also sets up the list's focus and row-click behaviour.
		nomiCommentatori= getAutoriCommenti();
		avatarCommentatori= getAvatarCommentatori();
		testoCommenti=getTestoCommenti();
		dataCommenti=getDateCommenti();
		//Creo l'adapter
		adapter = new AdapterListaCommentiSegnalazioni(this, nomiCommentatori, dataCommenti, avatarCommentatori, testoCommenti);
		list.setAdapter(adapter); 
		// This lets row clicks and long-press context menus reach the ListView instead of any
		// focusable child views.
		list.setItemsCanFocus(false);
		//scrollo verso la fine della lista
		scrollaListaAllaFine();
		//Associo il listener alla ListView
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * Ogni volta che clicca su un membro della lista, aggiorna
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking any row only reloads the comments from the server, on a background
				// thread.
				new Thread(new Runnable() {
					public void run() {
						aggiorna();
					}
				}).start();
			}
		});
	}

	/**
	 * Ridefinizione della funzione onCreateoptionMenu, aggiungendo gli item del menu di logout, suggerimenti, segnala bug, info  
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// These ids (1 to 4) must not collide with android.R.id.home, which is handled in the same
		// switch.
		menu.add(0,LOGOUT_ID,0,"Logout").setShortcut('1','l');
		menu.add(0,SUGGERIMENTI_ID,0,"Suggerimenti").setShortcut('0','s');
		menu.add(0,BUG_ID,0,"Segnala Bug").setShortcut('1','b');
		menu.add(0,INFO_ID,0,"Info").setShortcut('1','i');
		return true;
	}

	/**
	 * Ridefinizione della funzione OptionsItemSelected. Gestisce le seguenti richieste:
	 * logout, suggerimenti, segnalabug, info 
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case SUGGERIMENTI_ID:
				Intent areaSuggerimenti = new Intent(this,Suggerimenti.class);
				startActivity(areaSuggerimenti);
				break;
			case BUG_ID:
				Intent segnalaBug = new Intent(this,SegnalaBug.class);
				startActivity(segnalaBug);
				break;
			case INFO_ID:        
				Intent addIntent = new Intent(this,Info.class);
				startActivity(addIntent);
				break;
			case LOGOUT_ID:
				// All these editors come from the same default preferences file.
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

				SharedPreferences.Editor salvaNumeroCondominioCorrente= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaNumeroCondominioCorrente.clear(); //elimino il numero del condominio

				// The Facebook session is closed whether it is still active or only cached, so the
				// token is cleared in both cases.
				session = Session.getActiveSession();
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
				else {
					// provo ad aprire la sessione dalla cache per chiuderla
					session = Session.openActiveSessionFromCache(getApplicationContext());
					if (session != null){
						session.closeAndClearTokenInformation();
					}
				}
				// "Loggato" is written and committed after the clears, so it is the value the
				// preferences hold once logout finishes.
				if (chiaveDiSessione != null){
					SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
					// disattivo la variabile Loggato salvata nelle sharedpreferences
					salvaStatoLogin1.putBoolean("Loggato", false);
					// e la salvo
					salvaStatoLogin1.commit();
				}
				
				// The login screen is started on top. This activity is not finished here.
				Intent loginReg = new Intent(this,Login.class);
				startActivity(loginReg);
				break;
			case android.R.id.home:
				// The home button toggles the drawer instead of navigating up.
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				} else {
					mDrawerLayout.openDrawer(mDrawerList);
				}
				break;
			default:
				result = super.onOptionsItemSelected(item);     
		}
		return result;
	}



	//---------------------------------------//


	//SECONDA PARTE DELLA DEFINIZIONE DELLA TOOLBAR

	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			selectItem(position);
		}
	}
	private void selectItem(int position) {
		// These positions must follow the order of R.array.titoli, which fills the drawer.
		// Reordering that array without this switch opens the wrong screen.
		switch (position){
			case 0:
				Intent i= new Intent(getApplicationContext(),MenuPrincipale.class);
				startActivity(i);
				break;
			case 1: 
				//visualizza condominio
				i= new Intent(getApplicationContext(),DettagliMieiCondomini.class);
				startActivity(i);
				break;
			case 2:
				//Bacheca
				i= new Intent(getApplicationContext(),Bacheca.class);
				startActivity(i);
				break;
			case 3:
				//Richieste di intervento
				i= new Intent(getApplicationContext(),RichiesteIntervento.class);
				startActivity(i);
				break;
			case 4:
				//Avvisi
				i= new Intent(getApplicationContext(),Avvisi.class);
				startActivity(i);
				break;
			case 5:
				//Assemblee
				i= new Intent(getApplicationContext(),Assemblee.class);
				startActivity(i);
				break;
			case 6:
				//CreaCondominio
				i= new Intent(getApplicationContext(),CreaCondominio.class);
				startActivity(i);
				break;
			case 7:
				//Ricerca Condominio
				i= new Intent(getApplicationContext(),RicercaCondominio.class);
				startActivity(i);
				break;
			case 8:
				//Ricerca Fornitori
				i= new Intent(getApplicationContext(),RicercaFornitore.class);
				startActivity(i);
				break;
			case 9:
				//Documenti
				i= new Intent(getApplicationContext(),Documenti.class);
				startActivity(i);
				break;
			case 10:
				//Condomande
				i= new Intent(getApplicationContext(),Condomande.class);
				startActivity(i);
				break;
			case 11:
				//Contabilita
				i= new Intent(getApplicationContext(),MenuContabilita.class);
				startActivity(i);
				break;
			default		:{
				break;
			}
		}
		// Whatever was chosen, the row is unchecked and the drawer closed. Out-of-range positions
		// only do this.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * inizializza un asynctask che chiama la funzione inizializzaDati sul thread UI;
	 * durante l'esecuzione mostra un dialogo di caricamento
	 */
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void>{									
		//prima dell'esecuzione creo un dialog di caricamento
		@Override
		protected void onPreExecute() {
			// The dialog is created here on the UI thread, before the background step begins.
			finestraDiCaricamento = new ProgressDialog(CommentiSegnalazione.this);																	
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}										
		//cosa faccio in background
		@Override
		protected Void doInBackground(String... id) {
			try {
				getCommentiSegnalazione(idSegnalazione);
				//run on ui thread perche' la lista va impostata sull'UI
				runOnUiThread(new Runnable() {
					public void run() {

						//imposto i vari parametri e la lista, tutte operazioni da eseguire in UI
						inizializzaDati();				
					}
				});
			}
			catch (Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {															
			// By the time this runs, inizializzaDati has completed on the same thread, because it
			// was posted first.
			finestraDiCaricamento.dismiss();
		}
	}

	/**
	 * Sincronizza lo stato dell'ActionBarDrawerToggle della toolbar
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// This aligns the drawer icon with the drawer's real open or closed state once the view
		// state has been restored.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Ridefinizione del metodo setTitle
	 */
	@Override
	public void setTitle(CharSequence title) {
		// The title is stored so the drawer toggle can restore it when the drawer closes.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	// Called whenever we call invalidateOptionsMenu()
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {    
		return super.onPrepareOptionsMenu(menu);
	}
	// FINE TOOLBAR
}
