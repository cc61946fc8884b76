/*
 * Relays frame-metadata track IDs from the player to a callback on the main thread, timed to each
 * frame's presentation. It reacts to player state changes. In the four active states it registers
 * a frame listener on the weakly held player. In any other state it unregisters that listener,
 * clears the timestamps and drops queued messages. Each frame event is posted as a delayed
 * main-looper message, which later calls observer with its track ID.
 */
package com.naver.prismplayer.multiview

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.WeakReference

class MultiViewFrameMetadataObserver(
    player: PrismPlayer,
    private val observer: (String) -> Unit = {}
) : EventListener {

    private var observing = false
    private val playerRef = WeakReference(player)
    private val timestamps = Timestamps()
    private val frameListener = object : MultiViewCallback {
        override fun onEvent(timeNanos: Long, trackId: String) {
            // Events that timestamps.add rejects are dropped. Events whose time is already now or
            // in the past give a delay of zero or less and are dropped too. For example, a frame
            // 40,000,000 ns ahead is posted after 40 ms.
            if (!timestamps.add(trackId, timeNanos)) return
            val delay = (timeNanos - System.nanoTime()) / 1000000
            if (delay > 0) {
                handler.sendMessageDelayed(
                    handler.obtainMessage(MSG_FRAME_METADATA, trackId),
                    delay
                )
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            MSG_FRAME_METADATA -> {
                (msg.obj as? String)?.let(::dispatchTrack)
            }
        }
        return@Callback false
    })

    private fun startObserving() {
        if (observing) return
        observing = true
        getPlayer()?.also { it.setFrameMetadataListener(frameListener) }
    }

    private fun stopObserving() {
        if (!observing) return
        observing = false
        timestamps.clear()
        getPlayer()?.also { it.setFrameMetadataListener(null) }
        handler.removeMessages(MSG_FRAME_METADATA)
        handler.removeCallbacksAndMessages(null)
    }

    private fun getPlayer() = playerRef.get()

    private fun dispatchTrack(track: String) {
        observer(track)
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (ACTIVE_STATES.contains(state)) {
            startObserving()
        } else {
            stopObserving()
        }
    }

    companion object {
        const val MSG_FRAME_METADATA = 12111

        private val ACTIVE_STATES = setOf(
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.BUFFERING
        )
    }
}
