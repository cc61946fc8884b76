package com.naver.prismplayer

import android.os.Looper
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.VideoQuality2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A play-info text, as the TV app hands a VOD to the player (TextSource), is loaded the way
 * GpopMediaLoader joins the loaders: MpdSourceLoader reads it, PlayInfoMediaLoader turns it into
 * the Media the player plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MpdSourceLoaderTest {

    private val loader = MpdSourceLoader(PlayInfoMediaLoader())

    @Before
    fun install() {
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test"))
    }

    private fun load(text: String): Media {
        val observer = loader.load(TextSource(text)).test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        observer.assertNoErrors()
        return observer.values().single()
    }

    @Test
    fun aVodPlayInfoBecomesItsQualities() {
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
        assertEquals(12_500L, media.durationInMsec)
        val streams = media.mediaStreamSets.single().streams
        assertEquals(listOf("https://cdn.test/720.mp4", "https://cdn.test/480.mp4"), streams.map { it.uri.toString() })
        assertEquals(listOf(720, 480), streams.map { (it.track as VideoQuality2).bitrate3 })
        assertEquals(2_500_000, streams.first().track.bitrate)
    }
}
