/*
 * Robolectric tests that start a loopback HTTP server answering Gpop's policy download, point the
 * evlera.server system property at it, and initialize Gpop with the Dev server and the evlera key.
 * The handler records each query and then waits on a latch. Because it waits, the built-in policy
 * can be checked before the server's policy replaces it, and the latch is released only after
 * that. Values from the server are awaited by polling, and load is called directly with JSON and
 * non-JSON text.
 */
package com.naver.support.gpop

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Gpop as the TV app's start sets it up (GpopInitializer's config): the built-in policy of the
 * asset, then the policy of the server that the setting evlera.server points at a loopback server,
 * and the values the app reads from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpopTest {
    /**
     * Created fresh before each test, so each test gets its own port.
     */
    private lateinit var server: HttpServer
    /**
     * Filled from the server's thread and read by the test with a timeout.
     */
    private val queries = LinkedBlockingQueue<String>()
    /**
     * Holds every download until counted down, either by a test or in stopServer.
     */
    private val release = CountDownLatch(1)
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, which is read back for the property below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/gpop/v1/connections.json") { exchange ->
            queries.add(exchange.requestURI.query)
            // The wait is capped at 30 seconds, so a test that never releases still gets an
            // answer.
            release.await(30, TimeUnit.SECONDS)
            // The body sets buildDate 2, a new qr_code and a two-host whitelist. It has no
            // service_notice, which the first test then expects to come from the built-in policy.
            val body = """{"buildDate": 2, "optional": {"evlera": {"guideUrl": {"qr_code": "https://m.app.example/qr"},
                "policy": {"inappbrowser_jsinterface_whitelist": ["a.example", "b.example"]}}}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The property is set before any initialize call, so the first download already goes to
        // this server.
        System.setProperty("evlera.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        // Counting down again does no harm, and it frees a handler still waiting so the server can
        // stop.
        release.countDown()
        System.clearProperty("evlera.server")
        server.stop(0)
    }

    /**
     * Each test calls initialize with the same config, and the first test checks that Gpop.get
     * then returns this instance.
     */
    private fun initialize(): Gpop = Gpop.initialize(context, GpopConfig().apply {
        setServer(Server.Dev)
        setGlobalVersionKey("evlera")
        setConfigFileName("connections.json")
    })

    /**
     * Polls every 50 ms for up to 30 seconds and then asserts. A timeout therefore fails with the
     * last value actually read.
     */
    private fun awaitValue(gpop: Gpop, path: String, expected: String) {
        val end = System.currentTimeMillis() + 30_000
        // The download runs in the background, so the value can change at any point during this
        // loop.
        while (gpop.asString(path) != expected && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(expected, gpop.asString(path))
    }

    @Test
    fun givesTheBuiltInPolicyThenTheServersPolicy() {
        val gpop = initialize()
        assertSame(gpop, Gpop.get(context))
        assertEquals("https://m.app.example/code", gpop.asString("optional.evlera.guideUrl.qr_code"))
        assertEquals("https://m.app.example/inapp/notice", gpop.asString("optional.evlera.guideUrl.service_notice"))
        // An empty string is expected for this key in the built-in policy.
        assertEquals("", gpop.asString("optional.evlera.guideUrl.xMedia_report"))
        assertEquals(listOf("app.example"), gpop.asArray("optional.evlera.policy.inappbrowser_jsinterface_whitelist", String::class.java))

        // Waits up to 30 seconds for the download to arrive, and the !! fails the test if none
        // came.
        val query = queries.poll(30, TimeUnit.SECONDS)!!
        // The query is passed as the failure message. buildDate=0 is expected while only the
        // built-in policy is held.
        assertTrue(query, query.contains("serviceId=evlera") && query.contains("buildDate=0"))
        // Only now may the server answer, so every assertion above saw the built-in values.
        release.countDown()

        awaitValue(gpop, "optional.evlera.guideUrl.qr_code", "https://m.app.example/qr")
        assertEquals(listOf("a.example", "b.example"), gpop.asArray("optional.evlera.policy.inappbrowser_jsinterface_whitelist", String::class.java))
        // 2 is the buildDate from the server's body.
        assertEquals(2, gpop.getInt("buildDate", 0))
        // values the server's policy lacks still come from the built-in one
        assertEquals("https://m.app.example/inapp/notice", gpop.asString("optional.evlera.guideUrl.service_notice"))
    }

    @Test
    fun takesADownloadedPolicyAndRefusesOneThatIsNotJson() {
        // Released before initialize, so the first download answers without waiting.
        release.countDown()
        val gpop = initialize()
        // the start's own download lands first, so it can't overwrite the policy loaded below
        awaitValue(gpop, "optional.evlera.guideUrl.qr_code", "https://m.app.example/qr")
        val results = mutableListOf<String>()
        val callback = object : Gpop.LoadCallback {
            override fun onLoaded() { results.add("loaded") }
            override fun onFailed(e: Exception?) { results.add("failed") }
        }
        // The next line asserts at once, so the test expects load to take effect before it
        // returns.
        Gpop.load("""{"buildDate": 5, "optional": {"evlera": {"guideUrl": {"qr_code": "https://m.app.example/new"}}}}""", callback)
        assertEquals("https://m.app.example/new", gpop.asString("optional.evlera.guideUrl.qr_code"))
        // Text that is not JSON is expected to reach onFailed.
        Gpop.load("<html>", callback)
        assertEquals(listOf("loaded", "failed"), results)
        // buildDate is still 5 after the failed load, so the last good policy is kept.
        assertEquals(5, gpop.getInt("buildDate", 0))
    }
}
