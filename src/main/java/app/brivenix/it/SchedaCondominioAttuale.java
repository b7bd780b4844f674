package app.brivenix.it;

import android.app.ProgressDialog;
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
import app.brivenix.it.entita.Condominio;
import app.brivenix.it.entita.Condomino;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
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

/*****************************************************************************
 * 
 * Descrizione: Permette di visualizzare i dettagli del condominio correntemente
 *  selezionato.
 *
*******************************************************************************/
public class SchedaCondominioAttuale extends SherlockFragmentActivity {
	
	/**
	 * The map is null until setUpMapIfNeeded succeeds. inizializzaDati needs it to be non-null.
	 */
	private GoogleMap mMap;

	//pulsante per invitare un amico
	ImageButton pulsanteInvitaAmico;
	TextView txtInvitaAmico;

	TextView txtNomeCondominio;
	TextView txtIndirizzoCondominio;
	TextView txtCapoBrivenix;
	TextView txtIntestazione;
	
	//finestra di caricamento
	private ProgressDialog finestraDiCaricamento;
	
	//qui memorizziamo il nome del condominio
	static String nomeCondominio;
	//qui memorizzo l'idCondominio
	static String idCondominio;
	//qui memorizzo il numero del condominio corrente selezionato
	static long numCondominioCorrente;
	//qui memorizziamo il CAP relativo al condominio
	static String cap;
	//qui memorizziamo l'indirizzo del condominio
	static String indirizzo;
	//qui memorizziamo la descrizione del condominio
	static String descrizione;
	//qui memorizziamo il nome del luogo dove si svolgeranno le assemblee del condominio
	static String luogoPredefinitoAssemblee;
	//qui memorizziamo l'id della risposta RPC
	static String idC;
	//qui definiamo una nuova stringa che conterra' la risposta
	static String result;
    //qui definiamo una nuova stringa che conterra' il nome dell'amministratore
	static String amministratore;
	//qui definiamo una nuova stringa che conterra' il link di una foto del condominio 
	//da mostrare all'utente
	static String linkFoto;
	//qui definiamo una nuova stringa che conterra' il link al regolamento condominiale
	static String linkRegolamento;
	//qui definiamo una nuova stringa che conterra' la scadeza dell'assicurazione 
	//dell'amministratore
	static String scadenzaAssicurazione;
	static String richiesteIscrizionePendenti; 
	//qui definiamo una nuova stringa che conterra' il comune di dimora del condominio
	static String nomeComune;
	//qui definiamo una nuova stringa che conterra' il totale dei post non letti
	static String postTotaliDaLeggere;
	// qui definiamo una nuova stringa che conterra' un eventuale errore
	static String errore;
	//qui definiamo una nuova stringa che conterra' l'id del comune di dimora del condominio
	static String idComune;
	//qui definiamo una nuova stringa che conterra' il codice fiscale del condominio
	static String codiceFiscale;
	//qui definiamo una nuova stringa che conterra' il nome della localita'
	static String localita;
	static String localitaS = "Indirizzo";
	//qui definiamo una nuova stringa che conterra' se un amministratore viene verificato o no
	static String amministratoreVerificato;
	static String demoAmministratore;
	//qui definiamo una nuova stringa che conterra' il campo se il condominio e' verificato
	static String verificato;
	static String demoCondomino;
	//qui definiamo una nuova stringa che conterra' l'id utente dell'amministratore
	static String idUtenteAmministratore;
	//qui definiamo una nuova variabile la quale conterra' il campo dello sponsor scelto dal capo di un condominio
	static String fornitoreSponsor;
	static String idAmministratore;
	//qui definiamo una nuova stringa che conterra' la sigla della provincia
	static String siglaProvincia;
	//qui definiamo una nuova stringa che conterra' il campo se si puo' iscrivere ad un condominio
	static String iscrizionePossibile;
	//qui definiamo una nuova stringa che conterra' l'id utente dello sponsor
	static String idUtenteSponsor;
	//qui definiamo una nuova stringa che conterra' il commento dello sponsor
	static String commentoSponsor;
	//qui definiamo una nuova stringa che conterra' la provincia del condominio
	static String provincia;
	//qui definiamo una nuova stringa che conterra' la nazione del condominio
	static String nazione;
	//arrayString di condomini
	static String[] listaCondominiDiUtente;
	//arrayString di allegati
	static Allegato[] allegati;
	//arrayOgg condomini
	static Condominio[] listaCondominiUtente;
	//arrayString utenti condomini
	static Condomino[] utentiCondomini;
	//qui definiamo una nuova stringa che conterra' l'array; solo in appoggio per poi processarlo
	static String datiCondomini;
	// qui definiamo il numero di condomino
	static int numeroCondominio;
	//qui definiamo una nuova stringa che conterra' il numero dei condomini
	static int nCondomini;
	//definiamo una nuova latitudine e longitudine
	static double latitudine;
	static double longitudine;
	// costante da usare per il logout
	private static final int LOGOUT_ID = 1;
	// costante da usare per l'id del suggerimento
	private static final int SUGGERIMENTI_ID = 2;
	// costante da usare per l'id del bug
	private static final int BUG_ID = 3;
	// costante da usare per l'id dell'info
	private static final int INFO_ID = 4;
    // Facebook
	static Session session;

	//definisco una chiave di sessione la quale contraddistinguera' l'autorizzazione da parte 
	//del server ad interagire con i metodi della piattaforma brivenix
	static String chiaveDiSessione;
	// definiamo un nuovo client
	static HttpClient androidClient = RPC.getClient();

	//campi da prendere dallo XML per la gestione del menu animato a scomparsa
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	//foto del condominio
	ImageView fotoCondominio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The permissive thread policy is kept as in the sibling screens; the network calls in
		// schedaCondominio and the photo download in inizializzaDati run on InvocazioneAsincrona's
		// background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.scheda_condominio_corrente);
		// An empty string is the fallback when no session key has been saved. It is sent to the
		// server as the first RPC parameter.
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv","");
		// An index of 0 selects the first condominium in the user's list when none has been saved.
		numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv",0);

		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,Gravity.START);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout,/* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer icon to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close /* "close drawer" description */
		) {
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

		// Abilitiamo il pulsante Home per aprire il menu laterale
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// per controllare il pannello laterale
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		//qui inseriamo il comando che permette di creare l'evento click del pulsante INVITA UN AMICO A BRIVENIX
		pulsanteInvitaAmico = (ImageButton) findViewById(R.id.btInvitaAmico);
		pulsanteInvitaAmico.setOnClickListener(mInvitaUnAmicoListener);
		//------------------------------------------------------
		//qui inseriamo il comando che permette di creare l'evento click sulla scritta invita un amico
		txtInvitaAmico = (TextView) findViewById(R.id.txtInvitaAmico);
		txtInvitaAmico.setOnClickListener(mInvitaUnAmicoListener);
		//------------------------------------------------------
		// avvio del caricamento dei dati del condominio
		new InvocazioneAsincrona().execute();
   }
	
	//qui inseriamo il comando che permette di creare l'evento click del pulsante di invitaUnAmico a brivenix
	//------------------------------------------------------------------------------------------------------------------------
	View.OnClickListener mInvitaUnAmicoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The invitation screen receives the id stored in the static field, which is null
			// until a load has set it.
			Intent invitaAmico = new Intent(SchedaCondominioAttuale.this, InvitaAmico.class);
			invitaAmico.putExtra("idCondominio", idCondominio);
			startActivity(invitaAmico);
		}
	};
	//------------------------------------------------------------------------------------------------------------------------
	
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, but the null check makes the map setup happen only once per
		// activity instance.
		setUpMapIfNeeded();
	}

	/**
	 * Recupera la mappa dal layout se non e' ancora stata inizializzata
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mappaZona)).getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				setUpMap();
			}
		           }
		  }
	
	/**
	 * Configurazione delle impostazioni della mappa
	 */
	private void setUpMap() {
		// The user's own location and its button are turned off. The map only shows the
		// condominium's marker.
		mMap.setMyLocationEnabled(false);
		mMap.getUiSettings().setAllGesturesEnabled(true);
		mMap.getUiSettings().setCompassEnabled(true);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

	}

	
	//recupera dal server la scheda del condominio corrente
	public static void schedaCondominio(){
		// InvocazioneAsincrona runs the load, and inizializzaDati, on its background thread.
		Condominio.preparaLooper();
	     try {
			// Formattiamo una nuova chiamata RPC da inviare al server
			//----------------------------------------------------------------------
			    // Punto 1: inizializzazione del nuovo array e inserimento dei parametri della richiesta RPC
				JSONArray parametri = new JSONArray();
				// Parameter order matters to getSchedaCondominio: the session key first, then the
				// condominium id.
				parametri.put(chiaveDiSessione);
				//id del condominio di cui si richiede la scheda
				parametri.put(idCondominio);
				System.out.println("\n CHIAMO GET CONDOMINI DI UTENTE ");

				// Punto 2: definizione dell'oggetto Json finale da inviare
				JSONObject chiamataJson = new JSONObject();
				chiamataJson.put("method", "getSchedaCondominio");
				chiamataJson.put("params", parametri);
				// The request id is fixed at 1. The reply's id is read back into idC.
				chiamataJson.put("id", 1);

					try {
						// Punto 3: invio della chiamata tramite un oggetto HTTPPost
						HttpPost richiestaIntervento = RPC.getBrivenixRichiestaRPC(chiamataJson);
						System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"	+ chiamataJson.optString("method"));
						HttpResponse response = androidClient.execute(richiestaIntervento);
							// Punto 4: lettura dello stato sulla base dell'istanza dell'oggetto HttpResponse
							HttpEntity entity = response.getEntity();
							InputStream is = entity.getContent(); // memorizza
							StatusLine status = response.getStatusLine();
							int status_code = status.getStatusCode();
							System.out.println("Lo stato della comunicazione e' " + status+ " codice di stato " + status_code);

							// controllo che sia presente una risposta
							if (response != null) {
								// Ora punto 5: serve per passare da un oggetto InputStream a un BufferedReader
								BufferedReader reader = new BufferedReader(new InputStreamReader(is));
								String line = "";
								StringBuilder sb = new StringBuilder();
								try {
									while ((line = reader.readLine()) != null) {
										sb.append(line + "\n");
									}
									// inizializziamo rispostaRichiestaEseguita a partire dalla stringa in formato
									// json catturata dallo StringBuilder (punto 6)
									JSONTokener tokener = new JSONTokener(sb.toString());
									JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);

									System.out.println("\n L'array catturato dopo la richiesta scheda condominio \ufffd " + rispostaRichiestaEseguita
													.toString());

									//qui inizia la parte di JSon che cerco
									result = rispostaRichiestaEseguita.getString("result");
									//*******************
									//con obj prendo l'id della chiamata
									JSONObject obj = new JSONObject(sb.toString());
									idC = obj.getString("id");
									//con errore prendo un'eventuale errore
									errore = obj.getString("error");
									// These lookups keep no value. Their only effect is to throw
									// when the key is missing or has the wrong type, which aborts
									// the rest of the parsing.
									obj.getJSONObject("result");
									// Punto 7: costruzione del nuovo oggetto Json che rappresenta il risultato
									JSONObject datiPostRichiesta = rispostaRichiestaEseguita.getJSONObject("result");

									//*****************************
									//qui prendo tutti i nuovi dati di un condominio inerenti al condomino
									idComune = datiPostRichiesta.getString("idComune");
									cap = datiPostRichiesta.getString("cap");
									nomeComune = datiPostRichiesta.getString("nomeComune");
									provincia = datiPostRichiesta.getString("provincia");
									codiceFiscale = datiPostRichiesta.getString("codiceFiscale");
									// verifica della presenza degli utenti condomini
									datiPostRichiesta.getJSONArray("utentiCondomini");
									nazione = datiPostRichiesta.getString("nazione");
									descrizione = datiPostRichiesta.getString("descrizione");
									localita = datiPostRichiesta.getString("localita");
									// The server's linkFoto is a relative name, and the
									// attachments base is put in front of it. The result is never
									// null, even when the field is empty.
									linkFoto = "http://ws.app.example/allegati/" + datiPostRichiesta.getString("linkFoto");
									//coordinate geografiche per la mappa
									String longitudineS = datiPostRichiesta.getString("longitudine");
									String latitudineS = datiPostRichiesta.getString("latitudine");
									// JSONObject.getString turns a JSON null into the text "null",
									// so this test catches missing coordinates and maps them to
									// 0.0, 0.0. Any other non-numeric text makes parseDouble
									// throw.
									if(longitudineS.equals("null") || latitudineS.equals("null")){
										longitudine = 0.0;
										latitudine = 0.0;
									}
									else{
										longitudine = Double.parseDouble(longitudineS);
										latitudine = Double.parseDouble(latitudineS);
									}
									// verifica della presenza degli allegati
									datiPostRichiesta.getJSONArray("allegati");
									nomeCondominio = datiPostRichiesta.getString("nomeCondominio");
									amministratoreVerificato = datiPostRichiesta.getString("amministratoreVerificato");
									iscrizionePossibile = datiPostRichiesta.getString("iscrizionePossibile");
									idAmministratore = datiPostRichiesta.getString("idAmministratore");
									siglaProvincia = datiPostRichiesta.getString("siglaProvincia");
									idUtenteSponsor = datiPostRichiesta.getString("idUtenteSponsor");
									commentoSponsor = datiPostRichiesta.getString("commentoSponsor");
									indirizzo = datiPostRichiesta.getString("indirizzo");
									linkRegolamento = datiPostRichiesta.getString("linkRegolamento");
									demoAmministratore = datiPostRichiesta.getString("demoAmministratore");
									// idCondominio is overwritten with the server's value, so
									// later calls use what the server returned rather than what
									// was sent.
									idCondominio = datiPostRichiesta.getString("idCondominio");
									amministratore = datiPostRichiesta.getString("amministratore");
									verificato = datiPostRichiesta.getString("verificato");
									demoCondomino = datiPostRichiesta.getString("demoCondomino");
									idUtenteAmministratore = datiPostRichiesta.getString("idUtenteAmministratore");
									fornitoreSponsor = datiPostRichiesta.getString("fornitoreSponsor");
									//valorizzo ora un oggetto condominio che si riferira' al condominio scelto precedentemente dall'utente
									Condominio c = new Condominio(idComune,cap,nomeComune,provincia,codiceFiscale,nazione,
												                                    descrizione,
												                                    localita,
												                                    linkFoto,
												                                    longitudine,
												                                    latitudine,
												                                    nomeCondominio,
												                                    amministratoreVerificato,
												                                    iscrizionePossibile,
												                                    idAmministratore,
												                                    siglaProvincia,
												                                    idUtenteSponsor,
												                                    commentoSponsor,
												                                    indirizzo,
												                                    linkRegolamento,
												                                    demoAmministratore,
												                                    idCondominio,
												                                    amministratore,
												                                    verificato,
												                                    demoCondomino,
												                                    idUtenteAmministratore,
												                                    fornitoreSponsor);

									//stampa dei dati ricevuti nella risposta
									System.out.println("CONDOMINIOOO dati" + c);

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
						} catch (ClientProtocolException e) {
						} catch (IOException e) {
						}
				}
				catch (Throwable e) {
						e.printStackTrace();
				    	System.out.println("Errore richiesta lista condomini");
		        }
	    }
	
	/**
	 * Each getter of this kind first repeats the full schedaCondominio request, then reads
	 * listaCondominiUtente and nCondomini. schedaCondominio never assigns either of them, so they
	 * keep whatever value they already had.
	 */
	public static String[] getNomiCondominiDiUtente() {
		// recuperiamo tutti i condomini
		schedaCondominio();
		// array dei risultati
		String[] listaNomiCondominiDiUtente = new String[nCondomini];
		// If nCondomini is 0, an empty array is returned. If it exceeds the length of
		// listaCondominiUtente, the loop throws ArrayIndexOutOfBoundsException.
		for (int l = 0; l < nCondomini; l++) {
			listaNomiCondominiDiUtente[l] = listaCondominiUtente[l].getNomeCondominio();
		}
		return listaNomiCondominiDiUtente;
	}

	public static String[] getIndirizziCondominiDiUtente() {
		// recuperiamo tutti i condomini
		schedaCondominio();
		// array dei risultati
		String[] listaIndirizziCondominiDiUtente = new String[nCondomini];
		for (int l = 0; l < nCondomini; l++) {
			// This fills the array with getNomeCondominio, the same value getNomiCondominiDiUtente
			// returns.
			listaIndirizziCondominiDiUtente[l] = listaCondominiUtente[l].getNomeCondominio();
		}
		return listaIndirizziCondominiDiUtente;
	}
	
	public static String[] getDescrizioneCondominiDiUtente() {
		// recuperiamo tutti i condomini
		schedaCondominio();
		// array dei risultati
		String[] listaDescrizioniCondominiDiUtente= new String[nCondomini];
		for (int l = 0; l < nCondomini; l++) {
			listaDescrizioniCondominiDiUtente[l] = listaCondominiUtente[l].getDescrizione();
		}
		return listaDescrizioniCondominiDiUtente;
	}
	
	public static String[] getLinkFotoCondominio() {
		// recuperiamo tutti i condomini
		schedaCondominio();
		// array dei risultati
		String[] listaFotoCondominiDiUtente= new String[nCondomini];
		for (int l = 0; l < nCondomini; l++) {
			listaFotoCondominiDiUtente[l] = listaCondominiUtente[l].getLinkFoto();
		}
		return listaFotoCondominiDiUtente;
	}

	// restituisce per ogni condominio il messaggio con i post da leggere
	public static String[] getPostTotaliDaLeggere() {
		// recuperiamo tutti i condomini
		schedaCondominio();
		// array dei risultati
		String[] datiStato = new String[nCondomini];
		for (int l = 0; l < nCondomini; l++) {
			Condominio c = listaCondominiUtente[l];
			datiStato[l]= "Hai "+c.getPostTotaliDaLeggere()+" post totali da leggere";
		}
		return datiStato;
	}

	public static int getNcondomini() {
		// recuperiamo tutti i condomini
		schedaCondominio();
		return nCondomini;
	}
	
	/**
	 * The chiaveDiSessione parameter hides the static field but is never used. The request always
	 * sends the static session key.
	 */
	public static String getNomeCondominio(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		// numeroCondominio must be a valid index into listaCondominiUtente. Otherwise this throws,
		// and it throws NullPointerException if the list was never assigned.
		nomeCondominio = listaCondominiUtente[numeroCondominio].getNomeCondominio();
		System.out.println("il nome prelevato E': " + nomeCondominio);
		return nomeCondominio;
	}
	
	public static String getCAP(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		cap = listaCondominiUtente[numeroCondominio].getCAP();
		return cap;
	}
	
	public static String getIndirizzo(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		indirizzo = listaCondominiUtente[numeroCondominio].getIndirizzo();
		return indirizzo;
	}
	
	public static String getLuogoPredefinitoAssemblee(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		luogoPredefinitoAssemblee = listaCondominiUtente[numeroCondominio].getLuogoPredefinitoAssemblee();
		return luogoPredefinitoAssemblee;
	}
	
	public static String getLinkRegolamento(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		linkRegolamento = listaCondominiUtente[numeroCondominio].getLinkRegolamento();
		return linkRegolamento;
	}
	
	public static String getProvincia(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		provincia = listaCondominiUtente[numeroCondominio].getProvincia();
		return provincia;
	}
	
	public static String getIdCondominio(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		idCondominio = listaCondominiUtente[numeroCondominio].getIdCondominio();
		return idCondominio;
	}
	
	public static String getNazione(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		nazione = listaCondominiUtente[numeroCondominio].getNazione();
		return nazione;
	}
	
	public static String getVerificato(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		verificato = listaCondominiUtente[numeroCondominio].getVerificato();
		return verificato;
	}
	
	public static String getDescrizione(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		descrizione = listaCondominiUtente[numeroCondominio].getDescrizione();
		return descrizione;
	}

	public static String getLocalita(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		localita = listaCondominiUtente[numeroCondominio].getLocalita();
		return localita;
	}
	
	public static String getLinkFoto(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		linkFoto = listaCondominiUtente[numeroCondominio].getLinkFoto();
		return linkFoto;
	}
	
	/**
	 * Like the other indexed getters, this also overwrites the shared static field before
	 * returning it.
	 */
	public static double getLongitudine(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		longitudine = listaCondominiUtente[numeroCondominio].getLongitudine();
		return longitudine;
	}

	public static double getLatitudine(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		latitudine = listaCondominiUtente[numeroCondominio].getLatitudine();
		return latitudine;
	}
	
	public static String getPostTotaliDaLeggere(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		postTotaliDaLeggere = listaCondominiUtente[numeroCondominio].getPostTotaliDaLeggere();
		return postTotaliDaLeggere;
	}

	public static String getScadenzaAssicurazione(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		scadenzaAssicurazione = listaCondominiUtente[numeroCondominio].getScadenzaAssicurazione();
		return scadenzaAssicurazione;
	}
	
	public static String getRichiesteIscrizionePendenti(String chiaveDiSessione, int numeroCondominio) {
		// recuperiamo tutti i condomini
		schedaCondominio();
		richiesteIscrizionePendenti = listaCondominiUtente[numeroCondominio].getRichiesteIscrizionePendenti();
		return richiesteIscrizionePendenti;
	}

	//----------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Inizializzazione dati relativi al condominio scelto, settando al
	 * contempo i dati dell'amministatore e le informazioni di sintesi inerenti al medesimo condominio
	 */
	public void inizializzaDati() {
		//primo step => recupero dei dati relativi al condominio scelto
		schedaCondominio();
		//secondo step => costruzione oggetto di tipo condominio in base ai rispettivi valori, utili ad andare ad
		//                aggiornare in entrambi i punti dell'interfaccia grafica (scheda + mappa)
		final Condominio c = new Condominio(nomeCondominio,indirizzo,cap,localita,provincia,longitudine,latitudine);
		List<Condominio> elementi = new ArrayList <Condominio> (1);
		elementi.add(c);
		
		// caricamento della foto del condominio
		URL myFileUrl = null;
		// Because the base URL is always prepended, this test always passes after a successful
		// load. It fails only if no load has ever succeeded.
		if(linkFoto != null){
		try {
			myFileUrl= new URL(linkFoto);
		} catch (MalformedURLException e) {
			System.out.println("Errore caricamento foto");
			e.printStackTrace();
		}
		try {
		// If the URL was malformed, myFileUrl is still null here, and the resulting
		// NullPointerException is not caught by the IOException handler.
		HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
		conn.setDoInput(true);
		conn.connect();
		// decodeStream returns null when the bytes are not an image, and setImageBitmap(null) then
		// clears the view. The connection stream is not closed here.
		final Bitmap foto = BitmapFactory.decodeStream(conn.getInputStream());
		runOnUiThread(new Runnable() {
			public void run() {
				fotoCondominio=(ImageView)findViewById(R.id.fotoCondominio);
				fotoCondominio.setImageBitmap(foto);
			}
		});
		
		}
		catch(IOException e) {
			
		     e.printStackTrace();
		}
		}
		
		// The photo is posted first, so it is already shown when the texts below appear.
		runOnUiThread(new Runnable() {
			public void run() {
				//labels di sintesi del condominio (primo step => recupero della view all'interno del layout
				txtNomeCondominio = (TextView) findViewById(R.id.txtNomeCondominio);
				// inserimento del nome del condominio in un'apposita textview
				txtNomeCondominio.setText(nomeCondominio);
				txtIndirizzoCondominio = (TextView) findViewById(R.id.txtIndirizzoCondominio);
				// inserimento degli altri dati del condominio in un'apposita textview
				txtIndirizzoCondominio.setText(indirizzo+" "+cap+" "+localita+" ("+provincia+")");
				txtCapoBrivenix = (TextView) findViewById(R.id.txtCapoBrivenix);
				//inserimento del nome del capo brivenix in un'apposita textview
				String CapoBrivenix = getString(R.string.capo_brivenix)+": "+amministratore;
				txtCapoBrivenix.setText(CapoBrivenix);
				
				//aggiunta sulla mappa di un puntatore rappresentativo della posizione del condominio prescelto.
				Marker m = aggiungiCondominioSuMappa(c);
				CameraUpdate update = null;
				// Zoom 16 frames a street-level view. With coordinates of 0.0, 0.0 the camera moves to
				// that point.
				update = CameraUpdateFactory.newLatLngZoom(m.getPosition(), 16f);
				mMap.animateCamera(update);
			}
		});
	}
	
	/**
	 * Inserisce sulla mappa un marcatore nella posizione del condominio
	 * @param c
	 */
	public synchronized Marker aggiungiCondominioSuMappa(Condominio c) {
		 // The marker's title and snippet come from the Condominio, so they show the same name and
		 // address as the text fields.
		 Marker m = mMap.addMarker(new MarkerOptions()
	     .position(new LatLng(c.getLatitudine(), c.getLongitudine()))
	     .title(c.getNomeCondominio())
	     .snippet(c.getIndirizzo()));
		return m;
	}



	/**
	 * Creiamo un menu composto da quattro elementi: Logout, Suggerimenti, Segnala Bug e Info
	 * */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The third argument is the display order, so the menu shows Info, Suggerimenti, Segnala
		// Bug, Logout. The ids, not this order, are what onOptionsItemSelected switches on.
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
		return true;
	}

	// quando l'utente seleziona uno di quei tasti allora si richiama un determinato servizio
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
		//permettere all'utente di effettuare il logout dal sistema utilizzando quindi il relativo servizio
		case LOGOUT_ID:
			// clear() takes effect only once the editor is committed or applied. The first
			// editor's clear is committed, which empties all stored preferences.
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
			
			//Logout dalla sessione facebook
			//-----------------------------------------------------
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
		    }
		    else{
		        // If there is no active Facebook session, the cached one is opened just to close
		        // it and drop its token.
		        session = Session.openActiveSessionFromCache(getApplicationContext());
		        if(session != null){
		           session.closeAndClearTokenInformation();
		        }
		    }
			//----------------------------------------------------------------
			
			if(chiaveDiSessione!=null){
			    SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato",false);
				salvaStatoLogin1.commit();
			}
			// The login screen is started without finishing this activity, so it stays on the back
			// stack.
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
			return true;

		//permettere all'utente di inviare un suggerimento
		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
			startActivity(areaSuggerimenti);
			return true;

		//permette all'utente di inviare una segnalazione relativa ad un malfunzionamento
		case BUG_ID:
			Intent segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);
			return true;

		//permettere all'utente di visualizzare le informazioni
		case INFO_ID:
			Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);
			return true;

		//apre o chiude il menu laterale quando l'utente tocca il pulsante Home
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
			else
				mDrawerLayout.openDrawer(mDrawerList);
		return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Gestisce l'evento onClick sui titoli da mostrare all'interno del menu animato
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
    * Avvia l'activity corrispondente alla voce selezionata nel menu laterale.
    */
	private void selectItem(int position) {

		// per selezionare un elemento del menu
		switch (position) {
		case 0:
			// attivo l'activity MenuPrincipale
			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i);
			break;
		case 1:
			// attivo l'activity DettagliMieiCondomini
			Intent j = new Intent(getApplicationContext(),
					DettagliMieiCondomini.class);
			startActivity(j);
			break;
		case 2:
			// attivo l'activity Bacheca
			Intent k = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(k);
			break;
		case 3:
			// attivo l'activity RichiesteIntervento
			Intent m = new Intent(getApplicationContext(),
					RichiesteIntervento.class);
			startActivity(m);
			break;
		case 4:
			// attivo l'activity Avvisi
			Intent q = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(q);
			break;
		case 5:
			// attivo l'activity Assemblee
			Intent o = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(o);
			break;
		case 6:
			// attivo l'activity CreaCondominio
			Intent n = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(n);
			break;
		case 7:
			// attivo l'activity RicercaCondominio
			Intent t = new Intent(getApplicationContext(),
					RicercaCondominio.class);
			startActivity(t);
			break;
		case 8:
			// attivo l'activity RicercaFornitore
			Intent u = new Intent(getApplicationContext(),
					RicercaFornitore.class);
			startActivity(u);
			break;
		case 9:
			// attivo l'activity Documenti
			Intent w = new Intent(getApplicationContext(), Documenti.class);
			startActivity(w);
			break;
		case 10:
			// attivo l'activity Condomande
			Intent x = new Intent(getApplicationContext(), Condomande.class);
			startActivity(x);
			break;
		case 11:
			// attivo l'activity MenuContabilita
			Intent y = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(y);
			break;
		default:
			break;
		}

		// Unchecking keeps no drawer item highlighted when the user returns to this screen.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);

	}

	/**
	 * Sincronizza lo stato del pulsante del menu laterale con lo stato del Drawer
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The toggle must be synced after the activity restores its state, or the drawer icon can
		// show the wrong open or closed state.
		mDrawerToggle.syncState();
	}

	/**
	 * Imposta il titolo dell'activity nella action bar
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

/**
 * Inoltra i cambi di configurazione al pulsante del menu laterale
 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer taggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/* Called whenever we call invalidateOptionsMenu() */
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
return super.onPrepareOptionsMenu(menu);
}
	
	// Classe per creare una AsyncTask
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			finestraDiCaricamento = new ProgressDialog(
					SchedaCondominioAttuale.this);
			finestraDiCaricamento.setMessage("Invio richiesta....");
			finestraDiCaricamento.setIndeterminate(true);
			// The dialog can be cancelled, but cancelling does not stop the loading already running
			// in the background.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}

		@Override
		protected Void doInBackground(String... strings) {
			try {
				// The requests and the photo download run here; inizializzaDati posts the photo,
				// texts and map to the UI thread, before onPostExecute dismisses the dialog.
				// The stored index picks the condominium from the user's list, and its id
				// must be set before inizializzaDati, because schedaCondominio sends
				// idCondominio as the second RPC parameter.
				idCondominio = DettagliMieiCondomini.getIdCondominio (chiaveDiSessione,(int)numCondominioCorrente);
				inizializzaDati();
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {   
			// chiudiamo il dialog			
			finestraDiCaricamento.dismiss();
							
		}
	}	
}
