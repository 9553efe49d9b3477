// Stand-in for datatransport's WorkInitializer.
package app.transport;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import jobscheduling.WorkScheduler;
import persistence.EventStore;

/**
 * Has no ensureContextsScheduled, which datatransport's class runs on its executor.
 */
public class WorkInitializer {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;

    public WorkInitializer(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
