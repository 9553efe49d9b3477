// Stand-in for OkHttp's internal Util (its discard helper).
package pc;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.Source;

public final class c_2 {
    private c_2() {
    }

    // Reads the source to its end; true when that happened within the time given.
    public static boolean k(Source source, int timeout, TimeUnit timeUnit) {
        long deadline = System.nanoTime() + timeUnit.toNanos(timeout);
        Buffer skipped = new Buffer();
        try {
            while (source.read(skipped, 8192) != -1) {
                skipped.clear();
                if (System.nanoTime() > deadline) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
