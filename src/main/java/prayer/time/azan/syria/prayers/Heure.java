/*
 * Holds a time of day as hour, minute and second, built from separate numbers, a colon-separated
 * string or a Calendar. It can be turned back into a Calendar for today, shifted in place by
 * addMinutes, matched against "HH:MM" text, and formatted for display. Formatting reads
 * preferences for 12- or 24-hour output and for the number locale.
 */
package prayer.time.azan.syria.prayers;

import java.util.Calendar;
import java.util.Locale;

import prayer.time.azan.syria.R;
import prayer.time.azan.syria.utils.Prefs;

public class Heure {
    private int heure = 0, minute = 0, second = 0;

    public Heure(int heure, int minute, int second) {
        this.heure = heure;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Splits on ':' and reads only the first two parts, so the second stays 0; for example "05:07"
     * gives hour 5, minute 7. The text needs at least one colon.
     */
    public Heure(String heure) {
        String[] time = heure.split(":");
        this.heure = Integer.valueOf(time[0]);
        this.minute = Integer.valueOf(time[1]);
    }

    public Heure(Calendar c){
        heure = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    public Heure(int heure, int minute) {
        this(heure, minute, 0);
    }

    public Calendar getCalendar(){
        // Today's date from the system clock gets the stored hour and minute; the stored second is
        // not used.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, heure);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND,2);
        cal.set(Calendar.MILLISECOND,0);
        return cal;
    }

    public void addMinutes(int min) {
        // Folds everything into one minute count and splits it again; for example 23:50 plus 20
        // gives 1450 minutes, so hour 24 and minute 10, because hours are not wrapped at 24.
        long minuteStamp = (this.heure * 60) + this.minute + min;
        heure = (int) (minuteStamp / 60);
        minute = (int) (minuteStamp - heure * 60);
    }

    public boolean compar(String time) {
        // Takes the hour from characters 0–1 and the minute from 3–4, so it expects zero-padded
        // "HH:MM"; seconds are not compared.
        int hs = Integer.valueOf(time.substring(0, 2));
        int ms = Integer.valueOf(time.substring(3, 5));

        return ((hs == heure) && (ms == minute));

    }

    @Override
    public String toString() {

        // In 12-hour mode only hours above 12 are reduced, so 17:05 shows "5:05" while 12:30 and
        // 0:15 stay as they are.
        if (12 < getHeure() && !Prefs.getPrefBooleanId(R.string.prayer_time_24_key))
            return String.format(new Locale(Prefs.getPrefStringId(R.string.local_number_key)), "%d:%02d",(getHeure() - 12), getMinute() );
        else
            return String.format(new Locale(Prefs.getPrefStringId(R.string.local_number_key)), "%d:%02d",getHeure(), getMinute() );

    }

    public int getHeure() {
        return heure;
    }

    public void setHeure(int heure) {
        this.heure = heure;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
