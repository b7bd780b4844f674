/*
 * Shows one condominium's details and lets the user ask to join it or invite a friend to it.
 * onCreate wires the navigation drawer, the two actions and the map, and reads the condominium id
 * from the starting Intent. Each onResume runs a blocking JSON-RPC "getSchedaCondominio" call on a
 * worker thread, which fills the static fields and the Condominio in c; the UI thread then fills
 * the text views, places a map marker and starts a task that downloads the photo. The join action
 * sends "richiediIscrizione" from an AsyncTask and reports the outcome on the UI thread. Both
 * tasks share one progress dialog field, and the static fields outlive the activity instance.
 */
package app.brivenix.it;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.brivenix.it.entita.Condominio;
import app.brivenix.utility.Alerts;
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DettagliCondominio extends SherlockFragmentActivity {
	/**
	 * Item ids are offsets from Menu.FIRST, separate from the display order passed to menu.add, so
	 * Info (id FIRST+3, order 0) is listed first and Logout (id FIRST+0, order 3) last.
	 */
	private static final int INFO_ID = Menu.FIRST + 3;
	private static final int SUGGERIMENTI_ID = Menu.FIRST + 1;
	private static final int BUG_ID = Menu.FIRST + 2;
	private static final int LOGOUT_ID = Menu.FIRST + 0;
	/**
	 * Null until setUpMapIfNeeded gets it from the fragment; onResume checks it before adding a
	 * marker.
	 */
	private GoogleMap mMap;
	ImageButton pulsanteRichiestaIscrizione, pulsanteInvitaAmico;
	ImageView fotoCondominio;
	/**
	 * Read from preference key "sessionkeySalv" by richiediIscrizione and by logout;
	 * schedaCondominio only reads it.
	 */
	static String chiaveDiSessione;
	/**
	 * One client, created when the class loads, serves both the card request and the join request.
	 */
	static HttpClient androidClient = RPC.getClient();
	/**
	 * Overwritten by each response; result and idC are only read from the reply, and errore
	 * decides the join outcome.
	 */
	static String result, idC, errore;
	/**
	 * Placeholders until a card arrives; because they are static, reopening the activity shows the
	 * previous condominium's values until the new response replaces them.
	 */
	static String idCondominio = "", nomeCondominio = "Nome",
			indirizzo = "Indirizzo", cap = "Indirizzo", localita = "Indirizzo",
			provincia = "Provincia";
	/**
	 * Filled from the card response only to build c; amministratore is also shown in the
	 * administrator line.
	 */
	private static String idComune, nomeComune, codiceFiscale, amministratore,
			nazione, descrizione, amministratoreVerificato, idAmministratore,
			siglaProvincia, commentoSponsor, idUtenteSponsor, linkRegolamento,
			demoAmministratore, verificato, demoCondomino,
			idUtenteAmministratore, fornitoreSponsor, iscrizionePossibile;
	/**
	 * Both become 0 when the server sends the longitude as null.
	 */
	static double longitudine = 0, latitudine = 0;
	/**
	 * linkFoto is rebuilt from each card before the photo task reads it; messaggio is the third
	 * parameter of the join request.
	 */
	static String linkFoto="", messaggio = "Chiedo di essere iscritto al condomino";
	static Session session;

	/**
	 * The Condominio to display on this activity.
	 */
	private static Condominio c;
	/**
	 * Looked up inside the UI runnable in onResume, after the card has been fetched.
	 */
	TextView txtNomeCondominio, txtIndirizzoCondominio, txtCapoBrivenix,
			txtInvitaAmico, txtRichiediIscrizione;
	/**
	 * Nav drawer title
	 */
	private CharSequence mDrawerTitle;

	/**
	 * Used to store the last screen title.
	 */
	private CharSequence mTitle;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	private ActionBarDrawerToggle mDrawerToggle;
	private String[] titolimenu;

	// shared by both loading tasks
	private ProgressDialog finestraDiCaricamento;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The permissive thread policy relaxes StrictMode checks on the main thread; the requests
		// run on worker threads.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.dettagli_condominio);
		// Both titles start as the activity title, so the drawer callbacks show different titles
		// only after setTitle changes mTitle.
		mTitle = mDrawerTitle = getTitle();

		// load slide menu items
		titolimenu = getResources().getStringArray(R.array.titoli);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// Drawer rows come from R.array.titoli, and a row's position picks the screen in
		// selectItem, so reordering the array means updating that switch.
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, titolimenu));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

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
		// enable ActionBar app icon to behave as action to toggle nav drawer
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Registering the toggle makes its onDrawerOpened and onDrawerClosed callbacks run and
		// lets it animate the home icon.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		pulsanteRichiestaIscrizione = (ImageButton) findViewById(R.id.btRichiediIscrizione);
		pulsanteRichiestaIscrizione
				.setOnClickListener(mRichiediIscrizioneListener);
		pulsanteInvitaAmico = (ImageButton) findViewById(R.id.btInvitaAmico);
		pulsanteInvitaAmico.setOnClickListener(mInvitaUnAmicoListener);
		txtInvitaAmico = (TextView) findViewById(R.id.txtInvitaAmico);
		txtInvitaAmico.setOnClickListener(mInvitaUnAmicoListener);
		txtRichiediIscrizione = (TextView) findViewById(R.id.txtRichiediIscrizione);
		txtRichiediIscrizione.setOnClickListener(mRichiediIscrizioneListener);

		// Get the intent
		idCondominio = getIntent().getStringExtra("idCondominio");
		Log.d("idCondominio", idCondominio);

		// The map is obtained here, before onResume's worker thread checks mMap.
		setUpMapIfNeeded();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches the card on a background thread, which fills the static fields and c; the text
		// views and the marker are then set on the UI thread, and the photo at the new linkFoto is
		// loaded.
		new Thread(new Runnable() {
			public void run() {
				// Runs on the worker thread, just before the blocking card request.
				Condominio.preparaLooper();
				// Blocks until the reply is parsed; every failure is caught inside, so the UI
				// runnable still runs and shows whatever the fields held before.
				schedaCondominio(idCondominio);
				runOnUiThread(new Runnable() {
					public void run() {
						// Started only after schedaCondominio has rebuilt linkFoto, so the
						// download uses the new condominium's photo address.
						new CaricamentoAsincrono().execute(idCondominio);
						txtNomeCondominio = (TextView) findViewById(R.id.txtNomeCondominio);

						txtNomeCondominio.setText(nomeCondominio);
						txtIndirizzoCondominio = (TextView) findViewById(R.id.txtIndirizzoCondominio);
						txtIndirizzoCondominio.setText(indirizzo + " " + cap + " " + localita
								+ " (" + provincia + ")");
						txtCapoBrivenix = (TextView) findViewById(R.id.txtCapoBrivenix);
						// String concatenation turns a never-filled amministratore into the text
						// "null".
						txtCapoBrivenix.setText(getString(R.string.capo_brivenix)+": " + amministratore);
						/*Caricamento di coordinate, nome, descrizione del condominio*/
						if (c != null && mMap != null) {
							Marker m = aggiungiCondominioSuMappa(c);
							// Zoom level 16 centres the camera closely on the new marker.
							CameraUpdate update = CameraUpdateFactory.newLatLngZoom(m.getPosition(),
									16);
							mMap.animateCamera(update);
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Sets up the map if it is possible to do so (i.e., the Google Play
	 * services APK is correctly installed) and the map has not already been
	 * instantiated.. This will ensure that we only ever call
	 * {@link #setUpMap()} once when {@link #mMap} is not null.
	 * <p>
	 * If it isn't installed {@link SupportMapFragment} (and
	 * {@link com.google.android.gms.maps.MapView
	 * MapView}) will show a prompt for the user to install/update the Google
	 * Play services APK on their device.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.

			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mappaZona)).getMap();

			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				// Runs only when the fragment returned a map, so setUpMap never sees a null mMap.
				setUpMap();
			}
		}
	}

	/**
	 * Configures the map UI. This method will only be called once when the
	 * map is first instantiated.
	 */
	private void setUpMap() {
		// The my-location layer and its button are off, so the map shows only the condominium
		// marker.
		mMap.setMyLocationEnabled(false);
		mMap.getUiSettings().setAllGesturesEnabled(true);
		mMap.getUiSettings().setCompassEnabled(true);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	/**
	 * LatLng takes latitude first; a condominium whose coordinates came back null is placed at
	 * 0,0.
	 */
	public synchronized Marker aggiungiCondominioSuMappa(Condominio c) {
		Marker m = mMap
				.addMarker(new MarkerOptions()
						.position(
								new LatLng(c.getLatitudine(), c.getLongitudine()))
						.title(c.getNomeCondominio()).snippet(c.getIndirizzo()));

		return m;
	}

	
	/**
	 * Marks the button as pressed and sends the request off the UI thread; on failure the image
	 * resource is reset to blue_arrow.
	 */
	View.OnClickListener mRichiediIscrizioneListener = new View.OnClickListener() {
		public void onClick(View v) {
			pulsanteRichiestaIscrizione
					.setBackgroundResource(R.drawable.blue_arrow_cliccata);
			new InvocazioneAsincrona().execute();

		}
	};
	/**
	 * Hands the current idCondominio to InvitaAmico as an extra.
	 */
	View.OnClickListener mInvitaUnAmicoListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent invitaAmico = new Intent(DettagliCondominio.this,
					InvitaAmico.class);
			invitaAmico.putExtra("idCondominio", idCondominio);
			startActivity(invitaAmico);

		}
	};

	/**
	 * Restores the plain arrow and shows the failure alert; posted when the request cannot reach
	 * the server or its reply cannot be read.
	 */
	Runnable mostraErrore = new Runnable() {
		// Touches views, so it is always posted with runOnUiThread from the background request.
		public void run() {
			pulsanteRichiestaIscrizione.setImageResource(R.drawable.blue_arrow);
			Alerts.ImpossibileEseguireRichiesta(DettagliCondominio.this);
		}
	};

	/**
	 * Runs inside InvocazioneAsincrona.doInBackground. It posts [session key, idCondominio,
	 * messaggio] as a "richiediIscrizione" call and shows success or failure on the UI thread.
	 */
	public void richiediIscrizione() {

		try {
			{

				// Read fresh on each request, with "" as the default when no key has been saved.
				chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
						.getString("sessionkeySalv", "");

				JSONArray parametri = new JSONArray();
				parametri.put(chiaveDiSessione);
				parametri.put(idCondominio);
				parametri.put(messaggio);

				JSONObject chiamataJson = new JSONObject();
				chiamataJson.put("method", "richiediIscrizione");
				chiamataJson.put("params", parametri);
				// The call id is fixed at 1; the reply's id is read into idC but not compared.
				chiamataJson.put("id", 1);
				try {
					HttpPost aggiornaSchedaUtente = RPC
							.getBrivenixRichiestaRPC(chiamataJson);
					System.out
							.println("\n prima di controllo risposta\n la richiesta d'iscrizione inviata e'"
									+ chiamataJson.optString("method"));
					HttpResponse response;
					// Blocks; a protocol or I/O failure here ends in mostraErrore.
					response = androidClient.execute(aggiornaSchedaUtente);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					// The status code is only logged; the outcome depends on the JSON body alone.
					StatusLine status = response.getStatusLine();
					int status_code = status.getStatusCode();

					System.out.println("Lo stato della comunicazione e' "
							+ status + " codice di stato " + status_code);

					if (response != null) {
						// The whole body is read line by line before parsing, because the tokener
						// needs the complete text.
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is));
						StringBuilder sb = new StringBuilder();

						try {
							String line;
							while ((line = reader.readLine()) != null) {
								sb.append(line + "\n");
							}
							JSONTokener tokener = new JSONTokener(
									sb.toString());
							JSONObject rispostaRichiestaEseguita = null;

							rispostaRichiestaEseguita = new JSONObject(tokener);

							System.out
									.println("\n L'array catturato \ufffd "
											+ rispostaRichiestaEseguita
													.toString());
							// prima di tutto ottengo id e errore in modo da
							// poter verificare immediatamente
							/*
							 * "{"jsonrpc":"2.0","result":false,"id":2,"error":
							 * {"code":-32603,"message":"Internal error"}}"
							 */
							idC = rispostaRichiestaEseguita.getString("id");

							errore = rispostaRichiestaEseguita
									.getString("error");
							result = rispostaRichiestaEseguita
									.getString("result");

							// Android's getString turns a JSON null into the text "null", which
							// means success; an error object such as {"code":-32603,...} yields
							// other text, so fallita is true.
							final boolean fallita = !errore.equals("null");
							// The result reaches the views through runOnUiThread because this
							// method runs on the task's worker thread.
							runOnUiThread(new Runnable() {
								public void run() {
									if (fallita) {

										pulsanteRichiestaIscrizione
												.setImageResource(R.drawable.blue_arrow);
										Alerts.ImpossibileEseguireRichiesta(DettagliCondominio.this);
									} else {
										Alerts.RichiediIscrizioneOk(DettagliCondominio.this);
									}
								}
							});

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

		} catch (final Throwable t) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(DettagliCondominio.this,
							"Richiesta fallita: " + t.toString(), Toast.LENGTH_LONG)
							.show();
				}
			});
		}

	}

	/**
	 * Static and blocking; it writes the static fields in order and replaces c only when every
	 * value was read. ClientProtocolException and IOException are dropped silently; other failures
	 * are printed and leave the remaining fields unchanged.
	 */
	public static void schedaCondominio(String idCondominio) {
		try {
			JSONArray parametri = new JSONArray();
			// chiaveDiSessione is set only by richiediIscrizione and by logout, so before either
			// it is still null here.
			parametri.put(chiaveDiSessione);
			// Parameters are [session key, condominium id], in that order.
			parametri.put(idCondominio);
			System.out.println("\n CHIAMO GET CONDOMINI DI UTENTE ");

			// costruisco l'object per la chiamata al posto del json array
			JSONObject chiamataJson = new JSONObject();
			chiamataJson.put("method", "getSchedaCondominio");
			chiamataJson.put("params", parametri);
			chiamataJson.put("id", 1);
			try {
				HttpPost richiestaIntervento = RPC
						.getBrivenixRichiestaRPC(chiamataJson);
				System.out
						.println("\n prima di controllo risposta\n la richiesta inviata e'"
								+ chiamataJson.optString("method"));
				// trasmetto la chiamata
				HttpResponse response;
				response = androidClient.execute(richiestaIntervento);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				StatusLine status = response.getStatusLine();
				int status_code = status.getStatusCode();

				System.out.println("Lo stato della comunicazione e' " + status
						+ " codice di stato " + status_code);
				if (response != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					try {
						// Collects the whole body before parsing it.
						while (!((line = reader.readLine()) == null)) {

							sb.append(line + "\n");

						}
						/* adesso ho un array di tipo stringa */

						JSONTokener tokener = new JSONTokener(sb.toString());
						JSONObject rispostaRichiestaEseguita = null;

						rispostaRichiestaEseguita = new JSONObject(tokener);

						System.out
								.println("\n L'array catturato dopo la richiesta scheda condominio \ufffd "
										+ rispostaRichiestaEseguita.toString());
						// prima di tutto ottengo id e errore in modo da
						// poter verificare immediatamente
						/*
						 * "{"jsonrpc":"2.0","result":false,"id":2,"error":
						 * {"code":-32603,"message":"Internal error"}}"
						 */
						result = rispostaRichiestaEseguita.getString("result");

						// The same text is parsed a second time; id and error are read from this
						// copy, and the error value is not tested.
						JSONObject obj = new JSONObject(sb.toString());

						idC = obj.getString("id");
						errore = obj.getString("error");
						// Requires "result" to be an object: an error reply with "result":false
						// throws here, goes to the outer handler, and the fields keep their
						// previous values.
						obj.getJSONObject("result");
						// estraggo qui le informazioni di risultato
						JSONObject datiPostRichiesta;
						datiPostRichiesta = rispostaRichiestaEseguita
								.getJSONObject("result");
						idComune = datiPostRichiesta.getString("idComune");
						cap = datiPostRichiesta.getString("cap");
						nomeComune = datiPostRichiesta.getString("nomeComune");
						provincia = datiPostRichiesta.getString("provincia");
						codiceFiscale = datiPostRichiesta
								.getString("codiceFiscale");
						// The array is discarded, but the call still throws if "utentiCondomini"
						// is missing or not an array, stopping the parse before c is rebuilt while
						// fields already set above keep their new values.
						datiPostRichiesta.getJSONArray("utentiCondomini");
						nazione = datiPostRichiesta.getString("nazione");
						descrizione = datiPostRichiesta
								.getString("descrizione");
						localita = datiPostRichiesta.getString("localita");
						// The server sends a file name, which is appended to a fixed base address
						// to form the photo address.
						linkFoto = "http://ws.portale-immobili.example/allegati/"+datiPostRichiesta
								.getString("linkFoto");
						String longitudineS = datiPostRichiesta
								.getString("longitudine");
						String latitudineS = datiPostRichiesta
								.getString("latitudine");

						// When the longitude is the text "null", both coordinates become 0;
						// otherwise both are parsed, and a non-numeric latitude throws
						// NumberFormatException to the outer handler.
						if (longitudineS.equals("null")
								&& longitudineS.equals("null")) {
							longitudine = 0;
							latitudine = 0;
						} else {
							longitudine = Double.parseDouble(longitudineS);
							latitudine = Double.parseDouble(latitudineS);
						}
						// As with utentiCondomini, this only checks that "allegati" is an array
						// and discards it.
						datiPostRichiesta.getJSONArray("allegati");
						nomeCondominio = datiPostRichiesta
								.getString("nomeCondominio");
						amministratoreVerificato = datiPostRichiesta
								.getString("amministratoreVerificato");
						iscrizionePossibile = datiPostRichiesta.getString("iscrizionePossibile");
								idAmministratore = datiPostRichiesta
								.getString("idAmministratore");
						siglaProvincia = datiPostRichiesta
								.getString("siglaProvincia");
						idUtenteSponsor = datiPostRichiesta
								.getString("idUtenteSponsor");
						commentoSponsor = datiPostRichiesta
								.getString("commentoSponsor");
						indirizzo = datiPostRichiesta.getString("indirizzo");
						linkRegolamento = datiPostRichiesta
								.getString("linkRegolamento");
						demoAmministratore = datiPostRichiesta
								.getString("demoAmministratore");
						// Passed to the Condominio; the static idCondominio taken from the Intent
						// is not changed.
						String idCondominioDati = datiPostRichiesta
								.getString("idCondominio");						
								amministratore = datiPostRichiesta
								.getString("amministratore");
						verificato = datiPostRichiesta.getString("verificato");
						demoCondomino = datiPostRichiesta
								.getString("demoCondomino");
						idUtenteAmministratore = datiPostRichiesta
								.getString("idUtenteAmministratore");
						fornitoreSponsor = datiPostRichiesta
								.getString("fornitoreSponsor");

						// Reached only when every read above succeeded, so c is never built from a
						// partly parsed reply.
						c = new Condominio(idComune, cap, nomeComune,
								provincia, codiceFiscale, nazione, descrizione,
								localita, linkFoto, longitudine, latitudine,
								nomeCondominio, amministratoreVerificato, iscrizionePossibile,
								idAmministratore, siglaProvincia,
								idUtenteSponsor, commentoSponsor, indirizzo,
								linkRegolamento, demoAmministratore,
								idCondominioDati, amministratore, verificato,
								demoCondomino, idUtenteAmministratore,
								fornitoreSponsor);
						System.out.println("CONDOMINIOOO dati" + c);

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (ClientProtocolException e) {

			} catch (IOException e) {

			}
		} catch (Throwable e) {
			e.printStackTrace();
			System.out.println("Errore richiesta lista condomini");
		}

	}

	/**
	 * Downloads the photo at linkFoto and shows it. The download runs on the calling background
	 * thread and the image is set on the UI thread.
	 */
	public void caricaDati() {

		URL myFileUrl = null;
		// Skips the download entirely when linkFoto is null.
		if (linkFoto != null) {
			try {
				// If the URL is malformed, nothing is loaded.
				myFileUrl = new URL(linkFoto);
			} catch (MalformedURLException e) {
				System.out.println("Errore caricamento foto");
				e.printStackTrace();
				return;
			}

			try {
				// Runs on the CaricamentoAsincrono worker thread, so the network call does not
				// block the UI.
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();

				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// BitmapFactory returns null when the data cannot be decoded, and
				// setImageBitmap(null) then clears the image.
				final Bitmap foto = BitmapFactory.decodeStream(is);
				// The ImageView is found and updated on the UI thread because views may only be
				// touched there.
				runOnUiThread(new Runnable() {
					public void run() {
						fotoCondominio = (ImageView) findViewById(R.id.fotoCondominio);
						fotoCondominio.setImageBitmap(foto);
					}
				});
			} catch (IOException e) {
				
				// A failed download is only printed; the task's onPostExecute still dismisses the
				// dialog.
				e.printStackTrace();
			}
		}
	}
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Hands the tapped row position to selectItem, which maps it to a screen.
			selectItem(position);
		}
	}

	private void selectItem(int position) {

		// Positions 0 to 11 each start one screen; any other position starts nothing but still
		// closes the drawer.
		switch (position) {

		case 0:
			Intent i = new Intent(this.getApplicationContext(),
					MenuPrincipale.class);
			startActivity(i);
			break; // vai all'activity Home
		case 1:
			Intent i1 = new Intent(this.getApplicationContext(),
					DettagliMieiCondomini.class);
			startActivity(i1);
			break;
		case 2:
			Intent i12 = new Intent(this.getApplicationContext(),
					Bacheca.class);
			startActivity(i12);
			break;
		case 3:
			Intent i3 = new Intent(this.getApplicationContext(),
					RichiesteIntervento.class);
			startActivity(i3);
			break;
		case 4:
			Intent i5 = new Intent(this.getApplicationContext(),
					Avvisi.class);
			startActivity(i5);
			break;
		case 5:
			Intent i4 = new Intent(this.getApplicationContext(),
					Assemblee.class);
			startActivity(i4);
			break;
		case 6:
			Intent i7 = new Intent(this.getApplicationContext(),
					CreaCondominio.class);
			startActivity(i7);
			break;
		case 7:
			Intent i6 = new Intent(this.getApplicationContext(),
					RicercaCondominio.class);
			startActivity(i6);
			break;
		case 8:
			Intent i9 = new Intent(this.getApplicationContext(),
					RicercaFornitore.class);
			startActivity(i9);
			break;
		case 9:
			Intent i10 = new Intent(this.getApplicationContext(),
					Documenti.class);
			startActivity(i10);
			break;
		case 10:
			Intent i16 = new Intent(this.getApplicationContext(),
					Condomande.class);
			startActivity(i16);
			break;
		case 11:
			Intent i11 = new Intent(this.getApplicationContext(),
					MenuContabilita.class);
			startActivity(i11);
			break;

		}

		// Unchecks the row so no entry stays highlighted, then closes the drawer over the new
		// screen.
		mDrawerList.setItemChecked(position, false);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Shows a progress dialog while the request is being sent. The work itself runs in
	 * doInBackground, so the dialog closes once the request has finished.
	 */
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {
			// per la parte grafica
			finestraDiCaricamento = new ProgressDialog(DettagliCondominio.this);
			finestraDiCaricamento.setMessage("Invio richiesta....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}

		@Override
		protected Void doInBackground(final String... queries) {
			// richiediIscrizione already catches Throwable, so this handler is a second guard that
			// keeps the task from crashing.
			try {
				/* metodo che effettua la richiesta */
				richiediIscrizione();
			} catch (Exception e) {

			}
			return null;
		}

		protected void onPostExecute(Void risultato) {
			// Runs on the UI thread once doInBackground has returned, after the request finished
			// or failed.
			finestraDiCaricamento.dismiss();
		}
	}

	/**
	 * Shows a dialog while caricaDati downloads the photo; the idCondominio passed to execute is
	 * not read by doInBackground.
	 */
	private class CaricamentoAsincrono extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {
			// per la parte grafica
			finestraDiCaricamento = new ProgressDialog(DettagliCondominio.this);
			// Reassigns the dialog field that InvocazioneAsincrona also uses.
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
			finestraDiCaricamento.show();
		}

		@Override
		protected Void doInBackground(final String... queries) {
			// Exceptions from the download are discarded so the task always reaches onPostExecute.
			try {
				/* metodo che carica la foto del condominio */
				caricaDati();
			} catch (Exception e) {

			}
			return null;
		}

		protected void onPostExecute(Void risultato) {
			finestraDiCaricamento.dismiss();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator after the activity state is restored, so the icon matches
		// whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Kept in mTitle so onDrawerClosed can put this title back.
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
	public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Called again after supportInvalidateOptionsMenu in the drawer callbacks; it adds no
		// changes of its own.
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		// setShortcut takes a numeric key then a letter key; returning true below makes the menu
		// visible.
		menu.add(0, LOGOUT_ID, 3, "Logout").setShortcut('1',
				'l');
		menu.add(0, SUGGERIMENTI_ID, 1, "Suggerimenti").setShortcut(
				'0', 's');
		menu.add(0, BUG_ID, 2, "Segnala Bug").setShortcut('1',
				'b');
		menu.add(0, INFO_ID, 0, "Info")
				.setShortcut('1', 'i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean resultValue = true; // default

		switch (item.getItemId()) {

		case LOGOUT_ID: {
			// Logout: this editor's clear is committed, so all stored preferences are removed.
			SharedPreferences.Editor salvaStatoLogin = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();

			// clear() takes effect only when commit or apply is called; committing this editor
			// empties all the stored preferences.
			salvaStatoLogin.clear();
			salvaStatoLogin.commit();

			// These editors come from the same default preferences as the one committed above.
			SharedPreferences.Editor salvaNome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
			salvaNome.clear();
			SharedPreferences.Editor salvaCognome = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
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
			// Closes the live Facebook Session and clears its token; without a live one, a cached
			// session is opened and cleared instead.
			session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			} else {
				session = Session.openActiveSessionFromCache(this
						.getApplicationContext());
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
			}
			// The default passed here is not null, so the branch below runs and writes the
			// logged-out flag.
			chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
					.getString("sessionkeySalv", "");
			if (chiaveDiSessione != null) {

				SharedPreferences.Editor salvaStatoLogin1 = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).edit();

				// After the clear above, this leaves "Loggato" set to false as the only stored
				// preference.
				salvaStatoLogin1.putBoolean("Loggato", false);
				salvaStatoLogin1.commit();
			}
			// The Login screen starts on top; this activity is not finished and stays on the back
			// stack.
			Intent loginReg = new Intent(this, Login.class);
			startActivity(loginReg);
			resultValue = true;
			break;

		}
		case SUGGERIMENTI_ID: {
			Intent areaSuggerimenti = null;
			areaSuggerimenti = new Intent(this, Suggerimenti.class);
			startActivity(areaSuggerimenti);
			resultValue = true;
			break;
		}
		case BUG_ID: {
			Intent segnalaBug = null;
			segnalaBug = new Intent(this, SegnalaBug.class);
			startActivity(segnalaBug);
			resultValue = true;
			break;
		}
		case INFO_ID:
			// Launch the Activity using an Intent
			final Intent addIntent = new Intent(this, Info.class);
			startActivity(addIntent);
			resultValue = true;
			break;
		case android.R.id.home:
			// toggle nav drawer on selecting action bar app icon
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		default: {
			// Items not handled here go to the superclass, whose answer is returned.
			resultValue = super.onOptionsItemSelected(item);
			break;
		}
		}
		return resultValue;

	}

}
