/*
 * Shows social and sharing shortcuts with a side navigation drawer, and looks up the id of the
 * current condominium in the background. onCreate builds the drawer and its toggle and gives each
 * image button and its text label the same listener. It then reads the session key and current
 * condominium number from preferences and starts InvocazioneAsincrona. That task writes the static
 * idCondominio, which the invite listener later forwards to InvitaAmico. onPostCreate and
 * onConfigurationChanged keep the toggle in step, and the action bar home item opens or closes the
 * drawer.
 */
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
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;

public class Social extends SherlockActivity {
	
	//Layout
	ImageButton pulsanteInvitaAmico, pulsanteCondividiSocial, pulsanteFacebook, pulsanteTwitter, pulsanteYoutube, pulsanteGooglePlay;
	/**
	 * onCreate gives each TextView the same listener as its matching ImageButton, so tapping the
	 * label or the icon starts the same action.
	 */
	TextView invitaAmico, condividiSocial, facebook, twitter, youtube, googlePlay;
	
	//Menu Laterale
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] titolimenu;
	/**
	 * mTitle is shown while the drawer is closed and mDrawerTitle while it is open; both start as
	 * getTitle() in onCreate, so they differ only after setTitle replaces mTitle.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
	    // Boilerplate
	    super.onCreate(savedInstanceState);
	    // This thread policy allows disk and network work on the UI thread. The getIdCondominio
	    // call runs in the task below.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    setContentView(R.layout.social);
	    
	//MENU LATERALE
	    //titoli
   		mTitle = mDrawerTitle = getTitle();
   		// The order of these titles must match the case numbers in selectItem, because a tapped
   		// row is identified only by its position.
   		titolimenu = getResources().getStringArray(R.array.titoli);
	    
   		//implementazione
   		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
   		mDrawerList = (ListView) findViewById(R.id.left_drawer);

   		//impostazione ombra drawer
   	    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
   	    
   	    //array delle voci del menù
   	    mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, titolimenu));
   	    mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
   	    
   	    // ActionBarDrawerToggle per il menulaterale
   	    mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

   	    	//quando passa a drawer chiuso
   	    	 public void onDrawerClosed(View view) {
   	    		 // These callbacks fire only because the toggle is registered as the drawer
   	    		 // listener below; supportInvalidateOptionsMenu makes the framework call
   	    		 // onPrepareOptionsMenu again, so the menu can reflect the drawer state.
   	    		 getSupportActionBar().setTitle(mTitle);
   	    		 supportInvalidateOptionsMenu(); 
   	    	 }
   	     //quando passa a drawer aperto
   	    	 public void onDrawerOpened(View drawerView) {
   	    		 // While the drawer is open, the action bar shows mDrawerTitle in place of the
   	    		 // activity title.
   	    		 getSupportActionBar().setTitle(mDrawerTitle);
   	    		 supportInvalidateOptionsMenu();
             }//onDrawerOpened
         };//ActionBarDrawerToggle
         
         // Imposta la finestra home in actionbar 
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                  
         //imposta il drawerlistener
         mDrawerLayout.setDrawerListener(mDrawerToggle);
    
	//LAYOUT
		 pulsanteInvitaAmico = (ImageButton) findViewById(R.id.btInvitaAmico);
		 pulsanteInvitaAmico.setOnClickListener(mInvitaAmicoListener);
		 pulsanteCondividiSocial = (ImageButton) findViewById(R.id.btCondividiSocial);
		 pulsanteCondividiSocial.setOnClickListener(mCondividiSocialListener);
		 pulsanteFacebook =(ImageButton) findViewById(R.id.btFacebook);
		 pulsanteFacebook.setOnClickListener(mFacebookListener);
		 pulsanteTwitter =(ImageButton) findViewById(R.id.btTwitter);
		 pulsanteTwitter.setOnClickListener(mTwitterListener);
		 pulsanteYoutube =(ImageButton) findViewById(R.id.btYoutube);
		 pulsanteYoutube.setOnClickListener(mYoutubeListener);
		 pulsanteGooglePlay =(ImageButton) findViewById(R.id.btGooglePlay);
		 pulsanteGooglePlay.setOnClickListener(mGooglePlayListener);
		 
		 invitaAmico = (TextView) findViewById(R.id.txtInvitaAmico); 
		 invitaAmico.setOnClickListener(mInvitaAmicoListener);
		 condividiSocial = (TextView) findViewById(R.id.txtCondividiSocial);
		 condividiSocial.setOnClickListener(mCondividiSocialListener);
		 facebook = (TextView) findViewById(R.id.txtFacebook);
		 facebook.setOnClickListener(mFacebookListener);
		 twitter = (TextView) findViewById(R.id.txtTwitter);
		 twitter.setOnClickListener(mTwitterListener); 
		 youtube = (TextView) findViewById(R.id.txtYoutube);
		 youtube.setOnClickListener(mYoutubeListener); 
		 googlePlay = (TextView) findViewById(R.id.txtGooglePlay);
		 googlePlay.setOnClickListener(mGooglePlayListener);
		
	//Recupero Dati
		 chiaveDiSessione=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
		 // The session key falls back to an empty string and the condominium number to 0 when
		 // nothing is stored; both go into static fields, where the background task reads them.
		 numCondominioCorrente=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong("numCondominioCorrenteSalv", 0);
		 // The id is resolved by the task below, off the UI thread.

		 // The task shows a progress dialog while it performs the id lookup.
		 new InvocazioneAsincrona().execute();

	}//onCreate

//LISTENER
	
	//home
	View.OnClickListener mHomeListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent menuPrincipale = new Intent(Social.this, MenuPrincipale.class);
	        startActivity(menuPrincipale);
		}
	};
			
	//invita un amico
	View.OnClickListener mInvitaAmicoListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent invitaAmico = new Intent(Social.this, InvitaAmico.class);
			// idCondominio is written by the background task, so a tap before the task finishes
			// sends whatever the field held before, null if no lookup has succeeded yet in this
			// process.
			invitaAmico.putExtra("idCondominio", idCondominio);
	        startActivity(invitaAmico);
		}
	};
	
	//condividi social
	View.OnClickListener mCondividiSocialListener = new View.OnClickListener() {
		public void onClick(View v) {
			// A chooser lists every app that accepts plain text; the link goes in EXTRA_TEXT and
			// the subject line in EXTRA_SUBJECT.
			Intent condividi = new Intent(android.content.Intent.ACTION_SEND);
			condividi.putExtra(Intent.EXTRA_SUBJECT, "Ha Iniziato ad utilizzare Brivenix");
			condividi.putExtra(Intent.EXTRA_TEXT, "http://www.app-host.example/");
			condividi.setType("text/plain");
			startActivity(Intent.createChooser(condividi, "Condividi Brivenix"));
		}
	};
	
	//facebook
	View.OnClickListener mFacebookListener = new View.OnClickListener() {
		public void onClick(View v) {
			String url = "https://www.facebook.com/examplepage?ref=ts";
			// A view intent with a web URI goes to whichever app is registered for it, usually a
			// browser or the service's own app.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	};	
	
	//twitter
	View.OnClickListener mTwitterListener = new View.OnClickListener() {
		public void onClick(View v) {
			String url = "http://twitter.com/examplepage";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	};
	
	//youtube
	View.OnClickListener mYoutubeListener = new View.OnClickListener() {
		public void onClick(View v) {
			String url = "http://www.youtube.com/user/examplechannel";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	};
	
	//google play
	View.OnClickListener mGooglePlayListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The market scheme needs an app that handles it. Without one, nothing is opened.
			String url = "market://details?id=app.brivenix.it";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				// The failure is only logged, so the user sees no message.
				e.printStackTrace();
			}
		}
	};
	
//ADAPTER
	//creazione adapter del menulaterale
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
   	        
   	     	/**
   	     	 * Each drawer row click is handed to selectItem with the row's position.
   	     	 */
   	     	@Override
   	     	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   	        	selectItem(position);
   	        }
   	}
   	    //scelta dell'item del menulaterale da parte dell'utente
       	    private void selectItem(int position) {
       	        // Positions 0 to 11 each start one activity; any other position starts nothing but
       	        // still unchecks the row and closes the drawer. The intents are built with the
       	        // application context, but startActivity is the activity's own, so no new-task
       	        // flag is needed.
       	        switch(position){
       	        case 0:						//HomePage
       	        	Intent i = new Intent(getApplicationContext(), MenuPrincipale.class);
   					startActivity(i);
   					break;
       	        case 1:						//MyCondo
       	        	Intent i1 = new Intent(getApplicationContext(), DettagliMieiCondomini.class);
   					startActivity(i1);
   					break;	     
       	        case 2: 					//Bacheca
       	        	Intent i2 = new Intent(getApplicationContext(), Bacheca.class);
   					startActivity(i2);
   					break;  
       	        case 3: 					//Richieste
       	        	Intent i3 = new Intent(getApplicationContext(), RichiesteIntervento.class);
   					startActivity(i3);
   					break;
       	        case 4: 					//Avvisi
       	        	Intent i4 = new Intent(getApplicationContext(), Avvisi.class);
   					startActivity(i4);
   					break;
       	        case 5: 					//Assemblee
       	        	Intent i5 = new Intent(getApplicationContext(), Assemblee.class);
   					startActivity(i5);
   					break;  
       	        case 6: 					//Gestisci Condominio
       	        	Intent i6 = new Intent(getApplicationContext(), CreaCondominio.class);
   					startActivity(i6);
   					break;
       	        case 7: 					//Ricerca Condominio
       	        	Intent i7 = new Intent(getApplicationContext(), RicercaCondominio.class);
   					startActivity(i7);
   					break;  
       	        case 8: 					//Ricerca Fornitori
       	        	Intent i8 = new Intent(getApplicationContext(), RicercaFornitore.class);
   					startActivity(i8);
   					break;
       	        case 9: 					//Documenti
       	        	Intent i9 = new Intent(getApplicationContext(), Documenti.class);
   					startActivity(i9);
   					break;
       	        case 10: 					//La Mia Condomanda
       	        	Intent i10 = new Intent(getApplicationContext(), Condomande.class);
   					startActivity(i10);
   					break;
       	        case 11: 					//Contabilità
       	        	Intent i11 = new Intent(getApplicationContext(), MenuContabilita.class);
   					startActivity(i11);
   					break;
       	           				                 
       	      }//switch
       	        // Unchecking the row leaves no item highlighted the next time the drawer opens.
       	        mDrawerList.setItemChecked(position, false);
       	        mDrawerLayout.closeDrawer(mDrawerList);
        	    
        }//selectItem
 //CreazioneBarraAzioni
 	private static final int LOGOUT_ID = Menu.FIRST;
 	/**
 	 * The switch in onOptionsItemSelected also handles android.R.id.home, so none of these ids may
 	 * equal it.
 	 */
 	private static final int SUGGERIMENTI_ID = 2;
 	private static final int BUG_ID = 3;
 	private static final int INFO_ID = 4;

 	@Override
 	public boolean onCreateOptionsMenu(Menu menu) {
 		super.onCreateOptionsMenu(menu);
 		
 		// Display order follows the third argument: Info first, then Suggerimenti, Segnala Bug and
 		// Logout.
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
 				// This clear and commit removes every key in the default preferences file in a
 				// single synchronous write.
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
 			    // If no session is active, a cached one is opened just so that its token can also
 			    // be closed and cleared.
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
 					// onCreate reads chiaveDiSessione with an empty-string default, so an empty
 					// key still passes the null check, and Loggato is written back as false after
 					// the clear.
 					SharedPreferences.Editor sPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
 					sPrefs.putBoolean("Loggato", false);
 					sPrefs.commit();
 				
 				}
 			    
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
 				
 	//Menu Laterale
 			case android.R.id.home:
 	            // The home item works as a toggle: it closes an open drawer, opens a closed one,
 	            // and always reports the item as handled.
 	            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
 	            	mDrawerLayout.closeDrawer(mDrawerList);
 	            } else {
 	            	mDrawerLayout.openDrawer(mDrawerList);
 	            }
 	        	risultato = (true);	
 	            break;
 	   				
 			default:
 				risultato = (super.onOptionsItemSelected(item));
 				break;
 		}
 		
 		return (risultato);
 	}
 	
 	//SINCRONIZZAZIONE STATO DRAWER
 	@Override
 	protected void onPostCreate(Bundle savedInstanceState) {
 	    super.onPostCreate(savedInstanceState);
 	    // syncState runs after onCreate has restored state, so the indicator matches whether the
 	    // drawer is open, for example after a rotation.
 	    mDrawerToggle.syncState();
 	}
 	
 	//Su cambio di titolo della finestra
 	@Override
 	public void setTitle(CharSequence title) {
 	    mTitle = title;
 	    getSupportActionBar().setTitle(mTitle);
 	}
 	
 	//Alla variazione di config come l'orientamento
 	@Override
 	public void onConfigurationChanged(Configuration newConfig) {
 	    super.onConfigurationChanged(newConfig);
 	    // Passing the new configuration on lets the toggle reload its resources for the new
 	    // orientation.
 	    mDrawerToggle.onConfigurationChanged(newConfig);
 	}
 
 	//Chiamato con invalidateOptionsMenu()
 	@Override
 	public boolean onPrepareOptionsMenu(Menu menu) {
 	    // Runs again after each supportInvalidateOptionsMenu call from the drawer callbacks; it
 	    // adds nothing and returns the superclass result.
 	    return super.onPrepareOptionsMenu(menu);
 	}

	//PROGRESSDIALOG
	 private ProgressDialog finestraDiCaricamento;
	
	 
	//DATI GLOBALI
		//parametri ottenimento id condominio
		static String idCondominio;
		/**
		 * Being static, the id found by one Social instance stays visible to later instances and
		 * to other classes in the package.
		 */
		static String chiaveDiSessione;
		static long numCondominioCorrente;
	 					
		//FACEBOOK
		static Session session;
		
	//CLASSE ASINCRONA
		private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
			
			//onPreExecute
			@Override
			protected void onPreExecute() {
				// AsyncTask runs onPreExecute and onPostExecute on the UI thread and
				// doInBackground on a worker thread; the dialog field is replaced each time the
				// task runs.
				finestraDiCaricamento=new ProgressDialog(Social.this);
				finestraDiCaricamento.setMessage("Invio richiesta....");
				finestraDiCaricamento.setIndeterminate(true);
				// Being cancelable, the dialog can be dismissed with back, but that does not stop
				// the lookup, which keeps running in the background.
				finestraDiCaricamento.setCancelable(true);
				finestraDiCaricamento.show();
			}		
					
			//doInBackground
			@Override
			protected Void doInBackground(String... strings) {
				
				// numCondominioCorrente is narrowed from long to int for the call, so a stored 3
				// arrives as the int 3.
				try {
	            	// The lookup runs on the background thread, before the dialog is dismissed.
	            	// Any exception is ignored, and idCondominio keeps its previous value.
	            	idCondominio = DettagliMieiCondomini.getIdCondominio(chiaveDiSessione, (int) numCondominioCorrente);
				}catch (Exception e) {}
				return null;
			}
				
			//onPostExecute
			@Override
			protected void onPostExecute(Void params) {
				// The dialog is closed once the lookup ends, whether or not the call threw.
				finestraDiCaricamento.dismiss();
			}
		}
}//classe
