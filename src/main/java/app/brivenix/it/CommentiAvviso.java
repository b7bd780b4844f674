/*
 * Shows the comments on one notice, whose id arrives in the launching intent as "idPost", and lets
 * the user add a comment or delete one from a row's context menu. The three server calls here are
 * JSON-RPC POSTs built by RPC and sent with one shared client: getCommentiAvviso fills the static
 * listaCommenti, while addCommentoAvviso and delCommentoAvviso change comments on the server. A
 * successful post and every delete are followed by a fresh fetch. The list is drawn by turning
 * listaCommenti into four parallel string arrays (names, dates, avatar URLs, texts) that feed the
 * adapter, so a row's position is also its index in listaCommenti. Fetches run off the UI thread,
 * through an AsyncTask on every onStart and plain threads otherwise, while adapter and view
 * changes go back to the UI thread.
 */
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

public class CommentiAvviso extends SherlockActivity {
	static long numCondominioCorrente;
	/**
	 * Filled by the background lookup started in onCreate; it stays null until that thread
	 * finishes.
	 */
	static String idCondominio;
	/**
	 * Id of the notice whose comments are shown; it is the second parameter of the load and add
	 * calls.
	 */
	static String idCommentoAvviso;
	/**
	 * Text of the box at the moment Posta was tapped, read on the UI thread before the background
	 * post uses it.
	 */
	static String testo ;
	/**
	 * Facebook session, looked up again at logout.
	 */
	static Session session;
	
	/**
	 * Item ids passed to menu.add in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3;
	private static final int INFO_ID = 4;
	
	/**
	 * Scratch fields for the comment being parsed in getCommentiPostBacheca; each loop turn
	 * overwrites them before they go into a new Commento.
	 */
	static String descrizioneC;
	static String clientC;
	static String idUtenteC;
	static String urlThumbC;
	static String nomeUtenteC;
	static String dataCommentoC;
	static String idCommentoC;
	static String urlAvatarC;
	/**
	 * Parallel arrays built from listaCommenti in the same order, so index i of each belongs to
	 * the same comment and to row i of the list.
	 */
	static String[] nomiCommentatori;
	static String[] dataCommenti;
	static String[] avatarCommentatori;
	static String[] testoCommenti;

	ListView list;
    AdapterListaCommentiSegnalazioni adapter;
    TextView txtIntestazione;
    EditText boxTesto;
    /**
     * Static because the static aggiungiPost restores its background.
     */
    static Button pulsantePosta;
    
    /**
     * Session key from preferences, always sent as the first RPC parameter; it is "" when none is
     * stored.
     */
    static String chiaveDiSessione;
    /**
     * One client, built when the class loads, serves every call in this activity, whichever thread
     * makes it.
     */
    static HttpClient androidClient = RPC.getClient();//Client della chiamata
    /**
     * Each call overwrites these, so a caller reads them right after its own call on the same
     * thread; errore holds the reply's "error" value as text.
     */
    static String result , id, errore;//stringhe di appoggio
	/**
	 * nCommenti is the count from the last reply that got that far, and it sets the length of the
	 * new listaCommenti.
	 */
	static int nCommenti=0;
	/**
	 * Starts empty, so the getters return empty arrays before the first load finishes.
	 */
	static Commento[] listaCommenti = new Commento[0];
	/**
	 * Written only by aggiungiPost and read by the posting thread right after that call returns.
	 */
	static boolean postInviato;
	
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] titolimenu;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    
    /**
     * Shown from onPreExecute of InvocazioneAsincrona until its onPostExecute.
     */
    private ProgressDialog finestraDiCaricamento;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Permitting everything relaxes the thread checks on the main thread; the building lookup,
		// loading, posting and deleting run their calls on background threads.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
		 
		 // A missing session key gives "" and a missing building number gives 0. The number is
		 // narrowed to int for the lookup, which runs once, on a background thread.
		 chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", ""); 
		 numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
		 new Thread(new Runnable() {
		 	public void run() {
		 		idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);
		 	}
		 }).start();
	 	
	 	 // The id is read here, and onStart's load, which needs it, runs only after onCreate
	 	 // returns.
	 	 idCommentoAvviso = getIntent().getStringExtra("idPost");
        setContentView(R.layout.commenti_commento);    
        
        boxTesto = (EditText) findViewById(R.id.boxTesto);
        boxTesto.setTextColor(Color.WHITE);
        
        pulsantePosta = (Button) findViewById(R.id.btPosta);
        // Tapping Posta sends the box text through mPostaListener.
        pulsantePosta.setOnClickListener(mPostaListener);
        
        list = (ListView) findViewById(R.id.listaCommenti);
        // Long-pressing a row opens the menu from onCreateContextMenu; its delete item uses the
        // row's position.
        this.registerForContextMenu(list);
        
        // Both titles start as the activity title; setTitle changes only mTitle, which the closed
        // drawer shows again.
        mTitle = mDrawerTitle = getTitle();
        // The order of these titles must match the cases of selectItem, which starts an activity
        // by position.
        titolimenu = getResources().getStringArray(R.array.titoli);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        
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
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Set the drawer toggle as the DrawerListener
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registering the toggle as the listener makes the onDrawerOpened and onDrawerClosed
        // overrides run, swapping the title and rebuilding the menu.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }
	
	@Override
    public void onStart() 
    {
        super.onStart();
		// A new task is made on every start because an AsyncTask can run only once; the list is
		// fetched again each time the screen comes back into view.
		new InvocazioneAsincrona().execute();
    }
	
	@Override
    public void onPause() 
	{
        super.onPause();
        pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
    }
	
	View.OnClickListener mAnnullaListener
	= new View.OnClickListener()
	{
		public void onClick(View v)
		{
			finish();
		}
	};
	
	View.OnClickListener mPostaListener
	= new View.OnClickListener()
	{
		public void onClick(View v)
		{
		     // The clicked look stays while the post is in progress.
		     pulsantePosta.setBackgroundResource(R.drawable.bottone_verde_cliccato);
		     testo = boxTesto.getText().toString();        
		     // The order matters: post first, then clear the box, then reload from the server so
		     // the new comment is in the list before the alert and the scroll. The calls run on a
		     // background thread; the view work is posted to the UI thread in that order.
		     new Thread(new Runnable()
		     {
		    	 public void run()
		    	 {
		    		 // Blocks until the server answers; returning early below leaves the box text
		    		 // in place for another try and skips the reload.
		    		 aggiungiPost(idCommentoAvviso,testo);
		    		 if (!postInviato)
		    		 {
		    			 return;
		    		 }

		    		 runOnUiThread(new Runnable()
		    		 {
		    			 public void run()
		    			 {
		    				 boxTesto.setText("");
		    			 }
		    		 });

		    		 aggiorna();

		    		 runOnUiThread(new Runnable()
		    		 {
		    			 public void run()
		    			 {
		    				 /*INIZIO MESSAGGIO DI RICHIESTA INVIATA*/
		    				 Alerts.CommentoAggiunto(CommentiAvviso.this);
		    				 scrollaListaAllaFine();
		    			 }
		    		 });
		    	 }
		     }).start();
		}
	};

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
        super.onCreateContextMenu(menu, v, menuInfo);
                
        MenuInflater inflater = getMenuInflater();
        // The menu is inflated for any registered view, and only the list is registered, in
        // onCreate.
        inflater.inflate(R.menu.commento_menu, menu);
    }
		
    public boolean onContextItemSelected(final MenuItem item) {
        boolean result = false;    
        // The menu info carries the long-pressed row's position, which indexes listaCommenti
        // because the adapter rows follow that array.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        
        switch (item.getItemId()) {
        case R.id.eliminaCommento:
        	// The ids are read on the UI thread before the thread starts, so the chosen id is
        	// fixed even if a reload replaces listaCommenti meanwhile.
        	String[] listaIdCommenti = getIdCommenti();
        	final String idCommentoSel = listaIdCommenti[info.position];
        	// The calls run on a background thread; the view work is posted to the UI thread, and
        	// the confirmation comes after the reloaded list.
        	new Thread(new Runnable()
        	{
        		public void run()
        		{
        			// Cleared first so a "null" left by an earlier call cannot make a failed
        			// delete look confirmed.
        			errore = null;
        			eliminaCommento(idCommentoSel);
        			// The deletion is confirmed only when the reply parsed and the server reports no
        			// error.
        			final boolean eliminato = "null".equals(errore);
        			runOnUiThread(new Runnable()
        			{
        				public void run()
        				{
        					// Redraws the current rows; aggiorna then sets a new adapter with the
        					// reloaded data.
        					adapter.notifyDataSetChanged();
        				}
        			});
        			aggiorna();
        			runOnUiThread(new Runnable()
        			{
        				public void run()
        				{
        					if (eliminato)
        					{
        						Alerts.CommentoEliminato(CommentiAvviso.this);
        					}
        				}
        			});
        		}
        	}).start();
        	// The item is reported handled at once, while the delete goes on in its thread.
        	result = true;
        	break;
        }
        
        return result;
    }
	
	private void scrollaListaAllaFine()
	{
		// Posting to the list defers the selection to a later turn of the UI thread, after the new
		// adapter is in place; with 5 rows it selects index 4.
		list.post(new Runnable() 
    	{
    		@Override
    		public void run() 
    		{
    			list.setSelection(adapter.getCount() - 1);
    		}
    	});
	}
    
	/**
	 * This reload fetches on the calling thread and then, like inizializzaDati, rebuilds the list
	 * on the UI thread, but does not set listeners or scroll. It is used after posting, deleting
	 * and tapping a row, from a background thread.
	 */
	public void aggiorna()
	{
		// Blocks on the network and swallows its own failures; if the reply fails before its count
		// is read, listaCommenti keeps its earlier contents and the list is rebuilt from them.
		getCommentiPostBacheca(idCommentoAvviso);
        
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The arrays are taken from listaCommenti when this runnable runs on the UI
				// thread, not when it was queued.
				nomiCommentatori = getAutoriCommenti();
				avatarCommentatori = getAvatarCommentatori();
				testoCommenti = getTestoCommenti();
				dataCommenti = getDateCommenti();

				adapter = new AdapterListaCommentiSegnalazioni(CommentiAvviso.this, nomiCommentatori,dataCommenti,avatarCommentatori,testoCommenti);

				list.setAdapter(adapter);
			}
		});
	}
	
	public void eliminaCommento(String idCommentoSel)
	{
		try 
	    {
	    	// Parameters go by position, giving a request like
	    	// {"method":"delCommentoAvviso","params":[key, commentId],"id":1}.
	    	JSONArray parametri = new JSONArray();
	    	parametri.put(chiaveDiSessione);
	    	parametri.put(idCommentoSel);
        
	    	System.out.println("\n CHIAMO delCommentoAvviso");
			
	    	JSONObject chiamataJson = new JSONObject();
	    	chiamataJson.put("method", "delCommentoAvviso"); 
	    	chiamataJson.put("params", parametri);
	    	chiamataJson.put("id", 1);      
			
	    	try
			{
			 	HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
			 	System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
			 	// Blocks until the server answers, which is why the delete path calls this from a
			 	// background thread.
			 	HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
			 	HttpEntity entity = response.getEntity();
			 	InputStream is = entity.getContent();
                
			 	StatusLine status = response.getStatusLine();
			 	int status_code = status.getStatusCode();
			 	System.out.println("Lo stato della comunicazione delCommentoAvviso e' " +status+ " codice di stato " +status_code);
                
			 	if(response!= null)
			 	{
			  		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			  		StringBuilder sb = new StringBuilder();
			  		String line = null;
                    
			  		try
			  		{
			  			// Lines are joined with "\n", which JSON parsing treats as whitespace.
			  			while ((line = reader.readLine()) != null)//converto la risposta json in stringa
			   			{
			   				sb.append(line +"\n");  
			   			}
			  				                    
			  			JSONTokener tokener = new JSONTokener(sb.toString());    
                    
			  			// The same text is parsed twice; this object feeds the log line and the
			  			// first read of result, and obj below supplies the stored fields.
			  			JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);//converto la stringa in oggetto JSON
                    
			  			System.out.println("\n L'array catturato dopo la richiesta di eliminazione del commento \ufffd " + rispostaRichiestaEseguita.toString());      
                    
			  			// id, error and result must all be present. A missing key throws before
			  			// errore is set, so the caller shows no confirmation; the outer catch
			  			// swallows the exception.
			  			result = rispostaRichiestaEseguita.getString("result");
			  			JSONObject obj = new JSONObject(sb.toString());
			  			id = obj.getString("id");
			  			// Android's org.json returns a JSON null as the text "null", which is what
			  			// onContextItemSelected compares against.
			  			errore = obj.getString("error");
			  			result = obj.getString("result");
			  			
			  			System.out.println("L'id di stato prelevato e':\n");
			 		} 
			 		catch (IOException e) 
			  		{
			  			e.printStackTrace();
			  		}
			  		finally
			  		{
				        try 
				        {
				            // The finally closes the stream whether reading ends normally, with an
				            // IOException, or with a JSON error that then reaches the outer catch.
				            is.close();
				        }
				        catch (IOException e) 
				        {
				            e.printStackTrace();
				        }
			  		}
			 	}
			}
			catch (ClientProtocolException e)
			{
			 	e.printStackTrace();
			}
			catch (IOException e)
			{
			 	e.printStackTrace();
			}
		 	}
		 	catch (Throwable t)
		 	{
		  		// A JSONException from a missing key ends up here, so errore keeps whatever the
		  		// caller left in it.
		  		System.out.println("Errore eliminazione commento");
		  		t.printStackTrace();
		 	}
	}
	
	public static void aggiungiPost(String idCommentoBacheca,String testo)
	{
		 // Reset first so a failure anywhere below leaves the flag false for the caller.
		 postInviato = false;
		 try 
	     {
	      // Parameters in order: session key, notice id, comment text, as in [key, noticeId,
	      // "text"].
	      JSONArray parametri = new JSONArray();
	      parametri.put(chiaveDiSessione);
	      parametri.put(idCommentoBacheca);
	      parametri.put(testo);
        
	      System.out.println("\n CHIAMO addCommentoAvviso");
			
	      JSONObject chiamataJson = new JSONObject();
	      chiamataJson.put("method", "addCommentoAvviso");
	      chiamataJson.put("params", parametri);
	      
	      chiamataJson.put("id", 1);      
			
	      try
		  {
		   HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
		   System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
		   HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
		   HttpEntity entity = response.getEntity();
		   InputStream is = entity.getContent();
                
		   StatusLine status = response.getStatusLine();
		   int status_code = status.getStatusCode();
		   System.out.println("Lo stato della comunicazione addCommentoAvviso e' " +status+ " codice di stato " +status_code);
                
		   if(response!= null)
		   {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
                    
		    try
		    {
		     while ((line = reader.readLine()) != null)//converto la risposta json in stringa
		     {
		      sb.append(line +"\n");  
		     }
		     
		     JSONTokener tokener = new JSONTokener(sb.toString());    
                    
		     JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);//converto la stringa in oggetto JSON
                    
		     System.out.println("\n L'array catturato dopo la richiesta di creazione del post \ufffd " + rispostaRichiestaEseguita.toString());      
                    
		     result = rispostaRichiestaEseguita.getString("result");
		     JSONObject obj = new JSONObject(sb.toString());
		     id = obj.getString("id");
		     errore = obj.getString("error");
		     result = obj.getString("result");	
		     // isNull is also true for a missing key, but a missing "error" already threw at
		     // getString above, so only a JSON null that is present marks the post as sent.
		     postInviato = obj.isNull("error");
		     // The button's normal look is restored, on the UI thread, only after the reply parses
		     // with all three keys. Otherwise it stays in the clicked look until onPause resets it.
		     pulsantePosta.post(new Runnable()
		     {
		    	 public void run()
		    	 {
		    		 pulsantePosta.setBackgroundResource(R.drawable.bottone_verde);
		    	 }
		     });
		    } 
		    catch (IOException e) 
		    {
		     e.printStackTrace();
		    }
		    finally
		    {
		        try 
		        {
		            is.close();
		        }
		        catch (IOException e) 
		        {
		            e.printStackTrace();
		        }
		    }
		   }
	      }
	      catch (ClientProtocolException e)
	      {
	       e.printStackTrace();
	      }
	      catch (IOException e)
	      {
	       e.printStackTrace();
	      }
	     }
	     catch (Throwable t)
	     {
	      System.out.println("Errore creazione post");
	      t.printStackTrace();
	     }
	}
	
	public static void getCommentiPostBacheca(String idCommentoAvviso)
	{
		// Counts parsed comments and is the index into both the reply array and listaCommenti.
		int j = 0;
		try 
	    {
	    	JSONArray parametri = new JSONArray();
	    	parametri.put(chiaveDiSessione);
	    	parametri.put(idCommentoAvviso);
	    	parametri.put(""); // passo il parametro di offset vuoto
	    	parametri.put("99");
        
	    	System.out.println("\n CHIAMO getCommentiAvviso");
			
	    	JSONObject chiamataJson = new JSONObject();
	    	chiamataJson.put("method", "getCommentiAvviso");
	    	chiamataJson.put("params", parametri);
	    	
	    	chiamataJson.put("id", 1);      
			
	    	try
			{
			 	HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
			 	System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));
			 	HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);
			 	HttpEntity entity = response.getEntity();
			 	InputStream is = entity.getContent();
                
			 	StatusLine status = response.getStatusLine();
			 	int status_code = status.getStatusCode();
			 	System.out.println("Lo stato della comunicazione getCommentiAvviso e' " +status+ " codice di stato " +status_code);
                
			 	if(response!= null)
			 	{
			  		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			  		StringBuilder sb = new StringBuilder();
			  		String line = null;
                    
			  		try
			  		{
			  			while ((line = reader.readLine()) != null)//converto la risposta json in stringa
			   			{
			   				sb.append(line +"\n");  
			   			}
			  				                    
			  			JSONTokener tokener = new JSONTokener(sb.toString());    
                    
			  			JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);//converto la stringa in oggetto JSON
                    
			  			System.out.println("\n L'array catturato dopo la richiesta dei commenti del post \ufffd " + rispostaRichiestaEseguita.toString());      
                    
			  			// The field result gets the JSON text of the result object; the local of
			  			// the same name below shadows it.
			  			result = rispostaRichiestaEseguita.getString("result");
			  			JSONObject obj = new JSONObject(sb.toString());
			  			id = obj.getString("id");
			  			errore = obj.getString("error");
                        JSONObject result = obj.getJSONObject("result");
			  			// With "nCommenti": 3 the array gets length 3 and entries 0 to 2 of
			  			// "commentiAvviso" are read; the count, not the length of the reply array,
			  			// bounds the loop.
			  			nCommenti = result.getInt("nCommenti");
			  			JSONArray commenti = result.getJSONArray("commentiAvviso");
			  			// The array is replaced before any entry is parsed, so if an entry lacks
			  			// one of the eight keys the loop stops there and the later slots stay
			  			// null, which the getters turn into "".
			  			listaCommenti = new Commento[nCommenti];//Inizalizzo l'array di commenti di lunghezza pari al numero di commenti a quell'avviso
			  			while(j<nCommenti)
				  		{
				  			JSONObject post = (JSONObject) commenti.get(j);
				  			descrizioneC = post.getString("descrizione");
				 			clientC = post.getString("client");
				 			idUtenteC = post.getString("idUtente");
				 			urlThumbC = post.getString("urlThumb");
				 			nomeUtenteC = post.getString("nomeUtente");
				 			dataCommentoC = post.getString("dataCommento");
				 			idCommentoC = post.getString("idCommento");
				 			urlAvatarC = post.getString("urlAvatar");				 			
				 			
				 			Commento c=new Commento(descrizioneC,clientC,idUtenteC,urlThumbC,nomeUtenteC,dataCommentoC,idCommentoC,urlAvatarC);
				 			
				 			listaCommenti[j]=c;
				 			j++;
				  		}
			 		} 
			 		catch (IOException e) 
			  		{
			  			e.printStackTrace();
			  		}
			  		finally
			  		{
				        try 
				        {
				            is.close();
				        }
				        catch (IOException e) 
				        {
				            e.printStackTrace();
				        }
			  		}
			 	}
			}
			catch (ClientProtocolException e)
			{
			 	e.printStackTrace();
			}
			catch (IOException e)
			{
			 	e.printStackTrace();
			}
		 	}
		 	catch (Throwable t)
		 	{
		  		System.out.println("Errore richiesta commenti");
		  		t.printStackTrace();
		 	}		
	}
	
	public static String [] getIdCommenti()
	{
		 Commento ctmp;
		 // A null slot, left by a load that stopped partway, gives "", so the result has one entry
		 // per slot and positions stay aligned with the rows.
		 String[] listaIdCommenti = new String[listaCommenti.length];
		 for(int i=0;i<listaCommenti.length;i++)
		 {		  
			 ctmp = listaCommenti[i];
		  
			 try
			 {  		       
				 listaIdCommenti[i] = ctmp.getIdCommento();			   
			 }
			 catch (NullPointerException e) 
              {
     			   listaIdCommenti[i] = "";
     	      }
		 }
		 return listaIdCommenti;
	}
	
	public static String [] getAutoriCommenti()
	{
		 Commento ctmp;
		 // Same null handling as getIdCommenti, keeping one name per slot.
		 String[] listaNomiCommentatori = new String[listaCommenti.length];
		 for(int i=0;i<listaCommenti.length;i++)
		 {		  
			 ctmp = listaCommenti[i];
		  
			 try
			 {  		  
				 listaNomiCommentatori[i] = ctmp.getNomeUtente();			   
			 }
			 catch (NullPointerException e) 
             {
    			 listaNomiCommentatori[i] = "";
    	     }
		 }
		 return listaNomiCommentatori;
	}
	
	public static String [] getAvatarCommentatori()
	{
		 Commento ctmp;
		 // Same null handling, keeping one avatar URL per slot.
		 String[] listaAvatarCommentatori = new String[listaCommenti.length];
		 for(int i=0;i<listaCommenti.length;i++)
		 {		  
			 ctmp = listaCommenti[i];
		  
			 try
			 {  		  
				 listaAvatarCommentatori[i] = ctmp.geUrlAvatar();			   
			 }
			 catch (NullPointerException e) 
              {
      			 listaAvatarCommentatori[i] = "";
      	      }
		 }
		 return listaAvatarCommentatori;
	}
	
	
	public static String [] getDateCommenti()
	{
		Commento ctmp;
		String[] listaDateCommenti = new String[listaCommenti.length];
		for(int i=0;i<listaCommenti.length;i++)
		{		
			ctmp = listaCommenti[i];
			GestioneCalendario g = new GestioneCalendario();	  
	  		try
	  		{  
	  			// The server's date text is parsed into a Date and formatted again for display; a
	  			// null slot falls into the catch and gives "".
	  			String temp = ctmp.getDataCommento();
	  			Date temp2 = g.fromReceivedJsonStringToDate(temp);
	  			listaDateCommenti[i] = g.fromDateToString(temp2);
	  		}
	  		catch (NullPointerException e) 
            {
     			listaDateCommenti[i] = "";
    	    }
		}
		return listaDateCommenti;
	}
	
	public static String [] getTestoCommenti()
	{
		 Commento ctmp;
		 // Same null handling, keeping one text per slot.
		 String[] listaTestiCommenti = new String[listaCommenti.length];
		 for(int i=0;i<listaCommenti.length;i++)
		 {		  
			 ctmp = listaCommenti[i];
		  
			 try
			 {  		  
				 listaTestiCommenti[i] = ctmp.getDescrizione();			   
			 }
			 catch (NullPointerException e) 
             {
    			 listaTestiCommenti[i] = "";
    	     }
		 }
		 return listaTestiCommenti;
	}
	
	public void inizializzaDati()
	{		
		nomiCommentatori = getAutoriCommenti();
        avatarCommentatori = getAvatarCommentatori();
        testoCommenti = getTestoCommenti();
	    dataCommenti = getDateCommenti();
	    
	    // The adapter takes the arrays in the order names, dates, avatars, texts.
	    adapter = new AdapterListaCommentiSegnalazioni(this, nomiCommentatori,dataCommenti,avatarCommentatori,testoCommenti);
        
        list.setAdapter(adapter);

        // Rows do not take focus, so taps reach the list's item click listener.
        list.setItemsCanFocus(false);
		
		scrollaListaAllaFine();
        
        // listener item click
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
        	{
        		// A tap on any row only reloads the whole list off the UI thread; the row's
        		// position is not used.
        		new Thread(new Runnable()
        		{
        			public void run()
        			{
        				aggiorna();
        			}
        		}).start();
        	}
        });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  // Creiamo il nostro menu
	  
	  menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
	  menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
	  menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
	  menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
	  
	  return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) 
	{
		 boolean result = false;
		 
		 switch(item.getItemId()) {
		 case LOGOUT_ID:{
			/*Chi si disloggha deve essere salvatto
			 *nelle preferenze con il valore loggato
			 * uguale a false
			 */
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
							// Committing this editor's clear removes every key of the default
							// preferences, session key and building number included.
							salvaNumeroCondominioCorrente.commit();
							// The Facebook session is closed and its token cleared, using the
							// active session or else one restored from the cache.
							session = Session.getActiveSession();
				            if (session != null) 
				            {
				                session.closeAndClearTokenInformation();
				            } 
				            else 
				            {
				            	session = Session.openActiveSessionFromCache(getApplicationContext());
				            	if(session != null) 
				            	{
				            		session.closeAndClearTokenInformation();
				            	}
				            }
				            if(chiaveDiSessione != null)
				         	{
				         	
				         	 /*SETTO SALVATO = FALSE */
				         	   SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit(); 
				         	 // Written after the clear was committed, so the clear does not remove
				         	 // it.
				         	 salvaStatoLogin1.putBoolean("Loggato", false);
				         	 salvaStatoLogin1.commit();
				         	}
					 // Login is started on top of this screen, which is not finished.
					 Intent loginReg = new Intent(this, Login.class);
		    			
		    			 startActivity(loginReg);
		    			 	 return true;}
		 case SUGGERIMENTI_ID:{
			  
		     Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
		  
		     startActivity(areaSuggerimenti);
		     return true;
		 }
		 
		 case BUG_ID:{
		     Intent segnalaBug = new Intent(this, SegnalaBug.class);
		    
		     startActivity(segnalaBug);
		     return true;
		 }
		 case INFO_ID:{
			 /* Create a new Intent. */
		     Intent addIntent = new Intent(this, Info.class);
		    
		     /* Send the Intent to start an Activity. */
		     startActivity(addIntent);
		     return true;
		 }
		 //TASTO HOME: APRE O CHIUDE IL DRAWER
		  case android.R.id.home:{
		      if (mDrawerLayout.isDrawerOpen(mDrawerList))
		       {
		       mDrawerLayout.closeDrawer(mDrawerList);
		       } 
		  else 
		    {
		     mDrawerLayout.openDrawer(mDrawerList);
		    }
		     return true;
		  }  
		 default:
			// Other items go to the superclass, whose answer is returned.
			result = super.onOptionsItemSelected(item);
		 }
		 
		 return result;
		}
	
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void>
	{
		@Override
        protected void onPreExecute()
		{
			finestraDiCaricamento = new ProgressDialog(CommentiAvviso.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			// Back dismisses only the dialog; the fetch goes on and onPostExecute still fills the
			// list.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}
		
		@Override
	      protected Void doInBackground(String... strings)
	    {
		        try
		        {
		        	// The network fetch runs here; inizializzaDati replaces the list adapter in
		        	// onPostExecute, on the UI thread.
		        	getCommentiPostBacheca(idCommentoAvviso);
		        }
		        catch(Exception e)
		        {
		        }
		        return null;
	       }
			
		 protected void onPostExecute(Void params)
		 {
			// The dialog closes and the list is built even when the fetch failed and listaCommenti
			// kept its old or empty contents.
			finestraDiCaricamento.dismiss();
			inizializzaDati();
		 }
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener
	{
	   @Override
	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	   {
	       // The position is the index of the tapped title in R.array.titoli.
	       selectItem(position);
	   }
	}

	private void selectItem(int position) 
	{
	   // avvio l'attivita' selezionata, poi chiudo il drawer
	  switch(position){
	  case 0: {
	   //se si ha selezionato il menu' principale
	    Intent i = new Intent(this, MenuPrincipale.class);
	    startActivity(i);
	    break;}
	  case 1: {
	   //se si ha selezionato i dettagli dei condomini
	    Intent i = new Intent(this, DettagliMieiCondomini.class);
	    startActivity(i);
	    break;}
	  case 2: {
	   //se si ha selezionato la Bacheca
	    Intent i = new Intent(this, Bacheca.class);
	    startActivity(i);
	    break;}
	  case 3: {
	   //se si ha selezionato Richieste Intervento
	    Intent i = new Intent(this, RichiesteIntervento.class);
	    startActivity(i);
	    break;}
	  case 4: {
	   //se si ha selezionato Avvisi in Bacheca
	    Intent i = new Intent(this, Avvisi.class);
	    startActivity(i);
	    break;}
	  case 5: {
		  //se si ha selezionato Le Assemblee
		    Intent i = new Intent(this, Assemblee.class);
		    startActivity(i);
		    break;}
	  case 6: {
	   //se si ha selezionato crea condominio
	     Intent creaCondominio = new Intent(this,CreaCondominio.class);
	     startActivity(creaCondominio);
	    break;}
	  case 7: {
	   //se si ha selezionato ricerca condominio
	     Intent ricercaCondominio = new Intent(this,RicercaCondominio.class);  
	     startActivity(ricercaCondominio);
	    break;}
	  case 8: {
	   //se si ha selezionato FornitoriServizi
	     Intent serviziFornitoriIntent = new Intent(this,RicercaFornitore.class);
	     startActivity(serviziFornitoriIntent);
	    break;}
	  case 9: {
	   //se si ha selezionato Documenti
	     Intent documentiIntent = new Intent(this,Documenti.class);
	     startActivity(documentiIntent);
	    break;}
	  case 10: {
	   //se si ha selezionato Condomande
	     Intent Condomande = new Intent(this,Condomande.class);
	     startActivity(Condomande);
	    break;}
	  case 11: {
		   //se si ha selezionato Contabilita'
		     Intent ContabilitaIntent = new Intent(this,MenuContabilita.class);
		     startActivity(ContabilitaIntent);
		    break;}
	  // Positions past 11 start nothing.
	  default: { 
	   break;
	  }
	  }

	  // The row is unchecked so no title stays highlighted, and the drawer closes for every
	  // position, including ones that start nothing.
	  mDrawerList.setItemChecked(position,false);
	  mDrawerLayout.closeDrawer(mDrawerList);

	}
	
	 @Override
	 protected void onPostCreate(Bundle savedInstanceState) {
	  super.onPostCreate(savedInstanceState); 
	  // Matches the toggle's indicator to the drawer's restored open or closed state once the
	  // activity's own restore is done.
	  mDrawerToggle.syncState();
	 }

	 @Override
	 public void setTitle(CharSequence title) {
	  // Storing the title lets onDrawerClosed put it back after the drawer showed mDrawerTitle.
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
	      // supportInvalidateOptionsMenu in the drawer callbacks leads here; no item is changed.
	      return super.onPrepareOptionsMenu(menu);
	 }

}
