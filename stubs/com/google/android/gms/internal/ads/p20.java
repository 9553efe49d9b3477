// Stand-in for an internal class of the Google Mobile Ads SDK (a client with two request values).
package com.google.android.gms.internal.ads;

public class p20 {
    public Object y;
    public Object A;
}
