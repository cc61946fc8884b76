package com.naver.prismplayer.player

import android.util.Log

/**
 * 기본 재생 배속
 */
const val DEFAULT_PLAYBACK_RATE = 1f

/**
 * 기본 Timeout
 */
const val DEFAULT_TIMEOUT_MS = 20000L

/**
 * 기본 플레이어 상태 집합
 */
internal val ACTIVE_STATES =
    setOf(
        Player.State.PREPARING,
        Player.State.PLAYING,
        Player.State.BUFFERING,
        Player.State.PAUSED
    )

/**
 * Unlike ACTIVE_STATES, this set holds FINISHED but not PREPARING, so a finished player still
 * counts as started while a preparing one does not.
 */
internal val STARTED_STATES =
    setOf(
        Player.State.PLAYING,
        Player.State.BUFFERING,
        Player.State.PAUSED,
        Player.State.FINISHED
    )

/**
 * progressListener 에 이벤트를 전달합니다.
 */
internal fun Player.sendEvent(event: PlayerEvent2) {
    // Does nothing when no progressListener is set.
    progressListener?.invoke(event)
}

/**
 * progressListener 에 이벤트를 여러개 전달합니다.
 */
internal fun Player.sendEvents(vararg events: PlayerEvent2) {
    // Events are delivered one by one in argument order.
    events.forEach {
        sendEvent(it)
    }
}

/**
 * Whether the position of a playback is kept in step with the engine, refreshed every 100 ms,
 * instead of being extrapolated from the last snapshot: an ad with a known duration, whose
 * progress is shown to the second.
 */
internal fun isBusyPositionSync(isAdPlayback: Boolean, durationMs: Long): Boolean =
    isAdPlayback && durationMs > 0

/**
 * 액티브 상태인지 체크합니다.
 */
fun Player.State.isActiveState(): Boolean = this in ACTIVE_STATES

/**
 * 재생이 시작된 상태인지 체크합니다.
 */
fun Player.State.isStartedState(): Boolean = this in STARTED_STATES

fun Player.disableTracks(trackDisables: Map<Int, Boolean>) = trackDisables.forEach { (index, disable) ->
    if (disable) {
        setTrackEnabled(index, false)
    }
}

fun Player.setCustomData(name: String, data: Any? = null, needSynchronized: Boolean = false) {
    dispatchAction(PlayerAction(name, data, needSynchronized))
}

fun Player.notifyMessage(message: String, level: Int = Log.DEBUG) {
    // Messages go to stateListener, not progressListener, and nothing is sent when it is unset.
    stateListener?.invoke(PlayerEvent.PlayerMessage(message, level))
}

fun Player.putTrackName(index: Int, name: String?) {
    // The headers map is copied, updated and then replaced, so the previous map object is never
    // mutated.
    source?.headers = source?.headers?.toMutableMap()
        ?.also { if (name == null) it.remove(index) else it[index] = name }
        ?.toMap() ?: emptyMap()
}

fun Player.removeTrackName(index: Int) {
    putTrackName(index, null)
}
