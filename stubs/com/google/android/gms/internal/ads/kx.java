// Stand-in for an internal class of the Google Mobile Ads SDK (a wrapped session state).
package com.google.android.gms.internal.ads;

public class kx {
    public int g;
}
