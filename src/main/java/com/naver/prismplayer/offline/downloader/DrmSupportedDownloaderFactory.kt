/*
 * Chooses and builds a downloader for each download request. It decodes DownloadMeta from the
 * request's data bytes and builds a MediaItem from the request fields. It takes the download type
 * from the meta, or else from the URI's protocol. DASH, HLS and progressive types get built-in
 * downloaders that share one cache-backed data source factory and the shared segment executor.
 * Audio-cloud, SHLS and NCG downloaders are created by reflection from classes that may be absent
 * at runtime. When reflective creation fails, a FailedDownloader carrying the cause is returned,
 * so the error surfaces only once download runs.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.collection.ArrayMap
import prism.offline.OfflineCache
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.datasource.DataSource
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.offline.toDownloadType
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.upstream.buildDataSourceFactory
import dash.download.DashDownloader
import download.Downloader
import download.DownloaderFactory
import download.ProgressiveDownloader
import hls.HlsDownloader
import java.lang.reflect.Constructor

class DrmSupportedDownloaderFactory : DownloaderFactory {
    override fun createDownloader(request: DownloadRequest): Downloader {
        // DownloadMeta.fromBytes may return null. Every later use goes through ?., so a request
        // without meta still gets a downloader, and its type falls back to protocol detection.
        val parameters = DownloadMeta.fromBytes(request.data)
        // The inner factory carries the secure parameters and content protections, and the cache
        // wrapper is keyed by request id. Only the DASH, HLS and progressive branches use it; the
        // reflective downloaders receive only the media item and the meta.
        val dataSourceFactory = OfflineCache.createCacheDataSourceFactory(
            request.id,
            createDataSourceFactory(
                request.id,
                request.uri,
                parameters?.secureParameters,
                parameters?.contentProtections,
            ),
        )
        val mediaItemBuilder = MediaItem.Builder().apply {
            setMediaId(request.id)
            setUri(request.uri)
            setCustomCacheKey(request.customCacheKey)
            setMimeType(request.mimeType)
            setStreamKeys(request.streamKeys)
            setDrmKeySetId(request.keySetId)

            // Metadata is attached only when the meta was decoded.
            parameters?.let {
                setMediaMetadata(
                    MediaMetadata.Builder()
                        .j0(it.title)
                        .build(),
                )
            }
        }
        val mediaItem = mediaItemBuilder.build()
        // An explicit type in the meta takes priority over the protocol detected from the URI.
        val downloadType = parameters?.downloadType
            ?: MediaStreamProtocol.fromUri(request.uri).toDownloadType()
        return when (downloadType) {
            // CONSTRUCTORS has an entry only for classes found when it was loaded. A missing entry
            // makes the !! throw inside runCatching, and so does any exception from the
            // constructor itself. Both cases end as a FailedDownloader that wraps the cause.
            DownloadType.AUDIO_CLOUD, DownloadType.SHLS, DownloadType.NCG ->
                runCatching {
                    CONSTRUCTORS[downloadType]!!.newInstance(mediaItem, parameters)
                }.getOrElse {
                    FailedDownloader(
                        IllegalStateException(
                            "Failed to instantiate downloader for download type: $downloadType",
                            it,
                        ),
                    )
                }
            DownloadType.DASH ->
                DashDownloader(
                    mediaItem,
                    dataSourceFactory,
                    DownloadTaskExecutor.segmentDownloadExecutor,
                )
            DownloadType.HLS ->
                HlsDownloader(
                    mediaItem,
                    dataSourceFactory,
                    DownloadTaskExecutor.segmentDownloadExecutor,
                )
            DownloadType.PROGRESSIVE ->
                ProgressiveDownloader(
                    mediaItem,
                    dataSourceFactory,
                    DownloadTaskExecutor.segmentDownloadExecutor,
                )
        }
    }

    /**
     * Builds the network data source for one download, keyed by the download id, with cached
     * content enabled and preload off. It needs an existing PrismPlayer instance to supply the
     * application.
     */
    fun createDataSourceFactory(
        id: String,
        uri: Uri,
        secureParameters: Map<String, String>?,
        contentProtections: List<ContentProtection>?,
    ): DataSource.Factory {
        return buildDataSourceFactory(
            PrismPlayer.requireInstance().application,
            null,
            secureParameters,
            cacheKey = id,
            cachedContent = true,
            preload = false,
            contentProtections = contentProtections,
        )
    }

    /**
     * Downloader that fails with the given error as soon as the download starts.
     */
    class FailedDownloader(
        val error: Throwable,
    ) : Downloader {
        constructor(message: String) : this(IllegalStateException(message))

        /**
         * Throwing here rather than in the constructor lets the factory always return a
         * downloader, and the failure reaches whoever calls download.
         */
        override fun download(listener: Downloader.ProgressListener?) {
            throw error
        }

        /**
         * Nothing was downloaded, so there is nothing to cancel or remove.
         */
        override fun cancel() {
        }

        override fun remove() {
        }
    }

    companion object {
        internal const val FILE_DOWNLOADER_CLASS_NAME =
            "com.naver.prismplayer.offline.downloader.FileDownloader"
        internal const val NCG_DOWNLOADER_CLASS_NAME =
            "com.naver.prismplayer.drm.ncg.NcgDownloader"
        internal const val SHLS_DOWNLOADER_CLASS_NAME =
            "com.naver.prismplayer.offline.downloader.SecureHlsDownloader"

        /**
         * Lazy, so the class lookups run only when a reflective download type is first requested.
         */
        private val CONSTRUCTORS: Map<DownloadType, Constructor<out Downloader>> by lazy {
            loadConstructors()
        }

        // Optional downloaders are looked up by class name; missing ones are skipped.
        private fun loadConstructors(): Map<DownloadType, Constructor<out Downloader>> =
            ArrayMap<DownloadType, Constructor<out Downloader>>().apply {
                var clazz: Class<*>?
                try {
                    clazz = Class.forName(FILE_DOWNLOADER_CLASS_NAME)
                    put(DownloadType.AUDIO_CLOUD, findConstructor(clazz))
                } catch (e: ClassNotFoundException) {
                    // Do nothing
                }
                try {
                    clazz = Class.forName(NCG_DOWNLOADER_CLASS_NAME)
                    put(DownloadType.NCG, findConstructor(clazz))
                } catch (e: ClassNotFoundException) {
                    // Do nothing
                }
                try {
                    clazz = Class.forName(SHLS_DOWNLOADER_CLASS_NAME)
                    put(DownloadType.SHLS, findConstructor(clazz))
                } catch (e: ClassNotFoundException) {
                    // Do nothing
                }
            }

        /**
         * Requires a public constructor taking (MediaItem, DownloadMeta), the same arguments
         * newInstance is called with. asSubclass rejects a class that does not implement
         * Downloader.
         */
        private fun findConstructor(clazz: Class<*>): Constructor<out Downloader> {
            try {
                return clazz.asSubclass(
                        Downloader::class.java,
                    )
                    .getConstructor(MediaItem::class.java, DownloadMeta::class.java)
            } catch (e: NoSuchMethodException) {
                throw IllegalStateException("Downloader constructor missing", e)
            }
        }
    }
}
