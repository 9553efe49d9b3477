// Stand-in for an internal class of the Google Mobile Ads SDK (a component builder).
package com.google.android.gms.internal.ads;

public interface lh0 {
    pn0 d();

    lh0 b(q61 workQueue);

    lh0 f(v51 clock);
}
