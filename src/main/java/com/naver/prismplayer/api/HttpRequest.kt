/*
 * Sends one HTTP request and returns its status, content type, headers and body as an
 * HttpResponse, or throws HttpException. The URL is parsed once at construction, and any Cookie
 * header is added then too. execute opens the connection and checks a shared cancel flag at three
 * points: after connecting, after reading the status and after reading the body. Any non-2xx
 * status becomes an exception that carries the error body. executeAsSingle runs the same path
 * inside an RxJava Single, and disposing it raises that flag. In debug mode with a logging tag,
 * the request and response are collected and flushed as one log entry.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.net.cookieForJavaUri
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.SteadyClock
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.prettyPrintJson
import com.naver.prismplayer.utils.prettyPrintXml
import com.naver.prismplayer.utils.resolveUrl
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class HttpRequest @JvmOverloads constructor(
    url: String,
    val headers: Map<String, String> = mapOf(),
    val method: String,
    val body: String?,
    val hmac: String? = null,
    val allowCrossProtocolRedirects: Boolean = false,
    val connectTimeoutMillis: Int = 15000,
    val readTimeoutMillis: Int = 15000,
    val logging: String? = null,
    val withCookie: Boolean = true,
    val encodeQueries: Boolean = true,
) {

    /**
     * Parsed once with the given encodeQueries setting; execute refuses to run when the result
     * equals HttpUrl.EMPTY.
     */
    private val httpUrl = url.toHttpUrl(encodeQueries)
    /**
     * Adds a Cookie header from the cookie store only when the URL is not empty, withCookie is set
     * and the caller gave no key spelled exactly "Cookie". The caller's map is copied, not
     * changed, and is used as is when no cookie is found.
     */
    private val appendedHeaders = headers.let {
        if (httpUrl != HttpUrl.EMPTY && withCookie && !it.keys.contains("Cookie")) {
            cookieForJavaUri(httpUrl.toURI())?.let { cookie ->
                it.toMutableMap().apply { put("Cookie", cookie) }.toMap()
            } ?: it
        } else {
            it
        }
    }

    /**
     * Uses a cancel flag that nothing else can set, so it only returns or throws once the whole
     * response has been handled.
     */
    @Throws(HttpException::class, IOException::class)
    fun execute(): HttpResponse = execute(AtomicBoolean(false))

    @Throws(HttpException::class, IllegalArgumentException::class, IOException::class)
    internal fun execute(isCanceled: AtomicBoolean): HttpResponse {
        // Throws IllegalArgumentException before any logging or connection work is done.
        require(httpUrl != HttpUrl.EMPTY) {
            "httpUrl is empty"
        }

        // A log buffer exists only in debug mode with a logging tag; when it is null, every later
        // log step is skipped through the null-safe calls.
        val log = if (PrismPlayer.requireInstance().isDebugMode) logging?.let { StringBuilder() } else null
        val logTag = logging ?: ""
        val startTime = SteadyClock.elapsedMillis()

        val url = httpUrl.toString().resolveUrl(hmac)

        log?.apply {
            appendLine("HTTP $method $url")
            this.appendHeaders(appendedHeaders)
            appendLine("----")
            this.appendMultilineText(body)
        }

        // Any exception from makeConnection becomes HttpException -111, with the original
        // exception kept as the cause.
        val connection = try {
            makeConnection(
                url,
                appendedHeaders,
                body,
                method,
                allowCrossProtocolRedirects,
                connectTimeoutMillis,
                readTimeoutMillis
            )
        } catch (e: Exception) {
            throw HttpException(
                -111,
                message = "Unable to connect to $url",
                cause = e
            )
        }

        // when request is canceled from outside
        if (isCanceled.get()) {
            runCatching { connection.disconnect() }
            throw HttpException(-112)
        }

        // A failure while reading the status line is also reported as -111, and the connection is
        // disconnected before the throw.
        val response = try {
            // as per doc, if response headers and body is not readable,
            // IOException will be thrown and returns -1.
            connection.responseCode to connection.responseMessage
        } catch (e: Exception) {
            // when the headers and response code are invalid
            runCatching { connection.disconnect() }
            throw HttpException(
                -111,
                message = "Unable to connect to $url",
                cause = e
            )
        }

        val (responseCode, responseMessage) = response
        // when request is canceled from outside
        if (isCanceled.get()) {
            runCatching { connection.disconnect() }
            throw HttpException(
                code = -112,
            )
        }

        // Reads header fields by index until getHeaderFieldKey returns null. Each value is looked
        // up by name and stored in a map, so a repeated header name keeps only one entry.
        val responseHeaders = mutableMapOf<String, String>()
        run {
            var index = 0
            while (true) {
                val indexSnapshot = index++

                val headerKey = connection.getHeaderFieldKey(indexSnapshot) ?: break
                val headerValue = connection.getHeaderField(headerKey)

                if (headerValue != null) {
                    responseHeaders[headerKey] = headerValue
                }
            }
        }

        // Only 2xx statuses return normally; the content type defaults to an empty string, so
        // flushLog's checks never receive null.
        if (responseCode in 200..299) {
            val contentType = connection.contentType ?: ""
            val inputStream = connection.inputStream
            val (responseBody, stream) = connection.readBody(inputStream)
            // Close failures are ignored, so a bad close cannot hide a body that was already read.
            runCatching { stream.close() }

            // when request is canceled from outside
            if (isCanceled.get()) {
                runCatching { connection.disconnect() }
                throw HttpException(-112)
            }

            // A null body becomes an empty string; disconnect and logging run after the response
            // object is built and before it is returned.
            return HttpResponse(responseCode, contentType, responseHeaders, responseBody ?: "").apply {
                runCatching { connection.disconnect() }
                log?.flushLog(
                    startTime,
                    responseCode,
                    responseMessage,
                    responseHeaders,
                    logTag,
                    responseBody ?: "",
                    contentType
                )
            }
        } else {
            // Error bodies come from errorStream. If that is null and reading inputStream throws,
            // an empty stream is used so readBody still produces a body.
            val inputStream = connection.run {
                // fall back to the input stream when there is no error stream
                errorStream ?: runCatching { inputStream }.getOrElse { ByteArrayInputStream(ByteArray(0)) }
            }
            val (responseBody, stream) = connection.readBody(inputStream)
            runCatching { stream.close() }
            runCatching { connection.disconnect() }

            log?.flushLog(
                startTime,
                responseCode,
                responseMessage,
                responseHeaders,
                logTag,
                responseBody ?: ""
            )

            // The exception carries the status, headers and body, and its message repeats them as
            // text: for example "HTTP 404 Not Found", then one "key: value" line per header, then
            // the body.
            throw HttpException(
                responseCode,
                responseHeaders,
                responseBody ?: "",
                message = buildString {
                    appendLine("HTTP $responseCode $responseMessage")
                    for ((key, value) in responseHeaders) {
                        appendLine("$key: $value")
                    }
                    appendLine(responseBody ?: "")
                }
            )
        }
    }

    fun executeAsSingle(): Single<HttpResponse> {
        val isCanceled = AtomicBoolean(false)
        // Each subscription runs execute on the IO scheduler and delivers on main; the isDisposed
        // checks keep a result or error from reaching a disposed emitter.
        return Single.create<HttpResponse> { emitter ->
            if (!emitter.isDisposed) {
                try {
                    val result = execute(isCanceled)
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(result)
                    }
                } catch (e: Exception) {
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }
            }
        }
            .subscribeOnIo()
            .observeOnMain()
            .doOnDispose {
                // Disposal only raises the flag. execute sees it at its next check, disconnects
                // and throws -112.
                isCanceled.set(true)
            }
    }

    private fun StringBuilder.flushLog(
        startTime: Long,
        responseCode: Int,
        responseMessage: String?,
        responseHeaders: Map<String, String>,
        logTag: String,
        responseBody: String,
        contentType: String = ""
    ) {
        // For example, 1530 ms elapsed is logged as 1.53 seconds.
        val elapsedSeconds = (SteadyClock.elapsedMillis() - startTime).toDouble() / 1000.0
        appendLine("<<< elapsed-time=$elapsedSeconds seconds")
        appendLine("HTTP $responseCode $responseMessage")
        this.appendHeaders(responseHeaders)
        when {
            // JSON and XML bodies are pretty-printed, chosen by a substring match on the content
            // type. The error path passes no content type, so its body is logged as is.
            contentType.contains("application/json") -> this.appendMultilineText(prettyPrintJson(responseBody), true)
            contentType.contains("application/xml") -> this.appendMultilineText(prettyPrintXml(responseBody), true)
            else -> this.appendMultilineText(responseBody)
        }
        // The whole request and response exchange is written in a single flush under logTag.
        this.flush(logTag)
    }
}
