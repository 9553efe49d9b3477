// Stand-in for ExoPlayer's network type observer (its private lock and current value).
package j6;

public class CounterHolder {
    public final Object lock = new Object();
    public int value;

    public interface Callback {
        void accept(int value);
    }
}
