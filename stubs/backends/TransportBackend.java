// Stand-in for datatransport's TransportBackend as the scheduler uses it.
package backends;

import runtime.EventInternal;

public interface TransportBackend {
    EventInternal decorate(EventInternal event);
}
