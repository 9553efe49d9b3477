// Stand-in for datatransport's TransportContext (backend name, priority, extras).
package runtime;

import event.Priority;

public abstract class TransportContext {
    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    public static Builder builder() {
        return new BasicTransportContext.Builder();
    }

    /**
     * Only the backend name can be set here.
     */
    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract TransportContext build();
    }
}
