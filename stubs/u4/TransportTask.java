// Stand-in for the ExoPlayer analytics listener as the event tasks call it.
package u4;

public interface TransportTask {
    void execute();

    void start();

    void fail();

    void complete();

    void reset();

    void finish();

    void cleanup();

    // Stand-in for the analytics event time the lambdas carry.
    class Listener {
    }
}
