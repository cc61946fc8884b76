/*
 * Fires a callback once when the player position reaches delayMs. Entering PLAYING starts a
 * one-second main-thread timer that checks the buffered position, and any other state stops it. A
 * seek start checks the target position directly. The triggered flag keeps the callback from
 * running again until reset.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class PositionTrigger(
    private val player: PrismPlayer?,
    val delayMs: Long,
    var trigger: () -> Unit
) {
    /**
     * Stops the timer, detaches the listener and clears the flag. The listener is only added in
     * init, so no further events arrive after this call.
     */
    fun reset() {
        cancelTimer()
        player?.removeEventListener(eventListener)
        triggered.set(false)
    }

    private var timerDisposable: Disposable? = null
    private var triggered = AtomicBoolean(false)

    private val eventListener = object : EventListener {
        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            if (this@PositionTrigger.player?.isActive != true) {
                checkPosition(targetPosition)
            }
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            when (state) {
                PrismPlayer.State.PLAYING -> {
                    if (player?.isActive != true) {
                        startTimer()
                    }
                }
                else -> cancelTimer()
            }
        }
    }

    init {
        player?.addEventListener(eventListener)
    }

    private fun onTick(t: Long?) {
        player?.let {
            checkPosition(it.bufferedPosition)
        }
    }

    private fun checkPosition(position: Long) {
        // The position must be positive and at least delayMs: with delayMs 5000, a position of
        // 4999 does nothing and 5000 fires.
        if (position > 0 && delayMs <= position && !triggered.get()) {
            trigger.invoke()
            triggered.set(true)
        }
    }

    private fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    private fun startTimer() {
        cancelTimer()
        timerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(::onTick)
    }
}
