package com.callevex.music;

import com.callevex.music.core.advertise.AdvertiseManager;

import app.prefs.PreferenceStore;
import app.remoteconfig.FirebaseHandler;
import app.util.MusicRepository;

/**
 * The app's ApplicationClass as a new process starts it. Robolectric keeps static fields from one
 * test to the next, which a device process does not, so the app's singletons are dropped first.
 */
public class FreshApplication extends ApplicationClass {
    @Override
    public void onCreate() {
        MusicRepository.instance = null;
        PreferenceStore.instance = null;
        FirebaseHandler.instance = null;
        AdvertiseManager.instance = null;
        super.onCreate();
    }
}
