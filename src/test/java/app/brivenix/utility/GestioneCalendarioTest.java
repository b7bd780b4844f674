/*
 * Checks GestioneCalendario under Robolectric. A server timestamp such as 2014-05-10T18:30:00 must
 * parse and display as 10/05/2014 18:30, and Date text from toGMTString or toString must parse
 * back to the same instant. "Non fissata" and null must give null, while null, unreadable or
 * missing dates must end in NullPointerException. aggiungiACalendario must start an insert Intent
 * on the calendar's events.
 */
package app.brivenix.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GestioneCalendarioTest {

    /**
     * JUnit 4 makes a new test-class instance for each test method, so every test gets its own g.
     */
    private final GestioneCalendario g = new GestioneCalendario();

    @Test
    public void dataDelServerDiventaTestoMostrato() {
        Date d = g.fromReceivedJsonStringToDate("2014-05-10T18:30:00");
        assertEquals("10/05/2014 18:30", g.fromDateToString(d));
    }

    @Test(expected = NullPointerException.class)
    public void dataNullaDalServerLanciaNullPointerException() {
        // The test passes whether parsing or formatting throws, so it does not pin down which call
        // rejects null.
        g.fromDateToString(g.fromReceivedJsonStringToDate(null));
    }

    @Test(expected = NullPointerException.class)
    public void dataIllegibileDalServerLanciaNullPointerException() {
        g.fromDateToString(g.fromReceivedJsonStringToDate("ieri"));
    }

    @Test
    public void dataDiAssembleeTornaUguale() {
        Date d = g.fromReceivedJsonStringToDate("2014-05-10T18:30:00");
        // Equality is checked to the millisecond, so both text forms must keep the full 18:30:00
        // time.
        assertEquals(d, g.fromStringToDate(d.toGMTString()));
        assertEquals(d, g.fromStringToDate(d.toString()));
    }

    @Test
    public void dataNonFissataONullaDaNull() {
        assertNull(g.fromStringToDate("Non fissata"));
        assertNull(g.fromStringToDate(null));
    }

    @Test
    public void aggiungiACalendarioPassaLEventoAlCalendario() {
        // setup() runs the Activity through its lifecycle so that the Intent it starts is recorded
        // by its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Date inizio = g.fromReceivedJsonStringToDate("2014-05-10T18:30:00");

        g.aggiungiACalendario(activity, "Assemblea", "Bilancio", "Sala comune", inizio, inizio);

        // Returns the recorded Intent and removes it from the queue, or null if nothing was
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals("Assemblea", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Bilancio", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertEquals("Sala comune", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The default 0 makes the assertion fail if the begin time was not stored as a long extra.
        assertEquals(inizio.getTime(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(inizio.getTime(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test(expected = NullPointerException.class)
    public void aggiungiACalendarioSenzaDataLanciaNullPointerException() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        g.aggiungiACalendario(activity, "Assemblea", "Bilancio", "Sala comune", null, null);
    }
}
