/*
 * Keeps decoded bitmaps in memory by key, weighs each entry by its bitmap's byte count and evicts
 * the least recently used entries once the total passes maxSize. put and get wrap an inner
 * LruCache2 and keep each wrapper's cached flag in step: put sets the flag before inserting, and
 * entryRemoved clears it when the inner cache drops an entry. get also drops entries whose bitmap
 * has been recycled, and it counts requests and hits only for the hit rate shown in debug logs.
 */
package cache.memory

import com.github.panpf.sketch.util.format
import com.github.panpf.sketch.util.formatFileSize
import com.github.panpf.sketch.util.getTrimLevelName
import java.util.concurrent.atomic.AtomicInteger
import files.BitmapUtils
import jf.Logger
import jf.LruCache2
import oe.MemoryCache
import oe.MemoryCache.CacheValue
import vq.MathUtils

/**
 * A memory cache that uses an LRU algorithm to evict old bitmaps.
 *
 * @param maxSize The maximum size for this cache
 */
class LruMemoryCache(val maxSize: Long) : MemoryCache {

    override var logger: Logger? = null

    private val cache = object : LruCache2<String, CacheValue>(maxSize.toInt()) {

        // Weight is measured in bytes. A zero byte count is raised to 1 so that every entry still
        // counts toward the limit.
        override fun sizeOf(key: String, value: CacheValue): Int =
            value.bitmapWrapper.byteCount.takeIf { it != 0 } ?: 1

        override fun entryRemoved(
            evicted: kotlin.Boolean,
            key: String,
            oldValue: CacheValue,
            newValue: CacheValue?
        ) {
            logger?.debug("LruMemoryCache") {
                "removed. ${oldValue.bitmapWrapper}. ${size.formatFileSize()}"
            }
            // This clears the flag that put set, for each entry the inner cache drops.
            oldValue.bitmapWrapper.setCached(false, "LruMemoryCache")
        }
    }
    private val requestCount = AtomicInteger()
    private val hitCount = AtomicInteger()

    val size: Long
        get() = cache.size().toLong()

    override fun put(cacheKey: String, cacheValue: CacheValue): kotlin.Boolean {
        val bitmap = cacheValue.bitmapWrapper.bitmap ?: return false
        // An existing key is kept rather than replaced, so a second put with the same key returns
        // false and leaves the first value in place.
        if (cache.get(cacheKey) != null) {
            logger?.i("LruMemoryCache", "put. exist. ${cacheValue.bitmapWrapper}")
            return false
        } else if (BitmapUtils.getByteCount(bitmap) >= maxSize * 0.7f) {
            // Bitmaps taking 70% of the cache or more are not cached
            logger?.debug("LruMemoryCache") {
                "put. reject. Bitmap too big: ${BitmapUtils.getByteCount(bitmap).formatFileSize()}, " +
                        "maxSize is ${maxSize.formatFileSize()}, ${cacheValue.bitmapWrapper}"
            }
            // For example, with a maxSize of 100 MB the limit is 70 MB, so a bitmap of exactly 70
            // MB is already refused.
            return false
        }
        cacheValue.bitmapWrapper.setCached(true, "LruMemoryCache")
        cache.put(cacheKey, cacheValue)
        logger?.debug("LruMemoryCache") {
            "put. successful. ${size.formatFileSize()}. ${cacheValue.bitmapWrapper}"
        }
        return true
    }

    override operator fun get(cacheKey: String): CacheValue? {
        val cachedValue = cache.get(cacheKey)
        val finalCachedValue = if (cachedValue != null) {
            val cachedBitmap = cachedValue.bitmapWrapper
            val bitmapRecycled1 = cachedBitmap.isRecycled
            // A recycled bitmap can no longer be used, so its entry is removed and the lookup
            // counts as a miss.
            if (bitmapRecycled1) {
                cache.remove(cacheKey)
            }

            if (bitmapRecycled1) {
                null
            } else cachedValue
        } else null

        val requestCountVar = requestCount.addAndGet(1)
        val hitCountVar = if (finalCachedValue != null) {
            hitCount.addAndGet(1)
        } else {
            hitCount.get()
        }
        // Both counters restart at zero together when either one reaches Int.MAX_VALUE, so the
        // next increment cannot wrap around to a negative value.
        if (requestCountVar == Integer.MAX_VALUE || hitCountVar == Integer.MAX_VALUE) {
            requestCount.set(0)
            hitCount.set(0)
        }
        logger?.debug("LruMemoryCache") {
            // For example, 3 hits over 4 requests gives 0.75, which is logged as 75%.
            val hitRatePercentage =
                MathUtils.roundToInt(format((hitCountVar.toFloat() / requestCountVar), 2) * 100)
            if (finalCachedValue != null) {
                "get. hit($hitRatePercentage%). ${finalCachedValue.bitmapWrapper}}"
            } else {
                "get. miss($hitRatePercentage%). $cacheKey"
            }
        }
        return finalCachedValue
    }

    override fun remove(cacheKey: String): CacheValue? = cache.remove(cacheKey)

    override fun trimToLevel(level: Int) {
        val oldSize = size
        // Level 60 or above empties the cache, and levels 40 to 59 trim it to half of maxSize, so
        // a 64 MB cache keeps 32 MB. Lower levels release nothing.
        if (level >= 60) {
            cache.evictAll()
        } else if (level >= 40) {
            cache.trimToSize(cache.maxSize() / 2)
        }
        logger?.debug("LruMemoryCache") {
            "trim. level '${getTrimLevelName(level)}', released ${(oldSize - size).formatFileSize()}, size ${size.formatFileSize()}"
        }
    }

    override fun clear() {
        val oldSize = size
        cache.evictAll()
        logger?.debug("LruMemoryCache") {
            "clear. cleared ${oldSize.formatFileSize()}"
        }
    }

    override fun toString(): String = "LruMemoryCache(${maxSize.formatFileSize()})"

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LruMemoryCache

        // Equality and the hash depend only on maxSize, so two caches with the same limit compare
        // equal whatever they hold.
        return maxSize == other.maxSize
    }

    override fun hashCode(): Int = maxSize.hashCode()
}
