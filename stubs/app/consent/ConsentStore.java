// Stand-in for Firebase's heartbeat storage: a tag is due at most once per day.
package app.consent;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConsentStore {
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public final Context context;
    public final Map<String, Long> lastDays = new HashMap<>();

    public ConsentStore(Context context) {
        this.context = context;
    }

    // True when the tag was not recorded yet on the day of the given time; records it.
    public synchronized boolean shouldRecord(String tag, long millis) {
        long day = millis / DAY_MILLIS;
        Long last = lastDays.get(tag);
        if (last != null && last == day) {
            return false;
        }
        lastDays.put(tag, day);
        return true;
    }
}
