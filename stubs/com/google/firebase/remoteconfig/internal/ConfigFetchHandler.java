// Stand-in for Firebase Remote Config's ConfigFetchHandler (firebase-config is not served): the
// members a fetch-status continuation reads, under the names the code uses.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static final int[] i = new int[0];

    public final ConfigMetadataClient g;

    public ConfigFetchHandler(ConfigMetadataClient g) {
        this.g = g;
    }
}
