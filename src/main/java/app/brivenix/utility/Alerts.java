/*
 * Shows one-button informational dialogs for the app's success and error outcomes. Each public
 * static method takes a Context, fills an AlertDialog.Builder with a fixed Italian title and
 * message plus the platform info icon, attaches an "OK" button wired to a fresh DialogListner,
 * then creates and shows the dialog. No state is shared between calls, so they may come in any
 * order, and two calls in a row put two dialogs on screen. Because DialogListner.onClick does
 * nothing, pressing OK only closes the dialog; any follow-up such as navigation is up to the
 * caller.
 */
package app.brivenix.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * All members are static and read no instance state, so callers use Alerts.Name(context) without
 * creating or starting this Activity.
 */
public class Alerts extends Activity {
	/**
	 * Confirms a published comment. Like every method below, it needs a Context tied to a visible
	 * Activity and must run on the UI thread, because the dialog attaches to that window.
	 */
	public static void CommentoAggiunto(Context con){
		// An application Context has no window token, so show() below would fail with
		// WindowManager.BadTokenException instead of displaying anything.
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Commento Aggiunto");
		// The information icon is used for success and error dialogs alike; only the title and
		// message differ between methods.
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		// DialogListner keeps no state and its onClick is empty, so the button needs no reference
		// to the dialog or to the caller.
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Commento pubblicato correttamente.");
		// Pressing OK dismisses the dialog through the platform's own handling of builder buttons;
		// the listener adds no action, so nothing else runs.
		a_builder.setPositiveButton("OK", listner);        
		// create() builds the dialog without showing it; show() then displays it and returns at
		// once, so the caller's next statements run while the dialog is still open.
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Reports a deleted comment; the dialog itself changes no list or data, it only informs.
	 */
	public static void CommentoEliminato(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Commento Eliminato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il commento è stato eliminato");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Generic text for missing required fields; it names no field, so the same wording appears
	 * whichever required input is empty.
	 */
	public static void DatiIncompleti(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Dati Incompleti");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non è possibile eseguire l'operazione. Assicurati di compilare i campi richiesti.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Tells the user the device cannot place phone calls; it does not retry or offer another way
	 * to make contact.
	 */
	public static void ErroreChiamata(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile Effettuare Chiamata");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il tuo dispositivo non consente di effettuare chiamate.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Shares its title with the two methods below; only the message tells apart comments,
	 * condomande and reports that belong to other users.
	 */
	public static void ErroreEliminazioneCommentoBacheca(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Operazione Non Consentita");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non puoi eliminare i commenti creati da altri utenti.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Same title and icon as the comment case above; the message refers to condomande created by
	 * other users.
	 */
	public static void ErroreEliminazioneCondomanda(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Operazione Non Consentita");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non puoi eliminare le condomande create da altri utenti.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Third variant of the not-permitted dialog, here for reports (segnalazioni) created by other
	 * users.
	 */
	public static void ErroreEliminazioneSegnalazione(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Operazione Non Consentita");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non puoi eliminare le segnalazioni create da altri utenti.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * One message covers both a missing email client and one that is not configured, since the
	 * dialog receives no detail about which applies.
	 */
	public static void ErroreInvioEmail(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Client Email Non Configurato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il client email sul tuo dispositivo non è stato configurato o è assente.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Asks the user to choose a region before a province; it enforces nothing itself, and when to
	 * show it is decided by the caller.
	 */
	public static void ErroreRegioneNonSelezionata(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Selezione Incompleta");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Devi selezionare una regione prima di poter scegliere la provincia.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Generic failure text pointing to the connection or a later retry; it carries no error
	 * detail, so the actual cause is never shown.
	 */
	public static void ImpossibileEseguireRichiesta(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Errore nell'Operazione");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Impossibile eseguire la richiesta. Assicurati che la connessione sia attiva e funzionante o riprova più tardi.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Asks for the full address when automatic coordinate lookup could not locate the building.
	 */
	public static void IndirizzoIncompleto(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Indirezzo Incompleto");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il sistema automatico di rilevamento coordinate non è riuscito a rintracciare la posizione del tuo condominio. Immetti l'indirizzo completo.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms that an invitation to join the condominium was sent.
	 */
	public static void InvitoInviatoCorrettamente(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Invito Inviato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il tuo amico è stato invitato ad iscriversi al Condominio.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Shown when the chosen supplier gave no phone number; the email variant follows.
	 */
	public static void ModalitaChiamataFNonDisponibile (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Recapito Telefonico Non Disponibile");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il fornitore scelto non ha rilasciato il suo recapito telefonico.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Email counterpart of the method above, for a supplier with no email address.
	 */
	public static void ModalitaEmailFNonDisponibile (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Contatto Email Non Disponibile");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il fornitore scelto non ha rilasciato il suo indirizzo email.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Explains that the meeting cannot be added to the calendar because no final date is set; the
	 * method itself touches no calendar.
	 */
	public static void NessunaDataFissata (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Data non ancora fissata");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Impossibile aggiungere l'assemblea al calendario. Non è stata ancora fissata una data definitiva.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Reports that no attachment has been published.
	 */
	public static void NessunAllegatoPresente (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Nessun Allegato Presente");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non è stato pubblicato alcun allegato");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * The message says the user can now return to the main menu, but OK only closes the dialog;
	 * any return navigation must come from the caller.
	 */
	public static void NotificaCreazioneCondominio(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Il condominio è stato creato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il condominio è stato creato correttamente, ora puoi tornare al menu principale.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Same title as NotificaErroreLogin; this message blames the entered credentials and suggests
	 * registering, while that one blames the connection.
	 */
	public static void NotificaCredenzialiNonValide(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile effettuare l'accesso");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("I dati di login inseriti non sono esatti. Assicurati che i dati immessi siano corretti. Se non hai un account registrati.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Creation failure; the message names both wrong fields and a broken connection as possible
	 * causes, because the dialog is given no detail about which occurred.
	 */
	public static void NotificaErroreCreazioneCondominio(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile Creare Condominio");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non è possibile creare il condominio con i dati inseriti, assicurati di compilare i campi correttamente e che la connessione Internet funzioni.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Login failure caused by an unavailable internet connection, under the same title as
	 * NotificaCredenzialiNonValide.
	 */
	public static void NotificaErroreLogin(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile effettuare l'accesso");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La connessione internet non è disponibile. Assicurati che la connessione sia abilitata e funzionante.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Update counterpart of NotificaErroreCreazioneCondominio, with the same two possible causes
	 * in its message.
	 */
	public static void NotificaErroreModificaCondominio(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile Modificare Condominio");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Non è possibile aggiornare i dati del condominio con i dati inseriti, assicurati di compilare i campi correttamente e che la connessione Internet funzioni.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Registration failure; the message lists incomplete fields and an email already tied to
	 * another account as the causes.
	 */
	public static void NotificaErroreRegistrazione (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile Registrare Account");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("I dati inseriti non sono corretti, assicurati di compilare tutti i campi e che l'email non sia già stata associata ad un altro account.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Success counterpart of NotificaErroreModificaCondominio; as with creation, OK only closes
	 * the dialog despite the hint about the main menu.
	 */
	public static void NotificaModificaCondominio(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Il condominio è stato aggiornato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il condominio è stato modificato correttamente, ora puoi tornare al menu principale.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Says an email with activation instructions will arrive; this method sends nothing itself.
	 */
	public static void NotificaRegistrazioneUtente(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Registrazione Effettuata!");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Ti arriverà un'email con le istruzioni per attivare il tuo account su Brivenix.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Reports that password and confirmation differ; this method compares nothing, it only
	 * displays the mismatch.
	 */
	public static void PasswordNonCorrispondenti(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Password Non Corrispondenti");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La password scelta non corrisponde a quella di conferma.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * One message covers both a wrong old password and a connection problem, since the dialog does
	 * not receive which one happened.
	 */
	public static void PasswordErrata (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Impossibile Modificare Password");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La password immessa nel campo vecchia password non è corretta o la tua connessione non funziona correttamente.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms a successful password change.
	 */
	public static void PasswordModificata(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Password Modificata");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La password è stata modificata con successo.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms profile changes; OK only closes the dialog, even though the message mentions
	 * returning to the main menu.
	 */
	public static void ProfiloUtenteModificato(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("I dati sono stati aggiornati");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Le informazioni del tuo profilo sono state modificate correttamente, ora puoi tornare al menu principale.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * The join request was sent and now waits for the administrator's approval.
	 */
	public static void RichiediIscrizioneOk (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Richiesta effettuata");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La richiesta d'iscrizione è stata inoltrata ed è in attesa dell'approvazione dell'amministratore.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms that the user is now a member of the condominium.
	 */
	public static void RichiestaAccettata(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Utente aggiunto");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("L'utente adesso è iscritto al condominio.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms that a join request was rejected.
	 */
	public static void RichiestaRespinta(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Richiesta eliminata");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La richiesta d'iscrizione è stata respinta con successo.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms that a bug report was sent.
	 */
	public static void SegnalazioneBugInviata (Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Bug Segnalato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La tua segnalazione è stata inviata correttamente, cercheremo di risolvere il problema il prima possibile.");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * The report was sent; the message points the user to the intervention requests area to follow
	 * its status.
	 */
	public static void SegnalazioneInviata(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Segnalazione Inviata");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("La segnalazione è stata inviata. Per vedere lo stato delle segnalazioni in corso, controlla l'area Richieste d'Intervento");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
	
	/**
	 * Confirms that a suggestion was sent, with a thank-you.
	 */
	public static void SuggerimentoInviato(Context con){
		AlertDialog.Builder a_builder = new AlertDialog.Builder(con); 
		a_builder.setTitle("Suggerimento Inviato");
		a_builder.setIcon(android.R.drawable.ic_dialog_info);          
		DialogListner listner = new DialogListner();      
		a_builder.setMessage("Il tuo suggerimento è stato inviato correttamente. Grazie del tuo contributo");
		a_builder.setPositiveButton("OK", listner);        
		AlertDialog diag = a_builder.create();
		diag.show();
	}
}
