// Stand-in for the Google Mobile Ads SDK's internal error reporter.
package errors;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(int code, Throwable error, String where) {
        Log.w("Ads", where + " (" + code + ")", error);
    }
}
