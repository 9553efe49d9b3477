// Stand-in for OkHttp's internal CacheInterceptor (the owner of the cache-writing source).
package net.dralafen;

public class CacheHandler {
}
