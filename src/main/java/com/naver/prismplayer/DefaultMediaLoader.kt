/*
 * Picks a loader for a media source by the source's runtime type, falling back to its URL
 * protocol, and returns the loaded media as a Single.
 */
package com.naver.prismplayer

import io.reactivex.Single

/**
 * 사용자가 직접 지정하지 않는 한 자동으로 사용되는 [Media] 로더
 */
open class DefaultMediaLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        // post-processing sources are loaded directly, without the metadata override wrapper
        if (source is PostProcessingSource) {
            return PostProcessingLoader().load(source, param)
        }
        // Branches are tested top to bottom, so a source matching several types goes to the first
        // match. Loaders given this send inner sources back through this same dispatch.
        val mediaLoader = when {
            source is MediaSource2 -> WrappedMediaLoader()
            source is MediaItemSource -> DownloadSourceLoader()
            source is SecureVodSource -> SecureVodMediaLoader()
            source is ConcatMediaSource -> MergingMediaLoader(this)
            source is WrappedMediaSource -> AdMediaLoader2(this)
            source is VideoSource -> UrlSourceLoader()
            source is ClippedMediaSource -> ClippingMediaLoader(this)
            source is FilteredMediaSource -> TransformingMediaLoader(this)
            source is DeferredMediaSource -> SourceMappingMediaLoader(this)
            source is MultiStreamSource -> MultiStreamMediaLoader()
            source is LoaderSource -> ResolvingMediaLoader()
            // Reached only when no type matches. A URL with a recognised protocol is loaded by
            // URL, and anything else goes to the error loader.
            MediaStreamProtocol.fromString(source.url) != MediaStreamProtocol.UNKNOWN -> UrlMediaLoader()
            else -> ErrorMediaLoader()
        }
        // The chosen loader always runs inside the metadata override wrapper, except for
        // post-processing sources, which returned above.
        return MetadataOverrideLoader(mediaLoader).load(source, param)
    }
}
