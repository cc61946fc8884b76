/*
 * Returns a retry result carrying delayMs only for errors wrapping an ExoPlayer exception with a
 * cause, while the retry count and elapsed time stay under their limits; in every other case it
 * returns null.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.hasWifiOrCellular
import com.naver.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker

/**
 * [ErrorInterceptor]의 구현체입니다.
 *
 * 네트워크 에러에 대해서는 오류가 난 이후에도 접속을 시도합니다.(최대[maxRetries]회)
 */
class RetryErrorInterceptor @JvmOverloads constructor(
    val delayMs: Long = 0L,
    val maxRetries: Int = Int.MAX_VALUE,
    val maxElapsedMs: Long = Long.MAX_VALUE
) : ErrorInterceptor {
    override fun intercept(
        throwable: Throwable,
        retryCount: Int,
        elapsedMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        if (retryCount >= maxRetries) {
            return null
        }
        if (elapsedMs >= maxElapsedMs) {
            return null
        }
        // The first attempt skips the connectivity check, and later attempts give up without Wi-Fi
        // or cellular.
        if (retryCount > 0 && !hasWifiOrCellular(PrismPlayer.requireInstance().application)) {
            return null
        }

        val exoPlayerError = throwable.getExoPlayerException(0)
        if (exoPlayerError != null) {
            exoPlayerError.cause?.let {
                // A playlist refresh failure is retried only when isPlayEnd is set.
                if (it is ExtendedHlsPlaylistTracker.PlaylistRefreshException && !it.isPlayEnd) {
                    return null
                }
                return ErrorInterceptor.create(delayMs)
            }
        }
        return null
    }
}
