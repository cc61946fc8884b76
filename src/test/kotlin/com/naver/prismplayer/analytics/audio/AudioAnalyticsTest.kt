/*
 * Drives AudioAnalytics by hand through the callbacks a playback would produce, first for a plain
 * media and then for one whose media API comes from audioCloudMediaApiOf pointed at a local
 * HttpServer, and checks the two requests that server receives. setUp installs the SDK with device
 * id "D1" and starts the server on a free loopback port. Every request the server gets is pushed
 * onto a blocking queue that the test polls. The play extension always feeds the same sequence of
 * calls, so the media is the only thing that differs between the two runs.
 */
package com.naver.prismplayer.analytics.audio

import android.net.Uri
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.Media
import com.naver.prismplayer.PlayerOptions
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.audioplatform.audioCloudMediaApiOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The audio analytics, as the playback session creates them for every non-live media, report an
 * audio media's play count and play events to the endpoints its media API names (a loopback server
 * here), and stay silent for a media that has no audio endpoints.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioAnalyticsTest {

    /**
     * One captured request: the decoded path, the raw query (null when there is none), the
     * partner-key header and the whole body as text.
     */
    private class Request(val path: String, val query: String?, val partnerKey: String?, val body: String)

    /**
     * A blocking queue because the server's handler runs on the server's threads while the test
     * thread waits on it with a timeout.
     */
    private val requests = LinkedBlockingQueue<Request>()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test", deviceId = "D1"))
        // Port 0 lets the system choose a free port, which the test later reads back through
        // server.address.port to build the base URI.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requests.add(Request(exchange.requestURI.path, exchange.requestURI.rawQuery,
                    exchange.requestHeaders.getFirst("x-audiop-partner-key"), exchange.requestBody.readBytes().decodeToString()))
                // A length of -1 sends the 200 with no body.
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Calls onUpdateSnapshot before each callback so the analytics have the snippet as their
     * latest state, then goes through init, progress and the change to PLAYING.
     */
    private fun AudioAnalytics.play(media: Media) {
        val snippet = EventSnippet(contentMedia = media, durationMs = 185_000)
        onUpdateSnapshot(snippet)
        onInit(snippet)
        onProgress(snippet)
        // The copy keeps the media and the 185 000 ms duration and only sets the state to PLAYING.
        val playing = snippet.copy(playerState = PrismPlayer.State.PLAYING)
        onUpdateSnapshot(playing)
        onPlayerStateChanged(playing, PrismPlayer.State.PLAYING, null)
    }

    @Test
    fun anAudioMediaIsCountedAndItsEventsSentAVideoIsNot() {
        // The 7 passed here comes back as "sid" in the play-count body.
        val analytics = AudioAnalytics(RuntimeEnvironment.getApplication(), 7)
        // A video first: its events must not leak into the audio's report.
        analytics.play(Media.Builder().build())
        // onReset ends the video's session before the audio media is played.
        analytics.onReset(EventSnippet(contentMedia = Media.Builder().build()))

        val base = HmacUri(Uri.parse("http://127.0.0.1:${server.address.port}/"), null as String?)
        val mediaApi = audioCloudMediaApiOf(base, "partner", audioAnalyticsParam = AudioAnalyticsParam(audioId = "A1", cpContentId = "C9"))
        analytics.play(Media.Builder().setMediaApi(mediaApi).setDurationInMsec(185_000).build())

        // Exactly two requests are expected; each poll waits up to 10 s and the !! throws if one
        // does not arrive. Keying by path makes the check independent of the order in which they
        // came.
        val received = List(2) { requests.poll(10, TimeUnit.SECONDS)!! }.associateBy { it.path }
        val count = received.getValue("/audioplogapiapp/pc")
        assertEquals("partner", count.partnerKey)
        // The count body is form-encoded as "p=" followed by URL-encoded JSON.
        val countJson = JSONObject(URLDecoder.decode(count.body.removePrefix("p="), "UTF-8"))
        assertEquals("A1", countJson.getString("aid"))
        assertEquals("7", countJson.getString("sid"))

        val event = received.getValue("/audioplogapiapp/playlog")
        assertEquals("cpContentIds=C9&audioIds=A1", event.query)
        val log = JSONObject(event.body).getJSONArray("logs").getJSONObject(0)
        assertEquals("D1", log.getString("did"))
        // The 185 000 ms duration is reported in seconds, so 185.0.
        assertEquals(185.0, log.getDouble("pt"), 0.0)
        val events = log.getJSONObject("evt").getJSONArray("cu")
        // Only the PLAY and PLAYING of the audio media appear, numbered from 0, which shows the
        // earlier video added nothing.
        assertEquals(listOf("PLAY" to 0, "PLAYING" to 1), List(events.length()) { events.getJSONObject(it).let { e -> e.getString("e") to e.getInt("sq") } })
    }
}
