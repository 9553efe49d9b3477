// Stand-in for the Google Mobile Ads SDK's ad overlay client (its focus listener).
package overlay;

import com.google.android.gms.internal.ads.q90;

public class AdOverlayHolder {
    public q90 listener;
}
