// Stand-in for an internal class of the Google Mobile Ads SDK (an ad error: code r and message).
package com.google.android.gms.internal.ads;

public class xk {
    public final int r;
    public final String message;

    public xk(int r, String message) {
        this.r = r;
        this.message = message;
    }
}
