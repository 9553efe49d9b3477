/*
 * Sends HTTP GET requests and returns the body as a string. The builder fixes the URL when the
 * request is made. fetchAsString rebases that URL, runs get on the shared thread pool, turns an
 * HttpError into its message and any other IOException into "connectionError", and posts one
 * callback to the main looper. get decodes the body with the charset named in the Content-Type
 * header, or UTF-8 otherwise.
 */
package networking;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import errors.NetworkError;
import responses.ResponseCallback;

/**
 * A GET request run off the main thread; the callback is delivered on the main looper.
 * <p>
 * The system property {@code music.http.base} (for example {@code http://127.0.0.1:8080}), when
 * set, replaces the scheme and host of every URL, so the requests can be pointed at another
 * server. The path and query are kept.
 */
public class NetworkRequest {
    public static final String TAG = NetworkRequest.class.getSimpleName();
    public static final String BASE_PROPERTY = "music.http.base";
    public static final int TIMEOUT_MS = 15000;

    /**
     * Shared by all requests: it starts a thread when none is idle and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final String url;

    public NetworkRequest(RequestBuilder builder) {
        this.url = builder.build();
    }

    /**
     * Sends the request and hands the body, or the error, to callback on the main thread.
     */
    public void fetchAsString(final ResponseCallback callback) {
        // The property is read on each call, so it also applies to requests built before it was
        // set.
        final String target = rebase(url);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                NetworkError error = null;
                try {
                    body = get(target);
                } catch (HttpError e) {
                    error = new NetworkError(e.getMessage());
                } catch (IOException e) {
                    // Timeouts, unknown hosts and malformed URLs all land here.
                    Log.i(TAG, "fetchAsString: " + e);
                    error = new NetworkError("connectionError");
                }
                final String result = body;
                final NetworkError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(failure);
                        } else {
                            callback.onResponse(result);
                        }
                    }
                });
            }
        });
    }

    public static String get(String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Sends the request and waits; the connect and read phases may each take up to 15 s
            // before a timeout is thrown.
            int code = connection.getResponseCode();
            Charset charset = charsetOf(connection.getContentType());
            if (code >= 200 && code < 300) {
                return read(connection.getInputStream(), charset);
            }
            InputStream errorStream = connection.getErrorStream();
            // With no error body the message is the status and a space, e.g. "500 ".
            String errorBody = errorStream != null ? read(errorStream, charset) : "";
            throw new HttpError(code + " " + errorBody);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Replaces the scheme and host of target with the music.http.base property, when it is set.
     */
    public static String rebase(String target) {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return target;
        }
        // A target without "://" keeps nothing, so the result is the base alone.
        int schemeEnd = target.indexOf("://");
        int pathStart = schemeEnd < 0 ? -1 : target.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : target.substring(pathStart);
        if (pathStart < 0 && schemeEnd >= 0) {
            int queryStart = target.indexOf('?', schemeEnd + 3);
            rest = queryStart < 0 ? "" : "/" + target.substring(queryStart);
        }
        base = base.trim();
        // Only one trailing slash is dropped, so the joined URL has no double slash.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }

    public static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                // The name is matched without regard to case; e.g. Charset="ISO-8859-1" yields
                // ISO-8859-1 once the 8-character prefix and the quotes are cut.
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // Unknown charset: fall back to UTF-8.
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    public static String read(InputStream in, Charset charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded once at the end, so a multibyte character split across two reads still
            // decodes whole.
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    /**
     * The server answered with a status outside 2xx.
     */
    public static class HttpError extends IOException {
        public HttpError(String message) {
            super(message);
        }
    }

    /**
     * Builds the request URL: the base URL as given, followed by the URL-encoded query
     * parameters in the order they were added.
     */
    public static class RequestBuilder {
        public final StringBuilder url;

        public RequestBuilder(String url) {
            this.url = new StringBuilder(url);
        }

        public RequestBuilder addQueryParameter(String name, String value) {
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            // A null value is written as an empty one, e.g. "q=".
            url.append(encode(name)).append('=').append(encode(value != null ? value : ""));
            return this;
        }

        public String build() {
            return url.toString();
        }

        public static String encode(String text) {
            try {
                return URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this only rewraps the checked
                // exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
