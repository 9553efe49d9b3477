/*
 * Builds scheduling components on demand for dependency injection. One class serves three wirings:
 * the kind fixed at construction decides both what the four stored providers must supply and which
 * object get() assembles from them. Kind 0 yields a work scheduler, kind 1 a WorkInitializer, and
 * every other kind an SQLiteEventStore. Each get() call asks all four providers and builds a new
 * object, so nothing is cached here.
 */
package app.scheduling;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import o4.AlarmManagerScheduler;
import o4.JobInfoScheduler;
import app.transport.WorkInitializer;
import jobscheduling.WorkScheduler;

import persistence.EventStore;
import persistence.EventStoreConfig;
import persistence.SQLiteEventStore;
import persistence.SchemaManager;

// Provider shared by several components; kind selects what get() builds from the four providers.
public final class ComponentFactory implements Provider {
    /**
     * Fixed at construction; get() treats 0, 1 and any other value as its three branches.
     */
    public final int kind;
    /**
     * Slot names follow the kind 0 wiring. Under kind 1 this slot supplies an Executor, and under
     * other kinds a wall-clock Clock, so the casts in get() depend on the caller wiring the right
     * types.
     */
    public final Provider<Context> contextProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<SchedulerConfig> schedulerConfigProvider;
    public final Provider<Clock> clockProvider;

    /**
     * Whatever kind is passed, the four providers are stored unchanged and only get() gives them
     * meaning, so callers must pass them in the order that kind's branch reads them.
     */
    public ComponentFactory(Provider contextProvider, Provider eventStoreProvider, Provider schedulerConfigProvider, Provider clockProvider, int kind) {
        this.kind = kind;
        if (kind == 1) {
            this.contextProvider = contextProvider;
            this.eventStoreProvider = eventStoreProvider;
            this.schedulerConfigProvider = schedulerConfigProvider;
            this.clockProvider = clockProvider;
        } else if (kind != 2) {
            this.contextProvider = contextProvider;
            this.eventStoreProvider = eventStoreProvider;
            this.schedulerConfigProvider = schedulerConfigProvider;
            this.clockProvider = clockProvider;
        } else {
            this.contextProvider = contextProvider;
            this.eventStoreProvider = eventStoreProvider;
            this.schedulerConfigProvider = schedulerConfigProvider;
            this.clockProvider = clockProvider;
        }
    }

    @Override
    public Object get() {
        Context context;
        EventStore eventStore;
        SchedulerConfig schedulerConfig;
        Clock clock;
        WorkScheduler workScheduler;
        WorkInitializer workInitializer;
        switch (kind) {
            case 0:
                // All four providers are asked even though the JobScheduler path never uses the
                // clock.
                context = contextProvider.get();
                eventStore = eventStoreProvider.get();
                schedulerConfig = schedulerConfigProvider.get();
                clock = clockProvider.get();
                // API level 21 or newer gets JobInfoScheduler; an older device, e.g. SDK 19, gets
                // AlarmManagerScheduler, the only one of the two that is given the clock.
                return Build.VERSION.SDK_INT >= 21 ? new JobInfoScheduler(context, eventStore, schedulerConfig) : new AlarmManagerScheduler(context, eventStore, clock, schedulerConfig);
            case 1:
                // Kind 1 reads the slots in order as executor, event store, work scheduler and
                // synchronization guard.
                Executor executor = (Executor) contextProvider.get();
                eventStore = eventStoreProvider.get();
                workScheduler = (WorkScheduler) schedulerConfigProvider.get();
                SynchronizationGuard guard = (SynchronizationGuard) clockProvider.get();
                workInitializer = new WorkInitializer(executor, eventStore, workScheduler, guard);
                return workInitializer;
            default:
                // Any kind other than 0 and 1, including 2, ends here: the slots supply two
                // clocks, the store config and the schema manager, passed positionally to
                // SQLiteEventStore.
                Clock wallClock = (Clock) contextProvider.get();
                Clock monotonicClock = (Clock) eventStoreProvider.get();
                Object config = schedulerConfigProvider.get();
                Object schemaManager = clockProvider.get();
                return new SQLiteEventStore(wallClock, monotonicClock, (EventStoreConfig) config, (SchemaManager) schemaManager);
        }
    }
}
