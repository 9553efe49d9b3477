/*
 * Loads and shows the app's Mobile Ads formats: one home-screen interstitial, native ads for the
 * home, player and queue screens, and an app-open ad when the user comes back from another app.
 * attachToApplication creates the shared instance and registers it for activity callbacks, and
 * setUpAdsSetting then copies each placement's settings from the stored JSON; until that runs,
 * every placement reads as disabled. Each loader checks that its placement is on and has an ad
 * unit id at the given index, and after a load failure it calls itself with index + 1. The
 * activity callbacks keep isAppInForeground and shouldShowAppOpenAd current. isAdShowing, shared
 * by the interstitial and app-open paths, keeps either path from starting while a full-screen ad
 * is flagged as up.
 */
package com.callevex.music.core.advertise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.InitializationListener;
import app.config.AdsDetails;
import o4.NativeAdHandler;
import app.transport.EventTask;
import app.transport.PopupMenuListener;
import app.prefs.PreferenceStore;
import app.tasks.ShowInterstitialTask;
import app.util.UiUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.callevex.music.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final String logTag = AdvertiseManager.class.getSimpleName();

    /**
     * Shared instance created by attachToApplication or getInstance; whichever runs first while it
     * is null decides whether the instance has an application and lifecycle callbacks.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AdvertiseManager instance;

    /**
     * Null when the instance came from getInstance; setUpAdsSetting then returns early and
     * onActivityPaused never finds the app in the background.
     */
    public Application application;
    /**
     * Per-placement settings filled by setUpAdsSetting. Each stays null when no stored entry has
     * its placement name, and a null setting fails every enable check, so that placement is off.
     */
    public AdsDetails.AdSetting homeScreenInterstitialSetting = null;
    public AdsDetails.AdSetting homeScreenNativeSetting = null;
    public AdsDetails.AdSetting playerScreenNativeSetting = null;

    public AdsDetails.AdSetting queueScreenNativeSetting = null;

    public AdsDetails.AdSetting appOpenSetting = null;


    public boolean isInitialized;
    public int songClickCount;

    /**
     * Holds at most one loaded interstitial, kept until a shown ad is dismissed;
     * loadHomeScreenInterstitial skips loading while it is set.
     */
    public InterstitialAd interstitialAd;
    /**
     * In-flight guard for loadHomeScreenInterstitial, set right before InterstitialAd.load and
     * cleared by both of its callbacks.
     */
    public boolean isInterstitialLoading = false;

    /**
     * Cached app-open ad. Only a dismissal clears it, so an ad that loaded too late to show, or
     * failed to show, is reused on the next due resume.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Set by onActivityPaused or onActivityStopped when the user seems to have left for another
     * app, and cleared at the end of every onActivityResumed.
     */
    public boolean shouldShowAppOpenAd = false;
    public boolean isAppOpenLoading = false;
    /**
     * Skips the app-open attempt for one resume only, since onActivityResumed clears it after
     * checking.
     */
    public boolean isAppOpenDisabled = false;
    /**
     * Wall-clock millis when the current app-open load began, or 0 when none is in flight;
     * onAdLoaded measures its 5000 ms window from this value.
     */
    public long appOpenLoadStartTime = 0L;
    /**
     * True after any activity is created, started or resumed, and false after one is paused;
     * showInterstitialAd and displayAppOpenAd need it true.
     */
    public boolean isAppInForeground = false;
    /**
     * Shared by the interstitial and app-open paths. It is set before a show call and cleared on
     * dismiss or on failure to show, so neither path starts while the other's ad is flagged up.
     */
    public boolean isAdShowing = false;

    /**
     * When a listener is passed, the home and player loaders report to it and leave the
     * container's visibility alone; without one, they toggle the container themselves.
     */
    public interface NativeAdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface InterstitialAdListener {
        void onAdDismissed();

        void onAdShown();

        void onAdSkipped();
    }

    /**
     * Used by showQueueNativeAd, which calls onAdClosed itself on each failure path and hands the
     * callback to PopupMenuListener as the native-ad-loaded listener.
     */
    public interface SimpleAdCallback {
        void onNativeAdLoaded(NativeAd nativeAd);

        void onAdClosed();
    }

    /**
     * MobileAds.initialize checks for a null context only when it starts initialization, so a later
     * call accepts a null context. Every path then marks isInitialized and installs a request
     * configuration holding a single test device id.
     */
    public AdvertiseManager(Context context) {
        InitializationListener initializationListener = new InitializationListener(this);
        // Initializes the Mobile Ads SDK unless it is already initialized or initializing
        MobileAds.initialize(context, initializationListener);
        songClickCount = 0;
        isInitialized = true;
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("6676D8D06D4803118BAFE7DA3296C889");
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applies the request configuration with the test device ids
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Creates, registers and stores the instance only when none exists. If getInstance ran first,
     * this returns that instance with application still null and no lifecycle callbacks, so this
     * must be the first call.
     */
    public static AdvertiseManager attachToApplication(Application application) {
        if (instance == null) {
            AdvertiseManager advertiseManager = new AdvertiseManager(application.getApplicationContext());
            advertiseManager.application = application;
            application.registerActivityLifecycleCallbacks(advertiseManager);
            // observes the process lifecycle
            ProcessLifecycleOwner.get().getLifecycle().addObserver(advertiseManager);
            instance = advertiseManager;
        }
        return instance;
    }

    /**
     * Falls back to a bare instance with no application and no lifecycle callbacks, so app-open
     * tracking and setUpAdsSetting do nothing on it.
     */
    public static AdvertiseManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertiseManager(context);
        }
        return instance;
    }

    /**
     * Builds a fresh default request each time; every load in this class goes through it.
     */
    public final AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * For a non-negative index, size > index already implies size > 0. With 2 ids, indexes 0 and 1
     * are enabled and index 2 is not, which is where each fallback chain stops.
     */
    public final boolean isAppOpenEnabled(int index) {
        boolean isEnable = appOpenSetting != null
                && appOpenSetting.isAdShow()
                && appOpenSetting.getAdIds() != null
                && appOpenSetting.getAdIds().size() > 0
                && appOpenSetting.getAdIds().size() > index;
        Log.i(logTag, "isAppOpen: isEnable :- " + isEnable + " index :- " + index);
        return isEnable;
    }

    /**
     * Returns true when no network is connected. Any exception while querying leaves the flag
     * false, so the method reports no network and callers skip the ad.
     */
    public final boolean isNetworkUnavailable(Context context) {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {
        }

        return !isNetworkAvailable;
    }

    /**
     * Parses the stored ads_details JSON with the PreferenceStore's Gson and copies each entry
     * whose placement name matches a known key. A blank or missing string changes nothing, null,
     * blank or unknown names are skipped, and when two entries share a name the later one wins.
     * Placements absent from the JSON keep their earlier value, so calling again only overwrites
     * placements present in the new data.
     */
    public void setUpAdsSetting() {
        if (application == null) {
            Log.i(logTag, "setUpAdsSetting: null");
            return;
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance(application);
        String adsDetailsJson = preferenceStore.prefs.getString("ads_details", "");
        AdsDetails adsDetails;
        if (adsDetailsJson != null && !adsDetailsJson.trim().isEmpty()) {
            adsDetails = preferenceStore.getGson().fromJson(adsDetailsJson, AdsDetails.class);
        } else {
            adsDetails = null;
        }
        if (adsDetails != null
                && adsDetails.getAdSettings() != null
                && adsDetails.getAdSettings().size() > 0) {
            for (AdsDetails.AdSetting adSetting : adsDetails.getAdSettings()) {
                String placementName = adSetting.getPlacementName();
                if (placementName != null && !placementName.trim().isEmpty()) {
                    Log.i(logTag, "setUpAdsSetting: adSetting :- " + adSetting.toString());
                    // Names must match these keys exactly, including case; an entry with any other
                    // name is ignored.
                    switch (placementName) {
                        case "home_screen_interstitial":
                            homeScreenInterstitialSetting = adSetting;
                            break;
                        case "home_screen_native":
                            homeScreenNativeSetting = adSetting;
                            break;
                        case "play_screen_native":
                            playerScreenNativeSetting = adSetting;
                            break;
                        case "que_screen_native":
                            queueScreenNativeSetting = adSetting;
                            break;
                        case "app_open":
                            appOpenSetting = adSetting;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows the already loaded interstitial and never loads one, so loadHomeScreenInterstitial
     * must have filled interstitialAd first. adListener hears skipped when no ad is cached or
     * there is no network, and dismissed when the app is in the background or a full-screen ad is
     * flagged up. adListener is called without a null check on those paths, so it must not be
     * null.
     */
    public void showInterstitialAd(Activity activity, boolean isLoadingDialog, InterstitialAdListener adListener) {
        Log.i(logTag, "showInterstitialAds: isAppInForeground :- " + isAppInForeground + " isAdsShowing :- " + isAdShowing);
        if (isAppInForeground && !isAdShowing) {
            if (interstitialAd == null) {
                Log.i(logTag, "showInterstitialAds: ads null");
                adListener.onAdSkipped();
                return;
            } else {
                if (isNetworkUnavailable(activity)) {
                    Log.i(logTag, "showInterstitialAds: no network");
                    adListener.onAdSkipped();
                    return;
                }
                // On dismiss the cached ad is dropped, so loadHomeScreenInterstitial can fetch a
                // new one. On failure to show, the ad stays cached for another try, and the
                // listener hears dismissed so the caller's flow goes on.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                        interstitialAd = null;
                        isAdShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        isAdShowing = false;
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                        isAdShowing = true;
                    }
                });
                // Set before the ad appears so that another call, or an app-open resume during the
                // one-second delay below, sees a full-screen ad as up.
                isAdShowing = true;
                Log.i(logTag, "showInterstitialAds: ads showing");
                // With a dialog, this shows a loading_ads progress dialog and runs
                // ShowInterstitialTask after 1000 ms on the calling thread's Looper, which must
                // exist or the Handler constructor throws. Without a dialog, the ad is shown at
                // once.
                if (isLoadingDialog) {
                    UiUtils.showProgressDialog(activity, R.string.loading_ads);
                    new Handler(Looper.myLooper()).postDelayed(new ShowInterstitialTask(this, activity), 1000L);
                } else {
                    interstitialAd.show(activity);
                }
            }

        } else {
            // When the app is in the background or an ad is already up, the caller hears dismissed
            // so its flow continues without an ad.
            adListener.onAdDismissed();
        }
    }


    /**
     * Loads the id at index and falls back to index + 1 on each failure until the ids run out.
     * simpleListener.onAdClosed is called on every failure path. Success is not reported here.
     */
    public void showQueueNativeAd(Context context, int index, SimpleAdCallback simpleListener) {
        // Same enable test as the other placements; it also ends the fallback once index passes
        // the last id.
        boolean isEnable = queueScreenNativeSetting != null
                && queueScreenNativeSetting.isAdShow()
                && queueScreenNativeSetting.getAdIds() != null
                && queueScreenNativeSetting.getAdIds().size() > 0
                && queueScreenNativeSetting.getAdIds().size() > index;
        Log.i(logTag, "isHomeScreenNative: isEnable :- " + isEnable + " index :- " + index);
        if (!isEnable) {
            Log.i(logTag, "showHomeNativeAds: disable");
            if (simpleListener != null) {
                simpleListener.onAdClosed();
            }
            return;
        }
        if (isNetworkUnavailable(context)) {
            Log.i(logTag, "showHomeNativeAds: no network");
            if (simpleListener != null) {
                simpleListener.onAdClosed();
            }
            return;
        }
        // get(index) is in range here because the enable check required size > index.
        AdLoader.Builder builder = new AdLoader.Builder(context, queueScreenNativeSetting.getAdIds().get(index).getAdUnitId());
        builder.forNativeAd(new PopupMenuListener(simpleListener));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(logTag, "onAdFailedToLoad: error :- " + adError.getMessage());
                if (simpleListener != null) {
                    simpleListener.onAdClosed();
                }
                // With 3 ids all failing, indices 1, 2 and 3 are tried in turn. Index 3 fails the
                // enable check, so onAdClosed fires 4 times for one call.
                showQueueNativeAd(context, index + 1, simpleListener);
            }

            @Override
            public void onAdLoaded() {
                Log.i(logTag, "onAdLoaded: ");
            }
        });
        // Video in the native ad starts muted; the home and player loaders set the same option.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.build().loadAd(createAdRequest());
    }

    /**
     * Loads a native ad from the home placement into container through NativeAdHandler. With a
     * listener, results go only to it; without one, the container is hidden on disable, no network
     * or failure, and shown on load. Each failure is reported before the next id is tried: with 2
     * ids that both fail, onAdFailed runs 3 times, for index 0, index 1 and the disabled index 2.
     */
    public void showHomeNativeAd(Context context, View container, int index, NativeAdListener listener) {
        // With no container, the listener, if any, hears failed, and nothing is loaded or hidden.
        if (container == null) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        boolean isEnable = homeScreenNativeSetting != null
                && homeScreenNativeSetting.isAdShow()
                && homeScreenNativeSetting.getAdIds() != null
                && homeScreenNativeSetting.getAdIds().size() > 0
                && homeScreenNativeSetting.getAdIds().size() > index;
        Log.i(logTag, "isHomeScreenNative: isEnable :- " + isEnable + " index :- " + index);
        if (!isEnable) {
            Log.i(logTag, "showHomeNativeAds: disable");
            if (listener != null) {
                listener.onAdFailed();
            } else {
                container.setVisibility(View.GONE);
            }
            return;
        }
        if (isNetworkUnavailable(context)) {
            Log.i(logTag, "showHomeNativeAds: no network");
            if (listener != null) {
                listener.onAdFailed();
            } else {
                container.setVisibility(View.GONE);
            }
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, homeScreenNativeSetting.getAdIds().get(index).getAdUnitId());
        builder.forNativeAd(new NativeAdHandler(context, container));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(logTag, "onAdFailedToLoad: error :- " + adError.getMessage());
                if (listener != null) {
                    listener.onAdFailed();
                } else {
                    container.setVisibility(View.GONE);
                }
                // The retry runs after the failure was reported, so a hidden container becomes
                // visible again if a later id loads.
                showHomeNativeAd(context, container, index + 1, listener);
            }

            @Override
            public void onAdLoaded() {
                Log.i(logTag, "onAdLoaded: ");
                if (listener != null) {
                    listener.onAdLoaded();
                } else {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.build().loadAd(createAdRequest());
    }


    /**
     * Follows the same flow as showHomeNativeAd for the player placement, with the loaded ad
     * handed to EventTask. With one id that fails, onAdFailed runs twice: once from the load
     * failure and once from the disabled index 1.
     */
    public void loadPlayerNativeAd(Context context, View container, int index, NativeAdListener listener) {
        if (container == null) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        boolean isEnable = playerScreenNativeSetting != null
                && playerScreenNativeSetting.isAdShow()
                && playerScreenNativeSetting.getAdIds() != null
                && playerScreenNativeSetting.getAdIds().size() > 0
                && playerScreenNativeSetting.getAdIds().size() > index;
        Log.i(logTag, "isPlayerScreenNative: isEnable :- " + isEnable + " index :- " + index);
        if (!isEnable) {
            Log.i(logTag, "loadPlayerNativeAds: disable");
            if (listener != null) {
                listener.onAdFailed();
            } else {
                container.setVisibility(View.GONE);
            }
            return;
        }
        if (isNetworkUnavailable(context)) {
            Log.i(logTag, "loadPlayerNativeAds: no network");
            if (listener != null) {
                listener.onAdFailed();
            } else {
                container.setVisibility(View.GONE);
            }
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, playerScreenNativeSetting.getAdIds().get(index).getAdUnitId());
        builder.forNativeAd(new EventTask(context, container));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(logTag, "onAdFailedToLoad: error :- " + adError.getMessage());
                if (listener != null) {
                    listener.onAdFailed();
                } else {
                    container.setVisibility(View.GONE);
                }
                loadPlayerNativeAd(context, container, index + 1, listener);
            }

            @Override
            public void onAdLoaded() {
                Log.i(logTag, "onAdLoaded: ");
                if (listener != null) {
                    listener.onAdLoaded();
                } else {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.build().loadAd(createAdRequest());
    }

    /**
     * Fills interstitialAd for a later showInterstitialAd call and shows nothing. It does nothing
     * while a load is in flight, a full-screen ad is flagged up, the placement is off, there is no
     * network or an ad is already cached; otherwise it loads the id at index and moves to index +
     * 1 on failure.
     */
    public void loadHomeScreenInterstitial(Context context, int index) {
        Log.i(logTag, "loadHomeScreenInterstitialAds: isInterstitialAdLoading :- " + isInterstitialLoading);
        if (isInterstitialLoading) {
            return;
        }
        Log.i(logTag, "loadHomeScreenInterstitialAds: isAdsShowing :- " + isAdShowing);
        Log.i(logTag, "isHomeScreenInterstitial: homeScreenInterstitial :- " + homeScreenInterstitialSetting);
        boolean isEnable = homeScreenInterstitialSetting != null
                && homeScreenInterstitialSetting.isAdShow()
                && homeScreenInterstitialSetting.getAdIds() != null
                && homeScreenInterstitialSetting.getAdIds().size() > 0
                && homeScreenInterstitialSetting.getAdIds().size() > index;
        Log.i(logTag, "isHomeScreenInterstitial: isEnable :- " + isEnable + " index :- " + index);
        if (!isEnable || isAdShowing) {
            isInterstitialLoading = false;
            return;
        }
        if (isNetworkUnavailable(context)) {
            isInterstitialLoading = false;
            Log.i(logTag, "loadHomeScreenInterstitialAds: no network");
            return;
        }
        if (interstitialAd != null) {
            isInterstitialLoading = false;
            Log.i(logTag, "loadHomeScreenInterstitialAds: already loaded");
            return;
        }
        isInterstitialLoading = true;
        Log.i(logTag, "loadHomeScreenInterstitialAds: ads homeScreenInterstitial :- " + homeScreenInterstitialSetting);
        InterstitialAd.load(context, homeScreenInterstitialSetting.getAdIds().get(index).getAdUnitId(),
                createAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i(logTag, "onAdFailedToLoad: error :- " + adError.getMessage());
                        // Cleared before the retry; left set, the guard at the top would turn the
                        // index + 1 call into a no-op.
                        isInterstitialLoading = false;
                        loadHomeScreenInterstitial(context, index + 1);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAds) {
                        Log.i(logTag, "onAdLoaded: interstitialAds");
                        // Kept until showInterstitialAd's dismiss callback clears it; a failed
                        // show leaves it here for the next try.
                        interstitialAd = interstitialAds;
                        isInterstitialLoading = false;
                    }
                });
    }

    /**
     * Runs on every activity resume, including moves between this app's own screens. showAppOpenAd
     * for index 0 does nothing unless a pause or stop flagged a return from another app.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        isAppInForeground = true;
        Log.i(logTag, "onActivityResumed: isAppOpenAdDisable :- " + isAppOpenDisabled);
        if (!isAppOpenDisabled) {
            showAppOpenAd(activity, 0);
        }
        // Cleared after the call so a flagged return gets one attempt and the one-resume disable
        // lapses.
        shouldShowAppOpenAd = false;
        isAppOpenDisabled = false;
    }


    /**
     * Only checked when the app_open placement has an id at index 0. If the top task's activity
     * belongs to another package, an app-open ad is due on the next resume; onActivityStopped
     * tells the same where the running tasks are this app's own.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (isAppOpenEnabled(0)) {
            boolean isBackground = false;
            if (this.application != null) {
                ActivityManager activityManager = (ActivityManager) this.application.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                    if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
                        ComponentName componentName = runningTaskInfoList.get(0).topActivity;
                        if (componentName != null) {
                            String packageName = componentName.getPackageName();
                            boolean isTopAppDifferent = !packageName.equals(this.application.getPackageName());
                            isBackground = isTopAppDifferent;
                        } else {
                            isBackground = false;
                        }
                    }
                }
            }
            if (isBackground) {
                shouldShowAppOpenAd = true;
            }
        }
        // Cleared after the check so onActivityStopped can tell the two cases apart. Moving from
        // screen A to screen B: A is paused (false), B is created, started and resumed (true), and
        // A's stop sees true and flags nothing. Leaving the app: A is paused (false), and A's stop
        // sees false and flags an app-open ad.
        isAppInForeground = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i(logTag, "onActivityCreated: ====> create");
        isAppInForeground = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        isAppInForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(logTag, "onActivityCreated: ====> stopped");
        // No activity of this app came up since the pause: the user left for another app.
        if (!isAppInForeground && isAppOpenEnabled(0)) {
            shouldShowAppOpenAd = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i(logTag, "onActivityCreated: ====> save");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(logTag, "onActivityCreated: ====> destroy");
    }


    /**
     * Loads and shows an app-open ad from the app_open id at index, or shows the cached one. A
     * load that finishes more than 5000 ms after it started is cached but not shown: started at
     * 1000 and loaded at 7000 gives 6000, so the ad waits for the next due resume. A failed load
     * moves to index + 1 with the same activity until the ids run out.
     */
    public final void showAppOpenAd(Activity activity, int index) {
        // Only the first try needs the return from another app; onActivityResumed has already
        // cleared that flag when a failed load tries the next id.
        if (!isAppOpenEnabled(index) || (index == 0 && !shouldShowAppOpenAd)) {
            return;
        }
        Log.i(logTag, "showAppOpenAds: isAppOpenAdLoading :- " + isAppOpenLoading + " isAdsShowing :- " + isAdShowing);
        // A call that finds a load in flight and no ad up clears the loading flag and returns
        // without starting another load.
        if (isAppOpenLoading && !isAdShowing) {
            isAppOpenLoading = false;
            return;
        }
        if (isNetworkUnavailable(activity)) {
            Log.i(logTag, "showAppOpenAds: no network");
            isAppOpenLoading = false;
            return;
        }
        // A cached ad, such as one that loaded too late last time, is shown at once without a new
        // load.
        if (appOpenAd != null) {
            Log.i(logTag, "showAppOpenAds: appOpenAd");
            isAppOpenLoading = false;
            displayAppOpenAd(activity);
            return;
        }
        isAppOpenLoading = true;
        // Marks the start of the 5000 ms window that onAdLoaded checks.
        appOpenLoadStartTime = System.currentTimeMillis();
        Log.i(logTag, "showAppOpenAds: ads loading");
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(logTag, "onAdFailedToLoad: error :- " + adError.getMessage());
                isAppOpenLoading = false;
                // Reset so no stale start time remains when the next index is disabled and the
                // retry ends without loading.
                appOpenLoadStartTime = 0;
                showAppOpenAd(activity, index + 1);
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAds) {
                Log.i(logTag, "onAdLoaded: ");
                appOpenAd = appOpenAds;
                isAppOpenLoading = false;
                // only show the ad if it loaded within five seconds
                if (System.currentTimeMillis() - appOpenLoadStartTime <= 5000) {
                    displayAppOpenAd(activity);
                }
                appOpenLoadStartTime = 0;
            }
        };
        // appOpenSetting is non-null and index is in range, both checked by
        // isAppOpenEnabled(index) above.
        String adUnitId = appOpenSetting.getAdIds().get(index).getAdUnitId();
        AdRequest request = createAdRequest();
        AppOpenAd.load(activity, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the cached app-open ad only if one exists, no full-screen ad is flagged and the app is
     * in the foreground; otherwise it only logs, leaving any cached ad for later.
     */
    public final void displayAppOpenAd(Activity activity) {
        if (appOpenAd != null && !isAdShowing && isAppInForeground) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.i(logTag, "onAdDismissedFullScreenContent: ");
                    // Dropping the ad on dismiss makes the next due resume load a fresh one; a
                    // failed show leaves it cached for reuse.
                    appOpenAd = null;
                    isAdShowing = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.i(logTag, "onAdFailedToShowFullScreenContent: error :- " + adError.getMessage());
                    isAdShowing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.i(logTag, "onAdShowedFullScreenContent: ");
                    isAdShowing = true;
                }
            };
            // Set before show so that a resume or interstitial call arriving first sees an ad as
            // up.
            isAdShowing = true;
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);
            return;
        }
        Log.i(logTag, "Not show ads appOpenAd :- " + appOpenAd + " isAdsShowing :- " + isAdShowing + " isAppInForeground :- " + isAppInForeground);
    }

}
