// Stand-in for an internal class of the Google Mobile Ads SDK (the audio renderer).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

public class t22 extends k4_2 {
    public final d32 listener;

    public t22(Context context, qe1 profile, ek1 codecMode, Handler handler, d32 listener) {
        super(context, profile, codecMode, handler);
        this.listener = listener;
    }
}
