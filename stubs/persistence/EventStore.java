// Stand-in for datatransport's EventStore as the scheduler stores events in it.
package persistence;

import runtime.EventInternal;
import runtime.TransportContext;

public interface EventStore {
    void persist(TransportContext transportContext, EventInternal event);
}
