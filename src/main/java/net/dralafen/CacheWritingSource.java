package net.dralafen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import yc.a0_2;
import yc.f_2;
import yc.g_2;
import yc.z_2;

public class CacheWritingSource implements z_2 {
    public boolean cacheDone;
    public final CacheEditor cacheRequest;
    public final f_2 cacheSink;
    public final g_2 upstream;

    public CacheWritingSource(CacheHandler handler, g_2 targetLayer, CacheEditor responseCache, f_2 byteString) {
        this.upstream = targetLayer;
        this.cacheRequest = responseCache;
        this.cacheSink = byteString;
    }

    @Override
    public void close() {
        if (!this.cacheDone && !pc.c_2.k(this, 100, TimeUnit.MILLISECONDS)) {
            this.cacheDone = true;
            this.cacheRequest.abort();
        }
        this.upstream.close();
    }

    @Override
    public a0_2 d() {
        return this.upstream.d();
    }

    @Override
    public long o(yc.e_2 byteString, long byteCount) {
        long read;
        try {
            read = this.upstream.o(byteString, byteCount);
        } catch (Exception e) {
            // the upstream read may throw an IOException it does not declare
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
        byteString.u(this.cacheSink.b(), byteString.s - read, read);
        this.cacheSink.z();
        return read;
    }
}
