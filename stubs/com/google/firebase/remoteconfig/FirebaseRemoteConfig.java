// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served
// here, and the real one needs Google services). fetch reads a JSON document from the file named
// by the system property "music.remoteconfig.file" (default: stubs/remote-config.json); each
// top-level key is a parameter, whose value is the string itself or the JSON text of an object.
// activate makes the fetched values the ones getString returns.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "music.remoteconfig.file";
    public static final String DEFAULT_CONFIG_FILE = "stubs/remote-config.json";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<>();
    private Map<String, String> fetchedValues;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String file = System.getProperty(CONFIG_FILE_PROPERTY, DEFAULT_CONFIG_FILE);
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonObject document = JsonParser.parseReader(reader).getAsJsonObject();
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : document.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive()) {
                    values.put(entry.getKey(), value.getAsString());
                } else if (!value.isJsonNull()) {
                    values.put(entry.getKey(), value.toString());
                }
            }
            fetchedValues = values;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Boolean> activate() {
        if (fetchedValues == null) {
            return Tasks.forResult(false);
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues = null;
        return Tasks.forResult(true);
    }

    /**
     * An unknown key gives "", as in the real library.
     */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }
}
