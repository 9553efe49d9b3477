// Stand-in for a Firebase components provider.
package ra;

public interface Registry {
    Object get();
}
