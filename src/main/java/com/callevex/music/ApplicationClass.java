/*
 * Starts the app's shared services when the process is created: it requests storage permissions
 * and builds the MusicRepository only once all are granted (the denial callbacks only log), then
 * sets up PreferenceStore, the ad manager and FirebaseHandler.
 */
package com.callevex.music;

import android.util.Log;

import com.callevex.music.core.advertise.AdvertiseManager;

import app.base.BaseApplication;
import app.permission.PermissionCallback;
import app.prefs.PreferenceStore;
import app.remoteconfig.FirebaseHandler;
import app.util.MusicRepository;
import app.util.PermissionHelper;

public class ApplicationClass extends BaseApplication {

    private final String TAG = ApplicationClass.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        PermissionHelper.requestStoragePermissions(getApplicationContext(), new PermissionCallback() {
            @Override
            public void onAllPermissionGranted() {
                Log.i(TAG, "onAllPermissionGranted: ");
                MusicRepository.getInstance(getApplicationContext());
            }

            @Override
            public void onAnyPermissionPermanentlyDenied() {
                Log.i(TAG, "onAnyPermissionPermanentlyDenied: ");
            }

            @Override
            public void onPermissionDenied() {
                Log.i(TAG, "onPermissionDenied: ");
            }
        });
        PreferenceStore.getInstance(this);
        // attachToApplication must come before setUpAdsSetting because it stores the application
        // reference; without it, setUpAdsSetting logs and returns with every placement left unset.
        AdvertiseManager advertiseManager = AdvertiseManager.attachToApplication(this);
        advertiseManager.setUpAdsSetting();
        FirebaseHandler.getInstance(this);
    }
}
