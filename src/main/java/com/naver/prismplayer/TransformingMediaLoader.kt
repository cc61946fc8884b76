/*
 * Unwraps a FilteredMediaSource, loads its inner source through baseLoader and maps the result
 * through that source's filter. Any other source goes straight to baseLoader.
 */
package com.naver.prismplayer

import io.reactivex.Single

class TransformingMediaLoader(val baseLoader: MediaLoader) : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> = when (source) {
        is FilteredMediaSource ->
            baseLoader
                    .load(source.source, param)
                    .map { media -> applyTransform(source, media) }

        else -> baseLoader.load(source, param)
    }

    companion object {
        /**
         * The cast holds because load calls this only in the FilteredMediaSource branch.
         */
        private fun applyTransform(source: MediaSource3, media: Media): Media =
                (source as FilteredMediaSource).filter(media)
    }
}
