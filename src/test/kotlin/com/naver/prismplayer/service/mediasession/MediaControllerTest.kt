package com.naver.prismplayer.service.mediasession

import android.app.Application
import com.naver.prismplayer.player.PrismPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaControllerTest {

    @Test
    fun attachingListensToThePlayerAndDetachingStops() {
        val calls = mutableListOf<String>()
        // A player that records its listener calls and answers everything else with zero values.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrismPlayer::class.java)) { _, method, _ ->
            if (method.name.endsWith("EventListener")) calls += method.name
            when (method.returnType) {
                java.lang.Boolean.TYPE -> true
                java.lang.Long.TYPE -> 0L
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> 0f
                else -> method.returnType.enumConstants?.first()
            }
        } as PrismPlayer
        val controller = MediaController(RuntimeEnvironment.getApplication())

        controller.attachPlayer(player)
        assertEquals(listOf("addEventListener"), calls)
        controller.detachPlayer()
        assertEquals(listOf("addEventListener", "removeEventListener"), calls)
    }
}
