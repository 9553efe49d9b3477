// Stand-in for an internal class of the Google Mobile Ads SDK (a JS engine session).
package com.google.android.gms.internal.ads;

public class ax {
    public boolean ready;
    public mx engine;

    public boolean g() {
        return ready;
    }

    public mx h() {
        return engine;
    }
}
