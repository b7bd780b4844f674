/*
 * Holds one attachment record (read flag, category id and name, id, title, date as text and a
 * link), filled either through the full constructor or through the no-arg constructor plus
 * setters. Its values are read back through the getters and toString, and describeContents returns
 * 0.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

public class Allegato implements Parcelable{

	
	boolean letto;
	String idCategoria;
	String id;
	String nomeCategoria;
	String titolo;
	String dataAllegato;
	String link;
	
	/* Costruttore */
	public Allegato(boolean letto, String idCategoria, String id,
			String nomeCategoria, String titolo, String dataAllegato,
			String link) {
		super();
		this.letto = letto;
		this.idCategoria = idCategoria;
		this.id = id;
		this.nomeCategoria = nomeCategoria;
		this.titolo = titolo;
		this.dataAllegato = dataAllegato;
		// The link argument is treated as a relative path and prefixed with the fixed attachments
		// server address, so getLink returns the full address; setLink stores its argument
		// unchanged, without the prefix.
		this.link = "http://ws.server.example/allegati/" + link;
	}
	
	public Allegato(){
		
	}
	
	/* Setter */
	public void setLetto(boolean letto) {
		this.letto = letto;
	}
	public void setIdCategoria(String idCategoria) {
		this.idCategoria = idCategoria;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNomeCategoria(String nomeCategoria) {
		this.nomeCategoria = nomeCategoria;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public void setDataAllegato(String dataAllegato) {
		this.dataAllegato = dataAllegato;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	
	/* Getter */
	public boolean getLetto() {
		return letto;
	}
	public String getId() {
		return id;
	}
	public String getNomeCategoria() {
		return nomeCategoria;
	}
	public String getTitolo() {
		return titolo;
	}
	public String getDataAllegato() {
		return dataAllegato;
	}
	public String getLink() {
		return link;
	}
	
	/* toString */
	@Override
	public String toString() {
		// idCategoria is not included in this string.
		String allegatoString = "ALLEGATO[" +letto + ", " + id + ", " + nomeCategoria + ", " + titolo + "," + 
		dataAllegato + ", " + link + "]";
		return allegatoString;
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
