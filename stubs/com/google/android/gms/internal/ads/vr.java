// Stand-in for an internal class of the Google Mobile Ads SDK (a session callback interface).
package com.google.android.gms.internal.ads;

public interface vr {
    void d(Object session);
}
