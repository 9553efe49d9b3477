package app.tasks;

import android.app.Activity;

import com.callevex.music.core.advertise.AdvertiseManager;

import app.util.UiUtils;

/**
 * Runs after the loading-ad dialog has shown: closes the dialog, then shows the cached
 * interstitial. Without one, the showing flag raised by showInterstitialAd is lowered again.
 */
public class ShowInterstitialTask implements Runnable {
    public final AdvertiseManager manager;
    public final Activity activity;

    public ShowInterstitialTask(AdvertiseManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtils.dismissProgressDialog();
        if (manager.interstitialAd != null) {
            manager.interstitialAd.show(activity);
        } else {
            manager.isAdShowing = false;
        }
    }
}
