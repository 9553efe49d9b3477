// Stand-in for the Google Mobile Ads SDK's internal logger.
package logging;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    private AdLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void warn(String message, Exception error) {
        Log.w(TAG, message, error);
    }
}
