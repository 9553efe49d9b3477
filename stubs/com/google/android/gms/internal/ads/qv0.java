// Stand-in for an internal class of the Google Mobile Ads SDK (an ads exception with an error code).
package com.google.android.gms.internal.ads;

public class qv0 extends Exception {
    public final int code;

    public qv0(int code) {
        this.code = code;
    }
}
