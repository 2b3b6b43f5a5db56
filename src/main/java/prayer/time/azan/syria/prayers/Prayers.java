/*
 * Builds one day's prayer times for the location stored in preferences. Method, madhab and
 * daylight settings are read from preferences, and PrayersCalc computes the times. For six listed
 * city IDs, or six coordinate boxes under method 5, the times are instead read from a database
 * table. Optional per-prayer minute adjustments from preferences are then applied. The accessors
 * return the stored Heure objects themselves, so calling addMinutes on them changes this
 * instance's times.
 */
package prayer.time.azan.syria.prayers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import prayer.time.azan.syria.R;
import prayer.time.azan.syria.RootApplication;
import prayer.time.azan.syria.utils.MyLocation;
import prayer.time.azan.syria.utils.Prefs;
import prayer.time.azan.syria.utils.Utils;

public class Prayers {

    private ArrayList<Heure> prayerTimes = null;
    /**
     * Read when the field is initialised, before any constructor body runs.
     */
    private MyLocation mLocation = Prefs.getPrefLocation();
    int method;
    private Heure Fajr, Shorok, Duhr, Asr, Maghrib, Ichaa, Jumoua;

    public Prayers() {
        this(true, 0, null);
    }

    public Prayers(Calendar c) {
        this(true, 0, c);
    }

    /**
     * offset moves the date by whole days, and the Calendar passed in is changed in place by that
     * shift. A null calendar means today.
     */
    public Prayers(boolean adjust, int offset, Calendar c) {
        double lat = mLocation.getLatitude();
        double lng = mLocation.getLongitude();
        double alt = mLocation.getAltitude();
        double tmz = mLocation.getTimezone();

        Prefs.setAutoMethod();

        // The preference must hold an integer string, or parseInt throws.
        method = Integer.parseInt(Prefs.getPrefString("pref_prayer_setting_method"));
        RootApplication.DB.getMethod(method);

        // Inside this coordinate box, method 15 loads method 21 from the database, while the local
        // method stays 15.
        if (Utils.isBetween(lat, 23.53, 23.65) && Utils.isBetween(lng, 58.24, 58.63) && method == 15) {
            RootApplication.DB.getMethod(21);
        }

        PrayersCalc prayer = new PrayersCalc();
        prayer.setAsrJuristic(Integer.parseInt(Prefs.getPrefString("pref_prayer_setting_madhab")));

        if (Prefs.getPrefBooleanId(R.string.activate_key_daylight_auto)) {
            Prefs.autoDaylight();
        }

        // The daylight flag adds one hour to the timezone passed to the computation.
        boolean daylight = Prefs.getPrefBooleanId(R.string.activate_key_daylight);

        if (c == null)
            c = Calendar.getInstance();

        c.add(Calendar.DAY_OF_YEAR, offset);
        prayerTimes = prayer.getPrayerTimes(c, lat, lng, alt, tmz + (daylight ? 1 : 0));

        // Cities whose prayer times are read from the database table
        String[] cIDs = new String[]{"121328", "121268", "165224", "121162", "121221", "121143"};
        String pid = "";
        boolean change = false;

        // An exact match on the stored city ID selects the database table for that city.
        for (int i = 0; i < cIDs.length; i++) {

            if (mLocation.getCityID().equals(cIDs[i])) {
                pid = mLocation.getCityID();
                change = true;
                break;

            }

        }

        // Each box maps coordinates to one of the listed city IDs, but only under method 5. A box
        // match replaces any city-ID match found above.
        if (Utils.isBetween(lat, 33.440953, 33.575498) && Utils.isBetween(lng, 36.214714, 36.425514) && method == 5) {
            pid = "121328";
            change = true;
        }

        if (Utils.isBetween(lat, 34.668116, 34.772527) && Utils.isBetween(lng, 36.648846, 36.779308) && method == 5) {
            pid = "121268";
            change = true;
        }

        if (Utils.isBetween(lat, 35.486281, 35.566752) && Utils.isBetween(lng, 35.741444, 35.873966) && method == 5) {
            pid = "165224";
            change = true;
        }


        if (Utils.isBetween(lat, 35.090024, 35.172012) && Utils.isBetween(lng, 36.711330, 36.802311) && method == 5) {
            pid = "121162";
            change = true;
        }

        if (Utils.isBetween(lat, 35.297278, 35.362540) && Utils.isBetween(lng, 40.104475, 40.180521) && method == 5) {
            pid = "121143";
            change = true;
        }
        if (Utils.isBetween(lat, 36.132107, 36.266200) && Utils.isBetween(lng, 37.066154, 37.226143) && method == 5) {
            pid = "121221";
            change = true;
        }

        if (change) {

            try {
                // Calendar.MONTH is zero-based, so 1 is added; only the first returned row is
                // used.
                ArrayList<Map<String, String>> time = RootApplication.DB.getPrayerTimes(pid, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                Fajr = new Heure(time.get(0).get("fajr"));
                Shorok = new Heure(time.get(0).get("sunrise"));
                Duhr = new Heure(time.get(0).get("dhuhr"));
                Asr = new Heure(time.get(0).get("asr"));
                Maghrib = new Heure(time.get(0).get("maghrib"));
                Ichaa = new Heure(time.get(0).get("isha"));
                // Jumoua is a separate object read from the dhuhr column, so later changes to Duhr
                // do not move it.
                Jumoua = new Heure(time.get(0).get("dhuhr"));

                // Table times get 60 minutes added, matching the one-hour timezone shift applied
                // to the computed times.
                if (Prefs.getPrefBooleanId(R.string.activate_key_daylight)) {
                    Fajr.addMinutes(60);
                    Shorok.addMinutes(60);
                    Duhr.addMinutes(60);
                    Asr.addMinutes(60);
                    Maghrib.addMinutes(60);
                    Ichaa.addMinutes(60);
                    Jumoua.addMinutes(60);
                }
            } catch (Exception e) {
                // Any failure, such as no row, a missing column or unparsable text, ends here, and
                // all seven fields are overwritten, so no partial table read survives.
                Fajr = prayerTimes.get(0);
                Shorok = prayerTimes.get(1);
                Duhr = prayerTimes.get(2);
                Asr = prayerTimes.get(3);
                Maghrib = prayerTimes.get(4);
                Ichaa = prayerTimes.get(6);
                Jumoua = new Heure(Duhr.getHeure(), Duhr.getMinute());
            }

        } else {
            // Index 5 of the computed list is skipped; Ichaa comes from index 6.
            Fajr = prayerTimes.get(0);
            Shorok = prayerTimes.get(1);
            Duhr = prayerTimes.get(2);
            Asr = prayerTimes.get(3);
            Maghrib = prayerTimes.get(4);
            Ichaa = prayerTimes.get(6);
            Jumoua = new Heure(Duhr.getHeure(), Duhr.getMinute());
        }

        if (adjust) {
            AdjustTimes();
        }
    }

    public Prayers(boolean adjust, int offset) {
        this(adjust, offset, null);
    }

    /**
     * Jumoua is not adjusted, and each call adds the offsets again, so a second call doubles them.
     */
    public void AdjustTimes() {
        // Set time adjustment
        if (Prefs.getPrefBooleanId(R.string.time_adjust_prayer_activate)) {
            Fajr.addMinutes(Prefs.getPrefIntId(R.string.time_adjust_prayer_fajr));
            Shorok.addMinutes(Prefs.getPrefIntId(R.string.time_adjust_prayer_shorok));
            Duhr.addMinutes(Prefs.getPrefIntId(R.string.time_adjust_prayer_duhr));
            Asr.addMinutes(Prefs.getPrefIntId(R.string.time_adjust_prayer_asr));
            Maghrib.addMinutes(Prefs.getPrefIntId(R.string.time_adjust_prayer_maghrib));
            Ichaa.addMinutes(Prefs.getPrefIntId(R.string.time_adjust_prayer_ichaa));
        }
    }

    public int getNextPrayer() {
        Calendar c = Calendar.getInstance();
        // Current time in seconds since midnight, compared with each prayer converted the same
        // way.
        double now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);

        double fajr = Fajr().getHeure() * 3600 + Fajr().getMinute() * 60 + Fajr().getSecond();
        double duhr = Duhr().getHeure() * 3600 + Duhr().getMinute() * 60 + Duhr().getSecond();
        double asr = Asr().getHeure() * 3600 + Asr().getMinute() * 60 + Asr().getSecond();
        double maghrib = Maghrib().getHeure() * 3600 + Maghrib().getMinute() * 60 + Maghrib().getSecond();
        double ichaa = Ichaa().getHeure() * 3600 + Ichaa().getMinute() * 60 + Ichaa().getSecond();
        // && binds tighter than ||, so the result is 0 (Fajr) when Fajr is still ahead, or when
        // Isha has passed on a day where Fajr comes before Isha. For example, at 22:00 with Fajr
        // at 4:30 and Isha at 20:00, the result is 0. Sunrise is not considered.
        if ((fajr > now) || (ichaa < now) && (fajr < ichaa))
            return 0;
        if (duhr > now)
            return 1;
        if (asr > now)
            return 2;
        // Once Maghrib has passed and the first check failed, the result is 4 (Isha).
        if (maghrib > now)
            return 3;
        else
            return 4;
    }

    public Heure Fajr() {
        return Fajr;
    }

    public Heure Shurok() {
        return Shorok;
    }

    public Heure Duhr() {
        return Duhr;
    }

    public Heure Asr() {
        return Asr;
    }

    public Heure Maghrib() {
        return Maghrib;
    }

    public Heure Ichaa() {
        return Ichaa;
    }

    public Heure Jumoua() {
        return Jumoua;
    }

    public MyLocation getLocation() {
        return mLocation;
    }
}
