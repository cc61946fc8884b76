/*
 * Builds a Media straight from a source URL whose stream protocol is recognised, as a single
 * stream with a quality keyed by the source id.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.wrapInStreamSet
import android.net.Uri
import com.naver.prismplayer.player.quality.VideoQuality2

class UrlMediaLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): io.reactivex.Single<Media> {
        val protocol = MediaStreamProtocol.fromString(source.url)
        // URLs for which MediaStreamProtocol.fromString returns UNKNOWN yield invalidParameter()
        // instead of a Media.
        if (protocol == MediaStreamProtocol.UNKNOWN) {
            return MediaLoader.invalidParameter()
        }

        val uri = Uri.parse(source.url)
        val quality = VideoQuality2(id = source.id)
        val sources = wrapInStreamSet(
            StreamSource(
                uri, quality
            )
        )
        // The title is the URL's last path segment, or an empty string when the URL has none.
        val meta = MediaMeta(source.id, source.id, title = uri.lastPathSegment?:"")
        return io.reactivex.Single.just(Media(mediaStreamSets = sources, mediaMeta = meta))
    }
}
