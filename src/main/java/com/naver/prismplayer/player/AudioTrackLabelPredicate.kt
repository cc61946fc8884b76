/*
 * Matches a stream source whose track label equals the given label exactly, comparing
 * case-sensitively.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.StreamSource

internal class AudioTrackLabelPredicate(
    private val label: String
) : (StreamSource) -> Boolean {
    override fun invoke(it: StreamSource): Boolean {
        return it.trackLabel == label
    }
}
