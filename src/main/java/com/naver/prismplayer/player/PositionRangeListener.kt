/*
 * Polls a PrismPlayer every 100 ms on the main thread while it is playing or paused. It runs a
 * callback once when the buffered position falls inside a window, then detaches itself.
 * onStateChanged starts or stops polling, and idle, error or finished also releases the listener.
 * The player is held weakly, so once it is collected each check returns early.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayer.State.ERROR
import com.naver.prismplayer.player.PrismPlayer.State.FINISHED
import com.naver.prismplayer.player.PrismPlayer.State.IDLE
import com.naver.prismplayer.player.PrismPlayer.State.PAUSED
import com.naver.prismplayer.player.PrismPlayer.State.PLAYING
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * [PrismPlayer] 가 [State.PLAYING], [State.PAUSED] 상태인 동안 메인 스레드에서 100ms 간격으로 위치를 확인하여,
 * [startPosition] 부터 [rangeDuration] 만큼의 구간에 도달하면 [callback] 을 한 번 실행하고 리스너를 해제합니다.
 * [startPosition] 이 음수이면 재생 시간의 끝에서부터 계산합니다.
 *
 * [State.IDLE], [State.ERROR], [State.FINISHED] 상태가 되면 리스너를 해제합니다.
 */
class PositionRangeListener(
    player: PrismPlayer,
    private val startPosition: Long,
    private val rangeDuration: Long,
    private val callback: () -> Unit
) : EventListener {

    private val playerRef = WeakReference(player)
    private var released = false
    /**
     * EMPTY means not yet computed, so the range is built on the first tick with the duration
     * known at that time.
     */
    private var range: LongRange = LongRange.EMPTY

    init {
        // Applies the current state right away instead of waiting for onStateChanged.
        updatePolling(player.state)
    }

    private fun checkRange() {
        val player = playerRef.get() ?: return
        if (range.isEmpty()) {
            // Example: duration 60000, startPosition -5000 and rangeDuration 3000 give the range
            // 55000..58000.
            range = if (startPosition < 0) {
                val startPosition = player.duration + startPosition
                LongRange(startPosition, startPosition + rangeDuration)
            } else {
                LongRange(startPosition, startPosition + rangeDuration)
            }
        }
        val currentRange = range
        val start = currentRange.first
        val end = currentRange.last
        // Uses the buffered position, not the playback position, and both ends of the range are
        // inclusive.
        val bufferedPosition = player.bufferedPosition
        if (start <= bufferedPosition && bufferedPosition <= end) {
            callback()
            // Releasing right after the callback keeps it one-shot.
            release()
        }
    }

    private fun release() {
        // Disposal runs before the released check, so polling stops even on a repeated call.
        pollingDisposable?.dispose()
        pollingDisposable = null
        // 이중 caller 에서 호출할 수 있으므로
        val isReleased = released
        if (isReleased) return
        released = true
        playerRef.get()?.run {
            removeEventListener(this@PositionRangeListener)
            playerRef.clear()
        }
    }

    private var pollingDisposable: Disposable? = null

    private fun startPolling() {
        // Prevents a second interval when the state moves between PLAYING and PAUSED.
        if (pollingDisposable != null) return
        // An initial delay of 0 runs the first check immediately.
        pollingDisposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                checkRange()
            }
    }

    private fun updatePolling(state: State) {
        when {
            ACTIVE_STATES.contains(state) -> {
                startPolling()
            }
            else -> {
                pollingDisposable?.dispose()
                pollingDisposable = null
                // States in neither set only pause polling and keep the listener attached.
                if (INACTIVE_STATES.contains(state)) {
                    release()
                }
            }
        }
    }

    override fun onStateChanged(state: State) {
        updatePolling(state)
    }

    companion object {
        val ACTIVE_STATES = setOf(PLAYING, PAUSED)

        val INACTIVE_STATES = setOf(IDLE, ERROR, FINISHED)
    }
}
