/*
 * Passes on only PLAYING states to the wrapped collector.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.flow.FlowCollector

class PlayingStateCollector<T>(
        private val collector: FlowCollector<T>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value casts without error and is dropped; a value that is not a State throws
        // ClassCastException.
        if (value as PrismPlayer.State? == PrismPlayer.State.PLAYING) {
            collector.emit(value)
        }
    }
}
