/*
 * Lets a user pick a region, a province and a supplier category, sends them to the server's
 * searchFornitori JSON-RPC method, and opens a list screen with the suppliers found. Each choice
 * is made on a separate picker screen, and the chosen ids and names travel as intent extras.
 * onCreate turns those extras into button labels and into the static ids idRegione, idProvincia
 * and idCategoria. Pressing Cerca runs InvocazioneAsincrona: its worker thread calls
 * cercaFornitore, which fills the static listaFornitoriTrovati and nFornitori. On the UI thread,
 * aggiornaLista then reads them through the static getters into parallel arrays and passes them to
 * ElencoFornitori. A side drawer and an options menu lead to other screens and to a logout that
 * clears the stored preferences.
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

import app.brivenix.it.entita.Allegato;
import app.brivenix.it.entita.CategoriaFornitore;
import app.brivenix.it.entita.Comune;
import app.brivenix.it.entita.Feedback;
import app.brivenix.it.entita.Fornitore;
import app.brivenix.it.entita.Nazione;
import app.brivenix.it.entita.Offerta;
import app.brivenix.it.entita.Provincia;
import app.brivenix.it.entita.Regione;
import app.brivenix.liste.AdapterListaCondominiTrovati;
import app.brivenix.utility.Alerts;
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

/**
 * All search state lives in static fields, so it is shared by every instance of this screen and by
 * the static search and getter methods, which read no instance state at all.
 */
public class RicercaFornitore extends SherlockActivity {

	AdapterListaCondominiTrovati adapter;
	/**
	 * Menu item ids, consecutive from Menu.FIRST; onOptionsItemSelected switches on them, so they
	 * must stay distinct from each other and from android.R.id.home.
	 */
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;	
	private static final int INFO_ID = Menu.FIRST + 3;	
	private String[] titolimenu;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Filled in full each time the region picker opens, 20 entries for indexes 0 to 19; the name
	 * and id arrays built from it line up by index.
	 */
	static Regione regioni [] = new Regione[20];
	/**
	 * Same scheme for categories: 30 slots, all assigned by the category listener before any of
	 * them is read.
	 */
	static CategoriaFornitore categorie [] = new CategoriaFornitore[30];

	/**
	 * Selected ids as strings, with the matching display names beside them; "" or "none" both mean
	 * no filter, and "none" is what onCreate stores when the screen opens without that extra.
	 */
	String regioneSelezionata = "";
	String nomeRegioneSelezionata;
	String provinciaSelezionata;
	String nomeProvinciaSelezionata;
	String categoriaSelezionata = "";
	String nomeCategoriaSelezionata;
	Button pulsanteCerca;
	static Session session;
	/**
	 * Ids actually sent by cercaFornitore; "" leaves that filter empty. Being static, they survive
	 * from one instance to the next, which is why onCreate resets them before reading the extras.
	 */
	static String idRegione = "";
	static String idProvincia = "";
	static String idCategoria = "";
	private ProgressDialog finestraDiCaricamento;

	static HttpClient androidClient = RPC.getClient();
	/**
	 * Raw text of the response's "result" member from the last search.
	 */
	static String result;
	static Feedback[] feedback;
	/**
	 * Suppliers of the last search; after a successful parse its length equals nFornitori, and any
	 * slot the parse loop did not reach stays null.
	 */
	static Fornitore[] listaFornitoriTrovati;
	static String datiCondomini;
	static Allegato[] allegati;
	static Comune[] comuni;
	static Provincia[] provincie;
	static Provincia [] listaProvince;
	static Nazione nazioni[];
	static Offerta[] offerteInCorso;
	static String codiceFiscale;
	static String urlAvatar;
	static String idUtente;
	static String idFornitoreDiAmministratore;
	/**
	 * Scratch fields for one supplier at a time: cercaFornitore overwrites them for each JSON
	 * element and copies them into a new Fornitore, so after a search they hold the values of the
	 * last supplier read.
	 */
	static int ratingMedio;
	static int ratingPrezzo;
	static String indirizzo;
	static String disponibilita;
	static String nazione;
	static String username;
	static String idFornitore;
	static String localita;
	static int ratingDisponibilita;
	static String telefono2;
	static String localitaServizio;
	static String prezzo;
	static String sitoWeb;
	static String telefono3;
	static String ragioneSociale;
	static String descrizioneServizio;
	static int ratingServizio;
	static String cap;
	static String idCondominio = null;
	static int numeroCondominio = 0;
	static String idC;
	static String errore;
	static boolean aggiungibileAdAnagrafiche;
	static int feedbackRicevuti;
	static String telefono1;
	static String fax;
	static String provincia;
	static double aliquotaRitenuta;
	static String urlThumb;
	static String curiosita;
	static String email;
	static String partitaIva;
	static String codiceTributario;
	/**
	 * Supplier count reported by the server; every getter sizes its array by it, and any failure
	 * during the search leaves it at 0.
	 */
	static int nFornitori;
	static int nCategorie;
	static int nNazioni;
	static int nRegioni;
	static int nProvince;
	static int nAllegati;
	static int nComuni;
	static int nFeedback;
	static int nOfferte;

	/**
	 * Session key from the default preferences, read in onCreate and sent as the first RPC
	 * parameter.
	 */
	static String chiaveDiSessione;
	static long numCondominioCorrente = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The permissive thread policy relaxes StrictMode checks on the main thread; the HTTP call
		// in cercaFornitore runs on the worker thread of InvocazioneAsincrona.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// The layout must be set before the findViewById calls below, which would otherwise find
		// no views.
		setContentView(R.layout.ricerca_fornitore);

		// Both titles start as the activity title; setTitle later changes only mTitle, which the
		// drawer restores when it closes.
		mTitle = mDrawerTitle = getTitle();
		// Drawer rows come from this string array resource; their positions are the indexes
		// selectItem switches on.
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		mDrawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// The toggle swaps the action bar title between mDrawerTitle and mTitle and has the menu
		// rebuilt each time the drawer settles open or closed.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

		};
		
		// The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home, where
		// it opens or closes the drawer; registering the toggle as listener lets it see the
		// drawer's open and close events.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		//Collegamento pulsanti
		pulsanteCerca = (Button)findViewById(R.id.btCerca);
		pulsanteCerca.setOnClickListener(mCercaListener);		

		//nel bottone mostro "Tutte le Regioni"
		Button selezionaRegione = (Button)findViewById(R.id.btSelezionaRegione);
		selezionaRegione.setOnClickListener(mSelezionaRegioneListener);

		//nel bottone mostro "Tutte le Province"
		Button selezionaProvincia = (Button)findViewById(R.id.btSelezionaProvincia);
		selezionaProvincia.setOnClickListener(mSelezionaProvinciaListener);

		//nel bot mostro "Tutte le Categorie"
		Button selezionaCategoria = (Button)findViewById(R.id.btSelezionaCategorie);
		selezionaCategoria.setOnClickListener(mSelezionaCategoriaListener);

		//recupero la chiave di sessione
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
		
		// the ids sent by the search are the ones this screen shows ("" = Tutte)
		idRegione = idProvincia = idCategoria = "";
		//se torno indietro dalla selezione regione recupero la regione
		regioneSelezionata = getIntent().getStringExtra("regioneSelezionata");
		nomeRegioneSelezionata = getIntent().getStringExtra("nomeRegioneSelezionata");
		try
		{
			if(!regioneSelezionata.equals("") && !regioneSelezionata.equals("none"))
			{
				// The name extra is used only for the label; the id is what the search sends.
				selezionaRegione.setText(nomeRegioneSelezionata);
				idRegione = regioneSelezionata;
			}
			else selezionaRegione.setText("Tutte le Regioni");
		} catch (NullPointerException ex)//entro qui al primo rendering della pagina
		{
			regioneSelezionata = "none";
			selezionaRegione.setText("Tutte le Regioni");
		}

		//se torno indietro dalla selezione di categoria
		categoriaSelezionata = getIntent().getStringExtra("categoriaSelezionata");
		nomeCategoriaSelezionata = getIntent().getStringExtra("nomeCategoriaSelezionata");
		try
		{
			if(!categoriaSelezionata.equals("") && !categoriaSelezionata.equals("none"))
			{
				selezionaCategoria.setText(nomeCategoriaSelezionata);
				idCategoria = categoriaSelezionata;//se non seleziono nulla idCategoria = ""
			}
			else selezionaCategoria.setText("Tutte le Categorie");
		} catch (NullPointerException ex)//primo rendering della pagina
		{
			categoriaSelezionata = "none";
			selezionaCategoria.setText("Tutte le Categorie");
		}

		//se torno indietro dalla selezione di provincia
		provinciaSelezionata = getIntent().getStringExtra("provinciaSelezionata");
		nomeProvinciaSelezionata = getIntent().getStringExtra("nomeProvinciaSelezionata");
		try
		{
			if(!provinciaSelezionata.equals("") && !provinciaSelezionata.equals("none"))
			{
				selezionaProvincia.setText(nomeProvinciaSelezionata);
				idProvincia = provinciaSelezionata; //se non seleziono nulla idProvincia = ""
			}
			else selezionaProvincia.setText("Tutte le Province");
		} catch (NullPointerException ex)//primo rendering della pagina
		{
			provinciaSelezionata = "none";
			selezionaProvincia.setText("Tutte le Province");
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Restores the normal look that the Cerca click replaced, so the button does not stay in
		// its pressed style when the user comes back to this screen.
		pulsanteCerca.setBackgroundResource(R.drawable.bottone_verde);
	}

	//Azioni del pulsante "CERCA"
	View.OnClickListener mCercaListener = new View.OnClickListener() {
		public void onClick(View v) {		
			//Modifico la grafica del bottone
			pulsanteCerca.setBackgroundResource(R.drawable.bottone_verde_cliccato);

			// Passes the static session key read in onCreate; each click starts a new task with
			// its own progress dialog.
			new InvocazioneAsincrona().execute(chiaveDiSessione);
		}
	};

	//Azioni del bottone "Seleziona Regione"
	View.OnClickListener mSelezionaRegioneListener = new View.OnClickListener() {
		public void onClick(View v) {		

			// Each region pairs a numeric id with its display name; the id is what the picker
			// hands back and what the search sends. The array below is filled in alphabetical
			// order, not id order: regioni[8] is Lombardia with id 3.
			Regione abruzzo = new Regione(13, "Abruzzo");
			Regione basilicata = new Regione(17, "Basilicata");
			Regione calabria = new Regione(18, "Calabria");
			Regione campania = new Regione(15, "Campania");
			Regione emilia = new Regione(8, "Emilia Romagna");
			Regione friuli = new Regione(6, "Friuli Venezia Giulia");
			Regione lazio = new Regione(12, "Lazio");
			Regione liguria = new Regione(7, "Liguria");
			Regione lombardia = new Regione(3, "Lombardia");
			Regione marche = new Regione(11, "Marche");
			Regione molise = new Regione(14, "Molise");
			Regione piemonte = new Regione(1, "Piemonte");
			Regione puglia = new Regione(16, "Puglia");
			Regione sardegna = new Regione(20, "Sardegna");
			Regione sicilia = new Regione(19, "Sicilia");
			Regione toscana = new Regione(9, "Toscana");
			Regione trentino = new Regione(4, "Trentino Alto Adig");
			Regione umbria = new Regione(10, "Umbria");
			Regione vallaDAosta = new Regione(2, "Valle d'Aosta");
			Regione veneto = new Regione(5, "Veneto");

			regioni[0] = abruzzo;
			regioni[1] = basilicata;
			regioni[2] = calabria;
			regioni[3] = campania;
			regioni[4] = emilia;
			regioni[5] = friuli;
			regioni[6] = lazio;
			regioni[7] = liguria;
			regioni[8] = lombardia;
			regioni[9] = marche;
			regioni[10] = molise;
			regioni[11] = piemonte;
			regioni[12] = puglia;
			regioni[13] = sardegna;
			regioni[14] = sicilia;
			regioni[15] = toscana;
			regioni[16] = trentino;
			regioni[17] = umbria;
			regioni[18] = vallaDAosta;
			regioni[19] = veneto;

			//trasformo l'array di regioni in array di stringhe
			String nomiRegioni[] = new String[regioni.length];
			Regione r;
			for (int i=0; i< regioni.length;i++)
			{
				r = new Regione();
				nomiRegioni[i] = regioni[i].getNomeRegione();
			}

			//trasformo l'array di regioni in array di ID regioni
			int idRegioni[] = new int[regioni.length];
			for (int i=0; i< regioni.length;i++)
			{
				r = new Regione();
				idRegioni[i] = regioni[i].getIdRegione();
			}

			Bundle b= new Bundle();

			//nomi delle regioni
			b.putStringArray("Regioni", nomiRegioni);

			//ID delle regioni
			b.putIntArray("idRegioni", idRegioni);

			Intent mSelezioneRegione = new Intent(RicercaFornitore.this, SelezionaRegioneRF.class);
			// The current category and province are forwarded so that, on return, this screen is
			// recreated with all the selections.
			mSelezioneRegione.putExtra("categoriaSelezionata", categoriaSelezionata);
			mSelezioneRegione.putExtra("nomeCategoriaSelezionata", nomeCategoriaSelezionata);
			mSelezioneRegione.putExtra("provinciaSelezionata", provinciaSelezionata);
			mSelezioneRegione.putExtra("nomeProvinciaSelezionata", nomeProvinciaSelezionata);

			mSelezioneRegione.putExtras(b);
			startActivity(mSelezioneRegione);		
		}
	};

	//Azioni del pulsante "Seleziona Provincia"
	View.OnClickListener mSelezionaProvinciaListener = new View.OnClickListener() {

		//Controllo se ho selezionato almeno una regione 
		public void onClick(View v) {
			// regioneSelezionata is never null here, because onCreate turns a missing extra into
			// "none"; either "none" or "" shows an alert instead of opening the province picker.
			if (regioneSelezionata.equals("none") || regioneSelezionata.equals(""))
			{
				Alerts.ErroreRegioneNonSelezionata(RicercaFornitore.this);
			}
			else //ho selezionato almeno una regione	
			{
				// Forwards region and category so both come back with the province choice; the
				// current province is not forwarded because it is being chosen again.
				Intent selezioneProvincia = new Intent(RicercaFornitore.this, SelezionaProvinciaRF.class);
				selezioneProvincia.putExtra("regioneSelezionata", regioneSelezionata);
				selezioneProvincia.putExtra("nomeRegioneSelezionata", nomeRegioneSelezionata);
				selezioneProvincia.putExtra("categoriaSelezionata", categoriaSelezionata);
				selezioneProvincia.putExtra("nomeCategoriaSelezionata", nomeCategoriaSelezionata);
				startActivity(selezioneProvincia);
			}		
		}
	};

	//Azioni del pulsante "Seleziona Categoria"
	View.OnClickListener mSelezionaCategoriaListener = new View.OnClickListener() {
		public void onClick(View v) {		

			// Categories use the same id and name pairing as regions. Their ids run from 2 to 31
			// and the array is alphabetical, so an index never matches its id: categorie[0] is
			// Antennista with id 29.
			CategoriaFornitore antennista = new CategoriaFornitore(29, "Antennista");
			CategoriaFornitore chicche = new CategoriaFornitore(30, "Chicche");
			CategoriaFornitore coibentazioni = new CategoriaFornitore(8, "Coibentazioni");
			CategoriaFornitore consulenzaCommerciale = new CategoriaFornitore(27, "Consulenza Commerciale");
			CategoriaFornitore consulenzaLegale = new CategoriaFornitore(24, "Consulenza Legale");
			CategoriaFornitore controsoffitti = new CategoriaFornitore(12	, "Controsoffitti");
			CategoriaFornitore disinfestazione = new CategoriaFornitore(15, "Disinfestazione");
			CategoriaFornitore domotica = new CategoriaFornitore(21, "Domotica");
			CategoriaFornitore ediliziacommerciale = new CategoriaFornitore(9, "Edilizia commerciale");
			CategoriaFornitore elettrotecnica = new CategoriaFornitore(5, "Elettrotecnica");
			CategoriaFornitore fabbro = new CategoriaFornitore(16, "Fabbro");
			CategoriaFornitore falegname = new CategoriaFornitore(17, "Falegname");
			CategoriaFornitore giardinaggio = new CategoriaFornitore(2, "Giardinaggio");
			CategoriaFornitore idraulica = new CategoriaFornitore(3, "Idraulica");
			CategoriaFornitore imbianchino = new CategoriaFornitore(20, "Imbianchino");
			CategoriaFornitore impiantiAllarme = new CategoriaFornitore(22, "Impianti di Allarme");
			CategoriaFornitore impiantiFotovoltaici = new CategoriaFornitore(23, "Impianti Fotovoltaici");
			CategoriaFornitore insegnanti = new CategoriaFornitore(31, "Insegnanti e Ripetizioni");
			CategoriaFornitore manutenzioniEdili = new CategoriaFornitore(14, "Manutenzioni edili");
			CategoriaFornitore mediazioneCivile = new CategoriaFornitore(26, "Mediazione Civile");
			CategoriaFornitore muratura = new CategoriaFornitore(4, "Muratura");
			CategoriaFornitore portiere = new CategoriaFornitore(25, "Portiere");
			CategoriaFornitore pulizie = new CategoriaFornitore(19, "Pulizie");
			CategoriaFornitore rifiniture = new CategoriaFornitore(13, "Rifiniture edili");
			CategoriaFornitore ristrutturazioni = new CategoriaFornitore(11, "Ristrutturazioni edili");
			CategoriaFornitore scavidemolizioni = new CategoriaFornitore(6, "Scavi e demolizioni");
			CategoriaFornitore serramentiinfissi = new CategoriaFornitore(7, "Serramenti e infissi");
			CategoriaFornitore serviziImprese = new CategoriaFornitore(28, "Servizi alle Imprese");
			CategoriaFornitore spurgo = new CategoriaFornitore(18, "Spurgo");
			CategoriaFornitore termoidraulica = new CategoriaFornitore(10, "Termoidraulica");

			categorie[0] = antennista;
			categorie[1] = chicche;
			categorie[2] = coibentazioni;
			categorie[3] = consulenzaCommerciale;
			categorie[4] = consulenzaLegale;
			categorie[5] = controsoffitti;
			categorie[6] = disinfestazione;
			categorie[7] = domotica;
			categorie[8] = ediliziacommerciale;
			categorie[9] = elettrotecnica;
			categorie[10] = fabbro;
			categorie[11] = falegname;
			categorie[12] = giardinaggio;
			categorie[13] = idraulica;
			categorie[14] = imbianchino;
			categorie[15] = impiantiAllarme;
			categorie[16] = impiantiFotovoltaici;
			categorie[17] = insegnanti;
			categorie[18] = manutenzioniEdili;
			categorie[19] = mediazioneCivile;
			categorie[20] = muratura;
			categorie[21] = portiere;
			categorie[22] = pulizie;
			categorie[23] = rifiniture;
			categorie[24] = ristrutturazioni;
			categorie[25] = scavidemolizioni;
			categorie[26] = serramentiinfissi;
			categorie[27] = serviziImprese;
			categorie[28] = spurgo;
			categorie[29] = termoidraulica;

			//trasformo l'array di categorie in array di stringhe
			String nomiCategorie[] = new String[categorie.length];
			CategoriaFornitore c;
			for (int i=0; i< categorie.length;i++)
			{
				c = new CategoriaFornitore();
				nomiCategorie[i] = categorie[i].getNomeCategoria();
			}

			//trasformo l'array di categorie in array di ID categorie
			int idCategorie[] = new int[categorie.length];
			for (int i=0; i< categorie.length;i++)
			{
				c = new CategoriaFornitore();
				idCategorie[i] = categorie[i].getIdCategoria();
			}

			Bundle b= new Bundle();
			//nomi delle categorie
			b.putStringArray("Categorie", nomiCategorie);
			//ID delle categorie
			b.putIntArray("idCategorie", idCategorie);

			// Forwards region and province so the other two selections come back along with the
			// category choice.
			Intent mSelezioneCategoria = new Intent(RicercaFornitore.this, SelezionaCategoriaRF.class);
			mSelezioneCategoria.putExtra("regioneSelezionata", regioneSelezionata);
			mSelezioneCategoria.putExtra("nomeRegioneSelezionata", nomeRegioneSelezionata);
			mSelezioneCategoria.putExtra("provinciaSelezionata", provinciaSelezionata);
			mSelezioneCategoria.putExtra("nomeProvinciaSelezionata", nomeProvinciaSelezionata);
			mSelezioneCategoria.putExtras(b);
			startActivity(mSelezioneCategoria);
		}
	};

	//Chiamata RPC "searchFornitori": riempie listaFornitoriTrovati con i fornitori restituiti
	public static void cercaFornitore(String chiaveDiSessione)
	{
		InputStream is = null;
		// Reset first, so a failure before the count is parsed leaves an empty result rather than
		// the count of the previous search.
		nFornitori = 0;
		try {

			JSONArray parametri = new JSONArray();
			// The session key goes first, then the filters in the positions the server expects.
			parametri.put(chiaveDiSessione);
			// Positional parameters of searchFornitori: order matters to the server. Only nazione
			// "1", idRegione, idProvincia and idCategoria are filled in here. "500" is passed
			// through as given.
			parametri.put("1"); //id nazione
			parametri.put(idRegione);//id regione
			parametri.put(idProvincia);//id provincia
			parametri.put("");
			parametri.put(idCategoria);//id categoria
			parametri.put("");
			parametri.put("500");
			System.out.println("\n CHIAMO RICERCA FORNITORE ");

			// The request body follows JSON-RPC: the method name, the positional params and a
			// request id.
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "searchFornitori");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);
			try {
				// RPC.getBrivenixRichiestaRPC builds the POST from the JSON object; the static
				// client then runs it on the calling thread, which here is the AsyncTask worker.
				HttpPost richiestaIntervento= RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
				HttpResponse response = androidClient.execute(richiestaIntervento);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				StatusLine status = response.getStatusLine();
				// The status is only logged: a response with any status code is still read and
				// parsed, and a body that is not the expected JSON fails in parsing.
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione, ricerca fornitori, e' " + status + " codice di stato "+ status_code);

				if (response != null)
				{
					// The body is read line by line into one string; the added newlines are just
					// whitespace to the JSON parser.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try{
						while ((line = reader.readLine()) != null) 						
						{
							sb.append(line + "\n");
						}
						//sb  contiene la stringa su cui fare il JSON
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta ricerca fornitori \ufffd " + rispostaRichiestaEseguita.toString());
						// This reads "result" as a string, then the same text is parsed again
						// below and "result" is read as an object; both must succeed or the outer
						// Throwable catch swallows the failure and resets nFornitori to 0, so no
						// previous or partial results are shown.
						RicercaFornitore.result = rispostaRichiestaEseguita.getString("result");
						//sb  contiene la stringa
						JSONObject obj = new JSONObject(sb.toString());
						// id and error must both be present; a missing key throws JSONException
						// and the search ends with no results.
						idC = obj.getString("id");
						errore = obj.getString("error");
						// This local result hides the static String field of the same name; from
						// here on the name means the parsed object.
						JSONObject result = obj.getJSONObject("result");
						// The count comes from the server's own nFornitori member, not from the
						// length of the fornitori array; the array below and every getter use this
						// count.
						nFornitori = result.getInt("nFornitori");


						JSONArray fornitori = result.getJSONArray("fornitori");
						// Sized by the count while the loop walks the returned array. If the array
						// is shorter, the extra slots stay null and the getters give fallback
						// values for them. If it is longer, the index exception goes to the outer
						// catch and the result is empty.
						listaFornitoriTrovati = new Fornitore[nFornitori];
						for (int i = 0; i < fornitori.length(); i++) {
							JSONObject p = (JSONObject) fornitori.get(i);

							// Numeric fields are optional: a missing or non-numeric value gives 0,
							// and because the catch assigns the field, no value carries over from
							// the previous supplier.
							try{ratingMedio = p.getInt("ratingMedio");}catch (JSONException e) {ratingMedio = 0;}
							try{ratingDisponibilita = p.getInt("ratingDisponibilita");}catch (JSONException e) {ratingDisponibilita = 0;}
							// String fields have no fallback: a missing key throws and the whole
							// search ends with nFornitori at 0.
							telefono2 = p.getString("telefono2");
							localitaServizio = p.getString("localitaServizio");
							prezzo = p.getString("prezzo");
							telefono3 = p.getString("telefono3");
							descrizioneServizio = p.getString("descrizioneServizio");
							// The return value is discarded, but the call still throws when the
							// key is missing or is not an array. Together with the offerte,
							// categorie, province, comuni, nazioni and allegati checks, this makes
							// each of these members required.
							p.getJSONArray("regioni");
							cap = p.getString("cap");
							telefono1 = p.getString("telefono1");
							JSONObject offerteInCorso = p.getJSONObject("offerteInCorso");
							offerteInCorso.getJSONArray("offerte");
							curiosita=p.getString("curiosita");
							ragioneSociale = p.getString("ragioneSociale");
							provincia = p.getString("provincia");
							try{feedbackRicevuti = p.getInt("feedbackRicevuti");} catch (JSONException e) {feedbackRicevuti = 0;}
							codiceFiscale = p.getString("codiceFiscale");
							try{ratingPrezzo = p.getInt("ratingPrezzo");}catch (JSONException e) {ratingPrezzo = 0;}
							nazione = p.getString("nazione");
							username = p.getString("username");
							localita = p.getString("localita");
							JSONObject categorieO = p.getJSONObject("categorie");
							categorieO.getJSONArray("categorie");
							urlThumb = p.getString("urlThumb");
							p.getJSONArray("province");
							partitaIva = p.getString("partitaIva");
							p.getJSONArray("comuni");
							p.getJSONArray("nazioni");
							// The withholding rate defaults to 0.0 and aggiungibileAdAnagrafiche
							// to false, in the same way as the ratings.
							try{aliquotaRitenuta = p.getDouble("aliquotaRitenuta");}catch (JSONException e) {aliquotaRitenuta = 0.0;}
							urlAvatar = p.getString("urlAvatar");
							p.getJSONArray("allegati");
							try{ratingServizio = p.getInt("ratingServizio");} catch (JSONException e) {ratingServizio = 0;}
							disponibilita = p.getString("disponibilita");
							fax = p.getString("fax");
							try{aggiungibileAdAnagrafiche = p.getBoolean("aggiungibileAdAnagrafiche");}catch (JSONException e) {aggiungibileAdAnagrafiche = false;}
							idUtente = p.getString("idUtente");
							indirizzo = p.getString("indirizzo");
							idFornitoreDiAmministratore = p.getString("idFornitoreDiAmministratore");
							codiceTributario = p.getString("codiceTributario");
							idFornitore = p.getString("idFornitore");
							email = p.getString("email");
							sitoWeb = p.getString("sitoWeb");
							// Built from the scratch fields just set, so each supplier keeps the
							// values read for it. nCategorie, nFeedback and nRegioni are passed
							// with whatever the static fields hold, since this method does not
							// assign them.
							Fornitore f = new Fornitore(ratingMedio, ratingDisponibilita, telefono2, localitaServizio, 
									prezzo, telefono3, descrizioneServizio, cap, 
									telefono1, curiosita, ragioneSociale, provincia, 
									feedbackRicevuti, codiceFiscale, ratingPrezzo, nazione, 
									username, localita, nCategorie, nFeedback, 
									nRegioni, urlThumb, partitaIva, aliquotaRitenuta, 
									urlAvatar, ratingServizio, disponibilita, fax, 
									aggiungibileAdAnagrafiche, idUtente, indirizzo, idFornitoreDiAmministratore, 
									codiceTributario, idFornitore, email, sitoWeb);
							listaFornitoriTrovati[i] = f;
							System.out.println("FORNITORE: " + f);
						}

					}
					catch(IOException e){
						e.printStackTrace();
					}
					finally
					{
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}
			}
			catch(ClientProtocolException e){
				// Transport failures from execute end here, with nFornitori still 0 and no
				// exception reaching the caller.
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}

		catch (Throwable e) {
			e.printStackTrace();
			nFornitori = 0;
			System.out.println("Errore richiesta ricerca fornitori");
		}   
	}

	/**
	 * Each getter returns an array of length nFornitori whose index l matches
	 * listaFornitoriTrovati[l], so aggiornaLista can pass them on as parallel lists. A null slot
	 * throws NullPointerException inside the try and gets the fallback, here "Senza Nome".
	 */
	public static String [] getNomi()
	{
		String listaNomiFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			try{listaNomiFornitori[l] = fornitore.getRagioneSociale();} catch (NullPointerException e1) {listaNomiFornitori[l] = "Senza Nome";}
		}
		return listaNomiFornitori;
	}

	public static String [] getOfferte()
	{
		String listaOfferteFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
			// The fallback is a bare "0" without the "Offerte: " prefix used for real values; for
			// example, 3 offers give "Offerte: 3".
			try{listaOfferteFornitori[l] = "Offerte: " + String.valueOf(f.getNOfferte());} catch (NullPointerException e1) {listaOfferteFornitori[l] = "0";}
		}
		return listaOfferteFornitori;
	}

	public static String [] getLinkImmagini()
	{
		String listaAvatarFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			// Null slots get an empty URL string.
			try{listaAvatarFornitori[l] = fornitore.getUrlAvatar();} catch (NullPointerException e1) {listaAvatarFornitori[l] = "";}
		}
		return listaAvatarFornitori;
	}

	public static String [] getDescrizioni()
	{
		String listaDescrizioniFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
			// Null slots get the fallback text, like in the try-based getters. The literal text
			// "null" is treated as missing,
			// since JSON null read with getString comes back as that word.
			if(f != null && f.getDescrizioneServizio() != null && !f.getDescrizioneServizio().equals("null"))listaDescrizioniFornitori[l] = f.getDescrizioneServizio();
			else listaDescrizioniFornitori[l] = "nessuna descrizione disponibile";
		}
		return listaDescrizioniFornitori;
	}

	public static String [] getEmail()
	{
		String listaEmailFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
			// Same checks as getDescrizioni: a null slot, a null value or the text "null" all give
			// the fallback.
			if(f != null && f.getEmail() != null && !f.getEmail().equals("null"))listaEmailFornitori[l] = f.getEmail();
			else listaEmailFornitori[l] = "email non disponibile";
		}
		return listaEmailFornitori;
	}

	public static String [] getNTelefonici()
	{
		String listaNTelefonicoFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
			if(f != null && f.getTelefono1() != null && !f.getTelefono1().equals("null"))listaNTelefonicoFornitori[l] = f.getTelefono1();
			else listaNTelefonicoFornitori[l] = "numero non disponibile";
		}
		return listaNTelefonicoFornitori;
	}

	public static String [] getCuriosita()
	{
		String listaCuriositaFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
			if (f != null && f.getCuriosita() != null && !f.getCuriosita().equals("null"))listaCuriositaFornitori[l] = f.getCuriosita();
			else listaCuriositaFornitori[l] = "non disponibile";
		}
		return listaCuriositaFornitori;
	}

	public static String [] getSitiWeb()
	{
		String listaSitiFornitori[] = new String[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
			// A missing site and a missing curiosity share the same fallback text, "non
			// disponibile".
			if (f != null && f.getSitoWeb() != null && !f.getSitoWeb().equals("null"))listaSitiFornitori[l] = f.getSitoWeb();
			else listaSitiFornitori[l] = "non disponibile";
		}
		return listaSitiFornitori;
	}

	public static int [] getRatingMedi()
	{
		int listaRatingMediFornitori[] = new int[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			// Rating getters give 0 for null slots. Since cercaFornitore already maps missing
			// ratings to 0, a 0 here cannot tell a missing supplier from an unrated one.
			try{listaRatingMediFornitori[l] = fornitore.getRatingMedio();} catch (NullPointerException e1) {listaRatingMediFornitori[l] = 0;}
		}
		return listaRatingMediFornitori;
	}

	public static int [] getRatingPrezzi()
	{
		int listaRatingPrezziFornitori[] = new int[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			try{listaRatingPrezziFornitori[l] = fornitore.getRatingPrezzo();} catch (NullPointerException e1) {listaRatingPrezziFornitori[l] = 0;}
		}
		return listaRatingPrezziFornitori;
	}

	public static int [] getRatingDisponibilita()
	{
		int listaRatingDisponibilitaFornitori[] = new int[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			try{listaRatingDisponibilitaFornitori[l] = fornitore.getRatingDisponibilita();} catch (NullPointerException e1) {listaRatingDisponibilitaFornitori[l] = 0;}
		}
		return listaRatingDisponibilitaFornitori;
	}

	public static int [] getRatingServizi()
	{
		int listaRatingServiziFornitori[] = new int[nFornitori];
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			try{ listaRatingServiziFornitori[l] = fornitore.getRatingServizio();} catch (NullPointerException e1) {listaRatingServiziFornitori[l] = 0;}
		}
		return listaRatingServiziFornitori;
	}

	public void aggiornaLista ()
	{
		// Runs on the UI thread after the search. Every getter is called once, so all twelve
		// arrays have length nFornitori; with no results they are empty and ElencoFornitori is
		// still started.
		String[] datiNomi = getNomi();
		String[] datiOfferte = getOfferte();
		String[] datiImmagini = getLinkImmagini();
		String[] datiDescrizioni = getDescrizioni();
		String[] curiosita = getCuriosita();
		String[] email = getEmail();
		String[] numeriTelefonici = getNTelefonici();
		String[] sitiWeb = getSitiWeb();
		int[] ratingMedi = getRatingMedi();
		int[] ratingPrezzi = getRatingPrezzi();
		int[] ratingServizi = getRatingServizi();
		int[] ratingDisponibilita = getRatingDisponibilita();

		Bundle b = new Bundle();
		// The arrays travel to ElencoFornitori under these keys, so any change here must be
		// matched by the code that reads them.
		b.putStringArray("Nomi", datiNomi);
		b.putStringArray("Offerte", datiOfferte);
		b.putStringArray("Immagini", datiImmagini);
		b.putStringArray("Descrizioni" , datiDescrizioni);
		b.putStringArray("Curiosita", curiosita);
		b.putStringArray("Email", email);
		b.putStringArray("NumeriTelefonici", numeriTelefonici);
		b.putStringArray("SitiWeb", sitiWeb);
		b.putIntArray("RatingMedi", ratingMedi);
		b.putIntArray("RatingPrezzi", ratingPrezzi);
		b.putIntArray("RatingServizi", ratingServizi);
		b.putIntArray("RatingDisponibilita", ratingDisponibilita);

		Intent i = new Intent(this, ElencoFornitori.class);
		i.putExtras(b);		
		startActivity(i);
	}

	/*************Inizio del menu********************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The third argument is the display order, so items appear as Info, Suggerimenti, Segnala
		// Bug and then Logout, whatever their ids.
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item returns true; only items this switch does not know fall through to
		// the superclass result.
		boolean result=true;		
		Intent i;
		switch (item.getItemId()) {

		case LOGOUT_ID:
			// All of these editors clear the same default preferences; the clear is committed
			// through salvaStatoLogin, and the "Loggato" flag below is written afterwards.
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaStatoLogin.clear();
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
			salvaStatoLogin.commit();
			
			//Controllo se esiste una sessione di Facebook salvata e la chiudo
			session = Session.getActiveSession();
			if (session != null)
			{
				session.closeAndClearTokenInformation();
			}
			else {
				session = Session.openActiveSessionFromCache(getApplicationContext());
				if (session != null)
				{
					session.closeAndClearTokenInformation();
				}
			}

			//Se esiste la sessione la chiudo
			if (chiaveDiSessione!=null){
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				// Written and committed after the clear above, so this flag is not wiped by it.
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
			}
			// Login is started on top of this screen; this activity is not finished here.
			Intent loginReg = new Intent(this,Login.class);
			startActivity(loginReg);
			break;

		case SUGGERIMENTI_ID:
			i = new Intent(this, Suggerimenti.class);
			startActivity(i);
			break;
			
		case BUG_ID:
			i = new Intent(this, SegnalaBug.class);
			startActivity(i);
			break;
		case INFO_ID:
			i = new Intent(this, Info.class);
			startActivity(i);
			break;

		default:
			// android.R.id.home is the up arrow enabled in onCreate; here it toggles the drawer
			// instead of navigating up.
			if (item.getItemId() == android.R.id.home) {
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				} else {
					mDrawerLayout.openDrawer(mDrawerList);
				}
			}
			else result= super.onOptionsItemSelected(item);
			break;

		}
		return result;
	}


	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Passes the tapped row position to selectItem, which maps it to a screen.
			selectItem(position);
		}
	}

	private void selectItem(int position) {

		// Positions must match the order of the titoli array, each index starting the screen for
		// that row. Position 8 reopens this screen with no extras, which resets every selection to
		// Tutte.
		switch(position){
		case 0:Intent i = new Intent(getApplicationContext(),MenuPrincipale.class);
		startActivity(i);
		break;
		case 1: i = new Intent(getApplicationContext(),DettagliMieiCondomini.class);
		startActivity(i);
		break;
		case 2: i = new Intent(getApplicationContext(),Bacheca.class);
		startActivity(i);   
		break;
		case 3: i = new Intent(getApplicationContext(),RichiesteIntervento.class);
		startActivity(i);   
		break;
		case 4: i = new Intent(getApplicationContext(),Avvisi.class);
		startActivity(i);   
		break;
		case 5: i = new Intent(getApplicationContext(),Assemblee.class);
		startActivity(i);
		break;
		case 6: i = new Intent(getApplicationContext(),CreaCondominio.class);
		startActivity(i);
		break;
		case 7: i = new Intent(getApplicationContext(), RicercaCondominio.class);
		startActivity(i);
		break;
		case 8: i = new Intent(getApplicationContext(), RicercaFornitore.class);
		startActivity(i);
		break;
		case 9: i = new Intent(getApplicationContext(), Documenti.class);
		startActivity(i);   
		break;
		case 10: i = new Intent(getApplicationContext(), Condomande.class);
		startActivity(i);   
		break;
		case 11: i = new Intent(getApplicationContext(), MenuContabilita.class);
		startActivity(i);   
		default:
			break;
		}

		// Unchecks the row so no drawer entry stays highlighted, then closes the drawer for every
		// position, including unknown ones.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after onCreate and any state restore makes the drawer indicator match whether
		// the drawer is actually open.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps mTitle in step, so the drawer's close handler restores this title rather than an
		// older one.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle needs configuration changes, such as a rotation, to refresh its indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs after each supportInvalidateOptionsMenu call in the drawer callbacks and keeps the
		// default behaviour.
		return super.onPrepareOptionsMenu(menu);
	}

	
	/*Inizio dell'asynctask per invocare la cerca Fornitore*/
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the worker starts. Because the dialog is cancelable,
			// the back key can dismiss it, but that does not cancel the task: aggiornaLista still
			// runs when the search ends.
			finestraDiCaricamento = new ProgressDialog(RicercaFornitore.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();

		}

		@Override
		protected Void doInBackground(final String... strings) {
			// strings[0] is the session key given to execute; calling execute with no argument
			// would raise an index exception that this catch absorbs.
			try {
				// The network call runs on the worker thread; onPostExecute runs after it returns,
				// so the search completes before aggiornaLista reads its results.
				cercaFornitore(strings[0]);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {

			// Starts the result list first and then closes the dialog; both run on the UI thread
			// after the worker has returned.
			aggiornaLista();
			finestraDiCaricamento.dismiss();
		}


	} //Fine dell'asynctask per invocare il metodo che ricerca i fornitori
}
