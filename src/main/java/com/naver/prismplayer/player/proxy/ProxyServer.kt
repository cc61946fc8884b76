/*
 * Runs a local HTTP proxy that relays GET requests to a remote server through a media3 DataSource
 * and streams the upstream headers and body back to the client. The first startProxy starts an
 * embedded NanoHTTPD server on a free port on the IO scheduler. Back on the caller's scheduler,
 * onServerStarted records the upstream URL and factory, installs the request handler and reports
 * the local URL. Each GET then goes through handleHttpGet, which opens the upstream and returns a
 * ProxyResponse; its send relays the headers and re-frames chunked bodies with
 * ChunkedOutputStream. stop cancels a pending start and shuts the server down on IO.
 */
package com.naver.prismplayer.player.proxy

import com.naver.prismplayer.scheduler.currentScheduler
import com.naver.prismplayer.scheduler.scheduleOnIo
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.logger.Logger
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.Response.IStatus
import fi.iki.elonen.NanoHTTPD.Response.Status

import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.io.BufferedWriter
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.ServerSocket
import java.util.logging.Level
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * domain is both the hostname the server binds to and the host of the local URL handed to callers.
 */
internal class ProxyServer(private val domain: String = "127.0.0.1") {

    /**
     * Written inside synchronized(server) in startHttpServer and cleared by stop; volatile so
     * request and scheduler threads see the latest instance.
     */
    @Volatile
    private var httpServer: ProxyHttpServer? = null
    private var dataSourceFactory: DataSource.Factory? = null
    private val disposables = CompositeDisposable()

    /**
     * Synchronized because request threads read it while startProxy may replace it; both accessors
     * pass the value through buildUpon().build().
     */
    private var realServerUrl: Uri = Uri.EMPTY
        @Synchronized
        get() {
            return field.buildUpon().build()
        }
        @Synchronized
        set(uri) {
            field = uri.buildUpon().build()
        }

    private var serverUrl = Uri.EMPTY

    private fun handleHttpGet(session: IHTTPSession): Response {
        Logger.warn(TAG, "HTTP GET: ${session.uri}, ${session.queryParameterString}")
        val dataSpec = DataSpec.Builder().setUri(serverUrl.buildUri {
            path(session.uri)
            val query = session.queryParameterString
            if (!query.isNullOrEmpty()) {
                encodedQuery(query)
            }
            // The scheme and the authority come from the real server, and the request supplies
            // the path and the still-encoded query.
            scheme(realServerUrl.scheme)
            encodedAuthority(realServerUrl.authority)
        }).setPosition(0).setLength(-1L).setKey(null).setFlags(1).build()
        val contentLength: Long
        // Throws when no factory is set yet; serve turns any exception into a 500 response.
        val ds = dataSourceFactory?.createDataSource() ?: throw IllegalStateException()
        val contentLengthFound = ds.open(dataSpec)
        val chunked = ds.responseHeaders["Transfer-Encoding"]?.contains("chunked") == true
        contentLength = when {
            // The first Content-Length value wins over what open reported, e.g. header "1024"
            // gives 1024; a chunked upstream gives -1, an unknown length.
            !chunked -> ds.responseHeaders["Content-Length"]?.get(0)?.toLong() ?: contentLengthFound
            else -> -1L
        }
        return ProxyResponse(Status.OK, ds, contentLength).also { response ->
            for ((key, value) in ds.responseHeaders) {
                // Null keys are skipped and only the first value of each header is added.
                if (key != null && value.size >= 1) {
                    response.addHeader(key, value[0])
                }
            }
        }
    }

    fun startProxy(
        realServerUrl: Uri,
        dataSourceFactory: DataSource.Factory,
        callback: (Uri, Throwable?) -> Unit
    ) {
        // Until a server has its handler installed, calls start the server asynchronously. Later
        // calls only swap the upstream and
        // factory and reply at once with the existing local URL.
        if (httpServer?.responseHandler2 == null) {
            // Captured on the calling thread so the callback runs back on that scheduler.
            val scheduler = currentScheduler()
            // Disposes any start still pending, so only the latest call's callback fires.
            disposables.clear()
            disposables += Single.just("")
                .map { startHttpServer(this, it) }
                .subscribeOnIo()
                .observeOn(scheduler)
                .subscribe({ port ->
                    onServerStarted(this, realServerUrl, dataSourceFactory, callback, port)
                }, { error ->
                    onServerError(callback, error)
                })
        } else {
            // The callback runs synchronously here, unlike the first start.
            this.realServerUrl = realServerUrl
            this.dataSourceFactory = dataSourceFactory
            callback(serverUrl, null)
        }
    }

    /**
     * Clearing first keeps a pending onServerStarted from running; httpServer is nulled before
     * stopping so a later startProxy starts a new server.
     */
    fun stop() {
        disposables.clear()
        httpServer?.let {
            this.httpServer = null
            scheduleOnIo {
                Logger.warn(TAG, "HTTPD stop...")
                it.stop()
                Logger.warn(TAG, "HTTPD stop...done")
            }
        }
    }

    /**
     * Adapts a DataSource to InputStream; close is idempotent and bytesRead counts only delivered
     * bytes.
     */
    internal class ProxyInputStream(val dataSource: DataSource) : InputStream() {
        var closed = false
        var bytesRead = 0L
        val singleByteBuffer = ByteArray(1)

        override fun close() {
            if (!closed) {
                dataSource.close()
                closed = true
            }
        }

        override fun read(): Int {
            // Masking keeps a 0xFF byte as 255 rather than -1, which would read as end of stream.
            return if (read(singleByteBuffer) != -1) singleByteBuffer[0].toInt() and 0xFF else -1
        }

        override fun read(buffer: ByteArray): Int {
            return read(buffer, 0, buffer.size)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            val read = dataSource.read(buffer, offset, length)
            // -1 is the DataSource end-of-input result and is not added to the count.
            if (read == -1) return -1
            bytesRead += read
            return read
        }

    }

    @Suppress("SpellCheckingInspection")
    internal class ProxyResponse(
        status: IStatus?,
        private val dataSource: DataSource,
        length: Long = -1L
    ) : Response(status, null, ProxyInputStream(dataSource), length) {

        /**
         * Matched case-insensitively against every Transfer-Encoding value.
         */
        private val isChunked: Boolean
            get() {
                return dataSource.responseHeaders["Transfer-Encoding"]?.any {
                    "chunked".equals(it, true)
                } == true
            }

        /**
         * Copies 16 KiB at a time until the stream reports a negative count.
         */
        private fun writeBody(stream: OutputStream) {
            val buff = ByteArray(16384)
            while (true) {
                val read = data.read(buff)
                if (read < 0) {
                    break
                }
                stream.write(buff, 0, read)
            }
        }

        // Writes the upstream response headers as they are, followed by the relayed body.
        override fun send(outputStream: OutputStream) {
            if (status == null) {
                throw Error("sendResponse(): Status can't be null.")
            }
            // Not auto-flushing: the header text is buffered and flushed before any body byte is
            // written to the raw stream.
            val pw = PrintWriter(BufferedWriter(OutputStreamWriter(outputStream)), false)
            pw.append("HTTP/1.1 ").append(Status.OK.description).append(" \r\n")
            for (kv in dataSource.responseHeaders ?: emptyMap()) {
                val key = kv.key ?: continue
                pw.append(key).append(": ")
                // Several values share one line, e.g. ["a", "b"] becomes "a, b".
                for (i in kv.value?.withIndex()!!) {
                    if (i.index > 0) {
                        pw.append(", ")
                    }
                    pw.append(i.value)
                }
                pw.append("\r\n")
            }
            // The empty line ends the header block.
            pw.append("\r\n")
            pw.flush()
            when {
                isChunked -> {
                    // Bytes read from the DataSource carry no chunk framing, so they are framed
                    // again to match the relayed Transfer-Encoding header.
                    val chunkedStream = ChunkedOutputStream(outputStream)
                    writeBody(chunkedStream)
                    chunkedStream.finish()
                }
                else -> writeBody(outputStream)
            }
            outputStream.flush()
            // Closes the ProxyInputStream, which closes the upstream DataSource.
            data.close()
        }
    }

    /**
     * The init block switches off NanoHTTPD's java.util.logging output.
     */
    internal class ProxyHttpServer(port: Int, hostname: String? = null) : NanoHTTPD(hostname, port) {
        init {
            java.util.logging.Logger.getLogger(NanoHTTPD::class.java.name).level = Level.OFF
        }

        /**
         * Null until onServerStarted installs it; until then GETs fall through to NanoHTTPD's
         * default serve.
         */
        @get:Synchronized
        @set:Synchronized
        var responseHandler2: Function<IHTTPSession, Response>? = null

        /**
         * Reads the handler once so a concurrent swap cannot change it mid-request; non-GET
         * methods always go to super.serve.
         */
        override fun serve(session: IHTTPSession): Response {
            val handler = responseHandler2
            return when {
                session.method == Method.GET && handler != null -> handler.let {
                    try {
                        it.apply(session)
                    } catch (e: Exception) {
                        NanoHTTPD.newFixedLengthResponse(
                            Status.INTERNAL_ERROR,
                            "text/plain",
                            "Internal Server Error"
                        )
                    }
                }
                else -> super.serve(session)
            }
        }

    }

    companion object {
        private const val TAG = "ProxyPlayer"

        /**
         * Runs on the IO scheduler; the value parameter is ignored.
         */
        private fun startHttpServer(server: ProxyServer, unused: String?): Int {
            // Ask the system for a free port, release it and start the HTTP server on it.
            val socket = ServerSocket(0)
            val port = socket.localPort
            socket.close()
            val httpServer = ProxyHttpServer(port, server.domain)
            httpServer.start()
            synchronized(server) {
                // A server from an earlier start that never got its handler is kept instead.
                server.httpServer?.let {
                    httpServer.stop()
                    // Non-local return: the kept server's port becomes the result, so at most one
                    // started server stays stored.
                    return it.listeningPort
                }
                server.httpServer = httpServer
            }
            return port
        }

        private fun onServerStarted(
            server: ProxyServer,
            realServerUrl: Uri,
            dataSourceFactory: DataSource.Factory,
            callback: (Uri, Throwable?) -> Unit,
            port: Int?
        ) {
            server.realServerUrl = realServerUrl
            server.serverUrl = Uri.parse("http://${server.domain}:$port")
            server.dataSourceFactory = dataSourceFactory
            Logger.warn(TAG, "HTTPD started: ${server.serverUrl}, real: ${realServerUrl}")
            server.httpServer?.responseHandler2 = Function {
                server.handleHttpGet(it)
            }
            callback(server.serverUrl, null)
        }

        private fun onServerError(callback: (Uri, Throwable?) -> Unit, error: Throwable) {
            Logger.error(TAG, "HTTPD error: $error")
            // Failure reports Uri.EMPTY together with the error.
            callback(Uri.EMPTY, error)
        }
    }

}

/**
 * HTTP/1.1 chunked transfer coding over [out] (NanoHTTPD keeps its own one private): each write is
 * one chunk, [finish] writes the terminating empty chunk.
 */
private class ChunkedOutputStream(out: OutputStream) : java.io.FilterOutputStream(out) {
    /**
     * A single byte becomes a one-byte chunk.
     */
    override fun write(b: Int) {
        write(byteArrayOf(b.toByte()), 0, 1)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        // Skips empty writes, since a zero-size chunk would end the body early. Example: len 16384
        // writes the size line "4000".
        if (len == 0) return
        out.write("%x\r\n".format(len).toByteArray())
        out.write(b, off, len)
        out.write("\r\n".toByteArray())
    }

    fun finish() {
        // Zero-size last chunk followed by the empty trailer line.
        out.write("0\r\n\r\n".toByteArray())
    }
}
