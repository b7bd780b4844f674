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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.ActionBar;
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
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Screen for sending a bug report via the addBug RPC, with the side drawer menu and options menu
 * shared with the other screens.
 */
public class SegnalaBug extends SherlockActivity {

	/*dichiarazioni per la gestione del menu laterale*/
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	
	private ProgressDialog finestraDiCaricamento;


	/**
	 * These ids are matched in onOptionsItemSelected, so they must stay distinct from each other
	 * and from android.R.id.home.
	 */
	private static final int LOGOUT_ID = 1;
	private static final int SUGGERIMENTI_ID = 2;
	private static final int BUG_ID = 3; 
	private static final int INFO_ID = 4; 

	static Session session;

	/*dichiarazioni relative alla comunicazione */
	
	static HttpClient androidClient=RPC.getClient();//client necessario per la comunicazione HttpPost
	
	
	/*dichiarazioni relative all'interfaccia grafica*/
	private EditText boxTitolo;
	private EditText boxTesto;
	Button pulsanteConferma;
	Button pulsantePulisci;
	Button pulsanteAnnulla;
	
	
	/*dichiarazioni per la parsificazione dei risultati JSON*/
	
	static String idC;
	static String result;
	static String errore;
	
	/* dichiarazioni relative alla richiesta */
	static String chiaveDiSessione;
	static String titolo;
	static String descrizione;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		/*******************************
		 di default l'applicazione non è in grado di gestire richieste di rete nel Main Thread,
		 cioè proprio nella funzione onCreate.
		 Con queste righe permettiamo all'applicazione di comunicare con il server.
		*******************************/
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		setContentView(R.layout.segnala_bug);//carica il layout dal file xml 'segnala_bug'
		
		/*transazione necessaria a generare la tendina laterale per muoversi nell'interfaccia*/
		
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer); 

		// imposta l'ombra della tendina
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
	                GravityCompat.START);

	
	    // imposta l'adapter con i titoli del menu
	    mDrawerList.setAdapter(new ArrayAdapter<String>
	      (this, R.layout.drawer_list_item, titolimenu));

	    // transazione necessaria a eseguire la funzione di selectItem in caso di evento sull' oggetto mDrawerItem
	    mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

	// The title swap and options menu refresh happen only once the drawer has fully opened or
	// closed.
	mDrawerToggle = new ActionBarDrawerToggle(
		                this,                  /* host Activity */
		                mDrawerLayout,         /* DrawerLayout object */
		                R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
		                R.string.drawer_open,  /* "open drawer" description */
		                R.string.drawer_close  /* "close drawer" description*/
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
		        
	ActionBar actionBar = getSupportActionBar();
	actionBar.setDisplayHomeAsUpEnabled(true);
	mDrawerLayout.setDrawerListener(mDrawerToggle);
	    
	    /*collegamete boxTesto e boxTitolo al layout*/
	    this.boxTitolo=(EditText) this.findViewById(R.id.boxTitoloBug);
	    this.boxTesto=(EditText) this.findViewById(R.id.boxDescrizioneBug);
	    
	    /*collegamento del pulsante al layout*/
	    pulsanteConferma=(Button)this.findViewById(R.id.btConferma);
	    pulsantePulisci=(Button)this.findViewById(R.id.btPulisci);
	    pulsanteAnnulla=(Button)this.findViewById(R.id.btAnnulla);
	    
	    /*attiva i listener per i tre pulsanti*/
	    pulsanteConferma.setOnClickListener(mConfermaListener);
	    pulsanteAnnulla.setOnClickListener(mAnnullaListener);
	    pulsantePulisci.setOnClickListener(mPulisciListener);
	}
	
	/**
	 * Resets all three buttons to the normal look, undoing the "pressed" background set by the
	 * click listeners.
	 */
	@Override
	public void onPause() {
		
		super.onPause();
		pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde);
		pulsanteAnnulla.setBackgroundResource(R.drawable.bottone_verde);
		pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde);
	}

	/** Shows the failure alert; posted when the server refuses the report, or it cannot reach the server or read its reply. */
	Runnable mostraErrore = new Runnable() {
		public void run() {
			Alerts.ImpossibileEseguireRichiesta(SegnalaBug.this);
		}
	};

	/**
	 * Sends params [sessionKey, title, description, ""] to addBug. The parameter order is
	 * positional and must match what the server expects; the fourth entry is always an empty
	 * string.
	 */
	public void segnalaBug(){

		try{
	   	chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
	  
		JSONArray listaparametri=new JSONArray();
		listaparametri.put(chiaveDiSessione);
		listaparametri.put(titolo);
		listaparametri.put(descrizione);
		listaparametri.put("");
		JSONObject objrpc=new JSONObject();
		objrpc.put("method", "addBug");
		objrpc.put("params", listaparametri);
		objrpc.put("id", 1);
		
		try {
			
			HttpPost aggiornaSchedaUtente = RPC.getBrivenixRichiestaRPC(objrpc);	
			System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+objrpc.optString("method"));										
			HttpResponse responseregistrazione;
				responseregistrazione = androidClient.execute(aggiornaSchedaUtente);
			
			HttpEntity entity =responseregistrazione.getEntity();
			InputStream is=entity.getContent();
			StatusLine status=responseregistrazione.getStatusLine();
			int status_code=status.getStatusCode();
			System.out.println("Lo stato della comunicazione e' "+status+" codice di stato "+ status_code);
			
			//controllo che sia giunta una risposta dal server
			if (responseregistrazione != null) {
		
				//parsing della risposta
			    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			   
			    StringBuilder sb = new StringBuilder();
			   
			    String line = null;
			    try {
			        while ((line = reader.readLine()) != null) {
			            sb.append(line + "\n");
			        }	
			        JSONTokener tokener = new JSONTokener(sb.toString());
			        
			        /* porta tutto il contenuto ottenuto in formato JSON*/
					JSONObject answer = new JSONObject(tokener);//oggetto di tipo JSON in cui sono stati parsati i dati della risposta
					System.out.println("\n L'array catturato \ufffd "+answer.toString());  
					
					
					/*analisi dei dati ricevuti */
					idC=  answer.getString("id");  		
					this.errore =  answer.getString("error");
					this.result =answer.getString("result");
					
					// Works only because getString turns a JSON null into the text "null". Any
					// other value counts as a failure. A missing key throws before this point and
					// ends in the toast.
					if(errore.equals("null")){
							
						 // The boxes are cleared only on success, so the user keeps the text to
						 // retry after an error.
						 runOnUiThread(new Runnable() {
							 public void run() {
						 boxTitolo.setText("");
						 boxTesto.setText("");
						 Alerts.SegnalazioneBugInviata(SegnalaBug.this);
							 }
						 });
					}
					else
					{runOnUiThread(mostraErrore);}
					
					
			       
			} catch (IOException e) {
			    e.printStackTrace();
			    runOnUiThread(mostraErrore);
			} finally {
			       try {
			           is.close();
			       } catch (IOException e) {
			           e.printStackTrace();
			       }	
			}
		}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			runOnUiThread(mostraErrore);
		} catch (IOException e) {
			e.printStackTrace();
			runOnUiThread(mostraErrore);
		}
			
		 
		 
		 }
		 catch(final Throwable t){
			 runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(SegnalaBug.this, "Richiesta fallita: " + t.toString(), Toast.LENGTH_LONG).show();
				 }
			 });
		 }
		 
		 
		
	}

	
	/*---------DICHIARAZIONE LISTENER DEI PULSANTI---------- */
	
	View.OnClickListener mConfermaListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// The values are read on the UI thread before the task starts. The suffix always marks
			// the report as coming from the Android app, so even an empty description is sent with
			// text.
			titolo=boxTitolo.getText().toString();
			descrizione =boxTesto.getText().toString()+"\n \n \n [Segnalazione inviata dall'app Android]"; 
			
			if(v==pulsanteConferma){
				pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde_cliccato);
			}
			
			
			
			// A new task is made on each tap, since an AsyncTask can run only once. Repeated taps
			// send duplicate reports.
			final InvocazioneAsincrona richiesta=new InvocazioneAsincrona();
			richiesta.execute(new String[]{});
			
			
			
		}
		
	};
	
	View.OnClickListener mAnnullaListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v==pulsanteAnnulla){
				pulsanteAnnulla.setBackgroundResource(R.drawable.bottone_verde_cliccato);
				
			}
			finish();
		}
		
	};
	
	View.OnClickListener mPulisciListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v==pulsantePulisci){
				pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde_cliccato);
				
			}
			
			boxTitolo.setText("");
			boxTesto.setText("");
			
			// Unlike the other buttons, this one restores its normal look right away because the
			// screen stays open.
			pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde);
			
		}
		
	};
	
	
	/**
	 * Maps true to "0" and false to "1", the reverse of the usual convention. Callers depend on
	 * this mapping. A null argument throws on unboxing.
	 */
	public String fromBooleanToJsonStringBoolean(Boolean booleano){
		String daritornare;
		if (booleano)
			daritornare="0";
		else
			daritornare="1";
		return daritornare;	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		/*aggiunge al menù le 4 opzioni*/
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
		return true;

	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		/*estrae l'id della sezione selezionata dall'oggetto item, quindi a seconda della selezione
		 * permette la transizione verso l'interfaccia appropriata*/
		switch (item.getItemId()) {
		
		case LOGOUT_ID: 
			/*porta l'utente alla schermata di login*/
			chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
			SharedPreferences.Editor	salvaStatoLogin=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaStatoLogin.clear().commit(); 
			SharedPreferences.Editor	salvaNome=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear(); 
			SharedPreferences.Editor	salvaCognome=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear(); 
			SharedPreferences.Editor	salvaId=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear(); 
			SharedPreferences.Editor    salvaidCondomino=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear(); 
			SharedPreferences.Editor    salvaidAmministratore=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear(); 
			SharedPreferences.Editor    salvaidFornitore=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear(); 
			
			SharedPreferences.Editor    salvaChiaveDiSessione=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear(); 
			SharedPreferences.Editor    salvaURLAvatar=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor    salvaIsAdmin=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor    salvaNumeroCondominioCorrente=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();
			
			
			/*chiude eventuali sessioni facebook aperte*/
			session = Session.getActiveSession();
			 
		    if (session != null) {
		    	session.closeAndClearTokenInformation();
		        
		    }else{
		    	session = Session.openActiveSessionFromCache(getApplicationContext());
		    	if (session != null) {
		       	session.closeAndClearTokenInformation();
			        
			    }
		    	
		    }
		    
		    /*fine chiusura sessione facebook*/
		    
			/* se e' presente una sessionkey dell'utente, lo segna come non piu' loggato */
			if(chiaveDiSessione != null){
				
					/* modifichiamo la persistenza dei dati nativi di Android, bisogna fare prima l'editor*/
					salvaStatoLogin=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
					salvaStatoLogin.putBoolean("Loggato", false);
					salvaStatoLogin.commit();
					
					
				}
			Intent loginReg=new Intent(this,Login.class);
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
			
		case android.R.id.home:
	        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
	            mDrawerLayout.closeDrawer(mDrawerList);
	        } else {
	            mDrawerLayout.openDrawer(mDrawerList);
	        }
	        return true;
			
		}
		

		return super.onOptionsItemSelected(item);
	}
	// The click listener for ListView in the navigation drawer
	  private class DrawerItemClickListener implements ListView.OnItemClickListener {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	      selectItem(position);
	    }
	  }

	  /**
	   * Positions follow the order of R.array.titoli. Reordering that array changes which screen
	   * each entry opens. Positions above 11 open nothing and only close the drawer.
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
			  Intent l = new Intent(getApplicationContext(), RichiesteIntervento.class);
			  startActivity(l);
			 break;
		 case 4:
			  Intent m = new Intent(getApplicationContext(), Avvisi.class);
			  startActivity(m);
			 break;
		 case 5:
			 Intent n = new Intent(getApplicationContext(), Assemblee.class);
			 startActivity(n);
			 break;
		 case 6:
			 Intent o = new Intent(getApplicationContext(), CreaCondominio.class);
			 startActivity(o);
			 break;
		 case 7:
			 Intent p = new Intent(getApplicationContext(), RicercaCondominio.class);
			 startActivity(p);
			 break;
		 case 8:
			 Intent q = new Intent(getApplicationContext(), RicercaFornitore.class);
			 startActivity(q);
			 break;
		 case 9:
			 Intent r = new Intent(getApplicationContext(), Documenti.class);
			 startActivity(r);
			 break;
		 case 10:
			 Intent s = new Intent(getApplicationContext(), Condomande.class);
			 startActivity(s);
			 break;
		 case 11:
			 Intent t = new Intent(getApplicationContext(), MenuContabilita.class);
			 startActivity(t);
			 break;
		 }
		  
		  // Uncheck the selected item and close the drawer
		  mDrawerList.setItemChecked(position, false); 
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
	  private class InvocazioneAsincrona extends AsyncTask<String, Void, Void>{

			@Override
			protected void onPreExecute() {
				finestraDiCaricamento = new ProgressDialog(SegnalaBug.this);
				finestraDiCaricamento.setMessage("Registrazione in corso....");
				finestraDiCaricamento.setIndeterminate(true);
				finestraDiCaricamento.setCancelable(true);
			
				finestraDiCaricamento.show();
			}



			@Override
			protected Void doInBackground(String... params) {
				try{
				// The request runs on this background thread and the dialog closes once sending
				// ends; results are shown on the UI thread.
				segnalaBug();
				}
				catch(Exception e){
			
				}
				return null;
			}



			@Override
			protected void onPostExecute(Void result) {
				finestraDiCaricamento.dismiss();
			}
			
		}
	  
}
