/*
 * Bundles a flat set of string and boolean fields into one mutable value object. The full
 * constructor fills the fields by position and adds a fixed avatar URL prefix to the two image
 * fields. The no-arg constructor, the setters and direct package writes store values exactly as
 * given. equals and hashCode both read every field, with strings compared null-safely, so two
 * records match only when all their fields match. toString prints every field. The class
 * implements Parcelable, but its writeToParcel body is empty and describeContents returns 0.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field has a setter, and equals and hashCode read the current values. If a field changes on
 * an instance already held in a HashSet or used as a HashMap key, it stays filed under its old
 * hash and lookups may no longer find it.
 */
public class Condomino implements Parcelable {

	/**
	 * The fields are package-private, so classes in app.brivenix.it.entita can read and write
	 * them without the accessors. A write made that way is not affected by the URL prefixing rule.
	 */
	String cap;
	boolean riceveEmailBug;
	boolean riceveEmailAvvisi;
	boolean riceveSuggerimenti;
	String provincia;
	boolean riceveEmailSegnalazioni;
	String codiceFiscale;
	boolean riceveEmailConvocazioneAssemblea;
	String nazione;
	String localita;
	/**
	 * Holds a full URL after the full constructor runs. Otherwise it holds whatever raw text a
	 * setter or package code stored, or null after the no-arg constructor.
	 */
	String urlThumb;
	boolean riceveEmailDiscussioni;
	String partitaIva;
	String cellulareDaConfermare;
	String cellulare;
	/**
	 * Kept as text, so equals compares it character by character: "10" and "10.0" count as
	 * different balances.
	 */
	String saldoCondopunti;
	boolean riceveEmailSuggerimenti;
	/**
	 * Same storage rule as urlThumb: the prefix is added only by the full constructor.
	 */
	String urlAvatar;
	String intestazioneFatturazione;
	String idAmministratore;
	String idUtente;
	String indirizzo;
	boolean riceveEmailPostBacheca;
	boolean riceveBug;
	String nazioneFatturazione;
	String cognome;
	String indirizzoFatturazione;
	String idFornitore;
	boolean riceveEmailDocumentiCondominio;
	boolean riceveDiscussioni;
	String provinciaFatturazione;
	String email;
	String localitaFatturazione;
	String nome;
	String capFatturazione;
	String idCondomino;


	/**
	 * The parameters follow the field declaration order and are assigned by position. Many
	 * neighbouring parameters share a type, so swapping two String or two boolean arguments at a
	 * call site still compiles and silently fills the wrong fields.
	 */
	public Condomino(String cap, boolean riceveEmailBug,
			boolean riceveEmailAvvisi, boolean riceveSuggerimenti,
			String provincia, boolean riceveEmailSegnalazioni,
			String codiceFiscale, boolean riceveEmailConvocazioneAssemblea,
			String nazione, String localita, String urlThumb,
			boolean riceveEmailDiscussioni, String partitaIva,
			String cellulareDaConfermare, String cellulare,
			String saldoCondopunti, boolean riceveEmailSuggerimenti,
			String urlAvatar, String intestazioneFatturazione,
			String idAmministratore, String idUtente, String indirizzo,
			boolean riceveEmailPostBacheca, boolean riceveBug,
			String nazioneFatturazione, String cognome,
			String indirizzoFatturazione, String idFornitore,
			boolean riceveEmailDocumentiCondominio, boolean riceveDiscussioni,
			String provinciaFatturazione, String email,
			String localitaFatturazione, String nome, String capFatturazione,
			String idCondomino) {
		super();
		this.cap = cap;
		this.riceveEmailBug = riceveEmailBug;
		this.riceveEmailAvvisi = riceveEmailAvvisi;
		this.riceveSuggerimenti = riceveSuggerimenti;
		this.provincia = provincia;
		this.riceveEmailSegnalazioni = riceveEmailSegnalazioni;
		this.codiceFiscale = codiceFiscale;
		this.riceveEmailConvocazioneAssemblea = riceveEmailConvocazioneAssemblea;
		this.nazione = nazione;
		this.localita = localita;
		// String concatenation never yields null here. A null argument becomes the prefix followed
		// by the text "null", and an empty argument leaves just the bare prefix. The prefix is
		// added even when the argument is already a full URL: passing "a.png" stores the prefix
		// plus "a.png".
		this.urlThumb = "http://ws.portale.example/avatar/" + urlThumb;
		this.riceveEmailDiscussioni = riceveEmailDiscussioni;
		this.partitaIva = partitaIva;
		this.cellulareDaConfermare = cellulareDaConfermare;
		this.cellulare = cellulare;
		this.saldoCondopunti = saldoCondopunti;
		this.riceveEmailSuggerimenti = riceveEmailSuggerimenti;
		// Prefixed independently of urlThumb. A call with a real thumb name and a null avatar
		// stores one usable URL and one that ends in "null".
		this.urlAvatar = "http://ws.portale.example/avatar/" + urlAvatar;
		this.intestazioneFatturazione = intestazioneFatturazione;
		this.idAmministratore = idAmministratore;
		this.idUtente = idUtente;
		this.indirizzo = indirizzo;
		this.riceveEmailPostBacheca = riceveEmailPostBacheca;
		this.riceveBug = riceveBug;
		this.nazioneFatturazione = nazioneFatturazione;
		this.cognome = cognome;
		this.indirizzoFatturazione = indirizzoFatturazione;
		this.idFornitore = idFornitore;
		this.riceveEmailDocumentiCondominio = riceveEmailDocumentiCondominio;
		this.riceveDiscussioni = riceveDiscussioni;
		this.provinciaFatturazione = provinciaFatturazione;
		this.email = email;
		this.localitaFatturazione = localitaFatturazione;
		this.nome = nome;
		this.capFatturazione = capFatturazione;
		this.idCondomino = idCondomino;
	}

	
	/**
	 * Leaves every String field null and every boolean false, including urlThumb and urlAvatar,
	 * which get no prefix on this path.
	 */
	public Condomino() {
		super();
	}


	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public boolean isRiceveEmailBug() {
		return riceveEmailBug;
	}

	public void setRiceveEmailBug(boolean riceveEmailBug) {
		this.riceveEmailBug = riceveEmailBug;
	}

	public boolean isRiceveEmailAvvisi() {
		return riceveEmailAvvisi;
	}

	public void setRiceveEmailAvvisi(boolean riceveEmailAvvisi) {
		this.riceveEmailAvvisi = riceveEmailAvvisi;
	}

	public boolean isRiceveSuggerimenti() {
		return riceveSuggerimenti;
	}

	public void setRiceveSuggerimenti(boolean riceveSuggerimenti) {
		this.riceveSuggerimenti = riceveSuggerimenti;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public boolean isRiceveEmailSegnalazioni() {
		return riceveEmailSegnalazioni;
	}

	public void setRiceveEmailSegnalazioni(boolean riceveEmailSegnalazioni) {
		this.riceveEmailSegnalazioni = riceveEmailSegnalazioni;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public boolean isRiceveEmailConvocazioneAssemblea() {
		return riceveEmailConvocazioneAssemblea;
	}

	public void setRiceveEmailConvocazioneAssemblea(
			boolean riceveEmailConvocazioneAssemblea) {
		this.riceveEmailConvocazioneAssemblea = riceveEmailConvocazioneAssemblea;
	}

	public String getNazione() {
		return nazione;
	}

	public void setNazione(String nazione) {
		this.nazione = nazione;
	}

	public String getLocalita() {
		return localita;
	}

	public void setLocalita(String localita) {
		this.localita = localita;
	}

	/**
	 * Returns the stored text unchanged, prefixed or not, depending on how the field was last
	 * written.
	 */
	public String getUrlThumb() {
		return urlThumb;
	}

	/**
	 * Stores the value as given, with no prefix. To match a record built by the full constructor,
	 * the caller must pass the complete URL; otherwise equals reports the two records as
	 * different.
	 */
	public void setUrlThumb(String urlThumb) {
		this.urlThumb = urlThumb;
	}

	public boolean isRiceveEmailDiscussioni() {
		return riceveEmailDiscussioni;
	}

	public void setRiceveEmailDiscussioni(boolean riceveEmailDiscussioni) {
		this.riceveEmailDiscussioni = riceveEmailDiscussioni;
	}

	public String getPartitaIva() {
		return partitaIva;
	}

	public void setPartitaIva(String partitaIva) {
		this.partitaIva = partitaIva;
	}

	public String getCellulareDaConfermare() {
		return cellulareDaConfermare;
	}

	public void setCellulareDaConfermare(String cellulareDaConfermare) {
		this.cellulareDaConfermare = cellulareDaConfermare;
	}

	public String getCellulare() {
		return cellulare;
	}

	public void setCellulare(String cellulare) {
		this.cellulare = cellulare;
	}

	public String getSaldoCondopunti() {
		return saldoCondopunti;
	}

	public void setSaldoCondopunti(String saldoCondopunti) {
		this.saldoCondopunti = saldoCondopunti;
	}

	public boolean isRiceveEmailSuggerimenti() {
		return riceveEmailSuggerimenti;
	}

	public void setRiceveEmailSuggerimenti(boolean riceveEmailSuggerimenti) {
		this.riceveEmailSuggerimenti = riceveEmailSuggerimenti;
	}

	/**
	 * Returns the stored avatar text unchanged; it is null only when nothing has written the field
	 * since the no-arg constructor, or a setter stored null.
	 */
	public String getUrlAvatar() {
		return urlAvatar;
	}

	/**
	 * Stores the value as given, with no prefix, so the same rule as setUrlThumb applies when
	 * comparing against constructor-built records.
	 */
	public void setUrlAvatar(String urlAvatar) {
		this.urlAvatar = urlAvatar;
	}

	public String getIntestazioneFatturazione() {
		return intestazioneFatturazione;
	}

	public void setIntestazioneFatturazione(String intestazioneFatturazione) {
		this.intestazioneFatturazione = intestazioneFatturazione;
	}

	public String getIdAmministratore() {
		return idAmministratore;
	}

	public void setIdAmministratore(String idAmministratore) {
		this.idAmministratore = idAmministratore;
	}

	public String getIdUtente() {
		return idUtente;
	}

	public void setIdUtente(String idUtente) {
		this.idUtente = idUtente;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public boolean isRiceveEmailPostBacheca() {
		return riceveEmailPostBacheca;
	}

	public void setRiceveEmailPostBacheca(boolean riceveEmailPostBacheca) {
		this.riceveEmailPostBacheca = riceveEmailPostBacheca;
	}

	public boolean isRiceveBug() {
		return riceveBug;
	}

	public void setRiceveBug(boolean riceveBug) {
		this.riceveBug = riceveBug;
	}

	public String getNazioneFatturazione() {
		return nazioneFatturazione;
	}

	public void setNazioneFatturazione(String nazioneFatturazione) {
		this.nazioneFatturazione = nazioneFatturazione;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getIndirizzoFatturazione() {
		return indirizzoFatturazione;
	}

	public void setIndirizzoFatturazione(String indirizzoFatturazione) {
		this.indirizzoFatturazione = indirizzoFatturazione;
	}

	public String getIdFornitore() {
		return idFornitore;
	}

	public void setIdFornitore(String idFornitore) {
		this.idFornitore = idFornitore;
	}

	public boolean isRiceveEmailDocumentiCondominio() {
		return riceveEmailDocumentiCondominio;
	}

	public void setRiceveEmailDocumentiCondominio(
			boolean riceveEmailDocumentiCondominio) {
		this.riceveEmailDocumentiCondominio = riceveEmailDocumentiCondominio;
	}

	public boolean isRiceveDiscussioni() {
		return riceveDiscussioni;
	}

	public void setRiceveDiscussioni(boolean riceveDiscussioni) {
		this.riceveDiscussioni = riceveDiscussioni;
	}

	public String getProvinciaFatturazione() {
		return provinciaFatturazione;
	}

	public void setProvinciaFatturazione(String provinciaFatturazione) {
		this.provinciaFatturazione = provinciaFatturazione;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocalitaFatturazione() {
		return localitaFatturazione;
	}

	public void setLocalitaFatturazione(String localitaFatturazione) {
		this.localitaFatturazione = localitaFatturazione;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCapFatturazione() {
		return capFatturazione;
	}

	public void setCapFatturazione(String capFatturazione) {
		this.capFatturazione = capFatturazione;
	}

	/**
	 * Returns the stored id text unchanged; like every other String field it may be null after the
	 * no-arg constructor.
	 */
	public String getIdCondomino() {
		return idCondomino;
	}

	public void setIdCondomino(String idCondomino) {
		this.idCondomino = idCondomino;
	}

	/**
	 * Starts from 1 and, for each field in alphabetical order, multiplies by 31 and adds that
	 * field's contribution. A null string adds 0, a non-null string adds its own hashCode, and a
	 * boolean adds 1231 for true or 1237 for false, the same values Boolean.hashCode uses. Worked
	 * start: with cap null the result is 31*1+0 = 31, and with capFatturazione also null it
	 * becomes 31*31+0 = 961. Int overflow wraps around silently, which does not matter for
	 * hashing.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cap == null) ? 0 : cap.hashCode());
		result = prime * result + ((capFatturazione == null) ? 0 : capFatturazione.hashCode());
		result = prime * result + ((cellulare == null) ? 0 : cellulare.hashCode());
		result = prime * result
				+ ((cellulareDaConfermare == null) ? 0 : cellulareDaConfermare.hashCode());
		result = prime * result + ((codiceFiscale == null) ? 0 : codiceFiscale.hashCode());
		result = prime * result + ((cognome == null) ? 0 : cognome.hashCode());
		result = prime * result + ((email == null) ? 0 : email.hashCode());
		result = prime * result
				+ ((idAmministratore == null) ? 0 : idAmministratore.hashCode());
		result = prime * result + ((idCondomino == null) ? 0 : idCondomino.hashCode());
		result = prime * result + ((idFornitore == null) ? 0 : idFornitore.hashCode());
		result = prime * result + ((idUtente == null) ? 0 : idUtente.hashCode());
		result = prime * result + ((indirizzo == null) ? 0 : indirizzo.hashCode());
		result = prime * result + ((indirizzoFatturazione == null) ? 0 : indirizzoFatturazione.hashCode());
		result = prime
				* result
				+ ((intestazioneFatturazione == null) ? 0
						: intestazioneFatturazione.hashCode());
		result = prime * result + ((localita == null) ? 0 : localita.hashCode());
		result = prime * result
				+ ((localitaFatturazione == null) ? 0 : localitaFatturazione.hashCode());
		result = prime * result + ((nazione == null) ? 0 : nazione.hashCode());
		result = prime * result
				+ ((nazioneFatturazione == null) ? 0 : nazioneFatturazione.hashCode());
		result = prime * result + ((nome == null) ? 0 : nome.hashCode());
		result = prime * result + ((partitaIva == null) ? 0 : partitaIva.hashCode());
		result = prime * result + ((provincia == null) ? 0 : provincia.hashCode());
		result = prime * result
				+ ((provinciaFatturazione == null) ? 0 : provinciaFatturazione.hashCode());
		// The boolean fields are mixed in after provinciaFatturazione and before saldoCondopunti,
		// keeping the alphabetical order that equals also follows.
		result = prime * result + (riceveBug ? 1231 : 1237);
		result = prime * result + (riceveDiscussioni ? 1231 : 1237);
		result = prime * result + (riceveEmailAvvisi ? 1231 : 1237);
		result = prime * result + (riceveEmailBug ? 1231 : 1237);
		result = prime * result
				+ (riceveEmailConvocazioneAssemblea ? 1231 : 1237);
		result = prime * result + (riceveEmailDiscussioni ? 1231 : 1237);
		result = prime * result
				+ (riceveEmailDocumentiCondominio ? 1231 : 1237);
		result = prime * result + (riceveEmailPostBacheca ? 1231 : 1237);
		result = prime * result + (riceveEmailSegnalazioni ? 1231 : 1237);
		result = prime * result + (riceveEmailSuggerimenti ? 1231 : 1237);
		result = prime * result + (riceveSuggerimenti ? 1231 : 1237);
		result = prime * result + ((saldoCondopunti == null) ? 0 : saldoCondopunti.hashCode());
		result = prime * result + ((urlAvatar == null) ? 0 : urlAvatar.hashCode());
		result = prime * result + ((urlThumb == null) ? 0 : urlThumb.hashCode());
		// The same fields feed this method and equals, so equal objects always get equal hashes. A
		// new field has to be added to both methods, or equal records could land in different hash
		// buckets.
		return result;
	}


	/**
	 * Checks reference identity first, then null, then exact class. It then compares each string
	 * null-safely and each boolean by value, and returns false at the first difference it finds.
	 * The fields are visited in the same alphabetical order as hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// Condomino. This keeps equals symmetric when one side is a subclass.
		if (getClass() != obj.getClass()) {
			return false;
		}
		// The cast cannot fail because the classes matched just above.
		Condomino other = (Condomino) obj;
		// Two nulls count as equal, and a null on only one side counts as different. Every String
		// field below repeats this pattern.
		if (cap == null) {
			if (other.cap != null) {
				return false;
			}
		} else if (!cap.equals(other.cap)) {
			return false;
		}
		if (capFatturazione == null) {
			if (other.capFatturazione != null) {
				return false;
			}
		} else if (!capFatturazione.equals(other.capFatturazione)) {
			return false;
		}
		if (cellulare == null) {
			if (other.cellulare != null) {
				return false;
			}
		} else if (!cellulare.equals(other.cellulare)) {
			return false;
		}
		if (cellulareDaConfermare == null) {
			if (other.cellulareDaConfermare != null) {
				return false;
			}
		} else if (!cellulareDaConfermare.equals(other.cellulareDaConfermare)) {
			return false;
		}
		if (codiceFiscale == null) {
			if (other.codiceFiscale != null) {
				return false;
			}
		} else if (!codiceFiscale.equals(other.codiceFiscale)) {
			return false;
		}
		if (cognome == null) {
			if (other.cognome != null) {
				return false;
			}
		} else if (!cognome.equals(other.cognome)) {
			return false;
		}
		if (email == null) {
			if (other.email != null) {
				return false;
			}
		} else if (!email.equals(other.email)) {
			return false;
		}
		if (idAmministratore == null) {
			if (other.idAmministratore != null) {
				return false;
			}
		} else if (!idAmministratore.equals(other.idAmministratore)) {
			return false;
		}
		if (idCondomino == null) {
			if (other.idCondomino != null) {
				return false;
			}
		} else if (!idCondomino.equals(other.idCondomino)) {
			return false;
		}
		if (idFornitore == null) {
			if (other.idFornitore != null) {
				return false;
			}
		} else if (!idFornitore.equals(other.idFornitore)) {
			return false;
		}
		if (idUtente == null) {
			if (other.idUtente != null) {
				return false;
			}
		} else if (!idUtente.equals(other.idUtente)) {
			return false;
		}
		if (indirizzo == null) {
			if (other.indirizzo != null) {
				return false;
			}
		} else if (!indirizzo.equals(other.indirizzo)) {
			return false;
		}
		if (indirizzoFatturazione == null) {
			if (other.indirizzoFatturazione != null) {
				return false;
			}
		} else if (!indirizzoFatturazione.equals(other.indirizzoFatturazione)) {
			return false;
		}
		if (intestazioneFatturazione == null) {
			if (other.intestazioneFatturazione != null) {
				return false;
			}
		} else if (!intestazioneFatturazione.equals(other.intestazioneFatturazione)) {
			return false;
		}
		if (localita == null) {
			if (other.localita != null) {
				return false;
			}
		} else if (!localita.equals(other.localita)) {
			return false;
		}
		if (localitaFatturazione == null) {
			if (other.localitaFatturazione != null) {
				return false;
			}
		} else if (!localitaFatturazione.equals(other.localitaFatturazione)) {
			return false;
		}
		if (nazione == null) {
			if (other.nazione != null) {
				return false;
			}
		} else if (!nazione.equals(other.nazione)) {
			return false;
		}
		if (nazioneFatturazione == null) {
			if (other.nazioneFatturazione != null) {
				return false;
			}
		} else if (!nazioneFatturazione.equals(other.nazioneFatturazione)) {
			return false;
		}
		if (nome == null) {
			if (other.nome != null) {
				return false;
			}
		} else if (!nome.equals(other.nome)) {
			return false;
		}
		if (partitaIva == null) {
			if (other.partitaIva != null) {
				return false;
			}
		} else if (!partitaIva.equals(other.partitaIva)) {
			return false;
		}
		if (provincia == null) {
			if (other.provincia != null) {
				return false;
			}
		} else if (!provincia.equals(other.provincia)) {
			return false;
		}
		if (provinciaFatturazione == null) {
			if (other.provinciaFatturazione != null) {
				return false;
			}
		} else if (!provinciaFatturazione.equals(other.provinciaFatturazione)) {
			return false;
		}
		// Primitive booleans have no null case, so a direct comparison is enough.
		if (riceveBug != other.riceveBug) {
			return false;
		}
		if (riceveDiscussioni != other.riceveDiscussioni) {
			return false;
		}
		if (riceveEmailAvvisi != other.riceveEmailAvvisi) {
			return false;
		}
		if (riceveEmailBug != other.riceveEmailBug) {
			return false;
		}
		if (riceveEmailConvocazioneAssemblea != other.riceveEmailConvocazioneAssemblea) {
			return false;
		}
		if (riceveEmailDiscussioni != other.riceveEmailDiscussioni) {
			return false;
		}
		if (riceveEmailDocumentiCondominio != other.riceveEmailDocumentiCondominio) {
			return false;
		}
		if (riceveEmailPostBacheca != other.riceveEmailPostBacheca) {
			return false;
		}
		if (riceveEmailSegnalazioni != other.riceveEmailSegnalazioni) {
			return false;
		}
		if (riceveEmailSuggerimenti != other.riceveEmailSuggerimenti) {
			return false;
		}
		if (riceveSuggerimenti != other.riceveSuggerimenti) {
			return false;
		}
		if (saldoCondopunti == null) {
			if (other.saldoCondopunti != null) {
				return false;
			}
		} else if (!saldoCondopunti.equals(other.saldoCondopunti)) {
			return false;
		}
		if (urlAvatar == null) {
			if (other.urlAvatar != null) {
				return false;
			}
		} else if (!urlAvatar.equals(other.urlAvatar)) {
			return false;
		}
		// Compares the stored text with any prefix included. A record built by the full
		// constructor and one built through setUrlThumb with the same raw file name are therefore
		// not equal.
		if (urlThumb == null) {
			if (other.urlThumb != null) {
				return false;
			}
		} else if (!urlThumb.equals(other.urlThumb)) {
			return false;
		}
		// Reached only when every field compared equal.
		return true;
	}


	/**
	 * Lists every field in declaration order, which differs from the alphabetical order used by
	 * equals and hashCode. Null strings print as "null", and booleans print as true or false.
	 */
	@Override
	public String toString() {
		return "Condomino [cap=" + cap + ", riceveEmailBug=" + riceveEmailBug
				+ ", riceveEmailAvvisi=" + riceveEmailAvvisi
				+ ", riceveSuggerimenti=" + riceveSuggerimenti
				+ ", provincia=" + provincia + ", riceveEmailSegnalazioni="
				+ riceveEmailSegnalazioni + ", codiceFiscale=" + codiceFiscale
				+ ", riceveEmailConvocazioneAssemblea="
				+ riceveEmailConvocazioneAssemblea + ", nazione=" + nazione
				+ ", localita=" + localita + ", urlThumb=" + urlThumb
				+ ", riceveEmailDiscussioni=" + riceveEmailDiscussioni
				+ ", partitaIva=" + partitaIva + ", cellulareDaConfermare="
				+ cellulareDaConfermare + ", cellulare=" + cellulare
				+ ", saldoCondopunti=" + saldoCondopunti
				+ ", riceveEmailSuggerimenti=" + riceveEmailSuggerimenti
				+ ", urlAvatar=" + urlAvatar + ", intestazioneFatturazione="
				+ intestazioneFatturazione + ", idAmministratore="
				+ idAmministratore + ", idUtente=" + idUtente + ", indirizzo="
				+ indirizzo + ", riceveEmailPostBacheca="
				+ riceveEmailPostBacheca + ", riceveBug=" + riceveBug
				+ ", nazioneFatturazione=" + nazioneFatturazione + ", cognome="
				+ cognome + ", indirizzoFatturazione="
				+ indirizzoFatturazione + ", idFornitore=" + idFornitore
				+ ", riceveEmailDocumentiCondominio="
				+ riceveEmailDocumentiCondominio + ", riceveDiscussioni="
				+ riceveDiscussioni + ", provinciaFatturazione="
				+ provinciaFatturazione + ", email=" + email
				+ ", localitaFatturazione=" + localitaFatturazione + ", nome="
				+ nome + ", capFatturazione=" + capFatturazione
				+ ", idCondomino=" + idCondomino + "]";
	}


	/**
	 * Returns 0, so the flattened form declares no special contents such as the
	 * CONTENTS_FILE_DESCRIPTOR bit.
	 */
	public int describeContents() {
		return 0;
	}


	/**
	 * The body is empty: dest is left unchanged, flags is not read, and no field of this object is
	 * written to the Parcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
	}

}
