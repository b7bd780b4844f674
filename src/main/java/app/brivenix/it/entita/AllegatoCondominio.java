package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class AllegatoCondominio implements Parcelable{

	String id;
	String idCategoria;
	String idUtente;
	String dataAllegato;
	boolean isLogo;
	String tipo;
	String link;
	String nomeUtente;
	boolean letto;
	String nomeCategoria;
	String titolo;
	
	/**
	 * Creates a new AllegatoCondominio with the provided data.
	 * @param id
	 * 			The unique identifier of the attachment
	 * @param idCategoria
	 * 			The unique identifier of the associated category
	 * @param idUtente
	 * 			The unique identifier of the utente who emitted this attachment
	 * @param dataAllegato
	 * 			The date of the attachment
	 * @param isLogo
	 * 			A boolean that indicates whether the attachment is a logo or not
	 * @param tipo
	 * 			The type of the attachment
	 * @param link
	 * 			The path of the resource, appended to the attachments server address
	 * @param nomeUtente
	 * 			The name of the utente
	 * @param letto
	 * 			A boolean that indicates if the attachment has been already read or not
	 * @param nomeCategoria
	 * 			The name of the associated category
	 * @param titolo
	 * 			The title of the attachment
	 */
	public AllegatoCondominio(String id, String idCategoria, String idUtente, String dataAllegato, boolean isLogo,
			String tipo, String link, String nomeUtente, boolean letto, String nomeCategoria, String titolo) {
		super();
		this.id = id;
		this.idCategoria = idCategoria;
		this.idUtente = idUtente;
		this.dataAllegato = dataAllegato;
		this.isLogo = isLogo;
		this.tipo = tipo;
		// The link is stored with the attachments server address in front, so a relative path such
		// as "a/b.pdf" becomes ".../allegati/a/b.pdf" and a null path becomes ".../allegati/null".
		this.link = "http://ws.server.example/allegati/" + link;
		this.nomeUtente = nomeUtente;
		this.letto = letto;
		this.nomeCategoria = nomeCategoria;
		this.titolo = titolo;
	}
	
	/**
	 * Leaves every field null or false; link then has no server address until setLink is called.
	 */
	public AllegatoCondominio(){
		
	}

	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the idCategoria
	 */
	public String getIdCategoria() {
		return idCategoria;
	}

	/**
	 * @param idCategoria the idCategoria to set
	 */
	public void setIdCategoria(String idCategoria) {
		this.idCategoria = idCategoria;
	}

	/**
	 * @return the idUtente
	 */
	public String getIdUtente() {
		return idUtente;
	}

	/**
	 * @param idUtente the idUtente to set
	 */
	public void setIdUtente(String idUtente) {
		this.idUtente = idUtente;
	}

	/**
	 * @return the dataAllegato
	 */
	public String getDataAllegato() {
		return dataAllegato;
	}

	/**
	 * @param dataAllegato the dataAllegato to set
	 */
	public void setDataAllegato(String dataAllegato) {
		this.dataAllegato = dataAllegato;
	}

	/**
	 * @return the isLogo
	 */
	public boolean isLogo() {
		return isLogo;
	}

	/**
	 * @param isLogo the isLogo to set
	 */
	public void setLogo(boolean isLogo) {
		this.isLogo = isLogo;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the nomeUtente
	 */
	public String getNomeUtente() {
		return nomeUtente;
	}

	/**
	 * @param nomeUtente the nomeUtente to set
	 */
	public void setNomeUtente(String nomeUtente) {
		this.nomeUtente = nomeUtente;
	}

	/**
	 * @return the letto
	 */
	public boolean isLetto() {
		return letto;
	}

	/**
	 * @param letto the letto to set
	 */
	public void setLetto(boolean letto) {
		this.letto = letto;
	}

	/**
	 * @return the nomeCategoria
	 */
	public String getNomeCategoria() {
		return nomeCategoria;
	}

	/**
	 * @param nomeCategoria the nomeCategoria to set
	 */
	public void setNomeCategoria(String nomeCategoria) {
		this.nomeCategoria = nomeCategoria;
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

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((dataAllegato == null) ? 0 : dataAllegato.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result
				+ ((idCategoria == null) ? 0 : idCategoria.hashCode());
		result = prime * result
				+ ((idUtente == null) ? 0 : idUtente.hashCode());
		result = prime * result + (isLogo ? 1231 : 1237);
		result = prime * result + (letto ? 1231 : 1237);
		result = prime * result + ((link == null) ? 0 : link.hashCode());
		result = prime * result
				+ ((nomeCategoria == null) ? 0 : nomeCategoria.hashCode());
		result = prime * result
				+ ((nomeUtente == null) ? 0 : nomeUtente.hashCode());
		result = prime * result + ((tipo == null) ? 0 : tipo.hashCode());
		result = prime * result + ((titolo == null) ? 0 : titolo.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AllegatoCondominio [id=" + id + ", idCategoria=" + idCategoria
				+ ", idUtente=" + idUtente + ", dataAllegato=" + dataAllegato
				+ ", isLogo=" + isLogo + ", tipo=" + tipo + ", link=" + link
				+ ", nomeUtente=" + nomeUtente + ", letto=" + letto
				+ ", nomeCategoria=" + nomeCategoria + ", titolo=" + titolo
				+ "]";
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// Compares exact classes rather than instanceof, so a subclass instance is never equal to
		// an AllegatoCondominio even with identical fields.
		if (getClass() != obj.getClass()){
			return false;
		}
		AllegatoCondominio other = (AllegatoCondominio) obj;
		// Each nullable field counts as equal when both sides are null, and unequal when only one
		// is.
		if (dataAllegato == null) {
			if (other.dataAllegato != null){
				return false;
			}
		} else if (!dataAllegato.equals(other.dataAllegato)){
			return false;
		}
		if (id == null) {
			if (other.id != null){
				return false;
			}
		} else if (!id.equals(other.id)){
			return false;
		}
		if (idCategoria == null) {
			if (other.idCategoria != null){
				return false;
			}
		} else if (!idCategoria.equals(other.idCategoria)){
			return false;
		}
		if (idUtente == null) {
			if (other.idUtente != null){
				return false;
			}
		} else if (!idUtente.equals(other.idUtente)){
			return false;
		}
		if (isLogo != other.isLogo){
			return false;
		}
		if (letto != other.letto){
			return false;
		}
		if (link == null) {
			if (other.link != null){
				return false;
			}
		} else if (!link.equals(other.link)){
			return false;
		}
		if (nomeCategoria == null) {
			if (other.nomeCategoria != null){
				return false;
			}
		} else if (!nomeCategoria.equals(other.nomeCategoria)){
			return false;
		}
		if (nomeUtente == null) {
			if (other.nomeUtente != null){
				return false;
			}
		} else if (!nomeUtente.equals(other.nomeUtente)){
			return false;
		}
		if (tipo == null) {
			if (other.tipo != null){
				return false;
			}
		} else if (!tipo.equals(other.tipo)){
			return false;
		}
		if (titolo == null) {
			if (other.titolo != null){
				return false;
			}
		} else if (!titolo.equals(other.titolo)){
			return false;
		}
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// Nothing is written to the parcel
	}
	
}
