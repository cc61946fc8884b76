/*
 * Runs a timed volume transition between two players. start pairs the out effect with the previous
 * player and the in effect with the next player, then a main-thread timer ticks every INTERVAL ms
 * and feeds the elapsed time to each effect until the longest effect duration has passed.
 * Completion, disposal and stop push Long.MAX_VALUE to drive every effect to 1, and the end
 * callback runs once all effects finish. startTime is also the started flag, so a second start is
 * ignored until stop resets it.
 */
package com.naver.prismplayer.player

import android.os.SystemClock
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class TransitionImpl(
    private val outEffect: PlayerSwitcher.Effect = PlayerSwitcher.defaultEffect(),
    private val inEffect: PlayerSwitcher.Effect = PlayerSwitcher.defaultEffect()
) : PlayerSwitcher {
    companion object {
        const val INTERVAL = 50L

        private fun notifyTransitionEnd(callback: ((Player, Player) -> Unit)?, prevPlayer: Player, nextPlayer: Player) {
            logIfEnabled { Logger.info("Transition", "onTransitionEnd()") }
            callback?.invoke(prevPlayer, nextPlayer)
        }
    }

    private var startTime: Long = 0
    /**
     * Set to null before it runs, so the end callback fires once even when later updates also find
     * every effect finished.
     */
    private var onEnd: Runnable? = null
    private val effects = mutableListOf<PlayerEffect>()
    private val disposables = CompositeDisposable()

    override fun start(prevPlayer: Player,
                       nextPlayer: Player,
                       callback: ((Player, Player) -> Unit)?) {
        if (isStarted()) {
            return
        }
        startTime = SystemClock.elapsedRealtime()

        logIfEnabled { Logger.info("Transition", "start()") }
        effects.add(PlayerEffect(outEffect, prevPlayer))
        effects.add(PlayerEffect(inEffect, nextPlayer))
        onEnd = Runnable { notifyTransitionEnd(callback, prevPlayer, nextPlayer) }

        // Sets the starting volumes before the first tick. If both effects have zero duration, the
        // callback fires here.
        updateProgress(0)

        val scheduler = AndroidSchedulers.mainThread()

        // Ticks until the longest effect has run its full duration
        val disposable = Observable.interval(INTERVAL,
                TimeUnit.MILLISECONDS,
                scheduler)
            .take(effects.map { it.effect.duration }.maxOrNull() ?: 0L,
                TimeUnit.MILLISECONDS,
                scheduler)
            .doOnNext(::onIntervalTick)
            .doOnComplete(::onTransitionComplete)
            .doOnDispose(::onTransitionDispose)
            .subscribe()

        // Kept so that stop can dispose the timer, which also triggers onTransitionDispose.
        disposables.addDisposable(disposable)
    }

    private fun onIntervalTick(tick: Long) {
        // Uses real elapsed time rather than the tick count, so late ticks still give the right
        // fraction. For example, a tick 250 ms in on a 500 ms effect gives 0.5.
        updateProgress(SystemClock.elapsedRealtime() - startTime)
    }

    private fun onTransitionComplete() {
        updateProgress(Long.MAX_VALUE)
    }

    private fun onTransitionDispose() {
        updateProgress(Long.MAX_VALUE)
    }

    private fun updateProgress(progress: Long) {
        effects.forEach { playerEffect ->
            if (!playerEffect.isFinished && playerEffect.applyProgress(progress)) {
                logIfEnabled {
                    Logger.error(it, "completed: ${playerEffect.effect}")
                }
            }
        }

        if (effects.all { it.isFinished }) {
            onEnd?.run {
                onEnd = null
                run()
            }
        }
    }

    override fun stop() {
        if (!isStarted()) {
            return
        }

        startTime = 0

        logIfEnabled { Logger.info("Transition", "stop()") }
        // Finishes any running effect and fires the callback if it has not fired yet. This must
        // happen before the list is cleared.
        updateProgress(Long.MAX_VALUE)
        effects.clear()

        disposables.clear()
    }

    private fun isStarted() = startTime > 0

    private class PlayerEffect(val effect: PlayerSwitcher.Effect,
                               val player: Player) {
        private var lastProgress = -1f
        /**
         * An effect with zero or negative duration is finished from creation and never has
         * setVolume called.
         */
        var isFinished = effect.duration <= 0

        // Applies the elapsed time as a 0..1 fraction; Long.MAX_VALUE forces completion
        fun applyProgress(progress: Long): Boolean {
            if (isFinished) {
                return true
            }
            // With a 400 ms duration, a progress of 100 gives 0.25, and 400 or more gives 1 and
            // marks the effect finished.
            val nextProgress = if (progress == Long.MAX_VALUE || progress >= effect.duration) {
                isFinished = true
                1f
            } else {
                progress.toFloat() / effect.duration
            }

            // Skips setVolume when the fraction is unchanged.
            if (nextProgress != lastProgress) {
                lastProgress = nextProgress
                effect.setVolume(player, nextProgress)
            }
            return isFinished
        }
    }
}
