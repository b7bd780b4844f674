/*
 * Holds a fornitore record: contact and tax fields, ratings, and arrays of related objects such as
 * categorie, feedback, regioni, offerte and allegati, each alongside a separate count field. Three
 * constructors fill it to different depths. The full one sets every array, the one without arrays
 * leaves them null, and the empty one leaves every field at its default. Both non-empty
 * constructors prepend a fixed base string to urlAvatar, and the second also to urlThumb, while
 * every setter stores its argument as given. Getters return fields unchanged.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Fornitore implements Parcelable {

	/**
	 * Ratings are plain ints with no range check; any value passed in is kept.
	 */
	int ratingMedio;
	
	int ratingDisponibilita;
	
	String telefono2;
	
	String localitaServizio;
	
	/**
	 * prezzo is a String, so no arithmetic or number format is applied to it here.
	 */
	String prezzo;
	
	String telefono3;
	
	String descrizioneServizio;

	String cap;
	
	String telefono1;
	
	String curiosita;
		
	String ragioneSociale;
		
	String provincia;
	
	/**
	 * feedbackRicevuti is its own int, separate from both nFeedback and the feedback array;
	 * nothing here ties the three together.
	 */
	int feedbackRicevuti;
	
	String codiceFiscale;
	
	int ratingPrezzo;
	
	/**
	 * Arrays are assigned and returned by reference, so a caller that changes an element after
	 * passing in or getting an array changes what this object reports.
	 */
	Feedback [] feedback;
	
	String nazione;
	
	String username;
	
	String localita;
	
	CategoriaFornitore [] categorie;
	
	String urlThumb;
	
	Provincia [] provincie;
	
	String partitaIva;
	
	Comune [] comuni;
	
	Nazione [] nazioni;
	
	/**
	 * Kept as a double with no rounding or range check.
	 */
	double aliquotaRitenuta;
	
	String urlAvatar;
	
	Allegato [] allegati;
	
	int ratingServizio;
	
	String disponibilita;
	
	String fax;
	
	boolean aggiungibileAdAnagrafiche;

	String idUtente;
	
	String indirizzo;
	
	String idFornitoreDiAmministratore;
	
	String codiceTributario;
	
	String idFornitore;
	
	String email;
	
	String sitoWeb;
	
	Regione[] regioni;
	
	Offerta [] offerteInCorso;
	
	// Number of proprietà multivalore
	
	int nCategorie;
	
	/**
	 * Each count is a separate int, not derived from its array's length, so nFeedback can differ
	 * from feedback.length, and a null array can sit beside a nonzero count.
	 */
	int nFeedback;
	
	int nRegioni;
	
	/**
	 * nOfferte, nProvincie, nNazioni, nComuni and nAllegati are assigned by no constructor, so
	 * they stay 0 until their setter is called.
	 */
	int nOfferte;
	
	int nProvincie;
	
	int nNazioni;
	
	int nComuni;
	
	int nAllegati;
	
	/**
	 * Full constructor: assigns every non-count field from its argument, including all eight
	 * arrays, but only nCategorie, nFeedback and nRegioni among the counts. urlThumb is stored as
	 * given while urlAvatar gets the base prefix. So a thumb name "a.png" stays "a.png", but an
	 * avatar "a.png" becomes the base string followed by "a.png".
	 */
	public Fornitore(int ratingMedio, int ratingDisponibilita, String telefono2,
			String localitaServizio, String prezzo, String telefono3,
			String descrizioneServizio, Regione[] regioni, String cap, String telefono1,
			Offerta [] offerteInCorso, String curiosita, String ragioneSociale,
			String provincia, int feedbackRicevuti, String codiceFiscale,
			int ratingPrezzo, Feedback[] feedback, String nazione,
			String username, String localita, CategoriaFornitore [] categorie, int nCategorie, int nFeedback, int nRegioni, String urlThumb, Provincia [] provincie,
			String partitaIva, Comune[] comuni, Nazione[] nazioni,
			double aliquotaRitenuta, String urlAvatar, Allegato[] allegati,
			int ratingServizio, String disponibilita, String fax,
			boolean aggiungibileAdAnagrafiche, String idUtente,
			String indirizzo, String idFornitoreDiAmministratore,
			String codiceTributario, String idFornitore, String email,
			String sitoWeb) {
		
		this.ratingMedio = ratingMedio;
		
		this.ratingDisponibilita = ratingDisponibilita;
		
		this.telefono2 = telefono2;
		
		this.localitaServizio = localitaServizio;
		
		this.prezzo = prezzo;
		
		this.telefono3 = telefono3;
		
		this.descrizioneServizio = descrizioneServizio;
		
		this.regioni = regioni;
		
		this.cap = cap;
		
		this.telefono1 = telefono1;
		
		this.offerteInCorso = offerteInCorso;
		
		this.curiosita = curiosita;
		
		this.ragioneSociale = ragioneSociale;
		
		this.provincia = provincia;
		
		this.feedbackRicevuti = feedbackRicevuti;
		
		this.codiceFiscale = codiceFiscale;
		
		this.ratingPrezzo = ratingPrezzo;
		
		this.feedback = feedback;
		
		this.nazione = nazione;
		
		this.username = username;
		
		this.localita = localita;
		
		this.categorie = categorie;
		
		// Counts come straight from the arguments. A caller passing categorie with 3 elements and
		// nCategorie 2 gets an object whose getNCategorie returns 2.
		this.nCategorie =  nCategorie ;
		
		this.nFeedback  =  nFeedback;
		
		this.nRegioni = nRegioni;
		
		this.urlThumb = urlThumb;
		
		this.provincie = provincie;
		
		this.partitaIva = partitaIva;
		
		this.comuni = comuni;
		
		this.nazioni = nazioni;
		
		this.aliquotaRitenuta = aliquotaRitenuta;
		
		// String concatenation turns a null urlAvatar into the base string followed by the text
		// null, so after this line the field is not null.
		this.urlAvatar = "http://ws.gestionestabili.example/avatar/"+urlAvatar;
		
		this.allegati = allegati;
		
		this.ratingServizio = ratingServizio;
		
		this.disponibilita = disponibilita;
		
		this.fax = fax;
		
		this.aggiungibileAdAnagrafiche = aggiungibileAdAnagrafiche;
		
		this.idUtente = idUtente;
		
		this.indirizzo = indirizzo;
		
		this.idFornitoreDiAmministratore = idFornitoreDiAmministratore;
		
		this.codiceTributario = codiceTributario;
		
		this.idFornitore = idFornitore;
		
		this.email = email;
		
		this.sitoWeb = sitoWeb;
		
	}
	
	// Constructor senza le proprietà multivalore
	
	public Fornitore(int ratingMedio, int ratingDisponibilita, String telefono2, String localitaServizio, String prezzo, String telefono3,
			String descrizioneServizio, String cap, String telefono1,
			String curiosita, String ragioneSociale, String provincia,
			int feedbackRicevuti, String codiceFiscale, int ratingPrezzo,
		    String nazione, String username, String localita, int nCategorie, int nFeedback, int nRegioni, String urlThumb,
			String partitaIva, double aliquotaRitenuta, String urlAvatar, int ratingServizio, 
			String disponibilita, String fax, boolean aggiungibileAdAnagrafiche, String idUtente, String indirizzo, String idFornitoreDiAmministratore, String codiceTributario,
			String idFornitore, String email, String sitoWeb) {
		
		// This constructor assigns none of the eight arrays, so they stay null while nCategorie,
		// nFeedback and nRegioni still take their arguments. getCategorie then returns null even
		// when getNCategorie is above zero.
		this.ratingMedio = ratingMedio;
		
		this.ratingDisponibilita = ratingDisponibilita;
		
		this.telefono2 = telefono2;
		
		this.localitaServizio = localitaServizio;
		
		this.prezzo = prezzo;
		
		this.telefono3 = telefono3;
		
		this.descrizioneServizio = descrizioneServizio;
		
		this.cap = cap;
		
		this.telefono1 = telefono1;
		
		this.curiosita = curiosita;
		
		this.ragioneSociale = ragioneSociale;
		
		this.provincia = provincia;
		
		this.feedbackRicevuti = feedbackRicevuti;
		
		this.codiceFiscale = codiceFiscale;
		
		this.ratingPrezzo = ratingPrezzo;
		
		this.nazione = nazione;
		
		this.username = username;
		
		this.localita = localita;
		
		this.nCategorie =  nCategorie ;
		
		this.nFeedback  =  nFeedback;
		
		this.nRegioni = nRegioni;
		
		// Here urlThumb gets the same prefix as urlAvatar, unlike in the full constructor. The
		// same thumb name therefore yields a different stored value depending on which constructor
		// built the object.
		this.urlThumb = "http://ws.gestionestabili.example/avatar/"+urlThumb;
		
		this.partitaIva = partitaIva;
		
		this.aliquotaRitenuta = aliquotaRitenuta;
		
		this.urlAvatar = "http://ws.gestionestabili.example/avatar/"+urlAvatar;
		
		this.ratingServizio = ratingServizio;
		
		this.disponibilita = disponibilita;
		
		this.fax = fax;
		
		this.aggiungibileAdAnagrafiche = aggiungibileAdAnagrafiche;
		
		this.idUtente = idUtente;
		
		this.indirizzo = indirizzo;
		
		this.idFornitoreDiAmministratore = idFornitoreDiAmministratore;
		
		this.codiceTributario = codiceTributario;
		
		this.idFornitore = idFornitore;
		
		this.email = email;
		
		this.sitoWeb = sitoWeb;
		
	}
	
	// Constructor empty
	
	public Fornitore() {
		
	}

	// Setter delle varie proprietà
	
	public void setRatingMedio(int ratingMedio) {
		this.ratingMedio = ratingMedio;
	}
	
	public void setRatingDisponibilita(int ratingDisponibilita) {
		this.ratingDisponibilita = ratingDisponibilita;
	}
	
	public void setTelefono2(String telefono2) {
		this.telefono2 = telefono2;
	}
	
	public void setLocalitaServizio(String localitaServizio) {
		this.localitaServizio = localitaServizio;
	}
	
	public void setPrezzo(String prezzo) {
		this.prezzo = prezzo;
	}
	
	public void setTelefono3(String telefono3) {
		this.telefono3 = telefono3;
	}
	
	public void setDescrizioneServizio(String descrizioneServizio) {
		this.descrizioneServizio = descrizioneServizio;
	}
	
	public void setRegioni(Regione[] regioni) {
		this.regioni = regioni;
	}
	
	public void setCap(String cap) {
		this.cap = cap;
	}
	
	public void setTelefono1(String telefono1) {
		this.telefono1 = telefono1;
	}
	
	public void setOfferteInCorso(Offerta [] offerteInCorso) {
		this.offerteInCorso = offerteInCorso;
	}
	
	public void setCuriosita(String curiosita) {
		this.curiosita = curiosita;
	}
	
	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}
	
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	
	public void setFeedbackRicevuti(int feedbackRicevuti) {
		this.feedbackRicevuti = feedbackRicevuti;
	}
	
	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}
	
	public void setRatingPrezzo(int ratingPrezzo) {
		this.ratingPrezzo = ratingPrezzo;
	}
	
	public void setFeedback(Feedback [] feedback) {
		this.feedback = feedback;
	}
	
	public void setNazione(String nazione) {
		this.nazione = nazione;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setLocalita(String localita) {
		this.localita = localita;
	}
	
	public void setCategorie(CategoriaFornitore[] categorie) {
		this.categorie = categorie;
	}
	
	public void setUrlThumb(String urlThumb) {
		this.urlThumb = urlThumb;
	}
	
	public void setProvincie(Provincia[] provincie) {
		this.provincie = provincie;
	}
	
	public void setPartitaIva(String partitaIva) {
		this.partitaIva = partitaIva;
	}
	
	public void setComuni(Comune[] comuni) {
		this.comuni = comuni;
	}
	
	public void setNazioni(Nazione[] nazioni) {
		this.nazioni = nazioni;
	}
	
	public void setAliquotaRitenuta(double aliquotaRitenuta) {
		this.aliquotaRitenuta = aliquotaRitenuta;
	}
	
	/**
	 * No prefix is added here, so passing a bare file name after construction replaces the
	 * prefixed value with an unprefixed one; setUrlThumb behaves the same way.
	 */
	public void setUrlAvatar(String urlAvatar) {
		this.urlAvatar = urlAvatar;
	}
	
	public void setAllegati(Allegato[] allegati) {
		this.allegati = allegati;
	}
	
	public void setRatingServizio(int ratingServizio) {
		this.ratingServizio = ratingServizio;
	}
	
	/**
	 * The name carries an accented final letter, so callers must use setDisponibilità exactly.
	 */
	public void setDisponibilità(String disponibilita) {
		this.disponibilita = disponibilita;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	
	public void setAggiungibileAdAnagrafiche(boolean aggiungibileAdAnagrafiche) {
		this.aggiungibileAdAnagrafiche = aggiungibileAdAnagrafiche;
	}
	
	public void setIdUtente(String idUtente) {
		this.idUtente = idUtente;
	}
	
	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
	
	public void setIdFornitoreDiAmministratore(String idFornitoreDiAmministratore) {
		this.idFornitoreDiAmministratore = idFornitoreDiAmministratore;
	}
	
	public void setCodiceTributario(String codiceTributario) {
		this.codiceTributario = codiceTributario;
	}
	
	public void setIdFornitore(String idFornitore) {
		this.idFornitore = idFornitore;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setSitoWeb(String sitoWeb) {
		this.sitoWeb = sitoWeb;
	}
	
	/**
	 * Setting a count leaves its array untouched, and setting an array leaves its count untouched.
	 * Calling both keeps the pair in step.
	 */
	public void setnCategorie(int nCategorie) {
		this.nCategorie = nCategorie;
	}

	public void setnFeedback(int nFeedback) {
		this.nFeedback = nFeedback;
	}

	public void setnRegioni(int nRegioni) {
		this.nRegioni = nRegioni;
	}

	public void setnOfferte(int nOfferte) {
		this.nOfferte = nOfferte;
	}

	public void setnProvincie(int nProvincie) {
		this.nProvincie = nProvincie;
	}

	public void setnNazioni(int nNazioni) {
		this.nNazioni = nNazioni;
	}

	public void setnComuni(int nComuni) {
		this.nComuni = nComuni;
	}

	public void setnAllegati(int nAllegati) {
		this.nAllegati = nAllegati;
	}

	// Getter delle varie proprietà
	
	public CategoriaFornitore[] getCategorie() {
		return categorie;
	}
	
	public int getRatingMedio() {
		return ratingMedio;
	}
	
	public int getRatingDisponibilita() {
		return ratingDisponibilita;
	}
	
	public String getTelefono2() {
		return telefono2;
	}
	
	public String getLocalitaServizio() {
		return localitaServizio;
	}
	
	public String getPrezzo() {
		return prezzo;
	}
	
	public String getTelefono3() {
		return telefono3;
	}
	
	public String getDescrizioneServizio() {
		return descrizioneServizio;
	}
	
	public String getCap() {
		return cap;
	}
	
	public String getTelefono1() {
		return telefono1;
	}
	
	public Offerta [] getOfferteInCorso() {
		return offerteInCorso;
	}
	
	public int getNOfferte() {
			return nOfferte;
		}
	
	public String getCuriosita() {
		return curiosita;
	}
	
	public String getRagioneSociale() {
		return ragioneSociale;
	}
	
	public String getProvincia() {
		return provincia;
	}
	
	public int getFeedbackRicevuti() {
		return feedbackRicevuti;
	}
	
	public String getCodiceFiscale() {
		return codiceFiscale;
	}
	
	public int getRatingPrezzo() {
		return ratingPrezzo;
	}
	
	
	public String getNazione() {
		return nazione;
	}

	public Regione[] getRegioni() {
		return regioni;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getLocalita() {
		return localita;
	}
	
	/**
	 * The stored value carries the prefix only when the array-free constructor built the object
	 * and setUrlThumb has not been called since.
	 */
	public String getUrlThumb() {
		return urlThumb;
	}
	
	public Provincia[] getProvincie() {
		return provincie;
	}
	
	public String getPartitaIva() {
		return partitaIva;
	}
	
	public Comune[] getComuni() {
		return comuni;
	}
	
	public Nazione [] getNazioni() {
		return nazioni;
	}
	
	public double getAliquotaRitenuta() {
		return aliquotaRitenuta;
	}
	
	/**
	 * Carries the prefix after either non-empty constructor unless setUrlAvatar replaced it; after
	 * the empty constructor it is null until set.
	 */
	public String getUrlAvatar() {
		return urlAvatar;
	}
	
	public Allegato [] getAllegati() {
		return allegati;
	}
	
	public int getRatingServizio() {
		return ratingServizio;
	}
	
	public String getDisponibilita() {
		return disponibilita;
	}
	
	public String getFax() {
		return fax;
	}
	
	/**
	 * Returns the aggiungibileAdAnagrafiche flag under this longer name; no method named
	 * isAggiungibileAdAnagrafiche exists in this class.
	 */
	public boolean isAggiungibileAdAnagraficheDisponibilità() {
		return aggiungibileAdAnagrafiche;
	}
	
	public String getIdUtente() {
		return idUtente;
	}
	
	public String getIndirizzo() {
		return indirizzo;
	}
	
	public String getIdFornitoreDiAmministratore() {
		return idFornitoreDiAmministratore;
	}
	
	public String getCodiceTributario() {
		return codiceTributario;
	}
	
	public String getIdFornitore() {
		return idFornitore;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getSitoWeb() {
		return sitoWeb;
	}
	
	public int getNCategorie() {
		return nCategorie;
	}

	public int getNFeedback() {
		return nFeedback;
	}

	public int getNRegioni() {
		return nRegioni;
	}

	public int getNProvincie() {
		return nProvincie;
	}

	public int getNComuni() {
		return nComuni;
	}

	public int getNNazioni() {
		return nNazioni;
	}

	public int getNAllegati() {
		return nAllegati;
	}
	
	// Override toString
	
	@Override
	public String toString() {
		// Lists every field, counts included. Arrays go through Arrays.toString, which prints null
		// for a null array and calls toString on each element, so the output grows with the arrays
		// and their elements.
		return "Fornitore [ratingMedio=" + ratingMedio
				+ ", ratingDisponibilita=" + ratingDisponibilita
				+ ", telefono2=" + telefono2 + ", localitaServizio="
				+ localitaServizio + ", prezzo=" + prezzo + ", telefono3="
				+ telefono3 + ", descrizioneServizio=" + descrizioneServizio
				+ ", regioni=" + Arrays.toString(regioni)
				+ ", cap=" + cap + ", telefono1=" + telefono1
				+ ", offerteInCorso=" + Arrays.toString(offerteInCorso) + ", curiosita="
				+ curiosita + ", ragioneSociale=" + ragioneSociale
				+ ", provincia=" + provincia + ", feedbackRicevuti="
				+ feedbackRicevuti + ", codiceFiscale=" + codiceFiscale
				+ ", ratingPrezzo=" + ratingPrezzo + ", feedback="
				+ Arrays.toString(feedback) + ", nazione=" + nazione
				+ ", username=" + username + ", localita=" + localita
				+ ", categorie=" + Arrays.toString(categorie) + ", urlThumb=" + urlThumb
				+ ", provincie=" + Arrays.toString(provincie) + ", partitaIva="
				+ partitaIva + ", comuni=" + Arrays.toString(comuni)
				+ ", nazioni=" + Arrays.toString(nazioni) + ", aliquotaRitenuta="
				+ aliquotaRitenuta + ", urlAvatar=" + urlAvatar
				+ ", allegati=" + Arrays.toString(allegati) + ", ratingServizio="
				+ ratingServizio + ", disponibilit\ufffd=" + disponibilita 
				+ ", fax=" + fax + ", aggiungibileAdAnagrafiche="
				+ aggiungibileAdAnagrafiche + ", idUtente=" + idUtente
				+ ", indirizzo=" + indirizzo + ", idFornitoreDiAmministratore="
				+ idFornitoreDiAmministratore + ", codiceTributario="
				+ codiceTributario + ", idFornitore=" + idFornitore
				+ ", email=" + email + ", sitoWeb=" + sitoWeb + ", nCategorie=" + nCategorie
				+ ", nFeedback=" + nFeedback + ", nRegioni="
				+ nRegioni + ", nOfferte=" + nOfferte + ", nProvincie="
				+ nProvincie + ", nNazioni=" + nNazioni + ", nComuni="
				+ nComuni + ", nAllegati=" + nAllegati + "]";
	}

	@Override
	public int describeContents() {
		// 0 signals that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
}
