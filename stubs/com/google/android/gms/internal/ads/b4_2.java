// Stand-in for an internal class of the Google Mobile Ads SDK (a request built from a request builder).
package com.google.android.gms.internal.ads;

public class b4_2 {
    public final Object request;

    public b4_2(Object request) {
        this.request = request;
    }
}
