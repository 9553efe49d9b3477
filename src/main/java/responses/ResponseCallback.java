package responses;

import errors.NetworkError;

/**
 * Receives the outcome of a NetworkRequest on the main thread: the response body, or the error.
 */
public interface ResponseCallback {

    void onResponse(String response);

    void onError(NetworkError error);
}
