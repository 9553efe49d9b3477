// Stand-in for datatransport's PersistedEvent.
package app.transport;

import runtime.EventInternal;
import runtime.TransportContext;

public abstract class PersistedEvent {
    public abstract long getId();

    public abstract TransportContext getTransportContext();

    public abstract EventInternal getEvent();
}
