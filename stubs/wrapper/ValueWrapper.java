// Stand-in for Play services' ObjectWrapper (a value passed through a remote interface).
package wrapper;

public final class ValueWrapper<T> {
    public final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }
}
