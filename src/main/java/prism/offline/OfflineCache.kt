/*
 * Holds the on-disk layout and the shared cache for offline playback. Path helpers build files
 * under a prismplayer_offline root in external app storage, falling back to internal storage, and
 * factory helpers assemble Media3 caching pipelines. Cache reads go through an AES-decrypting file
 * source and writes through an AES-encrypting sink, both keyed by the player preference
 * cacheSecretKey, so the two must see the same key. The database provider and the SimpleCache are
 * created lazily, once per process, and shared by every factory.
 */
package prism.offline

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import com.naver.exoplayer.preloader.CacheUriHelper
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.uuidFromString
import java.io.File
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider

object OfflineCache {

/**
 * Size of the scratch buffer given to each AesCipherDataSink, 10,240 bytes.
 */
const val BUFFER_SIZE = 10 * 1024

const val ROOT_DIR_NAME = "prismplayer_offline"

const val DEFAULT_CACHE_DIR_NAME = "default"
const val AUDIO_DIR_NAME = "audio"
const val NCG_DIR_NAME = "ncg"
const val SECURE_VOD_DIR_NAME = "shls"
const val COVER_DIR_NAME = "cover"
const val SUBTITLES_DIR_NAME = "subtitles"

const val NCG_EXTENSION = "ncg"
const val ZIP_EXTENSION = "zip"

@Volatile
private var storage: DatabaseProvider? = null

@Volatile
private var cache: Cache? = null

private val storageLock = Any()
private val cacheLock = Any()

/**
 * The lowest four bits of [DataSpec.flags] as a binary string, e.g. `0b0101`.
 */
internal val DataSpec.binaryFlags: String
    get() = flags.and(0xf).toString(2).padStart(4, '0').let { "0b$it" }

fun getAudioFile(context: Context, audioId: String): File {
    // mkdirs creates the root and audio folders on every call, and only the returned file is left
    // for the caller to create.
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, ROOT_DIR_NAME).apply { mkdirs() }
    val audioDir = File(rootDir, AUDIO_DIR_NAME).apply { mkdirs() }
    return File(audioDir, audioId.uuidFromString().toString())
}

fun getCoverDir(context: Context): File {
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, ROOT_DIR_NAME).apply { mkdirs() }
    val coverDir = File(rootDir, COVER_DIR_NAME).apply { mkdirs() }
    return coverDir
}

fun getCoverFile(context: Context, id: String): File {
    val coverDir = getCoverDir(context)
    return File(coverDir, id.uuidFromString().toString())
}

fun getOfflineFile(context: Context, protectionSystem: ProtectionSystem, id: String): File {
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, ROOT_DIR_NAME).apply { mkdirs() }
    // NCG content goes to ncg/<uuid>.ncg and secure VOD content to shls/<uuid>.zip, while any
    // other protection system returns early.
    val (contentsDir, extension) = when (protectionSystem) {
        ProtectionSystem.NCG -> {
            val ncgDir = File(rootDir, NCG_DIR_NAME)
            ncgDir to NCG_EXTENSION
        }
        ProtectionSystem.SECURE_VOD -> {
            val shlsDir = File(rootDir, SECURE_VOD_DIR_NAME)
            shlsDir to ZIP_EXTENSION
        }
        else -> {
            // Stored directly in the root with no extension, which skips the mkdirs below.
            return File(rootDir, id.uuidFromString().toString())
        }
    }
    contentsDir.mkdirs()
    return File(contentsDir, "${id.uuidFromString()}.$extension")
}

fun getStorage(context: Context): DatabaseProvider {
    return storage
        ?: synchronized(storageLock) {
            storage
                ?: StandaloneDatabaseProvider(context).also {
                    storage = it
                }
        }
}

/**
 * Double-checked locking builds the cache at most once, in root/default, with a NoOpCacheEvictor
 * so nothing is evicted automatically. getStorage runs while cacheLock is held, so here the lock
 * order is cacheLock, then storageLock.
 */
fun getCache(context: Context): Cache {
    return cache
        ?: synchronized(cacheLock) {
            cache
                ?: SimpleCache(
                    File(
                        File(
                            context.getExternalFilesDir(null)
                                ?: context.filesDir, ROOT_DIR_NAME
                        ), DEFAULT_CACHE_DIR_NAME,
                    ),
                    NoOpCacheEvictor(),
                    getStorage(context)
                ).also {
                    cache = it
                }
        }
}

fun getSubtitleDir(context: Context, id: String): File {
    val subtitlesDir = getSubtitlesDir(context)
    return File(subtitlesDir, id.uuidFromString().toString())
        .apply {
            mkdirs()
        }
}

fun getSubtitleFile(context: Context, id: String, remoteUri: Uri): File {
    val subtitleDir = getSubtitleDir(context, id)
    // Each remote subtitle gets its own file inside the id's folder, named from the URI string.
    return File(subtitleDir, remoteUri.toString().uuidFromString().toString())
}

fun getSubtitlesDir(context: Context): File {
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, ROOT_DIR_NAME).apply { mkdirs() }
    return File(rootDir, SUBTITLES_DIR_NAME).apply { mkdirs() }
}

/**
 * Creates a cache key factory that builds keys from the data spec and [id].
 */
fun createCacheKeyFactory(id: String): CacheKeyFactory =
    CacheKeyFactory { dataSpec ->
        CacheUriHelper.buildCacheKeyFromSpec(dataSpec, id)
    }

/**
 * Creates a factory for data sources that decrypt the files they read.
 */
fun createUpstreamFactory(): DataSource.Factory =
    DataSource.Factory {
        // Built fresh on each createDataSource call, so the key is read from the current
        // preference every time. Reads flow from FileDataSource through decryption to logging.
        DebugDataSource(
            androidx.media3.datasource.AesCipherDataSource(
                PrismPlayer.requireInstance().preference.cacheSecretKey,
                FileDataSource()
            )
        )
    }

/**
 * Creates a [CacheDataSource.Factory] backed by the offline cache.
 */
fun createCacheDataSourceFactory(
    id: String,
    upstreamFactory: DataSource.Factory?
): CacheDataSource.Factory =
    CacheDataSource.Factory().apply {
        val playbackCache =
            getCache(PrismPlayer.requireInstance().application)
        setCache(playbackCache)
        // Cache reads go through the decrypting source, so files written by the encrypting sink
        // come back as plain data.
        setCacheReadDataSourceFactory(createUpstreamFactory())
        // -1L: cache files are not split into fragments
        setCacheWriteDataSinkFactory(createCacheDataSinkFactory(playbackCache, -1L))

        setCacheKeyFactory(createCacheKeyFactory(id))
        // With a null upstreamFactory, Media3 can only read from the cache.
        setUpstreamDataSourceFactory(upstreamFactory)
    }

/**
 * Creates a factory for data sinks that encrypt data before writing it to [cache].
 *
 * @param cache The cache the created data sinks write to.
 * @param maxFileSize The maximum size of a single cache file.
 */
fun createCacheDataSinkFactory(
    cache: Cache,
    maxFileSize: Long = 5L * 1024 * 1024
): DataSink.Factory {
    // Each sink gets its own CacheDataSink and its own 10 KiB scratch buffer. Writes flow through
    // logging, then encryption, then the cache.
    return DataSink.Factory {
        val cacheDataSink = CacheDataSink(cache, maxFileSize)
        val audioQuality = PrismPlayer.requireInstance().preference
        val cipherKey = audioQuality.cacheSecretKey
        DebugDataSink(
            androidx.media3.datasource.AesCipherDataSink(cipherKey, cacheDataSink, ByteArray(BUFFER_SIZE))
        )
    }
}

/**
 * Same chain as createCacheDataSinkFactory, but the inner sink stamps lastModifiedTime on open.
 * The default maxFileSize is 5 MiB, 5,242,880 bytes.
 */
fun createExpiringDataSinkFactory(cache: Cache, cacheKeyFactory: CacheKeyFactory, lastModifiedTime: Long, maxFileSize: Long = 5L * 1024 * 1024): DataSink.Factory {
    return DataSink.Factory {
        val cacheDataSink = ExpiringCacheDataSink(cache, CacheDataSink(cache, maxFileSize), cacheKeyFactory, lastModifiedTime)
        val audioQuality = PrismPlayer.requireInstance().preference
        val cipherKey = audioQuality.cacheSecretKey
        DebugDataSink(
            androidx.media3.datasource.AesCipherDataSink(cipherKey, cacheDataSink, ByteArray(BUFFER_SIZE))
        )
    }
}
}
