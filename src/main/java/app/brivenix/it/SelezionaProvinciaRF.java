/*
 * Shows the provinces of a previously chosen region and lets the user pick one, or all of them,
 * before opening RicercaFornitore with the category, region and province. onCreate reads the
 * category and region from the starting Intent, and each onStart runs InvocazioneAsincrona. That
 * task shows a progress dialog, calls elencoProvince to fetch the list through a JSON-RPC
 * "getProvince" request, then posts inizializzaDati to the UI thread to fill the ListView. The
 * parsed provinces are kept in static fields (nProvince, listaProvince), which getNomiProvince and
 * getIdProvince read back as two parallel arrays. An options menu offers logout, suggestions, bug
 * report and info screens.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.brivenix.it.entita.Provincia;
import app.brivenix.liste.AdapterLsPRicercaFornitori;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelezionaProvinciaRF extends SherlockActivity {
	
	static Session			 	session;													/** Sessione facebook */
	  
	private static final int LOGOUT_ID = Menu.FIRST;										/** Codice per il logout */
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;							/** Codice per l'area suggerimenti */
	private static final int BUG_ID = Menu.FIRST + 2;										/** Codice per l'area segnalazione bug */
	private static final int INFO_ID= Menu.FIRST + 3;										/** codice per l'area informazioni */
	ListView list;																			/** Lista degli elementi della lista del layout xml */
	AdapterLsPRicercaFornitori adapter;														/** Adattatore per la lista */
	
	/**
	 * Set from the length of the server's "result" array; getNomiProvince and getIdProvince loop
	 * up to it, so it must never exceed the length of listaProvince, which is allocated with this
	 * same value.
	 */
	static int nProvince;																	/** Numero di province */
	private ProgressDialog finestraDiCaricamento;											/** Finestra mentre si caricano i dati */
	static Provincia[] listaProvince;												/** Lista delle province */
	static String idProvincia;															/** Id della provincia in lettura */
	static String nomeProvincia;															/** Nome della provincia in lettura */
	static int[] idProvince;															/** Lista degli id delle province */
	static String[] datiProvince;													/** Tutti i dati inerenti alle province */
	static String result, errore;													/** Dati relativi alla comunicazione con il server */
	static String idC;																/** Dati relativi alla comunicazione con il server */
	/**
	 * Created once when the class is loaded and shared by every instance of this activity.
	 */
	static HttpClient androidClient = RPC.getClient();										/** Client http */
	
	/**
	 * Sent as the first getProvince parameter; on logout, a non-null value also causes the
	 * "Loggato" flag to be rewritten as false.
	 */
	static String chiaveDiSessione; 
	String regioneSelezionata = "", categoriaSelezionata = "";
    String nomeRegioneSelezionata, nomeCategoriaSelezionata;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState); 

	    // Lifts the main-thread network check, so newer Android versions do not throw
	    // NetworkOnMainThreadException for network calls made on the UI thread.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		
  
	    setContentView(R.layout.seleziona_province); 

	    list = (ListView) findViewById(R.id.listaProvince);
	
	    getIntent().getExtras();  

	    // getStringExtra returns null for a missing extra, so these replace the "" defaults with
	    // null when the caller did not supply them; all four values are passed on unchanged by
	    // both the button and the row click.
	    regioneSelezionata = getIntent().getStringExtra("regioneSelezionata");
	    nomeRegioneSelezionata = getIntent().getStringExtra("nomeRegioneSelezionata");
	    categoriaSelezionata = getIntent().getStringExtra("categoriaSelezionata");
	    nomeCategoriaSelezionata = getIntent().getStringExtra("nomeCategoriaSelezionata");

	    Button tutteLeProvince = (Button) findViewById(R.id.btTutteLeProvince);
	    tutteLeProvince.setOnClickListener(mTutteLeProvince);
	 			
	}
	
	/**
	 * Opens RicercaFornitore with the category and region received, like a row click, but with no
	 * province, so every province of the region is searched.
	 */
	View.OnClickListener mTutteLeProvince  = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent mSelezioneRegione = new Intent( SelezionaProvinciaRF.this, RicercaFornitore.class );
			mSelezioneRegione.putExtra("categoriaSelezionata", categoriaSelezionata);
			mSelezioneRegione.putExtra("nomeCategoriaSelezionata", nomeCategoriaSelezionata);
			mSelezioneRegione.putExtra("regioneSelezionata", regioneSelezionata);
			mSelezioneRegione.putExtra("nomeRegioneSelezionata", nomeRegioneSelezionata);
			startActivity(mSelezioneRegione);
		}
  	};
    
    /**
     * Runs every time the activity becomes visible again, for example when returning from
     * RicercaFornitore, so the province list is reloaded each time. A new task object is needed
     * because an AsyncTask instance can be executed only once.
     */
    public void onStart(){
        super.onStart();
        InvocazioneAsincrona db=  new InvocazioneAsincrona();
  	  	db.execute( ); 
    }
    
    /** Task asincrono che carica dal database le opzioni per la ricerca 
     * 
     * */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> { 
     	  /**
     	   * Runs on the UI thread before doInBackground. The dialog can be dismissed with back,
     	   * but no cancel listener is set, so the task keeps running.
     	   */
     	  protected void onPreExecute() {
     	    	finestraDiCaricamento = new ProgressDialog(SelezionaProvinciaRF.this);
     	    	finestraDiCaricamento.setMessage("Caricamento dati....");
     	    	finestraDiCaricamento.setIndeterminate(true);
     	    	finestraDiCaricamento.setCancelable(true);
     	    	finestraDiCaricamento.show();
     	  }
     	  
     	  /**
     	   * Runs on the UI thread once doInBackground returns, including when it failed.
     	   */
     	  protected void onPostExecute(Void params) {
     		 finestraDiCaricamento.dismiss();
     	  }
  
    	@Override
    	protected Void doInBackground(String... arg0) {
    		// Any exception here is swallowed, so the task still returns normally and
    		// onPostExecute closes the dialog.
    		try{	
           	    // The HTTP request runs here on the background thread. inizializzaDati fills the
           	    // ListView, so it is then posted to the UI thread. doInBackground returns as soon
           	    // as the runnable is posted, without waiting for it to finish.
           	    elencoProvince();
           	    runOnUiThread( new Runnable(){
                    public void run(){ 
						inizializzaDati();
						  
                    }
              });	
           	  }catch(Exception e){
           		  
           	  }	
    		return null;
    	}
    	
    }
    
    /**
     * Builds the request {"method":"getProvince","params":[session key, region id],"id":1}, posts
     * it through RPC, reads the whole reply body and rebuilds nProvince and listaProvince from its
     * "result" array. Every failure is printed and absorbed by the catch blocks, so the caller
     * continues and shows whatever the static fields hold.
     */
    public void elencoProvince(){
	    
	    try
	    {
	 
	            JSONArray parametri = new JSONArray();
	            
	            // The parameters go as a positional array: session key first, region id second.
	            parametri.put(chiaveDiSessione);
	            parametri.put(regioneSelezionata);
	            
	            System.out.println("La regione selezionata ha id: " + regioneSelezionata);
	            
	            HttpResponse resp = null;
	            
	            System.out.println("\n CHIAMO ELENCO PROVINCE ");
	            JSONObject chiamataJson= new JSONObject();
	            chiamataJson.put("method", "getProvince");
	            chiamataJson.put("params", parametri);
	            chiamataJson.put("id",1); 
	            try
	            {

	              HttpPost richiestaIntervento= RPC.getBrivenixRichiestaRPC(chiamataJson);
	              
	              // La chiave di sessione nei parametri non va stampata
	              System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+chiamataJson.optString("method"));
	              
	              // Blocking call; it runs on the AsyncTask's background thread.
	              resp = androidClient.execute(richiestaIntervento);
	              
	              HttpEntity entity = resp.getEntity();
	              InputStream is = null;
	              
	              try {
	            	    is = entity.getContent();
		                 
			            StatusLine status=resp.getStatusLine();
			            int status_code=status.getStatusCode();
			            
			            System.out.println("Lo stato della comunicazione, ricerca province, e' "+status+" codice di stato "+status_code);
			            
			            if (resp!= null)
			            {  
        		            
			            	// Reads the body line by line with the platform default charset,
			            	// adding "\n" after each line, then parses the joined text as one JSON
			            	// object.
			            	BufferedReader reader = new BufferedReader(new InputStreamReader(is));			            	
	        		        StringBuilder sb = new StringBuilder();
	        		        String line = null;
	        		        while ((line = reader.readLine()) != null) {
	        		            sb.append(line + "\n");
	        		        }
			                
	        		        JSONTokener tokener=new JSONTokener(sb.toString());            
			                
			                JSONObject rispostaRichiestaEseguita= new JSONObject(tokener);
			                System.out.println("\n L'array catturato dopo la richiesta province \ufffd "+rispostaRichiestaEseguita.toString());
			                
			                /** Parsing dell'array in risposta */ 
			                SelezionaProvinciaRF.result=rispostaRichiestaEseguita.getString("result");
			                JSONObject obj = new JSONObject(sb.toString());
			                
			                // The response must hold "id", "error" and "result" keys; if one is
			                // missing, getString throws, the catch for Throwable handles it, and
			                // nProvince and listaProvince keep their previous values because they
			                // are assigned only after these reads.
			                idC=obj.getString("id");
			                errore=obj.getString("error");
			                
			                JSONArray result=obj.getJSONArray("result");
	        			
			                // nProvince and the array are set before the loop fills it. If an
			                // element is not a JSON object, the cast throws and the remaining
			                // slots stay null. Example: three elements with the second a plain
			                // string give [p0, null, null] with nProvince 3.
			                nProvince=result.length();
			                
			                listaProvince = new Provincia[nProvince];	
	              
			                for (int i=0;i<nProvince;i++ )
			                {       
			                            JSONObject p=(JSONObject) result.get(i);
			                            
			                            
			                            // A missing "nome" or "id" is stored as an empty string
			                            // instead of skipping the province, so positions in
			                            // listaProvince match positions in the server array.
			                            try { 
				                            nomeProvincia=p.getString("nome");
				                        } catch(JSONException e){
				                        	nomeProvincia = "";
				                        }
			                            
			                            try { 
				                            idProvincia=p.getString("id");
				                        } catch(JSONException e){
				                        	idProvincia="";
				                        }
			                            
			                            
			                            Provincia pr=new Provincia(idProvincia,nomeProvincia);
					                    listaProvince[i] = pr;
			                            
					                    System.out.println("PROVINCIA: "+pr);
		                    } 
			        }  
      	   } catch (IOException e) {

      	        e.printStackTrace();
      	   }
	      finally
	      {
	              // Closes the body stream whether reading and parsing succeeded or failed.
	              if (is != null){
	            	   try {
	      		            is.close();
	      		        } catch (IOException e) {
	      		            e.printStackTrace();
	     		        }
	              }
    	  }
	            
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    }catch(Throwable t){  
	        	t.printStackTrace(); 
	            
	            System.out.println("Errore richiesta elenco province");
	  }
	}

    /**
     * Returns one name per loaded province, in server order. A null slot raises a
     * NullPointerException that is caught and replaced by "Senza Nome"; continuing the earlier
     * example, [p0, null, null] gives [name0, "Senza Nome", "Senza Nome"]. With nProvince 0 the
     * result is an empty array.
     */
    public static String[] getNomiProvince(){
		  
		  String[] nomiProvince = new String[nProvince]; 
		  
		  for (int l=0; l<nProvince; l++) { 
	  
			  Provincia provincia = listaProvince[l];
			 
			  
		      try{
		    	  nomiProvince[l] = provincia.getNomeProvincia();
			  }catch(NullPointerException e){
				  nomiProvince[l] = "Senza Nome";
			  }

		  }
		  return nomiProvince;
	  }
  
  	/**
  	 * Same walk as getNomiProvince, with "" for null slots, so index i of both arrays describes
  	 * the same province.
  	 */
  	public static String[] getIdProvince(){
		  
		  String[] idProvince = new String[nProvince]; 
		  for (int l=0; l<nProvince; l++) { 
	  
		
			  Provincia provincia = listaProvince[l];
			 
			  
		      try{
		    	  idProvince[l] = provincia.getIdProvincia();
			  }catch(NullPointerException e){
				  idProvince[l] = "";
			  }

		  }
		  return idProvince;
	}
  
  	/**
  	 * Must run on the UI thread because it sets the ListView adapter and click listener;
  	 * InvocazioneAsincrona posts it through runOnUiThread.
  	 */
  	public void inizializzaDati(){
		  
  		// Uses the province data loaded by elencoProvince in InvocazioneAsincrona.
		  
  		final String[] nomiProvinceR = getNomiProvince(); 
  		final String[] idProvinceR = getIdProvince();
		  
  		// The adapter shows only the names; the ids stay in idProvinceR and are matched to rows by
  		// index.
  		adapter = new AdapterLsPRicercaFornitori(this, nomiProvinceR); 
		list.setAdapter(adapter); 
		list.setItemsCanFocus(false);
	
	    // The listener holds the arrays built in this call, so a click uses the list as displayed
	    // even if a later reload replaces the static fields.
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	   	    public void onItemClick(AdapterView<?> parent, View view, 
	            int position, long id) { 
	   	 
	   	      // The item id is used directly as an index into both arrays, so it must be a row
	   	      // position within 0 to nProvince - 1.
	   	      long x=adapter.getItemId(position);
	   	    
	   	      String nomeSelezionata = nomiProvinceR[(int) x];
	   	      String selezionata = String.valueOf(idProvinceR[(int) x]);
	    	
	   	     
		     Intent ricercaFornitore = new Intent(SelezionaProvinciaRF.this, RicercaFornitore.class); 
	   	     
	   	     ricercaFornitore.putExtra("categoriaSelezionata", categoriaSelezionata);
	   	     ricercaFornitore.putExtra("nomeCategoriaSelezionata", nomeCategoriaSelezionata);
	   	     ricercaFornitore.putExtra("regioneSelezionata", regioneSelezionata);
	   	     ricercaFornitore.putExtra("nomeRegioneSelezionata", nomeRegioneSelezionata); 
	   	     ricercaFornitore.putExtra("provinciaSelezionata", selezionata);	
	   	     ricercaFornitore.putExtra("nomeProvinciaSelezionata", nomeSelezionata);	
	   	     
	   	     startActivity(ricercaFornitore); 
	   	    }
	   	});	   
	}

  /**
   * All four items share group 0. Their order arguments place Info first, then Suggerimenti,
   * Segnala Bug and Logout, independent of the order in which they are added. Each setShortcut
   * call sets a numeric key and a letter key.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
		  
	  super.onCreateOptionsMenu(menu);
	//Group constant 
	final int ITEM01 = 0; 
	
	final MenuItem item1 = menu.add(ITEM01, LOGOUT_ID, 3, "Logout");
	{			  
		item1.setShortcut('1', 'l');
	}
	
	final MenuItem item2 = menu.add(ITEM01, SUGGERIMENTI_ID, 1, "Suggerimenti");
	{			  
		item2.setShortcut('0', 's');
	}
	
	final MenuItem item3 = menu.add(ITEM01, BUG_ID, 2, "Segnala Bug");
	{			  
		item3.setShortcut('1', 'b');
	}
	
	final MenuItem item4 = menu.add(ITEM01, INFO_ID, 0, "Info");
	{			  
		item4.setShortcut('1', 'i');
	}
	
	return true;			        	         
  }
  
  //Reacting to menu selections 
  public boolean onOptionsItemSelected(MenuItem item) {
	        
	  	// Logout first wipes every default shared preference in one commit, then closes the
	  	// Facebook session and opens the Login screen.
	  	switch (item.getItemId()) { 
	  		
			case LOGOUT_ID:
				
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
				
				// If no session is active, one is reopened from the cache only so that
				// closeAndClearTokenInformation can remove the stored token as well.
				session = Session.getActiveSession();
	  	    	
	  	    	if (session != null) {
	            	
	  				session.closeAndClearTokenInformation();
	  	
	  	        } else {
	  	        	session = Session.openActiveSessionFromCache(getApplicationContext());
	  	        	if (session != null) {
	  	        		session.closeAndClearTokenInformation();	
	  	        	}
	  	        }
	  	    	
	  	    	// This runs after the clear, so when a session key is present the preferences end
	  	    	// up holding only "Loggato" = false.
	  	    	if (chiaveDiSessione != null){
					SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
					salvaStatoLogin1.putBoolean("Loggato", false);
					salvaStatoLogin1.commit();
				}
				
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
				
	  	}
	  
		// Item ids not handled above are passed to the superclass.
		return super.onOptionsItemSelected(item); 
		
  } 
 
}
