// Stand-in for datatransport's EventInternal (one stored event with its metadata).
package runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * No value equality here, unlike datatransport's generated class.
 */
public final class EventInternal {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final byte[] payload;
    public final Integer code;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, long eventMillis, long uptimeMillis, byte[] payload, Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.payload = payload;
        this.code = code;
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.transportName = transportName;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        builder.payload = payload;
        builder.code = code;
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static final class Builder {
        public String transportName;
        public long eventMillis;
        public long uptimeMillis;
        public byte[] payload;
        public Integer code;
        public final Map<String, String> metadata = new HashMap<>();

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventInternal build() {
            // No required field is checked, so a missing name or payload passes, where
            // datatransport's builder throws.
            return new EventInternal(transportName, eventMillis, uptimeMillis, payload, code, new HashMap<>(metadata));
        }
    }
}
