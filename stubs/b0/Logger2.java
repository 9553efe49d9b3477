// Stand-in for the datatransport logging helper.
package b0;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void warn(String tag, String format, Object arg) {
        Log.w(tag, String.format(format, arg));
    }
}
