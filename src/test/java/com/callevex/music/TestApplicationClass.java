package com.callevex.music;

import com.callevex.music.ui.activity.BusinessActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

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
        AppRun.forgetSingletons();
        UiUtils.progressDialog = null;
        BusinessActivity.allSongRefresh = BusinessActivity.playlistRefresh = BusinessActivity.folderRefresh = false;
        BusinessActivity.albumRefresh = BusinessActivity.artistRefresh = BusinessActivity.recentRefresh = false;
        super.onCreate();
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }
}
