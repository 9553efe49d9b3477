package errors;

/**
 * Why a NetworkRequest failed. The detail is "connectionError" when the server could not be
 * reached, or the HTTP status and body when it answered with an error.
 */
public class NetworkError {
    public final String errorDetail;

    public NetworkError(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
