// Stand-in for Firebase components' restricted container: a single instance (a) or all instances (b) of a type.
package u9;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class x_2 implements e_2 {
    public final Map<Class<?>, Set<Object>> instances = new HashMap<>();

    public <T> x_2 put(Class<T> type, T instance) {
        Set<Object> set = instances.get(type);
        if (set == null) {
            set = new HashSet<>();
            instances.put(type, set);
        }
        set.add(instance);
        return this;
    }

    /**
     * A type that was never put gives null here, where Firebase's restricted container throws for
     * an undeclared dependency.
     */
    public <T> T a(Class<T> type) {
        Set<Object> set = instances.get(type);
        return set == null || set.isEmpty() ? null : type.cast(set.iterator().next());
    }

    public <T> Set<T> b(Class<T> type) {
        Set<T> result = new HashSet<>();
        Set<Object> set = instances.get(type);
        if (set != null) {
            for (Object instance : set) {
                result.add(type.cast(instance));
            }
        }
        return result;
    }
}
