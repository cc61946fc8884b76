/*
 * Describes an audio-platform media item as a MediaSource3. It carries a partner key, a token and
 * optional session, history, analytics listener, API stage, bitrate and DRM settings. Title,
 * description and cover URL are passed to the superclass.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

class AudioPlatformSource(
    id: String,
    val partnerKey: String,
    val token: String,
    var sessionId: String? = null,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    var historyParams: AudioPlayHistoryParams? = null,
    var listener: AudioAnalyticsParam? = null,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val bitrate: Int? = null,
    val drmSystem: ProtectionSystem? = null
) : MediaSource3(
    id,
    title = title,
    description = description,
    coverUrl = coverUrl
)
