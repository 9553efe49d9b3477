// Stand-in for an internal class of the Google Mobile Ads SDK (a started task).
package com.google.android.gms.internal.ads;

public class af0 {
    public boolean started;
    public boolean cancelled;

    public void a() {
        started = true;
    }

    public void b() {
        cancelled = true;
    }
}
