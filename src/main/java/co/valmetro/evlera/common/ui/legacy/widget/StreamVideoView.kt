/*
 * Autoplays a muted video inside a view through a small state machine. Attach, detach, measure,
 * setSelected and setVideo each call invalidate, which derives a State from the height, attach,
 * selection, error and autoplay flags and acts only when that State differs from the stored one.
 * STOP drops focus and may prefetch the media into the player cache. READY requests a PlayerFocus,
 * whose callback attaches or detaches the shared PrismPlayer and calls invalidate again. PLAYING
 * loads the source and plays, and the inner listener feeds errors, finish and progress events back
 * into this flow.
 */
package co.valmetro.evlera.common.ui.legacy.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.model.community.extension.ExtensionMediaVideo
import co.valmetro.evlera.common.ui.databinding.ViewAutoplayVideoBinding
import co.valmetro.evlera.player.loader.PlayerSourceLoader
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.plusAssign
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger as Logger3

/**
 * logger, playerLoader and playerManager are lateinit fields filled by Hilt injection, and
 * setters, invalidate and canPlay all read them.
 */
@AndroidEntryPoint
class StreamVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StreamVideoViewBase(context, attrs) {

    @Inject
    lateinit var logger: Logger3

    private var video: ExtensionMediaVideo? = null
    private var source: MediaSource3? = null
    private var playerFocus: PlayerFocus? = null
    private var player: PrismPlayer? = null
    /**
     * Mirrors setSelected and is one of the conditions in canPlay.
     */
    private var selected: Boolean = false
    private var attached: Boolean = false
    /**
     * Guards startPlayback so a source is loaded once per focus grant, and lets stopPlayback act
     * only after a start.
     */
    private var playStarted: Boolean = false
    /**
     * Set by onError and cleared by reset() or startPlayback; while true, canPlay fails and the
     * view stays in STOP.
     */
    private var error: Boolean = false
    private var playing: Boolean = false
        set(value) {
            if (field != value) {
                field = value
            }
        }
    /**
     * Last measured height; zero keeps the computed state at IDLE.
     */
    private var viewHeight = 0
    private val binding = ViewAutoplayVideoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Last state acted on. invalidate compares the computed state against it, so each transition's
     * actions run once.
     */
    private var state = State.IDLE
    private var repeatMode: RepeatMode = RepeatMode.OFF
    private var autoplayEnabled = true
    /**
     * Holds the preload subscription and its cache-cancel action, so clearing it cancels both.
     */
    private val disposables = CompositeDisposable()
    /**
     * A single instance, so the listeners removed on focus loss are the same objects that were
     * added on grant.
     */
    private val playerListener = PlayerListener()

    @Inject
    lateinit var playerLoader: PlayerSourceLoader

    @Inject
    lateinit var playerManager: VideoPlaybackController

    init {
        binding.videoView.scaleMode = 0
        binding.root.setBackgroundColor(Color.BLACK)
    }

    fun setRepeatMode(repeatMode: RepeatMode) {
        logger.debug("setRepeatMode repeatMode:$repeatMode")
        this.repeatMode = repeatMode
    }

    fun setAutoplayEnable(enable: Boolean) {
        logger.debug("setAutoplayEnable enable:$enable")
        this.autoplayEnabled = enable
    }

    /**
     * Widget의 상태값을 초기화합니다.
     */
    fun reset() {
        // Fields are set without calling invalidate, so nothing stops or starts until the next
        // invalidate. Setting state to IDLE makes that call act on whatever state it computes.
        state = State.IDLE
        repeatMode = RepeatMode.OFF
        error = false
        playStarted = false
        selected = false
    }

    override fun setSelected(value: Boolean) {
        // An unchanged value returns early, so no redundant invalidate runs.
        if (selected == value) {
            return
        }
        selected = value
        invalidate(reason = if (value) "selected" else "not-selected")
    }

    fun setScaleMode(scaleMode: Int) {
        if (binding.videoView.scaleMode != scaleMode) {
            binding.videoView.scaleMode = scaleMode
        }
    }

    fun setVideo(url: String) {
        logger.debug("#$url")
        // With no previous source, null differs from url, so the first bind always counts as
        // changed.
        val changed = source?.url != url
        source = null
        source = MediaSource3(url)

        logger.debug("setVideo, source: $source")
        clearDisposables()
        // On a new URL, stopping playback and forcing IDLE makes invalidate redo focus and start
        // for the new source. With the same URL while PLAYING, invalidate is a no-op and the
        // loaded media keeps playing.
        if (changed) {
            stopPlayback()
            state = State.IDLE
        }
        invalidate(reason = "bind")
    }

    private fun canPlay(): Boolean {
        // All six conditions must hold. For example, an attached, measured view that is not
        // selected computes STOP.
        return playerManager.isAutoPlay && viewHeight > 0 && attached && selected && !error && autoplayEnabled
    }

    private fun canTakeFocus(): Boolean {
        // Gates only preLoad. It ignores attach, selection and error, and also requires
        // PlayerFocus.focusedPriority to be at least 500.
        return playerManager.isAutoPlay && viewHeight > 0 && (PlayerFocus.focusedPriority >= 500) && autoplayEnabled
    }

    /**
     * Widget의 상태값을 산출합니다.
     */
    private fun computeState(): State {
        // The first matching branch wins. Focus not yet obtained gives READY. Focus obtained
        // without a player, when the callback reports no focus, gives NO_FOCUS.
        return when {
            viewHeight == 0 -> State.IDLE
            !canPlay() -> State.STOP
            playerFocus == null -> State.READY
            player == null -> State.NO_FOCUS
            else -> State.PLAYING
        }
    }

    /**
     * Widget의 상태값에 따라 필요한 Task를 실행합니다.
     *
     * @param reason 변경요인
     */
    private fun invalidate(reason: String, animation: Boolean = true) {
        logger.debug("invalidate(), reason: $reason, animation: $animation, state: ${computeState()}, this.state: $state, attached: $attached, viewHeight: $viewHeight, error: $error")
        // While detached, everything is torn down whatever the state, and the state field goes
        // back to IDLE.
        if (!attached) {
            clearDisposables()
            stopPlayback()
            releasePlayerFocus()
            state = State.IDLE
            return
        }

        // Repeated invalidates with the same outcome return here.
        val newState = computeState()
        if (state == newState) {
            return
        }

        val prevState = state
        logger.debug("invalidate: `$reason` animation=$animation, state=`$newState`, prev-state=$prevState, videoId: ${video?.videoId}")
        state = newState

        // NO_FOCUS falls into else and does nothing; the focus callback calls invalidate when that
        // changes.
        when (state) {
            State.IDLE -> {
                clearDisposables()
                stopPlayback()
                releasePlayerFocus()
            }
            State.STOP -> {
                stopPlayback()
                releasePlayerFocus()
                // After giving up focus, the media is warmed in the cache so a later start is
                // quicker.
                preLoad()
            }
            State.READY -> {
                takePlayerFocus()
            }
            State.PLAYING -> {
                clearDisposables()
                startPlayback()
            }
            else -> Unit
        }
    }

    /**
     * [PlayerFocus]를 얻습니다. 단, Player를 가질지의 여부는 약속된 상수에 의해 판단됩니다.
     */
    private fun takePlayerFocus() {
        // A focus already held means no second obtain request is made.
        if (playerFocus != null) return
        logger.info("takePlayerFocus")
        PlayerFocus.obtain(
            70,
            { focus, hasFocus, player ->
                this.playerFocus = focus
                logger.verbose("takePlayerFocus(), hasFocus: $hasFocus")
                // On grant, the player is muted, listened to and attached before invalidate, so
                // computeState now finds a player and moves to PLAYING. On loss, clearing
                // playStarted makes a later grant load the source again.
                if (hasFocus) {
                    this.player = player
                    player.volume = 0.0F
                    player.addEventListener(playerListener)
                    player.addAnalyticsListener(playerListener)
                    binding.videoView.attachPlayer(player)
                    invalidate(reason = "gotFocus")
                } else {
                    this.player = null
                    playStarted = false
                    playing = false
                    player.removeEventListener(playerListener)
                    player.removeAnalyticsListener(playerListener)
                    binding.videoView.detachPlayer()
                    invalidate(reason = "loseFocus")
                }
            }
        )
    }

    /**
     * 등록되어있는 [PlayerFocus]를 해제합니다.
     */
    private fun releasePlayerFocus() {
        logger.verbose("releasePlayerFocus(), playerFocus: $playerFocus")
        playerFocus?.let {
            // The field is cleared before release() is called, so code that runs during release
            // sees no focus held.
            playerFocus = null
            it.release()
            logger.info("releasePlayerFocus")
        }
    }

    /**
     * [player]에 [source]를 설정하고 재생을 시작합니다.
     */
    private fun startPlayback() {
        logger.debug("startPlayback(), playStarted: $playStarted, player: $player, source: $source")
        // Later PLAYING transitions do not reload an already started source. A missing player or
        // source returns silently while the state stays PLAYING.
        if (playStarted) {
            return
        }
        val player = this.player ?: return
        val source = this.source ?: return
        error = false
        playStarted = true
        logger.info("startPlayback, source: $source")

        player.load(source)
        player.play()
    }

    /**
     * [playStarted]의 값을 false로 만들고 [PlayerFocus]를 해제합니다.
     */
    private fun stopPlayback() {
        // A no-op when nothing was started, so invalidate can call it in any branch.
        if (!playStarted) return
        playStarted = false
        playing = false
        logger.info("stopPlayback")
        releasePlayerFocus()
    }

    private fun preLoad() {
        // Media from an earlier preload is cancelled by clear() before the new one is subscribed.
        // Only media whose first stream set has streams gets cached, and the returned key is tied
        // to a cancel action in disposables. Load errors are ignored.
        if (!canTakeFocus()) {
            return
        }
        val source = source ?: return
        disposables.clear()
        disposables += playerLoader.load(source, MediaLoader.Parameter.DEFAULT)
            .filter { media -> media.mediaStreamSets.firstOrNull()?.streams?.isNotEmpty() == true }
            .subscribe(
                { media ->
                    PrismPlayerCache.cacheMediaWithOptions(context, media)?.let { key ->
                        disposables += Disposables.fromAction { PrismPlayerCache.cancel(key) }
                    }
                },
                { },
            )
    }

    /**
     * [PrismPlayer]로부터 Event를 받습니다.
     */
    private inner class PlayerListener : EventListener, AnalyticsListener {
        override fun onRenderedFirstFrame() {
            logger.debug("onRenderedFirstFrame()")
            // This is the only place playing becomes true.
            playing = true
        }

        override fun onError(exception: PrismPlayerException) {
            logger.error("onError: $exception")
            // The error flag fails canPlay, so invalidate moves to STOP. The view stays there,
            // releasing focus, until reset() clears the flag.
            error = true
            stopPlayback()
            invalidate("error")
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            logger.debug("onStateChanged(), state: $state, player: $player, surface: ${player?.surface}")
            // With repeat ON, a finished video reloads and plays. With OFF, it stays finished
            // while the state remains PLAYING.
            if (state == PrismPlayer.State.FINISHED) {
                if (repeatMode == RepeatMode.ON) {
                    player?.reload()
                    player?.play()
                }
            }
        }

        override fun onProgress(eventSnippet: EventSnippet) {
            // Playback is capped and looped at 30 seconds whatever repeatMode is set to. For
            // example, a tick at 30,250 ms seeks back to 0 and plays.
            if (eventSnippet.currentPositionMs >= 30_000L) {
                player?.seekTo(0L)
                player?.play()
            }
            // Sent on every progress tick for as long as the player has no surface.
            if (player?.surface == null) {
                player?.sendPrivateEvent("INVALIDATE_SURFACE")
            }
        }
    }

    /**
     * Widget의 상태값
     */
    private enum class State {
        /**
         * Detached or not yet measured.
         */
        IDLE,
        /**
         * Measured but canPlay fails.
         */
        STOP,
        /**
         * Playable, with no focus requested yet.
         */
        READY,
        /**
         * Focus answered, but no player was granted.
         */
        NO_FOCUS,
        /**
         * A player is held and playback is started.
         */
        PLAYING
    }

    enum class RepeatMode {
        OFF,
        /**
         * Reloads and plays again on FINISHED.
         */
        ON
    }

    private fun clearDisposables() {
        disposables.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set before invalidate so computeState sees the view as attached.
        attached = true
        invalidate("attached", false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With attached false, invalidate tears everything down whatever the state.
        attached = false
        invalidate("detached", false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only height changes trigger invalidate, and a drop to zero moves the view to IDLE.
        if (viewHeight != measuredHeight) {
            viewHeight = measuredHeight
            invalidate("measured")
        }
    }
}
