// Stand-in for Firebase components' lazy set of providers.
package u9;

import java.util.HashSet;
import java.util.Set;

public class LazySetHolder {
    public Set set = new HashSet();
    public Set lazySet;
}
