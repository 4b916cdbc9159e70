package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public static AppPrefs instance;
    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        // One private prefs file holds the setup flag, the ratings time and the server clock
        // offset.
        prefs = context.getSharedPreferences("com.melridor.instachat.AppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Last updated time of the ratings data.
     */
    public long getRatingsUpdated() {
        return prefs.getLong("ratings_updated", 0);
    }

    /**
     * Difference in milli-seconds between server time and device time.
     */
    public int getTimeDiff() {
        // Defaults to 0, which means no clock correction.
        return prefs.getInt("time_diff", 0);
    }
}
