/*
 * Polls the VOD status of one post through the playback controller while the player shows non-ad
 * content, and forwards each new status to the player as a private event. Player lifecycle
 * callbacks start and stop a single polling coroutine, whose handle is kept in pollJob. The
 * server-given call period is kept in callPeriodMillis, which sets both the wait between requests
 * and the retry delay after a failure.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.media.VodStatus
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged

class VodStatusProvider(
    val player: PrismPlayer,
    val playerManager: VideoPlaybackController,
    val postId: String,
    val requestTimeoutMillis: Long,
    val coroutineScope: CoroutineScope,
) : AnalyticsListener {
    private val logger
        get() = AppGlobals.instance.logger.withTag("[WPlaybackSession][VodStatusProvider]")

    /**
     * Starts at 0, so the first request after a start or a failed request goes out without a wait.
     */
    private var callPeriodMillis = 0L
    private var pollJob: Job? = null

    init {
        logger.debug("postId: $postId")
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        logger.debug("onBackground")
        stopCheckingVodStatus()
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        logger.debug("onForeground")
        // Cancels the old job first, because pollJob holds only the latest job and a second loop
        // would otherwise keep running untracked.
        stopCheckingVodStatus()
        startCheckingVodStatus()
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        logger.debug("onRelease")
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        logger.debug("onReset")
        stopCheckingVodStatus()
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet,
    ) {
        logger.debug("onTimelineChanged, state: ${player.state}")
        stopCheckingVodStatus()
        // Ad timelines are skipped, so no polling runs during ads.
        if (!newEventSnippet.isAd) {
            startCheckingVodStatus()
        }
    }

    private fun notifyVodStatus(vodStatus: VodStatus) {
        logger.debug("notify vod status // $vodStatus")
        player.sendPrivateEvent("vod-status", vodStatus)
        callPeriodMillis = vodStatus.callPeriodMillis
    }

    private fun handleError(e: Throwable) {
        logger.error("videoId = $postId, error = $e, interval: $callPeriodMillis")
        // catch ends the flow, so polling must be relaunched. For example, a period of 0 retries
        // after 5000 ms and a period of 8000 retries after 8000 ms.
        startCheckingVodStatus(delayMillis = callPeriodMillis.coerceAtLeast(5000L))
    }

    // Polls the VOD status, waiting the server-given call period between requests.
    private fun requestVodStatus(): Flow<VodStatus> {
        return flow {
            while (true) {
                // A null result throws here, and the catch in startCheckingVodStatus routes that
                // to handleError.
                val vodStatus = playerManager.pollVodStatus(requestTimeoutMillis)!!
                emit(vodStatus)
                // Updated on every response, even when distinctUntilChanged drops a repeated
                // status before it reaches notifyVodStatus.
                callPeriodMillis = vodStatus.callPeriodMillis
                delay(callPeriodMillis)
            }
        }.distinctUntilChanged()
    }

    fun startCheckingVodStatus(delayMillis: Long = 0L) {
        logger.debug("startCheckingVodStatus, initialDelay: $delayMillis, active: ${coroutineScope.isActive}")
        pollJob = coroutineScope.launch {
            logger.debug("start.  interval = $callPeriodMillis, player is running: ${playerManager.isRunning()}")
            if (delayMillis > 0L) {
                delay(delayMillis)
            }
            // Each failure launches a new job through handleError and replaces pollJob.
            requestVodStatus()
                .catch { handleError(it) }
                .collect { notifyVodStatus(it) }
        }
    }

    fun stopCheckingVodStatus() {
        logger.debug("stopCheckingVodStatus()")
        pollJob?.cancel()
    }
}
