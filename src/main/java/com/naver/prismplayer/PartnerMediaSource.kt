/*
 * A deprecated MediaSource3 that copies the id, url, data, extras, title, description and cover
 * URL from a base source. It adds a partner key, optional play-history and analytics params, and
 * an API stage that defaults to RELEASE.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

@Deprecated("Use 'AudioTokenSource' instead.")
class PartnerMediaSource(
        val baseSource: MediaSource3,
        val partnerKey: String,
        var playHistoryParams: AudioPlayHistoryParams? = null,
        var analyticsParam: AudioAnalyticsParam? = null,
        val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
) : MediaSource3(
        baseSource.id,
        baseSource.url,
        baseSource.data,
        baseSource.extras,
        baseSource.title,
        baseSource.description,
        baseSource.coverUrl)
