// Stand-in for an internal class of the Google Mobile Ads SDK (an offline signal entry).
package com.google.android.gms.internal.ads;

public class jj {
    public final int type;
    public final long timestamp;

    public jj(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public int P() {
        return type;
    }

    public long w() {
        return timestamp;
    }
}
