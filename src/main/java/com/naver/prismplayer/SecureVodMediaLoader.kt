package com.naver.prismplayer

import com.naver.prismplayer.utils.wrapInStreamSet
import android.net.Uri
import com.naver.prismplayer.player.quality.VideoQuality2

class SecureVodMediaLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): io.reactivex.Single<Media> {
        // Only a SecureVodSource carries the secureKey this loader needs; any other source gets
        // the error.
        if (source !is SecureVodSource) return MediaLoader.error()
        val uri = Uri.parse(source.url)

        // keyVersion becomes the quality version, e.g. keyVersion 2 gives version = 2.
        val quality = VideoQuality2(id = source.id, version = source.keyVersion)
        val sources = wrapInStreamSet(
            StreamSource(
                uri, quality, contentProtections = listOf(
                    ContentProtection(ProtectionSystem.SECURE_VOD, secureKey = source.secureKey)
                )
            )
        )
        val meta = MediaMeta(source.id, source.id, title = source.title)
        // secure = true is set with the SECURE_VOD protection attached to the stream above.
        val dimension = MediaDimension(secure = true)
        return io.reactivex.Single.r0(Media(sources = sources, meta = meta, dimension = dimension))
    }
}
