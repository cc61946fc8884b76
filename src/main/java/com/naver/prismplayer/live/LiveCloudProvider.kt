/*
 * Keeps a live broadcast's status current by polling a status URL taken from the media. onResume
 * starts a one-second main-thread interval, and each tick calls updateLiveStatus, which skips
 * until the reserved elapsed-realtime tick unless forced. Each response publishes the parsed
 * status, hands playable and throttling values to the bound player, and reserves the next request
 * from the server's call period. A failure waits 10 s. onPause disposes both the interval and any
 * pending request.
 */
package com.naver.prismplayer.live

import android.os.SystemClock
import com.naver.prismplayer.Media
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * LiveCloudProvider는 상태 API로부터 LiveStatus를 제공받아 방송 상태를 갱신하는 역할을 합니다.
 * LiveCloudProvider를 적용하기 위해서는 mediaApi.liveStatus를 설정해주어야 합니다.
 */
class LiveCloudProvider : BaseLiveProvider() {
    private var media: Media? = null
    private var startTime: Long = 0
    private var statusUrl: HmacUri? = null

    /**
     * Held weakly, so the provider does not keep the player reachable. A cleared reference just
     * skips setLiveTrafficParams.
     */
    private var playerRef = WeakReference<PrismPlayer>(null)
    private var quality = ""

    private val pollDisposable = CompositeDisposable()
    private val liveStatusDisposable = CompositeDisposable()
    /**
     * Elapsed-realtime tick before which non-forced requests are skipped; 0 lets the first poll
     * through.
     */
    private var reservationTimeForLiveStatus = 0L

    override fun onPause() {
        pollDisposable.clear()
        liveStatusDisposable.clear()
    }

    override fun onResume() {
        // Initial delay 0, so the first poll runs at once on resume.
        pollDisposable += Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { poll() }
    }

    override fun start(media: Media) {
        // Both the initial liveStatus and the status URL are required, or the provider never
        // starts.
        if (media.mediaMeta.liveStatus != null && media.mediaApi.liveStatus != null) {
            super.start(media)
        } else {
            Logger.error(TAG, "Invalid media!")
        }
    }

    override fun command(action: String, payload: Any?) {
        Logger.warn(TAG, "command: `$action`")
        when (action) {
            "ACTION_SET_QUALITY" -> quality = (payload as? String)
                    ?: ""
            "ACTION_BIND_PLAYER" -> if (payload is PrismPlayer)
                playerRef = WeakReference(payload)
        }
    }

    override fun onStart(media: Media) {
        startTime = media.mediaMeta.startTime
        this.media = media
        statusUrl = media.mediaApi.liveStatus?.toHmacUri()
        // Seeds the status from media metadata until the first response arrives.
        currentStatus = media.mediaMeta.liveStatus
    }

    override fun onStop(publishEnd: Boolean) {
        if (publishEnd) publish(LiveStatus.ENDED)
        this.media = null
        startTime = 0L
    }

    override fun update() {
        Logger.debug(TAG, "update")
        publish()

        // Forced so the reservation does not delay an explicit update.
        updateLiveStatus(force = true)
    }

    private fun poll() {
        if (paused) return
        updateLiveStatus(tick)
    }

    private fun updateLiveStatus(tick: Long = this.tick, force: Boolean = false, timeout: Int = 5000) {
        val statusUrl = statusUrl ?: return

        if (reservationTimeForLiveStatus > tick && !force) return
        Logger.warn(TAG, "updateLiveStatus: status=$currentStatus force=$force")
        liveStatusDisposable += Live.requestLiveStatusSingle(statusUrl, timeout)
                .subscribe({ res ->
                    liveStatusDisposable.clear()
                    Logger.debug(TAG, "response: $res")
                    liveStatusOf(res.status)?.let { publish(it) }
                    playerRef.get()?.setLiveTrafficParams(res.playableStatus, res.trafficThrottling)
                    val tick = this.tick
                    // E.g. tick 100000 with a call period of 5000 reserves 105000.
                    reservationTimeForLiveStatus = tick + res.callPeriodMilliSecond
                    // For a booked broadcast with a known start: if the start has already passed,
                    // requests go every Gpop.liveCallIntervalAtStarting seconds. If the start is
                    // nearer than the period, e.g. a gap of 2000 against a period of 10000, the
                    // next request lands right at the start time.
                    if (currentStatus == LiveStatus.BOOKED && startTime > 0) {
                        val gap = startTime - System.currentTimeMillis()
                        if (gap < 0) {
                            reservationTimeForLiveStatus = tick + Gpop.liveCallIntervalAtStarting * 1000L
                        } else if (gap < res.callPeriodMilliSecond) {
                            reservationTimeForLiveStatus = tick + gap
                        }
                    }
                }, {
                    liveStatusDisposable.clear()
                    Logger.error(TAG, "`polling-status`: failed, status = $currentStatus")
                    // After a failure the next non-forced attempt waits 10 s.
                    reservationTimeForLiveStatus = this.tick + 10 * 1000L
                })
    }

    /**
     * Monotonic since boot, so wall-clock changes do not shift reservations.
     */
    private val tick: Long get() = SystemClock.elapsedRealtime()

    companion object {
        private const val TAG = "LiveCloudProvider"
    }
}
