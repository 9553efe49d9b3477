// Stand-in for an internal class of the Google Mobile Ads SDK (a provider).
package com.google.android.gms.internal.ads;

public class ey1 {
    public Object value;

    public Object a() {
        return value;
    }
}
