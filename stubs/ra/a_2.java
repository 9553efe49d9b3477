// Stand-in for Firebase components' Deferred and its handler (a_3).
package ra;

public interface a_2<T> {
    interface a_3<T> {
        void e(b_2<T> provider);
    }
}
