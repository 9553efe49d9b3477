// Stand-in for the datatransport SynchronizationException.
package q4;

public class WorkQueueException extends RuntimeException {
    public WorkQueueException(String message, Throwable cause) {
        super(message, cause);
    }
}
