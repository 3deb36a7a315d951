package rxhttp.wrapper.cache;

/**
 * Stand-in for RxHttp's CacheMode: the two modes the app sets.
 */
public enum CacheMode {
    /** Network only; the cache is neither read nor written. */
    ONLY_NETWORK,
    /** Network first; a success is written to the cache, a failure reads the cached copy. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
