// Stand-in for an internal class of the Google Mobile Ads SDK (a future with its completion listeners).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class mk1 {
    public final Listeners r = new Listeners();

    public static class Listeners {
        // Runs the listener on the executor.
        public void g(Runnable listener, Executor executor) {
            executor.execute(listener);
        }
    }
}
