/*
 * Holds the shared state of one non-linear text ad: its meta, a loaded flag, a view state and the
 * clock that times its display. init first clears any earlier state, then arms a PositionTrigger
 * at the ad's offset. When playback reaches that offset, the trigger creates a DisplayTimeClock
 * and sets loaded to true. Views watch loaded and viewState through the NotifyingObservableValue
 * fields, so every view attached to the same context sees the same values.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.NotifyingObservableValue
import com.naver.prismplayer.utils.PositionTrigger
import com.naver.prismplayer.videoadvertise.ApiFrameworkType
import com.naver.prismplayer.videoadvertise.NonLinearAdMeta

class TextAdContext(
    val loaded: NotifyingObservableValue<Boolean> = NotifyingObservableValue.create(false),
    val viewState: NotifyingObservableValue<TextAdState> = NotifyingObservableValue.create(TextAdState.NONE),
    var adData: NonLinearAdMeta? = null
) {
    private var adPlayback: PositionTrigger? = null
    var clock: DisplayTimeClock? = null

    fun init(player: PrismPlayer, meta: NonLinearAdMeta?) {
        clearState()
        adData = meta
        // Only a meta with a positive offset and the TEXT framework gets a trigger; any other meta
        // is still stored in adData, but loaded stays false.
        meta?.let { data ->
            if (data.offsetMillis > 0L
                && ApiFrameworkType.parse(data.framework) == ApiFrameworkType.TEXT
            ) {
                adPlayback = PositionTrigger(player, data.offsetMillis) {
                    // A missing or non-positive duration falls back to DEFAULT_SHOW_DURATION, so
                    // durationMillis 0 gives a 4000 ms clock.
                    clock = DisplayTimeClock(
                        viewState,
                        data.durationMillis?.takeIf { duration -> duration > 0L }
                            ?: DEFAULT_SHOW_DURATION
                    )
                    loaded.set(true)
                    adPlayback?.reset()
                }
            }
        }
    }

    /**
     * Unlike clearState, this keeps loaded, adData and viewState as they are and only resets the
     * trigger and pauses the clock.
     */
    fun stop() {
        adPlayback?.reset()
        clock?.pause()
    }

    /**
     * Runs before every new meta is armed, so a clock or trigger from an earlier ad doesn't carry
     * over.
     */
    fun clearState() {
        loaded.set(false)
        adData = null
        viewState.set(TextAdState.NONE)
        clock?.release()
        adPlayback?.reset()
    }

    fun reset() {
        clearState()
    }

    companion object {
        const val DEFAULT_SHOW_DURATION = 4000L
    }
}
