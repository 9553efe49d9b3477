// Stand-in for datatransport's generated TransportContext implementation and its builder.
package runtime;

import event.Priority;

/**
 * Without equals or hashCode, contexts compare by identity, unlike the generated class, which
 * compares values.
 */
public final class BasicTransportContext extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public BasicTransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    public static final class Builder extends TransportContext.Builder {
        public String backendName;
        public byte[] extras;
        public Priority priority = Priority.DEFAULT;

        @Override
        public Builder setBackendName(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext build() {
            if (backendName == null || priority == null) {
                // The message names both properties, unlike the generated builder, which lists the
                // absent ones.
                throw new IllegalStateException("Missing required properties: backendName, priority");
            }
            return new BasicTransportContext(backendName, extras, priority);
        }
    }
}
