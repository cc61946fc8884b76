/*
 * Wraps a PcmOutputListener so that calls to it never throw. Each call runs under a single lock;
 * if the wrapped call fails, the failure is swallowed and marks the wrapper as released.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.player.PcmOutputListener
import java.nio.ByteBuffer

class UndeadAudioSink(
    val sink: PcmOutputListener
) : PcmOutputListener {
    private val lock = Any()
    private var released = false

    override fun enqueue(buffer: ByteBuffer) = runGuarded { sink.enqueue(buffer) }

    override fun release() = runGuarded { sink.release() }

    override fun configure(sampleRate: Int, channelCount: Int, encoding: Int) =
        runGuarded { sink.configure(sampleRate, channelCount, encoding) }

    // Once the wrapped sink has thrown, it is not called again.
    private fun runGuarded(block: () -> Unit) {
        synchronized(lock) {
            if (released) return
            // Only a failure sets released. Calls that return normally, including release(), leave
            // later calls going through.
            runCatching(block).onFailure { released = true }
        }
    }
}
