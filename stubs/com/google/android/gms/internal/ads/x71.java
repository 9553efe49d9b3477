// Stand-in for an internal class of the Google Mobile Ads SDK (the wrapper of a creation failure).
package com.google.android.gms.internal.ads;

public class x71 extends Exception {
    public x71(Throwable cause) {
        super(cause);
    }
}
