// Stand-in for an internal class of the Google Mobile Ads SDK (a JS engine consumer).
package com.google.android.gms.internal.ads;

public class i60 {
    public mx engine;

    public void a(mx engine) {
        this.engine = engine;
    }
}
