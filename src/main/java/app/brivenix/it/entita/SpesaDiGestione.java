/*
 * Mutable holder for one expense record with a description, a booking date, a supplier name, two
 * flags, two amounts, an explanation and attachment names. Every field can be filled at once
 * through the full constructor, or one by one through the setters after the empty constructor.
 * Getters and setters read and write the fields directly, with no checks. toString shows only the
 * two amounts, separated by a space.
 */
package app.brivenix.it.entita;

public class SpesaDiGestione {

    String descrizione;
    String dataContabile;
    String denominazioneFornitore;
    boolean contabilizzato;
    /**
     * Both amounts are plain doubles with no rounding, sign or range check, so negative values and
     * binary fractions such as 0.1 are stored exactly as passed.
     */
    double importoTotale;
    String spiegazioneSpesa;
    boolean debitoAnnoPrecedente;
    double importoCondomino;
    /**
     * The array is kept and returned by reference, so a caller that edits the returned array edits
     * this object's attachments.
     */
    String[] allegati;

    public SpesaDiGestione(String descrizione, String dataContabile,
            String denominazioneFornitore, boolean contabilizzato,
            double importoTotale, String spiegazioneSpesa,
            boolean debitoAnnoPrecedente, double importoCondomino,
            String[] allegati) {
        super();
        this.descrizione = descrizione;
        this.dataContabile = dataContabile;
        this.denominazioneFornitore = denominazioneFornitore;
        this.contabilizzato = contabilizzato;
        this.importoTotale = importoTotale;
        this.spiegazioneSpesa = spiegazioneSpesa;
        this.debitoAnnoPrecedente = debitoAnnoPrecedente;
        this.importoCondomino = importoCondomino;
        this.allegati = allegati;
    }

    /**
     * Leaves the strings and the array null, both flags false and both amounts 0.0.
     */
    public SpesaDiGestione() {
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getDataContabile() {
        return dataContabile;
    }

    public void setDataContabile(String dataContabile) {
        this.dataContabile = dataContabile;
    }

    public String getDenominazioneFornitore() {
        return denominazioneFornitore;
    }

    public void setDenominazioneFornitore(String denominazioneFornitore) {
        this.denominazioneFornitore = denominazioneFornitore;
    }

    public boolean isContabilizzato() {
        return contabilizzato;
    }

    public void setContabilizzato(boolean contabilizzato) {
        this.contabilizzato = contabilizzato;
    }

    public double getImportoTotale() {
        return importoTotale;
    }

    public void setImportoTotale(double importoTotale) {
        this.importoTotale = importoTotale;
    }

    public String getSpiegazioneSpesa() {
        return spiegazioneSpesa;
    }

    public void setSpiegazioneSpesa(String spiegazioneSpesa) {
        this.spiegazioneSpesa = spiegazioneSpesa;
    }

    public boolean isDebitoAnnoPrecedente() {
        return debitoAnnoPrecedente;
    }

    public void setDebitoAnnoPrecedente(boolean debitoAnnoPrecedente) {
        this.debitoAnnoPrecedente = debitoAnnoPrecedente;
    }

    public double getImportoCondomino() {
        return importoCondomino;
    }

    public void setImportoCondomino(double importoCondomino) {
        this.importoCondomino = importoCondomino;
    }

    public String[] getAllegati() {
        return allegati;
    }

    public void setAllegati(String[] allegati) {
        this.allegati = allegati;
    }

    @Override
    public String toString() {
        // The leading empty string forces string concatenation, and each double is printed by
        // Double.toString. For example, importoTotale 120.5 and importoCondomino 30 give "120.5
        // 30.0".
        return "" + importoTotale + " " + importoCondomino;
    }
}
