/*
 * Tracks a watch session for the current post by reacting to player callbacks: the first rendered
 * frame or the PLAYING state starts a join, and PAUSED, STOPPED, FINISHED, ERROR or stopSession
 * sends a leave. Each start or leave cancels the shared job and launches its coroutines under a
 * fresh one, so work still running from the previous transition is abandoned. For paid or
 * membership-only posts, a join may be retried, and a polling loop starts after it that follows
 * the server-provided interval. The sessionId, joinInProgress, pollingEnabled and retry count
 * fields hold the state shared by these coroutines.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.base.model.community.post.mediaType
import co.valmetro.evlera.base.model.community.post.getProductIds
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.player.exceptions.ExceedDeviceLimitException
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * 재생 상태에 따라 시청 세션(join/leave)을 전송하고, 유료 콘텐츠는 상태 API를 주기적으로 polling 한다.
 */
@Suppress("MemberVisibilityCanBePrivate")
class PlayCountLogger(
  private val player: PrismPlayer,
  private val playerManager: VideoPlaybackController,
  private val playerSource: PlayerSource,
  private val watchedVideoManager: SyncScheduler,
  private val pollUsesLiveApi: Boolean,
  private val coroutineScope: CoroutineScope
) : EventListener,
  AnalyticsListener {

  /**
   * Parent of every coroutine launched here; cancelling it stops any pending join, retry delay or
   * polling loop at once.
   */
  private var job = Job()
  /**
   * Replaces a cancelled job on first access, so both launches in sendStartJoin share the one new
   * job created after its cancel.
   */
  val jobOrNull: Job
    get() {
      // job이 취소된 상태라면 새로 생성한다.
      if (job.isCancelled) {
        job = Job()
      }
      return job
    }

  /**
   * An empty value means no open session; sendStartJoin sets it and sendLeave clears it.
   */
  private var sessionId = ""

  private var joinInProgress = false
  private var joinRetryCount = 0
  /**
   * Counts retries only, so one join can make at most six requests.
   */
  private val maxJoinRetryCount = 5

  /**
   * polling enabled
   */
  private var pollingEnabled = false

  /**
   * next polling interval(millis)
   */
  private var pollInterval = 500L


  /**
   * Loops until polling is disabled or the post is not paid; each pass either waits out the
   * pending delay or calls the status API once.
   */
  private suspend fun poll(delayMs: Long = 0) {
    var nextDelayMs = delayMs
    while (true) {
      logger.debug("poll(), delayMs: $nextDelayMs, pollingEnabled: $pollingEnabled, pollInterval: $pollInterval, isPaid: $isPaidContent, this: ${this.hashCode()}")

      // Re-checked on every pass, so a leave or a fatal error stops the loop at the next pass.
      if (pollingEnabled.not()) return

      // 무료 콘텐츠 요청이라면 노터치
      if (isPaidContent.not()) return

      // 딜레이 여부가 설정 되었다면 다시 호출
      if (nextDelayMs > 0) {
        delay(nextDelayMs)
        nextDelayMs = 0
        continue
      }

      try {
        // The interval for the next call comes from each response; a null response throws at !!
        // and is handled as a failure below.
        pollInterval = if (pollUsesLiveApi) {
          playerManager.pollLiveStatus(videoId)!!.callPeriodMillis
        } else {
          playerManager.fetchVodStatus(videoId)!!.callPeriodMillis
        }
        logger.debug("polling, requestApi and, pollInterval: $pollInterval")
        nextDelayMs = pollInterval
      } catch (e: Exception) {
        // The catch also takes CancellationException, so this rethrows when the job was cancelled
        // instead of carrying on with polling.
        currentCoroutineContext().ensureActive()
        logger.error("poll() exception: $e, thread: ${Thread.currentThread()}", e)
        // onError may cancel the job, and the next delay then ends the loop.
        if (e is WApiException) onError(e)
        // Failures that do not end polling wait at least 5 seconds before the next poll; for
        // example, a 500 ms interval becomes 5000 ms.
        nextDelayMs = max(pollInterval, 5 * 1000L)
      }
    }
  }

  /**
   * 403, 404 and 410 pass the API exception to the player, and 406 reports an
   * ExceedDeviceLimitException instead; each of these disables polling and cancels the job.
   */
  private suspend fun onError(e: WApiException) {
    when (e.apiError.apiErrorTypeCode) {
      WErrorTypeCode.video_403, WErrorTypeCode.video_404, WErrorTypeCode.video_410 -> {
        handleException(e)
        pollingEnabled = false
        job.cancel()
      }
      WErrorTypeCode.video_406 -> {
        val exception = ExceedDeviceLimitException()
        handleException(exception)
        pollingEnabled = false
        job.cancel()
      }

      // Other codes are polled again by poll's loop.
      else -> Unit
    }
  }

  /**
   * The player is notified on the main thread.
   */
  private suspend fun handleException(exception: Exception) {
    withContext(Dispatchers.Main) {
      player.notifyError(exception)
    }
  }

  // {mediaKey}:{postId}:{timestamp}
  private fun buildLogId(timestamp: Long): String = "${playerManager.mediaKey}:${postId}:$timestamp"

  private suspend fun sendJoin(sessionId: String, retry: Boolean, timestamp: Long) {
    logger.debug("sendJoin: $sessionId, retry: $retry, id == sessionId: ${sessionId == this.sessionId}")
    // Drops a stale call whose session was already replaced or cleared, which also stops a pending
    // retry chain.
    if (sessionId != this.sessionId) return
    // The finally below clears this flag even when the request throws.
    joinInProgress = true

    val body = VideoWatchBody(
      sessionId = sessionId,
      communityId = communityId,
      mediaType = mediaType,
      postId = postId,
      videoId = videoId,
      time = timestamp,
      hasProduct = playerSource.post.isPaidProduct,
      membershipOnly = playerSource.post.membershipOnly,
      mediaTime = watchedVideoManager.measureDelay(videoId),
      productIds = playerSource.post.getProductIds(),
    )
    val success = try {
      // A null result counts as a failure.
      playerManager.sendWatchStatus(body) == true
    } finally {
      joinInProgress = false
    }

    logger.verbose("sendJoin, success: $success, joinRetryCount: $joinRetryCount, body: $body")

    // Only paid content retries; with joinRetryCount running from 0 to 4, five retries are made
    // one second apart, and the count is reset only by sendLeave.
    if (success.not() && retry && joinRetryCount < maxJoinRetryCount) {
      joinRetryCount++
      delay(1000)
      // Keeps the same session id but sends a fresh timestamp.
      sendJoin(sessionId, retry, System.currentTimeMillis())
    }
    logger.verbose("sendJoin finished, success: " + success + ", id: " + sessionId)
  }

  private fun sendStartJoin(cause: String = "") {
    // Stops polling before the job is cancelled, so a loop that is still running exits on its next
    // check.
    pollingEnabled = false
    // polling job을 취소(중단)
    job.cancel()

    // join 요청
    val joinJob = coroutineScope.launch(jobOrNull) {
      logger.debug(
        "sendStartJoin(), cause: " + cause + ", started: " + joinInProgress + ", sessionId: "
          + sessionId + ", isPaid: " + isPaidContent
      )
      // Skips the join when one is in flight or a session is already open, so back-to-back start
      // events send one join per session.
      if (joinInProgress || sessionId.isNotEmpty()) return@launch
      val timestamp = System.currentTimeMillis()
      sessionId = buildLogId(timestamp)
      sendJoin(sessionId, isPaidContent, timestamp)
    }
    logger.debug("joinJob: $joinJob")

    // 유료 콘텐츠에 대해서만 polling 수행
    if (isPaidContent) {
      // Polling begins only after the join finishes, whether it succeeded or not, and its first
      // call waits one pollInterval (500 ms at the start).
      coroutineScope.launch(jobOrNull) {
        joinJob.join()
        pollingEnabled = true
        poll(pollInterval)
      }
    }
  }

  private fun sendLeave(cause: String = "") {
    // polling enabled 설정
    pollingEnabled = false
    // Each new session gets the full number of join retries.
    joinRetryCount = 0
    // polling job을 취소(중단)
    job.cancel()
    // leave 요청
    coroutineScope.launch(jobOrNull) {
      logger.debug("sendLeave(), cause: " + cause + ", sessionId: " + sessionId)
      // Nothing to leave when no join ever ran.
      if (sessionId.isEmpty()) return@launch
      // Copied before the request, because sessionId is cleared in the finally block.
      val mutableSessionId = sessionId
      val body = VideoWatchBody(
        sessionId = mutableSessionId,
        communityId = communityId,
        mediaType = mediaType,
        postId = postId,
        videoId = videoId,
        time = System.currentTimeMillis(),
        hasProduct = playerSource.post.isPaidProduct,
        membershipOnly = playerSource.post.membershipOnly,
        mediaTime = watchedVideoManager.measureDelay(videoId),
        productIds = playerSource.post.getProductIds()
      )
      val success = try {
        playerManager.fetchWatchStatus(body)
      } finally {
        // Cleared even when the request throws, so the next start builds a new session id.
        sessionId = ""
      }

      logger.verbose("sendLeave, $body, success: $success, sessionId: $sessionId")
    }
  }


  // ##########################################
  // ##                                      ##
  // ##                etc                   ##
  // ##                                      ##
  // ##########################################

  private val isPaidContent: Boolean
    get() = playerSource.post.isPaidProduct || playerSource.post.membershipOnly

  val postId: String
    get() = playerSource.post.postId

  val mediaType: String
    get() = playerSource.post.mediaType.name

  val videoId: Long
    get() = playerSource.post.getVideoId()

  /**
   * Falls back to 0 when the post has no community.
   */
  val communityId: Long
    get() = playerSource.post.community?.communityId ?: 0

  /**
   * A tagged logger is fetched on every access.
   */
  val logger
    get() = AppGlobals.logger.withTag("[WPlaybackSession][PlayCountLogger]")

  /**
   * Ends the session on request, outside the player callbacks.
   */
  fun stopSession() {
    sendLeave("session stop")
  }

  // ##########################################
  // ##                                      ##
  // ##               override               ##
  // ##                                      ##
  // ##########################################

  override fun onRenderedFirstFrame() {
    logger.debug("onRenderedFirstFrame()")
    // The first frame and the PLAYING state both start a join, and the check in sendStartJoin
    // keeps this to one session.
    sendStartJoin("firstFrame")
  }

  override fun onStateChanged(state: PrismPlayer.State) {
    super<EventListener>.onStateChanged(state)
    logger.debug("onStateChanged(), playerState: $state")
    when (state) {
      PrismPlayer.State.PLAYING -> sendStartJoin(state.toString())
      // Each of these states closes the session and stops polling.
      PrismPlayer.State.PAUSED, PrismPlayer.State.STOPPED, PrismPlayer.State.FINISHED, PrismPlayer.State.ERROR
      -> sendLeave(state.toString())

      else -> {}
    }
  }

  /**
   * Only logs; session changes here come from onStateChanged.
   */
  override fun onError(e: PrismPlayerException) {
    super<EventListener>.onError(e)
    logger.debug("onError(), e: $e")
  }

  /**
   * A reset only logs and leaves the session as it is.
   */
  override fun onReset(eventSnippet: EventSnippet) {
    super<AnalyticsListener>.onReset(eventSnippet)
    logger.debug("onReset()")
  }

  override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
    logger.debug("onUpdateSnapshot()")
  }

  override fun onProgress(eventSnippet: EventSnippet) {
    if (eventSnippet.playerState == PrismPlayer.State.PLAYING) {
      logger.debug("onProgress() ${eventSnippet.currentPositionMs}")
    }
  }

  override fun onLiveStatusChanged(
    status: com.naver.prismplayer.live.LiveStatus,
    nextStatus: com.naver.prismplayer.live.LiveStatus?
  ) {
    logger.debug("live status changed // $status")
  }

  override fun onPlayStarted() {
    logger.debug("onPlayStarted()")
  }

}
