// Stand-in for datatransport's generated PersistedEvent implementation.
package app.transport;

import runtime.EventInternal;
import runtime.TransportContext;

public final class BasicPersistedEvent extends PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    /**
     * Accepts a null context or event, unlike datatransport's generated class, which throws.
     */
    public BasicPersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public EventInternal getEvent() {
        return event;
    }
}
