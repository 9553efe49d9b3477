// Stand-in for Firebase components' Deferred handler type (here named Encoders.Encoder).
package component;

public final class Encoders {
    private Encoders() {
    }

    public interface Encoder<T> {
        void configure(Registry registry);
    }
}
