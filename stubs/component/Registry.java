// Stand-in for Firebase components' Provider as a Deferred handler receives it.
package component;

public interface Registry {
    Object get();
}
