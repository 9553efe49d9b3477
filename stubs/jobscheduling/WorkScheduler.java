// Stand-in for datatransport's WorkScheduler.
package jobscheduling;

import runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attempt);
}
