// Stand-in for an internal class of the Google Mobile Ads SDK (a loader with its context).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class g90 {
    public final Context t;

    public g90(Context t) {
        this.t = t;
    }
}
