/*
 * Models a condominium as an Android Activity subclass that mostly carries data: package-private
 * fields, most of them strings, filled by one of four constructors that each cover a different
 * subset, plus getters and setters. The constructors differ in which fields they set and in how
 * they treat the photo link; anything a constructor skips stays null until a setter runs. A static
 * string holding the user's condominium list lives beside the instance data. It can be set in
 * memory, or saved to the preferences file through a caller's Context, and the file can be cleared
 * wholesale. toString flattens a fixed subset of the fields into one comma-separated line.
 */
package app.brivenix.it.entita;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

/**
 * Holds a condominium's data as plain string fields. The static list of the user's condominiums
 * and the methods that store or erase it in the "BrivenixPrefs" preferences file are shared by
 * the whole class, not by each object.
 */
public class Condominio extends Activity {
	
	//Definisco un file per memorizzare alcuni valori al settaggio dell'applicazione
	private static final String ID_SETTAGGI = "BrivenixPrefs";
	//Dati dei condomini dell'utente
	static String datiCondominiUtente;
	
	//Dati minimi di ogni condominio dell'utente
 	String nomeCondominio;
 	/**
 	 * The fields have no access modifier, so other classes in app.brivenix.it.entita can read and
 	 * write them directly, bypassing the setters.
 	 */
 	String indirizzo;
 	String cap;
 	String localita;
 	String provincia;
 	/**
 	 * The coordinates are boxed Double, so they can be null, while getLatitudine and
 	 * getLongitudine return primitive double and unbox them.
 	 */
 	Double latitudine;
	Double longitudine;
 	  
	/**
	 * The fields from here to fornitoreSponsor are set only by the two long constructors or by
	 * setters; the first two constructors leave them null.
	 */
	String idComune;
	String nomeComune;
	String codiceFiscale;
	String nazione;
	String descrizione;
	String linkFoto;
	String verificato;
	String postTotaliDaLeggere;
	String luogoPredefinitoAssemblee;
	String scadenzaAssicurazione;
	String richiesteIscrizionePendenti;
 	
	String amministratoreVerificato;
	String iscrizionePossibile;
	String idAmministratore;
	String siglaProvincia;
	String idUtenteSponsor;
	String commentoSponsor;
 	 
	String linkRegolamento;
	String demoAmministratore;
	String idCondominio;
	String amministratore;
	String demoCondomino;
	String idUtenteAmministratore;
	String fornitoreSponsor;
	
	/**
	 * Only the longest constructor and setUtentiCondomini assign this array; the constructor
	 * taking one fewer group of parameters leaves it null.
	 */
	Condomino[] utentiCondomini;
	/**
	 * Set only by the longest constructor or setAllegati; the assignment keeps the caller's array
	 * reference, so later changes to that array show through here.
	 */
	Allegato[] allegati;
	
	/**
	 * Note the parameter order: longitudine comes before latitudine, and both are primitive double
	 * that are boxed into the Double fields.
	 */
	public Condominio(String nomeCondominio, String cap, String indirizzo, 
			String luogoPredefinitoAssemblee, String postTotaliDaLeggere ,String linkRegolamento, 
			String provincia, String scadenzaAssicurazione, String idCondominio, 
			String nazione,	String verificato, String richiesteIscrizionePendenti, 
			String descrizione,	String localita, String linkFoto,
			double longitudine,	double latitudine){
		super();
		this.idCondominio = idCondominio;
		this.nomeCondominio = nomeCondominio;
		this.descrizione = descrizione;
		//Setto il link finale alle immagini e setto l'url relativo
		this.linkFoto = "http://ws.portale-stabili.example/allegati/" + linkFoto;
		this.linkRegolamento = linkRegolamento;
		this.indirizzo = indirizzo;
		this.luogoPredefinitoAssemblee = luogoPredefinitoAssemblee;
		this.cap = cap;
		this.provincia = provincia;
		this.localita = localita;
		this.latitudine = latitudine;
		this.longitudine = longitudine;
		this.postTotaliDaLeggere = postTotaliDaLeggere;
		this.scadenzaAssicurazione = scadenzaAssicurazione;
		this.richiesteIscrizionePendenti = richiesteIscrizionePendenti;
		this.nazione = nazione;
		this.verificato = verificato;
	}
	
	/**
	 * Sets only name, address, postal code, place, province and coordinates, so idCondominio and
	 * every other field stay null.
	 */
	public Condominio(String nomeCondominio, String indirizzo, String cap,
			String localita, String provincia, double longitudine,
			double latitudine) {
		super();
		this.nomeCondominio = nomeCondominio;
		this.indirizzo = indirizzo;
		this.cap = cap;
		this.localita = localita;
		this.provincia = provincia;
		this.latitudine = latitudine;
		this.longitudine = longitudine;
	}

	/**
	 * The widest constructor: it sets the two arrays and every other field except
	 * postTotaliDaLeggere, luogoPredefinitoAssemblee, scadenzaAssicurazione and
	 * richiesteIscrizionePendenti, which stay null.
	 */
	public Condominio(String idComune, String cap, String nomeComune,
			String provincia, String codiceFiscale,
			Condomino[] utentiCondomini, String nazione, String descrizione,
			String localita, String linkFoto, double longitudine,
			double latitudine, Allegato[] allegati, String nomeCondominio,
			String amministratoreVerificato, String iscrizionePossibile,
			String idAmministratore, String siglaProvincia, String idUtenteSponsor,
			String commentoSponsor, String indirizzo, String linkRegolamento,
			String demoAmministratore, String idCondominio,
			String amministratore, String verificato, String demoCondomino,
			String idUtenteAmministratore, String fornitoreSponsor) {
		super();
		this.idComune = idComune;
		this.cap = cap;
		this.nomeComune = nomeComune;
		this.provincia = provincia;
		this.codiceFiscale = codiceFiscale;
		this.utentiCondomini = utentiCondomini;
		this.nazione = nazione;
		this.descrizione = descrizione;
		this.localita = localita;
		this.linkFoto = linkFoto;
		this.longitudine = longitudine;
		this.latitudine = latitudine;
		this.allegati = allegati;
		this.nomeCondominio = nomeCondominio;
		this.amministratoreVerificato = amministratoreVerificato;
		this.iscrizionePossibile = iscrizionePossibile;
		this.idAmministratore = idAmministratore;
		this.siglaProvincia = siglaProvincia;
		this.idUtenteSponsor = idUtenteSponsor;
		this.commentoSponsor = commentoSponsor;
		this.indirizzo = indirizzo;
		this.linkRegolamento = linkRegolamento;
		this.demoAmministratore = demoAmministratore;
		this.idCondominio = idCondominio;
		this.amministratore = amministratore;
		this.verificato = verificato;
		this.demoCondomino = demoCondomino;
		this.idUtenteAmministratore = idUtenteAmministratore;
		this.fornitoreSponsor = fornitoreSponsor;
	}
	
	/**
	 * Same as the constructor above but without the two arrays, so utentiCondomini and allegati
	 * remain null here.
	 */
	public Condominio(String idComune, String cap, String nomeComune,
			String provincia, String codiceFiscale, String nazione,
			String descrizione, String localita, String linkFoto,
			double longitudine, double latitudine, String nomeCondominio,
			String amministratoreVerificato, String iscrizionePossibile,
			String idAmministratore, String siglaProvincia, String idUtenteSponsor,
			String commentoSponsor, String indirizzo, String linkRegolamento,
			String demoAmministratore, String idCondominio,
			String amministratore, String verificato, String demoCondomino,
			String idUtenteAmministratore, String fornitoreSponsor) {
		super();
		this.idComune = idComune;
		this.cap = cap;
		this.nomeComune = nomeComune;
		this.provincia = provincia;
		this.codiceFiscale = codiceFiscale;
		this.nazione = nazione;
		this.descrizione = descrizione;
		this.localita = localita;
		this.linkFoto = linkFoto;
		this.longitudine = longitudine;
		this.latitudine = latitudine;
		this.nomeCondominio = nomeCondominio;
		this.amministratoreVerificato = amministratoreVerificato;
		this.iscrizionePossibile = iscrizionePossibile;
		this.idAmministratore = idAmministratore;
		this.siglaProvincia = siglaProvincia;
		this.idUtenteSponsor = idUtenteSponsor;
		this.commentoSponsor = commentoSponsor;
		this.indirizzo = indirizzo;
		this.linkRegolamento = linkRegolamento;
		this.demoAmministratore = demoAmministratore;
		this.idCondominio = idCondominio;
		this.amministratore = amministratore;
		this.verificato = verificato;
		this.demoCondomino = demoCondomino;
		this.idUtenteAmministratore = idUtenteAmministratore;
		this.fornitoreSponsor = fornitoreSponsor;
	}
	
	/**
	 * A Condominio is an Activity, whose constructor needs a Looper on the thread that builds it.
	 * The code that builds them on a background thread calls this first; a thread that already
	 * has a Looper, such as the UI thread, keeps it.
	 */
	public static void preparaLooper() {
		// Looper.prepare throws if the current thread already has a Looper, so the check keeps a
		// second call on the same thread harmless.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}

	/**
	 * Leaves every field null. The coordinate getters on such an object throw NullPointerException
	 * until setLatitudine and setLongitudine are given non-null values.
	 */
	public Condominio() {
		//Devo instanziarlo per poterne richiamare i metodi pubblici
		//altrimenti ottengo errore di metodi non statici
		//poichè lo utilizzo come funziona e non come oggetto
	}

	//--Get and Set
	public void setNomeCondominio(String nomeCondominio) {
		this.nomeCondominio = nomeCondominio;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public void setLuogoPredefinitoAssemblee(String luogoPredefinitoAssemblee) {
		this.luogoPredefinitoAssemblee = luogoPredefinitoAssemblee;
	}

	public void setLinkRegolamento(String linkRegolamento) {
		this.linkRegolamento = linkRegolamento;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public void setIdCondominio(String idCondominio) {
		this.idCondominio = idCondominio;
	}

	public void setNazione(String nazione) {
		this.nazione = nazione;
	}

	public void setVerificato(String verificato) {
		this.verificato = verificato;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setLocalita(String localita) {
		this.localita = localita;
	}

	public void setLinkFoto(String linkFoto) {
		this.linkFoto = linkFoto;
	}

	/**
	 * Accepts a boxed Double, so null can be stored here; getLongitudine would then fail when it
	 * unboxes.
	 */
	public void setLongitudine(Double longitudine) {
		this.longitudine = longitudine;
	}

	public void setLatitudine(Double latitudine) {
		this.latitudine = latitudine;
	}

	public void setPostTotaliDaLeggere(String postTotaliDaLeggere) {
		this.postTotaliDaLeggere = postTotaliDaLeggere;
	}

	public void setScadenzaAssicurazione(String scadenzaAssicurazione) {
		this.scadenzaAssicurazione = scadenzaAssicurazione;
	}

	public void setRichiesteIscrizionePendenti(
			String richiesteIscrizionePendenti) {
		this.richiesteIscrizionePendenti = richiesteIscrizionePendenti;
	}
	
	//--Metodi specifici
	public static void setDatiCondominiUtente(String datiCondominiUtente) {
		// Changes only the in-memory static value shared by all instances and writes nothing to
		// the preferences file; salvaDatiCondominiUtente both sets this value and stores it.
		Condominio.datiCondominiUtente = datiCondominiUtente;
	}
	
	//--Get
	public String getNomeCondominio() {
		return nomeCondominio;
	}
	/**
	 * Returns the same field as getCap further down; both names exist and behave identically.
	 */
	public String getCAP() {
		return cap;
	}
	public String getIndirizzo() {
		return indirizzo;
	}
	public String getLuogoPredefinitoAssemblee() {
		return luogoPredefinitoAssemblee;
	}
	public String getLinkRegolamento() {
		return linkRegolamento;
	}
	public String getProvincia() {
		return provincia;
	}
	public String getIdCondominio() {
		return idCondominio;
	}
	public String getNazione() {
		return nazione;
	}
	public String getVerificato() {
		return verificato;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public String getLocalita() {
		return localita;
	}
	public String getLinkFoto() {
		return linkFoto;
	}
	/**
	 * Unboxes the Double field, so a null longitudine throws NullPointerException here instead of
	 * returning a value.
	 */
	public double getLongitudine() {
		return longitudine;
	}
	/**
	 * Same unboxing as getLongitudine: a null latitudine throws NullPointerException rather than
	 * returning zero.
	 */
	public double getLatitudine() {
		return latitudine;
	}
	public String getPostTotaliDaLeggere() {
		return postTotaliDaLeggere;
	}
	public String getScadenzaAssicurazione() {
		return scadenzaAssicurazione;
	}
	public String getRichiesteIscrizionePendenti() {
		return richiesteIscrizionePendenti;
	}
	/***********************************************
	 * 
	 * 			Inizio get e set
	 * 
	 * *********************************************/
	public String getIdComune() {
		return idComune;
	}

	public void setIdComune(String idComune) {
		this.idComune = idComune;
	}

	public String getNomeComune() {
		return nomeComune;
	}

	public void setNomeComune(String nomeComune) {
		this.nomeComune = nomeComune;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	/**
	 * Returns the stored array reference itself, so a caller who modifies its elements changes
	 * this object's data.
	 */
	public Condomino[] getUtentiCondomini() {
		return utentiCondomini;
	}

	public void setUtentiCondomini(Condomino[] utentiCondomini) {
		this.utentiCondomini = utentiCondomini;
	}

	/**
	 * Returns the stored array itself; it is null unless the longest constructor or setAllegati
	 * supplied one.
	 */
	public Allegato[] getAllegati() {
		return allegati;
	}

	public void setAllegati(Allegato[] allegati) {
		this.allegati = allegati;
	}

	public String getAmministratoreVerificato() {
		return amministratoreVerificato;
	}

	public void setAmministratoreVerificato(String amministratoreVerificato) {
		this.amministratoreVerificato = amministratoreVerificato;
	}

	public String getIscrizionePossibile() {
		return iscrizionePossibile;
	}

	public void setIscrizionePossibile(String iscrizionePossibile) {
		this.iscrizionePossibile = iscrizionePossibile;
	}

	public String getIdAmministratore() {
		return idAmministratore;
	}

	public void setIdAmministratore(String idAmministratore) {
		this.idAmministratore = idAmministratore;
	}

	public String getSiglaProvincia() {
		return siglaProvincia;
	}

	public void setSiglaProvincia(String siglaProvincia) {
		this.siglaProvincia = siglaProvincia;
	}

	public String getIdUtenteSponsor() {
		return idUtenteSponsor;
	}

	public void setIdUtenteSponsor(String idUtenteSponsor) {
		this.idUtenteSponsor = idUtenteSponsor;
	}

	public String getCommentoSponsor() {
		return commentoSponsor;
	}

	public void setCommentoSponsor(String commentoSponsor) {
		this.commentoSponsor = commentoSponsor;
	}

	public String getDemoAmministratore() {
		return demoAmministratore;
	}

	public void setDemoAmministratore(String demoAmministratore) {
		this.demoAmministratore = demoAmministratore;
	}

	public String getAmministratore() {
		return amministratore;
	}

	public void setAmministratore(String amministratore) {
		this.amministratore = amministratore;
	}

	public String getDemoCondomino() {
		return demoCondomino;
	}

	public void setDemoCondomino(String demoCondomino) {
		this.demoCondomino = demoCondomino;
	}

	public String getIdUtenteAmministratore() {
		return idUtenteAmministratore;
	}

	public void setIdUtenteAmministratore(String idUtenteAmministratore) {
		this.idUtenteAmministratore = idUtenteAmministratore;
	}

	public String getFornitoreSponsor() {
		return fornitoreSponsor;
	}

	public void setFornitoreSponsor(String fornitoreSponsor) {
		this.fornitoreSponsor = fornitoreSponsor;
	}

	/***********************************************
	 * 
	 * 			Fine get e set
	 * 
	 * *********************************************/

	public String getCap() {
		// Duplicate of getCAP, reading the same cap field.
		return cap;
	}
	
	public static String getDatiCondominiUtente() {
		// Returns whatever was last assigned by setDatiCondominiUtente or
		// salvaDatiCondominiUtente, or null if neither has run in this process; nothing in this
		// class reads the saved preference back into the field.
		return datiCondominiUtente;
	}

	
	/**
	 * First overwrites the shared static field, then writes to the preferences. A null
	 * listaCondominiSB throws NullPointerException on its toString call before anything is
	 * assigned or saved. commit writes synchronously on the calling thread and returns a success
	 * flag that is ignored here.
	 */
	public static void salvaDatiCondominiUtente(Context contesto, String listaCondominiSB) {
		
		//Popolo i dati
		datiCondominiUtente = listaCondominiSB.toString();
		
		// The preferences are opened through the caller's context, using MODE_PRIVATE on the
		// "BrivenixPrefs" file.
		SharedPreferences prefs = contesto.getSharedPreferences(
			ID_SETTAGGI, Context.MODE_PRIVATE);
		//Salvo in modo permanente ()come un DB
		SharedPreferences.Editor editor = prefs.edit();
		//Creo la chiave di accesso
		editor.putString(datiCondominiUtente, datiCondominiUtente.toString());
		// Commit the edits!
		editor.commit();
		
	}
	
	/**
	 * This empties the whole "BrivenixPrefs" file. It does not reset the static
	 * datiCondominiUtente, which keeps its last value in memory.
	 */
	public static void eliminaDatiCondominiUtente(Context contesto) {
		// A null contesto throws NullPointerException here; the file is opened with the same name
		// and mode as in salvaDatiCondominiUtente, so both methods act on the same preferences.
		SharedPreferences prefs = contesto.getSharedPreferences(
			ID_SETTAGGI, Context.MODE_PRIVATE);
		//Cancello tutti i valori salvati
		SharedPreferences.Editor editor = prefs.edit();
		// clear marks every key in the file for removal, not just the condominium entry, so any
		// other values kept in this preferences file are erased too.
		editor.clear();
		// commit applies the clear synchronously and returns whether the write succeeded; the
		// result is discarded.
		editor.commit();
		
	}
	
	/**
	 * Builds a comma-separated line from 17 values in a fixed order, which differs from the
	 * constructor parameter order. Null fields print as "null", and the coordinates print through
	 * Double.toString. For example, a name "A" with postal code "00100" and the other fields null
	 * starts with "A, 00100, null". Fields such as idComune, the arrays and the sponsor data are
	 * left out.
	 */
	public String toString(){
		//Costruisco la stringa con i dati del condominio
		String stringaCondominio = new StringBuilder()
			.append(nomeCondominio)
			.append(", ")
			.append(cap)
			.append(", ")
			.append(indirizzo)
			.append(", ")
			.append(luogoPredefinitoAssemblee)
			.append(",")
			.append(linkRegolamento)
			.append(", ")
			.append(provincia)
			.append(", ")
			.append(idCondominio)
			.append(", ")
			.append(nazione)
			.append(", ")
			.append(verificato)
			.append(", ")
			.append(descrizione)
			.append(", ")
			.append(localita)
			.append(", ")
			.append(linkFoto)
			.append(", ")
			.append(longitudine)
			.append(", ")
			.append(latitudine)
			.append(", ")
			.append(postTotaliDaLeggere)
			.append(", ")
			.append(scadenzaAssicurazione)
			.append(", ")
			.append(richiesteIscrizionePendenti)
			.toString();
	
		// The result is built fresh on each call, so it reflects the fields as they are when
		// toString is called.
		return stringaCondominio;
	}

}
