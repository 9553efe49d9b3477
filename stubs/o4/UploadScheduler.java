// Stand-in for the datatransport WorkScheduler as the uploader calls it.
package o4;

import k4.TransportContext;

public interface UploadScheduler {
    void schedule(TransportContext transportContext, int attempt);

    void scheduleWithFlag(TransportContext transportContext, int attempt, boolean force);
}
