/*
 * Wraps live play info as a media source, passing playInfo as its data and taking the source id
 * from meta.liveId, or from meta.streamSeq as a string when liveId is null. Instances are never
 * changed in place: every with* helper goes through copy, which builds a new source and takes each
 * argument it is not given from the current one.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.currentLanguage
import com.naver.prismplayer.api.live.Live

/**
 * The id is meta.liveId, or getContentId() when liveId is null. customId defaults to
 * currentLanguage() each time one is constructed.
 */
class LiveMediaSource(
        val playInfo: Live.PlayInfo,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        @Suppress("MemberVisibilityCanPrivate") val customId: String? = currentLanguage()
) : MediaSource3(playInfo.meta.liveId ?: playInfo.meta.streamSeq.toString(),
        data = playInfo,
        title = title,
        description = description,
        coverUrl = coverUrl) {
    /**
     * customId defaults to this.customId, so a copy keeps the stored value and does not read
     * currentLanguage() again.
     */
    fun copy(
            playInfo: Live.PlayInfo = this.playInfo,
            title: String? = this.title,
            description: String? = this.description,
            coverUrl: String? = this.coverUrl,
            apiStage: MediaApi.Stage = this.apiStage,
            customId: String? = this.customId
    ) = LiveMediaSource(playInfo, title, description, coverUrl, apiStage, customId)

    /**
     * The current coverUrl, apiStage and customId carry over unchanged.
     */
    fun withTitleAndDescription(playInfo: Live.PlayInfo, title: String?, description: String?) =
            copy(playInfo = playInfo, title = title, description = description)

    fun withMetadata(playInfo: Live.PlayInfo, title: String?, description: String?, coverUrl: String?) =
            copy(playInfo = playInfo, title = title, description = description, coverUrl = coverUrl)

    /**
     * Only customId is carried over; every other field comes from the arguments.
     */
    fun withApiStage(playInfo: Live.PlayInfo, title: String?, description: String?, coverUrl: String?, apiStage: MediaApi.Stage) =
            copy(playInfo = playInfo, title = title, description = description, coverUrl = coverUrl, apiStage = apiStage)

    fun withPlayInfoTitle(playInfo: Live.PlayInfo, title: String?) = copy(playInfo = playInfo, title = title)

    fun withPlayInfo(playInfo: Live.PlayInfo) = copy(playInfo = playInfo)

    /**
     * With no arguments this is a new instance with the same fields, not a blank one.
     */
    fun copyEmpty() = copy()
}
