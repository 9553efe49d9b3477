// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (public API not
// served here). Only the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
