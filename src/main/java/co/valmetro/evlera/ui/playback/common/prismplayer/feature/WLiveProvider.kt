/*
 * Connects PrismPlayer's live lifecycle callbacks to a LiveStatusMonitor. onStart seeds the status
 * from the media, starts the monitor and collects its status and error flows on the main
 * dispatcher under one replaceable parent job; onPause cancels that job and onResume collects
 * again. The current status is kept in the player's attributes, and an optional debug job feeds
 * traffic settings.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import co.valmetro.evlera.base.android.debug.DebugSettings
import co.valmetro.evlera.base.android.util.AppGlobals
import com.naver.prismplayer.Media
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.live.BaseLiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger as Logger3

class WLiveProvider(
        internal val player: PrismPlayer,
        private val coroutineScope: CoroutineScope,
        private val statusMonitor: LiveStatusMonitor,
        internal val logger: Logger3 = AppGlobals.instance.logger.withTag("[WPlaybackSession][WLiveProvider]")
) : BaseLiveProvider(),
        AnalyticsListener {

    /**
     * Parent of both status collectors, so one cancel stops them together; a cancelled job takes
     * no new children.
     */
    private var scopeJob = Job()

    // A cancelled job is replaced so that collection can be started again.
    private val activeJob: Job
        get() {
            if (scopeJob.isCancelled) {
                scopeJob = Job()
            }
            return scopeJob
        }

    private fun cancelScope() = scopeJob.cancel()

    private var debugTrafficJob: Job? = null

    /**
     * Defaults to currentStatus, or ENDED when that is null, and stores it under the player's
     * "W.live_status" attribute.
     */
    internal fun setCurrentLiveStatus(status: LiveStatus = currentStatus ?: LiveStatus.ENDED) {
        player.attributes["W.live_status"] = status
        logger.log("setCurrentLiveStatus(), status: $status")
    }

    private fun collectLiveStatus() {
        // Cancelling first stops earlier collectors, so restarting never leaves two collectors on
        // one flow.
        cancelScope()
        coroutineScope.launch(activeJob + Dispatchers.Main) {
            statusMonitor.statusFlow.collect(LiveStatusLogCollector(this@WLiveProvider))
        }
        coroutineScope.launch(activeJob + Dispatchers.Main) {
            statusMonitor.errorFlow.collect(LiveStatusErrorCollector(this@WLiveProvider))
        }
    }

    internal var debugTrafficEnabled = false

    private fun debugTraffic() {
        if (debugTrafficEnabled) {
            // Not a child of scopeJob, so pause and cancelScope leave it running; only onStop
            // cancels it.
            debugTrafficJob = coroutineScope.launch(Dispatchers.Main) {
                DebugSettings.debugLiveTrafficStatusFlow.collect(DebugTrafficCollector(this@WLiveProvider))
            }
        }
    }

    fun clear() {
        logger.log("clear()")
        // Clearing counts as finished playback, so the status also becomes ENDED.
        onStop(true)
    }

    override fun onPause() {
        super.onPause()
        logger.log("onPause()")

        statusMonitor.pause()
        cancelScope()
    }

    override fun onResume() {
        super.onResume()
        logger.log("onResume()")

        statusMonitor.resume()
        collectLiveStatus()
    }

    override fun onStart(media: Media) {
        logger.log("onStart(), state: ${media.mediaMeta.liveStatus}")

        // The media's status is the first one the player hears as it subscribes (a live already ended at load: ENDED).
        currentStatus = media.mediaMeta.liveStatus ?: LiveStatus.ENDED
        setCurrentLiveStatus()
        statusMonitor.start(media)
        collectLiveStatus()
        debugTraffic()
    }

    override fun onStop(playbackFinished: Boolean) {
        super.onStop(playbackFinished)
        logger.log("onStop(), playbackFinished: $playbackFinished")

        statusMonitor.stop(playbackFinished)
        cancelScope()

        if (playbackFinished) {
            // A stop that is not a finished playback keeps the last status.
            setCurrentLiveStatus(LiveStatus.ENDED)
        }

        if (debugTrafficEnabled) {
            // cancelAndJoin suspends, so it runs in a new coroutine on the provider's scope.
            coroutineScope.launch {
                debugTrafficJob?.cancelAndJoin()
            }
        }
    }

    override fun update() {
        logger.log("update()")

        statusMonitor.update()
    }
}
