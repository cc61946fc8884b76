/*
 * Turns a SecureVodSource into a ready Media without any network call. The result holds one stream
 * with the source URL, a quality keyed by the source id, and a SECURE_VOD content protection
 * holding the secure key.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.wrapInStreamSet
import android.net.Uri
import com.naver.prismplayer.player.quality.VideoQuality2

class SecureVodMediaLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): io.reactivex.Single<Media> {
        // Any other MediaSource3 type is rejected through MediaLoader.invalidParameter().
        if (source !is SecureVodSource) return MediaLoader.invalidParameter()
        val uri = Uri.parse(source.url)

        val quality = VideoQuality2(id = source.id)
        val sources = wrapInStreamSet(
            StreamSource(
                uri, quality, contentProtections = listOf(
                    ContentProtection(ProtectionSystem.SECURE_VOD, licenseToken = source.secureKey)
                )
            )
        )
        // The source id fills both of the first two MediaMeta arguments.
        val meta = MediaMeta(source.id, source.id, title = source.title)
        // copyProtected = true is set with the SECURE_VOD protection attached to the stream above.
        val dimension = MediaDimension(copyProtected = true)
        return io.reactivex.Single.just(Media(mediaStreamSets = sources, mediaMeta = meta, mediaDimension = dimension))
    }
}
