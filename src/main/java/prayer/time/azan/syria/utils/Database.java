/*
 * Keeps the SQLite file that maps method ids to method names and holds per-city daily timetables.
 * onCreate runs only when the file is first made: it creates both tables and seeds seven methods,
 * but adds no prayer_times rows. getMethod turns an id into a name and passes the name to
 * Methods.getMethod. getPrayerTimes returns the raw rows for one city and day.
 */
package prayer.time.azan.syria.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import prayer.time.azan.syria.prayers.Methods;
import prayer.time.azan.syria.prayers.PrayersCalc;

/**
 * The calculation methods by id, and the official timetables of the Syrian cities, which ship
 * empty.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "prayers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE methods(id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE prayer_times(city_id TEXT, month INTEGER, day INTEGER, fajr TEXT, sunrise TEXT, dhuhr TEXT, asr TEXT, maghrib TEXT, isha TEXT)");
        // Ids jump from 5 to 15 and 21, so an id is a key, not a position; ids 5, 15 and 21 store
        // literal names instead of Methods constants.
        Object[][] methods = {{1, Methods.MOROCCO}, {2, Methods.MWL}, {3, Methods.UOIF}, {4, Methods.UMQRA},
                {5, "syria"}, {15, "oman"}, {21, "muscat"}};
        for (Object[] method : methods)
            db.execSQL("INSERT INTO methods(id, name) VALUES (?, ?)", method);
    }

    /**
     * The version passed above is 1, so no upgrade step ever runs against an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The calculator of the method with that id; the next new PrayersCalc() computes with it.
     */
    public PrayersCalc getMethod(int id) {
        // stringForQuery throws SQLiteDoneException when no method has that id, so the id must be
        // one of the seeded ones.
        return Methods.getMethod(DatabaseUtils.stringForQuery(getReadableDatabase(),
                "SELECT name FROM methods WHERE id = ?", new String[]{String.valueOf(id)}));
    }

    /**
     * Each row of the city's timetable for that day, as column name to "H:M" text.
     */
    public ArrayList<Map<String, String>> getPrayerTimes(String cityId, int month, int day) {
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even when reading throws.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM prayer_times WHERE city_id = ? AND month = ? AND day = ?",
                new String[]{cityId, String.valueOf(month), String.valueOf(day)})) {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Copies every column as text through getString, city_id, month and day included;
                // no match gives an empty list, and duplicate rows give one map each.
                for (int i = 0; i < c.getColumnCount(); i++)
                    row.put(c.getColumnName(i), c.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }
}
