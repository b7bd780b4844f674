package app.brivenix.it.entita;

/**
 * Plain holder for one movement; every field, including the date and the amount, is kept as the
 * text it was given, with no parsing or checks.
 */
public class MovimentoSemplificato {
	
	private String idMovimento;
	private String descrizione;
	private String dataMovimento;
	private String importo;
	
	/**
	 * Stores the four values as given; null and empty strings are accepted and returned unchanged
	 * by the getters.
	 */
	public MovimentoSemplificato(String idMovimento, String descrizione,
			String dataMovimento, String importo) {
		this.idMovimento = idMovimento;
		this.descrizione = descrizione;
		this.dataMovimento = dataMovimento;
		this.importo = importo;
	}

	/** 
	 *      Ritorna il campo idMovimento 
	 *      @return idMovimento
	*/ 
	public String getIdMovimento() {
		return idMovimento;
	}

	/** 
	 *      Ritorna il campo descrizione 
	 *      @return descrizione
	*/ 
	public String getDescrizione() {
		return descrizione;
	}

	/** 
	 *      Ritorna il campo dataMovimento 
	 *      @return dataMovimento
	*/ 
	public String getDataMovimento() {
		return dataMovimento;
	}

	/** 
	 *      Ritorna il campo importo 
	 *      @return importo
	*/ 
	public String getImporto() {
		return importo;
	}

	/** 
	 *      Setta il campo idMovimento 
	 *      @param idMovimento
	*/ 
	public void setIdMovimento(String idMovimento) {
		this.idMovimento = idMovimento;
	}

	/** 
	 *      Setta il campo descrizione 
	 *      @param descrizione
	*/ 
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	/** 
	 *      Setta il campo dataMovimento 
	 *      @param dataMovimento
	*/ 
	public void setDataMovimento(String dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

	/** 
	 *      Setta il campo importo 
	 *      @param importo
	*/ 
	public void setImporto(String importo) {
		this.importo = importo;
	}
}
