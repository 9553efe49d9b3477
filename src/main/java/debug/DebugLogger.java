package debug;

import android.util.Log;

public final class DebugLogger {
    /**
     * Logs at info level under tag, prefix joined straight onto the number (the int twin of
     * LogUtil.log).
     */
    public static void log(final String prefix, final int value, final String tag) {
        Log.i(tag, prefix + value);
    }
}
