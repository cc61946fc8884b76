package com.naver.prismplayer

class WrappedMediaLoader : MediaLoader {
    override fun load(
        source: MediaSource3,
        param: MediaLoader.Parameter
    ): io.reactivex.Single<Media> {
        // Only MediaSource2 is handled, and its media is passed through as-is; any other source
        // gives MediaLoader.invalidParameter().
        return when (source) {
            is MediaSource2 -> io.reactivex.Single.just(source.media)
            else -> MediaLoader.invalidParameter()
        }
    }
}
