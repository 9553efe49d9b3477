/*
 * Builds an event store and a job scheduler through ComponentFactory, then runs DefaultScheduler
 * over them. Scheduling only queues work on the executor. Running that work reports one outcome
 * per scheduled event, stores only the event whose backend is known, and stores it in the form
 * returned by that backend's transform. It also asks the job scheduler to run for that context.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o4.JobInfoScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import persistence.EventStoreConfig;
import persistence.SQLiteEventStore;
import persistence.SchemaManager;
import runtime.EventInternal;
import runtime.TransportContext;

// datatransport's scheduler with the store and work scheduler its Dagger factories build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultSchedulerTest {
    @Test
    public void scheduleHandsWorkToTheExecutorWhichStoresTheDecoratedEvent() {
        // The last argument picks what the factory builds: 2 gives the SQLite store wired with two
        // fixed clocks, a config and the schema manager, and 0 below gives the job scheduler.
        SQLiteEventStore store = (SQLiteEventStore) new ComponentFactory(() -> (Clock) () -> 1L,
                () -> (Clock) () -> 2L, () -> new EventStoreConfig(10), SchemaManager::new, 2).get();
        JobInfoScheduler jobs = (JobInfoScheduler) new ComponentFactory(RuntimeEnvironment::getApplication, () -> store, () -> null, () -> null, 0).get();
        EventInternal event = new EventInternal("log", 1, 2, new byte[]{7}, null, new HashMap<>());
        EventInternal decorated = event.toBuilder().addMetadata("sdk", "35").build();
        List<Runnable> executor = new ArrayList<>();
        // The executor only collects tasks, so nothing runs until the test drains the list. The
        // backend lookup knows only cct, whose transform swaps any event for the decorated one.
        // The guard runs each critical section directly, with no locking.
        DefaultScheduler scheduler = new DefaultScheduler(executor::add, name -> name.equals("cct") ? e -> decorated : null, jobs, store,
                new SynchronizationGuard() {
                    public <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
                });
        List<Exception> outcomes = new ArrayList<>();
        TransportContext cct = TransportContext.builder().setBackendName("cct").build();

        scheduler.schedule(cct, event, outcomes::add);
        // A backend name that the lookup maps to null.
        scheduler.schedule(TransportContext.builder().setBackendName("none").build(), event, outcomes::add);
        assertTrue(outcomes.isEmpty());
        // Running the queued tasks in scheduling order delivers both outcomes.
        executor.forEach(Runnable::run);

        // A null outcome means success for cct; the unknown backend fails with
        // IllegalArgumentException, and nothing is stored for it.
        assertNull(outcomes.get(0));
        assertTrue(outcomes.get(1) instanceof IllegalArgumentException);
        assertEquals(1, store.events.size());
        // Index 1 of the stored row holds the decorated event, not the original.
        assertSame(decorated, store.events.get(0)[1]);
        assertSame(cct, jobs.lastContext);
        // The job scheduler was called for the cct context with attempt number 1.
        assertEquals(1, jobs.lastAttempt);
    }
}
