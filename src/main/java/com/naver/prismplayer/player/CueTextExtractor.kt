package com.naver.prismplayer.player

import at.b_2

internal object CueTextExtractor : (b_2) -> CharSequence {
    override fun invoke(cue: b_2): CharSequence {
        // A null x yields an empty string, so the result is never null.
        return cue.x ?: ""
    }
}
