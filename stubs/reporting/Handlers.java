// Stand-in for Firebase components' no-op Deferred handler.
package reporting;

import component.Encoders;

public final class Handlers {
    public static final Encoders.Encoder<Object> DEFAULT_ENCODER = registry -> {
    };

    private Handlers() {
    }
}
