// Stand-in for an internal class of the Google Mobile Ads SDK (a set of buffer processors).
package com.google.android.gms.internal.ads;

public class x11 {
    public final yj0[] processors;
    public final boolean flag;

    public x11(yj0[] processors, boolean flag) {
        this.processors = processors;
        this.flag = flag;
    }
}
