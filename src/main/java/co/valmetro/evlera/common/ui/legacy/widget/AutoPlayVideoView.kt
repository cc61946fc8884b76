/*
 * Runs autoplay as a small state machine. Changes of height, attachment, selection, the autoplay
 * switch, the bound source or a player error each call invalidate. invalidate derives a State from
 * the view's flags and managers and acts only when that State differs from the last one. READY
 * asks PlayerFocus for a player. The focus callback attaches the player or drops it, then calls
 * invalidate again. PLAYING then loads the source and plays it. playStarted and playerFocus are
 * shared by startPlayback, stopPlayback and releasePlayerFocus, and together they keep any load or
 * release from happening twice.
 */
package co.valmetro.evlera.common.ui.legacy.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.databinding.ViewAutoplayVideoBinding
import co.valmetro.evlera.player.loader.PlayerSourceLoader
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A post's video that plays by itself, muted and looping, while it is measured, attached to a
 * window, selected, signed in and online. No file held this class: it is written from its callers
 * (common.ui's AutoPlayVideo composables, the graph's AutoPlayVideoView_MembersInjector) after its
 * sibling [StreamVideoView]. The shutter callback is true whenever no frame of the video shows.
 */
@AndroidEntryPoint
class AutoPlayVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoPlayVideoViewBase(context, attrs) {

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var playerLoader: PlayerSourceLoader

    @Inject
    lateinit var initManager: InitManager

    @Inject
    lateinit var playerManager: VideoPlaybackController

    @Inject
    lateinit var authManager: AccountManager

    @Inject
    lateinit var networkManager: NetworkManager

    /**
     * Inflated with this view as the parent, so the layout's views are added to it during
     * construction.
     */
    private val binding = ViewAutoplayVideoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * canPlay refuses to play while this is, by reference, what PlayerSource.empty() returns.
     */
    private var source: PlayerSource = PlayerSource.empty()
    private var playerFocus: PlayerFocus? = null
    private var player: PrismPlayer? = null
    private var selected = false
    private var attached = false
    /**
     * Set by startPlayback and cleared by stopPlayback or by losing focus, so the same source is
     * never loaded twice and a stop with nothing running does no work.
     */
    private var playStarted = false
    /**
     * Set by a player error and cleared only by bind or reset, so a failed source stays in STOP
     * until another source is bound.
     */
    private var error = false
    private var autoplayEnabled = true
    /**
     * computeState keeps the view IDLE while this is zero, which is until the first measure.
     */
    private var viewHeight = 0
    /**
     * The last State that invalidate acted on; a newly computed State equal to it does nothing.
     */
    private var state = State.IDLE
    private var onShutterChanged: ((Boolean) -> Unit)? = null
    private val playerListener = PlayerListener()

    init {
        binding.root.setBackgroundColor(Color.BLACK)
    }

    fun setVideoScaleMode(scaleMode: Int) {
        if (binding.videoView.scaleMode != scaleMode) {
            binding.videoView.scaleMode = scaleMode
        }
    }

    fun setAutoplayEnable(enable: Boolean) {
        autoplayEnabled = enable
        invalidate("autoplay")
    }

    fun setOnShutterChanged(listener: (Boolean) -> Unit) {
        onShutterChanged = listener
    }

    fun setVideo(postId: String) {
        bind(PlayerSource.createForPostId(postId = postId, isLive = false, qualityList = qualityList()))
    }

    fun setVideoById(post: Post, videoId: String) {
        bind(PlayerSource.create(post = post, qualityList = qualityList(), cVideoId = videoId))
    }

    fun setPostVideo(post: Post, hasPreview: Boolean = false) {
        bind(PlayerSource.create(post = post, qualityList = qualityList(), preview = hasPreview))
    }

    override fun setSelected(selected: Boolean) {
        if (this.selected == selected) return
        this.selected = selected
        invalidate(if (selected) "selected" else "not-selected")
    }

    /** Clears the state of a view that Compose reuses for another item. */
    fun reset() {
        // reset does not call invalidate, so nothing starts again until the next bind, attach,
        // measure or selection change.
        stopPlayback()
        releasePlayerFocus()
        state = State.IDLE
        error = false
        selected = false
        source = PlayerSource.empty()
    }

    /**
     * Gives an empty list when there is no init response yet or it has no quality list.
     */
    private fun qualityList(): List<Int> = initManager.getInitStateResponse()?.qualityList.orEmpty()

    private fun bind(newSource: PlayerSource) {
        // The same post bound again (each recomposition calls this) keeps the running playback.
        val autoPlaySource = newSource.update { copy(autoPlay = true) }
        // The comparison runs after autoPlay is forced to true, so a new source that differs only
        // in autoPlay counts as the one already bound.
        if (autoPlaySource.params == source.params) return
        stopPlayback()
        source = autoPlaySource
        // Setting IDLE makes the next invalidate see a change. For example, PLAYING becomes IDLE
        // here, stopPlayback has already dropped the focus, so the view computes READY and asks
        // for focus again with the new source.
        state = State.IDLE
        error = false
        invalidate("bind")
    }

    private fun canPlay(): Boolean =
        playerManager.isAutoPlay && attached && selected && !error && autoplayEnabled &&
            authManager.isLoggedIn && networkManager.isNetworkAvailable && source !== PlayerSource.empty()

    /**
     * The checks run in order. Height 0 gives IDLE even when play is allowed. A playable view with
     * no focus object gives READY. A focus object without a player, because focus was refused,
     * gives NO_FOCUS, so focus is not asked for again.
     */
    private fun computeState(): State = when {
        viewHeight == 0 -> State.IDLE
        !canPlay() -> State.STOP
        playerFocus == null -> State.READY
        player == null -> State.NO_FOCUS
        else -> State.PLAYING
    }

    private fun invalidate(reason: String) {
        // While detached the view only tears down and leaves state alone; onDetachedFromWindow
        // sets IDLE itself.
        if (!attached) {
            stopPlayback()
            releasePlayerFocus()
            return
        }
        val newState = computeState()
        if (state == newState) return
        logger.debug("invalidate: `$reason` state=$newState, prev-state=$state, source=${source.id}")
        state = newState
        when (newState) {
            State.IDLE, State.STOP -> {
                stopPlayback()
                releasePlayerFocus()
            }
            // READY only requests focus; the focus callback's invalidate then moves the view to
            // PLAYING or NO_FOCUS.
            State.READY -> takePlayerFocus()
            State.PLAYING -> startPlayback()
            State.NO_FOCUS -> showShutter(true)
        }
    }

    private fun takePlayerFocus() {
        if (playerFocus != null) return
        showShutter(true)
        // The callback handles both a grant and a refusal or loss of focus, and each branch calls
        // invalidate so that the State follows.
        PlayerFocus.obtain(70) { focus, hasFocus, player ->
            playerFocus = focus
            logger.verbose("takePlayerFocus(), hasFocus: $hasFocus")
            if (hasFocus) {
                this.player = player
                player.volume = 0.0F
                player.addEventListener(playerListener)
                binding.videoView.attachPlayer(player)
                invalidate("gotFocus")
            } else {
                this.player = null
                player.removeEventListener(playerListener)
                binding.videoView.detachPlayer()
                // Cleared so that a later grant of focus loads and plays the source again.
                playStarted = false
                showShutter(true)
                invalidate("loseFocus")
            }
        }
    }

    private fun releasePlayerFocus() {
        playerFocus?.let {
            playerFocus = null
            it.release()
        }
    }

    private fun startPlayback() {
        if (playStarted) return
        // Without a player there is nothing to start yet; playStarted stays false, so a later
        // PLAYING tries again.
        val player = player ?: return
        playStarted = true
        logger.info("startPlayback, source: ${source.id}")
        player.load(source, playerLoader)
        player.play()
    }

    private fun stopPlayback() {
        // The shutter goes up even when nothing was playing, so every stop covers the video area.
        showShutter(true)
        if (!playStarted) return
        playStarted = false
        logger.info("stopPlayback")
        // Once focus is released, a later play has to go back through READY and ask PlayerFocus
        // again.
        releasePlayerFocus()
    }

    private fun showShutter(visible: Boolean) {
        onShutterChanged?.invoke(visible)
    }

    private inner class PlayerListener : EventListener {
        override fun onRenderedFirstFrame() {
            // This is the only place the shutter is lowered; stops, focus requests and focus loss
            // all raise it.
            showShutter(false)
        }

        override fun onError(e: PrismPlayerException) {
            logger.error("onError: $e")
            // With error set, canPlay is false, so the invalidate below computes STOP, and the
            // view stays there until bind or reset clears the flag.
            error = true
            stopPlayback()
            invalidate("error")
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            // Loops: a finished video starts again from the beginning.
            if (state == PrismPlayer.State.FINISHED) {
                player?.seekTo(0L)
                player?.play()
            }
        }
    }

    private enum class State {
        IDLE,
        STOP,
        READY,
        NO_FOCUS,
        PLAYING
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        invalidate("attached")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Set before invalidate, so a later reattach always sees a change away from IDLE.
        state = State.IDLE
        invalidate("detached")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only a change in height invalidates; a width change alone does not.
        if (viewHeight != measuredHeight) {
            viewHeight = measuredHeight
            invalidate("measured")
        }
    }
}
