/*
 * Picks a loader for post-processing sources by their hint. The DVA meta hint gets a new
 * DvaMetaLoader built from the source's media and device metadata. Any other hint uses the parent
 * loader.
 */
package com.naver.prismplayer

import com.naver.prismplayer.metadata.device.getMetaOrEmpty
import io.reactivex.Single

class DvaPostProcessingLoader : PostProcessingLoader() {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        // A non-post-processing source yields the invalid-parameter Single instead of throwing.
        if (source !is PostProcessingSource) {
            return MediaLoader.invalidParameter("Source isn't PostProcessingSource")
        }
        return when (source.hint) {
            "hint.dva.meta" -> createDvaLoader(source.media).load(source, param)
            else -> super.load(source, param)
        }
    }

    fun createDvaLoader(media: Media) = DvaMetaLoader(
        media = media,
        deviceMetaProvider = getMetaOrEmpty(),
    )
}
