/*
 * Sets the static APP and DB in onCreate so static code such as Prefs can reach them; both stay
 * null before it runs.
 */
package prayer.time.azan.syria;

import android.app.Application;

import prayer.time.azan.syria.utils.Database;

public class RootApplication extends Application {

    public static RootApplication APP;
    public static Database DB;

    @Override
    public void onCreate() {
        super.onCreate();
        APP = this;
        DB = new Database(this);
    }
}
