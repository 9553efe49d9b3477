// Stand-in for an ExoPlayer media source event and the dispatcher's window and period it is given.
package x4;

public interface RequestBatch {
    void deliver(int windowIndex, Object mediaPeriodId);

    class Listener {
        public final int first;
        public final Object second;

        public Listener(int first, Object second) {
            this.first = first;
            this.second = second;
        }
    }
}
