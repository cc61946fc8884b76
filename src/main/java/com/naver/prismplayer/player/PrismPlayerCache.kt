package com.naver.prismplayer.player

import com.naver.prismplayer.utils.flatMapOnMain
import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import com.naver.exoplayer.preloader.CacheUriHelper
import com.naver.exoplayer.preloader.PreLoader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.player.upstream.DataSourceFactories

import com.naver.prismplayer.utils.TaggedDisposables
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Process-wide holder of the shared media cache and of the preloader that fills it.
 *
 * Responsible for three concerns:
 * 1. holding the shared [Cache] instance plus the process-wide settings (cache dir, byte caps, chunk size),
 * 2. dispatching preload jobs through [PreLoader] and tracking source loads via [requestRegistry], and
 * 3. switching preload activity from the player lifecycle via the [acquire] / [release] refcount.
 */
object PrismPlayerCache {

    const val DEFAULT_CACHE_SIZE_BYTES = 100L * 1024L * 1024L // 100MB
    const val DEFAULT_PRELOAD_CACHE_BYTES = 20L * 1024L * 1024L // 20MB
    const val DEFAULT_CHUNK_SIZE_BYTES = 2L * 1024L * 1024L // 2MB

    /**
     * Load size used when the caller does not give one.
     */
    val defaultLoadSize: Long = (750000f / PlaybackParams.DEFAULT.bandwidthFraction).toLong()

    @JvmStatic
    var cacheDirectory: File? = null

    @JvmStatic
    var cacheSizeBytes: Long = DEFAULT_CACHE_SIZE_BYTES

    @JvmStatic
    var preloadCacheBytes: Long = DEFAULT_PRELOAD_CACHE_BYTES

    @JvmStatic
    var chunkSizeBytes: Long = DEFAULT_CHUNK_SIZE_BYTES

    /**
     * Preloads media into the shared cache, keyed by cache id.
     */
    private val preloader: PreLoader = PreLoader()

    /**
     * In-flight source loads, tagged by their cache id.
     */
    private val requestRegistry = TaggedDisposables()

    private val started = AtomicBoolean(false)
    private val activeUsers = AtomicInteger(0)

    /**
     * Delete the shared cache directory within [context].
     */
    @JvmStatic
    fun clearCacheDirectory(context: Context) {
        resolveCacheDirectory(context).deleteRecursively()
    }

    /**
     * Configure the shared cache.
     * Releases the current cache, assigns the cache directory along with capacity, preload and chunk sizes,
     * and creates the cache again.
     */
    @JvmStatic
    fun configure(
        context: Context,
        directory: File? = null,
        cacheSize: Long = DEFAULT_CACHE_SIZE_BYTES,
        preloadSize: Long = DEFAULT_PRELOAD_CACHE_BYTES,
        chunkSize: Long = DEFAULT_CHUNK_SIZE_BYTES,
        callback: (() -> Unit)? = null
    ) {
        cache?.release()
        // Clearing the field forces getOrCreateCache to build a new cache with the settings
        // assigned below.
        cache = null
        cacheDirectory = directory
        cacheSizeBytes = cacheSize
        preloadCacheBytes = preloadSize
        chunkSizeBytes = chunkSize
        getOrCreateCache(context, callback)
    }

    /**
     * Calls [PreLoader.cancelAll] unless already started.
     */
    @JvmStatic
    fun start() {
        // getAndSet makes repeated start calls do nothing until stop resets the flag.
        if (started.getAndSet(true)) {
            return
        }
        preloader.cancelAll()
    }

    /**
     * Calls [PreLoader.stopAll] when started and no user holds the cache.
     */
    @JvmStatic
    fun stop() {
        // Only the first stop after a start acts, and stopAll is skipped while any user holds the
        // cache.
        if (started.getAndSet(false) && activeUsers.get() == 0) {
            preloader.stopAll()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun cacheMediaWithOptions(
        context: Context,
        media: Media,
        startPosition: Long = 0L,
        streamIndex: Int = 0,
        timeoutMs: Long = 3000L,
        loadSize: Long = defaultLoadSize,
        dataInterceptors: List<DataInterceptor>? = null,
    ): String? {
        // Media without a content id is not preloaded, and null is returned.
        val id = media.mediaMeta.contentId ?: return null
        // The factories below get the application context rather than the caller's context.
        val appContext = context.applicationContext
        val stream = MediaStreamSelector.selectStream(media.mediaStreams, streamIndex)
        val drmTimeShift = media.mediaMeta.lastModifiedTime
        val upstreamFactory = DataSourceFactories.buildDataSourceFactory(
            context = appContext,
            queryParams = stream.secureParameters,
            interceptors = dataInterceptors,
            contentProtections = stream.contentProtections,
            pipeInfo = media.extras.toMap(),
        )
        val cacheFactory = PreLoader.createCacheFactory(
            cache = getOrCreateCache(appContext),
            upstreamFactory = upstreamFactory,
            id = id,
            maxSize = loadSize,
            fragmentLength = drmTimeShift
        )
        preloader.preload(id, stream.uri, startPosition, timeoutMs, cacheFactory)
        return id
    }

    @JvmStatic
    @JvmOverloads
    fun load(
        context: Context,
        source: MediaSource3,
        startPosition: Long = 0L,
        streamIndex: Int = 0,
        timeoutMs: Long = 3000L,
        loadSize: Long = defaultLoadSize,
        dataInterceptors: List<DataInterceptor>? = null,
    ): String? {
        return startSourceCache(
            context = context,
            source = source,
            startPosition = startPosition,
            streamIndex = streamIndex,
            timeoutMs = timeoutMs,
            loadSize = loadSize,
            dataInterceptors = dataInterceptors,
            onLoaded = {},
        )
    }

    /**
     * Cancel any in-flight cache work identified by [id].
     */
    @JvmStatic
    fun cancel(id: String) {
        requestRegistry.removeTagged(id)
        preloader.remove(id)
    }

    /**
     * Remove every cache entry whose content id is [id].
     */
    @JvmStatic
    @Synchronized
    fun removeEntriesFor(id: String) {
        val cache = this.cache ?: return
        // filter copies the matching keys into a list first, so removeResource never runs while
        // cache.keys is being iterated.
        val keys = cache.keys.filter { CacheUriHelper.getCacheContentIdFromPath(it) == id }
        keys.forEach { cache.removeResource(it) }
    }

    /**
     * Return `true` if [cacheKey] already exists in the player cache.
     */
    @JvmStatic
    @Synchronized
    fun isCached(cacheKey: String): Boolean {
        val cache = this.cache ?: return false
        // Checks only the first byte, so true means the start of the resource is cached, not the
        // whole resource.
        return cache.isCached(cacheKey, 0, 1)
    }

    @Volatile
    var cache: Cache? = null

    fun acquire() {
        // Only the first holder, taking the count from 0 to 1, cancels all preloads; later holders
        // just raise the count.
        if (activeUsers.getAndIncrement() == 0) {
            preloader.cancelAll()
        }
    }

    fun release() {
        // An extra release at zero skips the decrement, so the count never goes negative, but it
        // still calls stopAll. Only the last holder, taking the count from 1 to 0, stops
        // preloading otherwise.
        if (activeUsers.get() == 0 || activeUsers.decrementAndGet() == 0) {
            preloader.stopAll()
        }
    }

    /**
     * Resolve [source] to its underlying [Media] and hand it to [cacheMediaWithOptions].
     * [onLoaded] receives the cache id once the media has been handed to the preloader; load errors are ignored.
     */
    fun startSourceCache(
        context: Context,
        source: MediaSource3,
        startPosition: Long = 0L,
        streamIndex: Int = 0,
        timeoutMs: Long = 3000L,
        loadSize: Long = defaultLoadSize,
        dataInterceptors: List<DataInterceptor>? = null,
        onLoaded: (String) -> Unit,
    ): String? {
        val cacheId = source.id
        val mediaLoader = PrismPlayer.requireInstance().mediaLoader
        val disposable = CacheDisposable()
        disposable.delegate = mediaLoader.load(source).flatMapOnMain(
        ).subscribe(
            { media ->
                cacheMediaWithOptions(context, media, startPosition, streamIndex, timeoutMs, loadSize, dataInterceptors)
                // The id is set only after the media has been handed to the preloader. Disposing
                // before that ends the subscription but skips cancel, so no preloader entry is
                // removed.
                disposable.cacheId = cacheId
                onLoaded(cacheId)
            },
            { }
        )
        // Registered under the source id right after subscribing and returned at once, before the
        // load finishes. The id can therefore be passed to cancel while loading is still in
        // flight.
        requestRegistry.addTagged(cacheId, disposable)
        return cacheId
    }

    fun getOrCreateCache(context: Context, callback: (() -> Unit)? = null): Cache {
        // first check (fast)
        val current = cache
        if (current != null) {
            callback?.invoke()
            return current
        }

        synchronized(this) {
            // second check (inside lock)
            val locked = cache
            if (locked != null) {
                callback?.invoke()
                return locked
            }

            // create cache
            return PreLoader.createCache(
                context,
                resolveCacheDirectory(context),
                cacheSizeBytes,
                preloadCacheBytes,
                callback
            ).also {
                cache = it
            }
        }
    }

    fun wrapUpstreamFactory(
        context: Context,
        id: String,
        upstreamFactory: DataSource.Factory,
        discardExistingData: Boolean = true,
        startOffsetBytes: Long = 0,
    ): DataSource.Factory {
        return PreLoader.createDataSourceFactory(
            cache = getOrCreateCache(context),
            upstreamFactory = upstreamFactory,
            id = id,
            isExpiring = discardExistingData,
            maxSize = chunkSizeBytes,
            fragmentLength = startOffsetBytes
        )
    }

    private fun resolveCacheDirectory(context: Context): File {
        // Falls back to a fixed subdirectory of the app cache dir when no directory is configured.
        return cacheDirectory ?: File(context.cacheDir, "prismplayer_cache")
    }

    /**
     * Player listener that holds the cache's active-user count while the player is loading or buffering
     * and releases it in every other state.
     *
     * One listener = at most one hold to avoid double release.
     */
    class CacheEventListener : EventListener {
        private var held = false

        override fun onStateChanged(
            state: PrismPlayer.State,
        ) {
            when (state) {
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING,
                PrismPlayer.State.BUFFERING -> retain()
                else -> releaseHold()
            }
        }

        fun retain() {
            // The held flag pairs each acquire with exactly one release, however many times the
            // states repeat.
            if (held) return
            held = true
            PrismPlayerCache.acquire()
        }

        fun releaseHold() {
            if (!held) return
            held = false
            PrismPlayerCache.release()
        }

    }

    /** Disposable for a source load; disposing it also cancels the cache work for its id. */
    class CacheDisposable : Disposable {
        var delegate: Disposable? = null

        var cacheId: String? = null
        private val disposed = AtomicBoolean(false)

        override fun dispose() {
            // The flag makes dispose act once. cancel then calls removeTagged, which may dispose
            // this object again, and that second call does nothing.
            if (disposed.compareAndSet(false, true)) {
                delegate?.dispose()
                cacheId?.let { PrismPlayerCache.cancel(it) }
            }
        }

        override fun isDisposed(): Boolean = disposed.get()
    }
}
