/*
 * Lists regions as a step of a supplier search and forwards the choice to RicercaFornitore.
 * onCreate reads the region names and their matching numeric ids from the launching intent, plus
 * the category and province values passed in. It keeps those strings in fields so that both click
 * handlers can reuse them. Picking a row passes the region, category and province on, while the
 * all-regions button passes the category only. The action bar menu offers logout, suggestions, bug
 * report and info; logout clears stored preferences and any Facebook session before starting
 * Login.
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

public class SelezionaRegioneRF extends SherlockActivity {
	
	//Parametri ActionBar
		private static final int LOGOUT_ID = Menu.FIRST;
		/**
		 * These ids only need to differ from each other and from LOGOUT_ID, because
		 * onOptionsItemSelected switches on them; where each item appears in the menu is set
		 * separately by the order argument in onCreateOptionsMenu.
		 */
		private static final int SUGGERIMENTI_ID = 2;
		private static final int BUG_ID = 3;
		private static final int INFO_ID = 4;
	
	AdapterLsPRicercaFornitori adapter;
	ListView list;
	/**
	 * The empty default is overwritten in onCreate by getStringExtra, which yields null when the
	 * extra is missing, and such a null is then passed on unchanged.
	 */
	String categoriaSelezionata = "";
	String provinciaSelezionata, nomeProvinciaSelezionata;
	String nomeCategoriaSelezionata;
	
	public void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		// A thread policy belongs to the thread, so this one stays in force on the main thread
		// after the activity is gone.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// The launching intent must carry both arrays, and they must line up index by index,
		// because a row's name and id are read at the same index.
		Bundle b = getIntent().getExtras();
		final String[]datiRegioni = b.getStringArray("Regioni");
		final int[]idRegioni = b.getIntArray("idRegioni");
		categoriaSelezionata = getIntent().getStringExtra("categoriaSelezionata");
		nomeCategoriaSelezionata = getIntent().getStringExtra("nomeCategoriaSelezionata");
		provinciaSelezionata = getIntent().getStringExtra("provinciaSelezionata");
		nomeProvinciaSelezionata = getIntent().getStringExtra("nomeProvinciaSelezionata");
		
		adapter = new AdapterLsPRicercaFornitori(this, datiRegioni);
		setContentView(R.layout.regioni_ricerca_fornitori);
		
		list = (ListView) findViewById(R.id.listaRegioni);
		list.setAdapter(adapter);
		// With row children unable to take focus, a tap on a row reaches the OnItemClickListener
		// below.
		list.setItemsCanFocus(false);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The index into both arrays is the adapter's item id, not the position itself;
				// for an id of 2, the name is datiRegioni[2] and the id is idRegioni[2], so a
				// value of 7 is sent as the string "7".
				long x = adapter.getItemId(position);
				String nomeSelezionata = datiRegioni[(int) x];
				String selezionata = String.valueOf(idRegioni[(int)x]);
				Intent ricercaFornitore = new Intent(SelezionaRegioneRF.this, RicercaFornitore.class);
				// The region id travels as a String, next to the category and province values this
				// activity received.
				ricercaFornitore.putExtra("regioneSelezionata", selezionata);
				ricercaFornitore.putExtra("nomeRegioneSelezionata", nomeSelezionata);
				ricercaFornitore.putExtra("categoriaSelezionata", categoriaSelezionata );
				ricercaFornitore.putExtra("nomeCategoriaSelezionata", nomeCategoriaSelezionata);
				ricercaFornitore.putExtra("provinciaSelezionata", provinciaSelezionata );
				ricercaFornitore.putExtra("nomeProvinciaSelezionata", nomeProvinciaSelezionata);
				startActivity(ricercaFornitore);
			}
        });
		// This button starts RicercaFornitore with the category only: no region, and so no
		// province, is passed.
		final Button tutteLeRegioni = (Button ) findViewById(R.id.btTutteLeRegioni);
		tutteLeRegioni.setOnClickListener(mTutteLeRegioni);					
	}
	
	View.OnClickListener mTutteLeRegioni = new View.OnClickListener() {
		public void onClick(View v) {
			Intent mSelezioneRegione = new Intent(SelezionaRegioneRF.this, RicercaFornitore.class);
			mSelezioneRegione.putExtra("categoriaSelezionata", categoriaSelezionata);
			mSelezioneRegione.putExtra("nomeCategoriaSelezionata", nomeCategoriaSelezionata);
	        startActivity(mSelezioneRegione);
		}
	};
	//CreazioneBarraAzioni
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);
			
			// The third argument sets display order, so the menu shows Info, Suggerimenti, Segnala
			// Bug, then Logout, whatever the order of these calls; setShortcut takes the numeric
			// key first, then the letter.
			menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
			menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
			menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
			menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
						
			return true;
		}
		
		// Comandi senza menu
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean risultato;
			
			switch (item.getItemId()) {

				case LOGOUT_ID: 
					//cancello dati account
					SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
					// clear().commit() on this first editor empties the whole default preferences
					// file in one synchronous write, login state included.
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
					
					//LOGOUT FACEBOOK;
					session = Session.getActiveSession();
					
				    // When no session is active, a cached one is opened only so that its token can
				    // be closed and cleared as well.
				    if (session != null) {
				        session.closeAndClearTokenInformation();
				    } else {
				    	session = Session.openActiveSessionFromCache(getApplicationContext());
				    	if (session != null) {
					    	session.closeAndClearTokenInformation();
					    }
				    }
				    //LOG OUT FL
				    if (chiaveDiSessione != null) {
						// Since this runs after the clear above, Loggato ends up stored as an
						// explicit false instead of being absent.
						SharedPreferences.Editor sPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
						sPrefs.putBoolean("Loggato", false);
						sPrefs.commit();
					
					}
				    
				    // Login is started without finishing this activity, so this activity stays on
				    // the back stack below it.
				    Intent loginReg = new Intent(this, Login.class);
				    startActivity(loginReg);
		
					risultato = (true);
					break;
					
				case SUGGERIMENTI_ID: 
					Intent areaSuggerimenti = new Intent(this, Suggerimenti.class);
					startActivity(areaSuggerimenti);
					risultato = (true);
					break;
					
				case BUG_ID: 
					Intent segnalaBug = new Intent(this, SegnalaBug.class);
					startActivity(segnalaBug);
					risultato = (true);
					break;
					
				case INFO_ID:
					Intent addIntent = new Intent(this, Info.class);
					startActivity(addIntent);
					risultato = (true);
					break;
				default:
					// Ids not handled here go to the superclass, which returns whether it consumed
					// the item.
					risultato = (super.onOptionsItemSelected(item));
					break;
			}
			
			return (risultato);
		}
		
		//Parametri FB		
		static HttpClient androidClient = RPC.getClient();
		/**
		 * These static fields belong to the class, so every instance shares them and they outlive
		 * any one activity.
		 */
		static Session session;
		static int nFornitori;
		static String errore;
		
		//Parametri FastLogin
		static String result;
		static String chiaveDiSessione, idC;
}
