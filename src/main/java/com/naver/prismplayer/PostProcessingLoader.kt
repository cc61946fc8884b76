/*
 * Loads post-processing sources by dispatching on their hint.
 */
package com.naver.prismplayer

import io.reactivex.Single

open class PostProcessingLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        val pps = source as? PostProcessingSource
            ?: return MediaLoader.unsupportedOperation("Source isn't PostProcessingSource")

        // Only the DVA meta hint loads, through DvaMetaLoader over the wrapped media; any other
        // hint fails as an invalid parameter.
        return when (pps.hint) {
            PostProcessingSource.DVA_META_HINT -> DvaMetaLoader(pps.media).load(source, param)
            else -> MediaLoader.invalidParameter()
        }
    }
}
