// Stand-in for datatransport's TransportRuntime (named by the scheduler's logger).
package runtime;

public final class TransportRuntime {
    private TransportRuntime() {
    }
}
