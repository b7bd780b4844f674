/*
 * Shows one bulletin post whose fields arrive as Intent extras, and offers three actions on it:
 * open its comments, open its attachments, or delete it through a JSON-RPC call. onCreate loads
 * the saved session key into a static field, sets up the navigation drawer and the button
 * listeners, fills the text views, and starts a worker thread that downloads the avatar and hands
 * the bitmap back to the UI thread. The delete listener runs eliminaPostBacheca on a worker
 * thread. That static method leaves its outcome in static fields, which the listener then reads on
 * the UI thread to open Bacheca or show an alert. The options menu and the drawer open other
 * screens, and logout wipes the default preferences and closes any Facebook session.
 */
package app.brivenix.it;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Activity for a single post; the action bar and options menu come from ActionBarSherlock.
 */
public class DettagliPostBacheca extends SherlockActivity {
	
	/**
	 * Item ids are offsets from Menu.FIRST. The order the items appear in is set separately by the
	 * order argument in onCreateOptionsMenu: Info 0, Suggerimenti 1, Segnala Bug 2, Logout 3.
	 */
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int INFO_ID = Menu.FIRST + 3;
	ImageButton pulsanteCommenti;
	ImageButton pulsanteAllegati;
	ImageButton pulsanteElimina;
	TextView testoPulsanteCommenti;
	TextView testoPulsanteAllegati;
	TextView testoPulsanteElimina;
	static String idC;
	/**
	 * Static, so it outlives the activity; it holds whichever Facebook session logout found,
	 * whether active or restored from cache.
	 */
	static Session session;
	TextView txtNomeAutore;
	TextView txtData;
	TextView txtTitolo;
	TextView boxDescrizione;
	ImageView imProfiloUtente;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	/**
	 * Static and set from the "idPost" extra in onCreate and again in the comments and delete
	 * listeners; eliminaPostBacheca's final log line reads it.
	 */
	static String idCommentoBacheca;
	String nomeAutore;
	String data;
	String titolo;
	String linkImmagineProfilo;
	String numeroCommenti;
	/**
	 * Only compared with null by the attachments listener; its numeric value is never parsed.
	 */
	String numeroAllegati;
	String descrizione;
	String stato;
	// parametri di risposta
	static String result;
	/**
	 * Filled by eliminaPostBacheca from the response keys "id", "error" and "result"; they are
	 * static, so they keep the last response's values across instances.
	 */
	static String id;
	static String errore;
	static String chiaveDiSessione;
	/**
	 * Shared by all instances and reset to false at the start of each call. If a delete request
	 * fails before a result is parsed, the value stays false.
	 */
	static boolean richiestaEliminata = false;
	/**
	 * One client is built when the class loads and is reused for every delete request.
	 */
	static HttpClient androidClient = RPC.getClient();

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// permitAll lifts the StrictMode thread checks; the avatar download below and the delete
		// call run on worker threads, so the screen is not blocked while they wait.
		StrictMode.setThreadPolicy(policy);

		// The saved key defaults to "" when no login stored it; it goes out as the first RPC
		// parameter.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		chiaveDiSessione = settings.getString("sessionkeySalv", "");

		
		setContentView(R.layout.dettagli_post_bacheca);
		
		// Both titles start as the activity title. The drawer callbacks swap the action bar
		// between mTitle (closed) and mDrawerTitle (open), and setTitle below keeps mTitle
		// current.
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// set up the drawer's list view with titolimenu and click listener
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));

		// Drawer row taps are routed by position to selectItem.
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// enable ActionBar app icon to behave as action to toggle nav drawer
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
				// calls onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
				// calls onPrepareOptionsMenu()
			}
		};

		// Turns on the home icon, whose clicks reach onOptionsItemSelected as android.R.id.home
		// and toggle the drawer there.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		
		// Each image button and its text label share one listener, so tapping either one does the
		// same thing.
		pulsanteCommenti = (ImageButton)findViewById(R.id.btCommenti);
		pulsanteCommenti.setOnClickListener(mCommentiListener);
		testoPulsanteCommenti = (TextView)findViewById(R.id.txtRisposte);
		testoPulsanteCommenti.setOnClickListener(mCommentiListener);
		pulsanteAllegati = (ImageButton)findViewById(R.id.btAllegati);
		pulsanteAllegati.setOnClickListener(mAllegatiListener);
		testoPulsanteAllegati = (TextView)findViewById(R.id.txtAllegati);
		testoPulsanteAllegati.setOnClickListener(mAllegatiListener);
		pulsanteElimina = (ImageButton)findViewById(R.id.btElimina);
		pulsanteElimina.setOnClickListener(mEliminaListener);
		testoPulsanteElimina = (TextView)findViewById(R.id.txtElimina);
		testoPulsanteElimina.setOnClickListener(mEliminaListener);
		
		// Every value comes from the launching Intent; an extra the caller did not supply is read
		// as null.
		idCommentoBacheca = getIntent().getStringExtra("idPost");
		nomeAutore = getIntent().getStringExtra("autore");
		data = getIntent().getStringExtra("data");
		titolo = getIntent().getStringExtra("titolo");
		linkImmagineProfilo = getIntent().getStringExtra("linkImmagineProfilo");
		numeroCommenti = getIntent().getStringExtra("numeroCommenti");
		numeroAllegati = getIntent().getStringExtra("numeroAllegati");
		descrizione = getIntent().getStringExtra("descrizione");
		
		txtNomeAutore = (TextView) findViewById(R.id.textNome);
		txtNomeAutore.setText(nomeAutore);
		txtData = (TextView) findViewById(R.id.textData);
		txtData.setText(data);
		
		txtTitolo = (TextView) findViewById(R.id.textTitolo);
		txtTitolo.setText(titolo);
		boxDescrizione = (TextView) findViewById(R.id.boxDescrizione);
		boxDescrizione.setText(descrizione);
		boxDescrizione.setMovementMethod(new ScrollingMovementMethod());
		

		URL myFileUrl = null;
		// With no avatar link the download is skipped and the avatar view keeps whatever the
		// layout gives it.
		if (linkImmagineProfilo != null) {
			try {
				myFileUrl = new URL(linkImmagineProfilo);
			} catch (MalformedURLException e) {
				System.out.println("Indirizzo Immagine Avatar Errato");
				e.printStackTrace();
				// A malformed link returns from onCreate, but only the avatar download remains at
				// this point, so the rest of the screen is already set up.
				return;
			}

			final URL urlAvatar = myFileUrl;
			// The download runs off the UI thread. Only the view update is posted back, because
			// views may be touched only on the UI thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						HttpURLConnection conn = (HttpURLConnection) urlAvatar.openConnection();
						conn.setDoInput(true);
						conn.connect();
						InputStream is = conn.getInputStream();

						// decodeStream returns null when the bytes are not a decodable image, and
						// that null is then passed to setImageBitmap.
						final Bitmap immagineProfilo = BitmapFactory.decodeStream(is);

						runOnUiThread(new Runnable() {
							public void run() {
								imProfiloUtente = (ImageView) findViewById(R.id.avatar);
								imProfiloUtente.setImageBitmap(immagineProfilo);
							}
						});
					} catch (IOException e) {
						// A network failure is only printed; the avatar stays unchanged.
						e.printStackTrace();
					}
				}
			}).start();

		}
	}
	
	/**
	 * The pressed background set here is undone in onPause when the new screen covers this one.
	 */
	View.OnClickListener mCommentiListener = new View.OnClickListener() {
		public void onClick(View v) {
			pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue_cliccato);
			idCommentoBacheca = getIntent().getStringExtra("idPost");
			Intent apriCommenti = new Intent(DettagliPostBacheca.this,CommentiPostBacheca.class);
			apriCommenti.putExtra("idPost", idCommentoBacheca);
			startActivity(apriCommenti);
		}
	}; 
	
	/**
	 * Forwards every extra this screen received, unchanged, to AllegatiSegnalazione.
	 */
	View.OnClickListener mAllegatiListener = new View.OnClickListener() {
		public void onClick(View v) {
			pulsanteAllegati.setBackgroundResource(R.drawable.cog_alt_24x24_cliccato);
			Bundle b = getIntent().getExtras();
			// Only a missing count shows the alert. A count of "0" is non-null, so it still opens
			// the attachments screen.
			if(numeroAllegati==null){
				Alerts.NessunAllegatoPresente(DettagliPostBacheca.this);
			}else {
				Intent apriAllegati = new Intent(DettagliPostBacheca.this,AllegatiSegnalazione.class);
				apriAllegati.putExtras(b);
				startActivity(apriAllegati);
			}
		}
	}; 
	
	/**
	 * The pressed background is restored in onPause, which only runs if a screen change follows.
	 */
	View.OnClickListener mEliminaListener = new View.OnClickListener() {
		public void onClick(View v) {
	    	pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue_cliccato);
			idCommentoBacheca = getIntent().getStringExtra("idPost");
			// The call runs on a worker thread and returns only when done, so richiestaEliminata
			// already holds this request's outcome, or false if the request failed, when the check
			// below, posted to the UI thread, reads it.
			new Thread(new Runnable() {
				public void run() {
					eliminaPostBacheca(idCommentoBacheca);
					// Runs after the request has finished, so the logged id is the one that was
					// sent.
					System.out.println("eliminazione commento con codice: "+idCommentoBacheca);
					runOnUiThread(new Runnable() {
						public void run() {
							// true only when the response parsed and its "result" was exactly
							// "OK".
							if(richiestaEliminata){
								Intent ritornaABacheca = new Intent(DettagliPostBacheca.this,Bacheca.class);
								startActivity(ritornaABacheca);
							}else{
								Alerts.ErroreEliminazioneCommentoBacheca(DettagliPostBacheca.this);
							}
						}
					});
				}
			}).start();
		}
	}; 
	
	@Override
	public void onPause() {
	    super.onPause();
	    pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue);
	    pulsanteAllegati.setBackgroundResource(R.drawable.cog_alt_24x24);
	    pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue);
	}
	
	/**
	 * Sends {"method":"delPostBacheca","params":[chiaveDiSessione, idPostDaEliminare],"id":1}. For
	 * key "abc" and post "42" the params are ["abc","42"]. It blocks until the response is read,
	 * so it must be called off the UI thread, as mEliminaListener does.
	 */
	public static void eliminaPostBacheca(String idPostDaEliminare){
		InputStream is = null;
		richiestaEliminata = false;
		//CCCCCCCCCCCC CREAZIONE DELL'ARRAY JSON DI INVIO PARAMETRI CHE VERRA' AGGIUNTO A chiamataJson
			// PARAMETRO 0 = Chiave di sessione
			// PARAMETRO 1 = ID del Commento Bacheca da eliminare
			try {
					// The order of the params array matters: position 0 is the session key and
					// position 1 is the post id.
					JSONArray parametri = new JSONArray();
	               parametri.put(chiaveDiSessione);
	               parametri.put(idPostDaEliminare);

			//Impacchettamento dell'oggetto JSON per l'invio al Server WEB
			System.out.println("\n CHIAMO delPostBacheca");
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "delPostBacheca");
			chiamataJson.put("params", parametri );
			chiamataJson.put("id", 1);

		// CCCCCCCCCCCC CHIAMATA AL WEB SERVICE RPC
		try{
			// RPC builds the HttpPost that carries chiamataJson; the shared androidClient sends
			// it.
			HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
			System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" +chiamataJson.optString("method"));
			HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);

			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			StatusLine status = response.getStatusLine();
			// The status code is only logged. A non-2xx body still goes through the same parsing,
			// and its "result" decides the outcome.
			int status_code = status.getStatusCode();

		    System.out.println ("Lo stato della comunicazione delPostBacheca e' "+status+" codice di stato "+status_code);
				
					//eseguo il parsing dell'oggetto JSON
				if(response!=null){
					
					// Reads the whole body into one string, appending "\n" after each line, so
					// both parses below see the full text.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						JSONTokener tokener = new JSONTokener(sb.toString());
						// The body is parsed twice, once here and again below. getString throws
						// JSONException if "result", "id" or "error" is missing. The outer
						// Throwable catch handles that, leaving richiestaEliminata false.
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta di eliminazione del post \ufffd " + rispostaRichiestaEseguita.toString());
						result = rispostaRichiestaEseguita.getString("result");
						// -> INIZIO PARSING JSON
					   
						JSONObject obj = new JSONObject(sb.toString());
						// These reads overwrite the static fields, so callers see this response's
						// values.
						id = obj.getString("id");
						errore = obj.getString("error");
						result = obj.getString("result");
					 
						// The comparison is exact and case-sensitive: "OK" gives true, while "ok"
						// or any other text gives false.
						if(result.equals("OK")){
							richiestaEliminata = true;
						}else{
							richiestaEliminata = false;
						}
							
						System.out.println("L'id del commento prelevato e':\n"+idCommentoBacheca);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Closes the response stream whether or not parsing finished.
						try {is.close();} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}catch(Throwable t){
			System.out.println("Errore richiesta di eliminazione post");
			t.printStackTrace();
		}
		////// FINE CHIAMATA AL WEB SERVICE RPC

	}
	
	/* Creates the menu items */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Arguments are group, item id, display order and title; setShortcut takes a numeric key
		// and then a letter key.
		super.onCreateOptionsMenu(menu);
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
		return true;
	}


	/* Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Determina il pulsante cliccato
		boolean b;
	    switch (item.getItemId()) {
		    case LOGOUT_ID:
		
		    	// Clearing and committing here removes every key in the default preferences,
		    	// including "sessionkeySalv" and "Loggato". The editors created after it open the
		    	// same file.
		    	SharedPreferences salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorStatoLogin = salvaStatoLogin.edit();
		    	editorStatoLogin.clear();
		    	editorStatoLogin.commit();
		    	SharedPreferences salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorNome = salvaNome.edit();
		    	editorNome.clear();
		    	SharedPreferences salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorCognome = salvaCognome.edit();
		    	editorCognome.clear();
		    	SharedPreferences salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorId = salvaId.edit();
		    	editorId.clear();
		    	SharedPreferences salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editoridCondomino = salvaidCondomino.edit();
		    	editoridCondomino.clear();
		    	SharedPreferences salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editoridAmministratore = salvaidAmministratore.edit();
		    	editoridAmministratore.clear();
		    	SharedPreferences salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editoridFornitore = salvaidFornitore.edit();
		    	editoridFornitore.clear();
		    	SharedPreferences salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorChiaveDiSessione = salvaChiaveDiSessione.edit();
		    	editorChiaveDiSessione.clear();
		    	SharedPreferences salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorURLAvatar = salvaURLAvatar.edit();
		    	editorURLAvatar.clear();
		    	SharedPreferences salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorIsAdmin = salvaIsAdmin.edit();
		    	editorIsAdmin.clear();
		    	SharedPreferences salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		    	SharedPreferences.Editor editorNumeroCondominioCorrente = salvaNumeroCondominioCorrente.edit();
		    	editorNumeroCondominioCorrente.clear();
		    	
		    	// chiusura della sessione Facebook, attiva o presente in cache
		    	session =Session.getActiveSession();
		    	// Closes the session that is already active; only when there is none does it try
		    	// to restore one from the token cache so that it can be closed too.
		    	if (session != null){
		    		session.closeAndClearTokenInformation();
		    	}else{

		        session = Session.openActiveSessionFromCache(getApplicationContext());
		        if (session != null){
		        	session.closeAndClearTokenInformation();
		        	}
		    	}	
		    	
		    	// chiaveDiSessione is static and was loaded in onCreate with a "" default, so
		    	// after that it is non-null and this write of Loggato=false follows.
		    	if(chiaveDiSessione != null){
		    		SharedPreferences salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			    	SharedPreferences.Editor editorStatoLogin1 = salvaStatoLogin1.edit();
			        // After the clear committed above, "Loggato" is
			        // set to false in the default preferences file.
			        editorStatoLogin1.putBoolean("Loggato",false);
			        editorStatoLogin1.commit();
		    	}
		    	
		        // Login is started on top; this activity is not finished here.
		        Intent loginReg = new Intent(this,Login.class);
		    	startActivity(loginReg);
		        b = true;
		        break;
		    case BUG_ID:
		    	//apertura schermata Segnala Bug
		        Intent segnalaBug = new Intent(this, SegnalaBug.class);
		    	startActivity(segnalaBug);
		        b = true;
		        break;
		    case SUGGERIMENTI_ID:
			        //apertura schermata area suggerimenti
			        Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
			    	startActivity(areaSuggerimenti);
			        b = true;
			        break;
		    case INFO_ID:
			    	Intent addIntent = new Intent(this, Info.class);
			    	startActivity(addIntent);
			    	b = true;
			        break;
		    // Returns directly, so the home tap is never passed to the superclass.
		    case android.R.id.home:
		        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
		            mDrawerLayout.closeDrawer(mDrawerList);
		        } else {
		            mDrawerLayout.openDrawer(mDrawerList);
		        }
		        return true;
		        
		    default:
		    	// Items not handled here, such as ones added by the superclass, are passed up and
		    	// their result is returned.
		    	b = super.onOptionsItemSelected(item);
	    }
	    return b;
	}
	

	/**
	 * Passes only the row position on; parent, view and id are ignored.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * Positions 0 to 11 follow the order of the R.array.titoli entries. Any other position starts
	 * no screen, but the row is still unchecked and the drawer still closes.
	 */
	private void selectItem(int position) {

		switch(position){
		
		case 0:
			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i);
    	break;
		case 1:
			Intent j = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
			startActivity(j);
    	break;
		case 2:
			Intent k = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(k);
    	break;
		case 3:
			Intent r = new Intent(getApplicationContext(), RichiesteIntervento.class);
			startActivity(r);
    	break;
		case 4:
			Intent s = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(s);
    	break;
		case 5:
			Intent ass = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(ass);
    	break;
		case 6:
			Intent creaCondominio = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(creaCondominio);
    	break;
		case 7:
			Intent cerca = new Intent(getApplicationContext(), RicercaCondominio.class);
			startActivity(cerca);
    	break;
		case 8:
			Intent cercaf = new Intent(getApplicationContext(), RicercaFornitore.class);
			startActivity(cercaf);
    	break;
		case 9:
			Intent t = new Intent(getApplicationContext(), Documenti.class);
			startActivity(t);
    	break;
		case 10:
			
			Intent u = new Intent(getApplicationContext(), Condomande.class);
			startActivity(u);
    	break;
		case 11:
			
			Intent v = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(v);
    	break;
		}
		
		
		// deselect the item, then close the drawer
		mDrawerList.setItemChecked(position, false);
		// Closing the drawer fires onDrawerClosed, which restores mTitle and refreshes the menu.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The toggle's icon state is synced here, after the activity has restored its instance
		// state, so the icon matches whether the drawer is open.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Kept in mTitle so onDrawerClosed can put this title back after the drawer closes.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Without this the drawer toggle would not react to configuration changes such as
		// rotation.
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // Called after each supportInvalidateOptionsMenu in the drawer callbacks; it adds nothing
	    // to the superclass behaviour.
	    return super.onPrepareOptionsMenu(menu);
	}



	
}
