// Stand-in for the datatransport BackendRegistry.
package l4;

public interface BackendRegistry {
    TransportBackend getBackend(String name);
}
