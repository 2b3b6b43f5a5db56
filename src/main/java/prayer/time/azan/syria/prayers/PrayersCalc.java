/*
 * Derives the sun's declination and equation of time for a date, then turns target sun altitudes
 * into hour offsets from local solar noon to get seven times. The method parameters and offsets
 * are static, so all instances share them, and any constructor call with arrays changes results
 * for every calculator, whether built before or after it. Only the Asr shadow factor belongs to
 * one instance. Offsets are added before each result is rounded to a whole minute and turned into
 * a Heure.
 */
package prayer.time.azan.syria.prayers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Computes Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha from the sun's position.
 * methodParams: {Fajr angle, Maghrib selector, Maghrib value, Isha selector, Isha value}; with
 * selector 0 the value is an angle below the horizon, with 1 minutes (Maghrib after sunset, Isha
 * after Maghrib). offsets: minutes added to each of the seven times.
 */
public class PrayersCalc {

    // The method in force: the arrays of the last calculator built with them, MWL's until then.
    private static double[] methodParams = {18, 1, 0, 0, 17};
    private static double[] offsets = {0, 0, 0, 0, 0, 0, 0};
    private int asrJuristic = 0;

    public PrayersCalc() {
    }

    /**
     * Stores the caller's arrays themselves, so later writes to them change every later result.
     */
    public PrayersCalc(double[] methodParams, double[] offsets) {
        PrayersCalc.methodParams = methodParams;
        PrayersCalc.offsets = offsets;
    }

    /**
     * 0: Asr when a shadow is once its object's length plus the noon shadow; 1: twice.
     */
    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    /**
     * The seven times rounded to the minute, in local time at tmz hours from UTC.
     */
    public ArrayList<Heure> getPrayerTimes(Calendar date, double lat, double lng, double alt, double tmz) {
        // Days from 1 January 2000 at noon UT to the date's local noon
        double d = LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)).toEpochDay() - 10957 - lng / 360;
        double r = Math.PI / 180;
        double g = (357.529 + 0.98560028 * d) * r;
        double q = 280.459 + 0.98564736 * d;
        double l = (q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) * r;
        double e = (23.439 - 0.00000036 * d) * r;
        double decl = Math.asin(Math.sin(e) * Math.sin(l)) / r;
        double ra = Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l)) / r / 15;
        // Equation of time in hours, brought into -12..12
        double eqt = q / 15 - ra;
        // Subtracts 24 times the nearest whole day: 23.9 becomes -0.1, while 5 stays 5.
        eqt -= 24 * Math.floor(eqt / 24 + 0.5);

        // The longitude term moves solar noon to UT hours (for Damascus, 36.2765 / 15 is about
        // 2.42 hours), and tmz then shifts it to local time.
        double noon = 12 - eqt - lng / 15 + tmz;
        double[] t = new double[7];
        t[0] = noon - hourAngle(-methodParams[0], lat, decl);
        t[1] = noon - hourAngle(-0.833, lat, decl);
        t[2] = noon;
        // This is the altitude at which a shadow equals (asrJuristic + 1) object lengths plus the
        // noon shadow, whose factor is tan|lat - decl|.
        t[3] = noon + hourAngle(Math.atan(1 / (asrJuristic + 1 + Math.tan(Math.abs(lat - decl) * r))) / r, lat, decl);
        t[4] = noon + hourAngle(-0.833, lat, decl);
        t[5] = methodParams[1] == 0 ? noon + hourAngle(-methodParams[2], lat, decl) : t[4] + methodParams[2] / 60;
        t[6] = methodParams[3] == 0 ? noon + hourAngle(-methodParams[4], lat, decl) : t[5] + methodParams[4] / 60;

        ArrayList<Heure> times = new ArrayList<>();
        for (int i = 0; i < t.length; i++) {
            // Rounds after adding the offset; a time past midnight keeps an hour of 24 or more,
            // because nothing wraps it.
            long minutes = Math.round(t[i] * 60 + offsets[i]);
            times.add(new Heure((int) (minutes / 60), (int) (minutes % 60)));
        }
        return times;
    }

    /**
     * Hours from noon until the sun stands at altitude degrees (below the horizon when negative).
     */
    private static double hourAngle(double altitude, double lat, double decl) {
        double r = Math.PI / 180;
        // Math.acos returns NaN when the ratio leaves -1..1, when the sun never reaches that
        // altitude that day; Math.round then turns the time into 0 minutes.
        return Math.acos((Math.sin(altitude * r) - Math.sin(lat * r) * Math.sin(decl * r)) / (Math.cos(lat * r) * Math.cos(decl * r))) / r / 15;
    }
}
