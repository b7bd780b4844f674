/*
 * Represents one vote with a title, a description, an array of possible voters and an array of
 * options, all settable after construction. Equality and hashing both use the same four fields,
 * compared by value. Two separately built instances with equal contents therefore count as the
 * same key in maps and sets. toString lists the same four fields.
 */
package app.brivenix.it.entita;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class VotazioneAssemblea  implements Parcelable {

    String titolo;
    Condomino[] possibiliVotanti;
    String descrizione;
    OpzioneVotoAssemblea[] opzioni;

    /**
     * Keeps both arrays by reference; no copy is taken.
     */
    public VotazioneAssemblea(String titolo, Condomino[] possibiliVotanti,
            String descrizione, OpzioneVotoAssemblea[] opzioni) {
        super();
        this.titolo = titolo;
        this.possibiliVotanti = possibiliVotanti;
        this.descrizione = descrizione;
        this.opzioni = opzioni;
    }

    public VotazioneAssemblea() {
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public Condomino[] getPossibiliVotanti() {
        return possibiliVotanti;
    }

    public void setPossibiliVotanti(Condomino[] possibiliVotanti) {
        this.possibiliVotanti = possibiliVotanti;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public OpzioneVotoAssemblea[] getOpzioni() {
        return opzioni;
    }

    public void setOpzioni(OpzioneVotoAssemblea[] opzioni) {
        this.opzioni = opzioni;
    }

    /**
     * Folds the four fields in a fixed order with multiplier 31, counting null strings as 0 and
     * hashing arrays element by element. Every setter changes one of these inputs, so an instance
     * must not be mutated while it sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((descrizione == null) ? 0 : descrizione.hashCode());
        result = prime * result + Arrays.hashCode(opzioni);
        result = prime * result + Arrays.hashCode(possibiliVotanti);
        result = prime * result + ((titolo == null) ? 0 : titolo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VotazioneAssemblea other = (VotazioneAssemblea) obj;
        if (descrizione == null) {
            if (other.descrizione != null)
                return false;
        } else if (!descrizione.equals(other.descrizione))
            return false;
        if (!Arrays.equals(opzioni, other.opzioni))
            return false;
        if (!Arrays.equals(possibiliVotanti, other.possibiliVotanti))
            return false;
        if (titolo == null) {
            if (other.titolo != null)
                return false;
        } else if (!titolo.equals(other.titolo))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null and otherwise lists each element's toString.
        return "SondaggioA [titolo=" + titolo + ", possibiliVotanti="
                + Arrays.toString(possibiliVotanti) + ", descrizione="
                + descrizione + ", opzioni=" + Arrays.toString(opzioni) + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }
}
