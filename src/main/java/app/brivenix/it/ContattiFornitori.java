/*
 * Shows an administrator's supplier list fetched by a JSON-RPC call, with a search box that reruns
 * the query, plus a navigation drawer and an options menu that lead to other screens. Both onStart
 * and the search button start InvocazioneAsincrona, whose worker thread calls elencoFornitori.
 * That method fills static scratch fields, nFornitori and the static listaFornitoriTrovati array.
 * On the main thread, inizializzaDati then turns that array into parallel per-field arrays through
 * the get helpers, binds four of them to the list adapter, and on a tap passes the chosen row's
 * values to the detail screen. Because all results pass through static fields, the fetch must
 * finish before the list is built.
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
import android.widget.EditText;
import android.widget.ImageButton;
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
import app.brivenix.liste.AdapterListaFornitori;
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
 * Activity shell that ties the drawer, the options menu and the search flow together; the supplier
 * data lives in static fields shared by every instance.
 */
public class ContattiFornitori extends SherlockActivity{


	/**
	 * A new dialog is created in each onPreExecute and dismissed in the matching onPostExecute, so
	 * each search shows its own spinner.
	 */
	private ProgressDialog finestraDiCaricamento;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Ids for the items added in onCreateOptionsMenu and matched in onOptionsItemSelected; they
	 * must stay distinct from each other and from android.R.id.home, which that method handles
	 * separately.
	 */
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3;
	private static final int INFO_ID = 4;
	static Session session;
	EditText boxRicercaContatto;
	ListView list;
	ImageButton pulsanteRicerca;
	AdapterListaFornitori adapter;
	/**
	 * One HTTP client from RPC, held statically, so every fetch from any instance of this screen
	 * goes through the same client.
	 */
	static HttpClient androidClient = RPC.getClient();
	
	/**
	 * Result of the last fetch, read slot by slot by the get helpers up to nFornitori; a slot the
	 * parse loop did not fill stays null, and each helper turns a null slot into a default value.
	 */
	static Fornitore[] listaFornitoriTrovati;
	
	static double aliquotaRitenuta;
	/**
	 * Most of these are scratch values: elencoFornitori overwrites them for each supplier before
	 * building its Fornitore, so after the loop they hold the last supplier's data.
	 */
	static int nFornitori, nOfferte, ratingMedio, ratingDisponibilita, ratingPrezzo, ratingServizio, nAllegati, feedbackRicevuti, nFeedback, nNazioni, nRegioni, nProvincie, nComuni, nCategorie, numeroCondominio;
	static String result, username, urlAvatar, telefono1, telefono2, telefono3, fax, cap, localita, 
	descrizioneServizio, nazione, provincia, curiosita, prezzo, disponibilita, codiceFiscale, partitaIva, localitaServizio, ragioneSociale;
	static String chiaveDiSessione, idAmministratore, idC, indirizzo, codiceTributario, sitoWeb, email, datiCondomini, idFornitore, idFornitoreDiAmministratore,idUtente,errore;
	static long numCondominioCorrente;
	static boolean aggiungibileAdAnagrafiche;
	static Regione[] regioni = new Regione[20];
	static Provincia[] provincie;
	static Comune[] comuni;
	static Nazione[] nazioni;
	static Allegato[] allegati;
	static Offerta[] offerteInCorso;
	static Feedback[] feedback;
	static CategoriaFornitore[] categorie = new CategoriaFornitore[30];
	/**
	 * testoRicerca is the query the next fetch sends; the search listener sets it and onCreate
	 * empties it.
	 */
	static String testoRicerca="", idRegione="", idCategoria="", urlThumb;



	View.OnClickListener mHomeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent menuPrincipale = new Intent(ContattiFornitori.this,
					MenuPrincipale.class);
			startActivity(menuPrincipale);
		}
	};



	/**
	 * Reads the session key, the current condominium number and the administrator id from the
	 * default preferences, using "" and 0 when a key is absent, then builds the drawer and wires
	 * the search button; the first fetch happens in onStart, not here.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The permissive thread policy relaxes StrictMode checks on the main thread; the HTTP call
		// in elencoFornitori runs on the worker thread of InvocazioneAsincrona.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
				.build();
		StrictMode.setThreadPolicy(policy);

		// The session key becomes the first RPC parameter of every supplier fetch, so it must be
		// read before onStart starts the task.
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext()).getString("sessionkeySalv", "");
		numCondominioCorrente = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext()).getLong(
						"numCondominioCorrenteSalv", 0);

		idAmministratore = PreferenceManager.getDefaultSharedPreferences(
				getBaseContext()).getString("idAmministratoreSalv", "");

		setContentView(R.layout.contatti_fornitori);

		// Both titles start as the activity title; the drawer callbacks below swap between them.
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoliAmministratore);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// On open and close the toggle sets the action bar title and invalidates the options menu,
		// so onPrepareOptionsMenu runs again for the new drawer state.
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

		// Enabling the home button makes a tap on the app icon reach onOptionsItemSelected as
		// android.R.id.home, where it opens or closes the drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		list = (ListView) findViewById(R.id.listaContattiFornitori);
		boxRicercaContatto = (EditText) findViewById(R.id.boxRicercaContatto);
		testoRicerca = ""; // a new screen starts from the full list, as its empty box shows

		pulsanteRicerca = (ImageButton) findViewById(R.id.btConfermaRicerca);
		pulsanteRicerca.setOnClickListener(mRicercaListener);

	}

	public void onStart() {
		super.onStart();



		// The search runs on every onStart, so coming back from the detail screen fetches the list
		// again. It uses the last testoRicerca, which onCreate empties for a new screen.
		new InvocazioneAsincrona().execute();

	}


	/**
	 * Posts the request getElencoFornitoriDiAmministratore with the session key and the search
	 * text, reads the whole response body, and builds one Fornitore per element of
	 * result.fornitori. It returns nothing: all output goes into static fields. Every exception,
	 * including JSONException from a missing required key, is caught and printed. So a failure
	 * before the array is created keeps the previous list, and a failure inside the loop leaves
	 * the later slots null.
	 */
	public static void elencoFornitori(String testoDiRicerca) {

		InputStream is = null;

		HttpEntity entity;

		try {

			// Parameters are positional: the session key, the search text, an empty string and the
			// string "500".
			JSONArray jsonArray = new JSONArray();

			jsonArray.put(chiaveDiSessione);
			jsonArray.put(testoDiRicerca);
			jsonArray.put("");
			jsonArray.put("500");

			System.out.println("\n CHIAMO ELENCO FORNITORI ");

			// Envelope in JSON-RPC form with the method name, the params array and a fixed id of
			// 1.
			JSONObject jsonSend = new JSONObject();
			jsonSend.put("method", "getElencoFornitoriDiAmministratore");
			jsonSend.put("params", jsonArray);
			jsonSend.put("id", 1);

			HttpPost richiestaRPC = RPC.getBrivenixRichiestaRPC(jsonSend);

			System.out
			.println("\n prima di controllo risposta");
			// Blocking network call; it must stay off the main thread, which InvocazioneAsincrona
			// ensures by calling this method from doInBackground.
			HttpResponse response = androidClient.execute(richiestaRPC);
			entity = response.getEntity();
			is = entity.getContent();

			StatusLine status = response.getStatusLine();

			int status_code = status.getStatusCode();

			System.out.println("Lo stato della comunicazione, elenco fornitori, e' "
					+ status + " codice di stato " + status_code);

			if (response == null) {
				return;
			}

			// Reads the body line by line and rejoins it with "\n"; the JSON parser ignores those
			// newlines, so only the full text matters.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			StringBuilder sb = new StringBuilder();

			String line = null;

			try {

				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");

				}


				JSONTokener tokener = new JSONTokener(sb.toString());

				JSONObject finalResult = new JSONObject(tokener);

				System.out.println("\n L'array catturato dopo la richiesta elenco fornitori \ufffd "
						+ finalResult.toString());

				// On Android's org.json, getString returns the text form of any non-null value, so
				// result holds the result object as JSON text rather than throwing.
				result = finalResult.getString("result");




				// The body is parsed a second time to read id, error and result; getString on
				// "error" needs the key to exist, and a JSON null there comes back as the text
				// "null".
				JSONObject RPCJSON = new JSONObject(sb.toString());

				idC = RPCJSON.getString("id");


				errore = RPCJSON.getString("error");



				JSONObject DatiResultJSON = RPCJSON
						.getJSONObject("result");

				// The array size comes from the server's count, while the loop below walks the
				// fornitori JSON array itself and stores element i in slot i.
				nFornitori = DatiResultJSON.getInt("nFornitori");

				JSONArray datiFornitoriJSON = DatiResultJSON
						.getJSONArray("fornitori");
				listaFornitoriTrovati = new Fornitore[nFornitori];

				for (int i=0; i<datiFornitoriJSON.length();i++){
					JSONObject datiFornitoreJSON= (JSONObject) datiFornitoriJSON.get(i);

					// Numeric and boolean fields wrapped in try fall back to 0 or false when
					// missing or not convertible; string fields read with plain getString have no
					// fallback, so one missing key throws and ends the whole parse.
					try {
						ratingMedio = datiFornitoreJSON.getInt("ratingMedio");

					} catch (JSONException e) {
						ratingMedio = 0;
					}


					try {
						ratingDisponibilita = datiFornitoreJSON
								.getInt("ratingDisponibilita");
					} catch (JSONException e) {
						ratingDisponibilita = 0;
					}


					// getString on a JSON null yields the text "null", which the get helpers below
					// treat as missing.
					telefono2 = datiFornitoreJSON.getString("telefono2");


					localitaServizio = datiFornitoreJSON.getString("localitaServizio");


					prezzo = datiFornitoreJSON.getString("prezzo");
					telefono3 = datiFornitoreJSON.getString("telefono3");

					descrizioneServizio = datiFornitoreJSON.getString("descrizioneServizio");

					// le liste annidate vengono solo lette, senza conservarne il contenuto
					try{datiFornitoreJSON.getJSONArray("regioni");}
					catch (JSONException e)
					{	}

					cap = datiFornitoreJSON.getString("cap");

					telefono1 = datiFornitoreJSON.getString("telefono1");

					try{
						JSONObject offerte=datiFornitoreJSON.getJSONObject("offerteInCorso");
						offerte.getJSONArray("offerte");

					}
					catch(JSONException e)
					{	}



					curiosita = datiFornitoreJSON.getString("curiosita");

					ragioneSociale = datiFornitoreJSON.getString("ragioneSociale");

					provincia = datiFornitoreJSON.getString("provincia");

					try {
						feedbackRicevuti = datiFornitoreJSON.getInt("feedbackRicevuti");
					} catch (JSONException e) {
						feedbackRicevuti = 0;
					}


					codiceFiscale = datiFornitoreJSON.getString("codiceFiscale");

					try {
						ratingPrezzo = datiFornitoreJSON.getInt("ratingPrezzo");
					} catch (JSONException e) {
						ratingPrezzo = 0;
					}


					try{
						JSONObject categoriche=datiFornitoreJSON.getJSONObject("categorie");
						categoriche.getJSONArray("categorie");
					}
					catch(JSONException e)
					{	}



					urlThumb = datiFornitoreJSON.getString("urlThumb");

					try{datiFornitoreJSON.getJSONArray("province");}
					catch (JSONException e)
					{	}



					partitaIva = datiFornitoreJSON.getString("partitaIva");

					try{datiFornitoreJSON.getJSONArray("comuni");}
					catch (JSONException e)
					{	}


					try {
						aliquotaRitenuta = datiFornitoreJSON.getDouble("aliquotaRitenuta");
					} catch (JSONException e) {
						aliquotaRitenuta = 0;
					}


					urlAvatar = datiFornitoreJSON.getString("urlAvatar");

					// Read with no try, so a supplier without an allegati array ends the parse.
					datiFornitoreJSON.getJSONArray("allegati");


					try {
						ratingServizio = datiFornitoreJSON.getInt("ratingServizio");
					} catch (JSONException e) {
						ratingServizio = 0;
					}


					// Text fallbacks like this one show up directly in the detail screen, because
					// the get helpers only filter null and "null".
					try {
						disponibilita = datiFornitoreJSON.getString("disponibilita");
					} catch (JSONException e) {
						disponibilita = "Non specificata";
					}


					fax = datiFornitoreJSON.getString("fax");

					try {
						aggiungibileAdAnagrafiche = datiFornitoreJSON.getBoolean("aggiungibileAdAnagrafiche");
					} catch (JSONException e) {
						aggiungibileAdAnagrafiche = false;
					}


					idUtente = datiFornitoreJSON.getString("idUtente");

					indirizzo = datiFornitoreJSON.getString("indirizzo");

					idFornitoreDiAmministratore = datiFornitoreJSON.getString("idFornitoreDiAmministratore");

					try
					{
						codiceTributario = datiFornitoreJSON.getString("codiceTributario");
					}
					catch(JSONException e) {
						codiceTributario= "Non specificato";
					}

					idFornitore = datiFornitoreJSON.getString("idFornitore");

					email = datiFornitoreJSON.getString("email");
					try{
						sitoWeb= datiFornitoreJSON.getString("sitoWeb");
					}
					catch(JSONException e){
						sitoWeb= "Non specificato";
					}

					
					
					// Arguments are positional, so their order must match the Fornitore
					// constructor exactly; each one takes the scratch field's current value.
					Fornitore fornitore=new Fornitore(ratingMedio, ratingDisponibilita, telefono2, localitaServizio, prezzo, telefono3,
							descrizioneServizio, cap, telefono1, curiosita, ragioneSociale, provincia, feedbackRicevuti, codiceFiscale,
							ratingPrezzo, nazione, username, localita, nCategorie, nFeedback, nRegioni, urlThumb, partitaIva, aliquotaRitenuta,
							urlAvatar, ratingServizio, disponibilita, fax, aggiungibileAdAnagrafiche, idUtente, indirizzo, idFornitoreDiAmministratore,
							codiceTributario, idFornitore, email, sitoWeb);
					


					// Slot order follows the JSON array order, and this is the row order the list
					// shows.
					listaFornitoriTrovati[i]=fornitore;

					System.out.println("FORNITORE: " + fornitore);
				
				}




			} catch (IOException e) {


				e.printStackTrace();

			} finally {

				// Runs after reading and parsing, whether or not they succeeded; the stream is
				// open here because it was obtained before this inner try.
				try {

					is.close();

				} catch (IOException e) {


					e.printStackTrace();

				}

			}

		} catch (ClientProtocolException e) {


			e.printStackTrace();

		} catch (IOException e) {


			e.printStackTrace();

		} catch (Throwable richiestaFornitoriFallita) {


			richiestaFornitoriFallita.printStackTrace();

			System.out.println("Errore richiesta elenco fornitori");


		}

	}

	/**
	 * One name per slot for nFornitori slots; a null slot makes the getter call throw
	 * NullPointerException, which is turned into "Senza Nome".
	 */
	public static String[] getNomi () {
		String[] listaNomiFornitori=new String[nFornitori];

		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			
			try{listaNomiFornitori[l]=fornitore.getRagioneSociale();}
			catch (NullPointerException e)
			{
				listaNomiFornitori[l]="Senza Nome";
			}
		}
		return listaNomiFornitori;
	}

	/**
	 * Builds a label such as "Offerte: 3" from the offer count; a null slot gives the bare text
	 * "0" with no label.
	 */
	public static String[] getOfferte () {
		String[] listaOfferteFornitori=new String[nFornitori];


		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f= listaFornitoriTrovati[l];

			try {listaOfferteFornitori[l]="Offerte: "+String.valueOf(f.getNOfferte());}
			catch (NullPointerException e)
			{
				listaOfferteFornitori[l]="0";
			}


		}
		return listaOfferteFornitori;
	}

	/**
	 * A null slot gives an empty URL string, so the array always has nFornitori entries.
	 */
	public static String[] getLinkImmagini () {
		String[] listaAvatarFornitori=new String[nFornitori];

		for (int l=0; l<nFornitori; l++)
		{
			Fornitore fornitore = listaFornitoriTrovati[l];
			
			try{listaAvatarFornitori[l]=fornitore.getUrlAvatar();}
			catch (NullPointerException e)
			{
				listaAvatarFornitori[l]="";
			}
		}
		return listaAvatarFornitori;
	}

	public static String[] getDescrizioni () {
		String[] listaDescrizioniFornitori=new String[nFornitori];

		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f= listaFornitoriTrovati[l];

			// Both a Java null and the literal text "null" count as missing. The text form appears
			// when a JSON null is read through getString. An empty slot also counts as missing.
			if(f!=null&&f.getDescrizioneServizio()!=null&&(!f.getDescrizioneServizio().equals("null")))
				listaDescrizioniFornitori[l]= f.getDescrizioneServizio();
			else listaDescrizioniFornitori[l]= "nessuna descrizione disponibile";

		}

		return listaDescrizioniFornitori;
	}
	
	/**
	 * Same rule as getDescrizioni: a null slot, a null email or the text "null" gives the fallback
	 * message.
	 */
	public static String[] getEmail () {
		String[] listaEmailFornitori=new String[nFornitori];
		
		
		
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
		
		if(f!=null&&f.getEmail()!=null&&(!f.getEmail().equals("null")))
			listaEmailFornitori[l]= f.getEmail();
		else listaEmailFornitori[l]= "email non disponibile";
		
		}
		return listaEmailFornitori;
	}
	
	/**
	 * Uses only telefono1; the other phone numbers parsed by elencoFornitori are not part of this
	 * list.
	 */
	public static String[] getNTelefonici () {
		String[] listaNTelefonicoFornitori=new String[nFornitori];
		
		
		
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f=listaFornitoriTrovati[l];
		
		if(f!=null&&f.getTelefono1()!=null&&(!f.getTelefono1().equals("null")))
			listaNTelefonicoFornitori[l]= f.getTelefono1();
		else listaNTelefonicoFornitori[l]= "numero non disponibile";
		
		}
		return listaNTelefonicoFornitori;
	}
	
	/**
	 * Same missing-value rule as getEmail, with "non disponibile" as the fallback.
	 */
	public static String[] getCuriosita () {
		String[] listaCuriositaFornitori=new String[nFornitori];
		
		
		
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
		
		if(f!=null&&f.getCuriosita()!=null&&(!f.getCuriosita().equals("null")))
			listaCuriositaFornitori[l]= f.getCuriosita();
		else listaCuriositaFornitori[l]= "non disponibile";
		
		}
		return listaCuriositaFornitori;
	}
	
	/**
	 * Missing values give "non disponibile"; the "Non specificato" fallback set while parsing is
	 * passed through unchanged.
	 */
	public static String[] getSitiWeb () {
		String[] listaSitiFornitori=new String[nFornitori];
		
		
		
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
		
		if(f!=null&&f.getSitoWeb()!=null&&(!f.getSitoWeb().equals("null")))
			listaSitiFornitori[l]= f.getSitoWeb();
		else listaSitiFornitori[l]= "non disponibile";
		
		}
		return listaSitiFornitori;
	}
	
	/**
	 * A null slot gives a rating of 0, the same value used for a rating that is missing from the
	 * JSON.
	 */
	public static int[] getRatingMedi () {
		int[] listaRatingMediFornitori=new int[nFornitori];
	
		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f= listaFornitoriTrovati[l];

			try {listaRatingMediFornitori[l]=f.getRatingMedio();}
			catch (NullPointerException e)
			{
				listaRatingMediFornitori[l]=0;
			}


		}
		return listaRatingMediFornitori;
	}
	
	/**
	 * Same null-slot rule as getRatingMedi, using the price rating.
	 */
	public static int[] getRatingPrezzi () {
		int[] listaRatingPrezziFornitori=new int[nFornitori];

		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
		
		try {listaRatingPrezziFornitori[l]=f.getRatingPrezzo();}
		catch (NullPointerException e)
		{
			listaRatingPrezziFornitori[l]=0;
		}
		
		}
		return listaRatingPrezziFornitori;
	}
	
	/**
	 * Same null-slot rule as getRatingMedi, using the availability rating.
	 */
	public static int[] getRatingDisponibilita () {
		int[] listaRatingDisponibilitaFornitori=new int[nFornitori];

		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f = listaFornitoriTrovati[l];
		
		try {listaRatingDisponibilitaFornitori[l]=f.getRatingDisponibilita();}
		catch (NullPointerException e)
		{
			listaRatingDisponibilitaFornitori[l]=0;
		}
		
		}
		return listaRatingDisponibilitaFornitori;
	}
	
	/**
	 * Same null-slot rule as getRatingMedi, using the service rating.
	 */
	public static int[] getRatingServizi () {
		int[] listaRatingServiziFornitori=new int[nFornitori];

		for (int l=0; l<nFornitori; l++)
		{
			Fornitore f= listaFornitoriTrovati[l];

			try { listaRatingServiziFornitori[l]=f.getRatingServizio();}
			catch (NullPointerException e)
			{
				listaRatingServiziFornitori[l]=0;
			}


		}
		return listaRatingServiziFornitori;
	}

	/**
	 * Builds twelve parallel arrays, each nFornitori long, where index i describes the same
	 * supplier. The adapter gets four of them and the click listener captures all twelve. It must
	 * run on the main thread after elencoFornitori, because it reads the static results and
	 * touches views.
	 */
	public void inizializzaDati() {
		final String[] datiNomi=getNomi();
		final String[] datiOfferte=getOfferte();
		final String[] datiImmagini=getLinkImmagini();
		final String[] datiDescrizioni=getDescrizioni();
		final String[] curiosita=getCuriosita();
		final String[] email=getEmail();
		final String[] numeriTelefonici=getNTelefonici();
		final String[] sitiWeb=getSitiWeb();
		final int[] ratingMedi=getRatingMedi();
		final int[] ratingPrezzi=getRatingPrezzi();
		final int[] ratingServizi=getRatingServizi();
		final int[] ratingDisponibilita=getRatingDisponibilita();

		nFornitori=datiNomi.length;
		
		adapter= new AdapterListaFornitori(this, datiNomi, datiOfferte, datiImmagini, datiDescrizioni);
		list.setAdapter(adapter);
		list.setItemsCanFocus(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter's item id is used as the index into the captured arrays. Those
				// arrays are aligned by supplier slot, so tapping row 2 sends the values of
				// listaFornitoriTrovati[2].
				long x= adapter.getItemId(position);
				String nomeFornitore=datiNomi[(int) x];
				String offerte= datiOfferte[(int) x];
				String linkAvatarFornitore=datiImmagini[(int) x];
				String descrizione=datiDescrizioni[(int) x];
				String curiositaS=curiosita[(int) x];
				String emailFornitore=email[(int) x];
				String numeroFornitore=numeriTelefonici[(int) x];
				String sitoWeb=sitiWeb[(int) x];
				int ratingMedio=ratingMedi[(int) x];
				int ratingPrezzo=ratingPrezzi[(int) x];
				int ratingServizio=ratingServizi[(int) x];
				int ratingDisponibilitaS=ratingDisponibilita[(int) x];
				
				// Values travel as extras keyed by name, so the detail screen must read them with
				// exactly these keys and types, with ints for the four ratings.
				Intent dettagliFornitore= new Intent(ContattiFornitori.this, DettagliFornitoreTrovato.class);
				dettagliFornitore.putExtra("nomeFornitore", nomeFornitore);
				dettagliFornitore.putExtra("offerte", offerte);
				dettagliFornitore.putExtra("linkAvatarFornitore", linkAvatarFornitore);
				dettagliFornitore.putExtra("descrizione", descrizione);
				dettagliFornitore.putExtra("curiosita", curiositaS);
				dettagliFornitore.putExtra("emailFornitore", emailFornitore);
				dettagliFornitore.putExtra("numeroFornitore", numeroFornitore);
				dettagliFornitore.putExtra("sitoWeb", sitoWeb);
				dettagliFornitore.putExtra("ratingMedio", ratingMedio);
				dettagliFornitore.putExtra("ratingPrezzo", ratingPrezzo);
				dettagliFornitore.putExtra("ratingServizio", ratingServizio);
				dettagliFornitore.putExtra("ratingDisponibilit\ufffd", ratingDisponibilitaS);
				
			startActivity(dettagliFornitore);

			}
		});

	}


	/**
	 * Runs one fetch per execute call. The varargs params are ignored, because the query comes
	 * from the static testoRicerca, so that field must be set before execute.
	 */
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		@Override

		protected void onPreExecute() {

			finestraDiCaricamento = new ProgressDialog(ContattiFornitori.this);


			finestraDiCaricamento.setMessage("Caricamento dati....");


			finestraDiCaricamento.setIndeterminate(true);

			finestraDiCaricamento.setCancelable(true);

			finestraDiCaricamento.show();

		}

		@Override

		protected Void doInBackground(String... params) {

			try

			{

				// The HTTP call in elencoFornitori runs here on the worker thread. The list is
				// then built inside this runnable on the main thread.
				elencoFornitori(testoRicerca);
				// Views may only be touched on the main thread, so list building and the icon
				// reset are posted there once the fetch returns.
				runOnUiThread(new Runnable() {

					public void run() {

						inizializzaDati();

						// Restores the normal search icon that the search listener switched to its
						// pressed look.
						pulsanteRicerca.setBackgroundResource(R.drawable.icona_ricerca);
					}

				});

			}

			catch (Exception e) {
				;

			}

			return null;

		}

		/**
		 * Runs on the main thread after doInBackground returns, closing the dialog opened in
		 * onPreExecute.
		 */
		protected void onPostExecute(Void unused) {
			finestraDiCaricamento.dismiss();

		}
	}

	/**
	 * The third argument of add sets display order, so the menu shows Info, Suggerimenti, Segnala
	 * Bug, then Logout, whatever the order of these calls.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem logoutItem = menu.add(0, LOGOUT_ID, 3, "Logout");
		logoutItem.setShortcut('1', 'l');

		MenuItem suggerimentiItem = menu.add(0, SUGGERIMENTI_ID, 1,
		"Suggerimenti");
		suggerimentiItem.setShortcut('0', 's');

		MenuItem bugItem = menu.add(0, BUG_ID, 2, "Segnala Bug");
		bugItem.setShortcut('1', 'b');

		MenuItem infoItem = menu.add(0, INFO_ID, 0, "Info");
		infoItem.setShortcut('1', 'i');
		return true;
	}

	/**
	 * Handled ids return true; the home icon toggles the drawer; any other id goes to the
	 * superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean risultato = false;

		switch (item.getItemId()) {

		case LOGOUT_ID: {

			// clear plus commit empties every key in the default preference file, including the
			// session key and the ids onCreate reads.
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
			.getDefaultSharedPreferences(getBaseContext()).edit();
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

			// Closes the Facebook session and clears its token, using the active session or else
			// one reopened from the cache.
			session = Session.getActiveSession();
			if (session != null) {

				session.closeAndClearTokenInformation();

			}

			else {
				session = Session
				.openActiveSessionFromCache(getApplicationContext());

				if (session != null)
					session.closeAndClearTokenInformation();
			}

			if (chiaveDiSessione != null) {


				// Written after the full clear above, so this flag is stored on its own, with a
				// new commit.
				SharedPreferences.Editor salvaStatoLoginF = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext()).edit();

				// This editor sets "Loggato" to false for the login screen.
				salvaStatoLoginF.putBoolean("Loggato", false);

				salvaStatoLoginF.commit();

			}

			Intent loginReg = new Intent(this, Login.class);

			startActivity(loginReg);

			return true;

		}

		case SUGGERIMENTI_ID: {
			Intent areaSuggerimenti = new Intent(this,
					Suggerimenti.class);

			startActivity(areaSuggerimenti);

			return true;
		}

		case BUG_ID: {
			Intent segnalaBug= new Intent(this, SegnalaBug.class);

			startActivity(segnalaBug);
			return true;
		}

		case INFO_ID: {
			Intent addIntent = new Intent(this, Info.class);

			startActivity(addIntent);
			return true;
		}

		// The app icon toggles the drawer instead of navigating up.
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			risultato = true;
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return risultato;
	}


	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * Maps drawer positions 0 to 4 to screens, in the order of the titoliAmministratore array.
	 * Position 2 starts a new copy of this screen. Any other position opens nothing, but the
	 * drawer still closes.
	 */
	private void selectItem(int position) {

		switch (position) {

		case 0: {


			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);

			startActivity(i);

		}

		break;

		case 1: {


			Intent i = new Intent(getApplicationContext(), ContattiCondomini.class);

			startActivity(i);

		}

		break;

		case 2: {


			Intent i = new Intent(getApplicationContext(),
					ContattiFornitori.class);

			startActivity(i);

		}

		break;

		case 3: {


			Intent i = new Intent(getApplicationContext(),
					RichiesteDiIscrizione.class);

			startActivity(i);

		}

		break;

		case 4: {


			Intent i = new Intent(getApplicationContext(), Avvisi.class);

			startActivity(i);

		}

		break;

		}


		// Unchecking the row keeps no drawer entry highlighted when the user comes back.
		mDrawerList.setItemChecked(position, false);


		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Syncing after restore makes the drawer indicator match whether the drawer is open.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	/**
	 * Stores the title so that onDrawerClosed can restore it after the drawer title was shown.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * The toggle must hear about configuration changes to keep its indicator right.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Search button handler: it shows the pressed icon, stores the query and starts a fetch; the
	 * task's main-thread runnable later restores the icon.
	 */
	View.OnClickListener mRicercaListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view == pulsanteRicerca) {
				pulsanteRicerca.setBackgroundResource(R.drawable.icona_ricerca_cliccato);
			}

			// The text is stored before the task starts because the task reads the static field,
			// not the box.
			testoRicerca = boxRicercaContatto.getText().toString();


			new InvocazioneAsincrona().execute();

		}

	};

}
