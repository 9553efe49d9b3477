/*
 * Runs four Robolectric tests on the application context, each building its subject directly and
 * checking it only through assertions. The first checks a controller that forwards session calls
 * to a component supplied later. The second checks a per-name status lookup whose answer changes
 * between repeated calls. The third checks a data-collection flag read from stored preferences and
 * manifest metadata, and the fourth an analytics adapter over a client whose executor the test
 * chooses. The tests share only the context field, and none relies on another having run first.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.common.DataCollectionSettings;
import app.consent.ConsentChecker;
import app.consent.ConsentChecker.ConsentStatus;
import app.consent.ServiceFactory;
import app.crash.ndk.NativeSession;
import app.crash.ndk.NativeSessionBridge;
import app.crash.ndk.NativeSessionController;

import ba.c0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import u9.w_2;
import u9.x_2;
import v7.r1_2;

// Firebase internals: Crashlytics' deferred native component, heartbeat, data collection setting, Analytics adapter.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseInternalsTest {
    /**
     * Robolectric's application, passed to the heartbeat factory and to DataCollectionSettings,
     * which both need a real Context.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nativeSessionCallsWaitForTheNativeComponent() {
        // Records every call the component receives, in order, so the test can see that calls made
        // before the component existed arrive later in the same order.
        List<String> calls = new ArrayList<>();
        NativeSession session = new NativeSession() {};
        NativeSessionBridge component = new NativeSessionBridge() {
            public void openSession(String id, String name, long start, c0_2 store) { calls.add("open " + id + " " + name + " " + start); }
            public void closeSession(String id) { calls.add("close " + id); }
            public NativeSession getSession(String id) { return session; }
            public boolean hasOpenSession(String id) { return true; }
        };
        w_2<NativeSessionBridge> deferred = new w_2<>();
        NativeSessionController controller = new NativeSessionController(deferred);
        // Open and close are issued while no component exists; meanwhile the lookups fall back to
        // NO_OP_SESSION and false.
        controller.openSession("s1", "gen", 5L, new c0_2());
        controller.closeSession("s1");
        assertSame(NativeSessionController.NO_OP_SESSION, controller.getSession("s1"));
        assertFalse(controller.hasOpenSession("s1"));

        // Once the component is supplied, the earlier open and then close reach it with their
        // arguments unchanged, and later lookups are answered by it.
        deferred.set(() -> component);
        assertEquals(Arrays.asList("open s1 gen 5", "close s1"), calls);
        assertSame(session, controller.getSession("s1"));
        assertTrue(controller.hasOpenSession("s1"));
    }

    @Test
    public void heartbeatIsDueOncePerDayForEachSdkAndGlobally() {
        // The factory is given the application context under the Context.class key, and its result
        // is cast to ConsentChecker.
        ConsentChecker heartbeat = (ConsentChecker) ServiceFactory.INSTANCE.a(new x_2().put(Context.class, context));
        // The first query for a name reports COMBINED and the immediate repeat reports NONE, so
        // both records were updated by the first call; a different name then reports SDK, because
        // only the global record is still current.
        assertEquals(ConsentStatus.COMBINED, heartbeat.getConsentStatus("fire-core"));
        assertEquals(ConsentStatus.NONE, heartbeat.getConsentStatus("fire-core"));
        assertEquals(ConsentStatus.SDK, heartbeat.getConsentStatus("fire-iid"));
    }

    @Test
    public void dataCollectionFollowsTheStoredSettingThenTheManifest() throws Exception {
        // With no stored preference and no manifest metadata, the setting defaults to enabled.
        assertTrue(new DataCollectionSettings(context, "app", null).dataCollectionEnabled);
        ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        // Robolectric's mutable package info lets the test add manifest metadata after start-up;
        // each new DataCollectionSettings picks it up.
        info.metaData = new Bundle();
        info.metaData.putBoolean("firebase_data_collection_default_enabled", false);
        assertFalse(new DataCollectionSettings(context, "app", null).dataCollectionEnabled);
        // A value stored in the device-protected preferences for this app name takes precedence
        // over the manifest's false; commit writes it synchronously, so the next construction sees
        // it.
        ContextCompat.createDeviceProtectedStorageContext(context).getSharedPreferences("com.google.firebase.common.prefs:app", Context.MODE_PRIVATE)
                .edit().putBoolean("firebase_data_collection_default_enabled", true).commit();
        assertTrue(new DataCollectionSettings(context, "app", null).dataCollectionEnabled);
    }

    @Test
    public void analyticsAdapterPassesCallsToTheMeasurementClient() {
        // Runnable::run as the executor runs each task on the calling thread at once, so the
        // client's fields already reflect each call when the assertions run.
        r1_2 client = new r1_2(Runnable::run);
        p9.a_2 analytics = new p9.a_2(client);
        analytics.i("user-1");
        assertEquals("user-1", analytics.g());
        analytics.b("unit-1");
        assertEquals(Arrays.asList("unit-1"), client.adUnitExposures);
        // A client whose executor never runs the task leaves the blocking getter empty after its wait.
        client.appInstanceId = "app-1";
        assertEquals("app-1", analytics.e());
        assertNull(new p9.a_2(new r1_2(task -> { })).e());
    }
}
