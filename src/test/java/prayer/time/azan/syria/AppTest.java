/*
 * Robolectric tests that drive Prayers and MainActivity only through the default
 * SharedPreferences, the shared Database and the fixed june21() day, comparing rendered times as
 * text. Before each test, damascus() stores Damascus' coordinates, UTC+3 and 24-hour display. Each
 * test then overrides single keys and commits them before building a new Prayers, whose output
 * must reflect those keys.
 */
package prayer.time.azan.syria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prayer.time.azan.syria.prayers.Heure;
import prayer.time.azan.syria.prayers.Methods;
import prayer.time.azan.syria.prayers.Prayers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.APP).edit();
    }

    private static String key(int id) {
        return RootApplication.APP.getString(id);
    }

    /**
     * Sets only year, month and day, so the time of day is whatever it was at the call; Calendar
     * months start at 0, hence the JUNE constant.
     */
    private static Calendar june21() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.JUNE, 21);
        return c;
    }

    /**
     * Joins the six displayed times with spaces; Jumoua is checked separately.
     */
    private static String times(Prayers p) {
        return p.Fajr() + " " + p.Shurok() + " " + p.Duhr() + " " + p.Asr() + " " + p.Maghrib() + " " + p.Ichaa();
    }

    private static String launch() {
        // setup() takes the activity through create, start and resume; the content frame's only
        // child is the TextView that MainActivity set.
        ViewGroup content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    // Damascus, in 24-hour form
    @Before
    public void damascus() {
        // Altitude is not stored, so getPrefLocation parses the "0" default.
        prefs().putString("latitude", "33.5138").putString("longitude", "36.2765").putString("timezone", "3")
                .putBoolean(key(R.string.prayer_time_24_key), true).commit();
    }

    @Test
    public void start() {
        String text = launch();
        System.out.println(text);
        assertTrue(text.startsWith("Fajr " + new Prayers().Fajr() + "\nShurok "));
        assertTrue(text.matches("(?s).*\nIchaa \\d+:\\d\\d\nNext: (Fajr|Duhr|Asr|Maghrib|Ichaa)"));
        // Moving east to longitude 40 makes the times earlier, so a fresh launch must render
        // different text.
        prefs().putString("longitude", "40").commit();
        assertNotEquals(text, launch());
    }

    @Test
    public void computedTimes() {
        assertEquals("3:42 5:25 12:37 16:21 19:48 21:25", times(new Prayers(june21())));
        Prayers december15 = new Prayers(true, 177, june21());
        assertEquals("6:03 7:32 12:30 15:10 17:28 18:52", times(december15));
        // Jumoua matches the Duhr of the same Prayers, 12:30.
        assertEquals("12:30", december15.Jumoua().toString());
    }

    @Test
    public void method() {
        // With method 1, Fajr comes 8 minutes before the default's 3:42.
        prefs().putString("pref_prayer_setting_method", "1").commit();
        assertEquals("3:34 5:23 12:42 16:21 19:51 21:26", times(new Prayers(june21())));
        ArrayList<Heure> umqra = Methods.getMethod(Methods.UMQRA).getPrayerTimes(june21(), 33.5138, 36.2765, 0, 3);
        // Index 5 is Maghrib and 6 is Isha; the assertion holds when Isha is computed as Maghrib
        // plus 90 minutes with zero offsets.
        umqra.get(5).addMinutes(90);
        assertEquals(umqra.get(5).toString(), umqra.get(6).toString());
    }

    @Test
    public void madhab() {
        prefs().putString("pref_prayer_setting_madhab", "1").commit();
        // The madhab setting moves Asr from the default 16:21 to 17:37.
        assertEquals("17:37", new Prayers(june21()).Asr().toString());
    }

    @Test
    public void daylight() {
        prefs().putBoolean(key(R.string.activate_key_daylight), true).commit();
        // Manual daylight saving adds one hour, so 3:42 becomes 4:42.
        assertEquals("4:42", new Prayers(june21()).Fajr().toString());
        // UTC has no daylight saving, so the auto setting overrides the manual flag and Fajr
        // returns to 3:42; the JVM default zone is left at UTC afterward.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        prefs().putBoolean(key(R.string.activate_key_daylight_auto), true).commit();
        assertEquals("3:42", new Prayers(june21()).Fajr().toString());
    }

    @Test
    public void cityTable() {
        // The row's times differ from the computed ones by a few minutes, so the assertions can
        // tell table from calculation.
        RootApplication.DB.getWritableDatabase().execSQL("INSERT INTO prayer_times VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"121328", 6, 21, "3:30", "5:20", "12:40", "16:20", "19:50", "21:20"});
        // In Damascus' box under the default method 5; no row for 22 June
        assertEquals("3:30 5:20 12:40 16:20 19:50 21:20", times(new Prayers(june21())));
        String computed = times(new Prayers(true, 1, june21()));
        prefs().putString("pref_prayer_setting_method", "2").commit();
        // Both calls must agree, so switching from method 5 to method 2 leaves this result
        // unchanged.
        assertEquals(computed, times(new Prayers(true, 1, june21())));
        // Latitude 0 leaves Damascus' box, yet the stored city_id still selects the row, and
        // daylight saving moves each of its six times one hour later.
        prefs().putString("latitude", "0").putString("city_id", "121328")
                .putBoolean(key(R.string.activate_key_daylight), true).commit();
        assertEquals("4:30 6:20 13:40 17:20 20:50 22:20", times(new Prayers(june21())));
    }

    @Test
    public void adjustments() {
        // The per-prayer minutes apply only with the activate flag on; Ichaa gets a negative
        // value.
        prefs().putBoolean(key(R.string.time_adjust_prayer_activate), true).putInt(key(R.string.time_adjust_prayer_fajr), 1)
                .putInt(key(R.string.time_adjust_prayer_shorok), 2).putInt(key(R.string.time_adjust_prayer_duhr), 3)
                .putInt(key(R.string.time_adjust_prayer_asr), 4).putInt(key(R.string.time_adjust_prayer_maghrib), 5)
                .putInt(key(R.string.time_adjust_prayer_ichaa), -6).commit();
        Prayers p = new Prayers(june21());
        // Each default time is shifted by its value: 3:42+1, 5:25+2, 12:37+3, 16:21+4, 19:48+5,
        // 21:25-6.
        assertEquals("3:43 5:27 12:40 16:25 19:53 21:19", times(p));
        // Jumoua keeps the unadjusted Duhr, 12:37.
        assertEquals("12:37", p.Jumoua().toString());
    }

    @Test
    public void nextPrayer() {
        Prayers p = new Prayers();
        // setSeconds changes these Heure objects in place and getNextPrayer must see the change,
        // so the test counts on Prayers returning the instances it holds.
        Heure[] five = {p.Fajr(), p.Duhr(), p.Asr(), p.Maghrib(), p.Ichaa()};
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        // Prayers before next are past, the others to come; after Ichaa, Fajr is next
        for (int next = 0; next <= 5; next++) {
            for (int i = 0; i < 5; i++)
                five[i] = setSeconds(five[i], now + (i - next) * 600 + 300);
            assertEquals(next % 5, p.getNextPrayer());
        }
    }

    private static Heure setSeconds(Heure h, int seconds) {
        // Zeroing hour and minute puts the whole offset, which may be negative or above 59, into
        // the seconds field.
        h.setHeure(0);
        h.setMinute(0);
        h.setSecond(seconds);
        return h;
    }

    @Test
    public void heure() {
        Heure late = new Heure("23:50");
        // Adding past midnight gives 24:10 rather than wrapping to 0:10.
        late.addMinutes(20);
        assertEquals(24, late.getHeure());
        assertEquals(10, late.getMinute());
        // compar treats a leading zero in the hour as equal.
        assertTrue(new Heure("7:05").compar("07:05"));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 15);
        c.set(Calendar.MINUTE, 30);
        // A round trip through a Calendar keeps hour and minute.
        Heure afternoon = new Heure(new Heure(c).getCalendar());
        assertEquals("15:30", afternoon.toString());
        // With 12-hour display and local numbers set to ar, 15:30 prints as 3:30 in Arabic-Indic
        // digits.
        prefs().putBoolean(key(R.string.prayer_time_24_key), false).putString(key(R.string.local_number_key), "ar").commit();
        assertEquals("٣:٣٠", afternoon.toString());
    }
}
