// Stand-in for an internal class of the Google Mobile Ads SDK (the loaded native ad, with its images b and extra image c).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class r00 extends NativeAd {
    public final List<qo> b = new ArrayList<>();
    public q00 c;
}
