// Stand-in for androidx.transition's package-private overlay for old API levels (keyed by window token).
package app.ui.compat;

import android.os.IBinder;

public class ViewOverlayApi14 implements ViewOverlay {
    public final IBinder windowToken;

    public ViewOverlayApi14(IBinder windowToken) {
        this.windowToken = windowToken;
    }
}
