package app.util;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * The Dexter error listener for the storage permission request: it only logs the error.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public static final PermissionErrorListener INSTANCE = new PermissionErrorListener();

    @Override
    public final void onError(DexterError error) {
        Log.i("PermissionHelper", "onError: error :- " + error);
    }
}
