// Stand-in for an internal class of the Google Mobile Ads SDK (a video view holding its video u).
package com.google.android.gms.internal.ads;

public class qq0 {
    public eo0 u;
}
