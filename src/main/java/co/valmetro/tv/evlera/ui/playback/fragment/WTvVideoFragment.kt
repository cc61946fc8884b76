/*
 * Binds the globally focused player to this fragment's player view and keeps the shared playback
 * context in step with it. onViewCreated takes PlayerFocus at priority 100. The focus callback
 * attaches or detaches this fragment as the player's listener and the player to the view. While
 * the view is STARTED, four coroutines collect the view model's track ids, the context's command
 * flow and its source flow, and turn them into player calls. Player callbacks push state,
 * position, tracks, subtitles, sprites, thumbnails and live status back into pc. onDestroyView
 * releases the focus and resets pc.
 */
package co.valmetro.tv.evlera.ui.playback.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.valmetro.tv.evlera.ui.playback.R
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import co.valmetro.tv.evlera.ui.playback.databinding.TvFragmentVideoBinding
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel
import co.valmetro.evlera.base.android.extensions.isFalse
import co.valmetro.evlera.base.android.extensions.isTrue
import co.valmetro.evlera.base.model.community.post.isOnAir
import co.valmetro.evlera.base.model.media.VodStatus
import co.valmetro.evlera.base.model.video.live.LiveStatus
import co.valmetro.evlera.player.source.PlayerSource
import co.valmetro.evlera.ui.playback.common.util.toSpriteModel
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.getPlaybackPosition
import com.naver.prismplayer.player.getVideoTrackId
import com.naver.prismplayer.player.setTextTrackId
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger
import app.playback3.PlaybackPosition
import app.player.extension.playerSource
import playback.PlaybackState

@AndroidEntryPoint
internal class WTvVideoFragment :
    InjectableWTvVideoFragment(R.layout.tv_fragment_video),
    EventListener,
    AnalyticsListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView. Reading binding outside that window
     * throws a NullPointerException from the double-bang.
     */
    private var _binding: TvFragmentVideoBinding? = null
    private val binding: TvFragmentVideoBinding get() = _binding!!

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var pc: WTvPlaybackContext

    /**
     * Handle given by the PlayerFocus.obtain callback. It stays null until that callback runs
     * while the fragment is added, and is nulled again before release in onDestroyView.
     */
    private var playerFocus: PlayerFocus? = null

    private val viewModel: WTvVideoViewModel by viewModels()
    /**
     * Supplied from outside through setPlaybackViewModel and used only to refresh when a live
     * stream starts. Reading it before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var playbackViewModel: WTvPlaybackViewModel

    /**
     * The first call wins and later calls are ignored, so the fragment keeps the first view model
     * it is given.
     */
    fun setPlaybackViewModel(viewModel: WTvPlaybackViewModel) {
        if (this::playbackViewModel.isInitialized) {
            return
        }
        playbackViewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.debug("onViewCreated()")
        _binding = TvFragmentVideoBinding.bind(view)

        takePlayerFocus("onViewCreated()")

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collectors when the view drops below STARTED and
            // launches them again each time it returns, so every flow is collected afresh after
            // each stop and start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectOnViewCreated()
            }
        }
    }

    private fun takePlayerFocus(reason: String) {
        logger.info("take PlayerFocus: `$reason`, currentPriority: ${PlayerFocus.focusedPriority}, playerFocus: $playerFocus")
        // Focus is requested again unless this fragment already holds a handle and the focused
        // priority is still 100. A missing handle or a different priority leads to a new obtain.
        if (playerFocus != null && PlayerFocus.focusedPriority == 100) {
            return
        }
        // subscribe is true when the player is handed over and false when it is taken away.
        // Callbacks that arrive while the fragment is not added are ignored, so no listeners are
        // wired and playerFocus stays as it was.
        PlayerFocus.obtain(100) { focus, subscribe, player ->
            if (!isAdded) {
                return@obtain
            }
            playerFocus = focus
            if (subscribe) {
                player.addEventListener(this@WTvVideoFragment)
                player.addAnalyticsListener(this@WTvVideoFragment)
                binding.playerView.attachPlayer(player)
            } else {
                player.removeEventListener(this@WTvVideoFragment)
                player.removeAnalyticsListener(this@WTvVideoFragment)
                binding.playerView.detachPlayer()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        logger.debug("onStart(), source: ${pc.currentSource}")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Pauses whichever player currently holds focus, which is not necessarily one this
        // fragment attached.
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The field is nulled before release. The binding is cleared only after release and
        // pc.reset, so a detaching callback that reaches binding.playerView still finds it.
        playerFocus?.let {
            playerFocus = null
            it.release()
        }
        pc.reset()
        _binding = null
    }

    override fun onProgress(progress: Long, bufferedDuration: Long, duration: Long) {
        val player = player ?: return
        // The reported values only gate the update. For example, progress -1 is dropped. Otherwise
        // the snapshot is read from the player's own position, buffer, live position, duration and
        // time shift.
        if (progress < 0 || bufferedDuration < 0) {
            return
        }
        pc.setPosition(PlaybackPosition(
            player.currentPosition,
            player.bufferedPosition,
            player.livePosition,
            player.duration,
            player.timeShift,
        ))
    }

    override fun onLoaded() {
        super.onLoaded()
        logger.info("onLoaded()")
    }

    override fun onRenderedFirstFrame() {
        pc.setIsLoading(true)
    }

    /**
     * Events are ignored when the fragment is detached or no player is focused. The state reaches
     * pc before any branching. LOADED applies the default quality and then refreshes all info,
     * PLAYING refreshes info again, FINISHED notifies the view model, and BUFFERING pushes a
     * position snapshot.
     */
    override fun onStateChanged(state: State) {
        super.onStateChanged(state)
        val containsFragment = isAdded
        logger.debug("onStateChanged(), state: $state, isAdded: $containsFragment, player: $player")
        if (!containsFragment) {
            return
        }
        val player = player ?: return
        pc.setPlayerState(state)
        when (state) {
            State.LOADED -> {
                viewModel.applyDefaultQuality(player)
                updatePlayerInfo(player)
            }

            State.PLAYING -> {
                updatePlayerInfo(player)
            }

            State.FINISHED -> {
                viewModel.onPlayFinished()
            }

            State.BUFFERING -> {
                updateProgress(player)
            }

            else -> {
            }
        }
    }

    /**
     * Order of the refresh: the video track list and pending seek, then the subtitle choice, the
     * sprite, the live thumbnails, and finally duration and the time-machine flag.
     */
    private fun updatePlayerInfo(player: PrismPlayer) {
        injectVideoTracks(player)
        applyTextTrack(player)
        updateStreamInfo(player)
        updateThumbnails(player)
        updatePlaybackState(player)
    }

    private fun updateProgress(player: PrismPlayer) {
        pc.setPosition(PlaybackPosition(
            player.currentPosition,
            player.bufferedPosition,
            player.livePosition,
            player.duration,
            player.timeShift,
        ))
    }

    override fun onLiveStatusChanged(
        status: com.naver.prismplayer.live.LiveStatus,
        previousStatus: com.naver.prismplayer.live.LiveStatus?
    ) {
        if (!isAdded) {
            return
        }
        // On STARTED, when the post is not marked on air and the player is not playing, the live
        // provider is stopped and the playback view model is asked to refresh. On ENDED, pc is
        // told playback finished.
        when (status) {
            com.naver.prismplayer.live.LiveStatus.STARTED -> {
                if (!pc.currentSource?.post?.isOnAir.isTrue() && player?.isPlaying().isFalse()) {
                    player?.liveProvider?.stop()
                    playbackViewModel.refresh()
                }
            }

            com.naver.prismplayer.live.LiveStatus.ENDED -> {
                pc.setPlayerState(State.FINISHED)
            }

            else -> {
            }
        }
        // Runs on entering ENDED and also on leaving it. isTimeMachine is true only for ENDED to
        // STARTED while pc.isBuffering holds the time-machine flag set by updatePlaybackState.
        if (status == com.naver.prismplayer.live.LiveStatus.ENDED ||
            previousStatus == com.naver.prismplayer.live.LiveStatus.ENDED
        ) {
            stopLive(
                isTimeMachine = pc.isBuffering.value && status == com.naver.prismplayer.live.LiveStatus.STARTED
            )
        }
        pc.setLiveStatus(status)
    }

    /**
     * Only metadata of the app's own LiveStatus model is handled; this is a different type from
     * the player's live status enum above.
     */
    override fun onLiveMetadataChanged(metadata: Any) {
        val playerState = player?.state
        logger.debug("onLiveMetadataChanged(), $metadata, playerState: $playerState")
        when (metadata) {
            is LiveStatus -> {
                setLiveStatusInfoToContext(metadata)
            }
        }
    }

    override fun onPrivateEvent(eventName: String, any: Any?) {
        super.onPrivateEvent(eventName, any)
        logger.debug("onPrivateEvent(), action: $eventName")
        // The "vod-status" payload must be a VodStatus. The unchecked cast throws on any other
        // type, including null.
        when (eventName) {
            "vod-status" -> {
                setStatusInfoToContext(any as VodStatus)
            }
        }
    }

    override fun onError(e: PrismPlayerException) {
        super.onError(e)
        val cause = e.cause
        logger.error("onError() :${e}, cause: ${cause}", e)
        viewModel.handlePlayerError(e)
    }

    override fun onBandwidthEstimate(
        eventTime: EventSnippet,
        estimatedBitrate: Long
    ) {
        // 8388608 is 8 times 1024 times 1024, which turns bits into mebibytes. For example,
        // 16777216 bps logs as 2.00 MB/s.
        val bps = String.format("%d bps (%.2f MB/s)", estimatedBitrate, estimatedBitrate / 8388608.0f)
        logger.debug("onBandwidthEstimate(): $bps")
        // Each new estimate pushes the track list and pending seek into pc again.
        injectVideoTracks(player) // update video bitrate
    }

    override fun onBandwidthThresholdChanged(
        eventTime: EventSnippet,
        low: Long,
        estimatedBitrate: Long,
        high: Long
    ) {
        val bps = String.format("%d bps (%.2f MB/s)", estimatedBitrate, estimatedBitrate / 8388608.0f)
        logger.debug("onBandwidthThresholdChanged(): $bps")
    }

    override fun onCueText(cueText: String) {
        super.onCueText(cueText)
        if (!isAdded) {
            return
        }
        logger.debug("onCueText(), text: $cueText")
        val textView = binding.textView
        // A cue of only whitespace counts as blank and hides the subtitle view.
        if (cueText.isBlank()) {
            textView.setVisibility(View.GONE)
        } else {
            textView.setVisibility(View.VISIBLE)
            textView.text = cueText
        }
    }

    override fun onDownstreamChanged(
        eventTime: EventSnippet,
        track: Track,
        bandwidth: Long,
        bufferedDuration: Long
    ) {
        if (track is VideoQuality2) {
            // The buffered duration is logged in seconds; 2500 ms prints as 2.5.
            logger.info("downstream: video ${track.width}x${track.height}(br: ${track.bitrate}) $bandwidth \n- buffer duration=${eventTime.bufferedDurationMs / 1000f}")
        }
    }

    override fun onVideoTrackChanged(eventTime: EventSnippet) {
        logger.debug("onVideoTrackChanged(), ${eventTime.currentVideoTrack?.id}")
        val player = player ?: return

        // A null track id from the player is ignored. Otherwise pc adopts the player's own choice
        // whenever it differs from the id pc holds.
        val changedVideoTrackId = player.getVideoTrackId()
        if (changedVideoTrackId == null) {
            return
        }
        if (changedVideoTrackId != pc.videoTrackId.value) {
            logger.info("force low resolution selected, previousVideoTrackId: [${pc.videoTrackId.value}], videoTrackId: [${changedVideoTrackId}]")
            pc.setVideoTrackId(changedVideoTrackId)
        }
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {

    }

    /**
     * Four independent child coroutines in the repeatOnLifecycle scope, all cancelled together
     * when the view leaves STARTED.
     */
    private fun CoroutineScope.collectOnViewCreated() {
        launch { viewModel.videoTrackId.collect { changeVideoTrack(it) } }
        launch { viewModel.videoTrackIdByNetwork.collect { setVideoTrack(it) } }
        launch { collectPlaybackActions() }
        launch { collectPlayerSources() }
    }

    /**
     * Declared Nothing because collecting commandFlow never completes normally; it ends only when
     * its coroutine is cancelled.
     */
    private suspend fun collectPlaybackActions(): Nothing = pc.commandFlow.collect { action ->
        logger.log("playbackAction: $action, player: $player")
        when (action) {
            is PlaybackState.SourceLoaded -> {
                // A copy of the source with shouldVerify set to true is played.
                // action.playWhenReady feeds the needReset parameter, so a true value stops the
                // player and resets pc with this source. DurationUpdate seeks to an absolute
                // value, while PositionUpdate seeks relative to the current position.
                val source = action.source.update {
                    copy(
                        shouldVerify = true,
                    )
                }
                startPlayback(source, action.playWhenReady)
            }
            is PlaybackState.Paused -> player?.pause()
            is PlaybackState.Playing -> player?.play()
            is PlaybackState.DurationUpdate -> player?.seekTo(action.duration)
            is PlaybackState.PositionUpdate -> seekBy(action.position)
            is PlaybackState.TrackEnded -> changeVideoTrack(action.trackId)
            is PlaybackState.TrackStarted -> setVideoTrack(action.trackId)
            else -> Unit
        }
    }

    /**
     * Identity check, so only the very instance returned by empty() is dropped; an equal but separate
     * empty source still starts playback.
     */
    private suspend fun collectPlayerSources() = pc.source
        .filterNot { it === PlayerSource.empty() }
        .collect { startStreamingPlayback(it) }

    /**
     * A null track id or a missing focused player makes this a no-op.
     */
    private fun changeVideoTrack(mediaTrackId: String?) {
        val player = player ?: return
        viewModel.changeVideoTrack(mediaTrackId ?: return, player)
        logger.debug("changeVideoTrack: $mediaTrackId")
    }

    private fun setLiveStatusInfoToContext(status: LiveStatus) {
        // Updates for a video other than the one the focused player holds are dropped. playCount
        // feeds the latency. likeCount replaces seekOffset only when it is larger. For example,
        // with an offset of 40, a count of 30 is ignored and 55 is stored.
        if (!isSameVideoPlaying()) {
            return
        }
        logger.debug("setLiveStatusInfoToContext(), status: $status")

        if (status.playCount > 0L) {
            pc.setLatency(status.playCount)
        }

        if (status.likeCount > 0L && status.likeCount > pc.seekOffset.value) {
            pc.setSeekOffset(status.likeCount)
        }
    }

    private fun setStatusInfoToContext(messages: VodStatus) {
        if (!isSameVideoPlaying()) {
            return
        }
        logger.debug("setStatusInfoToContext(), status: $messages")

        if (messages.playCount > 0L) {
            pc.setLatency(messages.playCount)
        }

        // A null commentCount counts as zero and is not forwarded; positive values go to pc as the
        // bitrate.
        val commentCount = messages.commentCount ?: 0L
        if (commentCount > 0L) {
            pc.setBitrate(commentCount)
        }

        if (messages.likeCount > 0L && messages.likeCount > pc.seekOffset.value) {
            pc.setSeekOffset(messages.likeCount)
        }
    }

    /**
     * A missing player or a null id skips the call to the view model's changeTextTrack.
     */
    private fun setVideoTrack(mediaTrackId: String?) {
        val player = player ?: return
        viewModel.changeTextTrack(mediaTrackId ?: return, player)
    }

    private fun isSameVideoPlaying(): Boolean {
        val currentVideo = pc.currentSource?.video ?: return false
        val videoId = currentVideo.videoId
        // False when pc has no current video. Otherwise it compares pc's video id with the id in
        // the focused player's media source.
        return PlayerFocus.focused?.player?.media?.playerSource?.video?.videoId == videoId
    }

    /**
     * Accepts a null player, which skips both updates. The pending seek is taken from the player's
     * current playback position.
     */
    private fun injectVideoTracks(player: PrismPlayer?) {
        logger.debug("injectVideoTrackGroups()")
        player?.videoTracks?.let { qualities ->
            pc.setTrackGroups(qualities)
        }
        if (player != null) {
            pc.setPendingSeek(player.getPlaybackPosition())
        }
    }

    private fun applyTextTrack(player: PrismPlayer) {
        player.media?.mediaTexts?.let { mediaTexts ->
            pc.setTracks(mediaTexts)
            val savedTrackId = viewModel.getSavedTextTrackLanguage()
            var textTrackName = ""
            // The saved value is matched case-insensitively against each text's locale or
            // language, so "en" matches "EN". A match is skipped when a different text track is
            // already active. An active track with the same id is cleared and then set again.
            if (savedTrackId.isNotEmpty()) {
                for (mediaText in mediaTexts) {
                    if (!mediaText.locale.equals(savedTrackId, true)
                        && !mediaText.language.equals(savedTrackId, true)
                    ) {
                        continue
                    }
                    logger.debug("init setText : ${mediaText.locale}")
                    if (player.textTrack != null && player.textTrack?.id != mediaText.id) {
                        continue
                    }
                    if (player.textTrack != null) {
                        player.textTrack = null
                    }
                    player.setTextTrackId(mediaText.id)
                    textTrackName = mediaText.id
                    pc.setSubtitleTrackId(mediaText.id)
                    break
                }
            }
            // When nothing was applied, including when no language is saved, the subtitle view is
            // hidden. Media without any texts leaves the view untouched.
            if (textTrackName.isEmpty()) {
                binding.textView.visibility = View.GONE
            }
        }
    }

    private fun updateStreamInfo(player: PrismPlayer) {
        player.media?.mediaResource?.sprite?.let { info ->
            pc.setSprite(toSpriteModel(info))
        }
    }

    private fun updateThumbnails(player: PrismPlayer) {
        player.media?.mediaResource?.liveThumbnails?.let { it ->
            pc.setThumbnails(it)
        }
    }

    private fun updatePlaybackState(player: PrismPlayer) {
        // The duration is read through the player view's uiContext rather than the player
        // argument, and is 0 when that player is absent. The time-machine flag is stored as
        // isBuffering, which onLiveStatusChanged later reads.
        val duration = binding.playerView.uiContext.player?.duration ?: 0L
        val isTimeMachine = player.media?.mediaMeta?.isTimeMachine ?: false
        pc.apply {
            setDuration(duration)
            setIsBuffering(isTimeMachine)
        }
    }

    private fun startPlayback(source: PlayerSource, needReset: Boolean = false) {
        logger.debug("startPlayback(), needReset: $needReset, streamAvailable: ${isStreamAvailable()}")
        prepareToPlay(source, needReset)
    }

    private fun startStreamingPlayback(source: PlayerSource) {
        // Re-taking focus is a no-op if the fragment already holds it at priority 100. If no
        // player is focused afterwards, the source is not loaded.
        takePlayerFocus("startStreamingPlayback")

        withPlayer { player ->
            logger.debug("load source!")
            player.configureSource(source) {}
            player.play()
        }
    }

    private fun stopLive(isTimeMachine: Boolean) {
        logger.info("stopLive(): ${player?.state}, isTimeMachine: ${isTimeMachine}")
        // In time-machine mode the player is stopped and pc is told playback finished. In every
        // case the live provider is stopped with true.
        if (isTimeMachine) {
            player?.stop()
            pc.setPlayerState(State.FINISHED)
        }
        player?.liveProvider?.stop(true)
    }

    private fun prepareToPlay(source: PlayerSource, needReset: Boolean = false) {
        logger.debug("prepareToPlay(), needReset: $needReset, source: $source")
        // With needReset, the player is stopped and pc is reset to the source; otherwise pc only
        // records it. The text track is cleared either way, so applyTextTrack chooses it again on
        // the next LOADED or PLAYING.
        if (needReset) {
            player?.stop()
            pc.reset(source)
        } else {
            pc.setSource(source)
        }
        player?.textTrack = null
    }

    private fun seekBy(milliSeconds: Long) {
        val player = player ?: return
        // The new position is clamped to the range from 0 to duration. For example, 5000 minus
        // 8000 gives 0, and 58000 plus 5000 with a duration of 60000 gives 60000.
        player.seekTo((player.currentPosition + milliSeconds).coerceAtLeast(0).coerceAtMost(player.duration))
    }

    private fun isStreamAvailable(): Boolean {
        return viewModel.netWorkAvailable
    }

    private fun withPlayer(block: (PrismPlayer) -> Unit) {
        player?.let(block)
    }

    /**
     * Always the player that currently holds focus, read on every access. It is null when no focus
     * is held.
     */
    private val player: PrismPlayer?
        get() = PlayerFocus.focused?.player
}
