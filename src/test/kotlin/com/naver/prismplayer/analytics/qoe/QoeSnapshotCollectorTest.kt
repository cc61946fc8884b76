/*
 * Drives QoeSnapshotCollector through one timeline of content and ad events on a fake clock, then
 * reads its snapshot. The clock returns the time field for both monotonic and wall-clock time, and
 * each step sets it before the call, so every duration comes from the numbers written in the test.
 * The only buffering counted is the one from 2 000 to 2 500 ms, giving 1 and 500. Buffering before
 * the content plays, inside the seek, during the ad and within 500 ms of the quality change is
 * left out. The seek from 3 000 to 3 400 ms gives 400.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.Media
import com.naver.prismplayer.PlayerOptions
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Clock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The incremental snapshot that QoeAnalytics puts into each log: loading times, buffering and seek
 * counts and durations, with buffering inside a seek, before the content plays, during an ad or just
 * after a quality change left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QoeSnapshotCollectorTest {

    /**
     * The single time source of the fake clock below.
     */
    private var time = 0L
    private val clock = object : Clock {
        override val monotonicMillis get() = time
        override val wallClockMillis get() = time
    }

    @Test
    fun countsBufferingAndSeeksOfTheContentOnly() {
        val application = RuntimeEnvironment.getApplication()
        PrismPlayer.install(PlayerOptions(application, 0, "test"))
        val player = PrismPlayer.requireInstance().playerFactory.create(application)
        val collector = QoeSnapshotCollector(clock)
        // startTimeMs 700 comes back unchanged as playStartTime.
        val content = EventSnippet(contentMedia = Media(emptyList()), startTimeMs = 700)
        val ad = content.copy(isAd = true)
        fun state(snippet: EventSnippet, state: PrismPlayer.State, at: Long) {
            time = at
            collector.onPlayerStateChanged(snippet, state, null)
        }

        time = 1000
        // A real player from the installed SDK's factory is passed to onInit, and it is released
        // at the end.
        collector.onInit(content, player)
        time = 1100
        collector.onTimelineChanged(content, content)
        state(content, PrismPlayer.State.BUFFERING, 1200) // before the content plays
        state(content, PrismPlayer.State.PLAYING, 1700)
        state(content, PrismPlayer.State.BUFFERING, 2000)
        state(content, PrismPlayer.State.PLAYING, 2500)
        time = 3000
        collector.onSeekStarted(content, 9000, 2000)
        state(content, PrismPlayer.State.BUFFERING, 3100) // inside the seek
        time = 3400
        collector.onSeekFinished(content, 9000)
        state(content, PrismPlayer.State.PLAYING, 3500)
        state(ad, PrismPlayer.State.BUFFERING, 3600)
        state(ad, PrismPlayer.State.PLAYING, 3700)
        collector.onQualityChangeStarted(content)
        state(content, PrismPlayer.State.BUFFERING, 4000) // within 500 ms of the quality change
        state(content, PrismPlayer.State.PLAYING, 4100)
        time = 5000

        // Read at time 5 000, which is what loggingTime reports.
        val snapshot = collector.qoeSnapshot
        assertEquals(700L, snapshot.playStartTime)
        assertEquals(600L, snapshot.playerLoadingTime)
        assertEquals(900L, snapshot.totalLoadingTime)
        assertEquals(1, snapshot.bufferingCount)
        assertEquals(500L, snapshot.bufferingDuration)
        assertEquals(1, snapshot.seekCount)
        assertEquals(400L, snapshot.seekDuration)
        assertEquals(5000L, snapshot.loggingTime)
        // Releases the player created from the factory above.
        player.release()
    }
}
