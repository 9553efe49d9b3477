// Stand-in for an internal class of the Google Mobile Ads SDK (the video renderer).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

public class o31 extends k4_2 {
    public final jq0 listener;
    public final x11 processors;

    public o31(Context context, qe1 profile, ek1 codecMode, Handler handler, jq0 listener, x11 processors) {
        super(context, profile, codecMode, handler);
        this.listener = listener;
        this.processors = processors;
    }
}
