// Stand-in for an internal class of the Google Mobile Ads SDK (a device profile).
package com.google.android.gms.internal.ads;

public class qe1 {
    public static final qe1 d = new qe1();
}
