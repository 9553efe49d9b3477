/*
 * Launch screen that sets up ads and remote config, shows a permission fragment and decides where
 * to go next. Two seconds after creation a VersionCheckTask is posted. checkAppVersion matches the
 * installed version against the remote list and may show an update dialog. proceedToNext may
 * schedule a custom-notification alarm, then either starts BusinessActivity when storage
 * permissions are granted or slides in the permission fragment. isAppOpen is set in onResume and
 * cleared in onPause, and it gates checkAppVersion.
 */
package com.callevex.music.ui.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.alarm.ReminderBroadcast;
import com.callevex.music.musicplayer.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callbacks.FragmentCallback;
import app.config.AppVersionsModel;
import app.music.ui.PermissionFragment;
import reminder.ReminderScheduler;
import app.remoteconfig.FirebaseHandler;

public class SplashScreenActivity extends AppCompatActivity implements FragmentCallback {

    public static final int DEFAULT_VALUE = 0;
    public boolean isAppOpen = false;
    /**
     * Only read in onResume. When true, resuming runs checkAppVersion again unless the permission
     * host is visible.
     */
    public boolean isResumePending = false;
    public FirebaseHandler configManager;
    public FrameLayout hostLayout;
    public AlertDialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme runs before super.onCreate so the theme is in place when the window and views
        // are created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        configManager = FirebaseHandler.getInstance(SplashScreenActivity.this);

        var advertiseManager = AdvertiseManager.getInstance(this);
        advertiseManager.setUpAdsSetting();
        advertiseManager.isInitialized = true;
        advertiseManager.isAppOpenDisabled = true;
        advertiseManager.loadHomeScreenInterstitial(this, DEFAULT_VALUE);

        hostLayout = findViewById(R.id.layHostFragment);
        var permissionFragment = new PermissionFragment();
        permissionFragment.adapterListener = this;
        FragmentManager manager = getSupportFragmentManager();
        // Pops any fragments left on the back stack before the permission fragment replaces the
        // host. Errors here are logged and ignored so startup goes on.
        try {
            while (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate();
            }
        } catch (Throwable ex) {
            android.util.Log.i("SplashScreenActivity", "changeFragment: error :- " + ex.getMessage());
        }
        var fragmentTransaction = manager.beginTransaction();
        // getTag() is null for a fragment that has not been added yet, so the fragment gets no tag
        // and the back-stack entry has no name.
        fragmentTransaction.replace(R.id.layHostFragment, permissionFragment, permissionFragment.getTag());
        fragmentTransaction.addToBackStack(permissionFragment.getTag());
        fragmentTransaction.commit();

        var handler = new Handler(Looper.myLooper());
        // The version check is posted with a 2000 ms delay.
        handler.postDelayed(new VersionCheckTask(this), 2000);
    }

    public final void checkAppVersion() {
        android.util.Log.i("SplashScreenActivity", "showInterstitialAds: isAppOpen :- " + isAppOpen);
        // Does nothing while the screen is not in the foreground. onResume and the
        // "permission_granted" event call it again.
        if (!isAppOpen)
            return;
        // An app status marked not live comes first and shows the dialog in forced mode with no
        // version.
        if (configManager != null && configManager.globalParams != null && configManager.globalParams.getAppStatus() != null && !configManager.globalParams.getAppStatus().getIsLive()) {
            showUpdateDialog(true, null);
        } else if (configManager != null && configManager.appVersions != null && configManager.appVersions.getVersionList() != null) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                android.util.Log.i("SplashScreenActivity", "checkAppVersion: versionName :- " + (pInfo != null ? pInfo.versionName : "NULL"));
                boolean show = true;
                AppVersionsModel.Version version = null;
                if (pInfo != null) {
                    // Builds a comparison key from versionName followed by versionCode with the
                    // dots removed. For example, "1.2.3" with code 45 gives "12345". Remote codes
                    // are compared after their dots are removed too.
                    String appVersionName = pInfo.versionName + pInfo.versionCode;
                    appVersionName = appVersionName.replace(".", "");
                    List<AppVersionsModel.Version> versions = configManager.appVersions.getVersionList();
                    if (!appVersionName.trim().isEmpty() && versions != null && versions.size() > 0) {
                        for (var itemCode : versions) {
                            // Entries that are null or have a null or blank code are skipped.
                            if (itemCode == null || itemCode.getVersionCode() == null || itemCode.getVersionCode().trim().isEmpty()) continue;
                            String versionCode = itemCode.getVersionCode().replace(".", "");
                            if (versionCode.trim().isEmpty() || !appVersionName.equals(versionCode)) continue;
                            version = itemCode;
                            // A forced update hides Cancel, and an optional update shows it. In
                            // both cases show becomes false and the method returns without
                            // proceeding, so the dialog's buttons decide what happens next.
                            if (version.getIsAppUpdateForcefully()) {
                                show = false;
                                showUpdateDialog(true, version);
                            } else if (version.getIsAppUpdate()) {
                                show = false;
                                showUpdateDialog(false, version);
                            } else {
                                android.util.Log.i("SplashScreenActivity", "checkAppVersion: update available but not need");
                            }
                            // Only the first matching entry is used.
                            break;
                        }
                        if (!show) {
                            return;
                        }
                    }
                }

                // Reached when no entry matched, when the matched entry needs no update, or when
                // pInfo is null. version is the matched entry or null.
                proceedToNext(version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                android.util.Log.i("SplashScreenActivity", "checkAppVersion: error :- " + e.getMessage());
            }
        } else {
            // With no remote config or version list, the flow goes on without a version.
            proceedToNext(null);
        }
    }

    public final void showUpdateDialog(boolean forUpdate, AppVersionsModel.Version version) {
        // Any earlier dialog is dismissed first, so updateDialog holds at most one dialog.
        dismissUpdateDialog();
        var view = LayoutInflater.from(this).inflate(R.layout.app_update_move_dialog, null);

        if (forUpdate) {
            view.findViewById(R.id.txtCancel).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.txtCancel).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.txtCancel).setOnClickListener(new FolderClickListener(this, version));
        view.findViewById(R.id.txtContinue).setOnClickListener(new MultiActionClickListener2(this));

        var builder = new AlertDialog.Builder(this).setView(view);
        // Not cancelable, so the back key and outside touches cannot close it; only the button
        // handlers can.
        builder.setCancelable(false);
        updateDialog = builder.create();

        if (updateDialog.getWindow() != null) {
            WindowUtils.setWindowBackgroundColor(DEFAULT_VALUE, updateDialog.getWindow());
        }
        updateDialog.show();
    }

    public final void dismissUpdateDialog() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
        updateDialog = null;
    }

    public final void proceedToNext(AppVersionsModel.Version version) {
        if (version != null && version.getIsCustomNotificationShow()) { // Schedule the custom notification if enabled
            var reminderScheduler = new ReminderScheduler(SplashScreenActivity.this);
            // The alarm fires 10000 ms, that is 10 seconds, from now.
            long dateTime = System.currentTimeMillis() + 10000;
            var notificationModel = version.getCustomNotification();
            Context context = reminderScheduler.context;
            String appPackageName = notificationModel.getAppPackageName();
            PackageManager packageManager = context.getPackageManager();
            // Searches the installed apps for the promoted package. A match is confirmed with
            // getPackageInfo, which throws NameNotFoundException when the package cannot be found.
            Iterator<ApplicationInfo> iterator = packageManager.getInstalledApplications(PackageManager.GET_META_DATA).iterator();

            // the reminder is only set when the promoted app is not installed yet
            boolean isInstalled = false;
            while (iterator.hasNext()) {
                ApplicationInfo info = iterator.next();
                if (!info.packageName.equals(appPackageName)) {
                    continue;
                }
                android.util.Log.i("a", "Installed package :" + info.packageName);
                try {
                    packageManager.getPackageInfo(appPackageName, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }
                break;
            }

            if (!isInstalled) {
                android.util.Log.i(ReminderScheduler.TAG, "setReminder: ");
                Intent intent = new Intent(reminderScheduler.context, ReminderBroadcast.class);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Written with Java object serialization so ReminderBroadcast can read it back
                    // through its class-checking ObjectInputStream.
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(notificationModel);
                    objectOutputStream.flush();
                    intent.putExtra("custom_notification", byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an earlier
                // reminder. From API 31 a mutability flag is required, so FLAG_MUTABLE is added.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(reminderScheduler.context, 0, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) reminderScheduler.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, dateTime, pendingIntent);
            } else {
                android.util.Log.i(ReminderScheduler.TAG, "setReminder: already Install :- " + notificationModel.getAppPackageName());
            }
        } else {
            android.util.Log.i("SplashScreenActivity", "checkAppVersion: no notification");
        }

        // READ_EXTERNAL_STORAGE is always checked. WRITE_EXTERNAL_STORAGE is added only on API 29
        // (Q) and lower.
        var permissionList = new ArrayList<String>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // loop through list
        var hasPermissions = true;
        for (var permissionKey : permissionList) {
            // The first missing permission ends the loop, and the user stays on this screen.
            if (checkCallingOrSelfPermission(permissionKey) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }

        if (hasPermissions) {
            // When all permissions are granted, it moves to BusinessActivity and finishes so the
            // splash screen is not left in the back stack.
            startActivity(new Intent(this, BusinessActivity.class));
            finish();
        } else if (hostLayout != null && hostLayout.getVisibility() != View.VISIBLE) {
            Animation slideToLeft = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_enter_anim);
            hostLayout.startAnimation(slideToLeft);
            hostLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemAction(Object item, Object value, Object extra, boolean flag) {
    }

    @Override
    public void onAction(Object event) {
        // Only the "permission_granted" event is handled. It marks the screen as open and runs the
        // version check again.
        if (event.equals("permission_granted")) {
            isAppOpen = true;
            checkAppVersion();
        }
    }

    @Override
    public void onDataClick(Object item, Object value) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        android.util.Log.i("SplashScreenActivity", "onDestroy: ");
        // Dismisses the update dialog so it is not left on a destroyed window.
        dismissUpdateDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        isAppOpen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAppOpen = true;
        if (isResumePending) {
            // When the permission host is showing, the check is skipped because the user is still
            // on the permission step.
            if (hostLayout == null || hostLayout.getVisibility() != View.VISIBLE) {
                checkAppVersion();
            }
        }
    }
}
