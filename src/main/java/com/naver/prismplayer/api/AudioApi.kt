/*
 * Builds and sends the player's requests to an audio platform: a play or download manifest, player
 * events, play-history positions and records, play counts and play quality, and a resume position
 * read back from history. Each function builds a URL and body and passes them, with the caller's
 * hmac and a tag from logWith, to the shared httpGet/httpPost helpers. It then returns the
 * executeAsSingle result as an Rx Single. Only the manifest request adds the headerOf partner
 * headers and parses its response into a model.
 */
package com.naver.prismplayer.api

import android.net.Uri
import android.os.Build
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.audio.Payload
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.AudioPlayCount
import com.naver.prismplayer.api.audioplatform.AudioPlayQuality
import com.naver.prismplayer.api.audioplatform.ContentsInfo
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.appendNonNullQuery
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single
import org.json.JSONObject

private const val TAG = "AudioApi"

/**
 * lazyOf wraps a value that is already computed, so PrismPlayer.requireInstance() runs when this
 * file's top-level state is initialized, not on the first read of appVersion; a player instance
 * must exist before any function here is first called.
 */
private val appVersion by lazyOf(PrismPlayer.requireInstance().versionName)

/**
 * The version header joins three segments with '|': the Android release, the app versionName and
 * PrismPlayer.VERSION_NAME, each after its fixed prefix.
 */
fun headerOf(partnerKey: String): Map<String, String> {
    return mapOf(
        "x-audiop-partner-key" to partnerKey,
        "x-audiop-partner-ver" to
                "os-Android ${Build.VERSION.RELEASE}|" +
                "appv-$appVersion|" +
                "audiop-player-sdkv-android-${PrismPlayer.VERSION_NAME}"
    )
}

fun requestAudioManifest(
    audioId: String,
    baseUri: Uri,
    hmac: String?,
    partnerKey: String,
    kps: String? = null,
    extra: String? = null,
    headers: Map<String, String>? = null,
    download: Boolean = false,
    drm: Boolean = false
): Single<AudioManifest> {
    // Caller headers are copied after the partner headers, so a caller entry with the same name
    // replaces the partner value.
    val evtHeader = headerOf(partnerKey).toMutableMap().apply {
        if (!headers.isNullOrEmpty()) {
            putAll(headers)
        }
    }
    val uri = baseUri.buildUpon().apply {
        if (download) {
            // appendEncodedPath does not percent-encode audioId, so a '/' inside it would add
            // extra path segments.
            appendEncodedPath("audiopdownloadapiapp/download/app/audio/$audioId")
            // The drm segment is only added on the download path; for playback, drm has no effect.
            if (drm) {
                appendPath("drm")
            }
        } else {
            appendEncodedPath("audiopplayapiapp/play/app/audio/$audioId")
        }
        // Null and empty kps both leave the parameter out; a non-empty value goes out under the
        // name kbps.
        if (kps?.isNotEmpty() == true) {
            appendQueryParameter("kbps", kps)
        }
        if (extra?.isNotEmpty() == true) {
            appendQueryParameter("extra", extra)
        }
    }.build()

    // A deserialization failure is logged with the raw body and rethrown by getOrThrow, so the
    // Single fails instead of emitting.
    return uri.httpGet(headers = Http.headers(extras = evtHeader), hmac = hmac, logging = logWith("Audio@Manifest")).executeAsSingle().map { response ->
        kotlin.runCatching { response.parseJson<AudioManifest>() }
            .onFailure {
                Logger.warn(TAG, "requestAudioManifest: fail to deserialize (response -> \n${response.body}\n)")
            }.getOrThrow()
    }.flatMapOnMain()
}

/**
 * Call audio player event API.
 */
fun sendAudioEvent(
    cpContentId: String,
    audioId: String?,
    payload: Payload,
    baseUri: String,
    hmac: String?,
    extraHeaders: Map<String, String> = mapOf()
): Single<HttpResponse> {
    Logger.error("Audio@EventLog", "sendAudioEvent cpContentId = $cpContentId, audioId = $audioId, payload = $payload")
    val json = toJson(payload)
    // Both ids go into the query without URL encoding; a null or empty audioId drops audioIds,
    // e.g. cpContentId c1 gives baseUri?cpContentIds=c1.
    val url =
        if (audioId.isNullOrEmpty()) "$baseUri?cpContentIds=$cpContentId"
        else "$baseUri?cpContentIds=$cpContentId&audioIds=$audioId"
    return url.httpPost(headers = Http.headers(contentType = "application/json", extras = extraHeaders), body = json, hmac = hmac, logging = logWith("Audio@EventLog")).executeAsSingle()
}

/**
 * Log play history
 *
 */
fun sendAudioHistoryPosition(
    baseUri: String,
    hmac: String?,
    playPosition: Double,
    isComplete: Boolean,
    body: Map<String, String>,
    extraHeaders: Map<String, String> = mapOf()
): Single<HttpResponse> {
    // put runs after the body fields are copied, so it replaces any body entries named
    // playPosition or isComplete, and writes them as a JSON number and a boolean.
    val postBody = JSONObject(body)
        .put("playPosition", playPosition)
        .put("isComplete", isComplete)
        .toString()

    return baseUri.httpPost(headers = Http.headers(contentType = "application/json", extras = extraHeaders), body = postBody, hmac = hmac, logging = logWith("Audio@HistoryPosition")).executeAsSingle()
}

/**
 * Fetch the play history
 *
 */
fun requestAudioHistoryPositionMs(
    baseUri: Uri,
    hmac: String?,
    contentsId: String,
    playHistoryId: String?,
    extraHeaders: Map<String, String> = mapOf()
): Single<Long> {
    val uri = baseUri.buildUpon().apply {
        appendEncodedPath("audiopPlayHistory/users/me/contents")
        appendNonNullQuery("position", "")
        appendQuery("contentsIds" to contentsId)
        // An empty playHistoryId is treated like null and the parameter is left out.
        if (!playHistoryId.isNullOrEmpty()) {
            appendNonNullQuery("playHistoryId", playHistoryId)
        }
    }.build().toString()

    return Http.get(
        url = uri,
        headers = Http.headers(contentType = "application/json", extras = extraHeaders),
        hmac = hmac,
        logging = logWith("Audio@getAudioHistoryPosition")
    ).executeAsSingle().map {
        // Takes the first entry not marked complete and multiplies its position by 1000, e.g. 12
        // becomes 12000. A null parse result, no such entry or a null position gives 0, and
        // onErrorReturnItem turns any request or parse error into 0 as well, so this Single does
        // not fail.
        it.parseJson<ContentsInfo>()?.contents
            ?.firstOrNull { c -> !c.isComplete }?.position?.let {
                (it * 1000L).toLong()
            } ?: 0L
    }.onErrorReturnItem(0L)
}

/**
 * Log play history
 *
 */
fun sendAudioHistoryRecord(
    baseUri: String,
    hmac: String?,
    body: Map<String, String>,
    extraHeaders: Map<String, String> = mapOf()
): Single<HttpResponse> {
    val postBody = JSONObject(body).toString()
    return baseUri.httpPost(headers = Http.headers(contentType = "application/json", extras = extraHeaders), body = postBody, hmac = hmac, logging = logWith("Audio@HistoryRecord")).executeAsSingle()
}

/**
 * Log the play count
 *
 */
fun sendAudioPlayCount(
    audioLog: AudioLog,
    baseUri: String,
    hmac: String?,
    audioAnalyticsParam: AudioAnalyticsParam,
    extraHeaders: Map<String, String> = mapOf()
): Single<HttpResponse> {
    Logger.error("Audio@PlayCount", "sendAudioPlayCount data = $audioLog")
    // The count carries only the two ids from the log plus extra and stg from the analytics param.
    val data = AudioPlayCount(
        audioId = audioLog.audioId,
        serviceId = audioLog.serviceId,
        extra = audioAnalyticsParam.extra,
        stg = audioAnalyticsParam.stg
    )
    // The JSON payload is sent as the value of the single form field p in a form-urlencoded body.
    return baseUri.httpPost(headers = Http.headers(contentType = "application/x-www-form-urlencoded", extras = extraHeaders), body = Http.formBody("p" to toJson(data)), hmac = hmac, logging = logWith("Audio@PlayCount")).executeAsSingle()
}

/**
 * Log the play quality
 *
 */
fun sendAudioPlayQuality(
    audioLog: AudioLog,
    baseUri: String,
    hmac: String?,
    audioAnalyticsParam: AudioAnalyticsParam,
    extraHeaders: Map<String, String> = mapOf()
): Single<HttpResponse> {
    Logger.error("Audio@PlayQuality", "sendAudioPlayQuality data = $audioLog")
    // Numeric log values are sent as their toString text, and the log's one quality with its wt
    // and qit becomes a one-element qualityList.
    val data = AudioPlayQuality(
        serviceId = audioLog.serviceId,
        audioId = audioLog.audioId,
        duration = audioLog.duration.toString(),
        it = audioLog.it.toString(),
        st = audioLog.st.toString(),
        qualityList = listOf(
            AudioPlayQuality.Quality(
                quality = audioLog.quality,
                wt = audioLog.wt.toString(),
                qit = audioLog.qit.toString()
            )
        ),
        ct = audioLog.ct,
        ns = audioLog.ns,
        extra = audioAnalyticsParam.extra,
        stg = audioAnalyticsParam.stg
    )
    return baseUri.httpPost(headers = Http.headers(contentType = "application/x-www-form-urlencoded", extras = extraHeaders), body = Http.formBody("p" to toJson(data)), hmac = hmac, logging = logWith("Audio@PlayQuality")).executeAsSingle()
}

/**
 * Returns null while Logger is disabled, so the request helpers get no tag.
 */
private fun logWith(tag: String): String? {
    return if (!Logger.isEnabled) null else tag
}
