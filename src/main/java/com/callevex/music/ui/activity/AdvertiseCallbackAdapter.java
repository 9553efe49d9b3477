/*
 * Forwards interstitial ad events to a BusinessActivity. Showing an ad sets noNeedToRefresh.
 * Dismissing or skipping it plays a song built from the two stored extras.
 */
package com.callevex.music.ui.activity;

import com.callevex.music.core.advertise.AdvertiseManager;

public class AdvertiseCallbackAdapter implements AdvertiseManager.InterstitialAdListener {
    public final BusinessActivity activity;
    public final Object extraA;
    public final Object extraB;

    public AdvertiseCallbackAdapter(BusinessActivity act, Object param1, Object param2) {
        activity = act;
        extraA = param1;
        extraB = param2;
    }

    @Override
    public void onAdShown() {
        activity.noNeedToRefresh = true;
    }

    @Override
    public void onAdDismissed() {
        // extraA and extraB are passed on unchanged, in the order the constructor received them.
        activity.playSong(extraA, extraB);
    }

    @Override
    public void onAdSkipped() {
        // Skipping takes the same path as dismissal, so playback resumes either way.
        onAdDismissed();
    }
}
