// Stand-in for an internal class of the Google Mobile Ads SDK (an already failed future).
package com.google.android.gms.internal.ads;

public class gk1 extends mk1 {
    public final Throwable failure;

    public gk1(Throwable failure) {
        this.failure = failure;
    }
}
