/*
 * Holds one report with its author, title, state, dates, read flag, privacy value, comments and
 * attachments, and exposes each value through a getter. The full constructor copies every argument
 * as given, except the two image fields, which it prefixes with a fixed base address. The
 * no-argument constructor leaves every field at its Java default. toString renders every field,
 * printing arrays element by element.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Segnalazione implements Parcelable {
    
    
    
    
    /**
     * Fields are package-private, so other classes in this package can read or change them without
     * going through the getters.
     */
    Commento[] commenti;
    String client;
    String idUtente;
    String nomeUtente;
    /**
     * nCommenti and nAllegati are stored exactly as passed and are not derived from the lengths of
     * commenti or allegati, so the counts and the arrays can disagree.
     */
    int nCommenti;
    String titolo;
    String idSegnalazione;
    String nomeStato;
    String dataUltimaModificaSegnalazione;
    String descrizione;
    String urlThumb;
    String dataSegnalazione;
    boolean letto;
    String idStato;
    String privata;
    String urlAvatar;
    Allegato[] allegati;
    int nAllegati;

    /**
     * Arguments map one-to-one onto the fields. Arrays are kept by reference, so later changes to
     * the caller's arrays show through the getters.
     */
    public Segnalazione(Commento[] commenti, String client, String idUtente,
            String nomeUtente, int nCommenti, String titolo,
            String idSegnalazione, String nomeStato,
            String dataUltimaModificaSegnalazione, String descrizione,
            String urlThumb, String dataSegnalazione, boolean letto,
            String idStato, String privata, String urlAvatar,
            Allegato[] allegati, int nAllegati) {
        super();
        this.commenti = commenti;
        this.client = client;
        this.idUtente = idUtente;
        this.nomeUtente = nomeUtente;
        this.nCommenti = nCommenti;
        this.titolo = titolo;
        this.idSegnalazione = idSegnalazione;
        this.nomeStato = nomeStato;
        this.dataUltimaModificaSegnalazione = dataUltimaModificaSegnalazione;
        this.descrizione = descrizione;
        // String concatenation turns a null argument into the text null, so after this constructor
        // urlThumb and urlAvatar are never null. For example, a thumb name a.png is stored as the
        // base address followed by a.png.
        this.urlThumb = "http://ws.servizio.example/avatar/"+urlThumb;
        this.dataSegnalazione = dataSegnalazione;
        this.letto = letto;
        this.idStato = idStato;
        this.privata = privata;
        this.urlAvatar = "http://ws.servizio.example/avatar/"+urlAvatar;
        this.allegati = allegati;
        this.nAllegati = nAllegati;
    }

    /**
     * Leaves every reference field null, both counts at 0 and letto false; urlThumb and urlAvatar
     * get no prefix on this path.
     */
    public Segnalazione() {
        super();
        
    }
    public Commento[] getCommenti() {
        return commenti;
    }

    public String getClient() {
        return client;
    }

    public String getIdUtente() {
        return idUtente;
    }

    public String getNomeUtente() {
        return nomeUtente;
    }

    public int getNCommenti() {
        return nCommenti;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getIdSegnalazione() {
        return idSegnalazione;
    }

    public String getNomeStato() {
        return nomeStato;
    }

    public String getDataUltimaModificaSegnalazione() {
        return dataUltimaModificaSegnalazione;
    }

    
    public String getDescrizione() {
        return descrizione;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public String getDataSegnalazione() {
        return dataSegnalazione;
    }

    public boolean getLetto() {
        return letto;
    }

    public String getIdStato() {
        return idStato;
    }

    public String getPrivata() {
        return privata;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public Allegato[] getAllegati() {
        return allegati;
    }

    public int getNAllegati() {
        return nAllegati;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString, and prints null for a null
        // array instead of throwing.
        return "Segnalazione [commenti=" + Arrays.toString(commenti)
                + ", client=" + client + ", idUtente=" + idUtente
                + ", nomeUtente=" + nomeUtente + ", nCommenti=" + nCommenti
                + ", titolo=" + titolo + ", idSegnalazione=" + idSegnalazione
                + ", nomeStato=" + nomeStato + ", dataUltimaModificaSegnalazione="
                + dataUltimaModificaSegnalazione + ", descrizione=" + descrizione
                + ", urlThumb=" + urlThumb + ", dataSegnalazione="
                + dataSegnalazione + ", letto=" + letto + ", idStato=" + idStato
                + ", privata=" + privata + ", urlAvatar=" + urlAvatar
                + ", allegati=" + Arrays.toString(allegati) + ", nAllegati="
                + nAllegati + "]";
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }
}
