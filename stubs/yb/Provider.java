// Stand-in for javax.inject.Provider as datatransport's generated factories use it.
package yb;

public interface Provider<T> {
    T get();
}
