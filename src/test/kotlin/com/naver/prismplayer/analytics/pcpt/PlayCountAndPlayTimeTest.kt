/*
 * Loads a VOD play info through MpdSourceLoader and PlayInfoMediaLoader. Its API list points the
 * count and playTime endpoints at a local server, and both carry the test's tid as callback data.
 * It then calls the listeners that MediaPlaybackSession creates for that media directly and checks
 * which posts reach the server. listenersFor must run first in each test, because it registers the
 * handler and starts the server. The tests wait on the QoeItemCache flags for the tid rather than
 * on the posts, then allow extra time to show that no second post follows.
 */
package com.naver.prismplayer.analytics.pcpt

import android.net.Uri
import android.os.Looper
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaPlaybackSession
import com.naver.prismplayer.MpdSourceLoader
import com.naver.prismplayer.PlayInfoMediaLoader
import com.naver.prismplayer.PlayerOptions
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.QoeItemCache
import com.naver.prismplayer.player.PrismPlayer
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A VOD play info whose API list names the play-count and play-time endpoints (on a loopback
 * server), loaded by the SDK's loaders; the analytics that MediaPlaybackSession creates for it post
 * the count once the watching time passes the count's offset, and the watched time when the
 * content finishes, once it reaches the play time's offset (a shorter play is kept and sent with a
 * replay); each only once for the play's tid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayCountAndPlayTimeTest {

    /**
     * Created when the test object is built but only started in listenersFor, after its context is
     * added.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Written on the server's handler thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private val posts = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    @After
    fun stop() = server.stop(0)

    /**
     * Idles the Robolectric main looper every 5 ms until done returns true or ms have passed. A
     * timeout ends the loop silently, so the assertions that follow are what catch a missing post.
     */
    private fun runFor(ms: Long, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun listenersFor(tid: String): Pair<List<AnalyticsListener>, EventSnippet> {
        server.createContext("/") { exchange ->
            val p = Uri.parse("?" + exchange.requestBody.readBytes().decodeToString()).getQueryParameter("p")!!
            posts += exchange.requestURI.path to JSONObject(p)
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length 2 matches the "{}" written on the next line.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test"))
        val base = "http://127.0.0.1:${server.address.port}"
        // The count offset is 1.0 and the playTime offset is 0.2. The first test shows the count
        // is not posted at 500 ms of watching time and is posted by 1 500 ms.
        val playInfo = """{"meta":{"masterVideoId":"V1","contentId":"C1","subject":"Clip","apiList":[
              {"name":"count","source":"$base/count","offset":1.0,"callbackData":{"tid":"$tid"}},
              {"name":"playTime","source":"$base/playTime","offset":0.2,"callbackData":{"tid":"$tid"}}]},
            "videos":{"list":[{"id":"a","duration":12.5,"encodingOption":{"id":"480P_640_1000_96","name":"480p","width":640,"height":480},
              "bitrate":{"video":1000.0,"audio":96.0},"source":"https://cdn.test/480.mp4","sourceFrom":"cdn"}]}}"""
        // The loaders complete asynchronously, so the TestObserver is polled until it has either a
        // value or an error.
        val observer = MpdSourceLoader(PlayInfoMediaLoader()).load(TextSource(playInfo)).test()
        runFor(10_000) { observer.valueCount() > 0 || observer.errorCount() > 0 }
        val media: Media = observer.values().single()
        // These are the listeners a real session would create. Every listener receives every
        // callback, so the test does not depend on which one does the posting.
        val listeners = MediaPlaybackSession().onCreateAnalyticsListeners(media)
        val snippet = EventSnippet(contentMedia = media, originalMedia = media)
        listeners.forEach { it.onInit(snippet) }
        return listeners to snippet
    }

    @Test
    fun thePlayCountIsPostedOnceWhenTheWatchingTimePassesItsOffset() {
        val (listeners, snippet) = listenersFor("T1")
        // 500 ms is under the count's offset, and after 300 ms of looping nothing has been posted.
        listeners.forEach { it.onProgress(snippet.copy(watchingTimeMs = 500)) }
        runFor(300)
        assertEquals(0, posts.size)

        listeners.forEach { it.onProgress(snippet.copy(watchingTimeMs = 1_500)) }
        // Waits until the cache marks the count as sent for T1. A further progress at 2 500 ms
        // must not post again.
        runFor(10_000) { QoeItemCache["T1"]!!.isPcSent }
        listeners.forEach { it.onProgress(snippet.copy(watchingTimeMs = 2_500)) }
        runFor(300)

        // single() fails on zero posts or on two.
        val (path, count) = posts.single()
        assertEquals("/count", path)
        assertEquals("V1", count.getString("vid"))
        assertEquals("T1", count.getString("tid"))
    }

    @Test
    fun thePlayTimeIsPostedOnceWhenTheContentFinishesAfterItsOffset() {
        val (listeners, snippet) = listenersFor("T2")
        fun state(state: PrismPlayer.State) = listeners.forEach { it.onPlayerStateChanged(snippet, state, null) }
        state(PrismPlayer.State.PLAYING)
        // PLAYING followed at once by FINISHED leaves the watched time under the offset, so
        // nothing is sent yet.
        state(PrismPlayer.State.FINISHED)
        runFor(300)
        assertEquals(0, posts.size)

        // played again: the time kept from the first run is sent with this one
        state(PrismPlayer.State.PLAYING)
        // A real 300 ms sleep between PLAYING and FINISHED gives this run its watched time; the
        // sum of "wt" is checked against it below.
        Thread.sleep(300)
        state(PrismPlayer.State.FINISHED)
        runFor(10_000) { QoeItemCache["T2"]!!.isPtSent }
        // onReset after the post must not send the play time a second time.
        listeners.forEach { it.onReset(snippet) }
        runFor(300)

        val (path, time) = posts.single()
        assertEquals("/playTime", path)
        val info = time.getJSONArray("infos").getJSONObject(0)
        assertEquals("V1", info.getString("vid"))
        assertEquals("T2", info.getString("tid"))
        assertEquals("cdn.test", info.getString("cdn"))
        // The watched time is the sum of "wt" over every entry of "ql".
        val watched = info.getJSONArray("ql").let { ql -> (0 until ql.length()).sumOf { ql.getJSONObject(it).getLong("wt") } }
        assertTrue("$watched", watched >= 300)
    }
}
