/*
 * Builds a Prayers for the current day on create and shows all six times and the name of the next
 * prayer in one TextView, which becomes the whole content.
 */
package prayer.time.azan.syria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import prayer.time.azan.syria.prayers.Prayers;

/**
 * Today's six times for the stored location, then the next prayer's name.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prayers prayers = new Prayers();
        // Indexed by getNextPrayer, so it lists the five prayers in order without Shurok.
        String[] next = {"Fajr", "Duhr", "Asr", "Maghrib", "Ichaa"};
        TextView text = new TextView(this);
        text.setText("Fajr " + prayers.Fajr() + "\nShurok " + prayers.Shurok() + "\nDuhr " + prayers.Duhr()
                + "\nAsr " + prayers.Asr() + "\nMaghrib " + prayers.Maghrib() + "\nIchaa " + prayers.Ichaa()
                + "\nNext: " + next[prayers.getNextPrayer()]);
        setContentView(text);
    }
}
