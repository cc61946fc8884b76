/*
 * Runs the log SDK end to end against an in-process HTTP server on a loopback port chosen by the
 * system. The content provider starts the SDK, the test logs events and a crash, and each batch
 * the server receives is decompressed and read back. The server, the evlera.server property and
 * both queues belong to the class. posts holds every batch in arrival order, and refusals sets the
 * status of the next answers, so a test must take batches in the order it flushed them.
 */
package com.naver.nelo.sdk.android

import android.app.Application
import app.crash.CrashHandler
import com.naver.nelo.sdk.android.buffer.NeloDataContentProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The log SDK as the app starts it: the manifest's NeloDataContentProvider starts it, a built
 * logger collects an event, the crash handler a crash, and both are flushed to the report server,
 * which the setting evlera.server points at a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLoggerTest {
    companion object {
        /**
         * Filled on the server's thread and drained by nextPost. Each entry pairs the request path
         * with the batch's array of events.
         */
        private val posts = LinkedBlockingQueue<Pair<String, JSONArray>>()
        /**
         * Statuses for the next answers, in order. When the queue is empty, the server answers 200
         * with a {} body.
         */
        private val refusals = LinkedBlockingQueue<Int>()
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, which is read back below to build the
            // property.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // Request bodies arrive gzip-compressed, so each one is decompressed before it is
            // parsed as a JSON array.
            server.createContext("/") { exchange ->
                val body = GZIPInputStream(exchange.requestBody).readBytes().toString(Charsets.UTF_8)
                posts.add(exchange.requestURI.path to JSONArray(body))
                val refusal = refusals.poll()
                // A refusal is sent with length -1, which means no body. Otherwise the length is
                // 2, the two bytes of {}.
                if (refusal != null) exchange.sendResponseHeaders(refusal, -1)
                else exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.use { if (refusal == null) it.write("{}".toByteArray()) }
            }
            server.start()
            // The property is set in BeforeClass, so it is already in place when the test's
            // provider starts the SDK.
            System.setProperty("evlera.server", "http://127.0.0.1:${server.address.port}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("evlera.server")
            server.stop(0)
        }
    }

    private fun nextPost(): Pair<String, JSONArray> {
        // Waits up to 30 seconds because sending happens off the test thread. A null means no
        // batch arrived in time.
        val post = posts.poll(30, TimeUnit.SECONDS)
        assertNotNull("nothing was flushed to the report server", post)
        return post!!
    }

    @Test
    fun collectsAnEventAndACrashAndFlushesThemToTheReportServer() {
        // The manifest's provider, as Android creates it at the app's start
        Robolectric.setupContentProvider(NeloDataContentProvider::class.java, "co.valmetro.tv.evlera.NeloDataContentProvider")
        // This address's host is not the one reached: the batch arrives at the evlera.server
        // address under this path, /_store.
        val logger = AppLogger.Builder("https://collector.example/_store", "evlera-tv", "1.0.0")
            .setLogLevel(LogLevel.INFO)
            .build()
        // Debug is below the INFO level, so this line is never sent and the first batch holds
        // exactly one event.
        logger.debug("below the level")
        logger.info("player started", null, mapOf("Tag" to "player"))
        AppLogger.flush()

        val (path, events) = nextPost()
        assertEquals("/_store", path)
        assertEquals(1, events.length())
        val event = events.getJSONObject(0)
        assertEquals("player started", event.getString("body"))
        assertEquals("INFO", event.getString("logLevel"))
        assertEquals("player", event.getString("Tag"))
        assertEquals("evlera-tv", event.getString("projectName"))
        assertEquals("1.0.0", event.getString("projectVersion"))
        assertTrue(event.has("sendTime"))

        // Calling the handler directly produces a FATAL CrashDump event with the message and the
        // exception class. That event is posted without a flush call.
        CrashHandler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        val crash = nextPost().second.getJSONObject(0)
        assertEquals("FATAL", crash.getString("logLevel"))
        assertEquals("CrashDump", crash.getString("logSource"))
        assertTrue(crash.getString("body").contains("boom"))
        assertTrue(crash.getString("Exception").contains("IllegalStateException"))

        // A batch that the server refuses with a client error and no body is dropped, not posted again
        refusals.add(400)
        logger.info("refused")
        AppLogger.flush()
        assertEquals("refused", nextPost().second.getJSONObject(0).getString("body"))
        logger.info("accepted")
        AppLogger.flush()
        // If the refused batch had been kept and sent again, this batch would hold two events. A
        // length of 1 shows it was dropped.
        val next = nextPost().second
        assertEquals(1, next.length())
        assertEquals("accepted", next.getJSONObject(0).getString("body"))
    }
}
