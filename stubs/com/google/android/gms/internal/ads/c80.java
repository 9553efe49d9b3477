// Stand-in for an internal class of the Google Mobile Ads SDK (a video loader with its state callback D).
package com.google.android.gms.internal.ads;

public class c80 {
    public a70 D;
}
