/*
 * Loads play-info JSON texts through GpopMediaLoader and checks the Media it returns. For a VOD
 * the checks are ids, title, duration, stream order and tracks. For a live they are the split into
 * a video and an audio stream set, and how an empty media list is handled for each live status.
 * The result is delivered through the main looper, so load polls: it idles the Robolectric main
 * looper until a value or an error arrives. It rethrows the first error, so a failed load reaches
 * the caller as an exception.
 */
package com.naver.prismplayer

import android.os.Looper
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.VideoQuality2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A play-info text, as the TV app hands a VOD to the player (TextSource), is loaded through
 * GpopMediaLoader, which joins the loaders: MpdSourceLoader reads it, PlayInfoMediaLoader turns it
 * into the Media the player plays; a live play-info text goes through LiveSourceLoader the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MpdSourceLoaderTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a new loader.
     */
    private val loader = GpopMediaLoader()

    @Before
    fun install() {
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test"))
    }

    private fun load(text: String): Media {
        val observer = loader.load(TextSource(text)).test()
        // Waits at most ten seconds, idling the main looper and sleeping 5 ms between checks. On
        // timeout, single below fails on the empty list.
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Rethrowing the error is what lets the last test catch a failed load with runCatching.
        observer.errors().firstOrNull()?.let { throw it }
        return observer.values().single()
    }

    @Test
    fun aVodPlayInfoBecomesItsQualities() {
        // Two qualities, 480p listed first, each 12.5 seconds long, with bitrates given in kbps.
        val media = load(
            """{"meta":{"masterVideoId":"V1","contentId":"C1","subject":"Clip"},
               "videos":{"list":[
                 {"id":"a","duration":12.5,"encodingOption":{"id":"480P_640_1000_96","name":"480p","width":640,"height":480},
                  "bitrate":{"video":1000.0,"audio":96.0},"source":"https://cdn.test/480.mp4","sourceFrom":"cdn"},
                 {"id":"b","duration":12.5,"encodingOption":{"id":"720P_1280_2500_128","name":"720p","width":1280,"height":720},
                  "bitrate":{"video":2500.0,"audio":128.0},"source":"https://cdn.test/720.mp4","sourceFrom":"cdn"}]}}"""
        )
        assertEquals("V1", media.mediaMeta.id)
        assertEquals("Clip", media.mediaMeta.title)
        // 12.5 seconds becomes 12500 ms.
        assertEquals(12_500L, media.durationInMsec)
        val streams = media.mediaStreamSets.single().streams
        // Streams come out highest first, 720 before 480, the reverse of their order in the list.
        assertEquals(listOf("https://cdn.test/720.mp4", "https://cdn.test/480.mp4"), streams.map { it.uri.toString() })
        assertEquals(listOf(720, 480), streams.map { (it.track as VideoQuality2).bitrate3 })
        // Video 2500.0 kbps becomes 2500000 bits per second; the audio 128 is not added.
        assertEquals(2_500_000, streams.first().track.bitrate)
    }

    /**
     * Keeps the stream sequence, live id, subject and start fixed; only the status and the media
     * array vary.
     */
    private fun livePlayInfo(status: String, media: String) =
        """{"meta":{"streamSeq":77,"liveId":"L1"},"serviceMeta":{"subject":"Live show"},
           "live":{"status":"$status","start":"2026-12-16T10:00:00Z"},"media":$media}"""

    @Test
    fun aLivePlayInfoBecomesVideoThenAudioStreamSets() {
        // One HLS media whose audio-only track is listed first, followed by the 720p and 1080p
        // video tracks.
        val media = load(
            livePlayInfo("STARTED", """[{"mediaId":"M1","protocol":"HLS","encodingTrack":[
                 {"encodingTrackId":"a128","audioOnly":true,"audioBitRate":128000,"audioChannel":2,"path":"https://cdn.test/a.m3u8"},
                 {"encodingTrackId":"v720","audioOnly":false,"videoWidth":1280,"videoHeight":720,"videoBitRate":2500000,"path":"https://cdn.test/720.m3u8"},
                 {"encodingTrackId":"v1080","audioOnly":false,"videoWidth":1920,"videoHeight":1080,"videoBitRate":5000000,"path":"https://cdn.test/1080.m3u8"}]}]""")
        )
        assertTrue(media.isLive)
        assertEquals("L1", media.mediaMeta.id)
        assertEquals("Live show", media.mediaMeta.title)
        assertEquals(LiveStatus.STARTED, media.mediaMeta.liveStatus)
        // The video set comes first, then the audio set, even though the audio track is listed
        // first.
        val (video, audio) = media.mediaStreamSets
        // Video streams are ordered by height, highest first, and each is named by its height plus
        // p.
        assertEquals(listOf("https://cdn.test/1080.m3u8", "https://cdn.test/720.m3u8"), video.streams.map { it.uri.toString() })
        assertEquals(listOf("1080p", "720p"), video.streams.map { it.track.displayName })
        assertEquals("1_HLS", audio.streamSetId)
        assertEquals(128_000, audio.streams.single().track.bitrate)
    }

    @Test
    fun aStartedLiveWithoutStreamsFailsButABookedOneLoads() {
        // A booked live with an empty media list still loads, with no stream sets. A started live
        // with the same empty list fails with a PrismPlayerException.
        val booked = load(livePlayInfo("BOOKED", "[]"))
        assertEquals(LiveStatus.BOOKED, booked.mediaMeta.liveStatus)
        assertTrue(booked.mediaStreamSets.isEmpty())
        assertTrue(runCatching { load(livePlayInfo("STARTED", "[]")) }.exceptionOrNull() is PrismPlayerException)
    }
}
