/*
 * Checks that AsyncPlayer turns a VideoFormatChanged event from the wrapped player into its track
 * values. The wrapped player is a dynamic proxy that records the progress listener AsyncPlayer
 * registers. Because that registration happens off the test thread, the test waits for it before
 * firing the event.
 */
package com.naver.prismplayer.player

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsyncPlayerTest {

    /** An implementation of [T] that returns zero, false or null from every call and reports each call. */
    private inline fun <reified T> stub(crossinline onCall: (String, Array<Any?>?) -> Unit = { _, _ -> }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            onCall(method.name, args)
            // Primitive return types need a non-null value or unboxing the proxy's result would
            // fail; all other types get null.
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                else -> null
            }
        } as T

    @Test
    fun aVideoFormatChangeReportsTheVideoWidthAndHeight() {
        var progressListener: ((PlayerEvent2) -> Unit)? = null
        // Keeps the listener passed to setProgressListener so the test can fire events into it.
        val player = AsyncPlayer(stub<Player> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "setProgressListener") progressListener = args!![0] as ((PlayerEvent2) -> Unit)?
        })
        player.prepare(stub(), PlayerConfigs.defaultConfig(), false)
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s for the listener, since prepare registers it asynchronously.
        while (progressListener == null && System.currentTimeMillis() < deadline) Thread.sleep(5)
        progressListener!!(PlayerEvent2.VideoFormatChanged(1920, 1080, 0, 1f))
        // For a 1920 × 1080 format, defaultTrack takes the height 1080 and currentTrack the width
        // 1920.
        assertEquals(1080, player.defaultTrack)
        assertEquals(1920, player.currentTrack)
    }
}
