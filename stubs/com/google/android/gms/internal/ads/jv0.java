// Stand-in for an internal class of the Google Mobile Ads SDK (a job holder started once).
package com.google.android.gms.internal.ads;

public class jv0 {
    public final Object s = new Object();
    public int y = 1;
    public boolean t;
    public p20 v;
    public final Starter w = new Starter();
    public final mk1 r = new mk1();

    public static class Starter {
        public int calls;

        public void n() {
            calls++;
        }
    }
}
