/*
 * Loads a play info with a QoE stat policy through the SDK's loaders, then sends QoeAnalytics the
 * callbacks the AnalyticsCollector would send and inspects what a local server receives. setUp
 * clears the logs QoeSender has kept from failed sends and starts the server. The server returns
 * whatever status the test sets and records only the bodies it accepts with 200. So a refused log
 * becomes visible only when it is sent again after the status changes back. Each test calls media
 * with its own tid, which the quality log echoes back.
 */
package com.naver.prismplayer.analytics.qoe

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.naver.prismplayer.Media
import com.naver.prismplayer.MpdSourceLoader
import com.naver.prismplayer.PlayInfoMediaLoader
import com.naver.prismplayer.PlayerOptions
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A play info that carries a QoE stat policy, loaded by the SDK's own loaders, then the analytics
 * events that the player's AnalyticsCollector hands to QoeAnalytics: the quality logs go to the
 * policy's URL on the time table, the error log on an error, and a log the server refuses is kept
 * on disk and sent again with the next flush.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QoeAnalyticsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets a new port.
     */
    private lateinit var server: HttpServer
    private val received = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    /**
     * Volatile because the test thread changes it while the server's handler thread reads it.
     */
    @Volatile private var status = 200

    @Before
    fun setUp() {
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test"))
        // Otherwise a log refused in an earlier test could be resent here and change the counts.
        QoeSender.clearFailedLogs()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // Only accepted requests are recorded, so a refused log does not show up in received.
            if (status == 200) received += exchange.requestURI.path to JsonParser.parseString(body).asJsonObject
            // Replies with the current status and no body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Idles the main looper every 10 ms for up to 10 s; a timeout returns silently.
     */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Builds a media whose play info carries the given tid. The quality policy has time table [3,
     * 5] and the error policy has no table, and both URLs point at the local server.
     */
    private fun media(tid: String): Media {
        val url = "http://127.0.0.1:${server.address.port}"
        val observer = MpdSourceLoader(PlayInfoMediaLoader()).load(TextSource(
            """{"meta":{"masterVideoId":"V1","subject":"Clip"},"tId":"$tid","transactionCreatedTime":1000,
               "trackings":{"stat-policy":[
                 {"type":"qoe","event":"quality","timeTable":[3,5],"url":"$url/quality"},
                 {"type":"qoe","event":"error","url":"$url/error"}]},
               "videos":{"list":[{"id":"a","duration":12.5,"encodingOption":{"id":"480P_640_1000_96","name":"480p",
                 "width":640,"height":480},"bitrate":{"video":1000.0,"audio":96.0},"source":"https://cdn.test/480.mp4"}]}}"""
        )).test()
        runUntil { observer.valueCount() > 0 || observer.errorCount() > 0 }
        // Fails the test here if loading failed, rather than at single() below.
        observer.assertNoErrors()
        return observer.values().single()
    }

    /** The logs received so far, each entry of every request's "ld" array, with the request's path. */
    private fun logs(): List<Pair<String, JsonObject>> =
        received.flatMap { (path, body) -> body.getAsJsonArray("ld").map { path to it.asJsonObject } }

    /** Starts playback the way AnalyticsCollector reports it: init, then the first PLAYING. */
    private fun start(qoe: QoeAnalytics, media: Media): EventSnippet {
        // The start time is the real current time, and the state stays LOADING until the copy
        // below.
        val loading = EventSnippet(contentMedia = media, startTimeMs = System.currentTimeMillis(), playerState = PrismPlayer.State.LOADING)
        qoe.onInit(loading)
        qoe.onUpdateSnapshot(loading)
        val playing = loading.copy(playerState = PrismPlayer.State.PLAYING)
        qoe.onUpdateSnapshot(playing)
        qoe.onPlayerStateChanged(playing, PrismPlayer.State.PLAYING, null)
        return playing
    }

    @Test
    fun qualityLogsGoToThePolicyUrlOnItsTimeTable() {
        val qoe = QoeAnalytics(RuntimeEnvironment.getApplication(), sid = 0, incrementalSnapshotCollector = null)
        val playing = start(qoe, media("TQ1"))
        // The first quality log is sent when playback starts, before any progress.
        runUntil { logs().size == 1 }

        val first = logs().single()
        assertEquals("/quality", first.first)
        assertEquals("TQ1", first.second.getAsJsonObject("ti").get("tid").asString)
        // "lo" is the index of the log within the play: 0 here, then 1 and 2 below.
        assertEquals(0, first.second.getAsJsonObject("li").get("lo").asInt)
        assertEquals("MAIN", first.second.getAsJsonObject("mi").get("mt").asString)
        assertEquals("V1", first.second.getAsJsonObject("mi").get("mid").asString)
        val events = first.second.getAsJsonArray("e").map { it.asJsonObject.get("n").asString }
        assertTrue("events: $events", "pa" in events && "ps" in events)

        // time table [3, 5]: logs at 0 s, 3 s and 8 s of watching time, then every 5 s
        for (seconds in listOf(2L, 3L, 4L, 7L, 8L)) {
            // Of 2, 3, 4, 7 and 8 s, only 3 s and 3 + 5 = 8 s reach points of the time table, so
            // exactly two more logs are expected. The short sleeps let each send start before the
            // next progress.
            qoe.onProgress(playing.copy(watchingTimeMs = seconds * 1000))
            Thread.sleep(60)
        }
        runUntil { logs().size == 3 }
        // Extra time to show that no fourth log follows.
        Thread.sleep(200)
        assertEquals(listOf(0, 1, 2), logs().map { it.second.getAsJsonObject("li").get("lo").asInt })
    }

    @Test
    fun anErrorSendsTheErrorLogAndARefusedLogIsSentAgainLater() {
        val qoe = QoeAnalytics(RuntimeEnvironment.getApplication(), sid = 0, incrementalSnapshotCollector = null)
        // Set before start so the first quality log is refused and kept on disk.
        status = 500
        val playing = start(qoe, media("TE1"))
        Thread.sleep(500)
        // The refused log is not recorded, so nothing is seen yet.
        assertEquals(0, logs().size)

        // Once the server accepts again, the error both sends its own log and flushes the kept
        // one.
        status = 200
        val error = com.naver.prismplayer.player.PrismPlayerException.createForPlayback(IllegalStateException("decoder"))
        qoe.onPlayerStateChanged(playing.copy(playerState = PrismPlayer.State.ERROR), PrismPlayer.State.ERROR, error)
        runUntil { logs().size == 2 }

        // The kept quality log arrives before the error log.
        assertEquals(listOf("/quality", "/error"), logs().map { it.first })
        assertTrue(logs().last().second.getAsJsonArray("e").any { it.asJsonObject.get("n").asString == "err" })
    }
}
