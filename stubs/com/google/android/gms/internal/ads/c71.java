// Stand-in for an internal class of the Google Mobile Ads SDK (a controller holding its function).
package com.google.android.gms.internal.ads;

public class c71 {
    public Object u;
}
