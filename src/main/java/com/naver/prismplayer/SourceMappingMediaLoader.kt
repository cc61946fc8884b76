package com.naver.prismplayer

import kx.i0_2
import nx.a_2
import yx.b_2

class SourceMappingMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {

    override fun load(source: MediaSource, param: MediaLoader.LoadParameters): i0_2<Media> {
        // Deferred sources are first mapped through sourceProvider, using the source's looper when
        // it has one, then loaded by baseLoader.
        return if (source is DeferredMediaSource) {
            i0_2.r0(source)
                .t0 { source.sourceProvider(it) }
                .d1(source.looper?.let { a_2.a(it) } ?: b_2.d())
                .b0 { baseLoader.load(it, param) }
        } else {
            // Other sources go to baseLoader unchanged.
            baseLoader.load(source, param)
        }
    }
}
