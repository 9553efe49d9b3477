// Stand-in for an internal class of the Google Mobile Ads SDK (a native ad view delegate).
package com.google.android.gms.internal.ads;

public class ks {
    public Object scaleType;

    public void n2(Object wrappedScaleType) {
        this.scaleType = wrappedScaleType;
    }
}
