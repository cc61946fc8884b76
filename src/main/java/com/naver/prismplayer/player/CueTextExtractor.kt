package com.naver.prismplayer.player

import androidx.media3.common.text.Cue

internal object CueTextExtractor : (Cue) -> CharSequence {
    override fun invoke(cue: Cue): CharSequence {
        // A null text yields an empty string, so the result is never null.
        return cue.text ?: ""
    }
}
