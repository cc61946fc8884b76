/*
 * Builds and runs the HTTP calls for live waiting and watching status, VOD secure keys and VOD
 * play info, and fills in a missing ad request on a Media. Each call passes its URI string through
 * addPop and then httpGet or httpPost. Signed calls take both the address and the hmac from an
 * HmacUri. The Single-returning calls run with executeAsSingle and parse the body inside map, so a
 * parse exception reaches the subscriber as a Single error. requestLiveWatching returns its
 * request unexecuted, and requestLiveWatchingSingle builds on it.
 */
package com.naver.prismplayer.api

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.live.LiveWaitingResponse
import com.naver.prismplayer.api.live.LiveWatchingResponse
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.flatMapOnMain
import com.naver.prismplayer.utils.localeToString
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 라이브 정보 요청
 */
fun requestLiveWaiting(
        url: HmacUri,
        apiTimeoutMillis: Int = 15_000
): Single<LiveWaitingResponse> {
    // The one apiTimeoutMillis value, 15 000 ms by default, sets the connect and read timeouts and
    // also an overall Single timeout. A slow response can therefore fail with a timeout error even
    // when no single socket step exceeds its own limit.
    return url.sourceUri.addPop().httpGet(
            hmac = url.hmacValue,
            connectTimeoutMillis = apiTimeoutMillis,
            readTimeoutMillis = apiTimeoutMillis,
            logging = "OLive@Waiting")
            .executeAsSingle()
            .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .map { parseJson(it.body, LiveWaitingResponse::class.java) }
            .subscribeOnIo()
            .observeOnMain()
}

/**
 * 라이브 정보 요청
 */
fun requestLiveWatching(
        url: HmacUri,
        first: Boolean,
        quality: String,
        playerType: String? = null,
        apiTimeoutMillis: Int = 15_000
): HttpRequest {
    // trimMargin drops everything up to and including each leading '|'. With first=true,
    // quality="720p" and playerType=null, the body becomes a four-field JSON object: "first":
    // true, "quality": "720p", osType "ANDROID" and playerType "neon_and".
    val body = """{
            |"first": $first,
            |"quality": "$quality",
            |"osType" : "ANDROID",
            |"playerType" : "${playerType ?: "neon_and"}"
        |}""".trimMargin()
    // The request is returned without being executed, so a caller can run it however it needs.
    // requestLiveWatchingSingle runs it and parses the result.
    return url.sourceUri.addPop().httpPost(
            headers = Http.headers(contentType = "application/json"),
            body = body,
            hmac = url.hmacValue,
            connectTimeoutMillis = apiTimeoutMillis,
            readTimeoutMillis = apiTimeoutMillis,
            logging = "Live@Watching"
    )
}

/**
 * 라이브 정보 요청
 */
fun requestLiveWatchingSingle(
        url: HmacUri,
        first: Boolean,
        quality: String,
        playerType: String? = null,
        apiTimeoutMillis: Int = 15_000
): Single<LiveWatchingResponse> {
    // Reusing requestLiveWatching keeps the body, headers and hmac identical between the raw and
    // Single forms. Only the timeout and the parsing are added here.
    return requestLiveWatching(url, first, quality, playerType, apiTimeoutMillis)
            .executeAsSingle()
            .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .map { parseJson(it.body, LiveWatchingResponse::class.java) }
            .subscribeOnIo()
            .observeOnMain()
}

/**
 * VOD SecureKey 요청
 */
fun requestSecureVodKey(
        url: String
): Single<String> {
    // The body must contain an object "data" holding a string "value". If either is missing,
    // JSONObject throws, and map turns that into an error of the returned Single.
    return url.addPop().httpGet(
            logging = "VOD@SecureVodKey")
            .executeAsSingle()
            .map { JSONObject(it.body).getJSONObject("data").getString("value") }
            .flatMapOnMain()
}

/**
 * VOD 재생 정보 요청
 */
fun requestVodPlayInfo(
        videoId: String,
        key: String,
        sid: Int = PrismPlayer.requireInstance().serviceId,
        pid: String? = PrismPlayer.requireInstance().sessionId,
        adi: String? = null,
        adu: String? = null,
        etd: String? = null,
        prv: Boolean = false,
        aeds: String? = null,
        region: String? = null,
        glad: Boolean = false,
        lc: String? = Locale.getDefault().localeToString(),
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Single<PlayInfo> {
    // uriOf can yield null for some stage and region combinations. The function then returns an
    // error Single at once and makes no network call.
    val uri = VodPlayUri.uriOf(apiStage, api = 2, region = region)
            ?: return Single.error(UnsupportedOperationException())
    return uri.sourceUri.buildUri {
              // appendEncodedPath inserts videoId as given, without percent-encoding it.
              appendEncodedPath("vod/play/v2.0/$videoId")
              // drm is "Widevine" only when aeds is non-empty, for example aeds="abc" gives
              // drm=Widevine. prv is sent as "Y" or "N", and adt is "glad" only when glad is true.
              appendQueries(
                  "devt" to "neon_and",
                  "key" to key,
                  "sid" to sid,
                  "pid" to pid,
                  "adi" to adi,
                  "adu" to adu,
                  "etd" to etd,
                  "prv" to if (prv) "Y" else "N",
                  "drm" to if (aeds.isNullOrEmpty()) null else "Widevine",
                  "aeds" to aeds,
                  "adt" to if (glad) "glad" else null,
                  "lc" to lc)
            }.addPop().httpGet(
            headers = Http.headers(extras = mapOf("Accept" to "application/json")),
            hmac = uri.hmacValue,
            logging = "VOD@PlayInfo")
            .executeAsSingle()
            .map { response -> parseJson(response.body, PlayInfo::class.java) }
            .subscribeOnIo()
            .observeOnMain()
}

/**
 * A media without an ad request gets one for [adTagUrl] (the share key goes along as the ad's
 * unit parameter); a media that has one, or no URL given, stays as it is.
 */
fun Media.overrideAdRequestIfEmpty(shareKey: String?, adTagUrl: String?): Media {
    val request = mediaAdRequest
    // A request that exists but reports isEmpty counts as missing and gets replaced. With a
    // non-empty request, or with adTagUrl null or "", the receiver is returned unchanged.
    if ((request != null && !request.isEmpty) || adTagUrl.isNullOrEmpty()) return this
    return toBuilder().setMediaAdRequest(MediaAdRequest(adTagUri = adTagUrl, adUnitParams = shareKey)).build()
}
