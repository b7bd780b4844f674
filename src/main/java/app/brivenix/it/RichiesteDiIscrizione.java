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
import android.widget.ListView;

import app.brivenix.it.entita.RichiestaIscrizione;
import app.brivenix.liste.AdapterLsRichiesteIscrizione;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * Finestra per visualizzare l'elenco delle richieste d'iscrizione
 * 
 */
public class RichiesteDiIscrizione extends SherlockActivity {

    private static final int LOGOUT_ID = 1;
    private static final int SUGGERIMENTI_ID = 2;
    private static final int BUG_ID = 3;
    private static final int INFO_ID = 4;
    /**
     * These fields are static and shared by every instance of the screen. caricaRichieste writes
     * them and the get* methods read them, so they only hold data after a load has run.
     */
    static String messaggio, errore, idC, nomeCondominio, idUtente, idRichiestaIscrizione;
    static String nomeUtente, chiaveDiSessione, urlAvatar, urlThumb;
    static String result, idCondominio;
    static RichiestaIscrizione[] listaRichiesteIscrizione;
    static int nRichiesteIscrizione;
    static Date dataRichiestaIscrizione;
    static boolean stato;
    AdapterLsRichiesteIscrizione adapter;
    ListView list;
    private ProgressDialog finestraDiCaricamento;
    static Session session;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] titolimenu;
    static long numCondominioCorrente;
    static HttpClient androidClient = RPC.getClient();

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allowing everything on this thread lets network calls made on the main thread go
        // through instead of being rejected as network I/O on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        SharedPreferences chiaveSalvataDiSessione=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		chiaveDiSessione=chiaveSalvataDiSessione.getString("sessionkeySalv", "");
		
		numCondominioCorrente=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
		
        setContentView(R.layout.richieste_iscrizione);
        
        // Both titles start as the activity title. setTitle later updates only mTitle, which is
        // shown when the drawer closes.
        mTitle = mDrawerTitle = getTitle();
        titolimenu= getResources().getStringArray(R.array.titoliAmministratore);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener

        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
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
            // When the drawer closes, the screen's own title comes back and the options menu is
            // rebuilt.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            // When the drawer opens, mDrawerTitle is shown and the options menu is rebuilt.
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        list = (ListView) findViewById(R.id.listaRichiesteIscrizione);
       
    }

    @Override
	public void onStart() {
        super.onStart();
        // Runs on every onStart, so the requests are fetched again and the list rebuilt each time
        // the screen becomes visible, including on return from the detail screen.
        new InvocazioneAsincrona().execute();
     
    }

    /**
     * Metodo di invocazione asincrona di tutti i metodi dell'interfaccia tra server e smartphone
     */
    private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		@Override
        protected void onPreExecute()
        {
            //----------------------------------------------------------------------------------------
            // Una sorta di "ciclo di caricamento..." è (doveroso) inserito prima di passare alla parte computazionale
            //----------------------------------------------------------------------------------------
            // Creiamo la finestra di caricamento
            finestraDiCaricamento = new ProgressDialog(RichiesteDiIscrizione.this);
            // Inseriamo un testo dentro la finestra di caricamento
			finestraDiCaricamento.setMessage("Caricamento dati....");
            // setIndetermine tiene la progressbar lì a girare all'infinito senza una direzione precisa(e ne una fine precisa). Solo quand'è finito riporta a zero ed esce
			finestraDiCaricamento.setIndeterminate(true);
            // Assegniamo un parametro cancelable
			finestraDiCaricamento.setCancelable(true);
            // E mostriamo la finestra di caricamento
			finestraDiCaricamento.show();
        }

		@Override
		protected Void doInBackground(String... strings) {
			try{
			// The request runs here, off the UI thread. The list and its adapter can only be
			// touched on the UI thread, so only the bind step is posted there. doInBackground
			// returns as soon as the Runnable is queued.
			caricaRichieste();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					 inizializzaDati();
				}});
			}catch(Exception e)
			{}
	        
		return null;
        }
        @Override
        protected void onPostExecute(Void params) {
            // The loading dialog is dismissed once doInBackground returns. Since it cancels on
            // touch, the user can also close it earlier.
            finestraDiCaricamento.dismiss();
        }
    }

    /**
     * Metodo per caricare tutti i dati necessari a far funzionare l'array che contiene le richieste di iscrizione
     */
    public static void caricaRichieste(){
		InputStream is = null;
		String line = null;
		int status_code=0;
		try {
			// The condominium index saved in preferences is a long that defaults to 0 when absent.
			// It is narrowed to int for the lookup.
			idCondominio=DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int)numCondominioCorrente);
			
	        // The server reads the parameters by position: session key, condominium id, an empty
	        // string, then "500". Keep this order when changing the call.
	        JSONArray myParams = new JSONArray();
	        myParams.put(chiaveDiSessione);
	        myParams.put(idCondominio);
	        myParams.put("");
	        myParams.put("500");
	        System.out.println("\n CHIAMO ELENCO RICHIESTE ISCRIZIONE ");
	        
			JSONObject richiestaElencoNotifiche = new JSONObject();
			richiestaElencoNotifiche.put("method", "getElencoRichiesteIscrizione");
			richiestaElencoNotifiche.put("params",myParams);
			richiestaElencoNotifiche.put("id",1);
				
			try {
				HttpPost richiestaIntervento = RPC.getBrivenixRichiestaRPC(richiestaElencoNotifiche);
				
				// La richiesta contiene la chiave di sessione: nel log scriviamo solo il metodo
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+richiestaElencoNotifiche.optString("method"));
				
				HttpResponse response = androidClient.execute(richiestaIntervento);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				StatusLine status = response.getStatusLine();
				status_code=status.getStatusCode();
				System.out.println("Lo stato della comunicazione, elenco richieste iscrizione, e' "+status+" codice di stato "+status_code);
				
				if (response != null)
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(	is));
					StringBuilder sb = new StringBuilder();

					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
					
						// Creo "l'oggetto" JsonTokener per poter trasformare l'oggetto "sb" (che contiene la risposta in forma testuale) in
						// un oggetto JsonObject, che tenga traccia di tutti gli elementi del JsonArray
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
						System.out.println("\n L'array catturato dopo la richiesta dell'elenco delle richieste d'iscrizione \ufffd " + rispostaRichiestaEseguita.toString());
						result = rispostaRichiestaEseguita.getString("result");
					
						//estraggo quello che mi serve dall'oggetto JSON appena importato
							JSONObject obj = new JSONObject(sb.toString());
							idC = obj.getString("id");
							// getString throws JSONException when "id" or "error" is missing. That
							// skips the rest of the parsing and lands in the outer Throwable
							// catch, so the array keeps whatever the previous load left in it.
							errore = obj.getString("error");
							
							JSONObject result = obj.getJSONObject("result");
							
							nRichiesteIscrizione=result.getInt("nRichiesteIscrizione");
							JSONArray richiesteIscrizione = result.getJSONArray("richiesteIscrizione");
							// The array is sized from the server's nRichiesteIscrizione, while the
							// loop below follows the length of the JSON array. Slots that are
							// never filled stay null, and the get* methods turn those into
							// fallback strings.
							listaRichiesteIscrizione=new RichiestaIscrizione[nRichiesteIscrizione];
							
							for(int i=0; i<richiesteIscrizione.length();i++)
							{
								JSONObject p = (JSONObject) richiesteIscrizione.get(i);
								try{
								// A missing or non-boolean "stato" counts as false.
								stato=p.getBoolean("stato");
								}catch(JSONException e){
									stato=false;
									}
								// The pattern has no zone field, so the timestamp is read in the
								// device's default time zone.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								
								try {
									// On a parse failure dataRichiestaIscrizione is set to null.
									dataRichiestaIscrizione = sdf.parse(p.getString("dataRichiestaIscrizione"));
								} catch (ParseException e) {
									dataRichiestaIscrizione = null;
									e.printStackTrace();
								}
								
								try{
								// With no default in the catch, a missing idUtente leaves the
								// value from the previous entry in place.
								idUtente=p.getString("idUtente");
								}catch(JSONException e){}	
								try{
								// Missing optional text fields become empty strings, so the
								// constructor never receives a stale value for them.
								urlThumb=p.getString("urlThumb");
								}catch(JSONException e){urlThumb="";}										
								try{
								// With no default in the catch, a missing idRichiestaIscrizione
								// also keeps the previous entry's value.
								idRichiestaIscrizione=p.getString("idRichiestaIscrizione");
								}catch(JSONException e){}	
								try{
								nomeUtente=p.getString("nomeUtente");
								}catch(JSONException e){nomeUtente="";}	
								try{
								messaggio=p.getString("messaggio");
								}catch(JSONException e){messaggio="";}	
								try{
								urlAvatar=p.getString("urlAvatar");
								}catch(JSONException e){urlAvatar="";}	
								
								RichiestaIscrizione r =new RichiestaIscrizione(stato, dataRichiestaIscrizione, idUtente, urlThumb, idRichiestaIscrizione, nomeUtente, messaggio, urlAvatar);
								listaRichiesteIscrizione[i]=r;
								System.out.println("RICHIESTA D'ISCRIZIONE: "+ r );
							}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							// The stream is closed in finally whether or not reading and parsing
							// succeeded.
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
			}
			catch (Throwable e) {
				e.printStackTrace();
				System.out.println("Errore richiesta elenco richieste iscrizione");
			}
	}
	
    /**
     * Metodo che restituisce un array composto da i nomi di tutti i condomini che hanno richiesto la loro iscrizione
     * @return l'array di tutti i nomi dei condomini che hanno richiesto la loro iscrizione
     */
    public static String[] getNomi() {
		// The result has nRichiesteIscrizione entries and keeps the order of
		// listaRichiesteIscrizione, so index i means the same request in every get* array.
		String listaNomiRichieste[]=new String[nRichiesteIscrizione];
		
        for (int l=0;l<nRichiesteIscrizione;l++)
        {
        	// The freshly built object is replaced right away. A null slot makes the getter throw
        	// NullPointerException, which the catch turns into "Senza Nome".
        	RichiestaIscrizione iscrizione=listaRichiesteIscrizione[l];
        	try{
        		listaNomiRichieste[l]=iscrizione.getNomeUtente();
        	}catch(NullPointerException e)
    		{
        		listaNomiRichieste[l]="Senza Nome";
    		}
        }
		return listaNomiRichieste;
	   }
    
    /**
     * Metodo che restituisce un array composto dalle url degli avatar dei condomini che hanno richiesto la loro iscrizione
     * @return l'array di tutte le url degli avatar  dei condomini che hanno richiesto la loro iscrizione
     */
    public static String[] getLinkImmagini()
    {
    	 String[] listaLinkImmaginiCondomini=new String[nRichiesteIscrizione];
     	for (int l=0;l<nRichiesteIscrizione;l++)
    	{
     		RichiestaIscrizione iscrizione=listaRichiesteIscrizione[l];
    		try{
    		// A null slot gives an empty avatar URL.
    		listaLinkImmaginiCondomini[l]=iscrizione.getUrlAvatar();
    		}catch(NullPointerException e)
    		{
    			listaLinkImmaginiCondomini[l]="";
    		}
    	}
    	return listaLinkImmaginiCondomini;
    }
	

    /**
     * Metodo che restituisce un array composto dalle date delle quali sono state scritte le richieste di iscrizione
     * @return l'array di tutte le date delle richieste di iscrizione
     */
    public static String[] getDatiDate()
    {
    	 String[] listaDateRichieste=new String[nRichiesteIscrizione];
		
     	for (int l=0; l<nRichiesteIscrizione;l++)
    	{
     		RichiestaIscrizione iscrizione=listaRichiesteIscrizione[l];
    		try{
    		// Dates are shown in GMT form. A null slot or a null date gives an empty string.
    		listaDateRichieste[l]=iscrizione.getDataRichiestaIscrizione().toGMTString();
        			}
    		catch(NullPointerException e)
    		{
    			listaDateRichieste[l]="";
    		}
    	}
    	
        return listaDateRichieste;
    }
	
    /**
     * Metodo che restituisce un array contenente tutti i messaggi delle richieste d'iscrizione (i messaggi li mandano i condomini
     * per cercare di farsi accettare nella lista dei condomini del condominio a cui l'amministratore ha da poco creato)
     * @return l'array contenente i messaggi di tutte le richieste di iscrizioni
     */
    public static String[] getMessaggi()
    {
    	 String[] listaMessaggiRichieste=new String[nRichiesteIscrizione];
		
     	for (int l=0;l<nRichiesteIscrizione;l++)
    	{
     		RichiestaIscrizione iscrizione=listaRichiesteIscrizione[l];
    		try{
    		listaMessaggiRichieste[l]=iscrizione.getMessaggio();
    		}
    		catch(NullPointerException e)
    		{
    			// This text is used only when the slot itself is null. A message that was missing
    			// in the JSON is already an empty string and stays empty.
    			listaMessaggiRichieste[l]="Nessun messaggio specificato nella richiesta d'iscrizione";
    		}
    	}
    	
        return listaMessaggiRichieste;
    }
    
    /**
     * Metodo che restituisce tutti gli id delle richieste d'iscrizione 
     * @return l'array contenente gli id di tutte le richieste d'iscrizione
     */
    public static String[] getIdRichieste()
    {
    	 String[] listaIrRichieste=new String[nRichiesteIscrizione];
		
     	for (int l=0;l<nRichiesteIscrizione;l++)
    	{
     		RichiestaIscrizione iscrizione=listaRichiesteIscrizione[l];
    		try{
    		// A null slot gives an empty id, which is then passed to the detail screen as is.
    		listaIrRichieste[l]=iscrizione.getIdRichiestaIscrizione();
    		}
    		catch(NullPointerException e)
    		{
    			listaIrRichieste[l]="";
    		}
    	}
    	
        return listaIrRichieste;
    }
    
    /**
     * Popola la lista con le richieste d'iscrizione caricate, aprendo il dettaglio della richiesta scelta.
     */
 
    public void inizializzaDati(){
    	// The five arrays must be built after caricaRichieste, and all from the same load, so that
    	// one index points to the same request in each of them.
    	String[] datiNomi=getNomi();
    	String[] datiImmagini=getLinkImmagini();
    	String[] datiDate=getDatiDate();
    	String[] idRichieste=getIdRichieste();
    	String[] messaggi=getMessaggi();
    	
        
        // This reassigns the same count, since getNomi sized its array from nRichiesteIscrizione.
        nRichiesteIscrizione=datiNomi.length;
        adapter = new AdapterLsRichiesteIscrizione(RichiesteDiIscrizione.this, datiNomi, datiImmagini, datiDate);
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				//Usiamo l'id per ricavare l'indice della richiesta scelta.
				long x=adapter.getItemId(position);
				String nomeCondomino=datiNomi[(int)x];
				String linkAvatarCondomino=datiImmagini[(int) x];
				String data=datiDate[(int)x];
				String messaggioRichiesta=messaggi[(int) x];
				String idRichiesta=idRichieste[(int) x];
				
				// Only plain strings go to the detail screen. The request id is what identifies
				// the request there.
				Intent dettagliRichiesta = new Intent(RichiesteDiIscrizione.this, DettagliRichiestaIscrizione.class);
				
				dettagliRichiesta.putExtra("nomeCondomino",nomeCondomino);
				dettagliRichiesta.putExtra("linkAvatarCondomino",linkAvatarCondomino);
				dettagliRichiesta.putExtra("data", data);
				dettagliRichiesta.putExtra("messaggioRichiesta", messaggioRichiesta);
				dettagliRichiesta.putExtra("idRichiesta", idRichiesta);
				
				startActivity(dettagliRichiesta);
		
							}
		});
    	
    }
    
	/**
	 * funzione fondamentale. crea il menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item;
		// The third argument of add is the order, so the menu shows Info, Suggerimenti, Segnala
		// Bug, Logout. The IDs are matched in onOptionsItemSelected.
		item=menu.add(0, LOGOUT_ID, 3, "Logout");
		item.setShortcut('1', 'l');
		item=menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti");
		item.setShortcut('0', 's');
		item=menu.add(0, BUG_ID, 2, "Segnala Bug");
		item.setShortcut('1', 'b');
		item=menu.add(0, INFO_ID, 0, "Info");
		item.setShortcut('1', 'i');
		
		return true;
	}

	/**
	 * funzione fondamentale. agisce quando tocchiamo una qualsiasi voce dellla action bar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result;
		switch (item.getItemId()) {

		case LOGOUT_ID:
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaStatoLogin.clear().commit();
			
			SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();	
			SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			
			//dati sessione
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
			SharedPreferences.Editor salvaURLAvatar= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor salvaIsAdmin= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor salvaNumeroCondominioCorrente= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();
			
			
			// The Facebook session is closed and its token cleared. If no session is active, the
			// cached one is opened first so it can be cleared as well.
			session =Session.getActiveSession();
			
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
			
			// Writes Loggato=false and commits it before the login screen is opened.
			if(chiaveDiSessione!=null){
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
				}
			
			
			// The login screen is started on top of this one, without finishing it.
			Intent loginReg = new Intent(
					this, Login.class);
				startActivity(loginReg);
			
			result = true;
			break;
		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(
					this, Suggerimenti.class);
				startActivity(areaSuggerimenti);
			
			result = true;
			break;
		case BUG_ID:
			Intent segnalaBug = new Intent(
					this, SegnalaBug.class);
			startActivity(segnalaBug);
			result = true;
			break;
		
		case INFO_ID:
			/* Lancia l'activity delle informazioni */
			Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);
			result = true;
			break;
			
		// The action bar home icon opens or closes the navigation drawer instead of going up.
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
			result=true;
			break;
			
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	
	 /* The click listner for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    private void selectItem(int position) {
        // apre la schermata corrispondente alla voce scelta
    	
    	Intent i;
    	
      	// Positions follow the order of R.array.titoliAmministratore. Position 3 starts a new copy
      	// of this same screen. Any other position opens nothing and only closes the drawer.
      	switch(position)
    	{
    	case 0:
    		i = new Intent(getApplicationContext(), MenuPrincipale.class);
    		startActivity(i);
            break;
    	case 1:		
   			i = new Intent(getApplicationContext(), ContattiCondomini.class);
   			startActivity(i);
            break;
  		case 2:
   			i = new Intent(getApplicationContext(), ContattiFornitori.class);
   			startActivity(i);
            break;
		case 3:
   			i = new Intent(getApplicationContext(), RichiesteDiIscrizione.class);
   			startActivity(i);
            break;
		case 4:
   			i = new Intent(getApplicationContext(), Avvisi.class);
   			startActivity(i);
            break;
    	}
        
        


        // update selected item, then close the drawer
        mDrawerList.setItemChecked(position, false);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The toggle's icon state is synced after restore, so it matches whether the drawer is
        // open.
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
        // The toggle has to receive configuration changes to keep its icon correct.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
}
