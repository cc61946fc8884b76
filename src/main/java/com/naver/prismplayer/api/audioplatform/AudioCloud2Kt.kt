/*
 * Turns a decoded AudioManifest2 and its AudioPlatformSource into a playable Media, and builds the
 * MediaApi of logging endpoints attached to it. loadMedia forwards the manifest parts and source
 * fields to mediaOf. mediaOf validates the stream URL and derives the bitrate, quality label and
 * DRM entries. It then fills a Media.Builder with one stream set, the duration, meta and cover,
 * plus the MediaApi from audioCloudMediaApiOf. Missing audio info or an unparsable URL aborts with
 * a PrismPlayerException.
 */
@file:JvmName("AudioCloud2Kt")

package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.utils.wrapInStreamSet
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioPlatformSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.utils.HmacUri

import com.naver.prismplayer.utils.appendNonNullQuery
import com.naver.prismplayer.utils.resolveUri
import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.utils.toLowerCaseUs
import com.naver.prismplayer.utils.parseTrimmedUri

/**
 * Bitrate in kbps used when neither the manifest nor the URL's kbps query gives one.
 */
private const val DEFAULT_AUDIO_BITRATE = 96

/**
 * Always registers the three play-log details under fixed keys; the two play-history details are
 * added only when playHistoryParams is non-null. Every detail carries the HMAC value of hmacUri.
 */
fun audioCloudMediaApiOf(
    hmacUri: HmacUri,
    partnerKey: String,
    playHistoryParams: AudioPlayHistoryParams? = null,
    audioAnalyticsParam: AudioAnalyticsParam? = null,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): MediaApi {
    // These partner-key headers go only to the three play-log details, not to the play-history
    // ones.
    val httpParam = headerOf(partnerKey)
    val audioApi = mutableMapOf(
        "AudioMediaApi@PlayCount" to hmacUri.mediaApiDetailOf(audioAnalyticsParam, httpParam, "audioplogapiapp/pc"),
        "AudioMediaApi@PlayTime" to hmacUri.mediaApiDetailOf(
            audioAnalyticsParam,
            httpParam,
            "audioplogapiapp/quality.html"
        ),
        "AudioMediaApi@Event" to hmacUri.mediaApiDetailOf(
            audioAnalyticsParam,
            httpParam,
            "audioplogapiapp/playlog"
        )
    )
    playHistoryParams?.run {
        hmacUri.sourceUri.buildUpon()
            .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
            .apply {
                // Both history URIs share one path and differ only in the record or position query
                // key; playHistoryId is appended only when it is non-empty.
                appendNonNullQuery("record", "")
                if (!playHistoryId.isNullOrEmpty()) {
                    appendQueryParameter("playHistoryId", playHistoryId)
                }
            }
            .build()
            .let {
                audioApi["AudioMediaApi@PlayHistoryRecord"] = MediaApi.Detail(
                    it,
                    callbackData = toRecordBodyMap(),
                    hmac = hmacUri.hmacValue
                )
            }
        hmacUri.sourceUri.buildUpon()
            .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
            .apply {
                appendNonNullQuery("position", "")
                if (!playHistoryId.isNullOrEmpty()) {
                    appendQueryParameter("playHistoryId", playHistoryId)
                }
            }
            .build()
            .let {
                audioApi["AudioMediaApi@PlayHistoryPosition"] = MediaApi.Detail(
                    it,
                    callbackData = toRecordBodyMap(),
                    hmac = hmacUri.hmacValue
                )
            }
    }
    // The chosen stage is stored on the MediaApi alongside the extras map.
    return MediaApi(stage = apiStage, extras = audioApi)
}

/**
 * Builds a detail for a path under sourceUri; callbackData is null when no analytics parameter is
 * given.
 */
private fun HmacUri.mediaApiDetailOf(
    audioAnalyticsParam: AudioAnalyticsParam?,
    httpParam: Map<String, String>,
    path: String
) = MediaApi.Detail(
    sourceUri.buildUpon()
        .appendEncodedPath(path)
        .build(),
    callbackData = audioAnalyticsParam?.toMap(),
    hmac = hmacValue,
    headers = httpParam
)

/**
 * serviceId takes the source's bitrate value, and mediaOf falls back from it to the infra log's
 * sid and then to 0.
 */
@Throws(PrismPlayerException::class)
fun AudioManifest2.loadMedia(
    source: AudioPlatformSource,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0
): Media = mediaOf(
    audioInfo = audioInfo,
    ail = ail,
    drmInfo = drmInfo,
    id = source.id,
    title = source.title,
    description = source.description,
    coverUrl = source.coverUrl,
    playHistoryParams = source.historyParams,
    audioAnalyticsParam = source.listener,
    hmacUri = hmacUri,
    partnerKey = source.partnerKey,
    serviceId = source.bitrate,
    initialPositionMs = initialPositionMs,
    apiStage = source.apiStage
)

@Throws(PrismPlayerException::class)
private fun mediaOf(
    audioInfo: AudioInfo2?,
    ail: AudioInfraLog2?,
    drmInfo: DrmInfo?,
    id: String,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: AudioAnalyticsParam?,
    hmacUri: HmacUri,
    partnerKey: String,
    serviceId: Int?,
    initialPositionMs: Long,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media = Media.Builder().apply {
    // Checked before anything is set on the builder, so a response without audio info fails
    // immediately.
    if (audioInfo == null) {
        throw ErrorCode.TrackCodes.invalidResponse.toException("'AudioInfo' must not be null.")
    }
    // The URL is trimmed, parsed and resolved against the HMAC value; a null or unparsable URL
    // throws invalidResponse.
    val uri = audioInfo.url?.parseTrimmedUri()?.resolveUri(hmacUri.hmacValue)
        ?: throw ErrorCode.TrackCodes.invalidResponse.toException("Failed to parse 'uri'.")
    // Precedence is the manifest's kbps, then the URL's kbps query, then 96. For example, with no
    // kbps field and a URL carrying kbps=128 the result is 128, and with neither it is 96.
    val kbps = audioInfo.kbps
        ?: uri.getQueryParameter("kbps")?.toInt()
        ?: DEFAULT_AUDIO_BITRATE
    // e.g. "aac_96k", or only the bitrate when the codec is unknown
    val qualityLevel = ail?.q
        ?: audioInfo.codec?.toLowerCaseUs()?.let { "${it}_${kbps}k" }
        ?: kbps.toString()
    val drmList = mutableListOf<ContentProtection>()

    // A missing or empty drmType leaves the list empty. The type is matched case-insensitively
    // against the Widevine and NCG schemes, and any other value adds nothing. Only the NCG entry
    // carries the license token.
    drmInfo?.drmType?.takeIf(String::isNotEmpty)?.let {
        if (it.equals(ProtectionSystem.WIDEVINE.scheme, ignoreCase = true)) {
            drmList.add(
                ContentProtection(
                    protectionSystem = ProtectionSystem.WIDEVINE,
                    licenseUrl = drmInfo.licenseUrl
                )
            )
        } else if (it.equals(ProtectionSystem.NCG.scheme, ignoreCase = true)) {
            drmList.add(
                ContentProtection(
                    protectionSystem = ProtectionSystem.NCG,
                    licenseUrl = drmInfo.licenseUrl,
                    licenseToken = drmInfo.licenseToken
                )
            )
        }
    }

    setInitialPositionMs(initialPositionMs)
    // mimeType is "audio/" plus the lowercased codec, so codec "AAC" gives "audio/aac"; it is null
    // when there is no codec.
    val audioTrack = AudioTrack2(
        id = id,
        bitrate = secondsToMillis(kbps),
        displayName = qualityLevel,
        mimeType = audioInfo.codec?.toLowerCaseUs()?.let { "audio/$it" },
        codecs = audioInfo.objectType
    )
    this.setMediaStreamSets(
        wrapInStreamSet(
            StreamSource(
                uri = uri,
                track = audioTrack,
                contentProtections = drmList
            )
        )
    )
    // Duration comes only from the infra log and is 0 without one.
    this.setDurationInMsec(ail?.du ?: 0L)
    // expireTime is drmInfo's value times 1000, so 3600 becomes 3600000, and it is 0 without one.
    this.setMediaMeta(
        MediaMeta(
            id = id,
            title = title,
            description = description,
            serviceId = serviceId ?: ail?.sid ?: 0,
            expireTime = drmInfo?.expireTime?.let { it * 1000 } ?: 0L,
            cloudName = AudioCloud2.NAME
        )
    )

    // A null or empty cover URL yields a null cover image.
    setMediaResource(MediaResource(coverImage = coverUrl?.takeIf(String::isNotEmpty)?.parseTrimmedUri()))

    // The MediaApi reuses the same HMAC URI, partner key and stage used for the stream.
    setMediaApi(audioCloudMediaApiOf(hmacUri, partnerKey, playHistoryParams, audioAnalyticsParam, apiStage))
}.also { builder ->
    val media = builder.build()
    // This first build only serves the log message for an empty stream-set list; the Media is
    // still built and returned afterwards.
    if (media.mediaStreamSets.isEmpty()) {
        Logger.info(AudioCloud2.NAME, "mediaStreamSet is empty. meta = ${media.mediaMeta}")
    }
}.build()
