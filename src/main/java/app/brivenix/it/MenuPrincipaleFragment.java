/*
 * Shows the main menu for the selected condominium: the user's name and avatar, the condominium
 * name, three navigation buttons, and a list of board posts fetched over JSON-RPC. onResume reads
 * the session key, condominium index, name and avatar file from the default shared preferences
 * into fields. onStart defers an AsyncTask that downloads the avatar and calls elencoPostBacheca,
 * so the loading depends on onResume having stored those values before the task starts.
 * elencoPostBacheca parses the reply into the static listaPostBacheca array and the nPostBacheca
 * count, and the static getters read both to build parallel string arrays indexed by post
 * position. Tapping a row copies that post's values into an Intent for DettagliPostBacheca.
 */
package app.brivenix.it;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.actionbarsherlock.app.SherlockFragment;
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
 * Almost all state here is static, so it is shared by every instance of the fragment and outlives
 * a recreated view. The parse fields below are scratch variables that elencoPostBacheca overwrites
 * for each comment, poll, option, vote and attachment before it builds the entity objects.
 */
public class MenuPrincipaleFragment extends SherlockFragment {

	// Inizializzazione delle variabili necessarie per la RPC
	static String idC;// id della risposta RPC
	/**
	 * Filled with the reply's error member as a string by elencoPostBacheca.
	 */
	static String errore;// variabile string usata per i messaggi di
							// errore
	static PostBacheca[] listaPostBacheca;
	/**
	 * Post count taken from the reply. Every column getter sizes its array by it and indexes
	 * listaPostBacheca up to it, so the two must stay in step.
	 */
	static int nPostBacheca;
	/**
	 * Receives the result member as a string; elencoPostBacheca then parses the same member again
	 * as an object, through a local of the same name.
	 */
	static String result;
	/**
	 * One client from RPC, obtained when the class loads and reused for every board request.
	 */
	static HttpClient androidClient = RPC.getClient();
	static String TAG = "menu";
	/**
	 * Session key sent as the first RPC parameter and passed to DettagliMieiCondomini for lookups;
	 * onResume reloads it from the sessionkeySalv preference.
	 */
	static String chiaveDiSessione;

	public static String getChiaveDiSessione() {
		return chiaveDiSessione;
	}

	/**
	 * The field is static, so this changes the key for every instance; the next onResume
	 * overwrites it again from preferences.
	 */
	public static void setChiaveDiSessione(String chiaveDiSessione) {
		MenuPrincipaleFragment.chiaveDiSessione = chiaveDiSessione;
	}

	/**
	 * Index of the chosen condominium, read as a long with default 0 and narrowed to int when
	 * passed to DettagliMieiCondomini.
	 */
	static long numCondominioCorrente;
	static Session session;
	/**
	 * idCondominio is resolved again on every board load from the session key and the condominium
	 * index.
	 */
	static String idCondominio, nomeCondominio;
	TextView txtCondominio;
	TextView txtNomeUtente;
	TextView txtIntestazione;

	AdapterListaPostBacheca adapter;
	String nome;
	String condominioCorrente;

	// Post Bacheca
	static String idPostBachecaP, descrizioneP, clientP, idUtenteP,
			nomeUtenteP, titoloP, dataPostBachecaP, dataUltimaModificaPostBachecaP,
			urlAvatarP, urlThumbP;
	static boolean lettoP, followedP;
	static int nCommentiP, numeroPostBacheca, nFollowersP;
	/**
	 * elencoPostBacheca creates a fresh array here for each post, so each PostBacheca keeps its
	 * own comments even though this field is reused.
	 */
	static Commento[] commentiP;
	// Commenti Post Bacheca
	static String idCommentoC, dataCommentoC, urlAvatarC, descrizioneC,
			nomeUtenteC, clientC, idUtenteC, urlThumbC;
	static int numeroCommenti;
	// Sondaggi Post Bacheca
	static String idS, idUtenteS, titoloS, descrizioneS;
	static boolean votazionePossibileS;
	static int votiTotaliS;
	/**
	 * Also recreated per post, and each poll gets its own fresh opzioniS array, so entities do not
	 * share arrays.
	 */
	static Sondaggio[] sondaggiP;
	static Voto votiO;
	static Opzione[] opzioniS;
	// Opzioni del sondaggio
	static String idO, titoloO;
	static int numeroVotiO;
	// Voti dei sondaggi dei post della bacheca
	static String idV, dataVotoV, urlThumbUtenteV, denominazioneUtenteV,
			idUtenteV;
	// Allegati post bacheca
	static boolean lettoA;
	static String idCategoriaA, idA, titoloA, dataAllegatoA, linkA,
			nomeCategoriaA;
	/**
	 * A new array per post; nAllegatiP is derived from its length.
	 */
	static Allegato[] allegatiP;
	/**
	 * Taken from the length of allegatiP rather than from a server count, so it always matches the
	 * attachments stored in the post.
	 */
	static int nAllegatiP;
	
	// Oggetti layout
	ListView list;
	static String[] linkImmagini;
	static String[] datiAutore;
	static String[] datiNumeroCommenti;
	static String[] datiData;
	ImageView imProfilo;
	/**
	 * Avatar file name read by onResume from linkAvatarSalv; inizializzaDati appends it to the
	 * avatar base address and skips the download only when it is null.
	 */
	String urlAvatar;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task run.
     */
    private ProgressDialog finestraDiCaricamento;
	
	// Gestione Eventi
		 ImageButton pulsanteRichiestaIntervento, pulsanteCondominio;
			
			
		/**
		 * Attached to the profile image in onCreateView; it opens MostraProfiloUtente.
		 */
		View.OnClickListener mProfiloListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent profiloCondomino = new Intent(getSherlockActivity(), MostraProfiloUtente.class);			
				startActivity(profiloCondomino);

			}
		};

		// Pulsante per entrare nella scheda del condominio attuale
		View.OnClickListener mSchedaCondominioAttule = new View.OnClickListener() {
			public void onClick(View v) {
				// Switches this button to its pressed artwork before leaving; the drawable changes
				// only when the click came from that button.
				if (v==pulsanteCondominio){
					pulsanteCondominio.setBackgroundResource(R.drawable.freccia_avanti_destra_cliccato);
				}
				Intent schedaCondominio = new Intent(getSherlockActivity(),SchedaCondominioAttuale.class);
				startActivity(schedaCondominio);
			}
		};
		
		//Pulsante per entrare nella schermata richieste di intervento
		View.OnClickListener mRichiestaInterventoListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pressed-state swap as the condominium button, tied to the intervention
				// button.
				if (v == pulsanteRichiestaIntervento){
					pulsanteRichiestaIntervento.setBackgroundResource(R.drawable.speaker_cliccato);				
				}
				Intent richiesteIntervento = new Intent(getSherlockActivity(),RichiestaIntervento.class);
				startActivity(richiesteIntervento);
			}
		};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View v = inflater.inflate(R.layout.menu_principale_fragment, container, false);
		
		// Immagine del profilo, che rimanda alla schermata del profilo utente
		imProfilo =(ImageView) v.findViewById(R.id.imProfilo);
		// imProfilo and btImmagineProfilo refer to the same view, so the layout must declare it as
		// an ImageButton. The image receives the downloaded bitmap, and the button opens the
		// profile.
		ImageButton btImmagineProfilo = (ImageButton) v.findViewById(R.id.imProfilo);
		btImmagineProfilo.setOnClickListener(mProfiloListener);
		// Pulsante che rimanda alla schermata che ti permette di visualizzare il condominio corrente ->
		// ->(quello attualmente scelto)	
		pulsanteCondominio = (ImageButton) v.findViewById(R.id.btCondominio);
		pulsanteCondominio.setOnClickListener(mSchedaCondominioAttule);	
		
	 
		pulsanteRichiestaIntervento = (ImageButton) v.findViewById(R.id.btRichiestaIntervento);
		pulsanteRichiestaIntervento.setOnClickListener(mRichiestaInterventoListener);
		
		// The board list; its adapter and click listener are set later, on the UI thread, by
		// inizializzaDatiBacheca.
		list=(ListView)v.findViewById(R.id.listaCommenti);
		
		return v;

	}

	
	@Override
	public void onStart() {
		super.onStart(); 
		 // Posting through a Handler defers the task until the main thread has finished the
		 // current callback. execute still runs on the main thread, where onPreExecute must show
		 // the dialog.
		 new Handler().post(new Runnable(){
			 public void run(){
				 new InvocazioneAsincrona().execute();
			 }
		 });
		}

	 	/**
	 	 * Runs on the task's background thread. It opens a blocking HTTP connection for the
	 	 * avatar, decodes the stream into a Bitmap, and hands only the setImageBitmap call to the
	 	 * UI thread. It does nothing when urlAvatar is null. An IOException is printed and leaves
	 	 * the image as it was.
	 	 */
	 	public void inizializzaDati(){

			// CARICAMENTO DELLA PROPRIA FOTO PROFILO
			 
			URL myFileUrl =null;
			if(urlAvatar!=null){
				try {

					myFileUrl= new URL("http://ws.bacheca-app.example/avatar/"+urlAvatar);	
				} catch (MalformedURLException e) {
					System.out.println("Indirizzo Immagine Avatar Errato");
					e.printStackTrace();
				}

				try {
					HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					// decodeStream returns null if the bytes cannot be decoded; the final local
					// lets the UI-thread Runnable capture the result.
					final Bitmap	immagineProfilo = BitmapFactory.decodeStream(is);
					// Views may be changed only on the main thread, so just the assignment is
					// posted there while the download stays in the background.
					getSherlockActivity().runOnUiThread(new Runnable(){
						public void run(){
							imProfilo.setImageBitmap(immagineProfilo);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	 	}
	 	
	 	/**
	 	 * Called from the background thread. It fetches the board, snapshots each column into
	 	 * final parallel arrays, then binds a fresh adapter and a click listener on the UI thread.
	 	 * Every array holds one entry per post in the order of listaPostBacheca, so index i in any
	 	 * of them refers to the same post.
	 	 */
	 	public  void inizializzaDatiBacheca(){
	 		
	 		elencoPostBacheca();
	 		// These calls must follow elencoPostBacheca because they read the listaPostBacheca and
	 		// nPostBacheca it just wrote. If the fetch failed before those were replaced, they
	 		// read what an earlier load left, or give zero-length arrays on the first load.
	 		final String [] datiAutore=MenuPrincipaleFragment.getListaNomiUtenti();
			final String [] datiTitolo=MenuPrincipaleFragment.getTitoliPost();
			final String [] datiDate=MenuPrincipaleFragment.getDatiData();
			final String [] linkImmagini = MenuPrincipaleFragment.getLinkImmaginiProfilo();
			final String [] datiNumeroCommenti=MenuPrincipaleFragment.getNCommentiPost();
            final String[] datiNumeroAllegati=MenuPrincipaleFragment.getNAllegatiPost();
            final String[] datiIdPost=MenuPrincipaleFragment.getIdPost();
            final String [] datiTesto = MenuPrincipaleFragment.getContenutiPost();
            // Keeps the array these snapshots came from. The click handler compares it by
            // reference with the static field, so once a later load replaces listaPostBacheca,
            // taps on this older list are ignored instead of mixing indexes from two loads.
            final PostBacheca[] listaMostrata = listaPostBacheca;
			
			getSherlockActivity().runOnUiThread(new Runnable(){
				public void run(){
			// The adapter receives five of the columns; ids, attachment counts and texts are used
			// only when a row is tapped.
			adapter=new AdapterListaPostBacheca(getSherlockActivity(), datiAutore, datiTitolo, datiDate,linkImmagini,datiNumeroCommenti);		
			list.setAdapter(adapter);

			// Listener di ascolto degli elementi
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (listaPostBacheca != listaMostrata) {
						return;
					}
					// The item id serves as the index into every snapshot array, so the handler
					// relies on the adapter returning row positions as ids.
					long x=MenuPrincipaleFragment.this.adapter.getItemId(position);
					Bundle b=new Bundle();
					// Preleva per istanziare una nuova schermata tutti i parametri possibili dell'elemento selezionato
					
					final String idPost = datiIdPost[(int) x];					
					final String autore=datiAutore[(int) x];					
					final String data=datiDate[(int) x];					
					final String titolo=datiTitolo[(int) x];
					final String linkImmagineProfilo=linkImmagini[(int) x];									
					final String numeroCommenti=datiNumeroCommenti[(int) x];
					final String numeroAllegati=datiNumeroAllegati[(int) x];
					String descrizione=datiTesto[(int) x];
								
					// Counts are compared as strings. getNAllegatiPost writes "0" both for a post
					// without attachments and for a null slot, so the per-post getters below,
					// which have no null fallback, are reached only for parsed posts.
					if(!numeroAllegati.equals("0")){
						// Prelevo in un array di stringhe i link degli allegati
						String linkAllegatiS[]=MenuPrincipaleFragment.getAllegatiStringhe((int) x);
						// Prelevo in un array di stringhe i nomi degli allegati
						String nomiAllegatiS[]=MenuPrincipaleFragment.getNomiAllegatiStringhe((int) x);
						// Prelevo in un array di stringhe le date degli allegati
						String dateAllegatiS[]=MenuPrincipaleFragment.getDateAllegatiStringhe((int) x);
						// These keys are added only for a non-zero count, so the receiving screen
						// must cope with their absence.
						b.putStringArray("Allegati", linkAllegatiS);
						b.putStringArray("TitoliAllegati", nomiAllegatiS);
						b.putStringArray("DateAllegati", dateAllegatiS);	
						b.putString("numeroAllegati", numeroAllegati);
					}
					// Se il numero dei commenti è diverso da 0 preleva i vari array relativi ai commenti
					// e li passo alla schermata dettagliPost Bacheca
					if(!numeroCommenti.equals("0")){
						// Prelevo in un array di stringhe i nomi dei commentatori
						String nomiCommentatori[]=MenuPrincipaleFragment.getAutoriCommenti((int) x);									
						// Prelevo in un array di stringhe i link dei commentatori
						String avatarCommentatori[]=MenuPrincipaleFragment.getAvatarCommentatori((int) x);
						// Prelevo in un array di stringhe il testo dei commentatori
						String testoCommenti[]=MenuPrincipaleFragment.getTestoCommenti((int) x);
						// Prelevo in un array di stringhe la data del commento
						String dataCommenti[]=MenuPrincipaleFragment.getDateCommenti((int) x);
						
						// The four comment arrays share one index per comment, since all are built
						// in order from the same Commento array.
						b.putStringArray("nomiCommentatori", nomiCommentatori);
						b.putStringArray("avatarCommentatori", avatarCommentatori);
						b.putStringArray("testoCommenti", testoCommenti);
						b.putStringArray("dataCommenti", dataCommenti);	
					}																
							// Chiama la schermata DettagliPostBacheca
							Intent dettagliPostBacheca=new Intent(getSherlockActivity(), DettagliPostBacheca.class);
							// Passa la stringa dell'autore del post e la data
							dettagliPostBacheca.putExtra("idPost", idPost);
							dettagliPostBacheca.putExtra("autore", autore);														
							dettagliPostBacheca.putExtra("data", data);	
							dettagliPostBacheca.putExtra("titolo", titolo);																
							dettagliPostBacheca.putExtra("linkImmagineProfilo", linkImmagineProfilo);	
							dettagliPostBacheca.putExtra("numeroCommenti",numeroCommenti);
							dettagliPostBacheca.putExtra("descrizione", descrizione);
							// Merges the optional attachment and comment arrays from b into the
							// extras already set.
							dettagliPostBacheca.putExtras(b);
							startActivity(dettagliPostBacheca);															
							 
   
				}

		});
				}
			});
}
	/*
	 * Lista dei post della bacheca
	 */

	public static void elencoPostBacheca(){
		
		// Sends one blocking getPostsBacheca call and rebuilds listaPostBacheca from the reply, so
		// it must run off the main thread. Every failure, from the condominium lookup to a missing
		// JSON key, is caught and only printed. The caller cannot tell a failed load from a good
		// one, and the static fields keep whatever was assigned before the failure.
		try{
		// The condominium id is looked up on each call from the current session key and index.
		idCondominio=DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int)numCondominioCorrente);
		// Parameters are positional, so reordering the put calls changes what the server receives
		// for each slot.
		JSONArray parametri=new JSONArray();
		// Inserisco nel primo elemento del vettore parametri la chiaveDiSessione
		parametri.put(chiaveDiSessione);
		// Inserisco nel secondo elemento del vettore parametri l'idCondominio
		parametri.put(idCondominio);
		// Inserisco nel terzo elemento del vettore parametri il NumeroRiga
		parametri.put("");
		// Inserisco nel quarto elemento del vettore parametri il Limite di elementi
		parametri.put("200");
		// Inserisco nel quinto elemento del vettore parametri il lastId 
		parametri.put("");
		System.out.println("\n CHIAMO getPostsBacheca");
		// The request carries method, params and id; the reply's id is read back into idC.
		JSONObject chiamataJson=new JSONObject();
		// Inserisco nell'oggetto chiamataJson il parametro method: getPostsBacheca
		chiamataJson.put("method", "getPostsBacheca");
		// Inserisco nel secondo elemento dell'oggetto chiamataJson il parametro params: parametri
		chiamataJson.put("params", parametri);
		//Inserisco nel terzo elemento dell'oggetto chiamataJson il parametro id
		chiamataJson.put("id", 1);
		// La funzione richiamata servira' a racchiudere in un oggetto le informazioni relative alla
		// richiesta di accesso al servizio RPC
		try {
			// Oggetto necessario per effettuare la richiesta al server
			HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
			System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
			// Esegue la chiamata e ricevo la risposta dichiarta gli oggetti che servono per manipolare la
			// risposta 
			HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			StatusLine status = response.getStatusLine();
			// Controllo il codice di stato della comunicazione per verificare che sia stata una comunicazione
			// corretta
			int status_code = status.getStatusCode();
			System.out.println("Lo stato della comunicazione e' "+status+ " codice di stato "+status_code);
			// Controllo che la risposta non sia nulla
			if (response != null) {

				// Apro un flusso di byte bufferizzato che mi consente la
				// lettura riga per riga dell'intero
				// oggetto restituito dal server
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				try {
					// il ciclo permette di leggere l'oggetto JSON riga per riga e memorizzarlo all'interno
					// di un oggetto StringBuilder
					while ((line = reader.readLine()) != null) {

						// Lines are rejoined with newlines so the whole body becomes one string
						// for JSONTokener.
						sb.append(line + "\n");
					}
					// Creo un oggetto di tipo JSONObject che mi
					// consentirà di estrapolare i
					// valori richiesti
					JSONTokener tokener = new JSONTokener(sb.toString());
					JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
					System.out.println("\n L'array catturato dopo la richiesta elenco segnalazioni \ufffd "+rispostaRichiestaEseguita.toString());

					// Estraggo la risposta dalla chiave result
					result = rispostaRichiestaEseguita.getString("result");
					// Preleva il JSONObject sb
					JSONObject obj = new JSONObject(sb.toString());
					idC = obj.getString("id");
					errore = obj .getString("error");
					JSONObject result	= obj.getJSONObject("result");					
					// The count is stored before the new array is filled. If parsing stops
					// partway, the getters see the new count with null slots and fall back to
					// their defaults.
					nPostBacheca=result.getInt("nPostBacheca");
					// Preleva i vari elementi di postBacheca e i commenti
					listaPostBacheca = new PostBacheca[nPostBacheca];					
					JSONArray postBacheca=result.getJSONArray("postBacheca");
					// The loop is bounded by the count field rather than by postBacheca.length. If
					// the count exceeds the array, get(i) throws and the remaining slots stay
					// null.
					for (int i = 0; i <nPostBacheca ; i++) {
						JSONObject	elementoPostBacheca = (JSONObject) postBacheca.get(i);						
						// Prelevo i commenti del Post Bacheca
						JSONArray commenti = elementoPostBacheca.getJSONArray("commenti");
						// A new array for each post, so earlier posts keep their own comments.
						commentiP = new Commento[commenti.length()];
						for (int j = 0; j < commenti.length(); j++) {
							JSONObject elementoCommenti = (JSONObject) commenti.get(j);
							descrizioneC=elementoCommenti.getString("descrizione");
							clientC=elementoCommenti.getString("client");
							idUtenteC=elementoCommenti.getString("idUtente");
							urlThumbC=elementoCommenti.getString("urlThumb");
							nomeUtenteC=elementoCommenti.getString("nomeUtente");
							dataCommentoC=elementoCommenti.getString("dataCommento");
							idCommentoC=elementoCommenti.getString("idCommento");
							urlAvatarC=elementoCommenti.getString("urlAvatar");
							
							// Preleva le informazioni e le immette nell'array dei commenti
							Commento c= new Commento(descrizioneC, clientC, idUtenteC, urlThumbC, nomeUtenteC, dataCommentoC, idCommentoC, urlAvatarC);
							commentiP[j]=c;	
						}
						// Preleviamo i dati del post
						nFollowersP=elementoPostBacheca.getInt("nFollowers");
						clientP=elementoPostBacheca.getString("client");
						idUtenteP=elementoPostBacheca.getString("idUtente");
						nomeUtenteP=elementoPostBacheca.getString("nomeUtente");
						nCommentiP=elementoPostBacheca.getInt("nCommenti");						
						titoloP=elementoPostBacheca.getString("titolo");						
						idPostBachecaP=elementoPostBacheca.getString("idPostBacheca");
						followedP=elementoPostBacheca.getBoolean("followed");
						descrizioneP=elementoPostBacheca.getString("descrizione");
						urlThumbP=elementoPostBacheca.getString("urlThumb");
						dataPostBachecaP=elementoPostBacheca.getString("dataPostBacheca");
						// Sondaggi del Post Bacheca
						JSONArray sondaggi=elementoPostBacheca.getJSONArray("sondaggi");
						// Each poll is built with a fresh opzioniS array, so posts and polls do
						// not share option arrays.
						sondaggiP = new Sondaggio[sondaggi.length()];
						for (int j = 0; j < sondaggi.length(); j++) {
							JSONObject elementoSondaggio = (JSONObject) sondaggi.get(j);	
							idS=elementoSondaggio.getString("id");
							votazionePossibileS=elementoSondaggio.getBoolean("votazionePossibile");
							titoloS=elementoSondaggio.getString("titolo");
							descrizioneS=elementoSondaggio.getString("descrizione");
							// Opzioni e voti relativi ai sondaggi dei Post Bacheca
							// Voti dei sondaggi
							JSONArray opzioni=elementoSondaggio.getJSONArray("opzioni");
							opzioniS=new Opzione[opzioni.length()];
							for (int k = 0; k < opzioni.length(); k++) {
								JSONObject elementoOpzioni = (JSONObject) opzioni.get(k);	
								idO=elementoOpzioni.getString("id");
								
								JSONArray voti=elementoOpzioni.getJSONArray("voti");
								for (int l = 0; l < voti.length(); l++) {
									JSONObject elementoVoti= (JSONObject) voti.get(l);	
									idV=elementoVoti.getString("id");
									dataVotoV=elementoVoti.getString("dataVoto");
									urlThumbUtenteV=elementoVoti.getString("urlThumbUtente");
									denominazioneUtenteV=elementoVoti.getString("denominazioneUtente");
									idUtenteV=elementoVoti.getString("idUtente");
									
								}
								titoloO=elementoOpzioni.getString("titolo");
								numeroVotiO=elementoOpzioni.getInt("numeroVoti");
								
								Opzione o=new Opzione();
								opzioniS[k]=o;
							}
								idUtenteS=elementoSondaggio.getString("idUtente");
								
								Sondaggio s= new Sondaggio(votiTotaliS, idS, votazionePossibileS, titoloS, descrizioneS, opzioniS,idUtenteS);	
								sondaggiP[j]=s;
							
						}
						// Letto
						lettoP=elementoPostBacheca.getBoolean("letto");
						dataUltimaModificaPostBachecaP=elementoPostBacheca.getString("dataUltimaModificaPostBacheca");
						urlAvatarP=elementoPostBacheca.getString("urlAvatar");
						// Prendiamo l'array di allegati
						JSONArray allegati=elementoPostBacheca.getJSONArray("allegati");
						// Prevediamo il numero di allegati
						allegatiP= new Allegato[allegati.length()];						
						// For example, three attachment objects give an array of length 3 and
						// nAllegatiP 3, which getNAllegatiPost later reports for that post.
						nAllegatiP=allegatiP.length;
						for (int k = 0; k < allegati.length(); k++) {
							JSONObject elementoAllegato = (JSONObject) allegati.get(k);
							lettoA=elementoAllegato.getBoolean("letto");
							idCategoriaA=elementoAllegato.getString("idCategoria");
							idA=elementoAllegato.getString("id");
							nomeCategoriaA=elementoAllegato.getString("nomeCategoria");
							titoloA=elementoAllegato.getString("titolo");
							dataAllegatoA=elementoAllegato.getString("dataAllegato");
							linkA=elementoAllegato.getString("link");
							
							Allegato a =new Allegato(lettoA, idCategoriaA, idA, nomeCategoriaA, titoloA, dataAllegatoA, linkA);
							allegatiP[k]=a;							
						}
						
						// Crea il post e lo stampa a video
						PostBacheca p= new PostBacheca(commentiP, nFollowersP, clientP,idUtenteP, nomeUtenteP, nCommentiP,titoloP, idPostBachecaP, followedP, descrizioneP,urlThumbP, dataPostBachecaP, sondaggiP, lettoP, dataUltimaModificaPostBachecaP, urlAvatarP, allegatiP,nAllegatiP);
						// The slot is filled only after all nested arrays parse, so a failure
						// inside one post leaves its slot and all later slots null.
						listaPostBacheca[i]=p;	
						System.out.println("Il post prelevato prelevato e': \n"+p);
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						// Closing in finally releases the response stream whether reading
						// succeeded or threw.
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} // end if the response !=null

		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	} catch (Throwable x) {

		// Catches everything, including JSONException and runtime errors from the lookup, so the
		// background caller always gets a normal return.
		x.printStackTrace();
		System.out.println("Errore richiesta lista Segnalazioni");

	}
	}
	
	/**
	 * Builds one id per post in list order. A null slot, left by a partly parsed reply, throws
	 * NullPointerException on the getter call and becomes an empty string.
	 */
	public static String[] getIdPost(){
		String[] listaIdPost=new String[nPostBacheca];
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				listaIdPost[l]=bacheca.getIdPostBacheca();
			}
			catch(NullPointerException e){
				
				listaIdPost[l]="";
			}
				
		}
		return listaIdPost;
		
	}
	
	/**
	 * Same per-post walk; a null slot yields the fallback text instead of a description.
	 */
	public static String[] getContenutiPost(){
		String[] listaContenutiPost=new String[nPostBacheca];
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				listaContenutiPost[l]=bacheca.getDescrizione();
			}
			catch(NullPointerException e){
				
				listaContenutiPost[l]="Nessuna descrizione";
			}
				
		}
		return listaContenutiPost;
		
	}
	
	
	/**
	 * Titles in list order, with a fallback text for a null slot.
	 */
	public static String[] getTitoliPost(){
		String[] listaTitoliPost=new String[nPostBacheca];
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				listaTitoliPost[l]=bacheca.getTitolo();
			}
			catch(NullPointerException e){
				
				listaTitoliPost[l]="Nessun titolo";
			}
				
		}
		return listaTitoliPost;
		
	}

	/**
	 * Author names in list order; a null slot gives a fallback name so the adapter never receives
	 * a gap.
	 */
	public static String[] getListaNomiUtenti() {
		String[] listaNomiUtenti = new String[nPostBacheca];
		for (int l = 0; l < nPostBacheca; l++) {
			PostBacheca bacheca = listaPostBacheca[l];
			try {
				listaNomiUtenti[l] = bacheca.getNomeUtente();
			} catch (NullPointerException e) {

				listaNomiUtenti[l] = "Nessun nome";
			}

		}
		return listaNomiUtenti;

	}


	/**
	 * Counts become strings. A null slot gives "0", which the row click handler reads as no
	 * comments and so never asks for that post's comment arrays.
	 */
	public static String[] getNCommentiPost(){
		String[] listaNCommentiPost=new String[nPostBacheca];
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				listaNCommentiPost[l]=String.valueOf(bacheca.getnCommenti());
			}
			catch(NullPointerException e){
				
				listaNCommentiPost[l]="0";
			}
				
		}
		return listaNCommentiPost;
		
	}
	
	/**
	 * Attachment counts as strings, with "0" for a null slot, which keeps the click handler from
	 * calling the attachment getters for that post.
	 */
	public static String[] getNAllegatiPost(){
		String[] nAllegatiPost=new String[nPostBacheca];
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				nAllegatiPost[l]=String.valueOf(bacheca.getNAllegati());
				
			}
			catch(NullPointerException e){
				
				nAllegatiPost[l]="0";
			}
				
		}
		return nAllegatiPost;
		
	}
	
	/**
	 * Avatar file names in list order, with an empty string for a null slot.
	 */
	public static String[] getLinkImmaginiProfilo(){
		String[] listaAvatarUtenti=new String[nPostBacheca];
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				listaAvatarUtenti[l]=bacheca.getUrlAvatar();
			}
			catch(NullPointerException e){
				
				listaAvatarUtenti[l]="";
			}
				
		}
		return listaAvatarUtenti;
	}


	/**
	 * Converts each post date from the server's JSON string into a Date through GestioneCalendario
	 * and back into a display string. Only a NullPointerException falls back to an empty string;
	 * any other exception from the conversion reaches the caller.
	 */
	public static String[] getDatiData(){
		String[]listaDateCommenti=new String[nPostBacheca];
		String temp;
		temp = null;
		Date temp2 = null;
		
		GestioneCalendario g= new GestioneCalendario();// Classe che gestisce i formati della data
		for(int l=0;l<nPostBacheca;l++){
			PostBacheca bacheca=listaPostBacheca[l];
			try{
				temp=bacheca.getDataPostBacheca();
				temp2=g.fromReceivedJsonStringToDate(temp);
				listaDateCommenti[l]=g.fromDateToString(temp2);
			}
			catch(NullPointerException e){
				
				listaDateCommenti[l]="";
			}
				
		}
		
		return listaDateCommenti;
		
	}
	
	
	/**
	 * Unlike the column getters, the per-post getters index listaPostBacheca directly with no
	 * fallback. The index must be a valid position holding a non-null post, which the click
	 * handler meets by calling them only for rows of the current list with a non-zero count.
	 */
	public static String[] getAllegatiStringhe(int numeroRichiestaIntervento){
		PostBacheca postBacheca=listaPostBacheca[numeroRichiestaIntervento];
		Allegato[] allegatiPost=postBacheca.getAllegati();
		String[] listaAllegatiStringa = new String[allegatiPost.length];
		for (int i = 0; i < allegatiPost.length; i++) {
			Allegato atmp=allegatiPost[i];
			listaAllegatiStringa[i]=atmp.getLink();
		}
		return listaAllegatiStringa;
		
	}
	
	
	/**
	 * Titles are taken in the same order as the links from getAllegatiStringhe, so the two arrays
	 * line up entry for entry.
	 */
	public static String[] getNomiAllegatiStringhe(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		Allegato[] allegatiPost=postBacheca.getAllegati();
		String[] listaNomiAllegati = new String[allegatiPost.length];
		for (int i = 0; i < allegatiPost.length; i++) {
			Allegato atmp=allegatiPost[i];
			listaNomiAllegati[i]=atmp.getTitolo();
		}
		return listaNomiAllegati;
	}
	
	/**
	 * Dates in the same attachment order as the links and titles.
	 */
	public static String[] getDateAllegatiStringhe(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		Allegato[] allegatiPost=postBacheca.getAllegati();
		String[] listaDateAllegati = new String[allegatiPost.length];
		for (int i = 0; i < allegatiPost.length; i++) {
			Allegato atmp=allegatiPost[i];
			listaDateAllegati[i]=atmp.getDataAllegato();
		}
		return listaDateAllegati;
	}


	/**
	 * Returns the count stored in the post, which equals its attachment array length set during
	 * parsing.
	 */
	public static int getNAllegatiPost(int numeroPost) {
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		
		int numeroAllegati;
			numeroAllegati=postBacheca.getNAllegati();
		return numeroAllegati;
		
	}

	/**
	 * A null entry inside the comment array becomes an empty string; the comment array itself must
	 * not be null.
	 */
	public static String[] getAutoriCommenti(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		Commento[] commentoPost=postBacheca.getCommenti();
		String[] listaNomiCommentatori = new String[commentoPost.length];
		for (int i = 0; i < commentoPost.length; i++) {
			Commento ctmp=commentoPost[i];
			try{
				listaNomiCommentatori[i]=ctmp.getNomeUtente();
			}
			catch(NullPointerException e){
				listaNomiCommentatori[i]="";
				
			}
		}
		return listaNomiCommentatori;
	}
	
	/**
	 * Same walk as getAutoriCommenti, reading each commenter's avatar.
	 */
	public static String[] getAvatarCommentatori(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		Commento[] commentoPost=postBacheca.getCommenti();
		String[] listaAvatarCommentatori = new String[commentoPost.length];
		for (int i = 0; i < commentoPost.length; i++) {
			Commento ctmp=commentoPost[i];
			try{
				listaAvatarCommentatori[i]=ctmp.geUrlAvatar();
			}
			catch(NullPointerException e){
				listaAvatarCommentatori[i]="";
				
			}
		}
		return listaAvatarCommentatori;
	}
	
	/**
	 * Comment dates are passed through as received, without the conversion used for post dates.
	 */
	public static String[] getDateCommenti(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		Commento[] commentoPost=postBacheca.getCommenti();
		String[] listaDateCommenti = new String[commentoPost.length];
		for (int i = 0; i < commentoPost.length; i++) {
			Commento ctmp=commentoPost[i];
			try{
				listaDateCommenti[i]=ctmp.getDataCommento();
			}
			catch(NullPointerException e){
				listaDateCommenti[i]="";
				
			}
		}
		return listaDateCommenti;
	}
	
	/**
	 * Comment texts in the same order as the authors, avatars and dates.
	 */
	public static String[] getTestoCommenti(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		Commento[] commentoPost=postBacheca.getCommenti();
		String[] listaTestiCommenti = new String[commentoPost.length];
		for (int i = 0; i < commentoPost.length; i++) {
			Commento ctmp=commentoPost[i];
			try{
				listaTestiCommenti[i]=ctmp.getDescrizione();
			}
			catch(NullPointerException e){
				listaTestiCommenti[i]="";
				
			}
		}
		return listaTestiCommenti;
	}
	
	public static int getNCommentiPost(int numeroPost){
		PostBacheca postBacheca=listaPostBacheca[numeroPost];
		
		// Also overwrites the static numeroCommenti as a side effect.
		numeroCommenti=postBacheca.getnCommenti();
		return numeroCommenti;
	}
	
	@Override
	public void onResume() {
		// Restores the name, avatar file, session key and condominium index from the default
		// preferences. The board load reads these fields, so they must be set before the task
		// runs.
		super.onResume();
		
			try {
				nome= PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).getString("nomeSalv","");
				urlAvatar = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).getString("linkAvatarSalv","");
				
				// The text views are looked up in the activity's hierarchy rather than in this
				// fragment's view.
				txtNomeUtente = (TextView) getSherlockActivity().findViewById(R.id.textNomeUtente);
				txtNomeUtente.setText(nome);
				
				
				
				
				chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).getString("sessionkeySalv","");
				
				numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).getLong("numCondominioCorrenteSalv", 0);
				// Any RuntimeException raised in this block, from the lookup or from the view
				// calls, leads to the catch below and logs the user out.
				condominioCorrente=DettagliMieiCondomini.getNomeCondominio(chiaveDiSessione, (int)numCondominioCorrente);
				txtCondominio = (TextView) getSherlockActivity().findViewById(R.id.textCondominio);
				txtCondominio.setText("Condominio Selezionato: \n"+condominioCorrente);
				
			}
				//verifico la sessione di login
				
			catch (RuntimeException e) {
				// Each editor comes from the same default preferences file, so clear on any one of
				// them marks every key. Only the last editor is committed, and that single commit
				// wipes every saved value before Login starts.
				SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaStatoLogin.clear();
				
				SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaNome.clear();
				 
				SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaCognome.clear();

				SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaId.clear();
				
				SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaidCondomino.clear();
				
				SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaidAmministratore.clear();
				
				SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaidFornitore.clear();
				
				SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaChiaveDiSessione.clear();
				
				SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaURLAvatar.clear();
				
				SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaIsAdmin.clear();
				
				SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).edit();
				salvaNumeroCondominioCorrente.clear();
				// Rende effettiva la cancellazione dei dati salvati
				salvaNumeroCondominioCorrente.commit();
				
				 // Login is started without finishing the host activity.
				 Intent loginReg = new Intent(getSherlockActivity(), Login.class);
				 startActivity(loginReg);		
			// uscita dalla sessione di login
			} 

		
	}
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

	}

	 /**
	  * Shows a progress dialog while the board is loaded. The loading runs in the background and
	  * only the view updates are handed to the main thread, so the dialog stays up until both
	  * inizializzaDati and inizializzaDatiBacheca have finished.
	  */
	 private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
	        @Override
	        protected void onPreExecute(){
	        	// The dialog needs the host activity, so the task must be started while the
	        	// fragment is attached.
	        	finestraDiCaricamento = new ProgressDialog(MenuPrincipaleFragment.this.getSherlockActivity());
	            finestraDiCaricamento.setMessage("Caricamento dati....");
	            finestraDiCaricamento.setIndeterminate(true);
	            // Being cancelable lets back close the dialog while the task keeps running; the
	            // later dismiss is then a no-op.
	            finestraDiCaricamento.setCancelable(true);           
	        	finestraDiCaricamento.show();
	        }

	        @Override      
	        protected Void doInBackground(final String... args){
	            // inizializzaDati runs first, so if it throws an Exception the board is not
	            // loaded. Either way the exception is swallowed, and onPostExecute still closes
	            // the dialog.
	            try {
	                // The network calls run here in the background. The view updates are queued on
	                // the main thread before onPostExecute is queued, so they always run first and
	                // the dialog is dismissed only after the list is filled.
	                            inizializzaDati();
	                            inizializzaDatiBacheca();
	            } catch(Exception e){}

	            return null;
	        }

	        @Override
	        protected void onPostExecute(Void params){                                                  
	        	// Runs on the main thread after doInBackground returns.
	        	finestraDiCaricamento.dismiss();
	        }
	 }
}
