/*
 * Describes a request for a video by id, carrying access, stream and session parameters plus
 * playback options, and extends MediaSource3 with the video id as its source id. Title,
 * description, cover url and extras pass straight to the superclass. copy builds a new request
 * where each argument defaults to this request's current value, so callers change only the fields
 * they name.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.currentLanguage
import com.naver.prismplayer.player.PrismPlayer


class VideoRequest @JvmOverloads constructor(
    videoId: String,
    val accessToken: String? = null,
    val playbackKey: String? = null,
    val streamId: String? = null,
    var sessionId: String? = null,
    var autoPlay: Boolean = false,
    val bitrate: Int = PrismPlayer.requireInstance().serviceId,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val retryCount: Int = 2,
    val language: String? = null,
    val contentUrl: String? = currentLanguage(),
    val isLive: Boolean = false,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    extras: MutableMap<String, Any> = mutableMapOf()
) : MediaSource3(videoId, extras = extras, title = title, description = description, coverUrl = coverUrl) {

    /**
     * sessionId and autoPlay are vars, so copy takes their values at call time. extras defaults to
     * a new mutable copy of this map, so edits to the copy's extras leave this request's map
     * unchanged.
     */
    @JvmOverloads
    fun copy(
        videoId: String = this.id,
        accessToken: String? = this.accessToken,
        playbackKey: String? = this.playbackKey,
        streamId: String? = this.streamId,
        sessionId: String? = this.sessionId,
        autoPlay: Boolean = this.autoPlay,
        bitrate: Int = this.bitrate,
        apiStage: MediaApi.Stage = this.apiStage,
        retryCount: Int = this.retryCount,
        language: String? = this.language,
        contentUrl: String? = this.contentUrl,
        isLive: Boolean = this.isLive,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        extras: MutableMap<String, Any> = this.extras.toMutableMap()
    ): VideoRequest {
        return VideoRequest(
            videoId,
            accessToken,
            playbackKey,
            streamId,
            sessionId,
            autoPlay,
            bitrate,
            apiStage,
            retryCount,
            language,
            contentUrl,
            isLive,
            title,
            description,
            coverUrl,
            extras
        )
    }
}
