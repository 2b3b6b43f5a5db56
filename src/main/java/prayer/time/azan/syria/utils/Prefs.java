/*
 * Reads and writes the app's default SharedPreferences through RootApplication.APP, so every call
 * needs the application's onCreate to have run first. Typed getters return false, 0, an empty
 * string or "0" when a key is missing. getPrefLocation assembles the stored place, and the two
 * setters write a default method and the current daylight-saving state.
 */
package prayer.time.azan.syria.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;
import java.util.TimeZone;

import prayer.time.azan.syria.R;
import prayer.time.azan.syria.RootApplication;

/**
 * Static access to the default SharedPreferences; the *Id methods take the key from a string
 * resource.
 */
public class Prefs {

    /**
     * A NullPointerException follows if APP is still null.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.APP);
    }

    private static String key(int id) {
        return RootApplication.APP.getString(id);
    }

    public static boolean getPrefBooleanId(int id) {
        return prefs().getBoolean(key(id), false);
    }

    public static int getPrefIntId(int id) {
        return prefs().getInt(key(id), 0);
    }

    public static String getPrefStringId(int id) {
        return prefs().getString(key(id), "");
    }

    /**
     * "0" when nothing is stored.
     */
    public static String getPrefString(String key) {
        return prefs().getString(key, "0");
    }

    /**
     * Latitude, longitude, altitude and timezone are stored as text.
     */
    public static MyLocation getPrefLocation() {
        // Missing coordinates fall back to "0" and parse to 0.0; stored text that is not a number
        // makes parseDouble throw NumberFormatException.
        return new MyLocation(Double.parseDouble(getPrefString("latitude")), Double.parseDouble(getPrefString("longitude")),
                Double.parseDouble(getPrefString("altitude")), Double.parseDouble(getPrefString("timezone")),
                prefs().getString("city_name", ""), prefs().getString("city_id", ""));
    }

    /**
     * Stores method 5, the one the Syrian city tables go with, when no method is stored.
     */
    public static void setAutoMethod() {
        // Checking the key first keeps a method the user already chose; apply writes
        // asynchronously.
        if (!prefs().contains("pref_prayer_setting_method"))
            prefs().edit().putString("pref_prayer_setting_method", "5").apply();
    }

    public static void autoDaylight() {
        // Records whether the device's default time zone is in daylight saving at this instant,
        // for example false for UTC.
        prefs().edit().putBoolean(key(R.string.activate_key_daylight), TimeZone.getDefault().inDaylightTime(new Date())).apply();
    }
}
