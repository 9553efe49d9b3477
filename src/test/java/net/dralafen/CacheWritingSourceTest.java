/*
 * Tests CacheWritingSource over okio buffers: what is read through it is copied into a cache sink,
 * closing early drains the rest of the body into that sink, and a read that throws runs the abort
 * callback once and rethrows.
 */
package net.dralafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;

import org.junit.Test;

// OkHttp's cache-writing response body source on okio buffers.
public class CacheWritingSourceTest {
    final List<String> aborted = new ArrayList<>();

    @Test
    public void readsAreCopiedIntoTheCacheAndAFailedReadAbortsTheEntry() throws IOException {
        Buffer cache = new Buffer();
        // Buffer is both a Source and a Sink, so the cast picks the Sink overload of Okio.buffer.
        BufferedSource body = Okio.buffer(new CacheWritingSource(new CacheHandler(), new Buffer().writeUtf8("hello world"),
                () -> aborted.add("abort"), Okio.buffer((Sink) cache)));
        assertEquals("hello", body.readUtf8(5));
        // Closing early reads the rest, so the cache entry is complete.
        body.close();
        assertEquals("hello world", cache.readUtf8());
        // A complete close never aborts.
        assertEquals(new ArrayList<>(), aborted);

        BufferedSource failing = Okio.buffer(new ForwardingSource(new Buffer()) {
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("reset");
            }
        });
        CacheWritingSource broken = new CacheWritingSource(null, failing, () -> aborted.add("abort"), new Buffer());
        // The source is read directly, with no buffering wrapper, so the upstream IOException
        // comes straight out of read.
        assertThrows(IOException.class, () -> broken.read(new Buffer(), 10));
        assertEquals(Arrays.asList("abort"), aborted);
    }
}
