package com.callevex.music;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.ui.activity.BusinessActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.prefs.PreferenceStore;
import app.remoteconfig.FirebaseHandler;
import app.util.MusicRepository;
import app.util.UiUtils;

/**
 * The application Robolectric uses in the tests (found by its name): each test starts the app as
 * a new process would, with none of the app's static state left by an earlier test. The start
 * fetches the remote-config file the test chose (AppRun.useConfig), which is then dropped so the
 * next test has the default one.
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
        BusinessActivity.allSongRefresh = BusinessActivity.playlistRefresh = BusinessActivity.folderRefresh = false;
        BusinessActivity.albumRefresh = BusinessActivity.artistRefresh = BusinessActivity.recentRefresh = false;
        super.onCreate();
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }
}
