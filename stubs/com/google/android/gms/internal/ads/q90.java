// Stand-in for an internal class of the Google Mobile Ads SDK (an overlay listener).
package com.google.android.gms.internal.ads;

public interface q90 {
    void Y();
}
