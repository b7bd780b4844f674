/*
 * Holds one esercizio of a condominio as plain data: identifiers and names, start and end dates
 * kept as strings, a year, state flags such as chiuso, provvisorio and straordinario, and a group
 * of possibile* flags. An instance can point to another Esercizio through esercizioRiferimento and
 * hold further Esercizio objects in eserciziStraordinari, so instances can form a chain or tree.
 * The class computes and checks nothing. Every field is set by the constructor or a setter and
 * returned unchanged, so any consistency between the flags is up to the caller.
 */
package app.brivenix.it.entita;

public class Esercizio {

	/**
	 * Fields are package-private, so classes in app.brivenix.it.entita can read and write them
	 * directly without going through the setters.
	 */
	boolean provvisorio;
	
	String nomeCondominio;
	
	boolean straordinario;
	
	/**
	 * Dates are plain strings with no parsing or format check, so dataInizio coming before
	 * dataFine is not enforced here.
	 */
	String dataFine;
	
	boolean possibileChiudere;
	
	boolean possibileAggiornareSaldoIniziale;
	
	boolean dateConfermate;
	
	String idEsercizio;
	
	boolean possibileEliminare;
	
	/**
	 * May be null; this class only stores and returns it and never follows the reference.
	 */
	Esercizio esercizioRiferimento;
	
	boolean possibileAprireStraordinario;
	
	boolean possibileAprireProvvisorio;
	
	String idCondominio;
	
	boolean chiuso;
	
	String dataInizio;
	
	/**
	 * anno is kept as a String like the dates, with no numeric check.
	 */
	String anno;
	
	boolean possibileModificareDate;
	
	String nomeEsercizio;
	
	/**
	 * The array is stored and returned by reference, so an element changed through
	 * getEserciziStraordinari also changes what this object holds.
	 */
	Esercizio [] eserciziStraordinari;
	

	/**
	 * Assigns each argument to its field. Several booleans and several Strings sit side by side in
	 * the parameter list, so swapping two of them still compiles and silently stores the wrong
	 * flag or date.
	 */
	public Esercizio(boolean provvisorio, String nomeCondominio,
			boolean straordinario, String dataFine,
			boolean possibileChiudere,
			boolean possibileAggiornareSaldoIniziale, boolean dateConfermate,
			String idEsercizio, boolean possibileEliminare,
			Esercizio esercizioRiferimento, boolean possibileAprireStraordinario,
			boolean possibileAprireProvvisorio, String idCondominio,
			boolean chiuso, String dataInizio, String anno,
			boolean possibileModificareDate, String nomeEsercizio, Esercizio [] eserciziStraordinari) {
		this.provvisorio = provvisorio;
		this.nomeCondominio = nomeCondominio;
		this.straordinario = straordinario;
		this.dataFine = dataFine;
		this.possibileChiudere = possibileChiudere;
		this.possibileAggiornareSaldoIniziale = possibileAggiornareSaldoIniziale;
		this.dateConfermate = dateConfermate;
		this.idEsercizio = idEsercizio;
		this.possibileEliminare = possibileEliminare;
		this.esercizioRiferimento = esercizioRiferimento;
		this.possibileAprireStraordinario = possibileAprireStraordinario;
		this.possibileAprireProvvisorio = possibileAprireProvvisorio;
		this.idCondominio = idCondominio;
		this.chiuso = chiuso;
		this.dataInizio = dataInizio;
		this.anno = anno;
		this.possibileModificareDate = possibileModificareDate;
		this.nomeEsercizio = nomeEsercizio;
		this.eserciziStraordinari = eserciziStraordinari;
	}

	public boolean isProvvisorio() {
		return provvisorio;
	}

	public void setProvvisorio(boolean provvisorio) {
		this.provvisorio = provvisorio;
	}

	public String getNomeCondominio() {
		return nomeCondominio;
	}

	public void setNomeCondominio(String nomeCondominio) {
		this.nomeCondominio = nomeCondominio;
	}

	public boolean isStraordinario() {
		return straordinario;
	}

	public void setStraordinario(boolean straordinario) {
		this.straordinario = straordinario;
	}

	public String getDataFine() {
		return dataFine;
	}

	public void setDataFine(String dataFine) {
		this.dataFine = dataFine;
	}

	public boolean isPossibileChiudere() {
		return possibileChiudere;
	}

	public void setPossibileChiudere(boolean possibileChiudere) {
		this.possibileChiudere = possibileChiudere;
	}

	public boolean isPossibileAggiornareSaldoIniziale() {
		return possibileAggiornareSaldoIniziale;
	}

	public void setPossibileAggiornareSaldoIniziale(
			boolean possibileAggiornareSaldoIniziale) {
		this.possibileAggiornareSaldoIniziale = possibileAggiornareSaldoIniziale;
	}

	public boolean isDateConfermate() {
		return dateConfermate;
	}

	public void setDateConfermate(boolean dateConfermate) {
		this.dateConfermate = dateConfermate;
	}

	public String getIdEsercizio() {
		return idEsercizio;
	}

	public void setIdEsercizio(String idEsercizio) {
		this.idEsercizio = idEsercizio;
	}

	public boolean isPossibileEliminare() {
		return possibileEliminare;
	}

	public void setPossibileEliminare(boolean possibileEliminare) {
		this.possibileEliminare = possibileEliminare;
	}

	public Esercizio getEsercizioRiferimento() {
		return esercizioRiferimento;
	}

	public void setEsercizioRiferimento(Esercizio esercizioRiferimento) {
		this.esercizioRiferimento = esercizioRiferimento;
	}

	public boolean isPossibileAprireStraordinario() {
		return possibileAprireStraordinario;
	}

	public void setPossibileAprireStraordinario(
			boolean possibileAprireStraordinario) {
		this.possibileAprireStraordinario = possibileAprireStraordinario;
	}

	public boolean isPossibileAprireProvvisorio() {
		return possibileAprireProvvisorio;
	}

	public void setPossibileAprireProvvisorio(boolean possibileAprireProvvisorio) {
		this.possibileAprireProvvisorio = possibileAprireProvvisorio;
	}

	public String getIdCondominio() {
		return idCondominio;
	}

	public void setIdCondominio(String idCondominio) {
		this.idCondominio = idCondominio;
	}

	public boolean isChiuso() {
		return chiuso;
	}

	public void setChiuso(boolean chiuso) {
		this.chiuso = chiuso;
	}

	public String getDataInizio() {
		return dataInizio;
	}

	public void setDataInizio(String dataInizio) {
		this.dataInizio = dataInizio;
	}

	public String getAnno() {
		return anno;
	}

	public void setAnno(String anno) {
		this.anno = anno;
	}

	public boolean isPossibileModificareDate() {
		return possibileModificareDate;
	}

	public void setPossibileModificareDate(boolean possibileModificareDate) {
		this.possibileModificareDate = possibileModificareDate;
	}

	public String getNomeEsercizio() {
		return nomeEsercizio;
	}

	public void setNomeEsercizio(String nomeEsercizio) {
		this.nomeEsercizio = nomeEsercizio;
	}

	public Esercizio[] getEserciziStraordinari() {
		return eserciziStraordinari;
	}

	public void setEserciziStraordinari(Esercizio[] eserciziStraordinari) {
		this.eserciziStraordinari = eserciziStraordinari;
	}

	/**
	 * Prints only three fields. For example, nomeEsercizio "Ordinario", idEsercizio "7" and
	 * idCondominio "3" give "Nome Esercizio Ordinario ID Esercizio 7 ID Condominio 3". A null
	 * field appears as the text null.
	 */
	@Override
	public String toString() {
		return "Nome Esercizio " + this.nomeEsercizio + " ID Esercizio " + this.idEsercizio +" ID Condominio "+ this.idCondominio;
	}
	
}
