/*
 * Sends repeated live watching pings while non-ad content is playing, paused or buffering. onInit
 * stores the HMAC watching endpoint and clears the cancel flag. When triggerTime has passed,
 * onProgress starts a request on a shared background thread. The request's result is posted back
 * to the main-looper handler, whose onMessage sets the next triggerTime and pingCount. onReset
 * clears the endpoint, cancels queued tasks and messages, and zeroes the schedule so the next
 * session starts fresh.
 */
package com.naver.prismplayer.live

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.requestLiveWatching
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.CancelableGroup
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.analytics.qoe.toTimeString
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 라이브 시청 중 주기적으로 와칭 Ping 을 전송합니다.
 */
class LivePingSender : AnalyticsListener {

    companion object {
        private const val TAG = "LivePingSender"

        /**
         * A period message carries the next delay in milliseconds in arg1 and the increment for
         * pingCount in arg2: 1 after a successful reply, 0 after a failure.
         */
        private const val MSG_PERIOD = 11
    }

    /**
     * Ping 호출을 우해한 스레드와 핸들러
     */
    object IoThread {
        /**
         * One lazily started thread shared by every sender, so their requests run one at a time in
         * posting order.
         */
        private val pingThread by lazy {
            HandlerThread("live-ping-thread").apply {
                start()
            }
        }
        private val pingHandler by lazy { Handler(pingThread.looper) }

        fun execute(block: () -> Unit): Cancelable {
            val task = Task(block)
            pingHandler.post(task)
            return task
        }

        class Task(val block: () -> Unit) : Runnable, Cancelable {
            override fun cancel() {
                // This only removes a task that has not started yet; a task already running is not
                // interrupted here.
                pingHandler.removeCallbacks(this)
            }

            override fun run() = block()
        }
    }

    internal val canceled = AtomicBoolean(false)

    private val cancelable = CancelableGroup()

    /**
     * 라이브 와칭 HTTP API 의 HMAC 정보
     */
    private var watching: HmacUri? = null

    /**
     * 프로세스 메시지 핸들러
     */
    internal val handler = Handler(Looper.getMainLooper()) {
        onMessage(it)
        // Returning false lets Handler.handleMessage also run, which does nothing by default.
        false
    }

    /**
     * Ping 응답으로 전달된 주기 메시지를 받아 다음 Ping 호출 시간을 설정합니다.
     */
    private fun onMessage(msg: Message) {
        when (msg.what) {
            MSG_PERIOD -> {
                // The delay counts from when this message is handled: for example, arg1 of 30000
                // schedules the next ping 30 seconds later.
                triggerTime = System.currentTimeMillis() + msg.arg1
                pingCount += msg.arg2
                Logger.error(TAG, "[#$pingCount] scheduled @ ${triggerTime.toTimeString()} (+${msg.arg1} ms)")
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * 다음 Ping 호출 시간 ( Epoch Milliseconds )
     */
    private var triggerTime = 0L

    /**
     * Ping 호출 회수
     */
    private var pingCount = 0

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return
        when (eventSnippet.playerState) {
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED, PrismPlayer.State.BUFFERING -> {
                val now = System.currentTimeMillis()

                // triggerTime is 0 before the first ping and after reset, so the first eligible
                // progress event pings immediately.
                if (triggerTime > now) return

                val h = watching ?: return

                // 응답을 받아 다음 호출 시간이 정해질 때까지 호출하지 않습니다.
                triggerTime = Long.MAX_VALUE

                Logger.error(TAG, "[#$pingCount] trigger! ${now.toTimeString()}")

                // Failed replies add 0 to pingCount, so requests keep being sent as start until
                // one succeeds.
                val start = pingCount == 0
                val qualityId = eventSnippet.currentVideoTrack?.displayName ?: ""
                val playerType = eventSnippet.contentMedia?.mediaApi?.watching?.callbackData?.get("playerType")
                val request = requestLiveWatching(
                    h,
                    start,
                    qualityId,
                    playerType,
                    LiveProvider.API_POLLING_TIMEOUT_MILLIS
                )
                cancelable += IoThread.execute {
                    val pair = try {
                        val response = request.execute(canceled)
                        val json = JSONObject(response.body)
                        // callPeriod is read as seconds, so a value of 30 becomes 30000 ms.
                        val period = json.getLong("callPeriod") * 1000L
                        period to 1
                    } catch (t: Throwable) {
                        Logger.warn(TAG, "Failed to send `watchingCp`", t)
                        // Any failure, such as a request error or a body without callPeriod,
                        // retries after 10 seconds without counting a ping.
                        10 * 1000L to 0
                    }
                    handler.sendMessage(
                            handler.obtainMessage(MSG_PERIOD, pair.first.toInt(), pair.second)
                    )
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        val h = eventSnippet.contentMedia?.mediaApi?.watching?.uri
        Logger.info(TAG, "onInit: watching=$h")
        // Without watching info this returns early, so the earlier endpoint and the canceled flag
        // stay as they were.
        this.watching = eventSnippet.contentMedia?.mediaApi?.watching?.toHmacUri() ?: return
        canceled.set(false)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Logger.info(TAG, "onReset")
        watching = null
        canceled.set(true)
        cancelable.cancelAll()
        handler.removeCallbacksAndMessages(null)
        triggerTime = 0L
        pingCount = 0
    }

}
