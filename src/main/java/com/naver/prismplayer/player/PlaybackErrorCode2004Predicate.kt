/*
 * Matches only a PlaybackException whose errorCode is 2004; any other throwable is false.
 */
package com.naver.prismplayer.player

import androidx.media3.common.PlaybackException

/** Error code 2004 인지 확인. */
internal object PlaybackErrorCode2004Predicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return it is PlaybackException && it.errorCode == 2004
    }
}
