// Stand-in for Firebase Remote Config's fetch-throttled exception.
package fetch;

public class FetchThrottledException extends Exception {
    public FetchThrottledException(String message) {
        super(message);
    }
}
