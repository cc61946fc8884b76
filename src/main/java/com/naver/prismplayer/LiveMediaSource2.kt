/*
 * Describes a live stream by its live id, share and playback keys, play and start flags,
 * watermark, API stage and DRM system. Id, extras and display text are passed to MediaSource3, and
 * copy builds a new instance with any field overridden.
 */
package com.naver.prismplayer

import kotlin.jvm.JvmOverloads

class LiveMediaSource2 @JvmOverloads constructor(
    liveId: String,
    val shareKey: String? = null,
    val playbackKey: String? = null,
    val autoPlay: Boolean = true,
    val watermark: String? = null,
    val autoStart: Boolean = true,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val drmSystem: ProtectionSystem? = null,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    extras: MutableMap<String, Any> = mutableMapOf()
) : MediaSource3(
    liveId,
    extras = extras,
    title = title,
    description = description,
    coverUrl = coverUrl
) {
    /**
     * Each parameter defaults to this instance's value, except that extras defaults to a new
     * mutable copy of the map, so changing the copy's extras leaves the original's map untouched.
     */
    @JvmOverloads
    fun copy(
        liveId: String = id,
        shareKey: String? = this.shareKey,
        playbackKey: String? = this.playbackKey,
        autoPlay: Boolean = this.autoPlay,
        watermark: String? = this.watermark,
        autoStart: Boolean = this.autoStart,
        apiStage: MediaApi.Stage = this.apiStage,
        drmSystem: ProtectionSystem? = this.drmSystem,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        extras: MutableMap<String, Any> = this.extras.toMutableMap()
    ) = LiveMediaSource2(
        liveId,
        shareKey,
        playbackKey,
        autoPlay,
        watermark,
        autoStart,
        apiStage,
        drmSystem,
        title,
        description,
        coverUrl,
        extras
    )
}
