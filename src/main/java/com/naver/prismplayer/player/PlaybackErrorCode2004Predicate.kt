package com.naver.prismplayer.player

import com.naver.android.exoplayer2.PlaybackException

/** Error code 2004 인지 확인. */
internal object PlaybackErrorCode2004Predicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        // Any other Throwable type returns false without a code check.
        return it is PlaybackException && it.errorCode == 2004
    }
}
