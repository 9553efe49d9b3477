// Stand-in for the ExoPlayer analytics listener as the event tasks call it.
package analytics;

public interface TransportTask {
    void onFrameSizeChanged();

    void onFrameSizeReported();

    void onMediaItemInfoChanged();

    void onResponseStarted();

    void onResponseReceived();

    void onEvents();

    void onError();

    void onLoadEvent();

    // Stand-in for the analytics event time the lambdas carry.
    class EventInfo {
    }
}
