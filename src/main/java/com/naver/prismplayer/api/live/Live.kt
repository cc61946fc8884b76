/*
 * Fetches live-stream playback info and live status over HTTP and maps the JSON replies onto
 * Gson-annotated model classes. requestPlayInfo builds a playback URI from the API stage, adds
 * query parameters, and sends a GET signed with the stage's HMAC value. It then parses the body
 * into PlayInfo. requestLiveStatusSingle does the same for a status URI the caller has already
 * paired with its HMAC. Both return Singles that end with subscribeOnIo and observeOnMain, so
 * nothing is sent until a caller subscribes. playInfoOf parses JSON that is already in hand.
 */
package com.naver.prismplayer.api.live

import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.HttpRequest
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.getCarrierInfo
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single
import com.google.gson.annotations.Expose
import java.util.Locale
import java.util.concurrent.TimeUnit

object Live {
    const val NAME = "com.naver.live"

    /**
     * One millisecond budget is used in two places: as the connect and read timeouts, and as an Rx
     * timeout on the executed request. With the default of 15_000, the Single fails with a
     * TimeoutException if no response arrives within 15 seconds, even when neither socket phase
     * has hit its own limit.
     */
    internal fun requestLiveStatusSingle(hmacUri: HmacUri, apiTimeoutMillis: Int = 15_000): Single<LiveStatusResponse> {
        return requestLiveStatus(hmacUri, apiTimeoutMillis)
                .executeAsSingle()
                .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                .map {
                    // Parsing runs inside map, so any exception from parseJson reaches the
                    // subscriber as an error rather than being thrown at the call site.
                    parseJson(it.body, LiveStatusResponse::class.java)
                }.subscribeOnIo()
                .observeOnMain()
    }

    private fun requestLiveStatus(hmacUri: HmacUri, apiTimeoutMillis: Int = 15_000): HttpRequest {
        // The HMAC value is not added to the URI here; it goes to httpGet as its own argument,
        // next to the pop-adjusted source URI.
        return hmacUri.sourceUri.addPop().httpGet(hmac = hmacUri.hmacValue, connectTimeoutMillis = apiTimeoutMillis, readTimeoutMillis = apiTimeoutMillis, logging = "LiveCloud@LiveStatus")
    }

    fun playInfoOf(json: String): PlayInfo? {
        // runCatching turns any parse failure into null. A non-null result can still hold null in
        // fields typed non-null, such as meta, because Gson does not apply Kotlin null checks.
        return runCatching {
            parseJson(json, PlayInfo::class.java)
        }.getOrNull()
    }

    fun requestPlayInfo(
            liveId: String,
            adi: String? = null,
            adu: String? = null,
            timeMachine: Boolean = true,
            thumbnail: Boolean = true,
            countryCode: String? = null,
            apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
            contentProtectionHint: ProtectionSystem? = null
    ): Single<PlayInfo> {
        // given code, then the carrier's country, then the device locale, else "KR"
        val resolvedCountryCode = countryCode?.emptyToNull()
                ?: getCarrierInfo()?.networkCountryIso
                ?: Locale.getDefault()?.country?.emptyToNull()
                ?: "KR"
        // The stage chooses both the base URI and the HMAC value used to sign this request.
        val parsedUri = LivePlaybackUri.uriOf(apiStage)
        return parsedUri.sourceUri.buildUri {
                    // appendEncodedPath inserts liveId without escaping, so a slash inside it
                    // would add extra path segments.
                    appendEncodedPath("livecloud/lives/v2/$liveId/playback")
                    // The flags are sent as the strings "true" or "false", for example
                    // timeMachine=true&includeThumbnail=true. countryCode always has a value
                    // because of the "KR" fallback above.
                    appendQueries("devt" to "neon_and",
                            "timeMachine" to "$timeMachine",
                            "includeThumbnail" to "$thumbnail",
                            "adi" to adi,
                            "adu" to adu,
                            "countryCode" to resolvedCountryCode,
                            "cpa" to contentProtectionHint?.scheme
                    )
                }.addPop().httpGet(headers = Http.headers(extras = mapOf("Accept" to "application/json")), hmac = parsedUri.hmacValue, logging = "LiveCloud@PlayInfo")
                .executeAsSingle()
                .map {
                    // Unlike the status call, no Rx timeout wraps this request, so how long it
                    // waits depends only on the request's own settings.
                    parseJson(it.body, PlayInfo::class.java)
                }
                .subscribeOnIo()
                .observeOnMain()
    }

    /**
     * meta has no default, so Kotlin has no no-arg constructor for PlayInfo. Gson therefore
     * creates it without running the constructor, and a missing list comes out null rather than
     * emptyList().
     */
    class PlayInfo(
            @Expose val meta: Meta,
            @Expose val serviceMeta: ServiceMeta? = null,
            @Expose val live: LiveInfo? = null,
            @Expose val media: List<Media>? = emptyList(),
            @Expose val api: List<AdditionalApi>? = emptyList(),
            @Expose val thumbnail: Thumbnail? = null,
            @Expose val multiview: List<MultiViewTemplate>? = emptyList()
    )

    class Meta(
            @Expose val streamSeq: Long,
            @Expose val liveId: String? = null,
            @Expose val videoId: String? = null,
            @Expose val cdnInfo: CdnInfo = CdnInfo()
    )

    /**
     * Every parameter has a default, so a no-arg constructor exists. Gson uses it, and a reply
     * without cdnType keeps "GCDN".
     */
    class CdnInfo(
            @Expose val cdnType: String = "GCDN",
            @Expose val zeroRating: Boolean = false
    )

    class ServiceMeta(
            @Expose val channelId: String? = null,
            @Expose val subject: String? = null,
            @Expose val contentType: String? = null,
            @Expose val advertise: Advertise? = null,
            @Expose val coverImgUrl: String? = null
    )

    class ContentProtection(
            @Expose val algorithm: String? = null,
            @Expose val suTokenName: String? = null,
            @Expose val suExpireSeconds: Long? = 32_400L,
            @Expose val suAcl: String? = null
    )

    class Advertise(
            @Expose val info: String? = null,
            @Expose val url: String? = null,
            @Expose val usable: Boolean? = false,
            @Expose val useInline: Boolean? = false
    )

    class LiveInfo(
            @Expose val status: String,
            @Expose val start: String? = null,
            @Expose val open: String? = null,
            @Expose val timeMachine: Boolean = false
    )

    class Media(
            @Expose val mediaId: String? = null,
            @Expose val protocol: String? = null,
            @Expose val drm: String? = null,
            @Expose val path: String? = null,
            @Expose val encodingTrack: List<Track>? = emptyList(),
            @Expose val encodingGroup: List<TrackGroup>? = emptyList(),
            @Expose val contentProtection: ContentProtection? = null
    )

    /**
     * Every parameter has a default, so the numeric fields Gson leaves untouched stay at -1L
     * rather than 0.
     */
    class Track(
            @Expose val encodingTrackId: String? = null,
            @Expose val encodingGroupId: String? = null,
            @Expose val multiviewTemplateId: String? = null,
            @Expose val multiviewTrackInfoId: String? = null,
            @Expose val videoProfile: String? = null,
            @Expose val audioProfile: String? = null,
            @Expose val videoCodec: String? = null,
            @Expose val audioCodec: String? = null,
            @Expose val videoBitRate: Long? = -1L,
            @Expose val audioBitRate: Long? = -1L,
            @Expose val videoOnly: Boolean? = false,
            @Expose val audioOnly: Boolean? = false,
            @Expose val videoFrameRate: String? = null,
            @Expose val videoWidth: Long? = -1L,
            @Expose val videoHeight: Long? = -1L,
            @Expose val audioSamplingRate: Long? = -1L,
            @Expose val audioChannel: Long? = -1L,
            @Expose val avoidReencoding: Boolean? = false,
            @Expose val dolbyVisionProfile: String? = null,
            @Expose val path: String? = null
    )

    class TrackGroup(
            @Expose val encodingGroupId: String? = null
    )

    class Thumbnail(
            @Expose val timeMachineThumbnailTemplate: String? = null,
            @Expose val snapshotThumbnailTemplate: String? = null,
            @Expose val types: List<String> = emptyList()
    )

    class AdditionalApi(
            @Expose val name: String? = null,
            @Expose val path: String? = null
    )

    /**
     * None of these fields has a default, so Gson skips the constructor. Any list or canvas
     * missing from the reply is null despite its non-null type.
     */
    class MultiViewTemplate(
            @Expose val multiviewTemplateId: String,
            @Expose val multiviewTrackInfo: List<Live.MultiViewTrackInfo>,
            @Expose val canvas: Live.MultiViewCanvas,
            @Expose val composingFrameInfo: List<Live.MultiViewFrame>,
            @Expose val renderingFrameInfo: List<Live.MultiViewFrame>
    )

    class MultiViewCanvas(
            @Expose val composingCanvas: Live.MultiViewFrame,
            @Expose val renderingCanvas: Live.MultiViewFrame
    )

    /**
     * x, y and frameId keep their 0 and -1 defaults only when the class is built in Kotlin. Gson
     * bypasses this constructor because width and height are required.
     */
    class MultiViewFrame(
            @Expose val width: Int,
            @Expose val height: Int,
            @Expose val x: Int? = 0,
            @Expose val y: Int? = 0,
            @Expose val frameId: Int? = -1
    )

    class MultiViewTrackInfo(
            @Expose val trackId: String,
            @Expose val multiviewTrackInfoId: String? = null,
            @Expose val frameIdAndTrackIdMappingList: List<String>? = emptyList()
    )

    /**
     * Every field is required, so Gson fills the object without a constructor. Fields absent from
     * the reply read as zero, false or null.
     */
    class LiveStatusResponse(
            @Expose val callPeriodMilliSecond: Long,
            @Expose val isPublishing: Boolean,
            @Expose val status: String,
            @Expose val playableStatus: String,
            @Expose val trafficThrottling: Long
    ) {
        override fun toString(): String {
            // callPeriodMilliSecond is printed under the label period, for example "LiveStatus {
            // ..., period=5000}" when it holds 5000.
            return "LiveStatus { $status, isPublishing=$isPublishing, playableStatus=$playableStatus, " +
                    "trafficThrottling=$trafficThrottling, period=$callPeriodMilliSecond" + "}"
        }
    }
}
