// Stand-in for a stored datatransport event (PersistedEvent) as the uploader reads it.
package app.transport;

public interface TransportItem {
    Object getPayload();
}
