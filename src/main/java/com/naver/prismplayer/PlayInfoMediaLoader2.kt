/*
 * Supplies a Media either directly or by converting a PlayInfo on the first observeMedia call and
 * caching the result for later calls.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import io.reactivex.Single
import com.naver.prismplayer.utils.flatMapOnMain

class PlayInfoMediaLoader2 @JvmOverloads constructor(
    private var media: Media?,
    private val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
) : MediaSource {

    private var playInfo: PlayInfo? = null

    /**
     * Starts with media null, so the first subscription takes the PlayInfo branch.
     */
    constructor(playInfo: PlayInfo) : this(null) {
        this.playInfo = playInfo
    }

    private fun toMedia(playInfo: PlayInfo): Media = mediaOf(playInfo, apiStage = apiStage)

    private fun storeMedia(media: Media) {
        this.media = media
    }

    /**
     * Cached media wins over playInfo; only when both are null does this fail.
     */
    override fun observeMedia(): Single<Media> =
        media?.let { Single.just(it) }
            ?: playInfo?.let {
                Single.just(it)
                    .map(::toMedia)
                    .flatMapOnMain()
                    .doOnSuccess(::storeMedia)
            }
            ?: Single.error(IllegalArgumentException("Need `Media`"))
}
