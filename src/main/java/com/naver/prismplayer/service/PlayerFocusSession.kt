/*
 * A playback session that competes for player focus at a fixed priority and follows the focused
 * player. initialize asks PlayerFocus for focus, and the callback stores the focus, then detaches
 * from the player on loss or attaches on gain. release hands the stored focus to onRelease exactly
 * once and then stops the foreground state. Subclasses react to focus changes through
 * onFocusChanged and can override defaultMove.
 */
package com.naver.prismplayer.service

import android.os.Bundle
import androidx.annotation.CallSuper
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer

open class PlayerFocusSession(app: PlaybackService, sessionId: Int, val priority: Int) : PlaybackService.Session(app, sessionId), EventListener {
    companion object {
        const val TAG = "PlayerFocusSession"
    }

    var playerFocus: PlayerFocus? = null
        private set

    // Int.MAX_VALUE falls back to the default priority of the focus group
    open val defaultMove: Int
        get() = Int.MAX_VALUE

    val player: PrismPlayer?
        get() = playerFocus?.player

    @CallSuper
    open fun attachToPlayer(player: PrismPlayer) {
        player.addEventListener(this)
    }

    @CallSuper
    open fun detachFromPlayer(player: PrismPlayer) {
        player.removeEventListener(this)
    }

    open fun onFocusChanged(focus: Boolean, player: PrismPlayer) {
    }

    @Deprecated("2.8.0 만료")
    open val startListeners: MediaSource3? = null

    @Deprecated("2.8.0 만료")
    open val endListeners: MediaSource3? = null

    @Deprecated("2.8.0 만료")
    open val errorListeners: MediaSource3? = null

    open fun onRelease(playerFocus: PlayerFocus, duration: Long, bundle: Bundle?) {
        if (duration <= 0) {
            playerFocus.release()
        } else {
            // When duration is positive, the focus moves to defaultMove, or to the group's
            // focusCount when defaultMove is Int.MAX_VALUE, and then gets a releaseIf condition
            // built from ofDuration(duration) or none(). A duration of zero or less releases right
            // away.
            playerFocus.move(defaultMove.takeUnless { it == Int.MAX_VALUE }
                    ?: PlayerFocus.focusCount(playerFocus.groupName))
                    .releaseIf {
                        ofDuration(duration).or(none())
                    }
        }
    }

    @CallSuper
    override fun initialize(): Boolean {
        // The current player state is read only so it can be logged.
        val currentState = PlayerFocus.current()?.player?.state
        Logger.error(TAG, "initialize : currentState = $currentState")
        // The listener is removed before onFocusChanged on loss and added after it on gain, so
        // during onFocusChanged this session is never listening to that player.
        PlayerFocus.obtain(priority) { focus, hasFocus, player ->
            playerFocus = focus
            if (!hasFocus) {
                detachFromPlayer(player)
            }
            onFocusChanged(hasFocus, player)
            if (hasFocus) {
                attachToPlayer(player)
            }
        }
        return true
    }

    @CallSuper
    override fun release(duration: Long, bundle: Bundle?) {
        playerFocus?.let {
            // The field is cleared before onRelease, so a second release call skips onRelease, but
            // stopForeground still runs on every call.
            playerFocus = null
            onRelease(it, duration, bundle)
        }
        stopForeground()
    }
}
