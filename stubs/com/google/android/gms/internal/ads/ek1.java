// Stand-in for an internal class of the Google Mobile Ads SDK (a codec mode).
package com.google.android.gms.internal.ads;

public class ek1 {
    public static final int a = 0;
}
