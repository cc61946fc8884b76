// Stand-in for ExtendedHlsPlaylistTracker of the ExoPlayer fork the player SDK was built on (the
// fork is not served; the SDK runs on AndroidX Media3). It holds only what the SDK uses: the
// refresh failure of a live media playlist that its error interceptors recognise. The engine
// (OxePlayer) raises it from Media3's HlsPlaylistTracker.PlaylistStuckException.
package com.naver.android.exoplayer2.source.hls.playlist

import java.io.IOException

class ExtendedHlsPlaylistTracker private constructor() {

    /**
     * A live media playlist could not be refreshed: it stopped growing for too long
     * ([isStuckReloading]), or the broadcast has ended ([isPlayEnd]).
     */
    class PlaylistRefreshException(
        val isStuckReloading: Boolean,
        val isPlayEnd: Boolean,
        cause: Throwable? = null
    ) : IOException(cause)
}
