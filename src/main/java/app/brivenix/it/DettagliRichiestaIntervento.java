/*
 * Shows one maintenance request whose author, date, title and description arrive as Intent extras,
 * and fetches the author's avatar in the background behind a progress dialog each time the screen
 * starts. The comments and attachments buttons open other screens and pass along the request id or
 * all extras. The delete button runs eliminaSegnalazione, a static JSON-RPC call, on a new thread;
 * its outcome comes back through the static richiestaEliminata, which the UI thread then reads to
 * go back to the list or show an error. The session key that call sends is the static
 * chiaveDiSessione loaded in onCreate, so onCreate must run before any deletion. A side drawer and
 * an options menu lead to other screens and to logout.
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

public class DettagliRichiestaIntervento extends SherlockActivity {

	/**
	 * Facebook session used only by logout: the active one, or else one reopened from cache.
	 */
	static Session session;
	/**
	 * Static, so shared by every instance of this screen: idSegnalazione is rewritten by onCreate
	 * and by the comment and delete listeners, and result, id and errore hold the parsed fields of
	 * the last delete reply.
	 */
	static String result, id, errore, chiaveDiSessione, idC, idSegnalazione;
	private ProgressDialog finestraDiCaricamento;
	/**
	 * Reset to false at the start of every eliminaSegnalazione and set true only when the reply's
	 * result equals "OK".
	 */
	static boolean richiestaEliminata = false;
	/**
	 * One client, obtained when the class is first loaded and reused by every delete request.
	 */
	static HttpClient androidClient = RPC.getClient();
	   // menu items
    private static final int LOGOUT_ID = Menu.FIRST;
    /**
     * Item ids are distinct offsets from Menu.FIRST so the switch in onOptionsItemSelected can
     * tell the entries apart.
     */
    private static final int SUGGERIMENTI_ID  = Menu.FIRST+1;
    private static final int BUG_ID  = Menu.FIRST+2;
    private static final int INFO_ID  = Menu.FIRST+3;
    
    //Variabili per il menu
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Titles swapped into the action bar by the drawer toggle: mTitle when the drawer closes,
     * mDrawerTitle when it opens.
     */
    private CharSequence mDrawerTitle,mTitle;
    /**
     * Drawer labels; selectItem maps each position to a screen, so the order of R.array.titoli
     * must match its cases.
     */
    private String[] titolimenu;
	
	ImageView imProfiloUtente;
	ImageButton pulsanteCommenti,pulsanteAllegati,pulsanteElimina;
	TextView boxDescrizione,testoPulsanteCommenti,testoPulsanteAllegati,testoPulsanteElimina;
	/**
	 * Copied from the Intent extras in onCreate; any missing extra is null, which decides the
	 * attachments alert and whether the avatar is fetched.
	 */
	String nomeAutore, stato, data, titolo, linkImmagineProfilo, descrizione, numeroAllegati, numeroCommenti;
	TextView txtNomeAutore, txtData, txtTitolo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Lifts every StrictMode thread check so that no network access made by this screen is
		// rejected as network access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// Read before any UI setup so eliminaSegnalazione and the logout check see the key this
		// device saved.
		chiaveDiSessione = sp.getString("sessionkeySalv", "");

		// The layout must be set before any findViewById call below, or they would return null.
		setContentView(R.layout.dettagli_richiesta_intervento);	

		//MENU
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		// The toggle ties the action bar icon to the drawer; its two callbacks restore the
		// matching title and ask for the options menu to be prepared again.
		mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
                ) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu();
            }
        };
        
        // Shows the up affordance so a tap on the icon reaches onOptionsItemSelected as
        // android.R.id.home, where it opens or closes the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering the toggle as listener is what makes onDrawerOpened and onDrawerClosed run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        //FINE MENU
		
		pulsanteCommenti=(ImageButton)findViewById(R.id.btCommenti);
		// Each image button and its text label share one listener, so tapping either does the same
		// thing.
		pulsanteCommenti.setOnClickListener(mCommentiListener);
		testoPulsanteCommenti=(TextView)findViewById(R.id.txtRisposte);
		testoPulsanteCommenti.setOnClickListener(mCommentiListener);
		pulsanteAllegati=(ImageButton)findViewById(R.id.btAllegati);
		pulsanteAllegati.setOnClickListener(mAllegatiListener);
		testoPulsanteAllegati=(TextView)findViewById(R.id.txtAllegati);
		testoPulsanteAllegati.setOnClickListener(mAllegatiListener);
		pulsanteElimina=(ImageButton)findViewById(R.id.btElimina);
		pulsanteElimina.setOnClickListener(mEliminaListener);
		testoPulsanteElimina=(TextView)findViewById(R.id.txtElimina);
		testoPulsanteElimina.setOnClickListener(mEliminaListener);
		
		// Left empty here; inizializzaDati fills it once the avatar is downloaded.
		imProfiloUtente = (ImageView) findViewById(R.id.avatar);
		
		// The id is kept in the static field so the delete and comment actions can use it.
		idSegnalazione=getIntent().getStringExtra("idSegnalazione");
		nomeAutore=getIntent().getStringExtra("nomeAutore");
		stato=getIntent().getStringExtra("stato");
		data=getIntent().getStringExtra("data");
		titolo=getIntent().getStringExtra("titolo");
		linkImmagineProfilo=getIntent().getStringExtra("linkImmagineProfilo");
		numeroAllegati=getIntent().getStringExtra("numeroAllegati");
		numeroCommenti=getIntent().getStringExtra("numeroCommenti");
		descrizione=getIntent().getStringExtra("descrizione");
		
		txtNomeAutore=(TextView)findViewById(R.id.textNome);
		txtNomeAutore.setText(nomeAutore);
		txtData=(TextView)findViewById(R.id.textData);
		txtData.setText(data);
		txtTitolo=(TextView)findViewById(R.id.textTitolo);
		txtTitolo.setText(titolo);
		
		boxDescrizione=(TextView)findViewById(R.id.boxDescrizione);
		boxDescrizione.setText(descrizione);
		// Lets a long description scroll inside its box instead of being cut off.
		boxDescrizione.setMovementMethod(new ScrollingMovementMethod());
	
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
        // Runs on every onStart, so the avatar is downloaded again and the dialog shown again
        // whenever the user comes back from another screen.
        new InvocazioneAsincrona().execute();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Puts back the unpressed icons that the click listeners swapped for their pressed
		// versions, so the buttons look normal on return.
		pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue);
		pulsanteAllegati.setBackgroundResource(R.drawable.cog_alt_24x24);  
		pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue);
	}

	
	// mostra una finestra di caricamento mentre viene caricato l'avatar
	private class InvocazioneAsincrona
	extends AsyncTask<String, Void, Void>{

		@Override
		protected void onPreExecute(){
			// Built on the UI thread; being cancelable, Back closes the dialog while the download
			// keeps going.
			finestraDiCaricamento= new ProgressDialog(DettagliRichiestaIntervento.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}
		
		@Override
		protected Void doInBackground(String... strings) {
			// Any exception from inizializzaDati is discarded here, so onPostExecute still runs
			// and the dialog is always dismissed.
			try{
			// The avatar is downloaded on this worker thread; only setting the ImageView is
			// posted to the UI thread.
			inizializzaDati();
			}catch(Exception e){}
	
			return null;
			
		}
		
		/**
		 * Runs on the UI thread after doInBackground returns, closing the dialog opened in
		 * onPreExecute.
		 */
		protected void onPostExecute(Void params){
			finestraDiCaricamento.dismiss();
		}
		
	}
	
	
	/**
	 * Static and synchronous. It sends the JSON-RPC call delSegnalazione with params [session key,
	 * request id], reading the session key from the static field set in onCreate. The outcome goes
	 * only into the static richiestaEliminata, which the caller reads right after this returns. If
	 * any step throws, richiestaEliminata stays false.
	 */
	public static void eliminaSegnalazione(String idRichiestaDaEliminare) {
		// Cleared first so a success from an earlier call cannot carry over into this one.
		richiestaEliminata = false;
		try {
					// Parameters are positional: session key first, then the request id.
					JSONArray parametri = new JSONArray();
	
					//Costruisco l'array di parametri
					parametri.put(chiaveDiSessione);
					parametri.put(idRichiestaDaEliminare);

					System.out.println ("\n CHIAMO delSegnalazione");
					JSONObject chiamataJson = new JSONObject();
					// chiamata delSegnalazione()
					chiamataJson.put("method", "delSegnalazione");
					chiamataJson.put("params", parametri);
					chiamataJson.put("id", 1);

					try {
						// The RPC helper wraps the call object into a POST request; execute below
						// sends it.
						HttpPost richiestaListaSegnalazioni=RPC.getBrivenixRichiestaRPC(chiamataJson);
						System.out.println ("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
						// Blocking call on the shared client, made on whatever thread calls this
						// method. The delete button calls it from a worker thread.
						HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
						HttpEntity entity = response.getEntity();
						InputStream is = entity.getContent();
						StatusLine status=response.getStatusLine();
						// The status code is only logged; success is judged from the reply body
						// alone.
						int status_code=status.getStatusCode();
	
						System.out.println("Lo stato della comunicazione delSegnalazione e' " + status 
								+ " codice di stato " + status_code);
						if (response != null) {
	
							BufferedReader reader = new BufferedReader(new InputStreamReader(
								is));
							StringBuilder sb = new StringBuilder();
							String line = null;
							try {
								// Joins the whole body into one string, adding back a newline per
								// line, before parsing it as one JSON object.
								while ((line = reader.readLine()) != null) {
									sb.append(line + "\n");
								}
								JSONTokener tokener = new JSONTokener(sb.toString());
								JSONObject rispostaRichiestaEseguita = new JSONObject(
									tokener); 	//recupero dell'oggetto json
		
								System.out.println("\n L'array catturato dopo la richiesta di eliminazione della segnalazione \ufffd "
									+ rispostaRichiestaEseguita.toString());
								// getString throws if "result" is absent, which skips straight to
								// the outer catch with the flag still false.
								result = rispostaRichiestaEseguita.getString("result");
								
								// legge i valori con le chiavi 'id', 'error' e 'result'
								JSONObject obj = new JSONObject (sb.toString());
								// getString throws if a key is missing, so a reply without "id",
								// "error" or "result" jumps to the outer catch and leaves
								// richiestaEliminata false.
								id =obj.getString("id");
								errore = obj.getString("error");
								result = obj.getString("result");
								
								
								// Case-sensitive test: a result of "OK" sets the flag true, while
								// "ok" or any other text leaves it false.
								if(result.equals("OK")){			//quando l'operazione va a buon fine, resituisce result=OK nel JSON
									richiestaEliminata = true;
								}
								else
								{
									richiestaEliminata=false;
								}
								
	
								// Logs the static id set by the listener, not the parameter,
								// though the delete button passes the same value.
								System.out.println("L'id della segnalazione prelevato e':\n" +idSegnalazione);		

	
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								// The stream is closed whether parsing succeeded or threw.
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
				}catch (Throwable t) {
				System.out.println("Errore richiesta di eliminazione segnalazione");
				t.printStackTrace();
			}
		}
	
	
	/* OnClickListener per i pulsanti. Le azioni ai pulsanti saranno qui associate. */
    
View.OnClickListener mHomeListener=new View.OnClickListener() {
	
	@Override	
		public void onClick(View v){
			Intent menuPrincipale = new Intent(DettagliRichiestaIntervento.this, MenuPrincipale.class);
			startActivity(menuPrincipale);
        	}
		};
    
		
		View.OnClickListener mAllegatiListener=new View.OnClickListener() {
			
			@Override	
				public void onClick(View v){
					// Pressed icon is shown until onPause restores the normal one.
					pulsanteAllegati.setBackgroundResource(R.drawable.cog_alt_24x24_cliccato);
					// All extras are forwarded unchanged, so the attachments screen gets the same
					// keys this screen received.
					Bundle b = getIntent().getExtras();
					// Only a missing extra gives the alert; any present count, even "0", opens the
					// attachments screen.
					if(numeroAllegati==null){
						Alerts.NessunAllegatoPresente(DettagliRichiestaIntervento.this);
					}else{
					Intent apriAllegati = new Intent(DettagliRichiestaIntervento.this, AllegatiSegnalazione.class);
					apriAllegati.putExtras(b);
					startActivity(apriAllegati);
					}
		        	}
				};
				
				View.OnClickListener mCommentiListener=new View.OnClickListener() {
					
					@Override	
						public void onClick(View v){
							pulsanteCommenti.setBackgroundResource(R.drawable.comment_alt2_blue_cliccato);
							// Read again from this screen's own Intent because the static field
							// may have been overwritten by another instance.
							idSegnalazione=getIntent().getStringExtra("idSegnalazione");
							Intent apriCommenti = new Intent(DettagliRichiestaIntervento.this, CommentiSegnalazione.class);
							// The comments screen expects the request id under the key "idPost".
							apriCommenti.putExtra("idPost",idSegnalazione);
							startActivity(apriCommenti);
				        	}
						};
						
						View.OnClickListener mEliminaListener=new View.OnClickListener() {
							
							@Override	
								public void onClick(View v){
									pulsanteElimina.setBackgroundResource(R.drawable.x_alt_blue_cliccato);
									idSegnalazione=getIntent().getStringExtra("idSegnalazione");
									// The flag is read once the call returns, so its value comes
									// from this request, or is false if the call threw.
									new Thread(new Runnable() {
										public void run() {
									eliminaSegnalazione(idSegnalazione);
									System.out.println("eliminazione segnalazione con codice: " + idSegnalazione);
									runOnUiThread(new Runnable() {
										public void run() {
									// On success the list screen is started; this screen is not
									// finished, so it stays in the back stack.
									if (richiestaEliminata== true ){
										Intent tornaARichiesteIntervento = new Intent(DettagliRichiestaIntervento.this,RichiesteIntervento.class);
										startActivity(tornaARichiesteIntervento);	
									}else{
										Alerts.ErroreEliminazioneSegnalazione(DettagliRichiestaIntervento.this);
									}
										}
									});
										}
									}).start();
						        	}
								};
				
				
		
		   // Creazione Menu (sia per smartphone che tablet)
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);
			// Create and add new menu items.
		   menu.add(0, LOGOUT_ID, Menu.FIRST+2, "Logout").setShortcut('1', 'l');
		   menu.add(0, SUGGERIMENTI_ID, Menu.FIRST, "Suggerimenti").setShortcut('0', 's');
		   menu.add(0, BUG_ID, Menu.FIRST+1, "Segnala Bug").setShortcut('1', 'b');
		   menu.add(0, INFO_ID, Menu.FIRST-1, "Info").setShortcut('1', 'i');
			
		   return true;
		  
		   }


		//gestisce gli eventi di selezione di una delle 5 opzioni
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
				switch (item.getItemId()) {
					// Seleziona la voce di logout del menù
					case LOGOUT_ID:
						
						
						// Each edit() returns a fresh editor; only the last one is committed, and
						// because it was cleared, that commit removes every key in the default
						// preferences, including the saved session key.
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();

						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin = sp.edit();
						salvaStatoLogin.clear();
						salvaStatoLogin.commit();


						// The Facebook token is cleared too, using the active session or one
						// reopened from cache, so the next login does not reuse it.
						session = Session.getActiveSession();
						if (session != null) {
					       	session.closeAndClearTokenInformation();
						    } else {
					        	session = Session.openActiveSessionFromCache(
					        			getApplicationContext());
					        	if (session != null) {
					            session.closeAndClearTokenInformation();
				            	}
				       		}
						
						// Written after the clear so the login flag is explicitly false rather
						// than just absent.
						if(chiaveDiSessione!=null){
							SharedPreferences spSM = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
							SharedPreferences.Editor sEditorSM = spSM.edit();
							sEditorSM.putBoolean("Loggato", false);
							sEditorSM.commit();
						}

						// Login is started on top; this screen is not finished here.
						Intent loginReg = new Intent(this, Login.class);
						startActivity(loginReg);
						
						return true;

					case SUGGERIMENTI_ID:
						Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
						startActivity(areaSuggerimenti);
						return true;
						
					case BUG_ID:
						Intent segnalaBug = new Intent(this, SegnalaBug.class);
						startActivity(segnalaBug);
						return true;	
						
					case INFO_ID:
						Intent addIntent = new Intent(this, Info.class);
						startActivity(addIntent);
						return true;
						
					//Pulsante indicato dalla freccia sulla sx
					case android.R.id.home:		
						
					    // The up icon opens the drawer when closed and closes it when open.
					    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
							mDrawerLayout.closeDrawer(mDrawerList);
						} else {
							mDrawerLayout.openDrawer(mDrawerList);
						}
						return true;
				}

				
				// Ids not handled above are passed to the superclass.
				return super.onOptionsItemSelected(item);
			}
		
		/**
		 * Called from the worker thread of InvocazioneAsincrona; with a null link nothing is
		 * fetched, and a malformed URL is logged and the method returns without touching the
		 * avatar.
		 */
		public void inizializzaDati(){
			URL myFileUrl =null;
			if(linkImmagineProfilo!=null){
					try {
						myFileUrl= new URL(linkImmagineProfilo);
						}catch (MalformedURLException e) {
						System.out.println("Indirizzo Immagine Avatar Errato");
						e.printStackTrace();
						return;
					}
					try {
						// Runs on the calling thread, the worker of InvocazioneAsincrona, and blocks
						// it until the image has been read; the ImageView is set on the UI thread.
						HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
						conn.setDoInput(true);
						conn.connect();
						InputStream is = conn.getInputStream();
						// decodeStream returns null if the data is not a decodable image, and
						// setting null leaves the avatar view empty.
						final Bitmap immagineProfilo = BitmapFactory.decodeStream(is);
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
		 * Forwards the tapped position to selectItem.
		 */
		private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            selectItem(position);
	        }
	    }
		
		/**
		 * Maps drawer positions 0 to 11 to screens; any other position starts nothing but still
		 * unchecks the row and closes the drawer.
		 */
		private void selectItem(int position) {
			
			switch(position){
			
			case 0: //Menu Principale
				Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
				startActivity(i);
				break;
				
			case 1: //Profilo Utente
				Intent PU = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
				startActivity(PU);
				break;
				
			case 2: //Bacheca
				Intent B = new Intent(getApplicationContext(), Bacheca.class);
				startActivity(B);
				break;
				
			case 3: // Richieste Intervento
				Intent RI = new Intent(getApplicationContext(), RichiesteIntervento.class);
				startActivity(RI);
				break;
				
			case 4: // Avvisi
				Intent Avv = new Intent(getApplicationContext(), Avvisi.class);
				startActivity(Avv);
				break;
				
			case 5: // Assemblee
				Intent Ass = new Intent(getApplicationContext(), Assemblee.class);
				startActivity(Ass);
				break;
				
			case 6: // Crea Condominio
				Intent CA = new Intent(getApplicationContext(), CreaCondominio.class);
				startActivity(CA);
				break;
				
			case 7: // Ricerca Condominio
				Intent RC = new Intent(getApplicationContext(), RicercaCondominio.class);
				startActivity(RC);
				break;
				
			case 8: // Ricerca Fornitore
				Intent RF = new Intent(getApplicationContext(), RicercaFornitore.class);
				startActivity(RF);
				break;
				
			case 9: // Documenti
				Intent D = new Intent(getApplicationContext(), Documenti.class);
				startActivity(D);
				break;
				
			case 10: // Condomande
				Intent Cond = new Intent(getApplicationContext(), Condomande.class);
				startActivity(Cond);
				break;
				
			case 11: // Contabilità
				Intent Cont = new Intent(getApplicationContext(), MenuContabilita.class);
				startActivity(Cont);
				break;
				
			default:
				break;
		}

			// Unchecks the row so no entry stays highlighted, then closes the drawer whether or
			// not a screen was started.
			mDrawerList.setItemChecked(position, false);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
/*===========================CLASSI PER IL MENU LATERALE===================================*/
		@Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        // Called after onCreate, so mDrawerToggle already exists when syncState runs.
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        mDrawerToggle.syncState();
	    }
	    

		@Override
		public void setTitle(CharSequence title) {
			// Keeps the title in mTitle so onDrawerClosed can put it back after the drawer title
			// was shown.
			mTitle = title;
			getSupportActionBar().setTitle(mTitle);
		}

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggls
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	    
	    @Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// No items are changed here; the menu stays as onCreateOptionsMenu built it.
			return super.onPrepareOptionsMenu(menu);
	    }
		
}
