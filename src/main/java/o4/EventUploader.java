/*
 * Holds the collaborators used to upload stored events and sends one batch per call. upload looks
 * up the backend by the context's name, loads the batch through the work queue, sends the payloads
 * and hands the response to a BatchUploadCallback. That callback runs in the work queue to update
 * the store and schedule any follow-up.
 */
package o4;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.logging.Logging;

import o4.EventStore;
import app.transport.TransportItem;

import k4.TransportContext;

import l4.BackendRegistry;
import l4.BackendRequest;
import l4.TransportBackend;

import q4.SynchronizationGuard;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class EventUploader {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final UploadScheduler scheduler;
    public final Executor executor;
    public final SynchronizationGuard workQueue;
    public final r4.Clock clock;

    public void upload(TransportContext transportContext, int attempt) {
        TransportBackend backend = backendRegistry.getBackend(transportContext.getBackendName());
        Iterable items = (Iterable) workQueue.execute(new NativeAdHandler(this, transportContext));
        // An empty batch returns early, so no backend call is made and nothing is recorded or
        // rescheduled.
        if (!items.iterator().hasNext()) {
            return;
        }
        BackendResponse result;
        // With no backend registered under that name, nothing is sent and a fatal error is used as
        // the result, which the callback handles like any other non-transient status.
        if (backend == null) {
            Logging.w("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
            result = BackendResponse.fatalError();
        } else {
            ArrayList list = new ArrayList<>();
            // Payloads are copied into the request list in the batch's iteration order.
            for (TransportItem item : (Iterable<TransportItem>) items) {
                list.add(item.getPayload());
            }
            byte[] extras = transportContext.getExtras();
            result = backend.send(new BackendRequest(list, extras, null));
        }
        // The callback gets the loaded items, not the payload list, so the store updates apply to
        // those same events.
        workQueue.execute(new BatchUploadCallback(this, result, items, transportContext, attempt));
    }

    public EventUploader(Context context, BackendRegistry backendRegistry, EventStore eventStore, UploadScheduler scheduler, Executor executor, SynchronizationGuard workQueue, r4.Clock clock) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.workQueue = workQueue;
        this.clock = clock;
    }
}
