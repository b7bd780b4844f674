package app.brivenix.it;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.brivenix.utility.RPC;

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
 * Activity that loads the user's own profile card over JSON-RPC and copies the address fields into
 * the text boxes. The profile values are static, so they outlive the instance and are shared by
 * every instance.
 */
public class SchedaUtente extends Activity{

	static HttpClient androidClient=RPC.getClient();//client necessario per la comunicazione HttpPost
	
	
	/*dichiarazione degli oggetti necessari all' interfaccia grafica */
	
	private EditText tboxEmail;
	private EditText tboxIndirizzo;
	
	private EditText tboxProvincia;
	private EditText tboxCAP;
	TextView condomoney;
	
	/* dichiarazione attributi necessari alla parsificazione*/
	String chiaveDiSessione;
	String idUtente; // l'id dell'utente di cui si chiede la scheda
	
	String idC;//print id
	static String email;
	static String indirizzo;

	static String provincia;
	static String CAP;
	String result;//print result
	static String urlAvatar;
	static String nome;
	static String cognome;
	static String cellulare;
	static boolean cellulareDaConfermare;  
	static String partitaIva;
	static String intestazioneFatturazione;  
	static String indirizzoFatturazione;  
	static String localitaFatturazione;  
	static String capFatturazione;  
	static String provinciaFatturazione;  
	static String nazioneFatturazione;  
	static boolean riceveEmailAvvisi;  
	static boolean riceveEmailDocumentiCondominio;  
	static boolean riceveEmailConvocazioneAssemblea;	 
	static boolean riceveEmailPostBacheca;  
	static boolean riceveEmailDiscussioni;  
	static boolean riceveEmailSegnalazioni;  
	static boolean riceveEmailSuggerimenti;  
	static boolean riceveEmailBug;	 
	static boolean riceveDiscussioni;  
	static boolean riceveSuggerimenti;  
	static boolean riceveBug;  
	int saldoCondopunti;
	
	 
	String errore;
	
	/* dichiarazione dei pulsanti */
	Button pulsanteModificaPassword;
	Button pulsanteSalvaModifiche;
	
	ImageButton pulsanteModificaImmagine;
	
	/*dichiarazioni per l'invio della richiesta */

	boolean richiestaOk=false;
	
	/*dichiarazioni relativi alla scrittura dell'avatar*/
	ImageView imProfiloUtente;

	
	boolean sessioneSalvata=false;//verra' settato a true dalla funzione schedaUtente
	
	
	private ProgressDialog finestraDiCaricamento;//finestra animata per indicare all'utente che qualcosa sta accadendo
	
	
	
	/**
	 * Reads the session key and user id from the default preferences, with "" when missing, and
	 * sends them as positional params [sessionKey, userId] to getSchedaUtente. It runs on the
	 * background task's thread and posts the text box updates to the UI thread.
	 */
	public void schedaUtente() {
		/*ottiene la chiave di sessione e l'id utente della persona di cui si vede la scheda,
		 * prepara la lista di parametri per la comunicazione,quindi si passa all'invio della richiesta*/
		try{
	   	// An empty session key is still sent as is. Nothing here stops the request when the user
	   	// is not logged in.
	   	chiaveDiSessione = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sessionkeySalv", "");
	   	idUtente = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("idSalv", "");
		JSONArray listaparametri=new JSONArray();
		listaparametri.put(chiaveDiSessione);
		listaparametri.put(idUtente);
		JSONObject objrpc=new JSONObject();
		objrpc.put("method", "getSchedaUtente");
		objrpc.put("params", listaparametri);
		objrpc.put("id", 1);
	
		/* note sui parametri:
		 * chiaveDiSessione e' una String
		 * idUtente e' un String  */
		
		try {

			HttpPost getschedautente = RPC.getBrivenixRichiestaRPC(objrpc);															
			System.out.println("\n prima di controllo risposta\n la richiesta inviata e'"+objrpc.optString("method"));
			HttpResponse responseregistrazione=androidClient.execute(getschedautente);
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
			    // Set as soon as a response body starts being read, before any parsing, so it says
			    // nothing about whether the server reported an error.
			    richiestaOk=true;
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
					/* ottiene il campo result che e' in formato JSONObject*/
					
					JSONObject risultati=answer.getJSONObject("result");
					email=risultati.getString("email");
					indirizzo=risultati.getString("indirizzo");
					provincia=risultati.getString("provincia");
					CAP=risultati.getString("cap");
					runOnUiThread(new Runnable() {
						public void run() {
							tboxEmail.setText(email);
							tboxIndirizzo.setText(indirizzo);
							tboxProvincia.setText(provincia);
							tboxCAP.setText(CAP);
						}
					});
					
					// Reached only when every field above was read. It stays false on any parsing
					// or network failure.
					sessioneSalvata=true;
			       
			} catch (IOException e) {
			    e.printStackTrace();
			} finally {
			       try {
			           // Closes the stream even when reading fails. Exceptions from JSON parsing
			           // still pass through to the outer handler.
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
			
		 
		 
		 }
		 catch(final Throwable t){
			 runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(SchedaUtente.this, "Richiesta fallita: " + t.toString(), Toast.LENGTH_LONG).show();
				 }
			 });
		 }
		 
		 return ;
}
	



	/**
	 * Shows an indeterminate, cancellable dialog around the request.
	 */
	private class InvocazioneAsincrona extends AsyncTask<String, Void, Void>{

		@Override
		protected void onPreExecute() {
			finestraDiCaricamento = new ProgressDialog(SchedaUtente.this);
			finestraDiCaricamento.setMessage("Caricamento dati....");
			finestraDiCaricamento.setIndeterminate(true);
			finestraDiCaricamento.setCancelable(true);
		
			finestraDiCaricamento.show();
		}



		@Override
		protected Void doInBackground(String... params) {
			try{
			// The request runs on this background thread, so onPostExecute closes the dialog
			// only after it has finished.
			schedaUtente();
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
