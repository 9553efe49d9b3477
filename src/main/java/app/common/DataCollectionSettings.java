/*
 * Works out once, at construction, whether data collection is enabled and keeps the answer in
 * dataCollectionEnabled. A boolean already saved in the preferences file wins. Otherwise the app
 * manifest's meta-data entry of the same key is used. In every other case, including a package
 * that cannot be found, the result is true.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import pa.c_2;

public class DataCollectionSettings {

    public final Context context;
    public boolean dataCollectionEnabled;
    public final c_2 callback;
    public final SharedPreferences preferences;

    public DataCollectionSettings(Context context, String persistenceKey, c_2 callback) {
        // From API 24 the preferences are read from device-protected storage, which the system
        // makes available before the user first unlocks the device.
        Context storageContext = Build.VERSION.SDK_INT >= 24 ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
        this.context = storageContext;
        // Each persistenceKey gets its own preferences file, so settings for different keys never
        // mix.
        this.preferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.callback = callback;
        this.dataCollectionEnabled = readDataCollectionEnabled();
    }

    private boolean readDataCollectionEnabled() {
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager == null) {
                return true;
            }
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be filled
            // in.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
            if (applicationInfo == null) {
                return true;
            }
            Bundle bundle = applicationInfo.metaData;
            if (bundle == null || !bundle.containsKey("firebase_data_collection_default_enabled")) {
                return true;
            }
            return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
        } catch (PackageManager.NameNotFoundException ignored) {
            return true;
        }
    }
}
