/*
 * Drives a three-state deep-pause machine from player analytics callbacks, each of which funnels
 * into updateState with the latest event snapshot. State is shared between those callbacks and the
 * delayed timer task, which can set SLEEP and send the message later. The player is known only
 * after onInit and is forgotten on onReset; before onInit, messages to the player are skipped.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.scheduler.scheduleAfterMillis
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * Puts a paused, non-ad live playback into deep pause.
 *
 * Once the deep pause condition holds, the helper waits [delayMillis] and then sets the
 * "DEEP_PAUSE" extra on the player; it clears the extra as soon as the condition no longer holds.
 *  - AWAKE -> DOZE: Sleep tight!
 *  - DOZE -> SLEEP: Zzz...
 *  - DOZE/SLEEP -> AWAKE: Wake up!
 */
class LiveDeepPauseHelper(private val delayMillis: Long = DEFAULT_DELAY_MS) : AnalyticsListener {
    companion object {
        const val TAG = "LiveDeepPauseHelper"
        /**
         * 10 * 1000 ms gives a ten-second wait.
         */
        const val DEFAULT_DELAY_MS = 10 * 1000L // 10 seconds
    }

    enum class State {
        AWAKE,
        DOZE,
        SLEEP
    }

    /**
     * Weak, so the helper never keeps the player alive; a collected or unset player makes
     * sendMessage a no-op.
     */
    private var playerRef: WeakReference<PrismPlayer>? = null
    private val player: PrismPlayer?
        get() = playerRef?.get()

    private var state: State = State.AWAKE
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun updateState(reason: String, eventSnippet: EventSnippet) {
        // Example: a paused live stream with an ad playing gives false, so an ad never starts the
        // countdown.
        val isLiveNotEnded = !eventSnippet.isAd
                && eventSnippet.contentMedia?.isLive == true
                && eventSnippet.playerState == PrismPlayer.State.PAUSED
        // Both the app lifecycle check and the paused non-ad live content must hold; either
        // failing later wakes the machine.
        val canDeepPause = Lifecycle.current.isStoppedNotRetained() && isLiveNotEnded

        when (state) {
            State.AWAKE -> {
                if (canDeepPause) {
                    Logger.info(TAG, "AWAKE -> DOZE: Sleep tight!")
                    state = State.DOZE
                    // The timer is kept in disposables, so clearing them before it fires cancels
                    // the SLEEP step.
                    disposables.addDisposable(delayMillis.scheduleAfterMillis {
                        Logger.info(TAG, "DOZE -> SLEEP: Zzz...")
                        state = State.SLEEP
                        player?.sendMessage("DEEP_PAUSE", true)
                    })
                }
            }
            State.DOZE -> {
                if (!canDeepPause) {
                    Logger.info(TAG, "DOZE -> AWAKE: Wake up!")
                    state = State.AWAKE
                    // The extra was never set while dozing, so only the pending timer needs
                    // cancelling.
                    disposables.clear()
                }
            }
            State.SLEEP -> {
                if (!canDeepPause) {
                    Logger.info(TAG, "SLEEP -> AWAKE: Wake up!")
                    state = State.AWAKE
                    disposables.clear()
                    // Undo the extra set when entering SLEEP.
                    player?.sendMessage("DEEP_PAUSE", false)
                }
            }
        }
    }

    override fun onBackground(eventSnippet: EventSnippet) = updateState("onBackground", eventSnippet)

    override fun onForeground(eventSnippet: EventSnippet) = updateState("onForeground", eventSnippet)

    /**
     * The state parameter shadows the field; updateState reads the state from the snippet.
     */
    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, e: PrismPlayerException?) =
            updateState("onPlayerStateChanged: $state", eventSnippet)

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // reset
        disposables.clear()
        // A sleeping player is woken (by updateState) only if the new content cannot deep pause.
        if (state == State.DOZE) state = State.AWAKE
        updateState("onTimelineChanged", newEventSnippet)
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        playerRef = WeakReference(player)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        // reset
        playerRef = null
        disposables.clear()
        // Back to the initial state; a later onInit is needed before messages reach a player.
        state = State.AWAKE
    }
}
