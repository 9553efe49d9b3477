// Stand-in for Firebase components' OptionalProvider: runs handlers now or when a provider is set.
package u9;

import java.util.ArrayList;
import java.util.List;

import component.Encoders;
import ra.a_2;
import ra.b_2;

public class w_2<T> implements a_2<T>, b_2<T> {
    public b_2<T> delegate;
    public final List<a_2.a_3<T>> handlers = new ArrayList<>();

    @Override
    public synchronized T get() {
        return delegate == null ? null : delegate.get();
    }

    public void a(a_2.a_3<T> handler) {
        b_2<T> provider;
        synchronized (this) {
            provider = delegate;
            if (provider == null) {
                handlers.add(handler);
                return;
            }
        }
        handler.e(provider);
    }

    // Deferred handlers written against the Encoder name take the same path.
    public void a(Encoders.Encoder handler) {
        a((a_2.a_3<T>) provider -> handler.configure(provider));
    }

    public void set(b_2<T> provider) {
        List<a_2.a_3<T>> pending;
        synchronized (this) {
            delegate = provider;
            pending = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (a_2.a_3<T> handler : pending) {
            handler.e(provider);
        }
    }
}
