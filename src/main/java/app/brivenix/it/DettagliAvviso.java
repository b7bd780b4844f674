/*
 * Shows one notice whose author, date, title, description, counts and avatar link arrive as extras
 * on the launching Intent. From this screen the user can open the notice's comments or
 * attachments, or delete it. The text views are filled in onCreate, and every onStart runs an
 * AsyncTask that downloads the avatar on a worker thread behind a progress dialog. Deletion sends
 * a JSON-RPC "delAvviso" call on its own thread, and the static flag richiestaEliminata carries
 * the outcome back to the UI thread. A navigation drawer and an options menu lead to the app's
 * other screens or log the user out.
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

public class DettagliAvviso extends SherlockActivity {
	
	TextView txtNomeAutore;
	TextView txtData;
	TextView txtTitolo;
	TextView boxDescrizione;
	
	ImageButton pulsanteCommenti;
	ImageButton pulsanteAllegati;
	ImageButton pulsanteElimina;

	TextView testoPulsanteCommenti;
	TextView testoPulsanteAllegati;
	TextView testoPulsanteElimina;

	ImageView imProfiloUtente;
	
	/**
	 * Copied from the Intent extras in onCreate; an extra that was not sent leaves its field null.
	 */
	String nomeAutore;
	String data;
	String titolo;
	String descrizione;
	String stato;
	String numeroAllegati;
	String linkImmagineProfilo;
	String numeroCommenti;

	
	/**
	 * Static, so eliminaAvviso can write it without an instance; every DettagliAvviso sees the
	 * last delAvviso reply's "result".
	 */
	static String result;
	private ProgressDialog finestraDiCaricamento;
	static String idC;
	/**
	 * Static and reassigned from the "idPost" extra in onCreate and in the comment and delete
	 * clicks, so it holds the post of the screen that last set it.
	 */
	static String idCommentoAvviso;
	
	/**
	 * Menu item ids run 1 to 4: Logout 1, Suggerimenti 2, Segnala Bug 3, Info 4.
	 */
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = LOGOUT_ID + 1;	
	private static final int BUG_ID = LOGOUT_ID + 2;
	private static final int INFO_ID = LOGOUT_ID + 3;

	
	/**
	 * Filled from the "id" and "error" keys of the last delAvviso reply.
	 */
	static String id;
	static String errore;
	static String chiaveDiSessione;
	
  	/**
  	 * One client from RPC.getClient(), created when the class loads and shared by every instance.
  	 */
  	static HttpClient androidClient = RPC.getClient();
  	
  	/**
  	 * Both titles start as the activity title; the drawer callbacks switch the action bar between
  	 * them.
  	 */
  	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * Passes the tapped row's position to selectItem; the row id argument is not used.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}
	
	static Session session;
	
	View.OnClickListener mCommentiListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The pressed drawable stays in place until onPause restores the normal one.
			pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue_cliccato);
			// Only the post id is forwarded; the comments screen receives no other extra.
			idCommentoAvviso = getIntent().getStringExtra("idPost");
			Intent apriCommenti = new Intent(DettagliAvviso.this,CommentiAvviso.class);
			apriCommenti.putExtra("idPost", DettagliAvviso.idCommentoAvviso);
			startActivity(apriCommenti);

		}
	};
	
	View.OnClickListener mAllegatiListener = new View.OnClickListener() {	
		
		public void onClick(View v) {
			pulsanteAllegati.setBackgroundResource(R.drawable.cog_alt_24x24_cliccato);
			// All extras of this screen are passed on to the attachment screen unchanged.
			Bundle b = getIntent().getExtras();
			// Only a missing "numeroAllegati" extra counts as no attachments; any string value
			// opens the attachment screen.
			if(numeroAllegati == null) {
				
				Alerts.NessunAllegatoPresente(DettagliAvviso.this);
			}
			else {
				Intent apriAllegati = new Intent(DettagliAvviso.this,AllegatiSegnalazione.class);
				apriAllegati.putExtras(b);
				startActivity(apriAllegati);
			}
		}
	};
	
	/**
	 * The delete call runs on a worker thread and blocks it until the server answers. Only then is
	 * richiestaEliminata read, on the UI thread, so the order of these two steps matters.
	 */
	View.OnClickListener mEliminaListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue_cliccato);
			// Read again from the Intent so the worker thread deletes the post shown on this
			// screen.
			idCommentoAvviso = getIntent().getStringExtra("idPost");

			// eliminaAvviso blocks until the HTTP reply arrives, so it runs off the UI thread; the
			// result is then handed back with runOnUiThread because starting activities and
			// showing alerts belong there.
			new Thread(new Runnable() {
				public void run() {
					eliminaAvviso(idCommentoAvviso);
					System.out.println("eliminazione commento con codice: "+idCommentoAvviso);
					runOnUiThread(new Runnable() {
						public void run() {
							if(richiestaEliminata) {
								Intent ritornaAAvvisi = new Intent(DettagliAvviso.this,Avvisi.class);
								startActivity(ritornaAAvvisi);
							}
							else {
								Alerts.ErroreEliminazioneCommentoBacheca(DettagliAvviso.this);
							}
						}
					});
				}
			}).start();
		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// network calls run on background threads, but the policy is still relaxed
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Read once per creation, with "" when no key was saved; that value becomes the first RPC
		// parameter.
		chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv","");	

		setContentView(R.layout.dettagli_avviso);

		// Each action has an icon and a label, and both get the same listener, so tapping either
		// does the same thing.
		pulsanteCommenti = (ImageButton)findViewById (R.id.btCommenti);
		pulsanteCommenti.setOnClickListener(mCommentiListener);		

		testoPulsanteCommenti = (TextView)findViewById(R.id.txtRisposte);
		testoPulsanteCommenti.setOnClickListener(mCommentiListener);		

		pulsanteAllegati = (ImageButton)findViewById (R.id.btAllegati);		
		pulsanteAllegati.setOnClickListener(mAllegatiListener);

		testoPulsanteAllegati = (TextView)findViewById(R.id.txtAllegati);
		testoPulsanteAllegati.setOnClickListener(mAllegatiListener);		

		pulsanteElimina = (ImageButton)findViewById (R.id.btElimina);
		pulsanteElimina.setOnClickListener(mEliminaListener);

		testoPulsanteElimina = (TextView)findViewById(R.id.txtElimina);
		testoPulsanteElimina.setOnClickListener(mEliminaListener);
		
		
		imProfiloUtente = (ImageView)findViewById(R.id.avatar);	
		
		Intent ricevi2 = getIntent();
		idCommentoAvviso = ricevi2.getStringExtra("idPost");
		nomeAutore = ricevi2.getStringExtra("autore");
	    data = ricevi2.getStringExtra("data");
	    titolo = ricevi2.getStringExtra("titolo");
	    linkImmagineProfilo = ricevi2.getStringExtra("linkImmagineProfilo");
	    numeroCommenti = ricevi2.getStringExtra("numeroCommenti");
	    numeroAllegati = ricevi2.getStringExtra("numeroAllegati");
	    descrizione = ricevi2.getStringExtra("descrizione");
	    
	    txtNomeAutore = (TextView)findViewById (R.id.textNome);
		txtNomeAutore.setText(nomeAutore);

		txtData = (TextView)findViewById (R.id.textData);
		txtData.setText(data);
		
		txtTitolo = (TextView)findViewById(R.id.textTitolo);
		txtTitolo.setText(titolo);
		
		boxDescrizione = (TextView)findViewById (R.id.boxDescrizione);
		boxDescrizione.setText(descrizione);
		
		// Lets a long description scroll inside its own TextView.
		boxDescrizione.setMovementMethod(new ScrollingMovementMethod());
	
			
			mTitle = mDrawerTitle = getTitle();
			titolimenu = getResources().getStringArray(R.array.titoli);
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerList = (ListView) findViewById(R.id.left_drawer);
			mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);
			mDrawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item,titolimenu));
			mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
			// The toggle swaps the title and calls supportInvalidateOptionsMenu on each open and
			// close, so onPrepareOptionsMenu runs again.
			mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_drawer,R.string.drawer_open,R.string.drawer_close) {
				public void onDrawerClosed(View view) {
					getSupportActionBar().setTitle(mTitle);
					supportInvalidateOptionsMenu();
				}
	
				public void onDrawerOpened(View drawerView) {
					getSupportActionBar().setTitle(mDrawerTitle);
					supportInvalidateOptionsMenu();
				}
			};
	
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			
	}
	

	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this screen downloads the avatar again and shows
		// the dialog again.
		new InvocazioneAsincrona().execute();
	}
	
	public void onPause() {
		super.onPause();
				// Restores the normal drawables that the click listeners replaced with pressed
				// ones.
				pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue);
				pulsanteAllegati.setBackgroundResource(R.drawable.cog_alt_24x24);
				pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue);

	}
	
	/**
	 * Static and shared by all instances; written only by eliminaAvviso and read afterwards on the
	 * UI thread.
	 */
	static boolean richiestaEliminata = false;
	

	// Sends the delAvviso RPC and stores the outcome in richiestaEliminata
	public static void eliminaAvviso(String idPostDaEliminare) {
		// Reset first, so a success from an earlier call is never reported for this one.
		richiestaEliminata = false;

		try {
			
			// Positional parameters: session key first, then the post id.
			JSONArray parametri = new JSONArray();
			
			parametri.put(chiaveDiSessione);
			parametri.put(idPostDaEliminare);

			System.out.println("\n CHIAMO delAvviso");

			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "delAvviso");
			chiamataJson.put("params", parametri);
			// Fixed request id; each call sends 1.
			chiamataJson.put("id", 1);


			try {
				HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
				System.out.println("\n prima di controllo risposta");
				
				// Synchronous call on the shared client; it returns only once the reply headers
				// are in.
				HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
		
				HttpEntity entity = response.getEntity();	
				InputStream is = entity.getContent();

				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();		
				System.out.println( "Lo stato della comunicazione delAvviso e' " + status + " codice di stato " + status_code);

				if(response != null)  {
				// The whole body is read line by line into sb before any parsing.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;


				try {
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}

					JSONTokener tokener = new JSONTokener(sb.toString());		
					JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);	

					System.out.println("\n L'array catturato dopo la richiesta di eliminazione dell'avviso \ufffd "+rispostaRichiestaEseguita.toString());
					// getString throws JSONException if "id", "error" or "result" is missing; the
					// outer catch then leaves richiestaEliminata false.
					result = rispostaRichiestaEseguita.getString("result");
					JSONObject obj = new JSONObject(sb.toString());

					id = obj.getString("id");			

					errore = obj.getString("error");
					result = obj.getString("result");	
					// A reply whose "result" is "OK" sets the flag to true; any other value, for
					// example "KO", leaves it false.
					if (result.equals("OK")) richiestaEliminata = true;
					else richiestaEliminata = false;
					System.out.println("L'id del commento prelevato e':\n" +idCommentoAvviso);
				} catch (IOException e) {
					e.printStackTrace();

				} finally  {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} 
			}
			 catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch(Throwable t) {
			System.out.println("Errore richiesta di eliminazione dell'avviso");
			t.printStackTrace();
		}
	}
	
	/**
	 * Runs on the AsyncTask worker thread. A null link does nothing, and a malformed URL returns
	 * before any connection is made.
	 */
	public void inizializzaDati() {

		URL myFileUrl = null;				
		
		if(linkImmagineProfilo != null){
			try {
				myFileUrl= new URL(linkImmagineProfilo);
			} catch (MalformedURLException e) {
				System.out.println("Indirizzo Immagine Avatar Errato");
				e.printStackTrace();
				return;
			}
			
			try {
				HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();	

				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, and the ImageView then
				// shows no image.
				final Bitmap immagineProfilo = BitmapFactory.decodeStream(is);
				// Views may only be touched on the UI thread, so the bitmap is set there while the
				// download stays on the worker.
				runOnUiThread(new Runnable() {
					public void run() {
						imProfiloUtente.setImageBitmap(immagineProfilo);
					}
				});

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
								
		
	}

	/**
	 * Wraps inizializzaDati between showing and dismissing a loading dialog; the dialog can be
	 * cancelled by the user.
	 */
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {				
			finestraDiCaricamento = new ProgressDialog(DettagliAvviso.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();				
		}

		@Override
		protected Void doInBackground(String... strings) {
			// The download runs here in the background; only the image update is queued onto
			// the UI thread.
			try {
				inizializzaDati();
			}
			catch(Exception exp) { }

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			finestraDiCaricamento.dismiss();   	
		}
	}
	
	/**
	 * The third argument to add sets the display order: Info 0, Suggerimenti 1, Segnala Bug 2,
	 * Logout 3.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
  		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0','s');
  		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1','b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1','i');
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case LOGOUT_ID:
			// Every editor here comes from the same default preferences. clear() removes every key
			// once its editor is committed, so the one commit below empties the whole store.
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
			salvaNumeroCondominioCorrente.commit();
			// Closes the open Facebook session; if none is active, it tries the cached one, so the
			// token is dropped either way.
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
			else {
				session = Session.openActiveSessionFromCache(getApplicationContext());
				if(session != null) {
					session.closeAndClearTokenInformation();
				}
			}
			if (chiaveDiSessione != null){
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato",false);
				// Committed after the clearing above, so this value is kept.
				salvaStatoLogin1.commit();		
			}	
			// The login screen is started without finishing this activity.
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
			return true;

		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(this,Suggerimenti.class);
			startActivity(areaSuggerimenti);
			return true;

		case BUG_ID:
			Intent segnalaBug = new Intent(this,SegnalaBug.class);
			startActivity(segnalaBug);
			return true;

		case INFO_ID:
			Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);
			return true;
			
		// The action bar home button opens the drawer when it is closed and closes it when it is
		// open.
		case android.R.id.home:
		      if(mDrawerLayout.isDrawerOpen(mDrawerList)){
		         mDrawerLayout.closeDrawer(mDrawerList);
		      }else{
		         mDrawerLayout.openDrawer(mDrawerList);
		      }
		 return true;

		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Positions 0 to 11 map to screens in the order of R.array.titoli; any other position starts
	 * nothing, and the drawer still closes.
	 */
	private void selectItem(int position) {
		Intent i;     
			switch(position){
			case 0:
	            i = new Intent(getApplicationContext(), MenuPrincipale.class);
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
	            i = new Intent(getApplicationContext(), RicercaCondominio.class);
	            startActivity(i);
				break;
			case 8:
	            i = new Intent(getApplicationContext(), RicercaFornitore.class);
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
			}
			// Unchecks the row so no drawer entry stays highlighted after navigating.
			mDrawerList.setItemChecked(position,false);
			mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the drawer indicator with the drawer's state after the activity has been
		// restored.
		mDrawerToggle.syncState();
	}
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}
	/**
	 * Forwards configuration changes so the toggle can update its indicator.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	   	
	    return super.onPrepareOptionsMenu(menu);
	}	
 }
