// Stand-in for com.google.android.gms.ads.AdError of the Google Mobile Ads SDK (public API not
// served here). Only the members the app calls.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
