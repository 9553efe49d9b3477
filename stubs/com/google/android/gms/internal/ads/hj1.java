// Stand-in for an internal class of the Google Mobile Ads SDK (the default codec mode holder).
package com.google.android.gms.internal.ads;

public class hj1 {
    public static final ek1 b = new ek1();

    private hj1() {
    }
}
