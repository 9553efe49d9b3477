/*
 * Runs one upload attempt for a transport context as a Runnable. It first runs an event-store step
 * through the work queue, then checks the active network and either uploads or, when offline,
 * reschedules the next attempt through the queue. The completion callback runs last on every path.
 */
package o4;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import i4.EventStoreAdapter;

import k4.TransportContext;

import q4.SynchronizationGuard;
import q4.WorkQueueException;

import o4.EventStore;

public final class ConnectivityUploadTask implements Runnable {
    public final EventUploader uploader;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable onComplete;

    @Override
    public final void run() {
        EventUploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        uploader.getClass();
        try {
            SynchronizationGuard workQueue = uploader.workQueue;
            EventStore eventStore = uploader.eventStore;
            eventStore.getClass();
            // This event-store step runs under the guard before the network check, so it happens
            // even when no upload follows.
            workQueue.execute(new EventStoreAdapter(eventStore));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // A missing or disconnected active network schedules attempt + 1 through the guard
            // instead of uploading.
            if ((activeNetworkInfo != null && activeNetworkInfo.isConnected() ? 1 : 0) == 0) {
                uploader.workQueue.execute(new CallbackTask(uploader, transportContext, attempt));
            } else {
                uploader.upload(transportContext, attempt);
            }
        } catch (WorkQueueException e) {
            uploader.scheduler.schedule(transportContext, attempt + 1);
        } finally {
            // Runs in finally, so the caller's completion hook also runs after a reschedule or a
            // queue failure.
            onComplete.run();
        }
    }

    public ConnectivityUploadTask(EventUploader uploader, TransportContext transportContext, int attempt, Runnable onComplete) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }
}
