/*
 * Process-wide holder of remote config results. The first getInstance call builds it, which starts
 * a remote config fetch whose completion listener receives this handler and the context. The
 * public fields start empty or at defaults and are filled in by code such as FetchConfigTask;
 * readers see the defaults until then.
 */
package app.remoteconfig;

import com.google.gson.Gson;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.config.AppVersionsModel;
import app.config.GlobalParamsModel;

import tasks.ConfigCompleteListener;

import app.prefs.PreferenceStore;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseHandler {
    
    /**
     * Volatile so the double-checked lock below never hands out a partly built handler.
     */
    public static volatile FirebaseHandler instance;
    public Gson jsonParser;
    public AppVersionsModel appVersions;
    public GlobalParamsModel globalParams;
    public final String logTag = FirebaseHandler.class.getSimpleName();
    public final Random random = new Random();
    public final List<String> apiKeys = new ArrayList<>();
    /**
     * -1 means remote config has not supplied the interstitial flag.
     */
    public int interstitialOnEveryClick = -1;
    public final PreferenceStore adsPrefs;
    public final FirebaseRemoteConfig remoteConfigWrapper;
    
    public FirebaseHandler(final Context context) {
        this.jsonParser = getJsonParser();
        this.adsPrefs = PreferenceStore.getInstance(context);
        Log.i(this.logTag, "FirebaseHandler: start start");
        this.remoteConfigWrapper = FirebaseRemoteConfig.getInstance();
        // A zero minimum fetch interval skips cached values, so each new handler asks the server.
        this.remoteConfigWrapper.fetch(0L).addOnCompleteListener(new ConfigCompleteListener(this, context));
    }
    
    public static FirebaseHandler getInstance(final Context context) {
        // The context is used only on the first call; later callers get the existing handler.
        if (FirebaseHandler.instance == null) {
            synchronized (FirebaseHandler.class) {
                if (FirebaseHandler.instance == null) {
                    FirebaseHandler.instance = new FirebaseHandler(context);
                }
            }
        }
        return FirebaseHandler.instance;
    }
    
    public Gson getJsonParser() {
        if (this.jsonParser == null) {
            this.jsonParser = new Gson();
        }
        return this.jsonParser;
    }
}
