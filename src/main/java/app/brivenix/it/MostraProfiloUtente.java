/*
 * Shows the signed-in user's profile and lets the user edit it, talking to a JSON-RPC server
 * through the shared HttpClient from RPC. Each onStart runs InvocazioneAsincrona, which calls
 * inizializzaDati on a worker thread: it may upload a new avatar read from a private file, then
 * fetches the personal data into the static fields and edit boxes, and then downloads the avatar
 * image. The save button runs SalvataggioModificheAsync, which copies the edit boxes into the same
 * static fields on the UI thread before modificaDatiUtente sends them with the notification flags
 * from the last fetch. Those static fields are the state that fetch and save share, so the fetch
 * must have filled them before a save sends sensible flags and locality. The options menu and the
 * navigation drawer start other activities, and logout wipes the default SharedPreferences and the
 * Facebook session.
 */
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public  class MostraProfiloUtente extends SherlockActivity {
	
	/**
	 * Item ids given to menu.add and matched in onOptionsItemSelected; the display order comes
	 * from the separate order argument of menu.add, not from these values.
	 */
	private final static int LOGOUT_ID = 1;
	private final static int BUG_ID = 3;
	private final static int INFO_ID = 4;
	private final static int SUGGERIMENTI_ID = 2;
	
	private EditText tboxNome;
	private EditText tboxCognome;
	private EditText tboxEmail;
	private EditText tboxIndirizzo;
	private EditText tboxProvincia;
	private EditText tboxCAP;
	/**
	 * Facebook session looked up during logout so its token can be closed and cleared.
	 */
	static Session session;
	/**
	 * A single client taken from RPC when the class loads, shared by every instance and by every
	 * request in this activity.
	 */
	static HttpClient androidClient = RPC.getClient();
	private ProgressDialog finestraDiCaricamento;

	boolean richiestaOk = false;
	
	boolean sessioneSalvata = false;
	
	ImageView imProfiloUtente;
	
	ImageButton pulsanteModificaImmagine;
	Button pulsanteModificaPassword;
	Button pulsanteSalvaModifiche;
	
	/**
	 * Static profile values are shared by all instances and outlive this one; datiPersonali and
	 * onCreate fill them, SalvataggioModificheAsync overwrites the edited ones, and
	 * modificaDatiUtente sends them.
	 */
	static String nome;
	static String cognome;
	static String urlAvatar;
	
	//JSon richiesta
	String chiaveDiSessione;
	String idUtente;
	
	//JSON risposta
	String idC;
	/**
	 * Holds the reply's "error" member as text; with Android's org.json a JSON null reads back as
	 * the string "null", which is what the success checks compare against.
	 */
	String errore;
	String result;
	
	/**
	 * File content loaded by inizializzaDati and sent by inviaNuovoAvatar; the file name and the
	 * extension come from the launching intent's extras.
	 */
	static String fotoCodificata;
	static String estensione;
	static String nomeFotoCodificata;
	
	//JSON dati personali
	static String email;
	static String indirizzo;
	static String provincia;
	static String CAP;
	static String cellulare;
	static boolean cellulareDaConfermare;
	static String localita;
	TextView condomoney;
	static String partitaIva;
	
	static String idCondomino;
	static String idAmministratore;
	static String intestazioneFatturazione;
	static String indirizzoFatturazione;
	static String idFornitore;
	static String localitaFatturazione;
	static String capFatturazione;
	static String provinciaFatturazione;
	static String nazioneFatturazione;
	static boolean riceveEmailBug;
	static boolean riceveEmailAvvisi; 
	static boolean riceveSuggerimenti;
	static boolean riceveEmailSegnalazioni;
	static boolean riceveEmailDiscussioni;
	static boolean riceveEmailSuggerimenti;
	static boolean riceveEmailPostBacheca;
	static boolean riceveEmailDocumentiCondominio;
	static boolean riceveEmailConvocazioneAssemblea;
	static boolean riceveDiscussioni;
	static boolean riceveBug;
	/**
	 * Balance parsed with getInt in datiPersonali and shown in the condomoney text view.
	 */
	int saldoCondopunti;

	  private String[] titolimenu;
	  private DrawerLayout mDrawerLayout;
	    private ListView mDrawerList;
	    private ActionBarDrawerToggle mDrawerToggle;

	    /**
	     * Title shown while the drawer is open; mTitle is shown while it is closed, and both start
	     * as the activity title.
	     */
	    private CharSequence mDrawerTitle;

		private CharSequence mTitle;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        // permitAll lifts the StrictMode checks on this thread. The HTTP calls of datiPersonali,
        // modificaDatiUtente, inviaNuovoAvatar and caricaFoto run on the tasks' worker threads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Applies to the UI thread only; it does not change the worker threads the tasks use.
        StrictMode.setThreadPolicy(policy); 
        
        setContentView(R.layout.profilo); 
        // Both titles start equal, so opening or closing the drawer changes the visible title only
        // after setTitle has changed mTitle.
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
     
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Drawer rows come from the titoli string array, and their positions are the indices that
        // selectItem switches on.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The overrides below swap the action bar title and invalidate the options menu each time
        // the drawer settles open or closed.
        mDrawerToggle = new ActionBarDrawerToggle(
        		this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
                ) 
        {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();
            }
        };

      
        // Shows the home affordance whose clicks arrive as android.R.id.home and toggle the
        // drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        tboxNome = (EditText) findViewById(R.id.tboxNome);
        tboxCognome = (EditText) findViewById(R.id.tboxCognome);
        tboxEmail = (EditText) findViewById(R.id.tboxEmail);
        tboxIndirizzo = (EditText) findViewById(R.id.tboxIndirizzo);
        tboxProvincia = (EditText) findViewById(R.id.tboxProvincia);
        tboxCAP = (EditText) findViewById(R.id.tboxCAP);
        condomoney = (TextView) findViewById(R.id.saldoCondomoney);
        
        // The session key is read once per instance and is the first RPC parameter of every
        // request here; it is an empty string if no key was ever stored.
        chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv","");
        
        // First name, last name and avatar path come from stored preferences, so they show before
        // any network call; datiPersonali does not read the names from the server.
        nome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("nomeSalv","");
		tboxNome.setText(nome);
		cognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("cognomeSalv","");
		tboxCognome.setText(cognome);
		// Used by caricaFoto unless datiPersonali replaces it first with the server's value.
		urlAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("linkAvatarSalv","");
		
		pulsanteModificaImmagine = (ImageButton) findViewById(R.id.btModificaImmagine);
		pulsanteModificaImmagine.setOnClickListener(mModificaFoto);
		
		pulsanteModificaPassword = (Button) findViewById(R.id.btModificaPassword);
		pulsanteModificaPassword.setOnClickListener(mModificaPassword);
		
		pulsanteSalvaModifiche = (Button) findViewById(R.id.btSalvaModifiche);
		pulsanteSalvaModifiche.setOnClickListener(mSalvaModificheProfilo);
		
		// Both extras are null unless the launching intent carried them, and a null file name
		// makes inizializzaDati skip the upload; being static, a set name stays set, so the upload
		// repeats on every later start of this activity.
		nomeFotoCodificata = getIntent().getStringExtra(EXTRA_FOTOC);
		estensione = getIntent().getStringExtra(EXTRA_ESTENSIONE);
		
	}
	
	@Override
    public void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, for example back from the password or photo
		// activities, so the data and image are reloaded each time.
		new InvocazioneAsincrona().execute();

	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Resets the buttons that the click listeners switched to the pressed drawable, so they
		// look normal when the user comes back.
		pulsanteModificaPassword.setBackgroundResource(R.drawable.bottone_verde);
		pulsanteSalvaModifiche.setBackgroundResource(R.drawable.bottone_verde);
	}
	
	/**
	 * Keys of the launching intent's extras holding the private file name of the new photo and its
	 * extension.
	 */
	protected static String EXTRA_FOTOC = "fotoCodificata";
	protected static String EXTRA_ESTENSIONE = "estensione";

	
	/**
	 * Sends getDatiPersonali with only the session key, parses the reply's "result" object into
	 * the static fields, posts the visible ones to the edit boxes, and stores the returned avatar
	 * path. It blocks on the network, so it is called only from InvocazioneAsincrona's worker
	 * thread.
	 */
	public void datiPersonali() {
		
		  try
		  {
			  idUtente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("idSalv","");
			  
			  JSONArray parametri = new JSONArray();
			  parametri.put(chiaveDiSessione);
			  
			  JSONObject chiamataJson = new JSONObject();
			  chiamataJson.put("method","getDatiPersonali");
			  chiamataJson.put("params", parametri);
			  chiamataJson.put("id", 1);

			  
			  
			  try 
			  {
				  	HttpPost schedaUtente = RPC.getBrivenixRichiestaRPC(chiamataJson);

				  	System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
				  	

				  	// Blocking call; the response body is read below through the entity's stream.
				  	HttpResponse response = androidClient.execute(schedaUtente);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					StatusLine status = response.getStatusLine();
					int status_code = status.getStatusCode();
					
					
					System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);

				  
					if (response != null) 
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						StringBuilder sb = new StringBuilder();
						richiestaOk = true;
						String line = null;
						try 
						{
							// Reads the whole body, adding a newline after each line, before any
							// JSON parsing starts.
							while ((line = reader.readLine()) != null) {
								sb.append((line + "\n"));
							}
							
							JSONTokener tokener = new JSONTokener(sb.toString());
							JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
							System.out.println("\n L'array catturato \ufffd "+rispostaRichiestaEseguita.toString());
							
							// getString throws a JSONException if a member is missing; that
							// reaches the outer Throwable catch, which shows a Toast and leaves
							// every later field unchanged.
							idC = rispostaRichiestaEseguita.getString("id");
							errore = rispostaRichiestaEseguita.getString("error");
							result = rispostaRichiestaEseguita.getString("result");
							
							
							  // The fields are read one by one in this order, so a missing or
							  // mistyped member stops at that field and the ones after it keep
							  // their previous values.
							  JSONObject datiPostRichiesta = rispostaRichiestaEseguita.getJSONObject("result");
							  
							  email =  datiPostRichiesta.getString("email");
							  indirizzo = datiPostRichiesta.getString("indirizzo");
							  provincia = datiPostRichiesta.getString("provincia");
							  CAP = datiPostRichiesta.getString("cap");
							  cellulare = datiPostRichiesta.getString("saldoCondopunti");
							  // getInt throws if the balance is missing or not a number, which
							  // skips the box updates below and everything after.
							  saldoCondopunti = datiPostRichiesta.getInt("saldoCondopunti");
							 
							  // The boxes are filled together on the UI thread once these
							  // fields are read.
							  runOnUiThread(new Runnable() {
								  public void run() {
									  tboxEmail.setText(email);
									  tboxIndirizzo.setText(indirizzo);
									  tboxProvincia.setText(provincia);
									  tboxCAP.setText(CAP);
									  condomoney.setText("    "+saldoCondopunti+" Condomoney");
								  }
							  });
							  localita = datiPostRichiesta.getString("localita");
							  partitaIva = datiPostRichiesta.getString("partitaIva"); ;
							  urlAvatar = datiPostRichiesta.getString("urlAvatar"); 
							  
							    // Storing the path lets the next onCreate start from the server's
							    // avatar path instead of an older one.
							    SharedPreferences.Editor salvaURLAvatar =PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						        // L'indirizzo dell'avatar viene salvato con la dicitura linkAvatarSalv 
						        salvaURLAvatar.putString("linkAvatarSalv", urlAvatar);
						        salvaURLAvatar.commit();
							  
							  idCondomino = datiPostRichiesta.getString("idCondomino");
							  idAmministratore = datiPostRichiesta.getString("idAmministratore");
							  intestazioneFatturazione = datiPostRichiesta.getString("intestazioneFatturazione");
							  indirizzoFatturazione = datiPostRichiesta.getString("indirizzoFatturazione");
							  idFornitore = datiPostRichiesta.getString("idFornitore");
							  localitaFatturazione = datiPostRichiesta.getString("localitaFatturazione");
							  capFatturazione = datiPostRichiesta.getString("capFatturazione");
							  provinciaFatturazione = datiPostRichiesta.getString("provinciaFatturazione");
							  nazioneFatturazione = datiPostRichiesta.getString("nazioneFatturazione");
							  riceveEmailBug = datiPostRichiesta.getBoolean("riceveEmailBug");
							  riceveEmailAvvisi = datiPostRichiesta.getBoolean("riceveEmailAvvisi");
							  riceveSuggerimenti = datiPostRichiesta.getBoolean("riceveSuggerimenti");
							  riceveEmailSegnalazioni = datiPostRichiesta.getBoolean("riceveEmailSegnalazioni");
							  riceveEmailDiscussioni = datiPostRichiesta.getBoolean("riceveEmailDiscussioni");
							  riceveEmailSuggerimenti = datiPostRichiesta.getBoolean("riceveEmailSuggerimenti");
							  riceveEmailPostBacheca = datiPostRichiesta.getBoolean("riceveEmailPostBacheca");
							  riceveEmailDocumentiCondominio = datiPostRichiesta.getBoolean("riceveEmailDocumentiCondominio");
							  riceveEmailConvocazioneAssemblea = datiPostRichiesta.getBoolean("riceveEmailConvocazioneAssemblea");
							  riceveDiscussioni = datiPostRichiesta.getBoolean("riceveDiscussioni");
							  riceveBug = datiPostRichiesta.getBoolean("riceveBug");
							  cellulareDaConfermare = datiPostRichiesta.getBoolean("cellulareDaConfermare");
							  
							  System.out.println("L'url dell'avatar prelevato e': "+urlAvatar+" l'email \ufffd: "+email);
						}		
						catch (IOException e) 
						{
							e.printStackTrace();
						}
						finally {
							try {
								// The stream is closed even when reading or parsing fails part
								// way.
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
					
					}
				}
				catch (ClientProtocolException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}  
		
		  }
		  catch(final Throwable t)
		  {
			 // This method runs on a worker thread, so the failure Toast has to be posted to the
			 // UI thread.
			 t.printStackTrace();
			 runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(MostraProfiloUtente.this, "Richiesta fallita: " + t.toString(), Toast.LENGTH_LONG).show();
				 }
			 });
		  
		  }
		


		
}
	
	/** Shows the failure alert; posted when the server refuses the changes, or they cannot reach it or its reply cannot be read. */
	Runnable mostraErrore = new Runnable() {
		public void run() {
			Alerts.ImpossibileEseguireRichiesta(MostraProfiloUtente.this);
		}
	};

	/**
	 * Sends updateDatiPersonali and reports the outcome: a non-null "error" or a failed send or
	 * read shows the failure alert, success stores the names and shows the confirmation alert.
	 * Like datiPersonali it blocks and is called only from SalvataggioModificheAsync's worker
	 * thread.
	 */
	public void modificaDatiUtente() {
		
		  try
		  {
			  
			  // Parameters are positional: session key, first name, last name, address, locality,
			  // postcode, province, country, then ten flags, so the order must match what the
			  // server expects.
			  JSONArray parametri = new JSONArray();
			  parametri.put(chiaveDiSessione);
			  parametri.put(nome);
			  parametri.put(cognome);
			  parametri.put(indirizzo);
			  parametri.put(localita);
			  parametri.put(CAP);
			  parametri.put(provincia);
			  // Country is always sent as this fixed value; nothing on the screen edits it.
			  parametri.put("Italia");
			  // The flags come from the last datiPersonali fetch, since the screen has no controls
			  // for them, and each is turned into a string by fromBooleanToJsonStringBoolean.
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailPostBacheca));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailSegnalazioni));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailDocumentiCondominio));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveBug));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailBug));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveDiscussioni));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailDiscussioni));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveSuggerimenti));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailSuggerimenti));
			  parametri.put(fromBooleanToJsonStringBoolean(riceveEmailConvocazioneAssemblea));

		
			  JSONObject chiamataJson = new JSONObject();
			  chiamataJson.put("method","updateDatiPersonali");
			  chiamataJson.put("params", parametri);
			  chiamataJson.put("id", 1);

			  
			  try 
			  {
				  	HttpPost aggiornaSchedaUtente = RPC.getBrivenixRichiestaRPC(chiamataJson);

				  	System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
				  	

				  	HttpResponse response = androidClient.execute(aggiornaSchedaUtente);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					StatusLine status = response.getStatusLine();
					int status_code = status.getStatusCode();
					
					
					System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);

				  
					if (response != null) 
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						StringBuilder sb = new StringBuilder();
						richiestaOk = true;
						String line = null;
						try 
						{
							while ((line = reader.readLine()) != null) {
								sb.append((line + "\n"));
							}
							
							JSONTokener tokener = new JSONTokener(sb.toString());
							JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
							System.out.println("\n L'array catturato \ufffd "+rispostaRichiestaEseguita.toString());
							
							idC = rispostaRichiestaEseguita.getString("id");
							errore = rispostaRichiestaEseguita.getString("error");
							result = rispostaRichiestaEseguita.getString("result");
							
							// A JSON null in "error" reads as "null"; any other value counts as a
							// refusal.
							if (!errore.equals("null"))
							{
								runOnUiThread(mostraErrore);
							}
							else
							{
								  SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
								  // One editor takes both puts and a single commit, so the next
								  // onCreate shows the saved names.
								  salvaNome.putString("nomeSalv", nome).putString("cognomeSalv", cognome).commit();
								  runOnUiThread(new Runnable() {
									  public void run() {
										  Alerts.ProfiloUtenteModificato(MostraProfiloUtente.this);
									  }
								  });
							}
						}		
						catch (IOException e) 
						{
							e.printStackTrace();
							// A failure while reading the body shows the alert; a JSON parse
							// failure instead reaches the Throwable catch and shows a Toast.
							runOnUiThread(mostraErrore);
						}
						finally {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
					}
				}
				catch (ClientProtocolException e) {
					e.printStackTrace();
					runOnUiThread(mostraErrore);
				}
				catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(mostraErrore);
				}  
		
		  }
		  catch(final Throwable t)
		  {
			 t.printStackTrace();
			 runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(MostraProfiloUtente.this, "Richiesta fallita: " + t.toString(), Toast.LENGTH_LONG).show();
				 }
			 });
		  
		  }
		


		
}
	
	/**
	 * Maps true to "0" and false to "1"; for example, riceveBug = true is sent as "0". Callers
	 * pass primitive booleans, which are autoboxed, so the Boolean is never null here.
	 */
	public String fromBooleanToJsonStringBoolean (Boolean b)
	{
		String result;
		
		// Boolean unboxing happens here, comparing the value itself rather than the reference.
		if(b==true)
		{
		 result = "0";
		 return result;
		}
		else
		{
		 result = "1";
		 return result;
		}

	}
	
	
	/**
	 * Marks the button as pressed, then starts the save; a fresh task is needed on each click
	 * because an AsyncTask instance runs only once.
	 */
	View.OnClickListener mSalvaModificheProfilo = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == pulsanteSalvaModifiche) {
                pulsanteSalvaModifiche.setBackgroundResource(R.drawable.bottone_verde_cliccato);
            }
            new SalvataggioModificheAsync().execute();
        }
    };
    
    /**
     * Opens the password change screen; onPause later restores the button's normal background.
     */
    View.OnClickListener mModificaPassword = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == pulsanteModificaPassword) {
                pulsanteModificaPassword.setBackgroundResource(R.drawable.bottone_verde_cliccato);
            }
            Intent modificaPassword = new Intent(MostraProfiloUtente.this, ModificaPassword.class);
    		startActivity(modificaPassword);
        }
    };
    
    /**
     * Opens the photo picker screen with no extras; this listener does not change the button's
     * look.
     */
    View.OnClickListener mModificaFoto = new View.OnClickListener() {
        public void onClick(View v) {

            Intent allegaFoto = new Intent(MostraProfiloUtente.this, CaricaImmagineUtente.class);
    		startActivity(allegaFoto);
        }
    };
	
	/**
	 * Sends updateAvatar with the session key, the file content and its extension, then reports
	 * "error" by Toast; send and read failures are only printed. It blocks and runs only on
	 * InvocazioneAsincrona's worker thread through inizializzaDati.
	 */
	public void inviaNuovoAvatar() {

	    
	    try
	    {
		  	JSONArray parametri = new JSONArray();
		  	parametri.put(chiaveDiSessione);
		  	parametri.put(fotoCodificata);
		  	parametri.put(estensione);


			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method","updateAvatar");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);
	
		  	  
		  	  
		  	try 
		  	{
		  	  	HttpPost aggiornaSchedaUtente = RPC.getBrivenixRichiestaRPC(chiamataJson);

		  	  	System.out.println("\n prima di controllo risposta\n la richiesta di aggiornamento foto profilo inviata e'"+chiamataJson.optString("method"));
		  	  	
	
		  	  	HttpResponse response = androidClient.execute(aggiornaSchedaUtente);
	    		HttpEntity entity = response.getEntity();
	    		InputStream is = entity.getContent();
	    		StatusLine status = response.getStatusLine();
	    		int status_code = status.getStatusCode();
	    		
	    		System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);
	
			  
	    		if (response != null) 
	    		{
		    		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    		StringBuilder sb = new StringBuilder();
		    		richiestaOk = true;
		    		String line = null;
		    		try 
		    		{
		    			while ((line = reader.readLine()) != null) 
		    			{
		    					sb.append((line + "\n"));
		    			}
		    			JSONTokener tokener = new JSONTokener(sb.toString());
		    			JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
		    			System.out.println("\n L'array catturato \ufffd "+rispostaRichiestaEseguita.toString());
		    			
		    			idC = rispostaRichiestaEseguita.getString("id");
		    			errore = rispostaRichiestaEseguita.getString("error");
		    			result = rispostaRichiestaEseguita.getString("result");
		    			
		    			// Same null convention as the other replies: only a non-null error shows
		    			// the failure Toast.
		    			if (!errore.equals("null"))
		    			{
		    			  // inizializzaDati runs on the load task's worker thread, so the Toast is
		    			  // posted to the UI thread.
		    			  runOnUiThread(new Runnable() {
		    				  public void run() {
		    					  Toast.makeText(MostraProfiloUtente.this, "Impossibile aggiornare foto ", Toast.LENGTH_LONG).show();
		    				  }
		    			  });
		    			}
		    			else
		    			{
		    			  runOnUiThread(new Runnable() {
		    				  public void run() {
		    					  Toast.makeText(MostraProfiloUtente.this, "Foto aggiornata", Toast.LENGTH_LONG).show();
		    				  }
		    			  });
		    			}
		    		}
		    		catch (IOException e) 
		    		{
		    			e.printStackTrace();
		    		}
		    		finally {
		    			try {
		    				is.close();
		    			} 
		    			catch (IOException e) {
		    				e.printStackTrace();
		    			}
	    			}
		    	}
	    	}
		  	catch (ClientProtocolException e) {
				e.printStackTrace();
		  	}
		  	catch (IOException e) {
				e.printStackTrace();
		  	}  
	  
	    }
	    catch(final Throwable t)
	    {
	    	t.printStackTrace();
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			Toast.makeText(MostraProfiloUtente.this, "Richiesta fallita: " + t.toString(), Toast.LENGTH_LONG).show();
	    		}
	    	});

	    }
	  

	}
	
	/**
	 * Runs the load steps in order on the task's worker thread: an optional avatar upload, the
	 * data fetch, then the image download.
	 */
	public void inizializzaDati()
	{
		
		// A null file name means this start carried no new photo, so the upload is skipped.
		if(nomeFotoCodificata!=null)
	     {
	   	  try 
	         {
	             // openFileInput reads from this app's private files directory and throws
	             // FileNotFoundException, an IOException, if the file is missing.
	             FileInputStream nuovaImmagine = openFileInput(nomeFotoCodificata);
	             StringBuilder buffer = new StringBuilder();
	             
	             BufferedReader reader = new BufferedReader(new InputStreamReader(nuovaImmagine));
	             
	             String line;
	             
	             while ((line = reader.readLine()) != null) 
	             {
	            	  // readLine drops line terminators, so the stored content is joined into one
	            	  // string with every line break removed.
	            	  buffer.append(line);
	             }
	             nuovaImmagine.close();
	             fotoCodificata = buffer.toString();
	
	         }
	         catch(NullPointerException e)
	         {
	         } 
	         catch (IOException e) 
	         {
	      	   e.printStackTrace();
	         }
	   	  
	   	  // Called even when reading the file failed; fotoCodificata then still holds the previous
	   	  // value, or null if nothing was ever read.
	   	  inviaNuovoAvatar();
	   }
	
	   	 // The fetch comes before caricaFoto so that the image is downloaded from the avatar path
	   	 // the server just returned, including one that the upload above has changed.
	   	 datiPersonali();
	   	 caricaFoto();
	}
	
	/**
	 * Appends urlAvatar to a fixed base path, downloads that resource on the calling worker thread
	 * and posts the decoded bitmap to the ImageView; it is skipped only when urlAvatar is null.
	 */
	public void caricaFoto()
	{
		URL myFileUrl = null;
		if (urlAvatar != null) 
        {      
        	try {
        		myFileUrl = new URL("http://ws.servizio.example/avatar/"+urlAvatar);
        	} catch (MalformedURLException e) {
        		System.out.println("Indirizzo Immagine Avatar Errato");
        		e.printStackTrace();
        	}
        	try {
        		// A 404 or similar answer makes getInputStream throw FileNotFoundException, which
        		// the first catch below absorbs.
        		HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
        		conn.setDoInput(true);
        		conn.connect();
    		
        		InputStream is = conn.getInputStream();
        		// decodeStream returns null when the data is not an image, and setting a null
        		// bitmap then clears the ImageView.
        		final Bitmap immagineProfilo = BitmapFactory.decodeStream(is);
        		runOnUiThread(new Runnable() {
        			public void run() {
        				// The view is looked up on the UI thread each time the image is set.
        				imProfiloUtente =  (ImageView)findViewById(R.id.imProfiloUtente);
        				imProfiloUtente.setImageBitmap(immagineProfilo);
        			}
        		});
    		
        	} catch (FileNotFoundException e1) {
        		//avatar non disponibile: l'immagine attuale resta invariata
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        
        }
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
     {
			super.onCreateOptionsMenu(menu);
	     
			// The order argument lists Info (0), Suggerimenti (1), Segnala Bug (2) and Logout (3);
			// setShortcut takes a numeric key and then an alphabetic key.
			menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
	     	menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
			menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
			menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
			
			return true;
                
     }
		
	 @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         // Handle item selection
		 
		 SharedPreferences.Editor salvaStatoLogin;
		 SharedPreferences.Editor salvaNome;
		 SharedPreferences.Editor salvaCognome;
		 SharedPreferences.Editor salvaId;
		 SharedPreferences.Editor salvaidCondomino;
		 SharedPreferences.Editor salvaidAmministratore;
		 SharedPreferences.Editor salvaidFornitore;
		 SharedPreferences.Editor salvaChiaveDiSessione;
		 SharedPreferences.Editor salvaURLAvatar;
		 SharedPreferences.Editor salvaIsAdmin;
		 SharedPreferences.Editor salvaNumeroCondominioCorrente;
			 
			 
         // Each menu branch returns true to consume the click; unmatched ids fall through to the
         // superclass below.
         switch (item.getItemId()) {
         
         case LOGOUT_ID:
        	 	// Each edit() returns a separate Editor. The first cleared Editor is committed, which
        	 	// removes every stored key. The later commit on a fresh Editor writes "Loggato" = false.
        	 	salvaStatoLogin =PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        	    salvaStatoLogin.clear().commit();

        	    
        	    salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        	    salvaNome.clear();
	        	
	        	salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
	        	salvaCognome.clear();
	        	
			    salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaId.clear();
			    
			    salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaidCondomino.clear();
			    
			    salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaidAmministratore.clear();
			    
			    salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaidFornitore.clear();
			    
			    salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaChiaveDiSessione.clear();
			    
			    salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaURLAvatar.clear();
			    
			    salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaIsAdmin.clear();
			    
			    salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			    salvaNumeroCondominioCorrente.clear();
			    
 			   
			    // Closes and clears the Facebook token whether a session is already active or has
			    // to be opened from the cache first.
			    session = Session.getActiveSession();
	        	if(session!=null)
	        	{
	        	  session.closeAndClearTokenInformation();
	        	}
	        	else
	        	{
	        	  session = Session.openActiveSessionFromCache(getApplicationContext());
	        	  if(session!=null)
	        	  {
	        	    session.closeAndClearTokenInformation();
	        	  }
	        	}
	        	
	        	
	        	//realtive alla sharedPreference riguardante lo stato del login ;
	        	if(chiaveDiSessione!=null)
				{
				   salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				   // This is written after the clear was committed, so the stored login state is
				   // the only key left set.
				   salvaStatoLogin.putBoolean("Loggato",false);
				   salvaStatoLogin.commit();
		        }
   
        	    //Start della Activity Login
        	    Intent loginReg = new Intent(this, Login.class);
        	    this.startActivity(loginReg);   
        	    return true;
         
         case SUGGERIMENTI_ID:
        	 
        	 //Start dell'activity suggerimenti
     		 Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
         	 startActivity(areaSuggerimenti);    	    
         	 return true; 
         	 
         case BUG_ID:
        	
        	//Start dell'activity segnalaBug
        	 Intent segnalaBug = new Intent(this, SegnalaBug.class);
         	 startActivity(segnalaBug); 
        	 return true; 
        	 
         case INFO_ID:
        	 Intent addIntent = new Intent(this, Info.class);
        	 startActivity(addIntent); 
        	 return true;
        	 
         // The home button opens or closes the drawer depending on its current state.
         case android.R.id.home:
             if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                 mDrawerLayout.closeDrawer(mDrawerList);
             } else {
                 mDrawerLayout.openDrawer(mDrawerList);
             }
             return true;
         }

        // Items not handled above, including any the superclass adds, go to the default handling.
        return super.onOptionsItemSelected(item);
    }
	 
	 /**
	     * Starts the activity chosen in the navigation drawer
	     */
	    private void selectItem(int position) {
	    	
	    	  // Indices follow the titoli array order set in onCreate; a position not listed
	    	  // starts nothing, but the drawer is still deselected and closed.
	    	  switch(position) {
	          case 0:
	        	  Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
					startActivity(i);
	              break;
	          case 1:
	        	  Intent i1  = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
					startActivity(i1);
	              break;
	          case 2:
	        	  Intent i2  = new Intent(getApplicationContext(), Bacheca.class);
					startActivity(i2);
	              break;
	          case 3:
	        	  Intent i3  = new Intent(getApplicationContext(), RichiesteIntervento.class);
					startActivity(i3);
	              break;
	          case 4:
	        	  Intent i4  = new Intent(getApplicationContext(), Avvisi.class);
					startActivity(i4);
	              break;
	          case 5:
	        	  Intent i5  = new Intent(getApplicationContext(), Assemblee.class);
					startActivity(i5);
	              break;
	          case 6:
	        	  Intent i6  = new Intent(getApplicationContext(), CreaCondominio.class);
					startActivity(i6);
	              break;
	          case 7:
	        	  Intent i7  = new Intent(getApplicationContext(), RicercaCondominio.class);
					startActivity(i7);
	              break;
	          case 8:
	        	  Intent i8  = new Intent(getApplicationContext(), RicercaFornitore.class);
					startActivity(i8);
	              break;
	          case 9:
	        	  Intent i9  = new Intent(getApplicationContext(), Documenti.class);
					startActivity(i9);
	              break;
	          case 10:
	        	  Intent i10  = new Intent(getApplicationContext(), Condomande.class);
					startActivity(i10);
	              break;
	          case 11:
	        	  Intent i11  = new Intent(getApplicationContext(), MenuContabilita.class);
					startActivity(i11);
	              break;
	    	  }

	        // Deselect the item and close the drawer
	        mDrawerList.setItemChecked(position, false);
	        // Closes the drawer after the chosen activity has been started.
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
	        // Keeping mTitle means onDrawerClosed restores this title, not the original one.
	        mTitle = title;
	        getSupportActionBar().setTitle(mTitle);
	    }
	    
	    /**
	     * When using the ActionBarDrawerToggle, you must call it during
	     * onPostCreate() and onConfigurationChanged()...
	     */

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggles
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	    
	    /* Called whenever we call invalidateOptionsMenu() */
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        // Adds nothing; the menu built in onCreateOptionsMenu is shown unchanged after each
	        // invalidation.
	        return super.onPrepareOptionsMenu(menu);
	    }
	    
	    /* The click listner for ListView in the navigation drawer */
	    private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            // The clicked row's position goes straight to selectItem.
	            selectItem(position);
	        }
	    }
	    
	 
 	
     /**
      * Loads the profile: it shows a progress dialog on the UI thread, runs inizializzaDati on a
      * worker thread, and dismisses the dialog afterwards.
      */
     private class InvocazioneAsincrona extends AsyncTask<String, Void, Void>{

   		@Override
   	    protected void onPreExecute() 
   		{
   		     // A new dialog is made for each run and kept in the shared field so onPostExecute can
   		     // dismiss it.
   		     finestraDiCaricamento = new ProgressDialog(MostraProfiloUtente.this);
   		     finestraDiCaricamento.setMessage("Caricamento dati....");
   		     finestraDiCaricamento.setIndeterminate(true);
   		     // Cancelling the dialog only hides it and leaves the work running.
   		     finestraDiCaricamento.setCancelable(true);
   		     finestraDiCaricamento.show();
   		} 
   		
   		@Override
   		protected Void doInBackground(String... strings) {
   			
   				// Exceptions that escape inizializzaDati, such as runtime errors during the image
   				// download, are swallowed here, so onPostExecute still runs and the dialog closes.
   				try
   				{
   			   	    // The network calls in inizializzaDati run on this worker thread; the widget
   			   	    // updates are posted to the UI thread.
   			   	    inizializzaDati();
   					
   				}
   				catch (Exception e) {
				}
   			
   				
   			
   			// The task produces no result; its outcome reaches the UI only through runnables
   			// posted from the worker.
   			return null;
   		}
   		
   		

   		@Override
   		protected void onPostExecute(Void params) {
   			// Runs after the widget updates that inizializzaDati posted.
   			finestraDiCaricamento.dismiss();
   	    }

   		
     }
     

     /**
      * Saves the profile: it shows a progress dialog and captures the edit boxes on the UI thread,
      * runs modificaDatiUtente on a worker thread, and dismisses the dialog afterwards.
      */
     private class SalvataggioModificheAsync extends AsyncTask<String, Void, Void>{

   		@Override
   	    protected void onPreExecute() 
   		{
   		     finestraDiCaricamento = new ProgressDialog(MostraProfiloUtente.this);
   		     finestraDiCaricamento.setMessage("Caricamento dati....");
   		     finestraDiCaricamento.setIndeterminate(true);
   		     finestraDiCaricamento.setCancelable(true);
   		     finestraDiCaricamento.show();

   		     // These overwrite the static fields that datiPersonali filled, so the request carries
   		     // the edited text while locality and flags keep their fetched values.
   		     nome = tboxNome.getText().toString();
   		     cognome = tboxCognome.getText().toString();
   		     email = tboxEmail.getText().toString();
   		     indirizzo = tboxIndirizzo.getText().toString();
   		     provincia = tboxProvincia.getText().toString();
   		     CAP = tboxCAP.getText().toString();
   		} 
   		
   		@Override
   		protected Void doInBackground(String... strings) {
   			
   				try
   				{
   			   	    // Same pattern as InvocazioneAsincrona: modificaDatiUtente sends on this worker
   			   	    // thread and posts its alerts to the UI thread; the EditTexts are read in
   			   	    // onPreExecute.
   			   	    modificaDatiUtente();
   					
   				}
   				catch (Exception e) {
				}
   			
   				
   			
   			// As in InvocazioneAsincrona, nothing is returned; alerts and Toasts were already
   			// posted by modificaDatiUtente.
   			return null;
   		}
   		
   		

   		@Override
   		protected void onPostExecute(Void params) {
   			// As with InvocazioneAsincrona, this runs after the alert modificaDatiUtente posted.
   			finestraDiCaricamento.dismiss();
   	    }

   		
     }
     
}
