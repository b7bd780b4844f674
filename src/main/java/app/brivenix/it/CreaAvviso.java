package app.brivenix.it;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.widget.TextView;

import app.brivenix.liste.AdapterListaCommentiSegnalazioni;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CreaAvviso  extends SherlockActivity {
//Dichiaro tutti i campi che ho usato nella mia Classe CreaAvviso

		private static final int LOGOUT_ID = Menu.FIRST;
		private static final int SUGGERIMENTI_ID = Menu.FIRST+1; 
		private static final int BUG_ID = Menu.FIRST +2; 
		private static final int INFO_ID = Menu.FIRST+3; 
		AdapterListaCommentiSegnalazioni adapter;
		/**
		 * These static fields are shared by every instance of the activity and by the static
		 * aggiungiAvviso, so each onCreate overwrites them for all instances.
		 */
		static String chiaveDiSessione; 
		EditText boxTitolo; 
		EditText boxTesto; 
		static String idCondominio;
		static String errore;
		static String id;
		static String result;
		static String titolo;
		static String testo;
		static Session session;
		private DrawerLayout mDrawerLayout;
		private ListView mDrawerList;
		private ActionBarDrawerToggle mDrawerToggle;
		private CharSequence mDrawerTitle;
		private CharSequence mTitle;
		private String[] titolimenu;
		/**
		 * One client from RPC is held for the life of the class and reused for every call.
		 */
		static HttpClient androidClient= RPC.getClient();
		TextView txtIntestazione;

		static long numCondominioCorrente;
		ListView list;


		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);



			// Allowing everything relaxes the thread checks on the UI thread; getIdCondominio and
			// aggiungiAvviso run on a background thread when the notice is sent.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);


			setContentView (R.layout.crea_avviso);

			boxTitolo = (EditText) findViewById(R.id.boxTitolo);
			boxTesto = (EditText) findViewById(R.id.boxTesto);

			((Button) findViewById(R.id.btAnnulla)).setOnClickListener(mAnnullaListener);
			((Button) findViewById(R.id.btPosta)).setOnClickListener(mPostaListener);

			chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
			numCondominioCorrente =PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);


			// Both titles start from the activity title. setTitle later updates only mTitle, so
			// the open-drawer title stays as it was at creation.
			mTitle = mDrawerTitle = getTitle();
			titolimenu = getResources().getStringArray(R.array.titoli);
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerList = (ListView) findViewById(R.id.left_drawer);

			// set a custom shadow that overlays the main content when the drawer opens
			mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
			// set up the drawer's list view with items and click listener
			mDrawerList.setAdapter(new ArrayAdapter(this,R.layout.drawer_list_item, titolimenu));
			mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


			// ActionBarDrawerToggle ties together the the proper interactions
			// between the sliding drawer and the action bar app icon
			mDrawerToggle = new ActionBarDrawerToggle(
					this,                  /* host Activity */
					mDrawerLayout,         /* DrawerLayout object */
					R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
					R.string.drawer_open,  /* "open drawer" description for accessibility */
					R.string.drawer_close  /* "close drawer" description for accessibility */

					) 
			
					{
				/** Called when a drawer has settled in a completely closed state. */
				@Override
					public void onDrawerClosed(View view) {
						// Restores the activity title once the drawer is closed. Invalidating the
						// menu makes onPrepareOptionsMenu run again.
						getSupportActionBar().setTitle(mTitle);
						supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
					}

				/** Called when a drawer has settled in a completely open state. */
				@Override
					public void onDrawerOpened(View drawerView) {
						// While the drawer is open the action bar shows the title captured in
						// onCreate.
						getSupportActionBar().setTitle(mDrawerTitle);
						supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
					}
					};

			// Set the drawer toggle as the DrawerListener
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The toggle must also be the drawer listener, otherwise the icon state and the title
			// swaps would not follow the drawer.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
		}

	View.OnClickListener mAnnullaListener = new View.OnClickListener(){
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Reads both boxes, posts them on a background thread, then opens Avvisi on the UI thread if
	 * the reply has no error, or else shows an alert and keeps the draft. Empty title or text is
	 * sent as is.
	 */
	View.OnClickListener mPostaListener = new View.OnClickListener(){
		public void onClick(View v) {

			titolo = boxTitolo.getText().toString();
			testo = boxTesto.getText().toString();


			new Thread(new Runnable() {
				public void run() {
					// The stored condominium number is a long but is narrowed to int here. When nothing
					// has been saved yet it defaults to 0, and the session key defaults to "".
					idCondominio= DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);
					errore = null;
					aggiungiAvviso(titolo, testo);
					runOnUiThread(new Runnable() {
						public void run() {
							if ("null".equals(errore)) {
								Intent bacheca = new Intent(CreaAvviso.this, Avvisi.class);
								startActivity(bacheca);
							} else {
								Alerts.ImpossibileEseguireRichiesta(CreaAvviso.this);
							}
						}
					});
				}
			}).start();
		}
	};




	/**
	 * Reads the static chiaveDiSessione and idCondominio, so it depends on onCreate having filled
	 * them first. It builds a JSON-RPC style call to "addAvviso" with params [session key,
	 * condominium id, title, text] and a fixed id of 1.
	 */
	public static void aggiungiAvviso(String titolo, String testo){

		try{



			JSONArray parametri = new JSONArray(); 

			parametri.put(chiaveDiSessione); 
			parametri.put(idCondominio);
			parametri.put(titolo);
			parametri.put(testo);


			System.out.println("\n CHIAMO addAvviso");

			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method","addAvviso");
			chiamataJson.put("params",parametri);
			chiamataJson.put("id", 1);
			
			
			
try {
	HttpPost richiestaListaSegnalazioni = RPC.getBrivenixRichiestaRPC(chiamataJson);
				// la chiave di sessione non va scritta nel log
				System.out.println("\n prima di controllo risposta" + "\n la richiesta inviata e'" + chiamataJson.optString("method"));
				HttpResponse response = androidClient.execute(richiestaListaSegnalazioni);

				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();	// Contenuto del body

				//ottengo lo stato della connessione (tra cui il codice)
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();
				System.out.println("Lo stato della comunicazione addAvviso e' " + status + " codice di stato " + status_code);

				//Controllo che ci sia una risposta

				if (response != null) {
					// The whole body is read line by line and joined with "\n" before parsing, so
					// the reply must be one complete JSON object.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try {
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(tokener);

						System.out.println("\n L'array catturato dopo la richiesta di creazione del post \ufffd "+ rispostaRichiestaEseguita.toString());

						result=rispostaRichiestaEseguita.getString("result");
						
						// The body is parsed a second time to fill id, errore and result.
						// getString throws if any of the three keys is absent, and "result" set
						// just above is then overwritten by the same value.
						JSONObject obj = new JSONObject(sb.toString() );
						id = obj.getString("id");
						errore = obj.getString("error");
						result = obj.getString("result");
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							// The content stream is closed even when reading fails, so the pooled
							// client connection is released.
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						
						
					}
				}


			 
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
		catch (Throwable t) {
			System.out.println("Errore creazione post");
			t.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);



		/*adds a new menu item in which
		 * parameter 1: group ID (for this is really none)
		 * parameter 2: item ID (unique ID) which can be retrieved using item.getItemId(). 
		 * parameter 3: Order (the position in the Menu)
		 * parameter 4: Text of the Element
		 * */


		menu.add(Menu.NONE,LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		// The order argument, not the ID, sets the on-screen position: Info (0), Suggerimenti (1),
		// Segnala Bug (2), then Logout (3).
		menu.add(Menu.NONE,SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(Menu.NONE,BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(Menu.NONE,INFO_ID, 0, "Info").setShortcut('1', 'i');

		return true;
	};



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		  switch (item.getItemId()){



		case LOGOUT_ID: 


			//Svuoto le shared preference salvate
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

			// A Facebook session is closed and its token cleared whether it is already active or
			// only present in the cache. If neither exists, nothing is done.
			session = Session.getActiveSession();
			if (session != null) {

				session.closeAndClearTokenInformation();
			}
			else {
				session = Session.openActiveSessionFromCache(getApplicationContext());
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
			}

			//Scrivo nella shared preference "Loggato=false"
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


		// The home/up icon only toggles the drawer here; it never navigates up.
		case android.R.id.home:
			// The action bar home/up action opens or closes the drawer.
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);

			} 
			else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;

		default:
			// not one of ours. perform the default menu handling
			return super.onOptionsItemSelected(item);

		}
	};


	/* The click listner for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * Each position must match the order of the entries in R.array.titoli: 0 is the main menu and
	 * 11 is accounting. Any other position opens nothing but still closes the drawer.
	 */
	private void selectItem(int position) {
		// open the activity for the chosen drawer entry
		Intent i;
		switch(position)
		{
		case 0:
			i = new Intent(getApplicationContext(),MenuPrincipale.class);
			startActivity(i);
			break;
		case 1:
			i = new Intent(getApplicationContext(),DettagliMieiCondomini.class);
			startActivity(i);
			break;
		case 2:
			i = new Intent(getApplicationContext(),Bacheca.class);
			startActivity(i);
			break;
		case 3:
			i = new Intent(getApplicationContext(),RichiesteIntervento.class);
			startActivity(i);
			break;
		case 4:
			i = new Intent(getApplicationContext(),Avvisi.class);
			startActivity(i);
			break;
		case 5:
			i = new Intent(getApplicationContext(),Assemblee.class);
			startActivity(i);
			break;
		case 6:
			i = new Intent(getApplicationContext(),CreaCondominio.class);
			startActivity(i);
			break;
		case 7:
			i = new Intent(getApplicationContext(),RicercaCondominio.class);
			startActivity(i);
			break;
		case 8:
			i = new Intent(getApplicationContext(),RicercaFornitore.class);
			startActivity(i);
			break;
		case 9:
			i = new Intent(getApplicationContext(),Documenti.class);
			startActivity(i);
			break;
		case 10:
			i = new Intent(getApplicationContext(),Condomande.class);
			startActivity(i);
			break;
		case 11:
			i = new Intent(getApplicationContext(),MenuContabilita.class);
			startActivity(i);
			break;

		default:
			break;

		}


		// deselect the item, then close the drawer
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}



	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing after onRestoreInstanceState makes the drawer icon match a drawer that was
		// restored already open.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// mTitle is stored so that onDrawerClosed can put it back after the drawer has shown
		// mDrawerTitle.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}




	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/* Called whenever we call supportInvalidateOptionsMenu() */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}



}
