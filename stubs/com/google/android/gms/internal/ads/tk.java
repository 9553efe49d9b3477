// Stand-in for an internal class of the Google Mobile Ads SDK (a listener notified through a listener set).
package com.google.android.gms.internal.ads;

public interface tk {
    void L();
}
