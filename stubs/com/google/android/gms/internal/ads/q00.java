// Stand-in for an internal class of the Google Mobile Ads SDK (a native ad image kept as a plain drawable).
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public class q00 {
    public final Drawable b;

    public q00(Drawable b) {
        this.b = b;
    }
}
