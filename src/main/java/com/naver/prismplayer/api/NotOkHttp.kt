/*
 * Opens HTTP connections with HttpURLConnection and reads their text bodies; it also supplies
 * small StringBuilder helpers for building log text. The httpGet and httpPost extensions on Uri,
 * HttpUrl and String all turn their receiver into a string and pass it, with the same options, to
 * Http.get or Http.post. The internal makeConnection either lets the platform follow redirects or
 * follows them by hand through handleRedirect, and the private makeConnection sets up and connects
 * each single request. After a connection is open, readBody returns the decoded text only when the
 * headers mark a text-like body.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.readString
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPInputStream

/**
 * Redirect limit for the manual redirect loop: 21 connections are allowed, and the check before a
 * 22nd throws.
 */
private const val MAX_REDIRECTS = 20


/**
 * Writes each header as one "key: value" line, in the map's iteration order, and returns the same
 * builder so calls can be chained.
 */
internal fun StringBuilder.appendHeaders(headers: Map<String, String>): StringBuilder {
    headers.forEach { (key, value) ->
        append(key).append(": ").append(value).append("\n")
    }
    return this
}

/**
 * With borderTrim, a line that equals the line just before it is skipped, so a run of identical
 * lines becomes one line: "a\na\nb" appends "a\nb\n", and repeated blank lines also collapse. A
 * null text appends nothing.
 */
internal fun StringBuilder.appendMultilineText(text: String?,
                                               borderTrim: Boolean = false): StringBuilder {
    if (text != null) {
        var lineCache: String? = null
        StringReader(text).readLines().forEach { line ->
            if (borderTrim && line == lineCache) {
                return@forEach
            } else {
                lineCache = line
            }
            append(line).append("\n")
        }
    }
    return this
}


/**
 * Splits the built text into lines and logs each one on its own under logTag.
 */
@Suppress("unused")
internal fun StringBuilder.flush(logTag: String) {
    StringReader(this.toString()).readLines().forEach { line ->
        Logger.debug(logTag, line)
    }
}

private fun HttpURLConnection.hasTextBody(): Boolean {
    val hasContent = contentLength > 0 || getHeaderField("Transfer-Encoding") == "chunked"
    if (!hasContent) {
        return false
    }
    // A missing Content-Type counts as no text body.
    val typeFieldComparison = contentType?.lowercase(Locale.US) ?: return false
    return typeFieldComparison.contains("application/xml")
            || typeFieldComparison.contains("application/json")
            || typeFieldComparison.contains("application/x-mpegurl")
            || typeFieldComparison.startsWith("text/")
}

/**
 * The HttpUrl and String variants below forward in the same way; only String.httpGet takes its
 * default headers from Http.headers() instead of an empty map.
 */
@Suppress("unused")
@JvmOverloads
fun Uri.httpGet(headers: Map<String, String> = emptyMap(),
                hmac: String? = null,
                allowCrossProtocolRedirects: Boolean = false,
                connectTimeoutMillis: Int = 15000,
                readTimeoutMillis: Int = 15000,
                logging: String? = null,
                withCookie: Boolean = true,
                encodeQueries: Boolean = true) =
    Http.get(toString(), headers, hmac, allowCrossProtocolRedirects,
        connectTimeoutMillis, readTimeoutMillis, logging, withCookie, encodeQueries)

@Suppress("unused")
@JvmOverloads
fun Uri.httpPost(headers: Map<String, String> = emptyMap(),
                 body: String,
                 hmac: String? = null,
                 allowCrossProtocolRedirects: Boolean = false,
                 connectTimeoutMillis: Int = 15000,
                 readTimeoutMillis: Int = 15000,
                 logging: String? = null) =
    Http.post(toString(), headers, body, hmac, logging, allowCrossProtocolRedirects,
        connectTimeoutMillis, readTimeoutMillis)

@Suppress("unused")
@JvmOverloads
fun HttpUrl.httpGet(headers: Map<String, String> = emptyMap(),
                    hmac: String? = null,
                    allowCrossProtocolRedirects: Boolean = false,
                    connectTimeoutMillis: Int = 15000,
                    readTimeoutMillis: Int = 15000,
                    logging: String? = null,
                    withCookie: Boolean = true,
                    encodeQueries: Boolean = true) =
    Http.get(toString(), headers, hmac, allowCrossProtocolRedirects,
        connectTimeoutMillis, readTimeoutMillis, logging, withCookie, encodeQueries)

@Suppress("unused")
@JvmOverloads
fun HttpUrl.httpPost(headers: Map<String, String> = emptyMap(),
                     body: String,
                     hmac: String? = null,
                     allowCrossProtocolRedirects: Boolean = false,
                     connectTimeoutMillis: Int = 15000,
                     readTimeoutMillis: Int = 15000,
                     logging: String? = null) =
    Http.post(toString(), headers, body, hmac, logging, allowCrossProtocolRedirects,
        connectTimeoutMillis, readTimeoutMillis)

@Suppress("unused")
@JvmOverloads
fun String.httpGet(headers: Map<String, String> = Http.headers(),
                   hmac: String? = null,
                   allowCrossProtocolRedirects: Boolean = false,
                   connectTimeoutMillis: Int = 15000,
                   readTimeoutMillis: Int = 15000,
                   logging: String? = null,
                   withCookie: Boolean = true,
                   encodeQueries: Boolean = true) =
    Http.get(this, headers, hmac, allowCrossProtocolRedirects,
        connectTimeoutMillis, readTimeoutMillis, logging, withCookie, encodeQueries)

@Suppress("unused")
@JvmOverloads
fun String.httpPost(headers: Map<String, String> = emptyMap(),
                    body: String,
                    hmac: String? = null,
                    allowCrossProtocolRedirects: Boolean = false,
                    connectTimeoutMillis: Int = 15000,
                    readTimeoutMillis: Int = 15000,
                    logging: String? = null) =
    Http.post(this, headers, body, hmac, logging, allowCrossProtocolRedirects,
        connectTimeoutMillis, readTimeoutMillis)

/**
 * Puts the argument in front of the receiver: "b".prefix("a") gives "ab".
 */
fun String.prefix(prefix: String) = "$prefix$this"

/**
 * Adds only the quote marks that are missing: abc becomes "abc", "abc becomes "abc", abc" becomes
 * "abc", and "abc" is returned as it is.
 */
fun String.quote(): String {
    if (startsWith("\"") || endsWith("\"")) {
        if (startsWith("\"")) {
            if (endsWith("\"")) {
                return this
            } else {
                return "$this\""
            }
        }
        return "\"$this"
    }
    return "\"$this\""
}

/**
 * Returns the body text and the stream it was read from; when the body is not text-like, the text
 * is null and the stream is left unread. When the text is read, the returned stream has already
 * been read through to the end.
 */
@Throws(IOException::class)
internal fun HttpURLConnection.readBody(stream: InputStream = inputStream): Pair<String?, InputStream> {
    if (!hasTextBody()) {
        return (null to stream)
    }
    val s =
        if ("gzip".equals(contentEncoding, true)) {
            GZIPInputStream(stream)
        } else {
            stream
        }
    return s.readString() to s
}


fun String.toHttpUrl(encodeQueries: Boolean = true): HttpUrl =
    Uri.parse(this).toHttpUrl(encodeQueries)

/**
 * Falls back to HttpUrl.EMPTY when the builder returns null, so callers never get a null HttpUrl.
 */
fun Uri.toHttpUrl(encodeQueries: Boolean = true): HttpUrl =
    HttpUrl.newBuilder(this, encodeQueries)?.build() ?: HttpUrl.EMPTY

/**
 * With allowCrossProtocolRedirects, redirects are followed by hand, so a redirect may move between
 * http and https; otherwise the platform follows them on its own.
 */
@Throws(IOException::class)
internal fun makeConnection(url: String,
                            headers: Map<String, String> = emptyMap(),
                            httpBody: String? = null,
                            httpMethod: String = "GET",
                            allowCrossProtocolRedirects: Boolean = false,
                            connectTimeoutMillis: Int = 15000,
                            readTimeoutMillis: Int = 15000): HttpURLConnection {
    if (allowCrossProtocolRedirects) {
        var urlCache = URL(url)
        var method = httpMethod
        var redirectCount = 0
        var body: String? = httpBody
        while (true) {
            // The post-increment checks the old count: the check passes for counts 0 to 20, and on
            // the 22nd pass the count is 21, which throws with the message "Too many redirects:
            // 22".
            if (redirectCount++ > MAX_REDIRECTS) {
                throw NoRouteToHostException("Too many redirects: $redirectCount")
            }
            val conn = makeConnection(
                urlCache, headers,
                body, method, followRedirects = false,
                connectTimeoutMillis = connectTimeoutMillis, readTimeoutMillis = readTimeoutMillis)
            val status = conn.responseCode
            val location = conn.getHeaderField("Location")
            // GET and HEAD follow 300, 301, 302, 303, 307 and 308 with the same method. POST
            // follows only 300 to 303. Any other status, or any other method, returns the open
            // connection to the caller.
            when {
                (method == "GET" || method == "HEAD") &&
                        (status == HttpURLConnection.HTTP_MULT_CHOICE
                                || status == HttpURLConnection.HTTP_MOVED_PERM
                                || status == HttpURLConnection.HTTP_MOVED_TEMP
                                || status == HttpURLConnection.HTTP_SEE_OTHER
                                || status == 307 // temporary redirect
                                || status == 308) -> { // permanent redirect
                    conn.disconnect()
                    urlCache = handleRedirect(urlCache, location)
                }
                (method == "POST") &&
                        (status == HttpURLConnection.HTTP_MULT_CHOICE
                                || status == HttpURLConnection.HTTP_MOVED_PERM
                                || status == HttpURLConnection.HTTP_MOVED_TEMP
                                || status == HttpURLConnection.HTTP_SEE_OTHER) -> {
                    // POST is resent as a GET with no body, so a form is not submitted again to
                    // the new location.
                    conn.disconnect()
                    urlCache = handleRedirect(urlCache, location)
                    body = null
                    method = "GET"
                }
                else -> {
                    return conn
                }
            }
        }
    } else {
        return makeConnection(URL(url), headers, httpBody, httpMethod, followRedirects = true,
            connectTimeoutMillis = connectTimeoutMillis, readTimeoutMillis = readTimeoutMillis)
    }
}


@Throws(ProtocolException::class, MalformedURLException::class)
private fun handleRedirect(url: URL, location: String?): URL {
    if (location == null) {
        throw ProtocolException("Null location redirect")
    }
    val urlCache = URL(url, location)
    val protocol = urlCache.protocol
    if (protocol != "https" && protocol != "http") {
        throw ProtocolException("Unsupported protocol redirect: $protocol")
    }
    return urlCache
}

/**
 * Sets up one request and connects it; the redirect setting comes from the caller.
 */
@Throws(IOException::class)
private fun makeConnection(url: URL,
                           headers: Map<String, String> = emptyMap(),
                           httpBody: String? = null,
                           httpMethod: String = "GET",
                           allowGzip: Boolean = true,
                           followRedirects: Boolean = false,
                           connectTimeoutMillis: Int = 15000,
                           readTimeoutMillis: Int = 15000): HttpURLConnection {
    return (url.openConnection() as HttpURLConnection).apply {
        connectTimeout = connectTimeoutMillis
        readTimeout = readTimeoutMillis
        requestMethod = httpMethod
        // Caller headers are set first, so the Accept-Encoding set next replaces any value the
        // caller gave for that header.
        headers.forEach { (key, value) -> setRequestProperty(key, value) }
        if (allowGzip) {
            setRequestProperty("Accept-Encoding", "gzip")
        } else {
            setRequestProperty("Accept-Encoding", "identity")
        }
        // The body is encoded as UTF-8 bytes before streaming, so the fixed length below counts
        // bytes, not characters: "é" is 1 character but 2 bytes.
        val body: ByteArray? = httpBody?.toByteArray(Charset.forName("UTF-8"))
        setInstanceFollowRedirects(followRedirects)
        if (body != null) {
            doOutput = true
            setFixedLengthStreamingMode(body.size)
            // The connection opens before the body is written; the use block closes the output
            // stream after writing, which completes the fixed-length upload.
            connect()
            outputStream.use { it.write(body) }
        } else {
            connect()
        }
    }
}


/**
 * Runs the block and drops any Throwable it throws, including Errors.
 */
private inline fun quite(it: () -> Unit) {
    try {
        it()
    } catch (ignored: Throwable) {
    }
}
