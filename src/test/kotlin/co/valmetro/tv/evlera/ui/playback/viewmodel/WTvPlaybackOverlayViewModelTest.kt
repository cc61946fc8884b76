/*
 * Drives WTvPlaybackOverlayViewModel through a WTvPlaybackContext, records every PlaybackState the
 * context emits on its command flow, and advances Robolectric's main looper between steps. Each
 * step sets the player state or asks for overlay visibility, then checks the commands sent,
 * whether the overlay shows and whether the video state reads as playing.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import android.app.Application
import android.os.Looper
import co.valmetro.evlera.base.android.util.MediaTimeFormatter
import co.valmetro.tv.evlera.TvTestGraph
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.utils.TimeFormatter
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.PlaybackState
import timebar.TimeBarTextUseCase

/**
 * The player overlay's play control (the select key showing the overlay is WTvPlaybackJobTest's):
 * it pauses or resumes the player only once the player has started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvPlaybackOverlayViewModelTest {
    private val graph = TvTestGraph()
    /**
     * Dispatchers.Unconfined starts each of the context's coroutines at once in the calling
     * thread, up to its first suspension.
     */
    private val playbackContext = WTvPlaybackContext(CoroutineScope(Dispatchers.Unconfined), graph.logger)
    private val viewModel = WTvPlaybackOverlayViewModel(
        graph.logger, playbackContext,
        TimeBarTextUseCase(MediaTimeFormatter(TimeFormatter()), Dispatchers.IO, graph.logger),
        graph.preferenceStorage, PlaybackCounter(),
    )
    // The screen's collection of the overlay state (it is shared while subscribed)
    private val screen = CoroutineScope(Dispatchers.Main)
    /**
     * Commands are kept in emission order, and the asserts compare the whole list, so any extra or
     * duplicate command fails them.
     */
    private val commands = mutableListOf<PlaybackState>()

    /**
     * Dispatchers.Main posts to the main looper, so both collectors start only once idle runs it.
     */
    init {
        screen.launch { viewModel.overlayState.collect {} }
        screen.launch { playbackContext.commandFlow.collect { commands += it } }
    }

    @After
    fun stop() = screen.cancel()

    /**
     * Advances the main looper's clock by millis and runs every task due in that time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun thePlayControlPausesAndResumesOnlyOnceThePlayerHasStarted() {
        // While loading, a request with false sends no command and leaves the overlay hidden.
        playbackContext.setPlayerState(PrismPlayer.State.LOADING)
        viewModel.updateOverlayVisibility(false)
        idle(100)
        assertEquals(emptyList<PlaybackState>(), commands)
        assertFalse(viewModel.overlayState.value.visible)

        playbackContext.setPlayerState(PrismPlayer.State.PLAYING)
        idle(100)
        assertTrue(viewModel.overlayState.value.videoState.playing)
        // Once playing, the same call sends exactly one Paused, clears playing and shows the
        // overlay.
        viewModel.updateOverlayVisibility(false)
        idle(100)
        assertEquals(listOf(PlaybackState.Paused), commands)
        assertFalse(viewModel.overlayState.value.videoState.playing)
        assertTrue(viewModel.overlayState.value.visible)

        // Passing true resumes, appending Playing after Paused.
        viewModel.updateOverlayVisibility(true)
        idle(100)
        assertEquals(listOf(PlaybackState.Paused, PlaybackState.Playing), commands)
        assertTrue(viewModel.overlayState.value.videoState.playing)
    }
}
