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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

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

/*
 * SCHERMATA GRAFICA DELL'AREA PER L'INVIO INVITI TRAMITE EMAIL AGLI AMICI DEL CONDOMINIO
 */

public class InvitaAmico extends SherlockActivity{
	
	//RIFERIMENTI MDI ARCHITETTURA
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	
	//RIFERIMENTI MENU E FUNZIONALIT
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int INFO_ID = Menu.FIRST + 3;
	
	//VARIABILI
	EditText boxEmail;												//CONTENITORE DELL'INDIRIZZO EMAIL DELL'UTENTE SELEZIONATO
	EditText boxTesto;												//CONTENITORE DEL TESTO DA ALLEGARE ALLA MAIL
	Button pulsanteConferma;										//RIFERIMENTO AL BOTTONE CONFERMA
	
	/*VARIABILI DI CLASSE CHE SERVONO DA APPOGGIO PER EFFETTUARE LA RICHIESTA RPC*/
	static HttpClient androidClient = RPC.getClient();				//client HttpClient per la richiesta POST
	String 	chiaveDiSessione;										//chiave di sessione dell'utente
	static Session session;											//tiene traccia della sessione facebook attiva
	private ProgressDialog finestraDiCaricamento;					//pop-up di caricamento durante la comunicazione col server remoto
	static String indirizzoInvitato;								//l'indirizzo al quale arriva la mail che permette l'iscrizione al servizio
	static String testoInvito;										//contiene il testo che serve ad arricchire il messaggio di invito amico
	/**
	 * Sent as the last parameter; the server uses it to build the opt-in confirmation link.
	 */
	static String baseURL = "http://portale.example/iscrizione.php?confirm&c=";					//questo link viene inviato per controllare l'opt-in
	static String idC; 												//id della risposta restituita dal server
	static String idCondominio = "";								//ID del condominio al quale si invita l'amico
	static String errore;											//variabile di classe che deve contenere l'errore di un risultato negativo di un'operazione remota
	static String result;											//variabile di classe che contiene risultato dell'operazione remota
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*PERMETTO LE OPERAZIONI DI RETE SUL THREAD PRINCIPALE*/
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// Permitting everything on this thread relaxes the checks on the main thread.
		// InvocazioneAsincrona runs invitaAmico() in doInBackground, off the UI thread.
		StrictMode.setThreadPolicy(policy);
		
		/*INIZIALIZZO LA FINESTRA GRAFICA*/
		setContentView(R.layout.invita_amico);
		
		/*INIZIALIZZO L'ARCHITETTURA MDI*/
		mTitle = mDrawerTitle = getTitle();
	    titolimenu = getResources().getStringArray(R.array.titoli);
	    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    mDrawerList = (ListView) findViewById(R.id.left_drawer);
	    //Imposto l'ombra del menu per farlo uscire pi maestoso
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		//inserisco i titoli del menu all'interno del pannello lista
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		//Inizializzo la funzionalit di disegnare il menu  tendina
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			    // Each title change invalidates the options menu so it is rebuilt for the new
			    // drawer state.
			    public void onDrawerClosed(View view) {
			    	ActionBar ab = getSupportActionBar();
			    	ab.setTitle(mTitle);	//quando il menu  chiuso il titolo dell'activity  quello normale
			    	supportInvalidateOptionsMenu();
			    }

			    public void onDrawerOpened(View drawerView) {
			    	ActionBar ab = getSupportActionBar();
			    	ab.setTitle(mDrawerTitle);	//quando il menu  aperto il titolo dell'activity  il titolo del pannello
			    	supportInvalidateOptionsMenu();
					
			    }
		};
			
		/*IMPOSTO I PARAMETRI ERGONOMICI DEI MENU*/
		ActionBar ab = getSupportActionBar();
		//imposto lo status e l'abilitazione del bottone di controllo del menu principale
		ab.setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		/*FINE IMPOSTAZIONI MENU*/
		
		boxEmail = (EditText)findViewById(R.id.boxEmail);
		boxTesto = (EditText)findViewById(R.id.boxTesto);
		pulsanteConferma = (Button)findViewById(R.id.btConferma);
		pulsanteConferma.setOnClickListener(mConfermaListener);
		// idCondominio is static, so every onCreate overwrites it for all instances; it is sent as
		// the third RPC parameter.
		idCondominio = getIntent().getStringExtra("idCondominio");
	}
	
	//IMPLEMENTO UN LISTENER PER PERMETTERE L'INVIO DEL MESSAGGIO AL SERVIZIO REMOTO
	//UNA VOLTA CHE L'UTENTE HA PREMUTO IL TASTO CONFERMA
	//ANCHE SE FOSSE POSSIBILE RIPETERE PIU' VOLTE L'INVIO QUESTA FUNZIONALITA' non VIENE
	//ESCLUSA
	OnClickListener mConfermaListener = new OnClickListener() {
		public void onClick(View v) {
			// Shows the button as pressed until invitaAmico() restores it.
			pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde_cliccato);
			// The text is copied into static fields because invitaAmico() reads them later, from the
			// background task.
			indirizzoInvitato = boxEmail.getText().toString();
			testoInvito = boxTesto.getText().toString();
			// Each tap starts a new task, so repeated taps send repeated invitations.
			new InvocazioneAsincrona().execute();
		}
	};
	
	/* 
	 * INVOCAZIONE RPC PER L'INVIO DI UN INVITO AD UN AMICO
	 */
	
	public void invitaAmico(){
		try {
			/*caricamento preferenze*/
			//chiave di sessione
			SharedPreferences datiUtente = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// With no saved key the default is an empty string, which is still sent as the first
			// parameter.
			chiaveDiSessione = datiUtente.getString("sessionkeySalv", "");
			
			/*1-CREAZIONE DELL'ARRAY CON IL CARICO UTILE DA INVIARE AL SERVIZIO REMOTO*/
			JSONArray arrayRPC = new JSONArray();
			// The server reads these parameters by position, so their order must stay: session
			// key, invitee email, condominium id, user id, invitation text, opt-in base URL.
			arrayRPC.put(chiaveDiSessione);				//chiave di sessione dell'utente loggato al sistema
			arrayRPC.put(indirizzoInvitato);			//email di colui che si vuole invitare
			arrayRPC.put(idCondominio);					//id del condominio al quale deve iscriversi l'utente
			// The fourth slot must stay present, even though empty, to keep the later parameters
			// in their positions.
			arrayRPC.put("");							//idUtente lasciato vuoto
			arrayRPC.put(testoInvito);					//inserisce il testo con l'invito da associare alla mail
			arrayRPC.put(baseURL);						//la base url per l'opt-in
			
			//...metodo, array dati e id della richiesta JSON 
			JSONObject rpcObjectJSON = new JSONObject();							//crea l'oggetto
	        rpcObjectJSON.put("method", "invitaUtente");							//aggiunge il metodo
	        rpcObjectJSON.put("params", arrayRPC);									//aggiunge l'array di parametri
	        // Every request uses the same id, 1. The value read back into idC is stored but never
	        // checked.
	        rpcObjectJSON.put("id", 1);												//aggiunge l'id
	        
	        try //blocco adibito a catturare le eccezioni del client HTTP
	        {
	        	//CREO LA RICHIESTA
	        	HttpPost aggiornaSchedaUtente = RPC.getBrivenixRichiestaRPC(rpcObjectJSON);
	        	
	        	//controllo i dati in invio senza stampare la chiave di sessione
				System.out.println("\n prima di controllo risposta\n la richiesta d'invito amico inviata al server e'"+rpcObjectJSON.optString("method"));

	        	//invio la richiesta
				HttpResponse response = androidClient.execute(aggiornaSchedaUtente);
	    		
	    		//cattura la stringa e la stampa
	    		final HttpEntity entity = response.getEntity();
	    		InputStream is = entity.getContent();
	    		
	    		//precessiamo la risposta per ritrasformarla in JSON
	    		//questa variabile contiene il codice di risposta immediato della connessione sopra
	    		StatusLine status = response.getStatusLine();
	    		int status_code = status.getStatusCode();
	    		System.out.println("Lo stato della comunicazione e' "+status+" codice di stato "+status_code);
	    		//acquisisce la stringa se non vi sono errori di informazione
	    		if (response != null)	//se la risposta di ritorno  corretta cattura il flusso
	    		{
	    			//prendiamo il risultato e lo traduciamo in caratteri
	    			BufferedReader in = new BufferedReader(new InputStreamReader(is));
	    			String line = null;
	    	        StringBuilder sb = new StringBuilder();
	    	        try {
	    	            while ((line = in.readLine()) != null)
	    	            {
	    	                sb.append(line + "\n");
	    	            }
	    	            //a questo punto in sb c' la risposta
	    	            JSONTokener tokener = new JSONTokener(sb.toString());
	    	            JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);							//qui abbiamo l'oggetto risultato
	    	            System.out.println("\n L'array catturato \ufffd "+rispostaRichiestaEseguita.toString());	//Verifico che la risposta sia giusta
	    	            
	    	            //PROCESSO IL VETTORE JSON CATTURATO COME RISPOSTA DEL SERVER
	    	            idC = rispostaRichiestaEseguita.getString("id");
						errore = rispostaRichiestaEseguita.getString("error");
						result = rispostaRichiestaEseguita.getString("result");
						
						//Processo l'errore e capisco cosa  successo al server
	    	            if (errore.equals("null"))
	    	            {
	    	              	// The pressed drawable set in onClick is restored on both the success
	    	              	// and the error path.
	    	              	mostraEsito(true);
	    	          	}
	    	            else 
	    	            {
	    	            	mostraEsito(false);
	    	          	}

	    	        } catch (IOException e) { e.printStackTrace(); mostraEsito(false); } 
	    	        finally 
	    	        {
	    	            try 
	    	            {
	    	                is.close();
	    	            } catch (IOException e){	e.printStackTrace(); }   
	    	        }
	    		}
	        } catch (ClientProtocolException e){ e.printStackTrace(); mostraEsito(false); } catch (IOException e){ e.printStackTrace(); mostraEsito(false); }
		} 
		catch (Throwable t)
		{
			mostraEsito(false);
			t.printStackTrace();
		}
	}
	
	private void mostraEsito(final boolean inviato) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde);
				if (inviato) Alerts.InvitoInviatoCorrettamente(InvitaAmico.this);
				else Alerts.ImpossibileEseguireRichiesta(InvitaAmico.this);
			}
		});
	}
	
	/*
	 * ELEMENTI DELL'ACTION BAR  LA BARRA IN ALTO
	 */
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		//OPZIONI DEL MEN
		menu.add(Menu.NONE, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(Menu.NONE, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(Menu.NONE, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(Menu.NONE, INFO_ID, 0, "Info").setShortcut('1', 'i');
		 
		return true;
	}
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		switch (item.getItemId())
		{
			case LOGOUT_ID:
			{
				//FUNZIONALIT DI CANCELLAZIONE DEI DATI RELATIVI ALL'UTENTE
				
				//cancello lo stato del login
				SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin.clear();
				salvaStatoLogin.putBoolean("Loggato", false);
				salvaStatoLogin.commit();
				//cancello il dato del nome
				SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaNome.clear();
				//cancello il dato del cognome
				SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaCognome.clear();
				//cancello l'id dell'utente 
				SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaId.clear();
				//cancello l'id udel condomino in lavorazione
				SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaidCondomino.clear();
				//cancello l'id relativo agli amministratori del condominio lavorato
				SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaidAmministratore.clear();
				//cancello l'id relativo al fornitore lavorato
				SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaidFornitore.clear();
				//cancello la chiave di sessione
				SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaChiaveDiSessione.clear();
				//cancello l'url dell'avatar
				SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaURLAvatar.clear();
				//cancello e l'livello amministratore
				SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaIsAdmin.clear();
				//cancello il numero del condominio corrente
				SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaNumeroCondominioCorrente.clear();
				
				/*
				 * SE LA SESSIONE FACEBOOK CORRENTE  DIVERSA DA NULL ALLORA BISOGNA RIMUOVERLA TOTALMENTE.
				 */
				session = Session.getActiveSession();
				// If there is no active Facebook session, a cached one is opened so that its token
				// is cleared too.
				if (session != null)
				{
  					session.closeAndClearTokenInformation();
				}
				else
				{
					session = Session.openActiveSessionFromCache(getApplicationContext());
					if (session != null)
					{
  						session.closeAndClearTokenInformation();
					}
				}
				
				// chiaveDiSessione is only set once invitaAmico() has run in this instance, so
				// this flag is written only after an invitation was attempted.
				if (chiaveDiSessione != null)
				{
					SharedPreferences.Editor salvaStatoLoginChK = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
					salvaStatoLoginChK.putBoolean("Loggato", false);
					// This editor writes the flag again after the preferences were cleared.
					salvaStatoLoginChK.commit();
				}
				
				//apre il login di brivenix
				Intent loginReg = new Intent(this, Login.class);
				startActivity(loginReg);
				return true;
			}
			
			case SUGGERIMENTI_ID:
			{
				Intent areaSuggerimenti = new Intent(this,Suggerimenti.class);
				startActivity(areaSuggerimenti);
				return true;
			}
			
			case BUG_ID:
			{
				Intent segnalaBug = new Intent(this,SegnalaBug.class);
				startActivity(segnalaBug);
				return true;
			}
			
			case INFO_ID:
			{
				//APRE LA SCHERMATA INFO
				Intent addIntent = new Intent(this, Info.class);
				startActivity(addIntent);
				return true;
			}
			
			case android.R.id.home:
			{
				// The home button toggles the drawer instead of navigating up.
				if (mDrawerLayout.isDrawerOpen(mDrawerList))
				{
					mDrawerLayout.closeDrawer(mDrawerList);
				}
				else 
					mDrawerLayout.openDrawer(mDrawerList);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 * GESTIONE DEL MENU  A TENDINA
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener
	{
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    {
	        selectItem(position);
	    }
	}
	
	/*
	 * SEZIONE LEGATA AL MENU  A TENDINA
	 */
	
	private void selectItem(int position) {
	    // The positions must match the order of the entries in R.array.titoli; an index with no
	    // case only closes the drawer.
	    switch (position)
	    {
	    	case 0:
	    	{	
	    		Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
		        startActivity(i);
		        break;
	    	}
	    	
	    	case 1:
		    {
	    		Intent i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
		        startActivity(i);
		        break;
		    }
	    	
	        case 2:
	        {
		        Intent i = new Intent(getApplicationContext(), Bacheca.class);
		        startActivity(i);
		        break;
	        }
	        
	        case 3:
	        {
	        	Intent i = new Intent(getApplicationContext(), RichiesteIntervento.class);
	        	startActivity(i);
	        	break;
	        }
	        	
	        case 4:
	        {
	        	Intent i = new Intent(getApplicationContext(), Avvisi.class);
	        	startActivity(i);
	        	break;
	        }
	        	
	        case 5:
	        {
	        	Intent i = new Intent(getApplicationContext(), Assemblee.class);
	        	startActivity(i);
	        	break;
	        }
	        	
	        case 6:
	        {
	        	Intent i = new Intent(getApplicationContext(), CreaCondominio.class);
	        	startActivity(i);
	        	break;
	        }
	        	
	        case 7:
	        {
	        	Intent i = new Intent(getApplicationContext(), RicercaCondominio.class);
	        	startActivity(i);
	        	break;
	        }
	        	
	        case 8:
	        {
	        	Intent i = new Intent(getApplicationContext(), RicercaFornitore.class);
	        	startActivity(i);
	        	break;
	        }
	        	
	        case 9:
	        {
	        	Intent i = new Intent(getApplicationContext(), Documenti.class);
	        	startActivity(i);

	        	break;
	        }
	        
	        case 10:
	        {
	        	Intent i = new Intent(getApplicationContext(), Condomande.class);
	        	startActivity(i);
	        	break;
	        	
	        }
	        
	        case 11:
	        {
	        	Intent i = new Intent(getApplicationContext(), MenuContabilita.class);
	        	startActivity(i);
	        	break;
	        }
	        
	    }
	    // Unchecking the entry means no item stays highlighted when the drawer is opened again.
	    mDrawerList.setItemChecked(position, false);
	    mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
	    //sincronizzo il togler del menu dopo l'onCreate();
	    mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
	    mTitle = title;
	    ActionBar ab = getSupportActionBar();
    	// Only the closed-drawer title is stored; onDrawerClosed shows it again.
    	ab.setTitle(mTitle);	//quando il menu  chiuso il titolo dell'activity  quello normale
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    //qualunque modifica della configurazione
	    //porta anche alla modifica del menu della action bar
	    mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
		
	}
	
	
	/*
	 * SECTION dedicata all'esecuzione delle richieste RPC
	 * con la finestra di caricamento
	 */
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void >
	{
		
		//Codice che verra' eseguito prima che la Async task sia avviata
		@Override
	    protected void onPreExecute()
		{
			//CREARE LA FINESTRA DI LOADING
			finestraDiCaricamento = new ProgressDialog(InvitaAmico.this);
			finestraDiCaricamento.setMessage("Invio richiesta....");
			finestraDiCaricamento.setIndeterminate(true);
			// Cancelling the dialog only hides it; it does not stop the request.
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
	    }

		//codice che verra' eseguito quando verrà chiamata la Async Task
		@Override
		protected Void doInBackground(String... campiSQL)
		{
			try
			{
				//EFFETTUARE LA RICHIESTA RPC AL SERVER REMOTO IN BACKGROUND
				invitaAmico();
			}
			catch (Exception ex){}
			return null;
		}

	    @Override
	    protected void onPostExecute(Void zubSQL)	//zubSQL non utilizzato
	    {
	    	//AL TERMINE TOLGO LA FINESTRA DI CARICAMENTO
			finestraDiCaricamento.dismiss();
	    }
	}
}
