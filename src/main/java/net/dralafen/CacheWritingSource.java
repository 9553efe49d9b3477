/*
 * Passes reads through from an upstream source while copying each chunk into a cache sink.
 * Reaching the end of the stream closes the sink, an IOException during a read aborts the cache
 * editor, and closing early may also abort it. The cacheDone flag makes sure at most one of those
 * endings is applied.
 */
package net.dralafen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public class CacheWritingSource implements Source {
    public boolean cacheDone;
    public final CacheEditor cacheRequest;
    public final BufferedSink cacheSink;
    public final BufferedSource upstream;

    public CacheWritingSource(CacheHandler handler, BufferedSource targetLayer, CacheEditor responseCache, BufferedSink byteString) {
        this.upstream = targetLayer;
        this.cacheRequest = responseCache;
        this.cacheSink = byteString;
    }

    @Override
    public void close() throws IOException {
        // When the stream was not fully read and the helper call returns false, the partial entry
        // is aborted before upstream is closed.
        if (!this.cacheDone && !pc.c_2.k(this, 100, TimeUnit.MILLISECONDS)) {
            this.cacheDone = true;
            this.cacheRequest.abort();
        }
        this.upstream.close();
    }

    @Override
    public Timeout timeout() {
        return this.upstream.timeout();
    }

    @Override
    public long read(Buffer byteString, long byteCount) throws IOException {
        long read;
        try {
            read = this.upstream.read(byteString, byteCount);
        } catch (Exception e) {
            // only an IOException from the upstream read aborts the cache entry
            if (e instanceof IOException && !this.cacheDone) {
                this.cacheDone = true;
                this.cacheRequest.abort();
            }
            throw e;
        }
        if (read == -1) {
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.cacheSink.close();
            }
            return -1;
        }
        // The read appended its bytes to the end of byteString, so they start at size minus read.
        // With 10 bytes already there and 5 read, size is 15 and bytes 10 to 14 are copied.
        byteString.copyTo(this.cacheSink.buffer(), byteString.size() - read, read);
        this.cacheSink.emitCompleteSegments();
        return read;
    }
}
