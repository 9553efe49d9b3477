package com.callevex.music;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.ui.activity.BusinessActivity;

import app.prefs.PreferenceStore;
import app.remoteconfig.FirebaseHandler;
import app.util.MusicRepository;
import app.util.UiUtils;

/**
 * The application Robolectric uses in the tests (found by its name): each test starts the app as
 * a new process would, with none of the app's static state left by an earlier test.
 */
public class TestApplicationClass extends ApplicationClass {
    @Override
    public void onCreate() {
        FirebaseHandler.instance = null;
        AdvertiseManager.instance = null;
        PreferenceStore.instance = null;
        MusicRepository.instance = null;
        MusicPlayService.sharedPlayer = null;
        UiUtils.progressDialog = null;
        BusinessActivity.flagOne = BusinessActivity.flagTwo = BusinessActivity.flagThree = false;
        BusinessActivity.flagFour = BusinessActivity.flagFive = BusinessActivity.flagSix = false;
        super.onCreate();
    }
}
