/*
 * Turns a parsed AudioInfo and its AudioCloudSource into a playable Media. loadMedia unpacks the
 * source fields and hands them to mediaOf. mediaOf picks the primary stream URL, derives a bitrate
 * and a label, and assembles the stream sets, metadata, cover resource and a map of reporting
 * endpoints. Every endpoint is built from the same HmacUri: its sourceUri is the base the paths
 * are appended to, and its hmacValue is attached to each Detail and also used to resolve the
 * stream URLs. Play-history endpoints are added only when the source has play-history parameters.
 */
@file:JvmName("AudioInfoKt")

package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.utils.createStreamSet
import android.net.Uri
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioCloudSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.utils.HmacUri

import com.naver.prismplayer.utils.appendNonNullQuery
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.resolveUri
import com.naver.prismplayer.utils.secondsToMillis

/**
 * source.apiStage is always passed, so mediaOf's RELEASE default is not used from here;
 * source.revision fills the serviceId slot, which falls back to the infra log's sid when null.
 */
@Throws(PrismPlayerException::class)
fun AudioInfo.loadMedia(source: AudioCloudSource, hmacUri: HmacUri, initialPositionMs: Long = 0L): Media {
    return mediaOf(
            this,
            source.id,
            source.title,
            source.description,
            source.coverUrl,
            source.playHistoryParams,
            source.cloudInfo,
            hmacUri,
            source.revision,
            source.partnerKey,
            initialPositionMs,
            source.apiStage
    )
}

/**
 * Bitrate used for the track and the label when the primary stream URL has no kbps query
 * parameter.
 */
private const val DEFAULT_AUDIO_BITRATE = 96

@Throws(PrismPlayerException::class)
private fun mediaOf(
        audioInfo: AudioInfo,
        id: String,
        title: String?,
        description: String?,
        coverUrl: String?,
        playHistoryParams: AudioPlayHistoryParams?,
        audioAnalyticsParam: AudioAnalyticsParam?,
        hmacUri: HmacUri,
        serviceId: Int?,
        partnerKey: String,
        initialPositionMs: Long,
        stage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {
    // Primary URL for stream set 0: the HLS manifest when it has a URL, otherwise the progressive
    // URL.
    val streamUri: Uri
    // Progressive stream is added as a second stream set only when an HLS manifest is present.
    val progressiveUri: Uri?

    if (audioInfo.hlsManifest?.url != null) {
        // Both URLs are trimmed, parsed and passed through resolveUri with the HMAC value, so the
        // progressive fallback is handled the same way as the manifest.
        streamUri = audioInfo.hlsManifest.url.parseTrimmedUri().resolveUri(hmacUri.hmacValue)
        progressiveUri = audioInfo.progressive?.url?.parseTrimmedUri()?.resolveUri(hmacUri.hmacValue)
    } else if (audioInfo.progressive?.url != null) {
        // Without a manifest, the progressive URL becomes the only stream, so no second stream set
        // is added.
        streamUri = audioInfo.progressive.url.parseTrimmedUri().resolveUri(hmacUri.hmacValue)
        progressiveUri = null
    } else {
        // When neither URL is present, the response is treated as invalid and the build stops
        // before any Media exists.
        throw ErrorCode.TrackCodes.invalidResponse.toException("Invalid Audio Source info")
    }

    // The bitrate is read from the primary URL only. For example, ...?kbps=128 gives 128 and a
    // missing parameter gives 96. A non-numeric value makes toInt throw NumberFormatException,
    // which is not a PrismPlayerException.
    val kbps = streamUri.getQueryParameter("kbps")?.toInt() ?: DEFAULT_AUDIO_BITRATE
    // The infra log's q is used as the display label when present; otherwise the bitrate digits
    // are shown, such as "96".
    val audioLabel = audioInfo.ail.q ?: kbps.toString()
    // Partner headers go only on the three analytics endpoints below, not on the play-history
    // ones.
    val headers = headerOf(partnerKey)

    // Duration falls back to 0 when the infra log has no du. An empty cover URL gives a
    // MediaResource built from null rather than a parsed URI.
    return Media.Builder()
            .setInitialPositionMs(initialPositionMs)
            .addMediaStreamSets(
                    createStreamSet(
                            0,
                            listOf(StreamSource(
                                    streamUri,
                                    AudioTrack2(id, secondsToMillis(kbps), displayName = audioLabel)
                            ))
                    )
            )
            .setDurationInMsec(audioInfo.ail.du ?: 0)
            .setMediaMeta(
                    MediaMeta(
                            id,
                            title = title,
                            description = description,
                            serviceId = serviceId ?: audioInfo.ail.sid,
                            cloudName = "com.naver.audio2"
                    ))
            .setMediaResource(MediaResource(coverUrl?.takeIf { it.isNotEmpty() }?.parseTrimmedUri()))
            .setMediaDimension(MediaDimension.DEFAULT)
            .setMediaApi(MediaApi(extras = mutableMapOf(
                    "AudioMediaApi@PlayCount" to hmacUri.mediaApiDetailOf(audioAnalyticsParam, headers, "audioplogapiapp/pc"),
                    "AudioMediaApi@PlayTime" to hmacUri.mediaApiDetailOf(audioAnalyticsParam, headers, "audioplogapiapp/quality.html"),
                    "AudioMediaApi@Event" to hmacUri.mediaApiDetailOf(audioAnalyticsParam, headers, "audioplogapiapp/playlog")
            ).apply {
                // The two play-history entries share the same path, HMAC and record body. They
                // differ only in which query key is appended: record or position.
                playHistoryParams?.let {
                    put("AudioMediaApi@PlayHistoryRecord", MediaApi.Detail(
                            hmacUri.sourceUri.buildUpon()
                                    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                                    .apply {
                                        appendNonNullQuery("record", "")
                                        // An absent or empty playHistoryId leaves that key out of
                                        // the query.
                                        if (!it.playHistoryId.isNullOrEmpty()) {
                                            appendQueryParameter("playHistoryId", it.playHistoryId)
                                        }
                                    }
                                    .build(),
                            hmac = hmacUri.hmacValue,
                            callbackData = it.toRecordBodyMap()
                    ))

                    put("AudioMediaApi@PlayHistoryPosition", MediaApi.Detail(
                            hmacUri.sourceUri.buildUpon()
                                    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                                    .apply {
                                        appendNonNullQuery("position", "")
                                        if (!it.playHistoryId.isNullOrEmpty()) {
                                            appendQueryParameter("playHistoryId", it.playHistoryId)
                                        }
                                    }
                                    .build(),
                            hmac = hmacUri.hmacValue,
                            callbackData = it.toRecordBodyMap()
                    ))
                }
            }, stage = stage))
            .apply {
                // The progressive fallback goes into set 1 with the same track id, bitrate and
                // label as set 0, because kbps was read from the primary URL.
                if (progressiveUri != null) {
                    addMediaStreamSets(createStreamSet(
                            1,
                            listOf(StreamSource(
                                    progressiveUri,
                                    AudioTrack2(id, secondsToMillis(kbps), displayName = audioLabel)
                            ))
                    ))
                }
            }
            .build()
}

/**
 * Builds one reporting endpoint by appending an already-encoded path to sourceUri. The analytics
 * map is null when no param is given, and every endpoint shares the HMAC value and headers.
 */
private fun HmacUri.mediaApiDetailOf(
        audioAnalyticsParam: AudioAnalyticsParam?,
        headers: Map<String, String>,
        path: String
) = MediaApi.Detail(
        uri = sourceUri.buildUpon().appendEncodedPath(path).build(),
        hmac = hmacValue,
        callbackData = audioAnalyticsParam?.toMap(),
        headers = headers
)
