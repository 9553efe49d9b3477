// Stand-in for OkHttp's internal CacheRequest (a cache entry being written).
package net.dralafen;

public interface CacheEditor {
    void abort();
}
