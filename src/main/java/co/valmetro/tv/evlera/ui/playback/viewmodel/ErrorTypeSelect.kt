/*
 * Picks which of two playback errors to keep, normally taking the newer one.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.exceptions.PlaybackEmptyException
import co.valmetro.evlera.player.exceptions.PlaybackException
import co.valmetro.evlera.player.exceptions.PlaybackUnknownException

// An unknown error does not replace a more specific current one.
private val selectErrorType: suspend (PlaybackException, PlaybackException) -> PlaybackException =
    { current, next ->
        if (next is PlaybackUnknownException && current !is PlaybackEmptyException && current !is PlaybackUnknownException) {
            // This branch runs only when next is unknown and current is neither empty nor unknown.
            current
        } else {
            // Every other case takes next, including an unknown next over an empty or unknown
            // current.
            next
        }
    }
