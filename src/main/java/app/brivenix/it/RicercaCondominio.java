/*
 * Lets the user search condominiums by name and locality over a JSON-RPC call, shows each hit as a
 * map marker, and opens a details screen when a marker's info window is tapped. A search starts
 * from the image button or from the keyboard search action in either text box, and runs as
 * InvocazioneAsincrona: a progress dialog is shown, cercaCondomini does the network call on a
 * worker thread, then popolaArray, aggiornaMappa and the count label update the screen. The steps
 * pass data through static fields (nCondomini, condomini, listaCondominiTrovati) rather than
 * through return values, so they must run in that order. A navigation drawer and an options menu
 * with logout lead to the other screens.
 */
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.brivenix.it.entita.Condominio;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brivenix.it.R;
import com.facebook.Session;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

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
 * Most search state is static, so one search's results are shared by every instance of this
 * activity and replaced by the next search; the worker thread writes them and the UI thread reads
 * them after the task finishes.
 */
public class RicercaCondominio extends SherlockFragmentActivity {
	private GoogleMap mMap;
	/**
	 * Maps a marker id, as given by Marker.getId(), to the idCondominio of the condominium that
	 * marker shows; aggiornaMappa fills it and onInfoWindowClick reads it.
	 */
	private HashMap<String, String> hashMap;
	EditText boxLocalita, boxNome;
	/**
	 * One HTTP client from RPC, created when the class loads and shared by every search.
	 */
	static HttpClient androidClient = RPC.getClient();
	/**
	 * Raw "condomini" array from the last reply; cercaCondomini sets it to null before each
	 * request.
	 */
	private static JSONArray condomini;
	/**
	 * Item ids for the menu built in onCreateOptionsMenu and dispatched in onOptionsItemSelected.
	 */
	private static final int LOGOUT_ID = Menu.FIRST;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int INFO_ID = Menu.FIRST + 3;
	private ProgressDialog finestraDiCaricamento;
	/**
	 * Scratch values: popolaArray and the two getters overwrite these with the coordinates of the
	 * last condominium they touched.
	 */
	static double longitudine, latitudine;
	/**
	 * Scratch strings that popolaArray fills from one JSON entry at a time before handing them to
	 * the Condominio constructor; idC and errore keep the reply's "id" and "error", and
	 * chiaveDiSessione is sent as the first parameter of every search.
	 */
	static String result, datiCondomini, chiaveDiSessione, errore,
			nomeCondominio, idCondominio, descrizione, indirizzo, cap,
			localita, linkFoto, provincia, nazione, linkRegolamento,
			luogoPredefinitoAssemblee, postTotaliDaLeggere,
			richiesteIscrizionePendenti, scadenzaAssicurazione, verificato,
			idC;
	static long numCondominioCorrente;
	/**
	 * nCondomini is the count the server reports; popolaArray iterates exactly that many entries,
	 * and it is reset to 0 at the start of each search.
	 */
	static int numeroCondominio, nCondomini;
	static Session session;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] titolimenu;
	/**
	 * One slot per found condominium, sized from nCondomini in cercaCondomini and filled by
	 * popolaArray; null while a search is failing or before one has run.
	 */
	static Condominio[] listaCondominiTrovati;
	TextView condominiTrovati;
	static String[] listaCondominiDiUtente;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs a thread policy that permits every operation, so StrictMode reports nothing
		// done on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.ricerca_condominio);
		hashMap = new HashMap<String, String>();
		// Both titles start as the activity title; the drawer callbacks below switch the action
		// bar between them.
		mTitle = mDrawerTitle = getTitle();
		titolimenu = getResources().getStringArray(R.array.titoli);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// Links the action-bar home icon to the drawer; each open or close sets the bar title and
		// asks for the options menu to be rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}
		};
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		boxLocalita = (EditText) findViewById(R.id.boxLocalita);
		// boxNome is assigned a few lines below, which is fine because this listener only runs
		// after onCreate has returned. The keyboard is hidden for any editor action, but only the
		// search action starts a search; returning false lets other actions fall through to the
		// default handling.
		boxLocalita
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						InputMethodManager imm = (InputMethodManager) getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(boxLocalita
								.getWindowToken(), 0);
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String localitaCerca = boxLocalita.getText()
									.toString();
							String nomeCerca = boxNome.getText().toString();
							// Parameters go in the order key, name, locality, matching
							// cercaCondomini's signature.
							new InvocazioneAsincrona()
									.execute(new String[] { chiaveDiSessione,
											nomeCerca, localitaCerca });
							handled = true;
						}
						return handled;
					}
				});
		boxNome = (EditText) findViewById(R.id.boxNome);
		// Unlike the locality box, this one hides the keyboard only when the search action fires.
		boxNome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String localitaCerca = boxLocalita.getText().toString();
					String nomeCerca = boxNome.getText().toString();
					InputMethodManager imm = (InputMethodManager) getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(boxNome.getWindowToken(), 0);
					new InvocazioneAsincrona().execute(new String[] {
							chiaveDiSessione, nomeCerca, localitaCerca });
					handled = true;
				}
				return handled;
			}
		});
		// The image button starts the same search as the keyboard action, while the list button
		// leaves the map for a list screen.
		ImageButton pulsanteTrovaCondominio = (ImageButton) findViewById(R.id.btCercaCondominio);
		pulsanteTrovaCondominio.setOnClickListener(mCercaListener);
		Button pulsanteElenco = (Button) findViewById(R.id.btElenco);
		pulsanteElenco.setOnClickListener(mElencoListener);
		condominiTrovati = (TextView) findViewById(R.id.txtCondominiTrovati);
	}

	@Override
	public void onResume() {
		super.onResume();
		setUpMapIfNeeded();
		if (mMap != null)
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// Resolves the tapped marker through hashMap; a marker id not recorded there puts
				// a null idCondominio extra in the intent.
				Intent dettagliCondominio = new Intent(RicercaCondominio.this,
						DettagliCondominio.class);
				dettagliCondominio.putExtra("idCondominio",
						hashMap.get(marker.getId()));
				startActivity(dettagliCondominio);
			}

		});
	}

	/**
	 * The map is fetched only while mMap is null; if getMap() returns null, mMap stays null and
	 * the next onResume retries.
	 */
	private void setUpMapIfNeeded() {
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapCondominio)).getMap();
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Turns on the my-location layer and button, all gestures and the compass, then moves the
	 * camera without animation to a fixed point at zoom level 4.
	 */
	private void setUpMap() {
		mMap.setMyLocationEnabled(true);
		mMap.getUiSettings().setAllGesturesEnabled(true);
		mMap.getUiSettings().setCompassEnabled(true);
		mMap.getUiSettings().setMyLocationButtonEnabled(true);
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		final LatLng Roma = new LatLng(41.54, 12.30);// ROMA
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(Roma, 4);
		mMap.moveCamera(update);
	}

	/**
	 * Runs on the worker thread. The shared results are reset first, so a failed call leaves a
	 * count of 0 and null arrays, or only the fields set before the failing step, instead of the
	 * previous search's data. Every exception is printed and swallowed here, so the task never
	 * sees an error.
	 */
	public static void cercaCondomini(String chiaveDiSessione,
			String nomeCondominio, String localita) {
		nCondomini = 0;
		condomini = null;
		listaCondominiTrovati = null;

		try {
			// The server receives key, locality, name; the last two are in the reverse order of
			// this method's arguments.
			JSONArray parametri = new JSONArray();
			parametri.put(chiaveDiSessione);
			parametri.put(localita);
			parametri.put(nomeCondominio);

			System.out
					.println("\n CHIAMO RICERCA CONDOMINI DA LOCALITA NOME ");

			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "searchCondomiiniDaLocalitaNome");
			chiamataJson.put("params", parametri);
			// The request id is always 1; the reply's "id" ends up in idC.
			chiamataJson.put("id", 1);

			try {
				// RPC builds the POST for this JSON body; execute blocks the worker thread until
				// the server answers.
				HttpPost richiestaIntervento = RPC
						.getBrivenixRichiestaRPC(chiamataJson);
				System.out
						.println("\n prima di controllo risposta\n la richiesta inviata e'"
								+ chiamataJson.optString("method"));
				HttpResponse response = RicercaCondominio.androidClient
						.execute(richiestaIntervento);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				StatusLine statusLine = response.getStatusLine();
				statusLine.getStatusCode();

				if (response != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();

					String line = null;

					try {
						// The whole body is read into one string before parsing; the added
						// newlines are only whitespace to the JSON parser.
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						JSONTokener robetta = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = new JSONObject(
								robetta);
						System.out
								.println("\n L'array catturato dopo la richiesta ricerca condomini \ufffd "
										+ rispostaRichiestaEseguita.toString());

						RicercaCondominio.result = rispostaRichiestaEseguita.getString("result");

						JSONObject obj = new JSONObject(sb.toString());
						idC = obj.getString("id");
						// optString returns an empty string when "error" is absent, so parsing
						// continues with the result.
						errore = obj.optString("error");
						// The reply's "result" object must hold "nCondomini" and "condomini"; a
						// missing key throws JSONException, which reaches the Throwable handler.
						// Example: {"id":1,"result":{"nCondomini":2,"condomini":[{...},{...}]}}
						// gives nCondomini 2 and a two-slot listaCondominiTrovati.
						JSONObject result = obj.getJSONObject("result");
						nCondomini = result.getInt("nCondomini");
						condomini = result.getJSONArray("condomini");
						// The array is only allocated here; popolaArray fills its slots later on
						// the UI thread.
						listaCondominiTrovati = new Condominio[nCondomini];

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Runs whether reading succeeded or not, so the response stream is closed
						// in both cases.
						try {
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
		} catch (Throwable e) {
			e.printStackTrace();
			System.out.println("Errore richiesta ricerca condomini");
		}
	}

	/**
	 * Both getters also overwrite the shared static coordinate field; the index must lie in
	 * 0..length-1 of the last search's results.
	 */
	public double getLongitudineCondominio(int numeroCondominio) {
		longitudine = listaCondominiTrovati[numeroCondominio].getLongitudine();
		return longitudine;
	}

	public double getLatitudineCondominio(int numeroCondominio) {
		latitudine = listaCondominiTrovati[numeroCondominio].getLatitudine();
		return latitudine;
	}

	/**
	 * Synchronized on the activity. mMap must already be set; the marker shows the name as its
	 * title and the address as its info-window snippet.
	 */
	public synchronized Marker aggiungiCondominioSuMappa(Condominio c) {
		Marker m = mMap.addMarker(new MarkerOptions()
				.position(new LatLng(c.getLatitudine(), c.getLongitudine()))
				.title(c.getNomeCondominio()).snippet(c.getIndirizzo()));
		return m;
	}

	/**
	 * Adds one marker per found condominium and records marker id to idCondominio for the
	 * info-window click. A null list, a null mMap or a slot popolaArray never filled throws here;
	 * the catch then stops the loop, so later entries get no marker.
	 */
	public void aggiornaMappa() {
		try {
			for (int i = 0; i < RicercaCondominio.listaCondominiTrovati.length; i++) {
				Marker m = aggiungiCondominioSuMappa(
						RicercaCondominio.listaCondominiTrovati[i]);
				Condominio c = RicercaCondominio.listaCondominiTrovati[i];
				hashMap.put(m.getId(), c.getIdCondominio());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The definition of our task class
	private class InvocazioneAsincrona extends
			AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			// A new dialog is made for each search and kept in the field that onPostExecute
			// dismisses; since it is cancelable, Back can close it, but that does not stop the
			// task.
			finestraDiCaricamento = new ProgressDialog(RicercaCondominio.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}

		@Override
		protected Void doInBackground(String... strings) {
			cercaCondomini(strings[0], strings[1], strings[2]);
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			// Order matters: slots are filled from JSON, old markers are cleared, new ones are
			// added, then the count is shown. Example: three results give "Trovati 3 condomini.";
			// a failed search with a null list gives "Trovati 0 condomini."
			popolaArray(condomini);
			if (mMap != null) {
				mMap.clear();
			}
			aggiornaMappa();
			condominiTrovati.setText("Trovati "
					+ (listaCondominiTrovati == null ? 0
							: listaCondominiTrovati.length) + " condomini.");
			finestraDiCaricamento.dismiss();
		}
	}

	View.OnClickListener mElencoListener = new View.OnClickListener() {
		// Starts the list screen without passing any extras.
		public void onClick(View v) {
			Intent ricercaCondominioElenco = new Intent(
					RicercaCondominio.this, RicercaCondominioLista.class);
			startActivity(ricercaCondominioElenco);
		}
	};

	/**
	 * For each index from 0 to nCondomini-1, copies the entry's fields into the static scratch
	 * fields, builds a Condominio from them and stores it in the same slot. Every string key read
	 * here must be present; a missing one throws JSONException, which ends the loop at the bottom
	 * and leaves the remaining slots null.
	 */
	public void popolaArray(JSONArray condomini) {
		try {
			for (int i = 0; i < RicercaCondominio.nCondomini; i++) {
				JSONObject p = (JSONObject) condomini.get(i);
				RicercaCondominio.nomeCondominio = p
						.getString("nomeCondominio");
				RicercaCondominio.cap = p.getString("cap");
				RicercaCondominio.indirizzo = p.getString("indirizzo");
				RicercaCondominio.luogoPredefinitoAssemblee = p
						.getString("luogoPredefinitoAssemblee");
				RicercaCondominio.postTotaliDaLeggere = p
						.getString("postTotaliDaLeggere");
				RicercaCondominio.linkRegolamento = p
						.getString("linkRegolamento");
				RicercaCondominio.provincia = p.getString("provincia");
				RicercaCondominio.scadenzaAssicurazione = p
						.getString("scadenzaAssicurazione");
				RicercaCondominio.idCondominio = p.getString("idCondominio");
				RicercaCondominio.nazione = p.getString("nazione");
				RicercaCondominio.verificato = p.getString("verificato");
				RicercaCondominio.richiesteIscrizionePendenti = p
						.getString("richiesteIscrizionePendenti");
				RicercaCondominio.descrizione = p.getString("descrizione");
				RicercaCondominio.localita = p.getString("localita");
				RicercaCondominio.linkFoto = p.getString("linkFoto");
				Condominio c = null;
				boolean err;
				try {
					// Coordinates are optional: a missing or non-numeric value becomes 0. Example:
					// an entry with "latitudine" 45.4 and no "longitudine" is placed at (45.4, 0).
					RicercaCondominio.longitudine = p.getDouble("longitudine");
					err = false;
				} catch (JSONException e) {
					err = true;
				}
				while (err == true) {
					RicercaCondominio.longitudine = 0;
					err = false;
				}
				try {
					RicercaCondominio.latitudine = p.getDouble("latitudine");
				} catch (JSONException e) {
					RicercaCondominio.latitudine = 0;
				}
				// Arguments must follow the constructor's order; here longitude comes before
				// latitude.
				c = new Condominio(RicercaCondominio.nomeCondominio,
						RicercaCondominio.cap, RicercaCondominio.indirizzo,
						RicercaCondominio.luogoPredefinitoAssemblee,
						RicercaCondominio.postTotaliDaLeggere,
						RicercaCondominio.linkRegolamento,
						RicercaCondominio.provincia,
						RicercaCondominio.scadenzaAssicurazione,
						RicercaCondominio.idCondominio,
						RicercaCondominio.nazione,
						RicercaCondominio.verificato,
						RicercaCondominio.richiesteIscrizionePendenti,
						RicercaCondominio.descrizione,
						RicercaCondominio.localita,
						RicercaCondominio.linkFoto,
						RicercaCondominio.longitudine,
						RicercaCondominio.latitudine);
				RicercaCondominio.listaCondominiTrovati[i] = c;

			}
		} catch (JSONException e) {
		}
	}

	View.OnClickListener mCercaListener = new View.OnClickListener() {
		// Same search as the keyboard search action, with parameters in the order key, name,
		// locality.
		public void onClick(View v) {

			String localita = boxLocalita.getText().toString();
			String nomeCondominio = boxNome.getText().toString();
			new InvocazioneAsincrona().execute(new String[] {
					chiaveDiSessione, nomeCondominio, localita });
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The third argument is the display order, so the menu reads Info, Suggerimenti, Segnala
		// Bug, Logout, whatever the ids are.
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1', 'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut('0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1', 'b');
		menu.add(0, INFO_ID, 0, "Info").setShortcut('1', 'i');
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home icon toggles the drawer instead of navigating up.
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		case LOGOUT_ID:
			// Every editor here edits the same default preferences file, but only salvaStatoLogin
			// is committed. Because an editor applies clear() before its puts when committing,
			// that commit empties the whole file and then leaves "Loggato" set to false.
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaStatoLogin.clear();
			SharedPreferences.Editor salvaNome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			SharedPreferences.Editor salvaCognome = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaCognome.clear();
			SharedPreferences.Editor salvaId = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaId.clear();
			SharedPreferences.Editor salvaidCondomino = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidCondomino.clear();
			SharedPreferences.Editor salvaidAmministratore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidAmministratore.clear();
			SharedPreferences.Editor salvaidFornitore = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaidFornitore.clear();
			SharedPreferences.Editor salvaChiaveDiSessione = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaChiaveDiSessione.clear();
			SharedPreferences.Editor salvaURLAvatar = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaURLAvatar.clear();
			SharedPreferences.Editor salvaIsAdmin = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaIsAdmin.clear();
			SharedPreferences.Editor salvaNumeroCondominioCorrente = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNumeroCondominioCorrente.clear();
			salvaStatoLogin.putBoolean("Loggato", false);
			salvaStatoLogin.commit();
			// Closes the active session and clears its token; if no session is active, the cached
			// one is opened only so that it can be closed and cleared as well.
			RicercaCondominio.session = Session.getActiveSession();
			if (RicercaCondominio.session != null) {
				RicercaCondominio.session.closeAndClearTokenInformation();
			} else {
				RicercaCondominio.session = Session
						.openActiveSessionFromCache(getApplicationContext());
				if (RicercaCondominio.session != null) {
					RicercaCondominio.session
							.closeAndClearTokenInformation();
				}
			}
			// "Loggato" was already written as false with the clear above; it is written again
			// when a session key is held.
			if (RicercaCondominio.chiaveDiSessione != null) {
				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).edit();
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
			}
			Intent loginReg = new Intent(getApplicationContext(), Login.class);
			startActivity(loginReg);
			return true;
		case SUGGERIMENTI_ID:
			Intent areaSuggerimenti = new Intent(RicercaCondominio.this,
					Suggerimenti.class);
			startActivity(areaSuggerimenti);
			return true;
		case BUG_ID:
			Intent segnalaBug = new Intent(RicercaCondominio.this,
					SegnalaBug.class);
			startActivity(segnalaBug);
			return true;
		case INFO_ID:
			Intent addIntent = new Intent(RicercaCondominio.this, Info.class);
			startActivity(addIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * Positions follow the entry order of R.array.titoli; any position outside 0..11 starts
	 * nothing. Position 7 opens a new instance of this activity on top of this one.
	 */
	private void selectItem(int position) {
		Intent i;
			switch (position) {
			case 0:
				i = new Intent(getApplicationContext(), MenuPrincipale.class);
				startActivity(i);
				break;
			case 1:
				i = new Intent(getApplicationContext(),
						DettagliMieiCondomini.class);
				startActivity(i);
				break;
			case 2:
				i = new Intent(getApplicationContext(), Bacheca.class);
				startActivity(i);
				break;
			case 3:
				i = new Intent(getApplicationContext(), RichiesteIntervento.class);
				startActivity(i);
				break;
			case 4:
				i = new Intent(getApplicationContext(), Avvisi.class);
				startActivity(i);
				break;
			case 5:
				i = new Intent(getApplicationContext(), Assemblee.class);
				startActivity(i);
				break;
			case 6:
				i = new Intent(getApplicationContext(), CreaCondominio.class);
				startActivity(i);
				break;
			case 7:
				i = new Intent(getApplicationContext(), RicercaCondominio.class);
				startActivity(i);
				break;
			case 8:
				i = new Intent(getApplicationContext(), RicercaFornitore.class);
				startActivity(i);
				break;
			case 9:
				i = new Intent(getApplicationContext(), Documenti.class);
				startActivity(i);
				break;
			case 10:
				i = new Intent(getApplicationContext(), Condomande.class);
				startActivity(i);
				break;
			case 11:
				i = new Intent(getApplicationContext(), MenuContabilita.class);
				startActivity(i);
				break;
			default:
				break;
			}

		// Runs whether or not an activity was started: the row is unchecked and the drawer closed.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore, so the drawer indicator matches whether the drawer was left
		// open.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Stores the title so that onDrawerClosed can put it back.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle can adjust to the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
}
