// Stand-in for an internal class of the Google Mobile Ads SDK (a value holder).
package com.google.android.gms.internal.ads;

public class y2_2 {
    public Object N;
}
