/*
 * Returns a result when a BehindLiveWindowException appears in the error's cause chain, asking to
 * lower the maximum resolution to 1080 if the options allow more; other errors return null.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.source.BehindLiveWindowException

class BehindLiveWindowInterceptor : ErrorInterceptor {
    override fun intercept(e: Throwable, retryCount: Int, positionMs: Long, player: Player): ErrorInterceptor.Result? {
        e.findCauseMatching { it is BehindLiveWindowException } ?: return null

        return if (player.options.maxResolution > 1080) {
            ErrorInterceptor.create(
                extras = mapOf("DOWNGRADE_MAX_RESOLUTION" to 1080)
            )
        } else {
            ErrorInterceptor.create()
        }
    }
}
