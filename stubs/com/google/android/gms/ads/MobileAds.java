// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK, whose public API
// is not served here. Only the members the app calls; initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean initialized;
    private static RequestConfiguration requestConfiguration;

    /**
     * Like the SDK, only the call that starts initialization rejects a null context; once
     * initialized, the listener is told at once.
     */
    public static synchronized void initialize(Context context, OnInitializationCompleteListener listener) {
        if (!initialized) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            initialized = true;
        }
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
