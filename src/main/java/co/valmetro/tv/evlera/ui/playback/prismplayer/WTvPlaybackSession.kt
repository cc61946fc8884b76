/*
 * Runs the TV playback session lifecycle on top of MediaPlaybackSession. At load time it records
 * the current focus priority and returns the injected loader. On state load it seeks to the start
 * position. onStart notifies the playback controller, then attaches live or VOD features chosen by
 * Type. onStop closes the play-count session, clears the live provider and cancels the
 * playing-state collector. When the focus priority is 500, the session skips play-count analytics,
 * play-time analytics and all extra features.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer

import app.player.extension.initialPosition
import app.player.extension.playerSource
import app.player.extension.video
import co.valmetro.evlera.base.android.extensions.isTrue
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.player.SecureVodDecryptor
import co.valmetro.evlera.ui.playback.common.prismplayer.feature.LiveStatusMonitor
import co.valmetro.evlera.ui.playback.common.prismplayer.feature.PlayCountLogger
import co.valmetro.evlera.ui.playback.common.prismplayer.feature.PostPlaybackAnalytics
import co.valmetro.evlera.ui.playback.common.prismplayer.feature.VodStatusProvider
import co.valmetro.evlera.ui.playback.common.prismplayer.feature.WLiveProvider
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaPlaybackSession
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.player.AbrStrategy
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isProtectedBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WTvPlaybackSession(
  private val playerManager: VideoPlaybackController,
  private val watchedVideoManager: SyncScheduler,
  private val playerLoader: MediaLoader,
  private val coroutineScope: CoroutineScope,
  private val authManager: AccountManager,
): MediaPlaybackSession() {
  /**
   * Each access builds a new tagged logger from AppGlobals. Nothing is cached.
   */
  private val logger get() = AppGlobals.instance.logger.withTag("[WTvPlaybackSession]")


  //-----------------------------------------------------------------------------------------------
  //  Variables
  //-----------------------------------------------------------------------------------------------

  private var playCountLogger: PlayCountLogger? = null

  /**
   * The live provider and its collector job live across starts. onStop clears the provider and
   * cancels the job.
   */
  private var liveProvider: WLiveProvider? = null
  private var liveJob: Job? = null

  /**
   * Starts at Int.MAX_VALUE, so the session is not rejected until onLoad or onPlayerFocusChanged
   * stores a real priority.
   */
  private var focusPriority: Int = Int.MAX_VALUE


  //-----------------------------------------------------------------------------------------------
  //  Overrides
  //-----------------------------------------------------------------------------------------------

  override fun createPlayCountAnalytics(media: Media): AnalyticsListener? {
    // When the stored priority is 500, the session returns null so that no play-count analytics
    // listener is registered. Otherwise the base implementation decides.
    return if (isPriorityRejected) null else super.createPlayCountAnalytics(media)
  }

  override fun createPlayTimeAnalytics(media: Media): AnalyticsListener? {
    logger.log("onCreatePlayTimeAnalytics(), media: $media")

    return if (isPriorityRejected) null else super.createPlayTimeAnalytics(media)
  }

  /**
   * PREVIEW and UNKNOWN media fall into the else branch and get no extra features. The priority
   * check also blocks every type.
   */
  private fun addFeatures(player: PrismPlayer, media: Media) {
    logger.log("addFeatures, type: ${Type.of(media)}")
    if (isPriorityRejected) return

    when (val type = Type.of(media)) {
      Type.VOD, Type.PAID_VOD -> addVodFeature2(player, media)
      Type.LIVE, Type.PAID_LIVE -> addLiveFeature2(player, media)
      else -> {}
    }
  }

  /**
   * 라이브일때는 시청시간 및 라이브 상태감시어댑터가 등록되어야 한다.
   */
  private fun addLiveFeature2(player: PrismPlayer, media: Media) {
    logger.log("addLiveFeature()")

    // 라이브 영상이 준비가 안되었거나 라이브 타이틀이 없는 경우에는 플레이어 기능을 붙여주지 않는다.
    if (null == media.playerSource) return
    // A live stream gets no features when its player source is missing or its postTitle is null or
    // empty.
    val sequence = media.playerSource?.postTitle ?: return
    if (sequence.isEmpty()) return

    // add play count logger
    val playerSource = media.playerSource!!
    // The live path passes true to PlayCountLogger, while the VOD path passes false. The new
    // logger replaces any earlier one, and onStop calls stopSession on the current one.
    playCountLogger = PlayCountLogger(player, playerManager, playerSource, watchedVideoManager, true, coroutineScope)
    player += playCountLogger as EventListener

    // add live provider
    addLiveProvider2(player)
  }

  private fun addLiveProvider2(player: PrismPlayer) {
    logger.log("addLiveProvider()")

    // Any previous provider is cleared before a new one is created and set as the player's
    // liveProvider and analytics listener.
    liveProvider?.clear()
    liveProvider = WLiveProvider(player, coroutineScope, LiveStatusMonitor(playerManager, coroutineScope)).also {
      player.liveProvider = it
      player += it as AnalyticsListener
    }

    // Only one collector is launched, on the Main dispatcher. onStop resets liveJob to null so
    // that the next live start can launch it again. Whenever the controller reports that playback
    // has stopped, the current provider is cleared.
    if (null == liveJob) {
      liveJob = coroutineScope.launch(Dispatchers.Main) {
        playerManager.observePlaying().collect { isPlaying ->
          // 재생 중이 아니면 Provider의 상태를 초기화 한다.
          if (!isPlaying) {
            liveProvider?.clear()
          }
        }
      }
    }
  }

  /**
   * VOD 재생시에는 시청시간 로깅기능을 붙여준다.
   */
  private fun addVodFeature2(player: PrismPlayer, media: Media) {
    // A VOD stream needs postTitle, player source, post and videoId. If any of them is null, no
    // feature is attached.
    val sequence = media.playerSource?.postTitle ?: return
    val playerSource = media.playerSource ?: return
    val post = playerSource.post ?: return
    val vid = media.video?.videoId ?: return
    // Either paid flag being true marks the post as paid. The flags go through isTrue, so a null
    // flag counts as not paid.
    val isPaid = post.isPaidProduct.isTrue() || post.membershipOnly.isTrue()

    // An empty postTitle returns here, which also skips the SecureVodDecryptor below.
    if (sequence.isEmpty()) return
    val playerSource1 = media.playerSource!!
    PlayCountLogger(player, playerManager, playerSource1, watchedVideoManager, false, coroutineScope).let {
      playCountLogger = it
      player += PostPlaybackAnalytics(post, watchedVideoManager)
      player += it as EventListener

      // 유료 콘텐츠가 아닐 때만 VOD 상태 제공자를 붙인다.
      if (!isPaid) {
        // VodStatusProvider is attached only for free posts. PostPlaybackAnalytics and the
        // play-count logger are attached for every VOD that gets this far.
        player += VodStatusProvider(player, playerManager, sequence, vid, coroutineScope)
      }
    }

    if (media.isProtectedBy(ProtectionSystem.SECURE_VOD)) {
      logger.log("addVodFeature() SecureVodDecryptor!!")
      player += SecureVodDecryptor(context, authManager, false)
    }
  }

  override fun onCreateAnalyticsListeners(media: Media): List<AnalyticsListener> {
    logger.log("onCreateAnalyticsListeners(), media: $media")
    return super.onCreateAnalyticsListeners(media)
  }

  /**
   * The base live provider is turned off. Live media gets its provider in addLiveProvider2 when
   * onStart runs.
   */
  override fun onCreateLiveProvider(media: Media): LiveProvider? {
    return null
  }

  override fun onCreatePlaybackParams(media: Media): PlaybackParams? {
    return super.onCreatePlaybackParams(media)?.apply {
      // The base playback params are kept but changed: fitToViewport is turned off and
      // bandwidth-based ABR is used. If the base returns null, the result stays null.
      fitToViewport = false
      abrStrategy = AbrStrategy.BANDWIDTH
    }
  }

  override fun onLoad(player: PrismPlayer, source: MediaSource3): MediaLoader {
    // The current global focus priority is captured at load, before any focus-change callback
    // arrives.
    focusPriority = PlayerFocus.focusedPriority
    logger.log("onLoad(), source: $source, focusPriority: $focusPriority")

    return playerLoader
  }

  override fun onLoadPlayerState(player: PrismPlayer, media: Media) {
    super.onLoadPlayerState(player, media)
    // The seek runs after the base state load, so the start position is applied on top of it.
    applyStartPosition(player, media)
  }

  override fun onPlayerFocusChanged(player: PrismPlayer, priority: Int, previousPriority: Int) {
    logger.log("onPlayerFocusChanged(), priority: $priority, previousPriority: $previousPriority")
    focusPriority = priority
  }

  override fun onStart(player: PrismPlayer, media: Media) {
    // The controller is told about the new player before the base start runs. Features are added
    // last, once the priority and the media type are known.
    playerManager.startPlayback(player, media)
    super.onStart(player, media)
    addFeatures(player, media)
  }

  override fun onStop(player: PrismPlayer) {
    // Calls attachPlayer on the controller before the base stop runs.
    playerManager.attachPlayer(player)
    super.onStop(player)
    logger.log("onStop()")

    // 재생 기록용 세션 종료
    playCountLogger?.stopSession()

    // Provider의 상태를 초기화 한다.
    liveProvider?.clear()

    // 구독중지
    liveJob?.cancel()
    // Resetting the job lets the next addLiveProvider2 call launch a fresh collector.
    liveJob = null
  }
  //-----------------------------------------------------------------------------------------------
  //  Functions - Internal
  //-----------------------------------------------------------------------------------------------

  private val isPriorityRejected: Boolean
    get() = focusPriority == 500

  /**
   * initialPosition is multiplied by 1000 and passed to seekTo. For example, 12 becomes 12000.
   */
  private fun applyStartPosition(player: PrismPlayer, media: Media) {
    player.seekTo((media.initialPosition * 1000).toLong())
  }
}
