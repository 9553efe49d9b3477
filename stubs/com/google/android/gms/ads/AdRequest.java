// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (public API not
// served here). A request carries nothing; only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
