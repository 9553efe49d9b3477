// Stand-in for an internal class of the Google Mobile Ads SDK (a session that takes a stream).
package com.google.android.gms.internal.ads;

public class wj0 {
    public p20 stream;

    public void a0(p20 stream) {
        this.stream = stream;
    }
}
