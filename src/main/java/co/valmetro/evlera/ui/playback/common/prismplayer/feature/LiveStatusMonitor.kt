/*
 * Polls a live video's on-air status on a coroutine, maps each server response to a player live
 * status, and publishes it on a shared status flow, with CanceledException failures sent on a
 * separate error flow. start() records the source and polls at once; pause() and stop() clear the
 * polling flag, cancel the shared job and forget remembered state; resume() and update() relaunch
 * polling under the same job. The flag ends the loop at its next check, while cancelling the job
 * interrupts a pending delay or request. mapToState remembers the previous polling status so a
 * repeated STOPPED or ENDED can be told apart from a fresh transition.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.extension.isPaidVideo
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import co.valmetro.evlera.base.model.video.live.PollingStatus
import co.valmetro.evlera.player.exceptions.CanceledException
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.live.LiveStatus
import app.player.extension.playerSource
import app.player.extension.toLiveStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger

class LiveStatusMonitor(
    private val playerManager: VideoPlaybackController,
    private val coroutineScope: CoroutineScope,
    private val logger: Logger = AppGlobals.instance.logger.withTag("[WPlaybackSession][LiveStatusMonitor]")
) {

    private var mediaSource: PlayerSource? = null
    private var post: Post? = null
    private var paidContent: Boolean = false
    private var pollingEnabled: Boolean = false

    /**
     * Stays 0 until updateSource runs; requestLiveStatus fetches with it.
     */
    private var videoId: Long = 0L
    var lastPollingStatus: PollingStatus? = null
        private set
    private var liveStatus: LiveStatus? = null
    private var liveId: String = ""
    /**
     * Used by resume() as the first wait and by poll() as the retry delay after an error; each
     * successful response overwrites it with its callPeriodMillis.
     */
    private var pollIntervalMillis: Long = 5_000L
    /**
     * Parent of every polling launch, so one cancel stops them all; getStatusJob swaps in a new
     * one once it is cancelled.
     */
    private var statusJob = SupervisorJob()

    /**
     * The second element is null when the status comes from onPlaybackFinished or from replaying
     * the last mapped state.
     */
    private val mutableStatusFlow = MutableSharedFlow<Pair<LiveStatus, co.valmetro.evlera.base.model.video.live.LiveStatus?>>()
    val statusFlow = mutableStatusFlow.asSharedFlow()

    private val mutableErrorFlow = MutableSharedFlow<Throwable>()
    val errorFlow = mutableErrorFlow.asSharedFlow()

    fun pause() {
        logger.info("pause()")
        pollingEnabled = false
        statusJob.cancel()
        resetLiveStatus()
    }

    fun resume() {
        logger.info("resume(), pollingEnabled: $pollingEnabled, this: ${hashCode()}, job.isActive: ${statusJob.isActive}, jobCompleted: ${statusJob.isCompleted}, job.isCancelled: ${statusJob.isCancelled}")
        // Returns only when a loop may still be running and polling is on; otherwise the leftover
        // job is cancelled so just one loop polls.
        if (statusJob.isActive && pollingEnabled) return
        statusJob.cancel()
        pollingEnabled = true
        // Waits the last known interval before the first request instead of requesting at once.
        coroutineScope.launch(getStatusJob() + Dispatchers.Default) { poll(pollIntervalMillis) }
    }

    fun stop(playbackFinished: Boolean) {
        logger.info("stop(), playbackFinished: $playbackFinished")
        if (playbackFinished) onPlaybackFinished()
        stopPolling()
    }

    fun start(media: Media) {
        val playerSource = media.playerSource ?: return
        logger.info("start")
        updateSource(playerSource)
        pollingEnabled = true
        coroutineScope.launch(getStatusJob() + Dispatchers.Default) { poll(0L) }
    }


    fun update() {
        logger.info("update(), pollingEnabled: $pollingEnabled, lipStatus: $lastPollingStatus, liveStatus: $liveStatus")
        // Once the mapped state is STARTED, update() leaves the running loop alone.
        if (liveStatus == LiveStatus.STARTED) return
        statusJob.cancel()
        coroutineScope.launch(getStatusJob() + Dispatchers.Default) {
            // With no argument this re-emits the last mapped status paired with null; poll() then
            // requests immediately because its delay defaults to 0.
            handleLiveStatus()
            poll()
        }
    }

    /**
     * Launched outside statusJob, so the stopPolling call that follows in stop() cannot cancel
     * this emission.
     */
    private fun onPlaybackFinished() = coroutineScope.launch(Dispatchers.Default) {
        mutableStatusFlow.emit(LiveStatus.ENDED to null)
    }

    private fun resetLiveStatus() {
        logger.info("resetLiveStatus(), thread: ${Thread.currentThread().name}")
        lastPollingStatus = null
        liveStatus = null
    }

    private suspend fun requestLiveStatus(): co.valmetro.evlera.base.model.video.live.LiveStatus {
        // A null result throws here, and poll() handles it like any other error that is not a
        // cancellation.
        val liveStatus = playerManager.fetchLiveStatus(videoId)!!
        throwIfCanceled(liveStatus)
        return liveStatus
    }

    private suspend fun poll(delayMs: Long = 0) {
        var currentDelayMs = delayMs
        // Passes alternate between waiting and requesting: with callPeriodMillis 10000, a request
        // is followed by a 10 s delay, then the next request.
        while (true) {
            logger.info("poll()[${Thread.currentThread().name}], delayMs: $currentDelayMs, pollingEnabled: $pollingEnabled, statusMonitorJobIsCancelled: ${statusJob.isCancelled}, this: ${hashCode()}")
            if (pollingEnabled.not()) return
            if (currentDelayMs > 0) {
                delay(currentDelayMs)
                currentDelayMs = 0L
            } else try {
                val status = requestLiveStatus()
                logger.info("liveStatus update: ${status.status}")
                handleLiveStatus(status)
                val nextDelayMs = status.callPeriodMillis
                pollIntervalMillis = nextDelayMs
                currentDelayMs = nextDelayMs
            } catch (e: Throwable) {
                // Rethrows if this coroutine was itself cancelled, so cancelling statusJob ends
                // the loop instead of being reported and retried.
                currentCoroutineContext().ensureActive()
                logger.error("poll() exception: $e, thread: ${Thread.currentThread()}", e)
                onError(e)
                currentDelayMs = pollIntervalMillis
            }
        }
    }

    private suspend fun handleLiveStatus(status: co.valmetro.evlera.base.model.video.live.LiveStatus? = null) {
        if (status == null) {
            liveStatus?.let {
                mutableStatusFlow.emit(it to null)
            }
        } else emitStatus(mapToState(status), status)
    }

    private suspend fun onError(e: Throwable) {
        logger.info("onError(), thread: ${Thread.currentThread().name}, exception: $e")
        when (e) {
            is CanceledException -> {
                mutableErrorFlow.emit(e)
                // The next loop check sees the flag off and returns, so a cancelled broadcast
                // stops polling for good.
                pollingEnabled = false
                resetLiveStatus()
            }
            else -> Unit
        }
    }

    private fun stopPolling() {
        pollingEnabled = false
        statusJob.cancel()
        resetLiveStatus()
    }

    /**
     * Compares the ONAIR polling status with the previous one: STARTED then STOPPED maps first to
     * STARTED, and a second STOPPED maps to STOPPED; STOPPED then STARTED yields STOPPED followed
     * by a pending STARTED.
     */
    fun mapToState(liveStatus: co.valmetro.evlera.base.model.video.live.LiveStatus): InternalLiveStatus {
        val pollingStatus = liveStatus.lipStatus?.status
            ?: return InternalLiveStatus(liveStatus.status.toLiveStatus(liveStatus.lipStatus?.status))
        // This branch records the polling status but leaves the remembered liveStatus untouched,
        // unlike the ONAIR branches below.
        if (liveStatus.status != OnAirStatus.ONAIR) {
            lastPollingStatus = liveStatus.lipStatus?.status
            return InternalLiveStatus(liveStatus.status.toLiveStatus(liveStatus.lipStatus?.status))
        }
        return when (pollingStatus) {
            PollingStatus.STOPPED,
            PollingStatus.ENDED -> {
                InternalLiveStatus(if (lastPollingStatus == pollingStatus) LiveStatus.STOPPED else LiveStatus.STARTED)
            }
            PollingStatus.STARTED -> {
                // Restarting after a stop emits STOPPED first, then STARTED as the pending status.
                when (lastPollingStatus) {
                    PollingStatus.STOPPED,
                    PollingStatus.ENDED -> InternalLiveStatus(LiveStatus.STOPPED, LiveStatus.STARTED)
                    else -> InternalLiveStatus(liveStatus.status.toLiveStatus(liveStatus.lipStatus?.status))
                }
            }
            PollingStatus.BOOKED -> InternalLiveStatus(liveStatus.status.toLiveStatus(liveStatus.lipStatus?.status))
        }.also {
            // Runs only for ONAIR responses that carry a polling status; the early return above
            // changes neither field.
            lastPollingStatus = pollingStatus
            this.liveStatus = it.liveStatus
        }
    }

    internal suspend fun emitStatus(state: InternalLiveStatus, status: co.valmetro.evlera.base.model.video.live.LiveStatus) {
        logger.info("publishInternal status: $state")
        // The primary state goes out before any pending one, and both carry the same server model.
        mutableStatusFlow.emit(state.liveStatus to status)
        state.pendingStatus?.let {
            mutableStatusFlow.emit(it to status)
        }
    }

    private fun getStatusJob(): Job {
        logger.debug("getJob()")
        // A job that is active or completed but not cancelled is reused as is.
        if (statusJob.isCancelled) {
            statusJob = SupervisorJob()
        }
        return statusJob
    }

    private fun updateSource(source: PlayerSource) {
        // An equal source keeps the stored ids and post.
        if (mediaSource == source) return
        mediaSource = source
        post = source.post
        liveId = source.cVideoId
        videoId = source.video.videoId
        paidContent = source.post.isPaidProduct || source.post.isMembershipOnly || source.video.isPaidVideo
    }

    private fun throwIfCanceled(status: co.valmetro.evlera.base.model.video.live.LiveStatus) {
        // Turning CANCELED into an exception routes it through poll()'s catch to onError, which
        // stops polling.
        if (status.status == OnAirStatus.CANCELED) throw CanceledException(post)
    }
}
