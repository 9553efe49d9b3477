// Stand-in for the datatransport event store (persistence.EventStore) as the uploader calls it.
package o4;

import k4.TransportContext;

public interface EventStore {
    Iterable loadBatch(TransportContext transportContext);

    void markFailed(Iterable events);

    void recordSuccess(Iterable events);

    void saveNextRequest(TransportContext transportContext, long timestampMs);

    boolean hasPendingEvents(TransportContext transportContext);

    int cleanUp();
}
