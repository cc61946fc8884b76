/*
 * Combines two playback errors by keeping the current one unless it is the empty error object.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.exceptions.PlaybackEmptyException
import co.valmetro.evlera.player.exceptions.PlaybackException

// An empty error is replaced by the next one.
private val mergeErrorType: suspend (PlaybackException, PlaybackException) -> PlaybackException =
    { current, next ->
        var errorTyp =  current
        if (errorTyp === PlaybackEmptyException) {
            // If next is also the empty object, the result stays empty, and a non-empty current is
            // kept whatever next is.
            errorTyp = next.takeIf { it !== PlaybackEmptyException } ?: PlaybackEmptyException
        }
        errorTyp
    }
