package u4;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * The app's own Dexter error listener (not a library class) for the storage permission request:
 * it only logs the error.
 */
public final class i_2 implements PermissionRequestErrorListener {
    public static final i_2 u = new i_2();

    @Override
    public final void onError(DexterError error) {
        Log.i("PermissionHelper", "onError: error :- " + error);
    }
}
