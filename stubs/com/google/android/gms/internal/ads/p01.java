// Stand-in for an internal class of the Google Mobile Ads SDK (an executor holding its current task).
package com.google.android.gms.internal.ads;

public class p01 {
    public af0 x;
}
