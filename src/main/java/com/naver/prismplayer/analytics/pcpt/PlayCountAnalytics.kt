/*
 * Sends a play-count report once per played item. onInit runs setUp, which clears the previous API
 * info and reads the video id, service id and play-count API from the content media. Each non-ad
 * onProgress then calls sendPlayCount. Once watching time reaches the API offset, it builds a JSON
 * payload and posts it as form field "p" to the API uri. A shared in-progress flag and the
 * QoeItemCache isPcSent mark keep the post from being repeated.
 */
package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import android.os.Build
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.*
import com.naver.prismplayer.analytics.QoeItemCache
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.applySchedulers
import org.json.JSONObject

/**
 * 플레이카운트를 전송한다.
 */
class PlayCountAnalytics(private val context: Context, private val sid: Int) :
    AnalyticsListener {

    companion object {
        private const val TAG = "PlayCountAnalytics"

        /**
         * Fixed fields come first; the optional modes and uid are added only when non-null, and
         * callbackData entries go in last, so a callback key matching a fixed field name replaces
         * that field's value.
         */
        private fun jsonObjectOf(
            vid: String,
            sid: Int,
            vt: String,
            u: String,
            pm: String?,
            sm: String?,
            vm: String?,
            uid: String?,
            vo : Int,
            callbackData: Map<String, String>?
        ) = JSONObject(
            mutableMapOf(
                "vid" to vid,
                "inout" to "in",
                "sid" to sid,
                "pt" to "neon_and",
                "pv" to PrismPlayer.VERSION_NAME,
                "d" to Build.MODEL,
                "os" to "android",
                "osv" to Build.VERSION.RELEASE,
                "u" to u,
                "stp" to when (ServiceId.findById()) {
                    ServiceId.NAVERTV -> 1 // exposure id - navertv
                    ServiceId.LINETV -> 2  // exposure id - linetv
                    else -> 0              // general
                },
                "vo" to vo,
                "vt" to vt                 // content type
            ).apply {
                pm?.let { put("pm", it) }  // play mode
                sm?.let { put("sm", it) }  // screen mode
                vm?.let { put("vm", it) }  // view mode
                uid?.let { put("uid", it) } // unique identifier

                // Each callback entry is copied into the payload under its own key.
                if (!callbackData.isNullOrEmpty()) {
                    callbackData.forEach {
                        put(it.key, it.value)
                    }
                }
            }
        )
    }

    /**
     * Minimum watching time before a report is sent; 0 when no API info is set, so any progress
     * qualifies.
     */
    private val offsetMs: Long
        get() = apiInfo?.offsetMs ?: 0

    private var videoId: String? = null
    /**
     * Starts as the constructor sid; setUp may replace it with the media's service id.
     */
    private var serviceId = sid
    private var apiInfo: MediaApi.Detail? = null
    /**
     * Set before a post and cleared in both callbacks, so progress events that arrive while a
     * request is pending do not start a second post.
     */
    private var sendingInProgress: Boolean = false

    private fun sendPlayCount(eventSnippet: EventSnippet) {
        // With an offset of 3000 ms, a watching time of 2500 ms returns here and a watching time
        // of 3000 ms goes on.
        if (eventSnippet.watchingTimeMs < offsetMs) {
            return
        }
        // Null API info or video id means setUp disabled reporting.
        val apiInfo = apiInfo ?: return
        val videoId = videoId ?: return
        // The callback "tid" is the cache key; it becomes an empty string when absent.
        val pId: String = apiInfo.callbackData?.get("tid") ?: ""
        val queueItem = QoeItemCache[pId]

        // When no cache entry exists, sending is not blocked here.
        if (queueItem?.isPcSent == true) {
            // 이미 전송됨
            return
        }

        if (sendingInProgress) {
            return
        }
        sendingInProgress = true

        Logger.info(TAG, "sendPC...")
        val liveStatus = PrismPlayer.requireInstance().sessionId
        val playMode = eventSnippet.playMode?.code
        val screenMode = eventSnippet.screenMode?.code
            ?: eventSnippet.guessedScreenMode?.code
        val viewMode = eventSnippet.viewMode?.code
        // vt is "moment" only when the original media has a non-empty concatenated media list;
        // otherwise it is an empty string.
        val content = eventSnippet.originalMedia.run {
            this?.concatenatedMedia?.isNotEmpty()
        }.run { if (this == true) "moment" else "" }

        val headers = Http.headers(
            PrismPlayer.requireInstance().userAgent,
            "application/x-www-form-urlencoded"
        )

        // The uid is left out of the payload when clientId is null or empty.
        val uid = PrismPlayer.requireInstance().clientId.takeIf { !it.isNullOrEmpty() }

        // A player volume of 100 reports the system volume instead: volume 100 with system volume
        // 40 sends 40, while volume 60 sends 60.
        val volume: Int = if (eventSnippet.volume == 100) {
            eventSnippet.systemVolume
        } else {
            eventSnippet.volume
        }
        val jsonObject = jsonObjectOf(
            vid = videoId,
            sid = serviceId,
            vt = content,
            u = liveStatus,
            pm = playMode,
            sm = screenMode,
            vm = viewMode,
            uid = uid,
            vo = volume,
            callbackData = apiInfo.callbackData,
        )

        val url = apiInfo.uri.toString()
        Http.post(
            url = url.addPop(),
            headers = headers,
            body = Http.formBody("p" to jsonObject.toString()),
            logging = TAG
        ).executeAsSingle().applySchedulers().subscribe({
            sendingInProgress = false
            // The entry is looked up again, so the sent mark is recorded only if the cache still
            // holds an item for this key.
            QoeItemCache[pId]?.isPcSent = true
            Logger.error(TAG, "sendPC success : $it")
        }, {
            sendingInProgress = false
            Logger.warn(TAG, "sendPC error : ${it.message}", it)
        })
    }

    override fun onInit(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onInit")
        setUp(eventSnippet)
    }

    private fun setUp(eventSnippet: EventSnippet) {
        // Cleared first, so any early return below leaves sending disabled until the next
        // successful setUp.
        apiInfo = null

        // 미디어가 없을 경우 비활성화
        val media = eventSnippet.contentMedia
        if (media == null) {
            Logger.warn(
                TAG,
                "setUp : media is null. disable PlayCountAnalytics",
                IllegalStateException("media is null. disable PlayCountAnalytics")
            )
            return
        }

        videoId = media.mediaMeta.videoId
        // A sid that differs from the player's service id is kept. Otherwise the media's own id is
        // used. With a player id of 1, a sid of 5 stays 5, and a sid of 1 takes the media's value.
        serviceId = if (sid != PrismPlayer.requireInstance().serviceId) sid else media.mediaMeta.serviceId
        // The play-count API is adopted only when it carries a uri, since sendPlayCount posts to
        // that uri.
        if (media.mediaApi.playCount != null && media.mediaApi.playCount?.uri != null) {
            apiInfo = media.mediaApi.playCount
        }

        if (videoId.isNullOrEmpty() || apiInfo == null) {
            Logger.error(TAG, "setUp : disable PlayCountAnalytics!!")
            return
        }

        if (media.mediaStreamSets.isEmpty()) {
            Logger.warn(
                TAG,
                "setUp : media has no mediaStreamSets",
                IllegalStateException("media has no mediaStreamSets")
            )
            return
        }

        Logger.error(TAG, "setUp : $apiInfo")
    }

    /**
     * Called on each progress tick; sendPlayCount does the offset, duplicate and in-flight checks.
     */
    override fun onProgress(eventSnippet: EventSnippet) {
        // 광고가 아닐때만
        if (eventSnippet.isAd) {
            return
        }

        // PlayCount 는 n 초간 시청해야 전송함.
        sendPlayCount(eventSnippet)
    }

}
