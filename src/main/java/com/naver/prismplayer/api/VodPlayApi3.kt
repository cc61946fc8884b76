package com.naver.prismplayer.api

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.flatMapOnMain
import com.naver.prismplayer.utils.localeToString
import io.reactivex.Single
import java.util.Locale

/**
 * VOD play api 요청
 */
fun requestVodPlayApi3(
        videoId: String,
        key: String,
        sid: Int = PrismPlayer.requireInstance().serviceId,
        pid: String? = PrismPlayer.requireInstance().sessionId,
        adi: String? = null,
        adu: String? = null,
        etd: String? = null,
        preview: Boolean = false,
        aeds: String? = null,
        region: String? = null,
        glad: Boolean = false,
        lc: String? = Locale.getDefault().localeToString(),
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Single<MPD> {
    // When VodPlayUri has no URI for this stage, API version and region, the error is returned
    // instead of a request being built.
    val uri = VodPlayUri.uriOf(apiStage, api = 3, region = region)
            ?: return Single.error(UnsupportedOperationException())
    return uri.sourceUri.buildUri {
              // In this version preview changes the path segment rather than adding a query
              // parameter.
              val vidPath = if (preview) "preview/$videoId" else "playback/$videoId"
              appendEncodedPath("v1/$vidPath")
              // drm is Widevine only when aeds is non-empty.
              appendQueries("devt" to "neon_and",
                  "key" to key,
                  "sid" to sid,
                  "pid" to pid,
                  "adi" to adi,
                  "adu" to adu,
                  "etd" to etd,
                  "drm" to if (aeds.isNullOrEmpty()) null else "Widevine",
                  "aeds" to aeds,
                  "lc" to lc)
            }.addPop().httpGet(
            headers = Http.headers(extras = mapOf("Accept" to "application/xml")),
            hmac = uri.hmacValue,
            logging = "VOD@PlayInfo3")
            .executeAsSingle()
            .flatMapOnMain()
            .map { 200 to it.body }
            .onErrorResumeNext {
                // An HTTP error status is not treated as a failure by itself: its body goes on to
                // the same parsing as a 200 body, and only non-HTTP errors end the Single here.
                when (it) {
                    is HttpException -> Single.just(it.code to it.body)
                    else -> Single.error(it)
                }
            }
            .map { (_, responseText) ->
                if (responseText.isEmpty()) throw playApiErrorOf("UNKNOWN")
                // The status code is dropped, so a non-empty error body is parsed as an MPD the
                // same way as a successful one.
                return@map MPDParser().parse("", responseText)
            }
}
