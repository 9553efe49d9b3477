// Stand-in for Firebase Remote Config's ConfigMetadataClient (firebase-config is not served): its
// preferences (a) and the lock guarding them (b), under the names the code uses.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences a;
    public final Object b = new Object();

    public ConfigMetadataClient(SharedPreferences a) {
        this.a = a;
    }
}
