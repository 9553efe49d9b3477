/*
 * Logs the prefix joined to the message at info level under the given tag.
 */
package app.remoteconfig;

import android.util.Log;

public final class LogUtil {
	public static void log(final String prefix, final String message, final String tag) {
		Log.i(tag, prefix + message);
	}
}
