// Stand-in for an internal class of the Google Mobile Ads SDK (the direct executor).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class e60 {
    public static final Executor f = Runnable::run;

    private e60() {
    }
}
