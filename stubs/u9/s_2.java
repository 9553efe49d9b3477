// Stand-in for Firebase components' Lazy: asks its provider once, on first get().
package u9;

import ra.b_2;

public class s_2<T> implements b_2<T> {
    public b_2<T> provider;
    public T instance;

    public s_2(b_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public synchronized T get() {
        if (provider != null) {
            instance = provider.get();
            provider = null;
        }
        return instance;
    }
}
