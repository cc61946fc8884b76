package com.naver.prismplayer

class WrappedMediaLoader : MediaLoader {
    override fun load(
        source: MediaSource3,
        param: MediaLoader.LoadParameters
    ): kx.i0_2<Media> {
        // Only MediaSource2 is handled, and its media is passed through as-is; any other source
        // gives MediaLoader.error().
        return when (source) {
            is MediaSource2 -> kx.i0_2.r0(source.media)
            else -> MediaLoader.error()
        }
    }
}
