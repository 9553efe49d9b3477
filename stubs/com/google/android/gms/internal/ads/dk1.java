// Stand-in for an internal class of the Google Mobile Ads SDK (a future callback interface).
package com.google.android.gms.internal.ads;

public interface dk1 {
    void o(Object result);

    void r(Throwable throwable);
}
