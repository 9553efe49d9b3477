package app.remoteconfig;

import json.JsonParser;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.transport.FetchCallable;

import app.config.AppVersionsModel;
import app.config.GlobalParamsModel;

import tasks.ConfigCompleteListener;
import tasks.TaskContinuations;

import app.prefs.PreferenceStore;

import firebaseconfig.FirebaseConfigHolder;
import firebaseconfig.RemoteConfigComponent;

/**
 * Holds state derived from remote config; it keeps its defaults until the fetch completes.
 */
public class FirebaseHandler {
    
    public static volatile FirebaseHandler instance;
    public JsonParser jsonParser;
    public AppVersionsModel appVersions;
    public GlobalParamsModel remoteConfig;
    public final String logTag = FirebaseHandler.class.getSimpleName();
    public final Random random = new Random();
    public final List<String> keys = new ArrayList<>();
    /**
     * Stays -1 until remote config supplies showInterstitialOnEveryClick.
     */
    public int interstitialOnEveryClick = -1;
    public final PreferenceStore adsPrefs;
    public final FirebaseConfigHolder remoteConfigWrapper;
    
    public FirebaseHandler(final Context context) {
        // Assigning through the lazy getter guarantees a non-null parser from construction on.
        this.jsonParser = getJsonParser();
        this.adsPrefs = PreferenceStore.getInstance(context);
        Log.i(this.logTag, "FirebaseHandler: start start");
        final com.google.firebase.a_2 firebaseApp = com.google.firebase.a_2.b();
        firebaseApp.a();
        this.remoteConfigWrapper = firebaseApp.d.a(RemoteConfigComponent.class).getDefault();
        final com.google.firebase.remoteconfig.internal.a_2 fetchHandler = this.remoteConfigWrapper.fetchHandler;
        // The fetch starts from the constructor; ConfigCompleteListener gets this handler and the
        // context to act on completion.
        fetchHandler.e.b().i(fetchHandler.c, new FetchCallable(fetchHandler, 0L)).o(TaskContinuations.FETCH_CONTINUATION).b(new ConfigCompleteListener(this, context));
    }
    
    /**
     * The context matters only on first creation; later calls return the existing instance
     * whatever is passed.
     */
    public static FirebaseHandler getInstance(final Context context) {
        if (FirebaseHandler.instance == null) {
            synchronized (FirebaseHandler.class) {
                FirebaseHandler.instance = new FirebaseHandler(context);
            }
        }
        return FirebaseHandler.instance;
    }
    
    public JsonParser getJsonParser() {
        if (this.jsonParser == null) {
            this.jsonParser = new JsonParser();
        }
        return this.jsonParser;
    }
}
