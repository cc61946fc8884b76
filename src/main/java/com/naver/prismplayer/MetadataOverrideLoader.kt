/*
 * Loads media through the base loader and then replaces its cover image, title and description
 * with the source's own values where the source provides them. Results for a FilteredMediaSource
 * pass through unchanged.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.parseTrimmedUri
import io.reactivex.Single

/**
 * [MediaSource3] 에 값들이 존재할 경우 해당 값들로 덮어줍니다.
 */
internal class MetadataOverrideLoader(
    private val baseLoader: MediaLoader
) : MediaLoader {

    companion object {
        private fun applySourceMetadata(source: MediaSource3, media: Media): Media {
            // Source fields that emptyToNull reduces to null fall back to the loaded media's
            // value, and the cover URL is parsed only when present.
            val coverImage: Uri? = source.coverUrl?.emptyToNull()?.parseTrimmedUri()
                ?: media.mediaResource.coverImage
            val title = source.title?.emptyToNull() ?: media.mediaMeta.title
            val description = source.description?.emptyToNull() ?: media.mediaMeta.description
            return media
                .toBuilder()
                .setMediaResource(
                    media.mediaResource.copy(
                        coverImage = coverImage
                    )
                )
                .setMediaMeta(
                    media.mediaMeta.copy(
                        title = title,
                        description = description
                    )
                )
                .build()
        }
    }


    override fun load(
        source: MediaSource3,
        param: MediaLoader.Parameter
    ): Single<Media> {
        // Filtered sources skip the override, keeping the base loader's metadata as it is.
        if (source is FilteredMediaSource) {
            return baseLoader.load(source, param)
        }
        return baseLoader.load(source, param)
            .map { applySourceMetadata(source, it) }
    }

}
