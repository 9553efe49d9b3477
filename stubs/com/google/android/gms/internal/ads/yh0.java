// Stand-in for an internal class of the Google Mobile Ads SDK (an ad failure event).
package com.google.android.gms.internal.ads;

public class yh0 {
    public final xk error;
    public final int kind;

    public yh0(xk error, int kind) {
        this.error = error;
        this.kind = kind;
    }
}
