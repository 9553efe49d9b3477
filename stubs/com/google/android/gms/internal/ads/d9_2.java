// Stand-in for an internal class of the Google Mobile Ads SDK (the converter of a failure to an ad error).
package com.google.android.gms.internal.ads;

public class d9_2 {
    private d9_2() {
    }

    public static xk d(Throwable throwable, Object settings) {
        return new xk(0, throwable.getMessage());
    }
}
