// Stand-in for the datatransport TransportBackend. send answers datatransport's BackendResponse;
// its type is left to the caller so this stand-in compiles without transport-runtime.
package l4;

public interface TransportBackend {
    <R> R send(BackendRequest request);
}
