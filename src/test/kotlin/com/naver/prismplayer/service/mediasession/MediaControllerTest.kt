/*
 * Tests MediaController against a PrismPlayer proxy that records its listener and seek calls and
 * returns fixed values. The proxy returns position 5 000 ms, buffered position 9 000 ms and speed
 * 1.5, so the tests can tell which player value ends up in the session's playback state. Attaching
 * adds one event listener and detaching removes it. A seek made through the controller's own
 * session callback reaches the player once the main looper has run.
 */
package com.naver.prismplayer.service.mediasession

import android.app.Application
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import com.naver.prismplayer.player.PrismPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaControllerTest {

    // A player that records its listener and seek calls, is 5 s into a media buffered to 9 s, plays at 1.5x, and answers
    // everything else with zero values.
    private fun player(calls: MutableList<String> = mutableListOf()) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrismPlayer::class.java)) { _, method, args ->
            if (method.name.endsWith("EventListener")) calls += method.name
            // Records the seek with its target so the last call can be compared as text.
            if (method.name == "seekTo") calls += "seekTo ${args[0]}"
            when (method.returnType) {
                // Every Boolean getter answers true.
                java.lang.Boolean.TYPE -> true
                // Only these two long getters have values; every other long is 0.
                java.lang.Long.TYPE -> mapOf("getCurrentPosition" to 5000L, "getBufferedPosition" to 9000L)[method.name] ?: 0L
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> if (method.name == "getSpeed") 1.5f else 0f
                else -> method.returnType.enumConstants?.first()
            }
        } as PrismPlayer

    @Test
    fun attachingListensToThePlayerAndDetachingStops() {
        val calls = mutableListOf<String>()
        // Built without a session to test only attaching and detaching.
        val controller = MediaController(RuntimeEnvironment.getApplication())

        controller.attachPlayer(player(calls))
        // Attaching makes exactly one player call that ends in EventListener.
        assertEquals(listOf("addEventListener"), calls)
        controller.detachPlayer()
        assertEquals(listOf("addEventListener", "removeEventListener"), calls)
    }

    @Test
    fun theSessionShowsThePlayPositionNotTheBufferedOne() {
        val session = MediaSessionCompat(RuntimeEnvironment.getApplication(), "test")
        MediaController(RuntimeEnvironment.getApplication(), session).attachPlayer(player())
        // The session's position is 5 000, the play position, not the 9 000 buffered one.
        assertEquals(5000L, session.controller.playbackState.position)
    }

    @Test
    fun theSessionShowsTheBufferedPositionAndSpeed() {
        val session = MediaSessionCompat(RuntimeEnvironment.getApplication(), "test")
        MediaController(RuntimeEnvironment.getApplication(), session).attachPlayer(player())
        assertEquals(9000L, session.controller.playbackState.bufferedPosition)
        // The buffered position and the speed come through unchanged.
        assertEquals(1.5f, session.controller.playbackState.playbackSpeed)
    }

    @Test
    fun aSeekFromTheSessionSeeksThePlayer() {
        val calls = mutableListOf<String>()
        val player = player(calls)
        val controller = MediaController(RuntimeEnvironment.getApplication())
        controller.attachPlayer(player)
        // The session's own callback, as a controller's seek reaches it.
        val callback = MediaController::class.java.getDeclaredField("componentListener").apply { isAccessible = true }
        (callback.get(controller) as MediaSessionCompat.Callback).onSeekTo(3000L)
        // Runs the pending main-looper work before the check so the seek has time to reach the
        // player.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("seekTo 3000", calls.last())
        java.lang.ref.Reference.reachabilityFence(player) // the controller holds it only weakly
    }
}
