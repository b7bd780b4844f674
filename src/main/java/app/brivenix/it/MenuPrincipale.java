/*
 * Drives the main screen: a navigation drawer, shortcut buttons, the user's avatar and name, the
 * selected condominium, and a list of that condominium's board posts. onCreate wires the views and
 * reads the session key and condominium number from the default shared preferences. onStart starts
 * a background task that downloads the avatar. onResume reloads the name and condominium, then
 * starts a second task that resolves the condominium id and calls elencoPostBacheca off the UI
 * thread; its onPostExecute calls inizializzaDatiBacheca, which fills the list from the static
 * arrays the parser left behind. Tapping a post copies that post's data into an Intent for
 * DettagliPostBacheca. Parsed board data lives in static fields, so every instance and every
 * static getter sees whatever the most recent parse wrote.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Allegato;
import app.brivenix.it.entita.Commento;
import app.brivenix.it.entita.Opzione;
import app.brivenix.it.entita.PostBacheca;
import app.brivenix.it.entita.Sondaggio;
import app.brivenix.it.entita.Voto;
import app.brivenix.liste.AdapterListaPostBacheca;
import app.brivenix.utility.GestioneCalendario;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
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

/**
 * Most fields below are static, so they outlive a single instance and are overwritten wholesale by
 * each refresh of the board.
 */
public class MenuPrincipale extends SherlockFragmentActivity {
	/**
	 * Session key read from the "sessionkeySalv" preference, with an empty default; it is sent as
	 * the first RPC parameter and used to resolve the condominium name and id.
	 */
	static String chiaveDiSessione;
	/**
	 * Index of the selected condominium, read from "numCondominioCorrenteSalv" with default 0; it
	 * is narrowed to int whenever it is passed to DettagliMieiCondomini.
	 */
	static long numCondominioCorrente;
	/**
	 * Written by the board task just before elencoPostBacheca runs, and sent as the second RPC
	 * parameter.
	 */
	static String idCondominio;
	static String nomeCondominio;
	/**
	 * Name resolved in onResume and handed to the administrator menu as an extra.
	 */
	String condominioCorrente;

	// Identificativi delle voci del menu opzioni
	// Le costanti devono avere un valore intero e distinto
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3;
	private static final int INFO_ID = 4;
	/**
	 * These ids are matched in onOptionsItemSelected alongside android.R.id.home and R.id.Social,
	 * so each must stay distinct from those cases.
	 */
	private static final int AMMINISTRATORE_ID = 5;

	// Dati del condomino
	TextView txtNomeUtente;
	TextView txtIntestazione;
	String nome;
	/**
	 * Avatar file name appended to the avatar base URL in inizializzaDati; both onStart and
	 * onResume reload it from "linkAvatarSalv".
	 */
	String urlAvatar;	
	TextView txtCondominio;
	/**
	 * Looked up with the same view id as the ImageButton profilo in onCreate; ImageButton extends
	 * ImageView, so both casts refer to one view.
	 */
	ImageView imProfilo;

	// DrawerLayout

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Links the action bar home icon to the drawer; it needs syncState in onPostCreate and
	 * configuration changes forwarded to keep its icon state right.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * mDrawerTitle is shown while the drawer is open and mTitle while it is closed; both start as
	 * the activity title.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * Drawer labels from the titoli array resource; each label's position is the case number in
	 * selectItem, so the array and the switch must be reordered together.
	 */
	private String[] titolimenu;
	
	/**
	 * Filled only after the board has loaded; the adapter is rebuilt on each refresh.
	 */
	ListView list;
	AdapterListaPostBacheca adapter;
	
	private ProgressDialog finestraDiCaricamento;

	ImageButton pulsanteCondominio;
	ImageButton pulsanteRichiestaIntervento;

	/**
	 * Kept static and touched only by the logout branch.
	 */
	static Session session;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Codice necessario per evitare problemi sulla connessione, di fatto
		// una o si eseguono dei thread o si utilizza quelli che lo sconsigliano
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// permitAll switches off every thread-policy check for this thread, so network or disk
		// work done on the UI thread is not flagged. On Android a network call on the main thread
		// would otherwise throw NetworkOnMainThreadException. This line must run before any such
		// call, including those reached from onResume.
		StrictMode.setThreadPolicy(policy);
		// Fine codice necessario ad evitare malfunzionamenti

		setContentView(R.layout.menu_principale);
		// Assegno all'immagine l'id
		imProfilo = (ImageView) findViewById(R.id.imProfilo);

		// DrawerMenu
		mTitle = mDrawerTitle = getTitle();
		// The drawer list shows these labels one per row through drawer_list_item.
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// The shadow is drawn along the start edge, which matches the side the drawer opens from.
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));

		mDrawerList
				.setOnItemClickListener(new DrawerItemClickListener());

		// The overrides swap the title and invalidate the options menu on each open and close, so
		// onPrepareOptionsMenu runs again for the new drawer state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}
			
		};


		// With these flags the app icon sends android.R.id.home to onOptionsItemSelected, where
		// the drawer is opened or closed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Registering the toggle as the drawer listener is what makes its onDrawerOpened and
		// onDrawerClosed overrides fire.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		//Preleviamo ora i dati sul condominio corrente
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext()).getString("sessionkeySalv", "");
		// onResume reads both values again, so these first reads only matter for code that runs
		// between onCreate and onResume.
		numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext()).getLong("numCondominioCorrenteSalv", 0);

		
		// Same view as imProfilo; the click listener opens the user profile, while the avatar
		// bitmap is set on it by inizializzaDati.
		ImageButton profilo = (ImageButton) findViewById(R.id.imProfilo);
		profilo.setOnClickListener(mProfiloListener);
		pulsanteCondominio = (ImageButton) findViewById(R.id.btCondominio);
		// Listener bottone
		pulsanteCondominio.setOnClickListener(mSchedaCondominioAttule);

		pulsanteRichiestaIntervento = (ImageButton) findViewById(R.id.btRichiestaIntervento);
		// Listener bottone
		pulsanteRichiestaIntervento.setOnClickListener(mRichiestaInterventoListener);	
		
		// Only located here; the adapter and click listener are attached later by
		// inizializzaDatiBacheca on the UI thread.
		list=(ListView)findViewById(R.id.listaCommenti);		

	}

	@Override
	public void onStart() {
		super.onStart();
		// The avatar is loaded off the UI thread, from the link saved at login.
		urlAvatar = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext()).getString("linkAvatarSalv", "");
		// A fresh task is created on every start because an AsyncTask instance can be executed
		// only once.
		InvocazioneAsincrona esegui = new InvocazioneAsincrona();
		esegui.execute();
	}

	@Override
	public void onPause() {		
		// Nothing is cancelled here, so the tasks started in onStart and onResume keep running
		// while the activity is paused.
		super.onPause();
	}

	// AsyncTask ChiamataAsincrona
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
		}

		/**
		 * Runs the avatar download on a worker thread; the return value is not used.
		 */
		protected Void doInBackground(String... strings) {
			inizializzaDati();
			return null;
		}

		/**
		 * Empty because inizializzaDati already posts the bitmap to the UI thread itself through
		 * runOnUiThread.
		 */
		protected void onPostExecute(Void params) {
		}

	}
	
	// AsyncTask ChiamataAsincrona
	private class InvocazioneAsincronaBacheca extends AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
		}

		protected Void doInBackground(String... strings) {
			// idCondominio must be set before elencoPostBacheca, which reads it as the second
			// RPC parameter.
			idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);
			// Runs on the worker thread and replaces the static board fields that the getters read
			// later.
			elencoPostBacheca();
			return null;
		}

		/**
		 * Runs on the UI thread, so the ListView can be touched here; it runs even when parsing
		 * failed, and then the getters read whatever state the static fields were left in.
		 */
		protected void onPostExecute(Void result) {
			inizializzaDatiBacheca();
		}

	}
	

	// Funzione per l'inizializzazione dei dati dell'activity
	public void inizializzaDati() {

		// Stays null unless the URL below can be built.
		URL myFileUrl = null;

		// Se non riesco a prendere il link non setto l'immagine e stampo
		// l'eccezione
		if (urlAvatar != null) {

			try {
				// The saved value is appended as the last path segment of the avatar base URL.
				myFileUrl = new URL("http://ws.portale.example/avatar/" + urlAvatar);
			} catch (MalformedURLException e) {
				System.out.println("Indirizzo Immagine Avatar Errato");
				e.printStackTrace();
			}

			try {
				// Connecting and reading block the caller, so this method relies on being called
				// from doInBackground.
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// BitmapFactory returns null when the stream cannot be decoded, and that null is
				// passed straight to the view.
				final Bitmap immagineProfilo = BitmapFactory.decodeStream(is);
				// L'immagine va impostata sul thread dell'interfaccia
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imProfilo.setImageBitmap(immagineProfilo);
					}
				});

			} catch (IOException e) {

				// A network or read failure is only printed, and the profile image keeps its
				// previous content.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Every getter builds an array sized nPostBacheca in the order of listaPostBacheca, so the
	 * same index in each array describes the same post.
	 */
	public void inizializzaDatiBacheca() {		
		//Inizializzazione lista
		final String[] datiAutore = getListaNomiUtenti();
		final String[] datiTitolo = getTitoliPost();
		final String[] datiDate = getDatiData();

		final String[] linkImmagini = getLinkImmaginiProfilo();
		final String[] datiNumeroCommenti = getNCommentiPost();
		final String[] datiNumeroAllegati = getNAllegatiPost();
		final String[] datiIdPost = getIdPost();
		final String[] datiTesto = getContenutiPost();
		// Captures the array the adapter is built from, so clicks can detect a later refresh that
		// swapped the static reference.
		final PostBacheca[] listaMostrata = listaPostBacheca;
		
		// The adapter gets five of the arrays; the rest are kept in the closure for the click
		// handler.
		adapter=new AdapterListaPostBacheca(this,datiAutore, datiTitolo, datiDate, linkImmagini, datiNumeroCommenti);        
		list.setAdapter(adapter);
		
		//Codice per il passaggio dei dati alla nuova activity e generazione intent
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, final View view,
		            int position, long id) {
		        	// If a newer load replaced listaPostBacheca after this adapter was built,
		        	// positions may not match the captured arrays, so the tap is ignored instead
		        	// of mixing data from two loads.
		        	if (listaPostBacheca != listaMostrata) {
		        		return;
		        	}
		        	// The adapter's item id is used as the index into every captured array and
		        	// into listaPostBacheca.
		        	final long x = adapter.getItemId(position);
		        	Bundle b = new Bundle();
		            String idPost = datiIdPost[((int) x)];
		            String autore = datiAutore[((int) x)];
		            String data = datiDate[((int) x)];
		            String titolo = datiTitolo[((int) x)];
		            String linkImmagineProfilo = linkImmagini[((int) x)];
		            String numeroCommenti = datiNumeroCommenti[((int) x)];
		            String numeroAllegati = datiNumeroAllegati[((int) x)];
		            String descrizione = datiTesto[((int) x)];
		            
			            // Counts are strings; "0" skips the attachment extras. Because a post's
			            // count equals its parsed array length, a count of "2" yields three arrays
			            // of two entries each.
			            if(!numeroAllegati.equals("0")) {
			            	String[] linkAllegatiS = getAllegatiStringhe((int) x);
			            	String[] nomiAllegatiS = getNomiAllegatiStringhe((int) x);
			            	String[] dateAllegatiS = getDateAllegatiStringhe((int) x);
			            	b.putStringArray("Allegati", linkAllegatiS);
			            	b.putStringArray("TitoliAllegati", nomiAllegatiS);
			            	b.putStringArray("DateAllegati", dateAllegatiS);
			            	b.putString("numeroAllegati", numeroAllegati);
			            }
			            
			            // This count comes from the server's nCommenti field, while the four
			            // arrays are sized by the parsed comments array, so their lengths follow
			            // that array rather than the count.
			            if(!numeroCommenti.equals("0")) {
			            	String[] nomiCommentatori = getAutoriCommenti((int) x);
			            	String[] avatarCommentatori = getAvatarCommentatori((int) x);
			            	String[] testoCommenti = getTestoCommenti((int) x);
			            	String[] dataCommenti = getDateCommenti((int) x);
			            	b.putStringArray("nomiCommentatori", nomiCommentatori);
			            	b.putStringArray("avatarCommentatori", avatarCommentatori);
			            	b.putStringArray("testoCommenti", testoCommenti);
			            	b.putStringArray("dataCommenti", dataCommenti);
			            }
			            
			        // Fixed fields are always sent; the attachment and comment arrays in b are
			        // present only when their counts are nonzero, so they are absent from the
			        // Intent otherwise.
			        Intent dettagliPostBacheca = new Intent(MenuPrincipale.this, DettagliPostBacheca.class);
			        dettagliPostBacheca.putExtra("idPost", idPost);
			        dettagliPostBacheca.putExtra("autore", autore);
			        dettagliPostBacheca.putExtra("data", data);
			        dettagliPostBacheca.putExtra("titolo", titolo);
			        dettagliPostBacheca.putExtra("linkImmagineProfilo", linkImmagineProfilo);
			        dettagliPostBacheca.putExtra("numeroCommenti", numeroCommenti);
			        dettagliPostBacheca.putExtra("descrizione", descrizione);
			        dettagliPostBacheca.putExtras(b);
				    
					startActivity(dettagliPostBacheca);
		        }
		    });
	}

	// Dati per la lista dei post
	static String[] datiAutore;
	static String[] datiData;
	static String[] datiNumeroCommenti;
	static String[] linkImmagini;
	static int numeroPostBacheca;

	// Costanti relative al Post in bacheca
	static int nPostBacheca;
	/**
	 * Reassigned to a new array at the start of each parse and null until the first parse reaches
	 * that point; slots not reached by a failed parse remain null.
	 */
	static PostBacheca[] listaPostBacheca;
	/**
	 * Holds the "error" field of the last parsed response.
	 */
	static String errore;
	/**
	 * Holds the "result" field as a string; inside elencoPostBacheca a local JSONObject of the
	 * same name hides this field.
	 */
	static String result;
	static String idC;
	static int nCommentiP;
	static int numeroCommenti;

	/**
	 * Scratch fields: the parser writes each value here before building an entity, so after
	 * parsing they hold the values of the last item processed.
	 */
	static String clientC;	
	static String idUtenteC;	
	static String urlThumbC;	
	static String nomeUtenteC;
	static String dataCommentoC;
	static String descrizioneC;
	static String idCommentoC;
	static String urlAvatarC;	
	static Commento[] commentiP;
	static int nFollowersP;
	static String clientP;
	static String idUtenteP;
	static String nomeUtenteP;	
	static String titoloP;
	static String idPostBachecaP;
	static boolean followedP;
	static String descrizioneP;
	static String urlThumbP;
	static String dataPostBachecaP;
	static Sondaggio[] sondaggiP;
	static boolean lettoP;
	static String dataUltimaModificaPostBachecaP;
	static String urlAvatarP;
	static Allegato[] allegatiP;
	static int nAllegatiP;

	// Costanti relative ai	sondaggi
	static int votiTotaliS;
	/**
	 * Poll scratch fields, overwritten for each poll in the nested loop.
	 */
	static String idS;
	static boolean votazionePossibileS;
	static String titoloS;
	static String descrizioneS;
	static Opzione[] opzioniS;
	static String idUtenteS;

	// Costanti relative alle opzioni
	static String idO;
	/**
	 * Option scratch fields, overwritten for each option of each poll.
	 */
	static String titoloO;
	static int numeroVotiO;
	static Voto votiO;

	// Costanti relative ai voti
	static String idV;
	/**
	 * Vote scratch fields; each vote overwrites the previous one, so after the loop they hold the
	 * last vote read.
	 */
	static String dataVotoV;
	static String urlThumbUtenteV;
	static String denominazioneUtenteV;
	static String idUtenteV;	

	// Costanti relative all'allegato
	static boolean lettoA;
	/**
	 * Attachment scratch fields, overwritten for each attachment before its Allegato is built.
	 */
	static String idCategoriaA;
	static String idA;
	static String nomeCategoriaA;
	static String titoloA;
	static String dataAllegatoA;
	static String linkA;

	/**
	 * A reference to the activity itself, taken at construction.
	 */
	Context thisContext = this;

	// Funzione di visualizzazione informazioni su tutti i post della bacheca
	public static void elencoPostBacheca() {
		try {
			// The parameters are positional: session key, condominium id, then three fixed values,
			// so their order must match what getPostsBacheca expects.
			JSONArray parametri = new JSONArray();
			parametri.put(chiaveDiSessione);
			parametri.put(idCondominio);
			parametri.put("");
			parametri.put("200");
			parametri.put("");

			// The request uses the JSON-RPC shape with method, params and a fixed id of 1.
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "getPostsBacheca");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);

			// Richiesta elenco dei post in bacheca
			try {

				// RPC builds the POST from the JSON object, and the shared androidClient executes
				// it, blocking until the response arrives.
				HttpPost richiestaListaSegnalazioni = RPC
						.getBrivenixRichiestaRPC(chiamataJson);
				HttpResponse response = androidClient
						.execute(richiestaListaSegnalazioni);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				StatusLine status = response.getStatusLine();
				status.getStatusCode();

				if (response != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					StringBuilder sb = new StringBuilder();
					String line = null;

					try {
						// The whole body is buffered with a newline after each line before any
						// JSON is parsed.
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");

						}

						// The same text is parsed twice: once through a tokener for the result
						// string and once directly for the fields below.
						JSONTokener tokener = new JSONTokener(sb.toString());

						JSONObject rispostaRichiestaEseguita = new JSONObject(
								tokener);

						result = rispostaRichiestaEseguita.getString("result");

						JSONObject obj = new JSONObject(sb.toString());
						idC = obj.getString("id");

						errore = obj.getString("error");

						// This local hides the static result field for the rest of the method.
						JSONObject result = obj.getJSONObject("result");

						// The count must not exceed the length of postBacheca; otherwise get(i)
						// throws, the Throwable catch ends the parse, and the remaining slots stay
						// null, which the getters turn into defaults.
						nPostBacheca = result.getInt("nPostBacheca");

						// Replaced before the loop, so even an interrupted parse discards the
						// previous posts.
						listaPostBacheca = new PostBacheca[nPostBacheca];

						JSONArray postBacheca = result
								.getJSONArray("postBacheca");

						for (int i = 0; i < nPostBacheca; i++) {
							JSONObject elementoPostBacheca = (JSONObject) postBacheca
									.get(i);

							JSONArray commenti = elementoPostBacheca
									.getJSONArray("commenti");
							
							// A new array is created for each post, so each PostBacheca keeps its
							// own comments instead of sharing the static slot.
							commentiP = new Commento[commenti.length()];
							
							for (int j = 0; j < commenti.length(); j++) {
								JSONObject elementoCommenti = (JSONObject) commenti
										.get(j);
								
								descrizioneC = elementoCommenti.getString("descrizione");
								clientC = elementoCommenti.getString("client");
								idUtenteC = elementoCommenti.getString("idUtente");
								urlThumbC = elementoCommenti.getString("urlThumb");
								nomeUtenteC = elementoCommenti.getString("nomeUtente");
								dataCommentoC = elementoCommenti.getString("dataCommento");
								idCommentoC = elementoCommenti.getString("idCommento");
								urlAvatarC = elementoCommenti.getString("urlAvatar");
								
								// The eight constructor arguments follow the order of the reads
								// above.
								Commento c = new Commento(descrizioneC, clientC, idUtenteC, urlThumbC, nomeUtenteC, 
										dataCommentoC, idCommentoC, urlAvatarC);
								
								commentiP[j] = c;
							}
							
							nFollowersP = elementoPostBacheca.getInt("nFollowers");
							
							clientP = elementoPostBacheca.getString("client");
							
							idUtenteP = elementoPostBacheca.getString("idUtente");
							
							nomeUtenteP = elementoPostBacheca.getString("nomeUtente");
													
							nCommentiP = elementoPostBacheca.getInt("nCommenti");
							
							
							titoloP = elementoPostBacheca.getString("titolo");
							
							idPostBachecaP = elementoPostBacheca.getString("idPostBacheca");
							
							followedP = elementoPostBacheca.getBoolean("followed");

							descrizioneP = elementoPostBacheca
									.getString("descrizione");
							
							urlThumbP = elementoPostBacheca
									.getString("urlThumb");
							
							dataPostBachecaP = elementoPostBacheca.getString("dataPostBacheca");
							
							JSONArray sondaggi = elementoPostBacheca.getJSONArray("sondaggi");
							
							sondaggiP = new Sondaggio[sondaggi.length()];
							
							for (int k = 0; k < sondaggi.length(); k++) {
								JSONObject elementoSondaggio = (JSONObject) sondaggi.get(k);
							
								idS = elementoSondaggio.getString("id");
								
								votazionePossibileS = elementoSondaggio.getBoolean("votazionePossibile");
								
								titoloS = elementoSondaggio.getString("titolo");
								
								descrizioneS = elementoSondaggio.getString("descrizione");
								
								JSONArray opzioni = elementoSondaggio.getJSONArray("opzioni");
								
								opzioniS = new Opzione[opzioni.length()];
								
								for (int l = 0; l < opzioni.length(); l++) {
									JSONObject elementoOpzioni = (JSONObject) opzioni.get(l);									
									
									idO = elementoOpzioni.getString("id");
									
									JSONArray voti = elementoOpzioni.getJSONArray("voti");
									
									// No Voto is built here; each vote only overwrites the vote
									// scratch fields.
									for (int m = 0; m < voti.length(); m++) {
										JSONObject elementoVoti = (JSONObject) voti.get(m);	
										
										idV = elementoVoti.getString("id");
										
										dataVotoV = elementoVoti.getString("dataVoto");
										
										urlThumbUtenteV = elementoVoti.getString("urlThumbUtente");
										
										denominazioneUtenteV = elementoVoti.getString("denominazioneUtente");
										
										idUtenteV = elementoVoti.getString("idUtente");
									}
									
									titoloO = elementoOpzioni.getString("titolo");
									
									numeroVotiO = elementoOpzioni
											.getInt("numeroVoti");
									
									
									Opzione o = new Opzione();
									opzioniS[l] = o;									
								}
								
								idUtenteS = elementoSondaggio.getString("idUtente");
								
								// opzioniS is freshly allocated for each poll, so each Sondaggio
								// holds its own options array even though the field is static.
								Sondaggio s = new Sondaggio(votiTotaliS, idS, votazionePossibileS, titoloS, descrizioneS, opzioniS, idUtenteS);
								
								sondaggiP[k] = s;
							}
							
							lettoP = elementoPostBacheca.getBoolean("letto");
							
							dataUltimaModificaPostBachecaP = elementoPostBacheca.getString("dataUltimaModificaPostBacheca");
							
							urlAvatarP = elementoPostBacheca.getString("urlAvatar");							
							
							JSONArray allegati = elementoPostBacheca.getJSONArray("allegati");
							
							allegatiP = new Allegato[allegati.length()];
																				
							for (int n = 0; n < allegati.length(); n++) {
								JSONObject elementoAllegato = (JSONObject) allegati.get(n);
							
								lettoA = elementoAllegato.getBoolean("letto");
								
								idCategoriaA = elementoAllegato.getString("idCategoria");
								
								idA = elementoAllegato.getString("id");
								
								nomeCategoriaA = elementoAllegato.getString("nomeCategoria");
								
								titoloA = elementoAllegato.getString("titolo");
								
								dataAllegatoA = elementoAllegato.getString("dataAllegato");
								
								linkA = elementoAllegato.getString("link");
								
								Allegato a = new Allegato(lettoA, idCategoriaA, idA, nomeCategoriaA, titoloA, dataAllegatoA, linkA);
																
								allegatiP[n] = a;
							}
							
							// The attachment count is taken from the parsed array, so a post with
							// two attachment objects gets nAllegatiP = 2 whatever the server
							// reports.
							nAllegatiP = allegatiP.length;
							
							// Argument order must match the PostBacheca constructor; the post is
							// stored at the same index i as in the server's array.
							PostBacheca p = new PostBacheca(commentiP, nFollowersP, clientP, idUtenteP, nomeUtenteP, nCommentiP, 
									titoloP, idPostBachecaP, followedP, descrizioneP, urlThumbP, dataPostBachecaP, sondaggiP, 
									lettoP, dataUltimaModificaPostBachecaP, urlAvatarP, allegatiP, nAllegatiP);		
							
							listaPostBacheca[i] = p;												

						}

					} catch (IOException e) {
						// A read failure is only printed; the finally block still closes the
						// stream.
						e.printStackTrace();
					} finally {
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
		} catch (Throwable t) {
			// Catches JSON errors and anything else thrown during the request or parse; the
			// failure is only logged and the static fields keep whatever state they had reached.
			t.printStackTrace();
			System.out.println("Errore richiesta lista Segnalazioni");
		}

	}
	
	// Funzione che permette la generazione della lista degli id post in Bacheca
	public static String[] getIdPost() {
		// A null slot, left by an interrupted parse, throws NullPointerException on the getter
		// call; the catch replaces it with a default, so the result always has nPostBacheca
		// entries.
		String[] listaIdPost = new String[nPostBacheca];
		for (int l = 0; l < nPostBacheca; l++) {
			PostBacheca b = listaPostBacheca[l];
			try {
				listaIdPost[l] = b.getIdPostBacheca();
			} catch (NullPointerException npe) {
				listaIdPost[l] = "";
			}
		}
		return listaIdPost;
	}
	
	// Funzione che permette la generazione della lista dei contenuti in Bacheca
		public static String[] getContenutiPost() {
			String[] listaContenutiPost = new String[nPostBacheca];
			for (int l = 0; l < nPostBacheca; l++) {
				PostBacheca b = listaPostBacheca[l];
				try {
					listaContenutiPost[l] = b.getDescrizione();
				} catch (NullPointerException npe) {
					listaContenutiPost[l] = "Nessuna descrizione";
				}
			}
			return listaContenutiPost;
		}
	
	// Funzione che permette la generazione della lista dei titoli in Bacheca
	public static String[] getTitoliPost() {
		String[] listaTitoliPost = new String[nPostBacheca];
		for (int l = 0; l < nPostBacheca; l++) {
			PostBacheca b = listaPostBacheca[l];
			try {
				listaTitoliPost[l] = b.getTitolo();
			} catch (NullPointerException npe) {
				listaTitoliPost[l] = "Nessun titolo";
			}
		}
		return listaTitoliPost;
	}
	
	// Funzione che permette la generazione della lista dei nomi di chi posta in Bacheca
	public static String[] getListaNomiUtenti() {
		String[] listaNomiUtenti = new String[nPostBacheca];
		for (int l = 0; l < nPostBacheca; l++) {
			PostBacheca b = listaPostBacheca[l];
			try {
				listaNomiUtenti[l] = b.getNomeUtente();
			} catch (NullPointerException npe) {
				listaNomiUtenti[l] = "Nessun nome";
			}
		}
		return listaNomiUtenti;
	}
	
	// Funzione che permette la generazione della lista del numero di commenti totali in bacheca
	public static String[] getNCommentiPost() {
		// The default "0" makes the click handler skip the comment extras for posts that failed to
		// parse.
		String[] listaNCommentiPost = new String[nPostBacheca];
		for (int l = 0; l < nPostBacheca; l++) {
			PostBacheca b = listaPostBacheca[l];
			try {
				listaNCommentiPost[l] = String.valueOf(b.getnCommenti());
			} catch (NullPointerException npe) {
				listaNCommentiPost[l] = "0";
			}
		}
		return listaNCommentiPost;
	}
	
	// Funzione che permette la generazione della lista del numero di allegati totali in bacheca
		public static String[] getNAllegatiPost() {
			String[] nAllegatiPost = new String[nPostBacheca];
			for (int l = 0; l < nPostBacheca; l++) {
				PostBacheca b = listaPostBacheca[l];
				try {
					nAllegatiPost[l] = String.valueOf(b.getNAllegati());
				} catch (NullPointerException npe) {
					nAllegatiPost[l] = "0";
				}
			}
			return nAllegatiPost;
		}
	
	// Funzione che permette la generazione della lista delle immagini in bacheca
	public static String[] getLinkImmaginiProfilo() {
		String[] listaAvatarUtenti = new String[nPostBacheca];
		for (int l = 0; l < nPostBacheca; l++) {
			PostBacheca b = listaPostBacheca[l];
			try {
				listaAvatarUtenti[l] = b.getUrlAvatar();
			} catch (NullPointerException npe) {
				listaAvatarUtenti[l] = "";
			}
		}
		return listaAvatarUtenti;
	}
	
	// Funzione che permette la generazione della lista delle date in bacheca
		public static String[] getDatiData() {
			// Each date string is parsed into a Date and formatted again; only
			// NullPointerException falls back to an empty string.
			String[] listaDateCommenti = new String[nPostBacheca];
			GestioneCalendario g = new GestioneCalendario();
			for (int l = 0; l < nPostBacheca; l++) {
				PostBacheca b = listaPostBacheca[l];
				try {
					String temp = b.getDataPostBacheca();
					Date temp2 = g.fromReceivedJsonStringToDate(temp);
					listaDateCommenti[l] = g.fromDateToString(temp2);
				} catch (NullPointerException npe) {
					listaDateCommenti[l] = "";
				}
			}
			return listaDateCommenti;
		}
		
		/**
		 * The argument is a post index; there is no null handling here, so the slot must hold a
		 * parsed post, which the click guard and a nonzero count imply.
		 */
		public static String[] getAllegatiStringhe(int numeroRichiestaIntervento) {
			Allegato[] allegatiPost = listaPostBacheca[numeroRichiestaIntervento].getAllegati();
			String[] listaAllegatiStringa = new String[allegatiPost.length];
			for (int i = 0; i < allegatiPost.length; i++) {
				Allegato atmp = allegatiPost[i];
				listaAllegatiStringa[i] = atmp.getLink();
			}
			return listaAllegatiStringa;
		}
		
		public static String[] getNomiAllegatiStringhe(int numeroPost) {
			Allegato[] allegatiPost = listaPostBacheca[numeroPost].getAllegati();
			String[] listaNomiAllegati = new String[allegatiPost.length];
			for (int i = 0; i < allegatiPost.length; i++) {
				Allegato atmp = allegatiPost[i];
				listaNomiAllegati[i] = atmp.getTitolo();
			}
			return listaNomiAllegati;
		}
		
		public static String[] getDateAllegatiStringhe(int numeroPost) {
			Allegato[] allegatiPost = listaPostBacheca[numeroPost].getAllegati();
			String[] listaDateAllegati = new String[allegatiPost.length];
			for (int i = 0; i < allegatiPost.length; i++) {
				Allegato atmp = allegatiPost[i];
				listaDateAllegati[i] = atmp.getDataAllegato();
			}
			return listaDateAllegati;
		}
		
		public static int getNAllegatiPost(int numeroPost) {
			int numeroAllegati = listaPostBacheca[numeroPost].getNAllegati();
			return numeroAllegati;
		}
		
		/**
		 * Same index precondition as the attachment getters; only a null Commento entry is caught
		 * and mapped to an empty string.
		 */
		public static String[] getAutoriCommenti(int numeroPost) {
			Commento[] commentoPost = listaPostBacheca[numeroPost].getCommenti();
			String[] listaNomiCommentatori = new String[commentoPost.length];
			for (int i = 0; i < commentoPost.length; i++) {
				Commento ctmp = commentoPost[i];
				try {
					listaNomiCommentatori[i] = ctmp.getNomeUtente();
				} catch(NullPointerException npe) {
					listaNomiCommentatori[i] = "";
				}
			}
			return listaNomiCommentatori;
		}
		
		/**
		 * Reads each commenter's avatar through geUrlAvatar, with an empty string for a null
		 * entry.
		 */
		public static String[] getAvatarCommentatori(int numeroPost) {
			Commento[] commentoPost = listaPostBacheca[numeroPost].getCommenti();
			String[] listaAvatarCommentatori = new String[commentoPost.length];
			for (int i = 0; i < commentoPost.length; i++) {
				Commento ctmp = commentoPost[i];
				try {
					listaAvatarCommentatori[i] = ctmp.geUrlAvatar();
				} catch(NullPointerException npe) {
					listaAvatarCommentatori[i] = "";
				}
			}
			return listaAvatarCommentatori;
		}
		
		public static String[] getDateCommenti(int numeroPost) {
			Commento[] commentoPost = listaPostBacheca[numeroPost].getCommenti();
			String[] listaDateCommenti = new String[commentoPost.length];
			for (int i = 0; i < commentoPost.length; i++) {
				Commento ctmp = commentoPost[i];
				try {
					listaDateCommenti[i] = ctmp.getDataCommento();
				} catch(NullPointerException npe) {
					listaDateCommenti[i] = "";
				}
			}
			return listaDateCommenti;
		}
		
		public static String[] getTestoCommenti(int numeroPost) {
			Commento[] commentoPost = listaPostBacheca[numeroPost].getCommenti();
			String[] listaTestiCommenti = new String[commentoPost.length];
			for (int i = 0; i < commentoPost.length; i++) {
				Commento ctmp = commentoPost[i];
				try {
					listaTestiCommenti[i] = ctmp.getDescrizione();
				} catch(NullPointerException npe) {
					listaTestiCommenti[i] = "";
				}
			}
			return listaTestiCommenti;
		}
		
		/**
		 * Also stores the count in the static numeroCommenti as a side effect.
		 */
		public static int getNCommentiPost(int numeroPost) {
			numeroCommenti = listaPostBacheca[numeroPost].getnCommenti();
			return numeroCommenti;
		}

	// Client HTTP condiviso
	static HttpClient androidClient = RPC.getClient();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The third argument is the sort order, so the menu shows Menu Amministratore (0), Info
		// (1), Suggerimenti (2), Segnala Bug (3), Logout (4).
		menu.add(0, LOGOUT_ID, 4, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 2, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 3, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 1, "Info").setShortcut('1', 'i');
		menu.add(0, AMMINISTRATORE_ID, 0, "Menu Amministratore").setShortcut(
				'1', 'a');

		// The inflated XML adds further items, among them R.id.Social, which is handled in
		// onOptionsItemSelected.
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.principale_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;
		switch (item.getItemId()) {
		case LOGOUT_ID: {
			// Resetto tutto cio' che riguarda la registrazione
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			// Clear followed by commit empties the whole default preference file in one write.
			salvaStatoLogin.clear();
			salvaStatoLogin.commit();
			SharedPreferences.Editor salvaNome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			SharedPreferences.Editor salvaCognome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			SharedPreferences.Editor salvaId = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear();
			SharedPreferences.Editor salvaidCondomino = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear();
			SharedPreferences.Editor salvaidAmministratore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear();
			SharedPreferences.Editor salvaidFornitore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear();
			SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear();
			SharedPreferences.Editor salvaURLAvatar = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor salvaIsAdmin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();

			// Prima controllo la sessione attiva
			session = Session.getActiveSession();

			if (session != null) {
				session.closeAndClearTokenInformation();
			} else {
				// Se non ha trovato una sessione non vuol dire che non ne
				// esista una
				// ma semplicemente deve prenderla dalla cache
				session = Session
						.openActiveSessionFromCache(getApplicationContext());
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
			}

			// In ogni caso chiudo anche l'sharedpreferences
			if (chiaveDiSessione != null) {
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).edit();
				// This editor is followed by commit, which writes "Loggato" as false
				// synchronously.
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
			}

			// Reindirizzo l'utente alla form di registrazione
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);

			result = true;
			break;
		}
		case SUGGERIMENTI_ID: {
			Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
			startActivity(areaSuggerimenti);
			result = true;
			break;
		}
		case BUG_ID: {
			Intent segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);
			result = true;
			break;
		}
		case INFO_ID: {
			Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);
			result = true;
			break;
		}
		case AMMINISTRATORE_ID: {
			Intent amministratoreIntent = new Intent(this,
					MenuAmministratore.class);
			// Both values come from onResume, so they are null if this runs before the first
			// resume completes.
			amministratoreIntent.putExtra("nome", nome);
			amministratoreIntent.putExtra("condominioCorrente",
					condominioCorrente);
			startActivity(amministratoreIntent);
			result = true;
			break;
		}
		// The home icon toggles the drawer rather than navigating up.
		case android.R.id.home: {
			// Controllo il drawer
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			result = true;
			break;
		}
		// This id comes from the inflated menu resource, not from the constants above.
		case R.id.Social: {
			Intent socialIntent = new Intent(this, Social.class);
			startActivity(socialIntent);
			result = true;
			break;
		}

		// Unmatched items fall through to the superclass.
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The clicked row position drives the navigation switch.
			selectItem(position);
		}
	}

	private void selectItem(int position) {
		// Switch case in cui si apre l'activity corretta
		switch (position) {
		// Position 0 starts this activity again, which reloads the board.
		case 0:
			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i);
			break;
		case 1:
			i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
			startActivity(i);
			break;
		case 2:
			i = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(i);			
			break;
		case 3:
			i = new Intent(getApplicationContext(), RichiesteIntervento.class);
			startActivity(i);
			break;
		case 4:
			i = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(i);
			break;
		case 5:
			i = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(i);
			break;
		case 6:
			i = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(i);
			break;
		case 7:
			i = new Intent(getApplicationContext(),
					RicercaCondominio.class);
			startActivity(i);
			break;
		case 8:
			i = new Intent(getApplicationContext(),
					RicercaFornitore.class);
			startActivity(i);
			break;
		case 9:
			i = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i);
			break;
		case 10:
			i = new Intent(getApplicationContext(), Condomande.class);
			startActivity(i);
			break;
		case 11:
			i = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i);
			break;
		default:
			break;
		}
		// Runs after every position, including unmatched ones, so the row is unchecked and the
		// drawer closed in every case.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Stores the title so the drawer's close callback restores it.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Adds nothing to the superclass; the drawer callbacks trigger it through
		// supportInvalidateOptionsMenu.
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any RuntimeException in this block, including one thrown while resolving the condominium
		// name, sends the user through the reset path below instead of loading the board.
		try {

			// Aggiornate i dati dal shared preferences
			nome = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).getString("nomeSalv", "");

			// Link dell'avatar dell'utente
			urlAvatar = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).getString("linkAvatarSalv", "");			

			// Assegno alla textview
			txtNomeUtente = (TextView) findViewById(R.id.textNomeUtente);
			txtNomeUtente.setText(nome);
			
			// Dati sul condominio corrente
			chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(
					getBaseContext()).getString("sessionkeySalv", "");
			numCondominioCorrente = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).getLong(
							"numCondominioCorrenteSalv", 0);

			// Resolved from the session key and condominium index just read, and shown below under
			// a fixed label.
			condominioCorrente = DettagliMieiCondomini.getNomeCondominio(
					chiaveDiSessione, (int) numCondominioCorrente);
			txtCondominio = (TextView) findViewById(R.id.textCondominio);
			txtCondominio.setText("Condominio Selezionato: \n"
					+ condominioCorrente);			

		} catch (RuntimeException e) {

			// Resetto tutto cio' che riguarda la registrazione
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			// Same preference reset as logout, but the Session is left alone and "Loggato" is not
			// written.
			salvaStatoLogin.clear();
			salvaStatoLogin.commit();
			SharedPreferences.Editor salvaNome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			SharedPreferences.Editor salvaCognome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			SharedPreferences.Editor salvaId = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear();
			SharedPreferences.Editor salvaidCondomino = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear();
			SharedPreferences.Editor salvaidAmministratore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear();
			SharedPreferences.Editor salvaidFornitore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear();
			SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear();
			SharedPreferences.Editor salvaURLAvatar = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor salvaIsAdmin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();

			// Reindirizzo l'utente alla form di registrazione
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
			// Returning here keeps the board task from starting without a valid session.
			return;
		}
		// A new task on every resume, since each AsyncTask instance runs once; onPostExecute then
		// rebuilds the list.
		InvocazioneAsincronaBacheca esegui = new InvocazioneAsincronaBacheca(); 
		esegui.execute();
	}
	
	// Listener del pulsante condominio
		View.OnClickListener mSchedaCondominioAttule = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Se l'utente clicca sul pulsante condominio viene cambiata la
				// grafica del pulsante
				if (v == pulsanteCondominio) {
					pulsanteCondominio
							.setBackgroundResource(R.drawable.freccia_avanti_destra_cliccato);

				}
				// Codice per l'inizializzazione dell'activity collegata caricando il
				// layout corretto
				Intent schedaCondominio = new Intent(getApplicationContext(),
						SchedaCondominioAttuale.class);
				startActivity(schedaCondominio);
			}
		};
		// Listener del pulsante richiesta intervento
		View.OnClickListener mRichiestaInterventoListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Se l'utente clicca su richiesta intervento viene cambiata la grafica
				// del pulsante con altra diversa
				if (v == pulsanteRichiestaIntervento) {
					// Swaps in the pressed image before opening the request form.
					pulsanteRichiestaIntervento
							.setBackgroundResource(R.drawable.speaker_cliccato);

				}
				// Codice per l'inizializzazione dell'activity collegata caricando il
				// layout corretto
				Intent richiesteIntervento = new Intent(getApplicationContext(),
						RichiestaIntervento.class);
				startActivity(richiesteIntervento);
			}
		};
		
		// Listener dell'immagine del profilo
		View.OnClickListener mProfiloListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Codice per l'inizializzazione dell'activity collegata caricando il
				// layout corretto
				Intent profiloCondomino = new Intent(getApplicationContext(),
						MostraProfiloUtente.class);
				// Opens the profile screen; no extras are passed, so the target reads what it
				// needs elsewhere.
				startActivity(profiloCondomino);
			}
		};

}
