package app.brivenix.utility;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversioni delle date tra il formato del server, il formato mostrato nelle schermate e
 * Date, e inserimento di un evento nel calendario del dispositivo.
 * Nessun metodo dichiara eccezioni controllate: i chiamanti catturano solo NullPointerException.
 */
public class GestioneCalendario {

	/** Formato delle date ricevute dal server, senza fuso: vale l'ora locale del dispositivo. */
	static final String FORMATO_JSON = "yyyy-MM-dd'T'HH:mm:ss";
	/** Formato delle date mostrate nelle schermate. */
	static final String FORMATO_VISUALIZZATO = "dd/MM/yyyy HH:mm";
	/** Formato di Date.toGMTString(), usato da Assemblee.getDatiData1/2. */
	static final String FORMATO_GMT = "d MMM yyyy HH:mm:ss 'GMT'";
	/** Formato di Date.toString(), usato da Assemblee.getDatiDate1/2. */
	static final String FORMATO_TO_STRING = "EEE MMM dd HH:mm:ss zzz yyyy";

	public GestioneCalendario() {}

	/**
	 * Converte una data ricevuta dal server in Date. Con stringa nulla lancia
	 * NullPointerException; una stringa non leggibile restituisce null.
	 */
	public Date fromReceivedJsonStringToDate(String data) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US fixes
		// digit parsing, and the default time zone applies.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_JSON, Locale.US);
		try {
			// Parsing stops at the first unmatched character, so "2030-03-14T18:00:00Z" still
			// parses with the trailing text ignored.
			return sdf.parse(data);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Converte una data nel testo mostrato all'utente. Con data nulla lancia
	 * NullPointerException.
	 */
	public String fromDateToString(Date data) {
		// For example, 14 March 2030 at 18:00 local time gives "14/03/2030 18:00".
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_VISUALIZZATO, Locale.ITALY);
		return sdf.format(data);
	}

	/**
	 * Converte il testo di Date.toGMTString() (o di Date.toString()) in Date. Con stringa nulla
	 * o non leggibile (es. "Non fissata") restituisce null e non lancia eccezioni.
	 */
	public Date fromStringToDate(String data) {
		if (data == null)
			return null;
		SimpleDateFormat gmt = new SimpleDateFormat(FORMATO_GMT, Locale.US);
		// The text is in UTC, so it must not be read in the device zone: "14 Mar 2030 17:00:00
		// GMT" is 17:00 UTC on any device.
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return gmt.parse(data);
		} catch (ParseException e) {
			// non e' nel formato GMT: si prova quello di Date.toString()
		}
		// Tried second; zzz accepts the zone name that Date.toString writes.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_TO_STRING, Locale.US);
		try {
			return sdf.parse(data);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Passa l'evento al calendario del dispositivo con un Intent di inserimento. Con una data
	 * nulla lancia NullPointerException prima di avviare l'Intent.
	 */
	public void aggiungiACalendario(Context context, String titolo, String descrizione, String luogo,
			Date inizio, Date fine) {
		// Milliseconds since the epoch, the unit the calendar extras expect.
		long millisInizio = inizio.getTime();
		long millisFine = fine.getTime();
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setData(CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, millisInizio);
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, millisFine);
		intent.putExtra(CalendarContract.Events.TITLE, titolo);
		intent.putExtra(CalendarContract.Events.DESCRIPTION, descrizione);
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, luogo);
		// Needs an app that handles inserting calendar events; without one, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(intent);
	}
}
