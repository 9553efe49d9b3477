// Stand-in for an internal class of the Google Mobile Ads SDK (a native ad image holding its drawable).
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class qo extends NativeAd.Image {
    public final Drawable drawable;

    public qo(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable a() {
        return drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
