// Stand-in for ExoPlayer's package-private asynchronous codec callback state (flush count, shutdown, pending error).
package j5;

public class CountingWakeLock {
    public final Object monitor = new Object();
    public boolean closed;
    public long count;
    public IllegalStateException pendingError;

    // Throws an error that was reported earlier, if any.
    public void ensureHeld() {
        IllegalStateException error = pendingError;
        if (error != null) {
            pendingError = null;
            throw error;
        }
    }

    public void reportError(IllegalStateException error) {
        synchronized (monitor) {
            pendingError = error;
        }
    }
}
