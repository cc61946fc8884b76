/*
 * Downloads one URL over HTTP into a local file, appending to resume when part of the file is
 * already on disk. download opens the source at the current file length and falls back to a fresh
 * full download when the server answers 416. It then streams 8 KiB chunks into the file while
 * reporting progress, and finally checks an optional MD5. cancel only sets a flag that the copy
 * loop polls, so the partial file stays and a later download resumes from it. remove deletes the
 * file.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.upstream.createFactory
import com.naver.prismplayer.security.md5File
import androidx.media3.exoplayer.offline.Downloader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads a file.  Uses Range header if the file already exists in order to resume the download.
 */
class FileDownloader(
    val uri: Uri,
    val outputFile: File,
    val checksum: String? = null,
    val dataSourceFactory: HttpDataSource.Factory = createFactory(),
    val requestHeaders: Map<String, String> = emptyMap()
) : Downloader {
    /**
     * This signature matches the reflective lookup in the downloader factory. The media item's URI
     * wins over the meta's URI, and a null meta file makes the !! throw.
     */
    constructor(
        mediaItem: MediaItem,
        downloadMeta: DownloadMeta
    ) : this(
        mediaItem.localConfiguration?.uri ?: downloadMeta.uri,
        downloadMeta.file!!,
        downloadMeta.md5
    )

    /**
     * Built on each access, so the existing file length is read when download starts.
     */
    private val dataSpec: DataSpec
        get() = DataSpec.Builder()
        .apply {
            setUri(uri)
            setHttpRequestHeaders(requestHeaders)
            // Example: with 4000 bytes on disk, the request starts at byte 4000 and asks only for
            // the rest.
            if (outputFile.exists()) {
                setPosition(outputFile.length())
            }
        }
        .build()
    private val canceled = AtomicBoolean(false)

    @Throws(IOException::class)
    override fun download(listener: Downloader.ProgressListener?) {
        var source: HttpDataSource? = null
        try {
            source = dataSourceFactory.createDataSource()
            // Must run before the file is created below. On a 416 it deletes the file, so
            // outputFile.length() then reads 0.
            val contentLength = fetchContentLength(source)
            // open returns the bytes remaining from the requested position, so the total adds what
            // is already on disk. For example, 4000 bytes on disk plus 6000 remaining gives 10000.
            // An unknown length stays -1.
            val totalLength = when (contentLength) {
                -1L -> -1L
                else -> outputFile.length() + contentLength
            }

            if (!outputFile.exists()) {
                outputFile.parentFile?.mkdirs()
                outputFile.createNewFile()
            }

            // Append mode keeps the existing bytes, so new data lands right after them at the
            // position the request started from.
            val stream = FileOutputStream(outputFile, true)
            val outputStream = stream.buffered(BUFFER_SIZE)
            outputStream.use {
                val data = ByteArray(BUFFER_SIZE)
                var bytesDownloaded = outputFile.length()
                var read: Int
                do {
                    read = source.read(data, 0, BUFFER_SIZE)
                    // A read of zero or less, such as the end-of-input result, ends the copy. The
                    // cancel flag is checked on every chunk.
                    if (read <= 0 || canceled.get()) {
                        break
                    }
                    bytesDownloaded += read
                    outputStream.write(data, 0, read)
                    listener?.let { reportProgress(it, totalLength, bytesDownloaded) }
                } while (read > 0 && !canceled.get())
                outputStream.flush()
            }

            // A canceled partial file is kept unchecked so it can be resumed. A complete file
            // whose MD5 does not match is deleted, so the next attempt starts from byte zero.
            if (!canceled.get()) {
                val md5 = checksum
                if (!md5.isNullOrEmpty() && md5 != outputFile.md5File()) {
                    outputFile.delete()
                    throw IOException("MD5 checksum mismatch.")
                }
            }
        } catch (e: Exception) {
            // Other exceptions are wrapped, so callers only see IOException, interruption or
            // cancellation.
            throw if (e is IOException || e is InterruptedException || e is CancellationException) {
                e
            } else {
                IOException(e)
            }
        } finally {
            // Close errors are swallowed so they cannot replace an exception that is already being
            // thrown.
            runCatching { source?.close() }
        }
    }

    override fun cancel() {
        canceled.set(true)
    }

    override fun remove() {
        outputFile.delete()
    }

    private fun fetchContentLength(dataSource: HttpDataSource): Long {
        return try {
            dataSource.open(dataSpec)
        } catch (throwable: Throwable) {
            if (isRangeNotSatisfiable(throwable)) {
                // Fall back to downloading the whole file from the start.
                outputFile.delete()

                // Position 0 and an unbounded length request the whole body from the start.
                val fullDataSpec = dataSpec.buildUpon()
                    .setPosition(0)
                    .setLength(-1L)
                    .build()
                dataSource.open(fullDataSpec)
            } else {
                throw throwable
            }
        }
    }

    private fun isRangeNotSatisfiable(throwable: Throwable) =
        throwable is HttpDataSource.InvalidResponseCodeException &&
            throwable.responseCode == HTTP_RANGE_NOT_SATISFIABLE

    private fun reportProgress(
        listener: Downloader.ProgressListener,
        contentLength: Long,
        bytesDownloaded: Long
    ) {
        // Example: 2500 of 10000 bytes gives 25f. An unknown total reports -1f, and a zero total
        // reports 0f so there is no division by zero.
        val percent = when (contentLength) {
            -1L -> -1f
            0L -> 0f
            else -> bytesDownloaded * 100f / contentLength
        }
        listener.onProgress(contentLength, bytesDownloaded, percent)
    }

    companion object {
        private const val BUFFER_SIZE = 8 * 1024
        private const val HTTP_RANGE_NOT_SATISFIABLE = 416
    }
}
