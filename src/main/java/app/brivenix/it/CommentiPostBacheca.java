package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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

public class CommentiPostBacheca extends SherlockActivity { 
	
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
	
	private static final int LOGOUT_ID = 1; 
	private static final int SUGGERIMENTI_ID = 2; 
	private static final int BUG_ID = 3; 
	private static final int INFO_ID = 4; 

	/**
	 * There is one HTTP client for every instance of this activity, obtained once when the class
	 * loads.
	 */
	static HttpClient androidClient = RPC.getClient();
	static String testo,chiaveDiSessione;
	EditText boxTesto;
    static Button pulsantePosta;
	static Session session;
	/**
	 * These arrays and the fields below are static. They are shared by all instances and
	 * overwritten by each fetch, so the last request's data wins.
	 */
	static String[] dataCommenti,nomiCommentatori,testoCommenti,avatarCommentatori;
	static String idCondominio;
	ListView list;
	static String idCommentoBacheca;
	AdapterListaCommentiSegnalazioni adapter;
	static long numCondominioCorrente;
	private ProgressDialog finestraDiCaricamento;
	TextView txtIntestazione;
	
	

	 static String result;
	 static String id;
	 static String errore;
	 static String descrizioneC, clientC, idUtenteC, urlThumbC,
		nomeUtenteC, dataCommentoC,idCommentoC,urlAvatarC;
	static int nCommenti;
	static Commento[] listaCommenti = new Commento[0];
	
	



	View.OnClickListener mAnnullaListener = new View.OnClickListener() {

		
		public void onClick(View v) {			
			finish();
			
		}
	}; 
		View.OnClickListener mPostaListener = new View.OnClickListener() {

		
		public void onClick(View v) {
			pulsantePosta.setBackgroundResource(R.drawable.bottone_verde_cliccato);
			// The steps run in this order: send the comment, clear the box, fetch the list again,
			// confirm if the server reported no error, then scroll. The scroll has to come after
			// aggiorna so that it uses the new adapter's count. The calls run on a background
			// thread and the view work is posted to the UI thread.
			testo=boxTesto.getText().toString();
			new Thread(new Runnable() {
				public void run() {
					errore=null;
					aggiungiPost(idCommentoBacheca, testo);
					final boolean postato="null".equals(errore);
					runOnUiThread(new Runnable() {
						public void run() {
							boxTesto.setText("");
						}
					});
					aggiorna();
					runOnUiThread(new Runnable() {
						public void run() {
							if (postato) {
								Alerts.CommentoAggiunto(CommentiPostBacheca.this);
							}
							scrollaListaAllaFine();
						}
					});
				}
			}).start();
	}
	};
	
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The thread policy is relaxed to permitAll. The RPC work in this class (the building
		// lookup, loading, posting, deleting) runs on background threads.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		
		// If no session key is saved, an empty string is sent as the first RPC parameter.
		chiaveDiSessione=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv",""); 
		numCondominioCorrente=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv"
				, 0);
		
		// The stored long is narrowed to int before the lookup, which runs once, on a background
		// thread. Without a saved value it defaults to 0.
		new Thread(new Runnable() {
			public void run() {
				idCondominio=DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);
			}
		}).start();
		
		// ricevo intent con l'id del post
		Intent recvdIntent= getIntent(); 
		// The post id comes only from the "idPost" extra. Without it the value is null and is sent
		// to the server as such.
		idCommentoBacheca= recvdIntent.getStringExtra("idPost");
		
		setContentView(R.layout.commenti_commento);
		
		boxTesto=(EditText)findViewById(R.id.boxTesto);
        boxTesto.setTextColor(Color.BLACK);   
        pulsantePosta=(Button)findViewById(R.id.btPosta);
        pulsantePosta.setOnClickListener(mPostaListener);
        list=(ListView)findViewById(R.id.listaCommenti);
        
        registerForContextMenu(list);
        
        
        //Sezione che carica il menu a sinistra e lo predispone
        
        mTitle = mDrawerTitle = getTitle();
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, titolimenu));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
                ) {
            @Override
            public void onDrawerClosed(View view) {
                // The titles are swapped and the menu is invalidated so the action bar matches the
                // drawer state.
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
    
	public void onStart(){
		super.onStart();
		// The comments are loaded again on every onStart, so returning to the activity refreshes
		// the list.
		new InvocazioneAsincrona().execute();
	}
	public void onPause(){
		super.onPause();
		// This restores the normal button look that the post listener changed to the clicked look.
		pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
	}
	
	
	//Gestione del menu contestuale
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, v, menuInfo);
	  MenuInflater inflater = getMenuInflater();
	  inflater.inflate(R.menu.commento_menu, menu);
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		 	 
		  switch (item.getItemId()) {
		  
		  case R.id.eliminaCommento:
			  String listaIdCommenti[]=getIdCommenti();
			  // info.position indexes the id array directly. This relies on the adapter rows being
			  // built in the same order as listaCommenti.
			  final String idCommentoSel=listaIdCommenti[info.position];
			  // The calls run on a background thread; the view work is posted to the UI thread,
			  // and the confirmation comes after the reloaded list.
			  new Thread(new Runnable() {
				  public void run() {
					  errore=null;
					  eliminaCommento(idCommentoSel);
					  // The deletion is confirmed only when the reply parsed and the server reports no
					  // error.
					  final boolean eliminato = "null".equals(errore);
					  runOnUiThread(new Runnable() {
						  public void run() {
							  adapter.notifyDataSetChanged();
						  }
					  });
					  // The list is fetched again from the server after the delete rather than by
					  // removing the row locally. aggiorna replaces the adapter, so the display
					  // matches the server's list.
					  aggiorna();
					  runOnUiThread(new Runnable() {
						  public void run() {
							  if (eliminato) {
								  Alerts.CommentoEliminato(CommentiPostBacheca.this);
							  }
						  }
					  });
				  }
			  }).start();
		      return true;
		  
		
		  default:
		      return false;
		  }
		}
	
	//Scrolla il list view all'ultima posizione
	private void scrollaListaAllaFine(){
    	// The scroll is posted to the list so it runs after the new adapter has been laid out.
    	// Calling setSelection immediately could use the old row count.
    	list.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                list.setSelection(adapter.getCount() - 1);
            }
        });
    }
	// The fetch runs on the calling thread; the adapter is rebuilt on the UI thread.
	public void aggiorna(){
		getCommentiPostBacheca(idCommentoBacheca);
		runOnUiThread(new Runnable() {
			public void run() {
				nomiCommentatori=getAutoriCommenti();
				avatarCommentatori=getAvatarCommentatori();
				testoCommenti=getTestoCommenti();
				dataCommenti=getDateCommenti();
				adapter=new AdapterListaCommentiSegnalazioni(CommentiPostBacheca.this,nomiCommentatori,dataCommenti,avatarCommentatori,testoCommenti);
				list.setAdapter(adapter);
			}
		});
	}
	public void eliminaCommento(String idCommentoSel){
		try {
			// Array 'params' contenente la session key, ed altri parametri
			JSONArray listaParametri = new JSONArray();
			
			
			// inserisco all'interno dell'array "params" la chiave di sessione
			listaParametri.put(chiaveDiSessione);
			// inserisco all'interno dell'array "params" un id di commento valido
			listaParametri.put(idCommentoSel);				

			// Creo l'oggetto JSON che inoltrero' al server
			System.out.println("\n CHIAMO delCommentoPostBacheca");
			JSONObject messaggioJson = new JSONObject();
			messaggioJson.put("method", "delCommentoPostBacheca");
			messaggioJson.put("params", listaParametri);
			messaggioJson.put("id", 1);
			try {
				// creo l'oggetto di richiesta del client contenente l'oggetto
				// json da inoltrare al server
				HttpPost postRequest = RPC.getBrivenixRichiestaRPC(messaggioJson);

				System.out.println("\n prima di controllo risposta\n la richiesta inviata e\'" + messaggioJson.optString("method"));

				// catturo la risposta ricevuta dopo il post nella variabile di
				// tipo 'httpresponse'
				HttpResponse risposta = androidClient.execute(postRequest);

				// prelevo dalla risposta il contenuto
				HttpEntity rispostaEntity = risposta.getEntity();

				// legge il contenuto della risposta
				InputStream inputStream = rispostaEntity.getContent();

				StatusLine stato2 = risposta.getStatusLine();
				int codiceDiStato = stato2.getStatusCode();

				System.out.println("Lo stato della comunicazione delCommentoPostBacheca e\' " + stato2 + " codice di stato "
						+ codiceDiStato);

				JSONObject rispostaRichiestaEseguita;
				// risposta has already been dereferenced above, so this branch is reached only
				// with a response in hand.
				if (risposta != null) {

					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder jsonBuffer = new StringBuilder();

					try {
						String line = null;

						// Each line is rejoined with a newline; JSON tolerates the extra
						// whitespace.
						while ((line = reader.readLine()) != null) {
							jsonBuffer.append(line).append("\n");
						}

						// trasferisco alla variabile di tipo jsontokener la
						// stringa json ottenuta dopo la lettura completa del
						// bufferedreader.
						JSONTokener tokener = new JSONTokener(jsonBuffer.toString());

						// trasferisco alla variabile di tipo JSONObject la
						// risposta json fornita dal server al post
						rispostaRichiestaEseguita = new JSONObject(tokener);

						System.out.println("\n L\'array catturato dopo la richiesta eliminazione commento \ufffd "
								+ rispostaRichiestaEseguita.toString());
						// A missing "result", "id" or "error" key makes getString throw. The outer
						// Throwable catch absorbs it, so the steps after it are skipped and no
						// confirmation alert is shown.
						result = rispostaRichiestaEseguita.getString("result");
						JSONObject mJson = new JSONObject(jsonBuffer.toString());
						// extract header
						id = mJson.getString("id");

						// extract data
						errore = mJson.getString("error");
						result = mJson.getString("result");

						System.out.println("L\'id di stato prelevato e\':\n");
						 // The caller shows the confirmation alert only when every key above was
						 // read without an exception and errore is the JSON null.

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try { // chiude l'inputstream
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (ClientProtocolException ec) {
				ec.printStackTrace();
			} catch (IOException eio) {
				eio.printStackTrace();
			}

		} catch (Throwable t) {
			System.out.println("Errore eliminazione commento");
			t.printStackTrace();
		}
		
	}

	public static void  aggiungiPost(String idCommentoBacheca, String testo){
		try {
			// Array 'params' contenente la session key, ed altri parametri
			JSONArray listaParametri = new JSONArray();
			
			
			// inserisco all'interno dell'array "params" la chiave di sessione
			listaParametri.put(chiaveDiSessione);
			// inserisco all'interno dell'array "params" l'id del post
			listaParametri.put(idCommentoBacheca);		
			listaParametri.put(testo);

			// Creo l'oggetto JSON che inoltrero' al server
			System.out.println("\n CHIAMO addCommentoPostBacheca");
			JSONObject messaggioJson = new JSONObject();
			messaggioJson.put("method", "addCommentoPostBacheca");
			messaggioJson.put("params", listaParametri);
			messaggioJson.put("id", 1);
			try {
				// creo l'oggetto di richiesta del client contenente l'oggetto
				// json da inoltrare al server
				HttpPost postRequest = RPC.getBrivenixRichiestaRPC(messaggioJson);

				System.out.println("\n prima di controllo risposta\n la richiesta inviata e\'" + messaggioJson.optString("method"));

				// catturo la risposta ricevuta dopo il post nella variabile di
				// tipo 'httpresponse'
				HttpResponse risposta = androidClient.execute(postRequest);

				// prelevo dalla risposta il contenuto
				HttpEntity rispostaEntity = risposta.getEntity();

				// legge il contenuto della risposta
				InputStream inputStream = rispostaEntity.getContent();

				StatusLine stato2 = risposta.getStatusLine();
				int codiceDiStato = stato2.getStatusCode();

				System.out.println("Lo stato della comunicazione addCommentoPostBacheca e\' " + stato2 + " codice di stato "
						+ codiceDiStato);

				JSONObject rispostaRichiestaEseguita;
				if (risposta != null) {

					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder jsonBuffer = new StringBuilder();

					try {
						String line = null;

						while ((line = reader.readLine()) != null) {
							jsonBuffer.append(line).append("\n");
						}

						// trasferisco alla variabile di tipo jsontokener la
						// stringa json ottenuta dopo la lettura completa del
						// bufferedreader.
						JSONTokener tokener = new JSONTokener(jsonBuffer.toString());

						// trasferisco alla variabile di tipo JSONObject la
						// risposta json fornita dal server al post
						rispostaRichiestaEseguita = new JSONObject(tokener);

						System.out.println("\n L\'array catturato dopo la richiesta di creazione del post \ufffd "
								+ rispostaRichiestaEseguita.toString());
						result = rispostaRichiestaEseguita.getString("result");
						JSONObject mJson = new JSONObject(jsonBuffer.toString());
						// extract header
						id = mJson.getString("id");

						// extract data
						errore = mJson.getString("error");
						result = mJson.getString("result");
						// The button goes back to its normal background, on the UI thread, only
						// after the reply has parsed; onPause also resets it.
						pulsantePosta.post(new Runnable() {
							public void run() {
								pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
							}
						});

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try { // chiude l'inputstream
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (ClientProtocolException ec) {
				ec.printStackTrace();
			} catch (IOException eio) {
				eio.printStackTrace();
			}

		} catch (Throwable t) {
			System.out.println("Errore creazione post");
			t.printStackTrace();
		}
	}

	
public static void getCommentiPostBacheca(String idCommentoBacheca){
		
		try {
			//inoltro la richiesta per ottenere dal server i commenti del post di bacheca.
			
			// Array 'params' contenente la session key, ed altri parametri
			JSONArray listaParametri = new JSONArray();
			
			
			// inserisco all'interno dell'array "params" la chiave di sessione
			listaParametri.put(chiaveDiSessione);
			// inserisco all'interno dell'array "params" l'id del post
			listaParametri.put(idCommentoBacheca);
	  
			// The getCommentiPostBacheca parameters are positional: session key, post id, then two
			// further values, in the order the server method reads them.
			listaParametri.put("");
			listaParametri.put("99");
	
			
			
			// Creo l'oggetto JSON che inoltrero' al server
			System.out.println("\n CHIAMO getCommentiPostBacheca");
			JSONObject messaggioJson = new JSONObject();
			messaggioJson.put("method", "getCommentiPostBacheca");
			messaggioJson.put("params", listaParametri);
			messaggioJson.put("id", 1);
			try {
				// creo l'oggetto di richiesta del client contenente l'oggetto
				// json da inoltrare al server
				HttpPost postRequest = RPC.getBrivenixRichiestaRPC(messaggioJson);

				System.out.println("\n prima di controllo risposta\n la richiesta inviata e\'"
						+ messaggioJson.optString("method"));

				// catturo la risposta ricevuta dopo il post nella variabile di
				// tipo 'httpresponse'
				HttpResponse risposta = androidClient.execute(postRequest);

				// prelevo dalla risposta il contenuto
				HttpEntity rispostaEntity = risposta.getEntity();

				// legge il contenuto della risposta
				InputStream inputStream = rispostaEntity.getContent();

				StatusLine stato2 = risposta.getStatusLine();
				int codiceDiStato = stato2.getStatusCode();

				System.out.println("Lo stato della comunicazione getCommentiSegnalazione e\' " + stato2
						+ " codice di stato " + codiceDiStato);

				JSONObject rispostaRichiestaEseguita;
				if (risposta != null) {

					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder jsonBuffer = new StringBuilder();

					try {
						String line = null;

						while ((line = reader.readLine()) != null) {
							jsonBuffer.append(line).append("\n");
						}

						// trasferisco alla variabile di tipo jsontokener la
						// stringa json ottenuta dopo la lettura completa del
						// bufferedreader.
						JSONTokener tokener = new JSONTokener(jsonBuffer
								.toString());

						// trasferisco alla variabile di tipo JSONObject la
						// risposta json fornita dal server al post
						rispostaRichiestaEseguita = new JSONObject(tokener);

						System.out.println("\n L\'array catturato dopo la richiesta dei commenti del post \ufffd "
								+ rispostaRichiestaEseguita.toString());
						result = rispostaRichiestaEseguita.getString("result");
						JSONObject mJson = new JSONObject(jsonBuffer.toString());
						// extract header
						id = mJson.getString("id");

						// extract data
						errore = mJson.getString("error");
						// Here "result" is an object holding nCommenti and the commentiPostBacheca
						// array, unlike the add and delete replies.
						JSONObject entry = mJson.getJSONObject("result");

						nCommenti=entry.getInt("nCommenti");
						JSONArray commenti=entry.getJSONArray("commentiPostBacheca");
						// The array is sized from the server's nCommenti, not from the length of
						// commentiPostBacheca. If the JSON array is shorter, commenti.get(j)
						// throws and the outer catch swallows it. listaCommenti then keeps null
						// slots, and the getters below turn those into empty strings.
						listaCommenti=new Commento[nCommenti];
						for (int j = 0; j < nCommenti; j++) {
							// Any missing key in a comment object throws JSONException. That ends
							// the loop early, and the remaining entries stay null.
							JSONObject tmp = (JSONObject) commenti.get(j);
							descrizioneC = tmp.getString("descrizione");												
							clientC = tmp.getString("client");
							idUtenteC=tmp.getString("idUtente");
							urlThumbC=tmp.getString("urlThumb");
							nomeUtenteC = tmp.getString("nomeUtente");
							dataCommentoC = tmp.getString("dataCommento");
							idCommentoC=tmp.getString("idCommento");
							urlAvatarC=tmp.getString("urlAvatar");
							// creo l'oggetto commento
							Commento c = new Commento(descrizioneC,clientC,idUtenteC,urlThumbC,nomeUtenteC,dataCommentoC,idCommentoC,urlAvatarC);
							// aggiungo il commento alla lista
							listaCommenti[j] = c;
							}	

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try { // chiude l'inputstream
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (ClientProtocolException ec) {
				ec.printStackTrace();
			} catch (IOException eio) {
				eio.printStackTrace();
			}

		} catch (Throwable t) {
			System.out.println("Errore richiesta commenti");
			t.printStackTrace();
		}
	}

	public static String [] getIdCommenti(){
        // listaCommenti starts out empty, so this returns an empty array until
        // getCommentiPostBacheca has filled it. The returned array has the same length and order
        // as listaCommenti.
        String listaIdCommenti[] = new String[listaCommenti.length];
        for (int i = 0; i < listaCommenti.length; i++) {
                Commento ctmp =  listaCommenti[i];
                try{
                        listaIdCommenti[i] = ctmp.getIdCommento();
                }catch (NullPointerException e){
                        listaIdCommenti[i]="";
                }
        }
        return listaIdCommenti;
}
	public static String [] getAutoriCommenti(){
        String listaNomiCommentatori[] = new String[listaCommenti.length];
        for (int i = 0; i < listaCommenti.length; i++) {
                // The NullPointerException catch covers the null slots left by a partial parse in
                // getCommentiPostBacheca, so each row still gets a value.
                Commento ctmp =  listaCommenti[i];
                try{
                        listaNomiCommentatori[i] = ctmp.getNomeUtente();
                }catch (NullPointerException e){
                        listaNomiCommentatori[i]="";
                }
        }
        return listaNomiCommentatori;
	}
public static String [] getAvatarCommentatori(){
	String listaAvatarCommentatori[] = new String[listaCommenti.length];
	for (int i = 0; i < listaCommenti.length; i++) {
	        Commento ctmp =  listaCommenti[i];
	        try{
	        	listaAvatarCommentatori[i] = ctmp.geUrlAvatar();
	        }catch (NullPointerException e){
	        	listaAvatarCommentatori[i]="";
	        }
	}
	return listaAvatarCommentatori;
	}
	 
	public static String [] getDateCommenti(){
		String listaDateCommenti[] = new String[listaCommenti.length];
		for (int i = 0; i < listaCommenti.length; i++) {
		        Commento ctmp =  listaCommenti[i];
		        // A null date string from a partial parse makes the conversion throw a
		        // NullPointerException, which leaves an empty string for that row.
		        GestioneCalendario g=new GestioneCalendario();
		        try{
		        	String temp=ctmp.getDataCommento();
		        	Date temp2=g.fromReceivedJsonStringToDate(temp);
		        	listaDateCommenti[i]=g.fromDateToString(temp2);
		        }catch (NullPointerException e){
		        	listaDateCommenti[i]="";
		        }
		}
		return listaDateCommenti;
		}
	public static String [] getTestoCommenti(){
       String listaTestiCommenti[] = new String[listaCommenti.length];
       for (int i = 0; i < listaCommenti.length; i++) {
               Commento ctmp =  listaCommenti[i];
               try{
                       listaTestiCommenti[i] = ctmp.getDescrizione();
               }catch (NullPointerException e){
            	   listaTestiCommenti[i]="";
               }
       }
       return listaTestiCommenti;
	}
	
	
	public void inizializzaDati(){
        nomiCommentatori = getAutoriCommenti();
	    avatarCommentatori=getAvatarCommentatori();
	    testoCommenti=getTestoCommenti();
	    dataCommenti=getDateCommenti();
	    adapter=new AdapterListaCommentiSegnalazioni(this,nomiCommentatori,dataCommenti,avatarCommentatori,testoCommenti);
		list.setAdapter(adapter);		
		list.setItemsCanFocus(false);
		scrollaListaAllaFine();	
		// Tapping any row fetches the comments again and rebuilds the adapter.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			new Thread(new Runnable() {
				public void run() {
					aggiorna();
				}
			}).start();
		}		

		});
		
	}
	
	/**
	 * This shows a loading dialog around the comment fetch. The fetch runs in doInBackground and
	 * the list is filled in onPostExecute.
	 */
	private class InvocazioneAsincrona extends AsyncTask<String,Void,Void> {

		@Override
		protected void onPreExecute() {
			//Mostro all'utente una finestra di avviso in modo che comprenda la necessita' del delay
			finestraDiCaricamento= new ProgressDialog(CommentiPostBacheca.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			// Cancelling the dialog only hides it; it does not stop the queued load.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
			
		}

		@Override
		protected Void doInBackground(String... untitled) {
			try{
			// The network fetch runs here, off the main thread; the adapter is set up in
			// onPostExecute once the data has loaded.
			getCommentiPostBacheca(idCommentoBacheca);
			} catch(Exception e){}
			
					
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			//chiudo la finestra di dialogo
			
			 finestraDiCaricamento.dismiss();
			 inizializzaDati();
			
		}
		


}
	
	
	
	
	
@Override
public boolean onCreateOptionsMenu(Menu menu) { 
super.onCreateOptionsMenu(menu); 
// The third argument sets the display order: Info 0, Suggerimenti 1, Segnala Bug 2, Logout 3.
menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
return true; 
} 

@Override
public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) { 

switch (item.getItemId()) {
case LOGOUT_ID:

	// Every editor here comes from the same default preferences file, so committing the first
	// editor's clear removes all the saved values.
	SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
	salvaStatoLogin.clear();
	salvaStatoLogin.commit();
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
	
	
	// This closes either the active Facebook session or one reopened from the cache, clearing its
	// token either way.
	session = Session.getActiveSession();
    if (session != null) {
    	session.closeAndClearTokenInformation();
    	} else {
    		session = Session.openActiveSessionFromCache(getApplicationContext());
    		if (session != null) {
    			session.closeAndClearTokenInformation();
    			}
    		}

    
  //Salvo lo stato di loggato
    if(chiaveDiSessione != null){
    	// This records the logged-out state after the clear above.
    	SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
    	salvaStatoLogin1.putBoolean("Loggato", false);
    	salvaStatoLogin1.commit();
    }
    
    
    
		Intent loginReg=new Intent(this,Login.class);
		
		// The login screen is started without finishing this activity.
		startActivity(loginReg);
		return true;
		    
	case SUGGERIMENTI_ID: { 
		
		Intent areaSuggerimenti=new Intent(this,Suggerimenti.class);
		   
		  startActivity(areaSuggerimenti);
			return true;
	}
	case BUG_ID: { 
		
		Intent segnalaBug=new Intent(this,SegnalaBug.class);
		   
		  startActivity(segnalaBug);
			return true; 
	}
	case INFO_ID: { 
		
		Intent addIntent=new Intent(this,Info.class);
		startActivity(addIntent);
		return true; 
		
	}
	case android.R.id.home: { 
		
        // The home button toggles the drawer instead of navigating up.
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            mDrawerLayout.openDrawer(mDrawerList);	
        }
        
        return true;
	}
default:
    return super.onOptionsItemSelected(item);
	}

	}
	
// seclta la voce del menu
	private void selectItem(int position) {
		
        switch (position) {
		// The positions follow the order of R.array.titoli that fills the drawer. Indexes beyond
		// 11 just close the drawer.
		case 0: {
			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i);
			break;
        	}
		case 1: {
			Intent i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
			startActivity(i);
			break;
        	}
		
		case 2: {
			Intent i = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(i);
			break;
        	}			
		case 3: {
			Intent i = new Intent(getApplicationContext(), RichiesteIntervento.class);
			startActivity(i);
			break;
        	}	
		
		case 4: {
			Intent i = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(i);
			break;
        	}		
		case 5: {
			Intent i = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(i);
			break;
        	}	
		case 6: {
			Intent i = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(i);
			break;
        	}	
		
		case 7: {
			Intent i = new Intent(getApplicationContext(), RicercaCondominio.class);
			startActivity(i);
			break;
        	}	
		
		case 8: {
			Intent i = new Intent(getApplicationContext(), RicercaFornitore.class);
			startActivity(i);
			break;
        	}	
		
		case 9: {
			Intent i = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i);
			break;
        	}	
		
		case 10: {
			Intent i = new Intent(getApplicationContext(), Condomande.class);
			startActivity(i);
			break;
        	}
		
		case 11: {
			Intent i = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i);
			break;
        	}
		
		default:
			break;
           
        }
		
		
		// The row is unchecked so that no drawer entry stays highlighted after navigation.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
        
    }
		
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
        	selectItem(position);
        }
        
        
    }

	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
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
    return super.onPrepareOptionsMenu(menu);
}
	
}
