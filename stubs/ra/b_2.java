// Stand-in for Firebase components' Provider.
package ra;

import component.Registry;

public interface b_2<T> extends Registry {
    @Override
    T get();
}
