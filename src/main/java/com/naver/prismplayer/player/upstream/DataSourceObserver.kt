/*
 * Logs the HTTP traffic reported to a CallbackDataSource listener: the request line, headers and
 * cookie on opening, the status and headers on opened, and the body on close, as text lines or a
 * hex dump. Only requests whose URI extension passes the allow and deny lists are tracked. A
 * non-null requestUri marks a tracked request and gates every later callback except onError, and
 * onClosed clears all per-request state. The fields hold one request at a time, so the callbacks
 * are expected in the order opening, opened, bytes read, closed.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import android.webkit.CookieManager
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.naver.exoplayer.upstream.CallbackDataSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.closeQuietly
import com.naver.prismplayer.utils.hexDumpLines
import com.naver.prismplayer.utils.toLowerCaseUs
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader

class DataSourceObserver(
    private val tag: String,
    private val maxLines: Int = 30,
    private val maxBodyBytes: Long = 20480L,
    private val allowList: Set<String> = setOf(
        "m3u8", "ts",  // HLS
        "mpd", "mp4", "m4v", "m4a", // Dash
        "mp3", "aac", // audio
        "key"
    ),
    private val denyList: Set<String> = emptySet(),
    private val simplifiedList: Set<String> = emptySet()
) : CallbackDataSource.Listener {
    companion object {
        private val textLikeContentTypes = setOf(
            "application/xml",
            "application/json",
            "application/x-mpegurl",
            "application/vnd.apple.mpegurl",
            "application/dash+xml"
        )
        val textContentTypes: Set<String> get() = textLikeContentTypes
    }

    var requestUri: Uri? = null
    var responseUri: Uri? = null

    var buffer: ByteArrayOutputStream? = null
    var textContent = false
    var simplified = false

    override fun onOpening(dataSpec: DataSpec?) {
        // Returning here leaves requestUri null, so the remaining callbacks for this request do
        // nothing.
        if (!Logger.isEnabled) return
        dataSpec ?: return
        val ext = dataSpec.uri.lastPathSegment?.let {
            it.substringAfterLast('.', "").toLowerCaseUs()
        }.orEmpty()
        // With both lists empty every request is logged; otherwise the extension must be in
        // allowList and not in denyList. "seg.TS" yields "ts" after lowercasing and passes the
        // defaults, while a path with no dot yields "" and does not.
        if ((allowList.isEmpty() && denyList.isEmpty())
            || (ext in allowList && ext !in denyList)
        ) {
            requestUri = dataSpec.uri
            // Simplified requests log only the request and status lines, with no headers, cookie
            // or body.
            simplified = ext in simplifiedList
            val verboseHeaderBuilder = StringBuilder().apply {
                append("HTTP ${dataSpec.httpMethodString}")
                // Only a ranged request shows position/length; position 0 with length -1 means the
                // whole resource.
                if (dataSpec.position != 0L || dataSpec.length != -1L) {
                    append(" ${dataSpec.position}/${dataSpec.length}")
                }
                append(" ${dataSpec.uri}")
            }
            Logger.verbose(tag, ">>> HTTP ${verboseHeaderBuilder}")
            if (!simplified) {
                dataSpec.httpRequestHeaders.forEach { (k, v) ->
                    Logger.verbose(tag, ">>>     ${k}: ${v}")
                }
                // runCatching swallows any failure from the cookie lookup, so logging does not
                // break the open.
                kotlin.runCatching<Any?> { CookieManager.getInstance().getCookie(dataSpec.uri.toString()) }
                    .getOrNull()?.let {
                        Logger.verbose(tag, ">>>     Cookie: ${it}")
                    }
            }
        }
    }

    override fun onOpened(dataSpec: DataSpec?, contentLength: Long, headers: Map<String, List<String>>?) {
        requestUri ?: return
        val uri = dataSpec?.uri ?: return
        // A non-null responseUri marks success; onClosed reports a request as failed when this was
        // never set.
        responseUri = uri
        // the status line is stored under a null or blank key
        val statusText =
            headers?.entries?.firstOrNull { it.key.isNullOrBlank() }?.value?.get(0) ?: "OK"
        Logger.verbose(tag, "<<< HTTP ${statusText} ${contentLength} ${uri}")
        if (simplified) {
            return
        }
        if (headers != null) {
            headers.forEach { (k, v) ->
                if (!k.isNullOrBlank()) {
                    Logger.verbose(tag, "<<<     ${k}: ${v}")
                }
            }
        }
        val contentType = headers?.get("Content-Type")?.get(0)?.let { ct ->
            ct.toLowerCaseUs().let { lower ->
                lower.startsWith("text/") || lower in textContentTypes
            }
        } ?: false
        textContent = contentType
        // The size comes from contentLength when positive, otherwise from the Content-Length
        // header, otherwise 0.
        val byteCount =
            if (contentLength > 0L) contentLength.toInt() else headers?.get("Content-Length")?.get(0)?.toIntOrNull()
                ?: 0
        // Example: a text response of unknown size starts a 1024-byte buffer. A binary one of
        // unknown size gets 0, so no buffer is made and its body is not logged.
        val maxCount = if (textContent && byteCount <= 0) {
            1024
        } else {
            byteCount
        }
        // With the default maxBodyBytes of 20480, a 30000-byte segment gets no buffer. The size
        // only sets the initial capacity, and the stream grows as bytes arrive.
        if (maxCount in 1 until maxBodyBytes) {
            buffer = ByteArrayOutputStream(maxCount)
        }
    }

    override fun onBytesRead(
        buffer: ByteArray?,
        offset: Int,
        readBytes: Int,
        totalRemainingBytes: Int
    ) {
        // Bytes are kept only for a tracked request that was given a buffer in onOpened.
        requestUri ?: return
        if (buffer != null && totalRemainingBytes > 0) {
            this.buffer?.write(buffer, offset, totalRemainingBytes)
        }
    }

    override fun onClosed(uri: Uri?) {
        requestUri ?: return
        if (responseUri == null) {
            requestUri?.let {
                Logger.debug(tag, "[FAIL] ${requestUri}")
            }
        } else if (!simplified) {
            when {
                // Example with maxLines 30 and 50 lines: the first 15 are logged, then a warning
                // to skip 20, then the last 15.
                textContent -> {
                    (buffer?.toString()?.let { StringReader(it).readLines() } ?: emptyList())
                        .let { lines ->
                            if (lines.size > maxLines) {
                                lines.take(maxLines / 2).forEach {
                                    Logger.verbose(tag, "      ${it}")
                                }
                                Logger.warn(tag, "      ...skip ${lines.size - maxLines} lines")
                                lines.takeLast(maxLines / 2).forEach {
                                    Logger.verbose(tag, "      ${it}")
                                }
                            } else {
                                lines.forEach {
                                    Logger.verbose(tag, "      ${it}")
                                }
                            }
                        }
                }
                else -> {
                    // Binary bodies are hex-dumped into lines first, so the same head/tail
                    // truncation applies.
                    val lines = mutableListOf<String>()
                    buffer?.toByteArray()?.let { buffer ->
                        buffer.hexDumpLines { line ->
                            lines += line
                        }
                    }
                    if (lines.size > maxLines) {
                        lines.take(maxLines / 2).forEach { line ->
                            Logger.verbose(tag, "      ${line}")
                        }
                        Logger.warn(tag, "      ...skip ${lines.size - maxLines} lines")
                        lines.takeLast(maxLines / 2).forEach { line ->
                            Logger.verbose(tag, "      ${line}")
                        }
                    } else {
                        lines.forEach { line ->
                            Logger.verbose(tag, "      ${line}")
                        }
                    }
                }
            }
        }
        // Resetting every field makes later callbacks no-ops until the next onOpening tracks a new
        // request.
        buffer?.closeQuietly()
        buffer = null
        responseUri = null
        requestUri = null
    }

    override fun onError(error: IOException?) {
        // The two specific exception types are subclasses of HttpDataSourceException, so they must
        // be matched before it.
        when (error) {
            is HttpDataSource.InvalidResponseCodeException -> {
                Logger.debug(tag, "<<< HTTP ${error.responseCode} ${error.responseMessage} ${error.dataSpec.uri}")
                error.headerFields.forEach { (k, v) ->
                    if (k.isNotEmpty()) {
                        Logger.debug(tag, "<<<     ${k}: ${v}")
                    }
                }
                // Dumping the error body is wrapped so that a failure while logging does not
                // escape onError.
                kotlin.runCatching {
                    error.responseBody.hexDumpLines { line ->
                        Logger.debug(tag, "<<<     ${line}")
                    }
                }
            }
            is HttpDataSource.InvalidContentTypeException -> {
                Logger.debug(tag, "<<< HTTP ERROR ${error.dataSpec.uri}, Invalid ContentType: ${error.contentType}}")
            }
            is HttpDataSource.HttpDataSourceException -> {
                // The dataSpec is not read in this branch; requestUri is used, so it may be null
                // for an untracked request.
                Logger.debug(tag, "<<< HTTP ERROR ${requestUri}, ${PlaybackException.getErrorCodeName(error.reason)}")
            }
            else -> {
                Logger.debug(tag, "<<< HTTP ERROR ${requestUri}, ${error}}")
            }
        }
    }
}
