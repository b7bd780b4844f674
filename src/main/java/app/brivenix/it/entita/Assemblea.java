/*
 * Models one Assemblea as a mutable value object made of identifiers, a title, two date and place
 * pairs, a text, three boolean flags, and two arrays of PuntoAssemblea and Condomino. Instances
 * are built either through one of the full constructors or through the no-arg constructor followed
 * by setters, then read through getters. equals and hashCode both cover all thirteen fields,
 * comparing the arrays element by element. Because every field has a setter, changing one after
 * the instance is placed in a hash-based collection changes its hash code.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;

public class Assemblea implements Parcelable {

	String idAssemblea;
	boolean verbaleAbilitato;
	boolean convocazioneValida;
	String titolo;
	Date dataAssemblea1;
	String luogo1;
	Date dataAssemblea2;
	String luogo2;
	String testoConvocazione;
	String idCondominio;
	boolean straordinaria;
	PuntoAssemblea[] puntiOrdineDelGiorno;
	/**
	 * Both arrays are held by reference: the constructor and setters store the caller's array and
	 * the getters return it, so edits made through either side show up in this object and in its
	 * equals and hashCode results.
	 */
	Condomino[] presenti;
	
	
	/**
	 * Argument order does not follow field order: the two arrays sit in second and fourth place
	 * between the id and the flags, so positional calls must match this list exactly.
	 */
	public Assemblea(String idAssemblea, PuntoAssemblea[] puntiOrdineDelGiorno,
			boolean verbaleAbilitato, Condomino[] presenti,
			boolean convocazioneValida, String titolo, Date dataAssemblea1,
			String luogo1, Date dataAssemblea2, String luogo2,
			String testoConvocazione, String idCondominio, boolean straordinaria) {
		super();
		this.idAssemblea = idAssemblea;
		this.puntiOrdineDelGiorno = puntiOrdineDelGiorno;
		this.verbaleAbilitato = verbaleAbilitato;
		this.presenti = presenti;
		this.convocazioneValida = convocazioneValida;
		this.titolo = titolo;
		this.dataAssemblea1 = dataAssemblea1;
		this.luogo1 = luogo1;
		this.dataAssemblea2 = dataAssemblea2;
		this.luogo2 = luogo2;
		this.testoConvocazione = testoConvocazione;
		this.idCondominio = idCondominio;
		this.straordinaria= straordinaria;
	}
	
	/**
	 * Same as the full constructor but without the two arrays, which stay null; hashCode, equals
	 * and toString accept null arrays, since Arrays.hashCode gives 0, Arrays.equals treats two
	 * nulls as equal and Arrays.toString prints null.
	 */
	public Assemblea(String idAssemblea,
			boolean verbaleAbilitato,
			boolean convocazioneValida, String titolo, Date dataAssemblea1,
			String luogo1, Date dataAssemblea2, String luogo2,
			String testoConvocazione, String idCondominio, boolean straordinaria) {
		super();
		this.idAssemblea = idAssemblea;
		this.verbaleAbilitato = verbaleAbilitato;
		this.convocazioneValida = convocazioneValida;
		this.titolo = titolo;
		this.dataAssemblea1 = dataAssemblea1;
		this.luogo1 = luogo1;
		this.dataAssemblea2 = dataAssemblea2;
		this.luogo2 = luogo2;
		this.testoConvocazione = testoConvocazione;
		this.idCondominio = idCondominio;
		this.straordinaria= straordinaria;
	}
	
	/**
	 * Leaves every reference field null and every flag false until the setters are called.
	 */
	public Assemblea(){
		
	}

	/**
	 * @return the idAssemblea
	 */
	public String getIdAssemblea() {
		return idAssemblea;
	}

	/**
	 * @param idAssemblea the idAssemblea to set
	 */
	public void setIdAssemblea(String idAssemblea) {
		this.idAssemblea = idAssemblea;
	}

	/**
	 * @return the puntiOrdineDelGiorno
	 */
	public PuntoAssemblea[] getPuntiOrdineDelGiorno() {
		return puntiOrdineDelGiorno;
	}

	/**
	 * @param puntiOrdineDelGiorno the puntiOrdineDelGiorno to set
	 */
	public void setPuntiOrdineDelGiorno(PuntoAssemblea[] puntiOrdineDelGiorno) {
		this.puntiOrdineDelGiorno = puntiOrdineDelGiorno;
	}

	/**
	 * @return the verbaleAbilitato
	 */
	public boolean isVerbaleAbilitato() {
		return verbaleAbilitato;
	}

	/**
	 * @param verbaleAbilitato the verbaleAbilitato to set
	 */
	public void setVerbaleAbilitato(boolean verbaleAbilitato) {
		this.verbaleAbilitato = verbaleAbilitato;
	}

	/**
	 * @return the presenti
	 */
	public Condomino[] getPresenti() {
		return presenti;
	}

	/**
	 * @param presenti the presenti to set
	 */
	public void setPresenti(Condomino[] presenti) {
		this.presenti = presenti;
	}

	/**
	 * @return the convocazioneValida
	 */
	public boolean isConvocazioneValida() {
		return convocazioneValida;
	}

	/**
	 * @param convocazioneValida the convocazioneValida to set
	 */
	public void setConvocazioneValida(boolean convocazioneValida) {
		this.convocazioneValida = convocazioneValida;
	}

	/**
	 * @return the titolo
	 */
	public String getTitolo() {
		return titolo;
	}

	/**
	 * @param titolo the titolo to set
	 */
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	/**
	 * @return the dataAssemblea1
	 */
	public Date getDataAssemblea1() {
		return dataAssemblea1;
	}

	/**
	 * @param dataAssemblea1 the dataAssemblea1 to set
	 */
	public void setDataAssemblea1(Date dataAssemblea1) {
		this.dataAssemblea1 = dataAssemblea1;
	}

	/**
	 * @return the luogo1
	 */
	public String getLuogo1() {
		return luogo1;
	}

	/**
	 * @param luogo1 the luogo1 to set
	 */
	public void setLuogo1(String luogo1) {
		this.luogo1 = luogo1;
	}

	/**
	 * @return the dataAssemblea2
	 */
	public Date getDataAssemblea2() {
		return dataAssemblea2;
	}

	/**
	 * @param dataAssemblea2 the dataAssemblea2 to set
	 */
	public void setDataAssemblea2(Date dataAssemblea2) {
		this.dataAssemblea2 = dataAssemblea2;
	}

	/**
	 * @return the luogo2
	 */
	public String getLuogo2() {
		return luogo2;
	}

	/**
	 * @param luogo2 the luogo2 to set
	 */
	public void setLuogo2(String luogo2) {
		this.luogo2 = luogo2;
	}

	/**
	 * @return the testoConvocazione
	 */
	public String getTestoConvocazione() {
		return testoConvocazione;
	}

	/**
	 * @param testoConvocazione the testoConvocazione to set
	 */
	public void setTestoConvocazione(String testoConvocazione) {
		this.testoConvocazione = testoConvocazione;
	}

	/**
	 * @return the idCondominio
	 */
	public String getIdCondominio() {
		return idCondominio;
	}

	/**
	 * @param idCondominio the idCondominio to set
	 */
	public void setIdCondominio(String idCondominio) {
		this.idCondominio = idCondominio;
	}
	
	public boolean isStraordinaria(){
		return straordinaria;
	}
	
	public void setStraordinaria(boolean straordinaria){
		this.straordinaria = straordinaria;
	}

	/**
	 * Starts at 1 and for each field multiplies by 31 and adds that field's hash, using 0 for null
	 * and 1231 or 1237 for true or false. Example: convocazioneValida true gives 31*1+1231 = 1262,
	 * then a null dataAssemblea1 gives 31*1262+0 = 39122. Int overflow simply wraps around as Java
	 * int arithmetic does. Any field added to equals must be added here too, or equal objects
	 * could hash differently.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (convocazioneValida ? 1231 : 1237);
		result = prime * result
				+ ((dataAssemblea1 == null) ? 0 : dataAssemblea1.hashCode());
		result = prime * result
				+ ((dataAssemblea2 == null) ? 0 : dataAssemblea2.hashCode());
		result = prime * result
				+ ((idAssemblea == null) ? 0 : idAssemblea.hashCode());
		result = prime * result
				+ ((idCondominio == null) ? 0 : idCondominio.hashCode());
		result = prime * result + ((luogo1 == null) ? 0 : luogo1.hashCode());
		result = prime * result + ((luogo2 == null) ? 0 : luogo2.hashCode());
		// Arrays.hashCode mixes each element's hashCode in order, so two arrays with equal
		// elements in the same order hash the same.
		result = prime * result + Arrays.hashCode(presenti);
		result = prime * result
				+ Arrays.hashCode(puntiOrdineDelGiorno);
		result = prime * result + (straordinaria ? 1231 : 1237);
		result = prime
				* result
				+ ((testoConvocazione == null) ? 0 : testoConvocazione
						.hashCode());
		result = prime * result + ((titolo == null) ? 0 : titolo.hashCode());
		result = prime * result + (verbaleAbilitato ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// Using getClass rather than instanceof means an instance of a subclass never equals a
		// plain Assemblea through this method.
		if (getClass() != obj.getClass()){
			return false;
		}
		Assemblea other = (Assemblea) obj;
		if (convocazioneValida != other.convocazioneValida){
			return false;
		}
		// Each nullable field follows the same pattern: two nulls match, a null and a non-null
		// never match, and otherwise the field's own equals decides.
		if (dataAssemblea1 == null) {
			if (other.dataAssemblea1 != null){
				return false;
			}
		} else if (!dataAssemblea1.equals(other.dataAssemblea1)){
			return false;
		}
		if (dataAssemblea2 == null) {
			if (other.dataAssemblea2 != null){
				return false;
			}
		} else if (!dataAssemblea2.equals(other.dataAssemblea2)){
			return false;
		}
		if (idAssemblea == null) {
			if (other.idAssemblea != null){
				return false;
			}
		} else if (!idAssemblea.equals(other.idAssemblea)){
			return false;
		}
		if (idCondominio == null) {
			if (other.idCondominio != null){
				return false;
			}
		} else if (!idCondominio.equals(other.idCondominio)){
			return false;
		}
		if (luogo1 == null) {
			if (other.luogo1 != null){
				return false;
			}
		} else if (!luogo1.equals(other.luogo1)){
			return false;
		}
		if (luogo2 == null) {
			if (other.luogo2 != null){
				return false;
			}
		} else if (!luogo2.equals(other.luogo2)){
			return false;
		}
		// Arrays.equals requires equal length and pairwise equal elements in the same order, so
		// the same Condomino entries in a different order make the two objects unequal.
		if (!Arrays.equals(presenti, other.presenti)){
			return false;
		}
		if (!Arrays
				.equals(puntiOrdineDelGiorno, other.puntiOrdineDelGiorno)){
			return false;
		}
		if (straordinaria != other.straordinaria){
			return false;
		}
		if (testoConvocazione == null) {
			if (other.testoConvocazione != null){
				return false;
			}
		} else if (!testoConvocazione.equals(other.testoConvocazione)){
			return false;
		}
		if (titolo == null) {
			if (other.titolo != null){
				return false;
			}
		} else if (!titolo.equals(other.titolo)){
			return false;
		}
		if (verbaleAbilitato != other.verbaleAbilitato){
			return false;
		}
		return true;
	}

	/**
	 * Arrays.toString prints the elements' own toString output instead of the array's identity,
	 * while the Date fields print through Date.toString.
	 */
	@Override
	public String toString() {
		return "Assemblea [idAssemblea=" + idAssemblea
				+ ", puntiOrdineDelGiorno="
				+ Arrays.toString(puntiOrdineDelGiorno)
				+ ", verbaleAbilitato=" + verbaleAbilitato + ", presenti="
				+ Arrays.toString(presenti) + ", convocazioneValida="
				+ convocazioneValida + ", titolo=" + titolo
				+ ", dataAssemblea1=" + dataAssemblea1 + ", luogo1=" + luogo1
				+ ", dataAssemblea2=" + dataAssemblea2 + ", luogo2=" + luogo2
				+ ", testoConvocazione=" + testoConvocazione
				+ ", idCondominio=" + idCondominio + ", straordinaria="+ straordinaria+"]";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing is written to the parcel
	}
	
}
