/*
 * Maps an HLS playlist refresh failure flagged as stuck reloading to an error-handling result
 * carrying timeoutMs and a marker extra; any other error returns null.
 */
package com.naver.prismplayer.player

import com.naver.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker

class PlaylistStuckInterceptor(val timeoutMs: Long = 3000) : ErrorInterceptor {
    override fun intercept(
        e: Throwable,
        retryCount: Int,
        elapsedTime: Long,
        player: Player
    ): ErrorInterceptor.Result? {

        // A refresh failure that is not stuck reloading also returns null.
        e.findCauseMatching {
            it is ExtendedHlsPlaylistTracker.PlaylistRefreshException && it.isStuckReloading
        } ?: return null

        // Every match gets the same result, whatever retryCount, elapsedTime or player are.
        return ErrorInterceptor.Result(
            2,
            timeoutMs,
            extras = mapOf(
                "ASSERT_PLAYLIST_STUCK" to true
            )
        )
    }
}
