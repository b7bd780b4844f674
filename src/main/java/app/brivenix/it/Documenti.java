package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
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
import android.widget.TextView;

import app.brivenix.it.entita.AllegatoCondominio;
import app.brivenix.liste.AdapterListaAllegatiCondominio;
import app.brivenix.utility.GestioneCalendario;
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

public class Documenti extends SherlockActivity {
	
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	
	
	// logout per Facebook
	static Session session;
	
	ListView list;
	TextView txtIntestazione;
	
	// Array di link agli allegati
	static String[] linkAllegati;
	
	// Array di info sull'utente che ha inserito il commento
	static String[] datiAutore;
	
	// Array di info sulla data dei commenti
	static String[] datiData;
	
	AdapterListaAllegatiCondominio adapter;
	
	private ProgressDialog finestraDiCaricamento;
	
	static String nomeUtente;
	static String nomeCondominio;
	
	private final static int LOGOUT_ID = Menu.FIRST;
	private final static int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private final static int BUG_ID = Menu.FIRST + 2;
	private final static int INFO_ID = Menu.FIRST + 3;
	
	static String chiaveDiSessione;
	
	static boolean isLogo;
	static boolean letto;
	static String tipo;
	static String nomeCategoria;
	static long numCondominioCorrente;
	
	static String result;
	static String idC;
	static String errore;
	static String id;
	static String idCategoria;
	static String idUtente;
	// Variabile che contiene come stringa la data dell'allegato
	static String dataAllegato;
	static HttpClient androidClient = RPC.getClient();
	static String idCondominio;
	static int nAllegatiCondominio;
	static AllegatoCondominio[] listaAllegatiCondominio;
	static int numeroCommenti;
	static String link;
	static String titolo;
	static int numeroAllegatoCondominio;
	
	@Override
	public void onCreate(Bundle icicle) {
	  super.onCreate(icicle);
	  
	  // Serve per accedere a Internet dal thread attuale
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
	  
	  // Lettura della chiaveDiSessione e del numCondominioCorrente dalle SharedPreference
      chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv","");
      numCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
	
      setContentView(R.layout.documenti);
	  
	  // Drawer Layout
	  
	  mTitle = mDrawerTitle = getTitle();
		
	  titolimenu = getResources().getStringArray(R.array.titoli);
		
	  mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	  mDrawerList = (ListView) findViewById(R.id.left_drawer);
			
	  mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
			
	  mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
	  mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
	  mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			
	   /** Called when a drawer has settled in a completely closed state.*/
	   @Override
	   public void onDrawerClosed(View view) {
		 getSupportActionBar().setTitle(mTitle);
		 supportInvalidateOptionsMenu();
	   }

	   /** Called when a drawer has settled in a completely open state.*/
	   @Override
	   public void onDrawerOpened(View drawerView) {
		 getSupportActionBar().setTitle(mDrawerTitle);
		 supportInvalidateOptionsMenu();
	   }
	  };

	  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  
	  mDrawerLayout.setDrawerListener(mDrawerToggle);
	  
	  // fine Drawer Layout
	  
	  list=(ListView)findViewById(R.id.listaDocumenti);
	  
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Richiamo dell'oggetto pubblico per il caricamento degli elementi da remoto
		new InvocazioneAsincrona().execute();		
	}
	
	// Avvia il caricamento degli elementi della lista tramite un AsyncTask, mostrando una finestra di caricamento
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			finestraDiCaricamento = new ProgressDialog(Documenti.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();			
		}
				 
		@Override
		protected  Void doInBackground(final String... args) {
			try {				
				// The network request runs here, off the main thread; the list is filled in
				// onPostExecute while the dialog shown in onPreExecute is still up.
				Documenti.elencoAllegatoCondominio();
			} catch(final Exception ex) {                
			}
			return null;
		}
		@Override
		protected void onPostExecute(final Void unused) {
			inizializzaDati();
			finestraDiCaricamento.dismiss();
			
		}
	}
	
	@Override
	public void onDestroy() {
		list.setAdapter(null);
		super.onDestroy();
	}
	
	/**
	 * Requests the attachments of the current building and fills the static fields
	 * nAllegatiCondominio and listaAllegatiCondominio. The getters below read these fields, so
	 * this must run before them. Every failure is only printed, and a failure part-way can leave a
	 * new array whose later slots are still null.
	 */
	public static void elencoAllegatoCondominio() {	
		  // Metodo per richiedere la lista degli allegati di un condominio
		  
		  try {
				  		  
			// Recupero in formato stringa dell'indice del condominio selezionato
			idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);
			
			JSONArray parametri = new JSONArray();
			// The parameters are positional: session key, building id, then an empty string as the
			// third argument.
			parametri.put(chiaveDiSessione); parametri.put(idCondominio); parametri.put("");
						 	
			System.out.println("\n CHIAMO getAllegatiCondominio");
			
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "getAllegatiCondominio");
			chiamataJson.put("params", parametri);
			// A fixed request id of 1. The reply's id is read into idC but not compared with this
			// value.
			chiamataJson.put("id", 1);
			
			try {

				HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
									
				System.out.println("\n prima di controllo risposta\n la richiesta inviata e'" + chiamataJson.optString("method"));

				HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);		    
				
				String line = null;
				
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				
				System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);
								
			    // response has already been dereferenced above, so this branch is always taken
			    // once execute returns.
			    if(response!=null) {   
				   BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				   StringBuilder sb = new StringBuilder();
			      
				   try {
				      while ((line = reader.readLine()) != null) {
					     sb.append(line + "\n");
					  }
					  JSONTokener tokener = new JSONTokener(sb.toString());
					  JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);
				   
					  System.out.println("\n L'array catturato dopo la richiesta elenco allegati condominio" + " \ufffd " + rispostaRichiestaEseguita.toString());
				   
					  // Preliminare del preliminare, legge l'array result
					  result = rispostaRichiestaEseguita.getString("result");
				   
				     // Qua inizia il lavoro vero e proprio per creare l'oggetto con la lista di stringhe
					 JSONObject obj = new JSONObject(sb.toString());
				   
					 // Recupero stringa dell'id
					 idC = obj.getString("id");
				   
					 // Recupero stringa dell'errore
					 errore = obj.getString("error");
				   
		        	 // Recupero dell'oggetto result
		        	 JSONObject resultSegnalazioni = obj.getJSONObject("result");
		        	
		        	 // Lettura array degli allegati
		        	 nAllegatiCondominio = resultSegnalazioni.getInt("nAllegati");
					 // The array is sized from the declared count nAllegati, not from the length
					 // of "allegati". If the array holds fewer entries, get(i) throws and the
					 // remaining slots stay null.
					 listaAllegatiCondominio = new AllegatoCondominio[nAllegatiCondominio];
					 // Creazione pubblica di un array di oggetti JSON
					 JSONArray fileAllegati;
					 fileAllegati = resultSegnalazioni.getJSONArray("allegati");
					 // The element fields are copied through static variables before building each
					 // AllegatoCondominio, so these statics end up holding the last element's
					 // values.
					 for (int i=0; i<nAllegatiCondominio; i++) {
				   	  	 // Ad ogni ciclo, ripete l'operazione per generare i vari oggetti JSON di @JSONObject all'interno dell'array
				   	  	 //	di @JSONObject generale
				   		JSONObject elementoAllegati = (JSONObject) fileAllegati.get(i);
				   							
				   		// Valori di ogni elemento della lista
				   		id = elementoAllegati.getString("id");
				   		idCategoria = elementoAllegati.getString("idCategoria");
				   		idUtente = elementoAllegati.getString("idUtente");
				   		dataAllegato = elementoAllegati.getString("dataAllegato");
				   		isLogo = elementoAllegati.getBoolean("isLogo");
				   		tipo = elementoAllegati.getString("tipo");
				   		link = elementoAllegati.getString("link");
				   		nomeUtente = elementoAllegati.getString("nomeUtente");
				   		letto = elementoAllegati.getBoolean("letto");
				   		nomeCategoria = elementoAllegati.getString("nomeCategoria");
				   		titolo = elementoAllegati.getString("titolo");
				   
				   		// Oggetto effettivo in uscita
				   		AllegatoCondominio a = new AllegatoCondominio(id, idCategoria, idUtente, dataAllegato, isLogo, 
				   												 tipo, link, nomeUtente, letto, nomeCategoria, titolo);
				   				   															   
					  	// Array con gli allegati
				   		listaAllegatiCondominio[i] = a;
				   
				   		System.out.println("Allegato a" + a.toString());
					 }
				   } catch (IOException e) {
					   e.printStackTrace();
				   } finally {
				     try {
				       // The stream is closed whether or not reading and parsing succeeded.
				       is.close();
			         }catch (IOException e) {
				        e.printStackTrace();
				     }
				   }
			    }
		  	   
			} catch(ClientProtocolException e)  {  e.printStackTrace();  }
			  catch (IOException e) {  e.printStackTrace(); }			
		  
		  }	 catch (Throwable t)	{
			  t.printStackTrace();
			  System.out.println("Errore richiesta lista Allegati Condominio");
		  }
	  }
	
	// Array delle ID degli allegati
	public static String[] getId() {
		String[] listaIdPost = new String[nAllegatiCondominio];
		for (int l=0; l<nAllegatiCondominio; l++) {
			AllegatoCondominio condominio = listaAllegatiCondominio[l];
			try { 
				listaIdPost[l] = condominio.getId();
			} catch(NullPointerException e) { listaIdPost[l] = ""; }
		}
		return listaIdPost;
	}
	
	// Array delle ID delle categorie degli allegati
	public static String[] getIdCategoria() {
		String[] listaContenutiPost = new String[nAllegatiCondominio];
		for (int l=0; l<nAllegatiCondominio; l++) {
			AllegatoCondominio condominio = listaAllegatiCondominio[l];
			try { 
				listaContenutiPost[l] = condominio.getIdCategoria();
			} catch(NullPointerException e) { listaContenutiPost[l] = "Nessuna categoria"; }
		}
		return listaContenutiPost;
	}
	
	// Array dei titoli degli allegati
	public static String[] getTitolo() {
		String[] listaTitoli = new String[nAllegatiCondominio];
		for (int l=0; l<nAllegatiCondominio; l++) {
			AllegatoCondominio condominio = listaAllegatiCondominio[l];
			try { 
				listaTitoli[l] = condominio.getTitolo();
			} catch(NullPointerException e) { listaTitoli[l] = "Nessun titolo"; }
		}
		return listaTitoli;
	}
	
	// Array dei nomi degli autori degli allegati
	public static String[] getListaNomiUtenti() {
		String[] listaNomiUtenti = new String[nAllegatiCondominio];
		for (int l=0; l<nAllegatiCondominio; l++) {
			AllegatoCondominio condominio = listaAllegatiCondominio[l];
			try { 
				listaNomiUtenti[l] = condominio.getNomeUtente();
			} catch(NullPointerException e) { listaNomiUtenti[l] = "Nessun nome"; }
		}
		return listaNomiUtenti;
	}
	
	// Array di link a pagine per aprire, visualizzare gli allegati
	public static String[] getLinkAllegatiCondomnio() {
		String[] listaLinkAllegati = new String[nAllegatiCondominio];
		for (int l=0; l<nAllegatiCondominio; l++) {
			AllegatoCondominio condominio = listaAllegatiCondominio[l];
			try { 
				listaLinkAllegati[l] = condominio.getLink();
			} catch(NullPointerException e) { listaLinkAllegati[l] = ""; }
		}
		return listaLinkAllegati;
	}
	
	// Array delle date degli allegati
	public static String[] getDatiData() {
		String[] listaDateAllegati = new String[nAllegatiCondominio];
		GestioneCalendario g = new GestioneCalendario();
		for (int l=0; l<nAllegatiCondominio; l++) {
			AllegatoCondominio condominio = listaAllegatiCondominio[l];
			try {
				// Recupero della stringa grezza contenente la data dal server
				String temp = condominio.getDataAllegato();
		    	// Formattazione di questa stringa contenente solo la data in un oggetto di tipo Date
				Date temp2 = g.fromReceivedJsonStringToDate(temp);
				// Formattazione della data in una stringa più comprensibile
				listaDateAllegati[l] = g.fromDateToString(temp2);
			} catch(NullPointerException e) { 
				listaDateAllegati[l] = ""; 
			}
		}
		return listaDateAllegati;
	}
		
	/**
	 * Must run on the main thread because it sets the adapter and click listener on list. Loading
	 * (elencoAllegatoCondominio) comes first so the getters read the fresh static arrays.
	 */
	public void inizializzaDati() {
	
		// Array contenenti le informazioni da distribuire negli appositi widget della lista
		String[] datiTitolo = getTitolo();
		String[] datiDate = getDatiData();
	
		// Array di link agli allegati
		final String[] linkAllegati = getLinkAllegatiCondomnio();
		
		adapter = new AdapterListaAllegatiCondominio(this,  linkAllegati, datiTitolo, datiDate);   
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,final int position, 
					final long id) {
				// The adapter's item id is used as the index into linkAllegati. This relies on the
				// adapter returning the row position as the id.
				final long x = adapter.getItemId(position);
				
				final String linkAllegato = linkAllegati[(int) x];
				
				Intent i = new Intent();
				i.setAction(android.content.Intent.ACTION_VIEW);
				// The link is opened by whatever activity handles ACTION_VIEW for its scheme. If
				// no app can handle it, nothing is opened.
				i.setData(Uri.parse(linkAllegato));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}           
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    // The third argument is the display order, so the menu lists Info, Suggerimenti, Segnala
	    // Bug, then Logout. The extra items from the inflated XML menu, such as btCommenta, follow
	    // these.
	    menu.add(0, LOGOUT_ID, 3, "Logout")
	    .setShortcut('1', 'l');
	    menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti")
	    .setShortcut('0', 's');
	    menu.add(0, BUG_ID, 2, "Segnala Bug")
	    .setShortcut('1', 'b');
	    menu.add(0, INFO_ID, 0, "Info")
	    .setShortcut('1', 'i');
	    this.getSupportMenuInflater().inflate(R.menu.aggiungi_documento_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	    case LOGOUT_ID:
	    	// The first editor's clear is committed, which empties all stored preferences; the
	    	// other editors are cleared but not committed.
	    	SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
	    	salvaStatoLogin.clear().commit();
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
	    	
			session = Session.getActiveSession();

			// Closes the active Facebook session if one exists, otherwise one opened from the
			// cache, and clears its token in both cases.
			if (session != null) {
				session.closeAndClearTokenInformation();
			} else { session = Session.openActiveSessionFromCache(getApplicationContext());
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
			}		    	
	    	
	    	// chiaveDiSessione is read with "" as its default, so it is never null after onCreate
	    	// and this block always runs.
	    	if (chiaveDiSessione != null) {
		    	// Salvataggio nelle SharedPreference Stato di Login per avvio automatico dell'applicazione
		    	SharedPreferences.Editor salvaLoginAutomatico = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
		    	salvaLoginAutomatico.putBoolean("Loggato", false);
		    	// After the clear, "Loggato" is written as false.
		    	salvaLoginAutomatico.commit();
	    	}
	    	
	    	Intent loginReg = new Intent(this, Login.class);
		    // Login is started on top of this screen without finishing this activity.
		    startActivity(loginReg);
		    result = true;
		    break;
	   
	   case SUGGERIMENTI_ID:
		   Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
		   startActivity(areaSuggerimenti);
		   result = true;
		   break;
	    	   
	   case BUG_ID:
	       Intent segnalaBug = new Intent(this, SegnalaBug.class);
		   startActivity(segnalaBug);
		   result = true;
		   break;
	    	   
	   case INFO_ID:
	       Intent addIntent = new Intent(this, Info.class);
		   startActivity(addIntent);
		   result = true;
		   break;    	    
   
       // The Up button toggles the drawer instead of navigating up.
       case android.R.id.home:
    	   if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
    	     mDrawerLayout.closeDrawer(mDrawerList);				   
    	   } else { mDrawerLayout.openDrawer(mDrawerList); }
    		   result = true; 
    	   	   break;
    	   
	    // The id comes from the inflated aggiungi_documento_menu. The item opens the upload screen
	    // for a new document.
	    case R.id.btCommenta:
	    	   	
		    // Richiama la schermata per il caricamento di un nuovo documento
			
	    	Intent i = new Intent(getApplicationContext(), app.brivenix.it.CaricaDocumento.class);
	       	startActivity(i);
	       	result = true;
		   		
	     	break;
	    default:
	    	result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	   // The toggle is synced here, after state restore, so its icon matches whether the drawer is
	   // open or closed.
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
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	// Funzione per il Drawer Layout
	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {
		@Override
	 public void onItemClick(AdapterView<?> parent, View view, int position,
			 long id) {
		 selectItem(position);
	 }
	}

	private void selectItem(int position) {
		// Per scegliere bene l'oggetto in posizione position bisogna ricordarsi il
		//	numero dell'elemento nella lista
		switch (position) {
		
		// Home Screen - Menu Principale
		case 0:
			Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
			startActivity(i);
				break;
		// Dettagli Condomini
		case 1:
			i = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
			startActivity(i);
			break;
		// Bacheca
		case 2:
			i = new Intent(getApplicationContext(), Bacheca.class);
			startActivity(i);
			break;
		// Segnalazioni
		case 3:
			i = new Intent(getApplicationContext(), RichiesteIntervento.class);
			startActivity(i);
			break; 
		// Avvisi
		case 4:
			i = new Intent(getApplicationContext(), Avvisi.class);
			startActivity(i);
			break;
		// Assemblee
		case 5:
			i = new Intent(getApplicationContext(), Assemblee.class);
			startActivity(i);
			break;
		// Crea Condominio
		case 6:
			i = new Intent(getApplicationContext(), CreaCondominio.class);
			startActivity(i);
			break;
		// Trova Condominio
		case 7:
			i = new Intent(getApplicationContext(), RicercaCondominio.class);
			startActivity(i);
			break;
		// Trova Fornitore
		case 8:
			i = new Intent(getApplicationContext(), RicercaFornitore.class);
			startActivity(i);
			break;
		// Documenti
		case 9:
			// Picking this same screen from the drawer starts another instance of it on top of the
			// current one.
			i = new Intent(getApplicationContext(), Documenti.class);
			startActivity(i);
			break;		
		// Condomande
		case 10:
			i = new Intent(getApplicationContext(), Condomande.class);
			startActivity(i);
			break;
		// Contabilita'
		case 11:
			i = new Intent(getApplicationContext(), MenuContabilita.class);
			startActivity(i);
			break;								
		}
		
		// The row is unchecked so that no selection stays highlighted when the drawer opens again.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
		}
	// Fine funzioni Drawer Layout
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {				
		return super.onPrepareOptionsMenu(menu);
	}
	
}
