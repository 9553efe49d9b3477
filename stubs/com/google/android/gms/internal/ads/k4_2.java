// Stand-in for an internal class of the Google Mobile Ads SDK (a renderer).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

public class k4_2 {
    public final Context context;
    public final qe1 profile;
    public final ek1 codecMode;
    public final Handler handler;

    public k4_2(Context context, qe1 profile, ek1 codecMode, Handler handler) {
        this.context = context;
        this.profile = profile;
        this.codecMode = codecMode;
        this.handler = handler;
    }
}
