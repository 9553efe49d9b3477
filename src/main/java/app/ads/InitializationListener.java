/*
 * Receives the Mobile Ads SDK's initialization-complete callback and writes one info log line. The
 * status argument is not examined.
 */
package app.ads;

import android.util.Log;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs the end of the Mobile Ads SDK initialization under the manager's tag.
 */
public class InitializationListener implements OnInitializationCompleteListener {
    public final AdvertiseManager manager;

    public InitializationListener(AdvertiseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Only manager.logTag is read, so manager must be non-null when the callback arrives.
        Log.i(manager.logTag, "onInitializationComplete: ");
    }
}
