// Stand-in for an internal Google Mobile Ads SDK focus-change hook.
package hooks;

public interface LifecycleHook {
    void g(boolean hasFocus);
}
