/*
 * Shows a list of supplier categories passed in by the launching screen and forwards the chosen
 * category, with the region and province already picked, to the supplier search screen. Category
 * names and numeric ids arrive as two parallel arrays and are matched by index when a row is
 * tapped. A separate button skips the category choice and opens the same search screen with only
 * the place selections. The options menu opens help screens, or logs out by wiping stored
 * preferences and any Facebook session before starting the login screen.
 */
package app.brivenix.it;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.brivenix.liste.AdapterLsPRicercaFornitori;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

import org.apache.http.client.HttpClient;

public class SelezionaCategoriaRF extends SherlockActivity {
	
	static HttpClient androidClient = RPC.getClient();
	static String errore;
	static String idC;
	static String result;
	static String chiaveDiSessione;
	static int nFornitori;
	static Session session;
	
	/*
	 * variabili menu
	 */ 
	private static final int LOGOUT_ID = Menu.FIRST;
	/**
	 * Ids are consecutive offsets from Menu.FIRST so onOptionsItemSelected can tell the items
	 * apart; display order is set separately in onCreateOptionsMenu.
	 */
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private final static int BUG_ID = Menu.FIRST + 2;
	private final static int INFO_ID = Menu.FIRST + 3;
	
	/*
	 * Variabili per mantenere le scelte di Regione e P
	 */
	String regioneSelezionata = "";
	String provinciaSelezionata = "";
	
	/*
	 * nomi regione,provincia
	 */
	String nomeRegioneSelezionata;
	String nomeProvinciaSelezionata;
	
	ListView list;

	@Override
	public void onCreate (Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		// Replaces this thread's StrictMode policy with one that permits every operation, so
		// nothing run on the main thread here raises a StrictMode violation.
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy);
		
		// With no extras at all getExtras() returns null and the next line throws a
		// NullPointerException.
		Bundle extras = getIntent().getExtras();
		
		// Parallel arrays: the name at index i belongs to the id at index i, so both need the same
		// length.
		final String datiCategorie[] = extras.getStringArray("Categorie");
		final int idCategorie[] = extras.getIntArray("idCategorie");
		
		
		// A missing extra comes back null and replaces the empty default; these values are
		// forwarded unchanged to the next screen.
		regioneSelezionata = getIntent().getStringExtra("regioneSelezionata");
		nomeRegioneSelezionata = getIntent().getStringExtra("nomeRegioneSelezionata");
		provinciaSelezionata = getIntent().getStringExtra("provinciaSelezionata");
		nomeProvinciaSelezionata = getIntent().getStringExtra("nomeProvinciaSelezionata");
		
		// Creo il nuovo adapter
		adapter = new AdapterLsPRicercaFornitori(this,datiCategorie);
		
		setContentView(R.layout.categorie_ricerca_fornitori);
		
		list = (ListView)findViewById(R.id.listaCategorie);
		list.setAdapter(adapter);
		// Keeping row children unfocusable lets taps reach the item click listener.
		list.setItemsCanFocus(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// Al click di un elemento della lista viene salvato il nome della categoria e l'id rispettivo
				long x;
				// The adapter's item id, not the raw position, indexes both arrays; with ids {5,
				// 9, 14}, an item id of 2 sends category "14" with the name at index 2.
				x = adapter.getItemId(position);
				String nomeSelezionata = datiCategorie[(int) x];
				String selezionata = String.valueOf(idCategorie[(int) x]);
				
				
				Intent ricercaFornitore = new Intent(SelezionaCategoriaRF.this, RicercaFornitore.class);
				ricercaFornitore.putExtra("categoriaSelezionata", selezionata);
				ricercaFornitore.putExtra("nomeCategoriaSelezionata", nomeSelezionata);
				ricercaFornitore.putExtra("regioneSelezionata", regioneSelezionata);
				ricercaFornitore.putExtra("nomeRegioneSelezionata", nomeRegioneSelezionata);
				ricercaFornitore.putExtra("provinciaSelezionata", provinciaSelezionata);
				ricercaFornitore.putExtra("nomeProvinciaSelezionata", nomeProvinciaSelezionata);
	
				startActivity(ricercaFornitore);
			}
		});
		
		
		Button tutteLeRegioni = (Button) findViewById(R.id.btTutteLeCategorie);
        tutteLeRegioni.setOnClickListener(mTutteLeCategorie);
		
		
	}
	
	// Adapter creato appositamente per le ListView della nuova attivity
	AdapterLsPRicercaFornitori adapter;
	

	/*
	 * 					MENU
	 */
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Each item uses group 0 and an explicit order value, so the menu shows Info (0),
		// Suggerimenti (1), Segnala Bug (2), Logout (3) whatever the order of these calls;
		// setShortcut takes a numeric key, then an alphabetic one.
		super.onCreateOptionsMenu(menu);
		// 1
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		// 2
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		// 3
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		// 4
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This local shadows the static field of the same name; it stays true for the ids handled
		// here and takes the superclass answer otherwise.
		boolean result = true;
		switch (item.getItemId()) {
		
		case LOGOUT_ID:
			  // persistenza dati login
		      SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      // On commit the editor applies clear() before its puts, so the default preferences
		      // end up holding only Loggato set to false.
		      salvaStatoLogin.clear();
		      salvaStatoLogin.putBoolean("Loggato", false);
		      salvaStatoLogin.commit();
		      
		      SharedPreferences.Editor salvaNome= PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaNome.clear();
		       
		      SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaCognome.clear();
		      
		      SharedPreferences.Editor salvaId = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaId.clear();
		       
		      SharedPreferences.Editor salvaidCondomino = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaidCondomino.clear();
		       
		      SharedPreferences.Editor salvaidAmministratore = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaidAmministratore.clear();
		      
		      SharedPreferences.Editor salvaidFornitore = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaidFornitore.clear();
		       
		      SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaChiaveDiSessione.clear();
		      
		      SharedPreferences.Editor salvaURLAvatar = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaURLAvatar.clear();
		      
		      SharedPreferences.Editor salvaIsAdmin = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaIsAdmin.clear();
		      
		      SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
		      salvaNumeroCondominioCorrente.clear();
		      
		      // chiusura dell'eventuale sessione Facebook
		      session = Session.getActiveSession();
		      // Closes the active Facebook session if there is one, otherwise one restored from
		      // the token cache, clearing its stored token either way.
		      if(session != null){
		    	  session.closeAndClearTokenInformation(); 
		    }else{
		    	session = Session.openActiveSessionFromCache(getApplicationContext());
		    	if(session != null){
		    		session.closeAndClearTokenInformation(); 
		    	}
		    }
		      // "Loggato" is written false again when the static chiaveDiSessione is not null. This
		      // screen never assigns that field, so its value depends on other code.
		      if(chiaveDiSessione!=null){
			      salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
			      salvaStatoLogin.putBoolean("Loggato", false);
			      salvaStatoLogin.commit();
		      }
		      
		      // Login is started on top of this screen; this activity is not finished here.
		      Intent loginReg = new Intent(this, Login.class);
		      startActivity(loginReg);
		      break;
		      
		case SUGGERIMENTI_ID:

			Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
			startActivity(areaSuggerimenti);
			break;
			
		case BUG_ID:

			Intent segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);
			break;
			
		case INFO_ID:
			// apro la pagina Info
			Intent addIntent;
			addIntent = new Intent(this,Info.class);
			startActivity(addIntent);
			break;

		
		// Ids not added above get the superclass's default handling.
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/*
	 * 					FINE MENU
	 */

	/*
	 * LISTENER PULSANTI
	 */

	View.OnClickListener mTutteLeCategorie = new View.OnClickListener() {
		// Opens the same search screen as a row tap, but without categoriaSelezionata or
		// nomeCategoriaSelezionata, passing only the region and province codes and names.
		public void onClick(View v) {
		    // apro la nuova attivity   
			Intent mSelezioneRegione = new Intent(SelezionaCategoriaRF.this, RicercaFornitore.class);
			mSelezioneRegione.putExtra("regioneSelezionata", regioneSelezionata);
			mSelezioneRegione.putExtra("nomeRegioneSelezionata", nomeRegioneSelezionata);
			mSelezioneRegione.putExtra("provinciaSelezionata", provinciaSelezionata);
			mSelezioneRegione.putExtra("nomeProvinciaSelezionata", nomeProvinciaSelezionata);
			startActivity(mSelezioneRegione);
		}
	};
	
	
}
