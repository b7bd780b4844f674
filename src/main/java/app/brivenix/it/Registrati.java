package app.brivenix.it;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.brivenix.utility.Alerts;
import app.brivenix.utility.RPC;

import com.actionbarsherlock.app.SherlockActivity;
import com.brivenix.it.R;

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

public class Registrati extends SherlockActivity {

	/**
	 * Static, so these values are shared by every instance of the activity and outlive it; each
	 * Conferma click overwrites them.
	 */
	static String nome, cognome, email, password, confermaPassword;	// Stringa che contengono i dati inseriti nei campi del form dall'utente
	String idC, errore, result;			// Stringhe che conterranno l'id della richiesta, l'identificativo di un eventuale errore e il risultato della richiesta 
	private EditText boxNome, boxCognome, boxEmail, boxPassword, 
					boxConfermaPassword; 	// Caselle di input del form
	Button pulsanteConferma, pulsantePulisci, // Pulsanti di ripulitura e conferma della form
			pulsanteAnnulla;              		// Pulsante di annullamento dell'azione
	private ProgressDialog finestraDiCaricamento;		// Finestra di caricamento
	/**
	 * Created once, when the class loads, and reused for every registration request.
	 */
	static HttpClient androidClient = RPC.getClient();	// Client http
	static String linkAttivazione = RPC.getLinkAttivazione();	// Link per l'attivazione dell'account
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// permitAll relaxes the thread policy for this activity; the HTTP call itself runs in
		// doInBackground, off the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.registrati);	// Setta la view del layout associato a registrati
		boxNome=(EditText)findViewById(R.id.boxNome);
		boxCognome=(EditText)findViewById(R.id.boxCognome);
		boxEmail=(EditText)findViewById(R.id.boxEmail);
		boxPassword=(EditText)findViewById(R.id.boxPassword);
		boxConfermaPassword=(EditText)findViewById(R.id.boxConfermaPassword);
		pulsanteConferma = (Button) findViewById(R.id.btConferma);
       	pulsantePulisci = (Button) findViewById(R.id.btPulisci);
       	pulsanteAnnulla = (Button) findViewById(R.id.btAnnulla);
        pulsanteConferma.setOnClickListener(mConfermaListener);
        pulsanteAnnulla.setOnClickListener(mAnnullaListener);
        pulsantePulisci.setOnClickListener(mPulisciListener);
	}
	// Metodo di cambiamento di stato dell'applicazione
			public void onPause(){
				
				// Puts back the normal background on every button, so a button left in the clicked
				// state looks normal again when the activity returns.
				super.onPause();
				pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde);
				pulsanteAnnulla.setBackgroundResource(R.drawable.bottone_verde);
				pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde);
				
			}
			// Ascoltatori di eventi per i bottoni di annulla, pulisci e conferma della pagina delle form
			View.OnClickListener mAnnullaListener = new View.OnClickListener() {
				   public void onClick(View v) {    
				      if (v ==pulsanteAnnulla){
				    	  pulsanteAnnulla.setBackgroundResource(R.drawable.bottone_verde_cliccato);
				      }
				      finish();
				   }
				};
			
			View.OnClickListener mPulisciListener = new View.OnClickListener() {
				   public void onClick(View v) {    
				      if (v == pulsantePulisci){
				    	  pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde_cliccato);
				      }

				     	boxNome.setText("");
				        boxCognome.setText("");
				        boxEmail.setText("");
						boxPassword.setText("");
						boxConfermaPassword.setText("");
						// Gives the button its normal background back straight after clearing, so
						// the clicked look only lasts while the fields are being emptied.
						pulsantePulisci.setBackgroundResource(R.drawable.bottone_verde);
				   }
				};
				
			View.OnClickListener mConfermaListener = new View.OnClickListener() {
			
				   public void onClick(View v) {    
				      if (v== pulsanteConferma){
				    	  pulsanteConferma.setBackgroundResource(R.drawable.bottone_verde_cliccato);
				      }
				      
				      	nome= boxNome.getText().toString();
				      	cognome= boxCognome.getText().toString();
				      	email= boxEmail.getText().toString();
				      	password = boxPassword.getText().toString();
				      	confermaPassword = boxConfermaPassword.getText().toString();
				      	
				      	// The request is sent only when both password fields match exactly, case
				      	// included; two empty fields also count as a match.
				      	if(!(password.equals(confermaPassword))){
				      		
				      		Alerts.PasswordNonCorrispondenti(Registrati.this);
				      		
				      		 } else { 
							    	new InvocazioneAsincrona().execute();
									}
				}
				};
				
				
				/**
				 * The background step runs registraNuovoUtente and returns once the server has
				 * replied. The loading dialog therefore closes after the reply.
				 */
				private class InvocazioneAsincrona extends AsyncTask<String, Void, Void> {
					
					@Override
					protected void onPreExecute(){
						
						finestraDiCaricamento = new ProgressDialog(Registrati.this);
						finestraDiCaricamento.setMessage("Registrazione in corso....");
						finestraDiCaricamento.setIndeterminate(true);
						finestraDiCaricamento.setCancelable(true);
						finestraDiCaricamento.show();
						
					}

					@Override
					protected Void doInBackground(String... params) {
						
						try {
							
						// Any exception from the request is handled inside registraNuovoUtente.
						// The catch here covers anything that escapes it.
						registraNuovoUtente();
					} catch (Exception e) {}
										
					return null;
				}

					@Override
					protected void onPostExecute(Void result){
						// Runs on the UI thread once the registration has finished.
						finestraDiCaricamento.dismiss();
						}
					}
				
				
	      	// Mostra l'esito della registrazione sul thread dell'interfaccia
	      	private void notificaEsito(final boolean successo){
	      		runOnUiThread(new Runnable() {
	      			public void run() {
	      				if(successo){
	      					Alerts.NotificaRegistrazioneUtente(Registrati.this);
	      				} else {
	      					Alerts.NotificaErroreRegistrazione(Registrati.this);
	      				}
	      			}
	      		});
	      	}
	      	
	      	// Metodo per la registrazione di un nuovo utente
	      	public void registraNuovoUtente(){	
	      		
	      		try{
					// The server reads addUtente parameters by position. The order is: an empty
					// string, email, nome, cognome, password, linkAttivazione, then null. Adding,
					// removing or reordering entries changes what the server receives.
					JSONArray parametri = new JSONArray();	// Contiene i parametri da aggiungere nella chiamata Json
					// Aggiungi i parametri alla chiamata 
					parametri.put("");
					parametri.put(email);
					parametri.put(nome);
					parametri.put(cognome);
					parametri.put(password);
					parametri.put(linkAttivazione);
					parametri.put(null);
					JSONObject chiamataJson = new JSONObject();
					chiamataJson.put("method","addUtente");	// Aggiungi il metodo previsto sul server
		   			chiamataJson.put("params",parametri);		// Aggiungi i paramentri creati in precedenza
		      		chiamataJson.put("id", 1);					// Aggiungi l'identificativo della chiamata 
		      		
		      		System.out.println("Caricamento parametri nell'oggetto JSon effettuato\n");
		      		
		      		
		      		try{
		      			
		      	  		HttpPost richiestaRegistrazione;
		      	  		
		      	  		// Creo la richiesta richiamando il metodo getBrivenixRichiestaRPC() della classe RPC
		      	  		richiestaRegistrazione = RPC.getBrivenixRichiestaRPC(chiamataJson);
		      	  		
		      	  		System.out.println("\n prima di controllo risposta");
		      	  		
		      	  		// Invio la richiesta al server
		      	  		HttpResponse response = androidClient.execute(richiestaRegistrazione);
		      	  		
			      		HttpEntity entity = response.getEntity();
			      			
			      		InputStream is = entity.getContent();
			      		StatusLine status = response.getStatusLine();
			      		// The status code is only printed. A non-2xx reply is still read and
			      		// parsed as JSON.
			      		int status_code = status.getStatusCode();
			      		System.out.println("Lo stato della comunicazione e' " + status + " codice di stato " + status_code);

			      		// Se è arrivata una risposta dal server..
			      		if(response != null){
			      		
			      			BufferedReader dataReader = new BufferedReader(new InputStreamReader(is));// prendo un buffer per i dati nel formato di InputStreamReader
			      			String line;
			      			StringBuilder sb= new StringBuilder();
			      			try{
								while((line = dataReader.readLine()) != null){
									
									// Rebuilds the body one line at a time and puts back a newline
									// after each line, so the text handed to the tokener keeps its
									// line breaks.
									sb.append(line + "\n");
									
								}
								
								// Parsing della risposta del server
								JSONTokener tokener = new JSONTokener(sb.toString());
								JSONObject rispostaRegistrazioneEseguita = new JSONObject(tokener);
				      			System.out.println("\n L'array catturato " + "\ufffd "+rispostaRegistrazioneEseguita.toString());
				      			// Prelevo l'id e salvo in una stringa la richiesta ricevuta dal server
					      		idC = rispostaRegistrazioneEseguita.getString("id");
					      		errore = rispostaRegistrazioneEseguita.getString("error");
					      		result = rispostaRegistrazioneEseguita.getString("result");
								String rispostaRichiestaRegistrazione = sb.toString();
					      		
				      			System.out.println("\n La risposta del server " + "\ufffd "+rispostaRichiestaRegistrazione);
				      		
				      			// Only a result equal to "OK", with that exact case, counts as
				      			// success. Any other value shows the error alert.
				      			if(result.equals("OK")){
									
									// Notifico l'avvenuta registrazione all'utente
									notificaEsito(true);
									
								}
								else{
									
									notificaEsito(false);
								}
				      		
							} catch(IOException e){
								
								e.printStackTrace();
								notificaEsito(false);
								
								
							} finally{
								// Chiudo lo stream
								try{
									
									// Always runs, even after a parse or read error, so the
									// response stream is never left open.
									is.close();
									
								} catch(IOException e){
									
									e.printStackTrace();
									notificaEsito(false);
								}
							}
			      		}
						
					} catch(ClientProtocolException e2){
						
						e2.printStackTrace();
						notificaEsito(false);
						
					} catch(IOException e2){
						
						e2.printStackTrace();
						notificaEsito(false);
					}
				} catch(Throwable e1){
					
					notificaEsito(false);
				}
			}
	}
