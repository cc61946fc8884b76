/*
 * Plays one attachment video inside a fragment. It decides whether to play from the view's
 * measured height, its window attachment and whether it holds a shared player. Every trigger
 * (attach, detach, measure, bind, focus change, error, replay) goes through invalidate. invalidate
 * recomputes a State and, only when the State changes, starts or stops playback, takes or releases
 * player focus and shows the shutter. Player focus arrives through a callback that attaches or
 * detaches the granted player and then invalidates again. Player events feed state, volume and
 * position back to the view model, and the view model's controller events drive play, pause and
 * replay. setViewModel must run before the view is attached or given a nonzero height, because
 * those paths read the lateinit viewModel.
 */
package co.valmetro.evlera.common.ui.legacy.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.lifecycleScope
import co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel
import co.valmetro.evlera.common.ui.compose.media.VideoControllerState
import co.valmetro.evlera.common.ui.databinding.ViewAutoplayVideoBinding
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger as c

@AndroidEntryPoint
internal class AttachmentVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AttachmentVideoViewBase(context, attrs) {

    /**
     * computeState picks these in order: IDLE for zero height, STOP when the view model says the
     * player can't show, READY while no focus is held, NO_FOCUS when focus is held but no player
     * is assigned, and PLAYING otherwise.
     */
    enum class State {
        IDLE,
        STOP,
        READY,
        NO_FOCUS,
        PLAYING
    }

    @Inject
    lateinit var logger: c

    /**
     * Inflating with this as the parent adds the layout as children of this view.
     */
    private val binding = ViewAutoplayVideoBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var viewModel: AttachmentVideoViewModel

    private var playerFocus: PlayerFocus? = null
    private var player: PrismPlayer? = null

    private var state = State.IDLE

    /**
     * This property shadows the View property of the same name, so the real value is read through
     * getMeasuredHeight(). While it is zero, the state stays IDLE.
     */
    private var measuredHeight = 0

    /**
     * Guards startPlayback against configuring the source twice, and makes stopPlayback a no-op
     * when nothing was started.
     */
    private var playStarted = false
        private set

    /**
     * Becomes true only on the first rendered frame; reset uses it to decide whether to stop
     * playback.
     */
    private var playing = false
        set(value) {
            if (field == value) {
                return
            }

            field = value
        }

    private var attached = false

    /**
     * Resolved on every access through findFragment, so it fails if the view is not hosted in a
     * fragment. Work launched here ends with that fragment's view lifecycle.
     */
    private val coroutineScope get() = findFragment<Fragment>().viewLifecycleOwner.lifecycleScope
    private var coroutineJob: Job? = null

    private inner class PlayerEventListener : EventListener, AnalyticsListener {

        override fun onStateChanged(state: PrismPlayer.State) {
            logger.debug(
                "onStateChanged(), state: ${state}, player: ${player}, surface: ${player?.surface}"
            )

            // Only PAUSED, FINISHED and PLAYING reach the view model; every other player state is
            // ignored.
            when (state) {
                PrismPlayer.State.STOPPED -> Unit

                PrismPlayer.State.ERROR -> Unit


                PrismPlayer.State.PAUSED,
                PrismPlayer.State.FINISHED,
                PrismPlayer.State.PLAYING -> {
                    viewModel.onPlayerStateChanged(state)
                }

                else -> Unit
            }
        }


        /**
         * stopPlayback releases focus, so unless the view model reports the video finished,
         * computeState drops from PLAYING to READY and invalidate asks for focus again.
         */
        override fun onError(e: PrismPlayerException) {
            logger.error("onError: ${e}")

            viewModel.setBusy(true)

            stopPlayback()
            invalidate("error")
        }

        override fun onRenderedFirstFrame() {
            logger.debug("onRenderedFirstFrame()")

            playing = true

            hideShutter()
        }

        override fun onVolumeChanged(eventSnippet: EventSnippet) {
            super.onVolumeChanged(eventSnippet)
            val volumeValue = eventSnippet.volume
            viewModel.onVolumeLevelChanged(volumeValue)
        }

        /**
         * The stored position is what startPlayback seeks to after the source loads again.
         */
        override fun onProgress(eventSnippet: EventSnippet) {
            // fallback for invalidate surface
            if (player?.surface == null) {
                player?.sendPrivateEvent("INVALIDATE_SURFACE")
            }

            val currentPositionMs = eventSnippet.currentPositionMs
            viewModel.playbackPosition = currentPositionMs
        }
    }

    private val playerListener = PlayerEventListener()

    init {
        binding.videoView.scaleMode = 0
        binding.root.setBackgroundColor(Color.BLACK)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true

        // Invalidating before the collector starts lets the state settle from the new attachment
        // first. Each attach launches a new collector, and detach cancels it.
        invalidate("attached", false)


        coroutineJob = coroutineScope.launch {
            viewModel.controllerEvents.collect {
                logger.debug("playerAction: $it")

                when (it) {
                    VideoControllerState.PLAY -> {
                        play()
                    }
                    VideoControllerState.PAUSE -> {
                        pause()
                    }
                    VideoControllerState.REPLAY -> {
                        replay()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false

        invalidate("detached", false)

        coroutineJob?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Invalidates only on a height change; for example, 0 to 480 moves the state from IDLE to
        // STOP or READY, depending on the view model.
        if (measuredHeight != getMeasuredHeight()) {
            measuredHeight = getMeasuredHeight()
            invalidate("measured")
        }
    }

    private fun isVisibleForPlayback(): Boolean {
        return viewModel.canShowPlayer(measuredHeight, attached)
    }

    private fun startPlayback() {
        logger.debug(
            "startPlayback(), playStarted: ${playStarted}, player: ${player}, source: ${viewModel.playerSource}, currentPosition: ${viewModel.playbackPosition}"
        )

        // Returns early if playback has already started, no player is held, or the source is the
        // instance returned by PlayerSource.empty().
        if (playStarted) {
            return
        }
        val player = player ?: return
        val source = viewModel.playerSource.takeUnless { it === PlayerSource.empty() } ?: return

        viewModel.setBusy(false)

        logger.info("startPlayback, source: ${source}")

        // When the player is in ERROR, PAUSED, STOPPED or FINISHED, the source is neither
        // reconfigured nor played, but the volume below is still applied.
        when (viewModel.currentPlayerState) {
            PrismPlayer.State.ERROR,
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.STOPPED,
            PrismPlayer.State.FINISHED -> {
                Unit
            }

            else -> {
                player.configureSource(source) {
                    // seek to the stored position once the media is loaded
                    setOnLoadPlayerState { player, _ ->
                        player.seekTo(viewModel.playbackPosition)
                    }
                }
                player.play()
                playStarted = true
            }
        }

        player.volume = viewModel.volume
    }

    /**
     * Doesn't pause the player itself; it only clears the flags and gives up focus.
     */
    private fun stopPlayback() {
        if (!playStarted) {
            return
        }
        playStarted = false
        playing = false
        logger.info("stopPlayback")

        releasePlayerFocus()
    }

    private fun takePlayerFocus() {
        if (playerFocus != null) {
            return
        }
        logger.info("takePlayerFocus")

        // The callback records the focus object. On grant, it wires both listeners, attaches the
        // player and invalidates, which moves READY to PLAYING and calls startPlayback. On loss,
        // it clears the player and flags, unhooks the listeners, detaches the view and invalidates
        // into NO_FOCUS.
        PlayerFocus.obtain(70) { focus, takeFocus, player ->
            playerFocus = focus
            logger.verbose("takePlayerFocus(), hasFocus: ${takeFocus}")
            if (takeFocus) {
                this.player = player
                player.addEventListener(playerListener)
                player.addAnalyticsListener(playerListener)
                binding.videoView.attachPlayer(player)
                invalidate("gotFocus")
            } else {
                this.player = null
                playStarted = false
                playing = false
                player.removeEventListener(playerListener)
                player.removeAnalyticsListener(playerListener)
                binding.videoView.detachPlayer()
                invalidate("loseFocus")
            }
        }
    }

    private fun releasePlayerFocus() {
        logger.verbose("releasePlayerFocus(), playerFocus: ${playerFocus}")
        // Clearing the field before release() means a second call finds nothing to release.
        playerFocus?.let {
            playerFocus = null
            it.release()
            logger.info(
                "releasePlayerFocus"
            )
        }
    }

    /**
     * The order of these checks matters: a view with zero height is IDLE even if it still holds a
     * player.
     */
    private fun computeState(): State {
        return when {
            measuredHeight == 0 -> {
                State.IDLE
            }

            isVisibleForPlayback().not() -> {
                State.STOP
            }

            playerFocus == null -> {
                State.READY
            }

            player == null -> {
                State.NO_FOCUS
            }

            else -> {
                State.PLAYING
            }
        }
    }

    /**
     * animation is only logged. When the recomputed state equals the current one, the shutter is
     * re-shown unless playing, and nothing else runs.
     */
    private fun invalidate(reason: String, animation: Boolean = true) {
        logger.debug(
            "invalidate(), reason: ${reason}, animation: ${animation}, state: ${computeState()}, this.state: ${state}, attached: ${attached}, viewHeight: ${measuredHeight}"
        )

        // A detached view always stops, gives up focus and goes back to IDLE.
        if (!attached) {
            stopPlayback()
            releasePlayerFocus()
            state = State.IDLE
            return
        }

        // Once the view model reports the video finished, the state is frozen; only detach or
        // reset changes it.
        if (viewModel.isPlayerFinished) {
            return
        }

        val computeState = computeState()
        if (state == computeState) {
            if (computeState != State.PLAYING) {
                showShutter()
            }
            return
        }

        val prev = state
        val videoId = viewModel.currentVideoId
        logger.debug(
            "invalidate: `${reason}` animation=${animation}, state=`${computeState}`, prev-state=${prev}, cVideoId: $videoId"
        )

        state = computeState

        // For example, an attached, visible view of height 480 with no focus goes from IDLE to
        // READY and takes focus. The focus callback then re-invalidates into PLAYING, which starts
        // playback.
        when (computeState) {
            State.IDLE -> {
                stopPlayback()
                releasePlayerFocus()
                showShutter()
            }

            State.READY -> {
                takePlayerFocus()
                showShutter()
            }

            State.PLAYING -> {
                startPlayback()
            }

            State.NO_FOCUS -> {
                showShutter()
            }

            State.STOP -> {
                stopPlayback()
                releasePlayerFocus()
                showShutter()
            }
        }
    }


    fun setVideo(cVideoId: String) {
        // An empty id leaves the current video and state untouched.
        if (cVideoId.isEmpty()) return

        viewModel.setVideoId(cVideoId)

        invalidate("bind")
    }

    fun setViewModel(attachmentVideoViewModel: AttachmentVideoViewModel) {
        viewModel = attachmentVideoViewModel
    }

    private fun play() {
        player?.play()
    }

    private fun pause() {
        player?.pause()
    }

    /**
     * After the view model is reset and the player reloaded, invalidate lets the state machine
     * restart playback if the state changes.
     */
    private fun replay() {
        viewModel.resetPlayer()

        player?.reload()

        invalidate("replay")
    }

    private fun showShutter() {
        logger.debug(
            "showShutter()"
        )

        viewModel.onShutterVisibilityChanged(true)
    }

    private fun hideShutter() {
        logger.debug(
            "hideShutter()"
        )

        viewModel.onShutterVisibilityChanged(false)
    }

    fun setScaleMode(videoScaleMode: Int) {
        if (binding.videoView.scaleMode != videoScaleMode) {
            binding.videoView.scaleMode = videoScaleMode
        }
    }

    /**
     * Writes the player volume directly without touching the view model, so a later startPlayback
     * reapplies viewModel.volume over it.
     */
    fun setMute(mute: Boolean) {
        val volume = when {
            mute -> 0f
            else -> 1f
        }
        player?.volume = volume
    }

    /**
     * Playback is stopped only once a frame has rendered. Forcing IDLE makes the next invalidate
     * treat any computed state as a change.
     */
    fun reset() {
        if (playing) {
            stopPlayback()
        }

        state = State.IDLE

        viewModel.setBusy(false)

        // Cleared even when stopPlayback was skipped, so the next PLAYING transition configures
        // the source again.
        playStarted = false
    }
}
