/*
 * Finishes one upload attempt inside the work queue. Given the backend's response for a batch of
 * events, it updates the event store and decides whether and how to schedule another upload.
 * EventUploader.upload builds it after sending and passes it to workQueue.execute, so all of these
 * store and scheduler calls run under that guard.
 */
package o4;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import k4.TransportContext;

import q4.SynchronizationGuard;

public final class BatchUploadCallback implements SynchronizationGuard.Work {
    public final EventUploader uploader;
    public final BackendResponse response;
    public final Iterable events;
    public final TransportContext transportContext;
    public final int attempt;

    @Override
    public final Object execute() {
        EventUploader uploader = this.uploader;
        BackendResponse response = this.response;
        Iterable events = this.events;
        TransportContext transportContext = this.transportContext;
        int attempt = this.attempt;
        uploader.getClass();
        // A transient error marks the batch failed and retries the same context with the attempt
        // count raised by one; for example, attempt 2 schedules attempt 3.
        if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploader.eventStore.markFailed(events);
            uploader.scheduler.schedule(transportContext, attempt + 1);
        } else {
            // Every other status, a fatal error included, records the batch as a success.
            uploader.eventStore.recordSuccess(events);
            if (response.getStatus() == BackendResponse.Status.OK) {
                // Only OK saves a next-request time, which is the server's wait added to the
                // clock's now; for example, a 60000 ms wait at now 1000 stores 61000.
                long now = uploader.clock.now();
                uploader.eventStore.saveNextRequest(transportContext, response.getNextRequestWaitMillis() + now);
            }
            // Events still left for the context get a new upload scheduled with attempt 1 and the
            // flag set, rather than the current attempt count.
            if (uploader.eventStore.hasPendingEvents(transportContext)) {
                uploader.scheduler.scheduleWithFlag(transportContext, 1, true);
            }
        }
        return null;
    }

    public BatchUploadCallback(EventUploader uploader, BackendResponse response, Iterable events, TransportContext transportContext, int attempt) {
        this.uploader = uploader;
        this.response = response;
        this.events = events;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }
}
