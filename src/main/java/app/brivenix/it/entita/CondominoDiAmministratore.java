/*
 * Holds one resident from the administrator's contact list, with contact data, tax ids and five
 * delivery preferences for notices and meeting calls. All 24 values are set together by the full
 * constructor, which also turns the thumbnail and avatar file names into full addresses on a fixed
 * avatar base. Only some of the fields are exposed through getters, while toString prints every
 * field.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A resident as the administrator's contact list sees it (RPC getElencoCondoominiDiAmministratore).
 * Not the same as Condomino: it has denominazione, three phone numbers, fax and notes.
 */
public class CondominoDiAmministratore implements Parcelable {

	/**
	 * The fields are package-private, so classes in this package can read them directly besides
	 * using the getters.
	 */
	String fax;
	String telefono2;
	String telefono3;
	String idUtente;
	String cap;
	String telefono1;
	String indirizzo;
	String provincia;
	String denominazione;
	String codiceFiscale;
	/**
	 * The five boolean fields record whether a resident gets meeting calls by email, fax,
	 * registered mail or SMS, and notices by SMS.
	 */
	boolean riceveEmailConvocazioneAssemblea;
	String nazione;
	boolean riceveFaxConvocazioneAssemblea;
	boolean riceveRaccomandateConvocazioneAssemblea;
	String localita;
	boolean riceveSmsConvocazioneAssemblea;
	String email;
	String urlThumb;
	String partitaIva;
	String idCondominoDiAmministratore;
	boolean riceveSmsAvviso;
	String idCondomino;
	String note;
	String urlAvatar;

	/**
	 * All 24 values are passed positionally and many share the String type, so swapping two
	 * arguments still compiles; callers must follow this exact order.
	 */
	public CondominoDiAmministratore(String fax, String telefono2, String telefono3,
			String idUtente, String cap, String telefono1,
			String indirizzo, String provincia, String denominazione,
			String codiceFiscale, boolean riceveEmailConvocazioneAssemblea, String nazione,
			boolean riceveFaxConvocazioneAssemblea, boolean riceveRaccomandateConvocazioneAssemblea, String localita,
			boolean riceveSmsConvocazioneAssemblea, String email, String urlThumb,
			String partitaIva, String idCondominoDiAmministratore, boolean riceveSmsAvviso,
			String idCondomino, String note, String urlAvatar) {
		super();
		this.fax = fax;
		this.telefono2 = telefono2;
		this.telefono3 = telefono3;
		this.idUtente = idUtente;
		this.cap = cap;
		this.telefono1 = telefono1;
		this.indirizzo = indirizzo;
		this.provincia = provincia;
		this.denominazione = denominazione;
		this.codiceFiscale = codiceFiscale;
		this.riceveEmailConvocazioneAssemblea = riceveEmailConvocazioneAssemblea;
		this.nazione = nazione;
		this.riceveFaxConvocazioneAssemblea = riceveFaxConvocazioneAssemblea;
		this.riceveRaccomandateConvocazioneAssemblea = riceveRaccomandateConvocazioneAssemblea;
		this.localita = localita;
		this.riceveSmsConvocazioneAssemblea = riceveSmsConvocazioneAssemblea;
		this.email = email;
		// The server sends only the file name; the avatar base makes it a full URL.
		this.urlThumb = "http://ws.portale.example/avatar/" + urlThumb;
		this.partitaIva = partitaIva;
		this.idCondominoDiAmministratore = idCondominoDiAmministratore;
		this.riceveSmsAvviso = riceveSmsAvviso;
		this.idCondomino = idCondomino;
		this.note = note;
		// A null file name becomes the base followed by the text "null", because string
		// concatenation turns null into "null".
		this.urlAvatar = "http://ws.portale.example/avatar/" + urlAvatar;
	}

	/**
	 * Leaves every string field null and every flag false.
	 */
	public CondominoDiAmministratore() {
		super();
	}

	/**
	 * Getters exist for only eight of the 24 fields.
	 */
	public String getDenominazione() {
		return denominazione;
	}

	public String getUrlAvatar() {
		return urlAvatar;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public String getEmail() {
		return email;
	}

	public String getFax() {
		return fax;
	}

	public String getTelefono1() {
		return telefono1;
	}

	public String getNote() {
		return note;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	@Override
	public String toString() {
		// Lists all 24 fields in constructor order, with both URLs already prefixed.
		return "CondominoDiAmministratore [fax=" + fax
				+ ", telefono2=" + telefono2
				+ ", telefono3=" + telefono3
				+ ", idUtente=" + idUtente
				+ ", cap=" + cap
				+ ", telefono1=" + telefono1
				+ ", indirizzo=" + indirizzo
				+ ", provincia=" + provincia
				+ ", denominazione=" + denominazione
				+ ", codiceFiscale=" + codiceFiscale
				+ ", riceveEmailConvocazioneAssemblea=" + riceveEmailConvocazioneAssemblea
				+ ", nazione=" + nazione
				+ ", riceveFaxConvocazioneAssemblea=" + riceveFaxConvocazioneAssemblea
				+ ", riceveRaccomandateConvocazioneAssemblea=" + riceveRaccomandateConvocazioneAssemblea
				+ ", localita=" + localita
				+ ", riceveSmsConvocazioneAssemblea=" + riceveSmsConvocazioneAssemblea
				+ ", email=" + email
				+ ", urlThumb=" + urlThumb
				+ ", partitaIva=" + partitaIva
				+ ", idCondominoDiAmministratore=" + idCondominoDiAmministratore
				+ ", riceveSmsAvviso=" + riceveSmsAvviso
				+ ", idCondomino=" + idCondomino
				+ ", note=" + note
				+ ", urlAvatar=" + urlAvatar + "]";
	}

	@Override
	public int describeContents() {
		// 0 declares that the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
