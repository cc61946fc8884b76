package com.naver.prismplayer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SourceMappingMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        // Deferred sources are first mapped through getSource, using the source's looper when
        // it has one, then loaded by baseLoader.
        return if (source is DeferredMediaSource) {
            Single.just(source)
                .map { source.getSource(it) }
                .subscribeOn(source.looper?.let { AndroidSchedulers.from(it) } ?: Schedulers.io())
                .flatMap { baseLoader.load(it, param) }
        } else {
            // Other sources go to baseLoader unchanged.
            baseLoader.load(source, param)
        }
    }
}
