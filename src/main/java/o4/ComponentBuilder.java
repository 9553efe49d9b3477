/*
 * Builds components from values held in seven shared fields. In its Provider role, get resolves
 * seven providers and assembles an EventUploader from a context, backend registry, event store,
 * scheduler, executor, work queue and clock. In its lh0 role, b and f store two values and return
 * the same builder, and d checks four fields and packs them with fresh helpers into an sb0. Each
 * constructor fills a different subset of the fields, so which method can run depends on the
 * constructor used. A static helper writes the latest matching request time into a SQLite table.
 */
package o4;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.a60;
import com.google.android.gms.internal.ads.ab1;
import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.dl0;
import com.google.android.gms.internal.ads.fk1;
import com.google.android.gms.internal.ads.ha1;
import com.google.android.gms.internal.ads.jj;
import com.google.android.gms.internal.ads.kh;
import com.google.android.gms.internal.ads.lh0;
import com.google.android.gms.internal.ads.ln0;
import com.google.android.gms.internal.ads.m60;
import com.google.android.gms.internal.ads.nh0;
import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.pn0;
import com.google.android.gms.internal.ads.q61;
import com.google.android.gms.internal.ads.sb0;
import com.google.android.gms.internal.ads.uw1;
import com.google.android.gms.internal.ads.v51;
import com.google.android.gms.internal.ads.xe0;

import o4.EventStore;

import androidx.collection.SimpleArrayMap;

import t6.ConfigHolderAlt;

import l4.BackendRegistry;

import q4.SynchronizationGuard;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ComponentBuilder implements Provider, lh0 {
    /**
     * The fields are typed Object because the constructors store values of different kinds in
     * them; get and d cast them back to what they need.
     */
    public Object clockProvider;
    public Object executorProvider;
    public Object contextProvider;
    public Object schedulerProvider;
    public Object eventStoreProvider;
    public Object workQueueProvider;
    public Object backendRegistryProvider;

    /**
     * Starts the work-queue and clock fields as empty SimpleArrayMaps, and the other five stay
     * null.
     */
    public ComponentBuilder() {
        this.workQueueProvider = new SimpleArrayMap<>();
        this.clockProvider = new SimpleArrayMap<>();
    }

    @Override
    public Object get() {
        // Every field must hold a Provider, as the seven-Provider constructor sets them. The
        // resolved values are passed in the order EventUploader's constructor takes them.
        Context context = (Context) ((Provider) contextProvider).get();
        BackendRegistry backendRegistry = (BackendRegistry) ((Provider) backendRegistryProvider).get();
        EventStore eventStore = (EventStore) ((Provider) eventStoreProvider).get();
        UploadScheduler scheduler = (UploadScheduler) ((Provider) schedulerProvider).get();
        Executor executor = (Executor) ((Provider) executorProvider).get();
        SynchronizationGuard workQueue = (SynchronizationGuard) ((Provider) workQueueProvider).get();
        r4.Clock clock = (r4.Clock) ((Provider) clockProvider).get();
        return new EventUploader(context, backendRegistry, eventStore, scheduler, executor, workQueue, clock);
    }

    public ComponentBuilder(Context backendRegistryProvider, a60 schedulerProvider, kh contextProvider, m60 eventStoreProvider, String executorProvider, ha1 workQueueProvider) {
        this.backendRegistryProvider = backendRegistryProvider;
        this.schedulerProvider = schedulerProvider;
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.executorProvider = executorProvider;
        this.workQueueProvider = workQueueProvider;
        // The clock field comes from ConfigHolderAlt's shared settings, not from a parameter.
        this.clockProvider = ConfigHolderAlt.instance.settings.load();
    }

    /**
     * Sets only the context field, so b and f must then supply the work-queue and clock values
     * that d reads.
     */
    public ComponentBuilder(oc0 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public ComponentBuilder(dk0 webHost, WebView webView, String extra, String workQueueProvider, ab1 clockProvider) {
        // The event-store field starts as an empty list, the scheduler field as an empty map and
        // the executor field as an empty string.
        this.eventStoreProvider = new ArrayList<>();
        this.schedulerProvider = new HashMap<>();
        this.contextProvider = webHost;
        this.backendRegistryProvider = webView;
        this.clockProvider = clockProvider;
        this.workQueueProvider = workQueueProvider;
        this.executorProvider = "";
    }

    public ComponentBuilder(Provider contextProvider, Provider backendRegistryProvider, Provider eventStoreProvider, Provider schedulerProvider, Provider executorProvider, Provider workQueueProvider, Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.workQueueProvider = workQueueProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Keeps the largest w() among items whose P() is 2 and saves it as the last successful request
     * time. For example, items (P 2, w 100), (P 1, w 500) and (P 2, w 300) give 300, because the P
     * 1 item is skipped.
     */
    public static final void saveLastSuccessfulRequestTime(SQLiteDatabase database, ArrayList<jj> list) {
        int size = list.size();
        long lastTime = 0L;
        for (int i = 0; i < size; i++) {
            jj item = list.get(i);
            if (item.P() == 2 && item.w() > lastTime) {
                lastTime = item.w();
            }
        }
        // Zero means that no item matched or that none had a positive w(), and then the table is
        // left untouched.
        if (lastTime != 0L) {
            ContentValues values = new ContentValues();
            values.put("value", Long.valueOf(lastTime));
            // Only the row named last_successful_request_time is changed; if that row is absent,
            // the update affects no rows.
            database.update("offline_signal_statistics", values, "statistic_name = 'last_successful_request_time'", null);
        }
    }

    @Override
    public pn0 d() {
        // Each of these four fields is passed with its expected class to fk1.d before sb0 is built
        // from them.
        fk1.d((dl0) backendRegistryProvider, dl0.class);
        fk1.d((nh0) eventStoreProvider, nh0.class);
        fk1.d((ln0) schedulerProvider, ln0.class);
        fk1.d((xe0) executorProvider, xe0.class);
        // Along with the stored fields, new helper objects are made on every call, and one
        // argument is passed as null.
        return new sb0((oc0) contextProvider, (xe0) executorProvider, (ln0) schedulerProvider, new v3.TypedCallback(4), new u3.TypedFactory(3), new v3.TypedSupplier(3), new b9.TypedHandler(3), (dl0) backendRegistryProvider, (nh0) eventStoreProvider, new uw1(5), null, (q61) workQueueProvider, (v51) clockProvider);
    }

    @Override
    public lh0 b(q61 workQueueProvider) {
        // Returns this so the call can be chained with f and then d.
        this.workQueueProvider = workQueueProvider;
        return this;
    }

    @Override
    public lh0 f(v51 clockProvider) {
        this.clockProvider = clockProvider;
        return this;
    }
}
