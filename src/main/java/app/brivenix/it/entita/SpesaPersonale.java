/*
 * Mutable holder for one expense with a description, a supplier, a booking date, a single amount
 * and attachment names. It is filled either all at once by the constructor or field by field
 * through the setters. Accessors read and write the private fields directly, without validation.
 */
package app.brivenix.it.entita;

public class SpesaPersonale {
    private String descrizione;
    private String denominazioneFornitore;
    private String dataContabile;
    /**
     * A plain double with no rounding, sign or range check; it is 0.0 when the object is built
     * with the empty constructor.
     */
    private double importo;
    /**
     * Stored and returned by reference, so an edit to the array by any holder shows everywhere.
     */
    private String[] allegati;

    public SpesaPersonale(String descrizione, String denominazioneFornitore,
            String dataContabile, double importo, String[] allegati) {
        super();
        this.descrizione = descrizione;
        this.denominazioneFornitore = denominazioneFornitore;
        this.dataContabile = dataContabile;
        this.importo = importo;
        this.allegati = allegati;
    }

    public SpesaPersonale() {
        super();
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getDenominazioneFornitore() {
        return denominazioneFornitore;
    }

    public void setDenominazioneFornitore(String denominazioneFornitore) {
        this.denominazioneFornitore = denominazioneFornitore;
    }

    public String getDataContabile() {
        return dataContabile;
    }

    public void setDataContabile(String dataContabile) {
        this.dataContabile = dataContabile;
    }

    public double getImporto() {
        return importo;
    }

    public void setImporto(double importo) {
        this.importo = importo;
    }

    public String[] getAllegati() {
        return allegati;
    }

    public void setAllegati(String[] allegati) {
        this.allegati = allegati;
    }     
}
