/*
 * Drives the datatransport upload path with fakes. ComponentBuilder builds the uploader from
 * providers of the application, a backend registry that knows only "cct", a logging event store
 * and scheduler, an inline executor, a guard that runs its work at once and a clock fixed at 1000
 * ms; ConnectivityUploadTask then runs it. Each fake appends to one log, so each assertion checks
 * the exact order of store, backend and scheduler calls for one outcome: success with events left,
 * transient error, no backend, an empty batch and no network. A second test covers CallbackTask
 * and TaskRunnable.
 */
package o4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.transport.TransportItem;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import k4.TransportContext;
import l4.BackendRequest;
import l4.TransportBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import u9.LazySetHolder;

// The datatransport uploader as its Dagger factory builds it, run by its connectivity task.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderTest {
    final List<String> log = new ArrayList<>();
    /**
     * The backend logs extras[0], so "send [a, b] 1" shows that this byte reaches the request.
     */
    final TransportContext context = new TransportContext("cct", new byte[]{1});
    /**
     * Items whose payloads are "a" and "b": the backend is sent the payloads, while the store is
     * given the items themselves.
     */
    List<TransportItem> pending = Arrays.asList(() -> "a", () -> "b");
    /**
     * With the clock at 1000, ok(500) gives the logged next request time 1500 = 1000 + 500.
     */
    BackendResponse response = BackendResponse.ok(500);
    /**
     * Answered by hasPendingEvents; when true after a success, the uploader logs a forced
     * reschedule, "schedule 1 true".
     */
    boolean leftOver;

    final EventStore store = new EventStore() {
        public Iterable loadBatch(TransportContext c) { log.add("load"); return pending; }
        public void markFailed(Iterable events) { log.add("failed " + events); }
        public void recordSuccess(Iterable events) { log.add("done " + events); }
        public void saveNextRequest(TransportContext c, long at) { log.add("next " + at); }
        // Not logged, so the asserted lists show no entry for this query.
        public boolean hasPendingEvents(TransportContext c) { return leftOver; }
        public int cleanUp() { log.add("clean"); return 0; }
    };
    final UploadScheduler scheduler = new UploadScheduler() {
        public void schedule(TransportContext c, int attempt) { log.add("schedule " + attempt); }
        public void scheduleWithFlag(TransportContext c, int attempt, boolean force) { log.add("schedule " + attempt + " " + force); }
    };
    final TransportBackend backend = new TransportBackend() {
        public <R> R send(BackendRequest request) {
            // The cast to R is unchecked; the test's response, ok or error, is what each send
            // returns.
            log.add("send " + request.events + " " + request.extras[0]);
            return (R) response;
        }
    };

    /**
     * A new uploader is built on each call from the fields as they are then, so changes to
     * pending, response or leftOver between calls take effect.
     */
    List<String> upload(TransportBackend registered) {
        // The inline executor and the guard that runs work at once keep every step on the test
        // thread, so the log is complete when run returns; the registry gives registered only for
        // "cct", and null otherwise.
        EventUploader uploader = (EventUploader) new ComponentBuilder(RuntimeEnvironment::getApplication,
                () -> (l4.BackendRegistry) name -> name.equals("cct") ? registered : null, () -> store, () -> scheduler,
                () -> (Executor) Runnable::run, () -> (q4.SynchronizationGuard) work -> work.execute(),
                () -> (r4.Clock) () -> 1000L).get();
        // Drops anything logged while the uploader was built.
        log.clear();
        // Attempt 2: each failure below reschedules attempt 3 = 2 + 1.
        new ConnectivityUploadTask(uploader, context, 2, () -> log.add("complete")).run();
        return log;
    }

    @Test
    public void uploadSendsPendingEventsAndRecordsTheOutcome() {
        List<String> payloads = Arrays.asList("a", "b");
        String items = pending.toString();
        leftOver = true;
        // Success: events recorded done, next request at 1500, forced reschedule because events
        // are left.
        assertEquals(Arrays.asList("clean", "load", "send " + payloads + " 1", "done " + items, "next 1500", "schedule 1 true", "complete"), upload(backend));

        leftOver = false;
        // A transient error marks the batch failed and reschedules attempt 3, with no next request
        // time.
        response = BackendResponse.transientError();
        assertEquals(Arrays.asList("clean", "load", "send " + payloads + " 1", "failed " + items, "schedule 3", "complete"), upload(backend));
        // No backend under the name: the batch is dropped as done, with no next request time.
        assertEquals(Arrays.asList("clean", "load", "done " + items, "complete"), upload(null));

        // An empty batch sends nothing and records nothing.
        pending = new ArrayList<>();
        assertEquals(Arrays.asList("clean", "load", "complete"), upload(backend));

        // With no active network, the batch is never loaded; only a reschedule of attempt 3
        // follows the cleanup.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("clean", "schedule 3", "complete"), upload(backend));
    }

    @Test
    public void callbackAndTaskRunnableCallTheirLibraryTargets() {
        // Reason 4 reaches both the old one-argument callback and the newer three-argument one, in
        // that order; the two null positions go to the latter.
        new CallbackTask(4, null, null).invoke(new Player.Listener() {
            public void onPositionDiscontinuity(int reason) { log.add("old " + reason); }
            public void onPositionDiscontinuity(Player.PositionInfo from, Player.PositionInfo to, int reason) { log.add("new " + reason); }
        });
        assertEquals(Arrays.asList("old 4", "new 4"), log);

        // A lazy set takes the provider while it has no set of values, and then the values.
        LazySetHolder holder = new LazySetHolder();
        ra.Registry provider = () -> "value";
        new TaskRunnable(holder, provider).run();
        holder.lazySet = new HashSet();
        new TaskRunnable(holder, provider).run();
        // set holds only the provider from the first run, and lazySet the provider's value from
        // the second.
        assertEquals(Arrays.asList(provider), new ArrayList<>(holder.set));
        assertEquals(Arrays.asList("value"), new ArrayList<>(holder.lazySet));
    }
}
