/*
 * Turns double taps on the left or right half of the player into relative seeks, adding up the
 * offsets of quick taps and committing them once after a debounce. State comes from the attached
 * PrismUiContext: the flags subscribed in onAttach recompute seekable, and an ad starting resets
 * the gesture. The debounced seekSubject subscription exists only while seekable is true, so
 * losing seekability or detaching drops pending taps. Each tap updates pendingSeekMs, shows the
 * overlay, dispatches UI events and pushes to seekSubject. The debounced subscriber calls
 * commitSeek, which turns the relative amount into an absolute position, and onSeekFinished
 * re-triggers the debounce for amounts left pending during a seek.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.utils.plusAssign
import app.ui.util.hitRectContains
import app.ui.util.setVisibilityAnimated
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 *
 * @property seekOffsetSecond 한번에 Seek 할 시간 (초 단위). 예를 들어 10초로 설정하면 더블 클릭시 10초 앞으로 혹은 뒤로 이동함.
 * @property continuousSingleTapEnabled 더블 클릭 기능이 활성화된 후, 왼쪽 여백 또는 오른쪽 여백을 한번씩 더 누르면 연속하여 Seek 할 수 있는 기능을 활성화할지 여부 (기본값 : false)
 */
class DoubleTapLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EventListener, UiContextListener,
    UiEventListener, VideoGestureDetector.VideoGestureListener {

    /**
     * Seconds added or removed per tap; getSeekOffset turns it into milliseconds, so the default
     * 10 gives 10000 ms per tap.
     */
    var seekOffsetSecond = DEFAULT_SEEK_OFFSET_SECOND

    var continuousSingleTapEnabled = false

    /**
     * Debounce window in milliseconds for seekSubject. It is read only when setSeekable(true)
     * subscribes, so a new value applies from the next time seekability is gained.
     */
    var seekDebounceInterval = 50L

    private val leftEffect by lazy {
        findViewById<View>(UiResources.ViewIds.doubleTapLeftEffect)
    }

    private val rightEffect by lazy {
        findViewById<View>(UiResources.ViewIds.doubleTapRightEffect)
    }

    /**
     * Set only from the resumeAfterSeek XML attribute in init.
     */
    private var resumeAfterSeek = false

    /**
     * Drives this layout's own visibility with a 300 ms animation, run only when the value
     * actually changes. While true, onDoubleTap and the effect click listeners behave differently.
     */
    private var doubleTapEffectVisible = false
        set(value) {
            if (field != value) {
                setVisibilityAnimated(if (value) View.VISIBLE else View.INVISIBLE, 300L)
            }
            field = value
        }

    private val disposables = CompositeDisposable()

    /**
     * Cached result of updateSeekable; only setSeekable writes it, and it also mirrors isEnabled.
     */
    private var seekable = false

    private var uiContext: PrismUiContext? = null

    /**
     * seeking spans onSeekStarted to onSeekFinished and makes commitSeek wait. pendingSeekMs is a
     * relative offset from the current position, not an absolute target.
     */
    private var seeking = false
    private var pendingSeekMs: Long = 0L
    /**
     * Each emission restarts the debounce, and the emitted Boolean is ignored by the subscriber.
     */
    private val seekSubject = PublishSubject.create<Boolean>()
    /**
     * Once a backward tap would land at or before zero, further taps are ignored until a reset.
     */
    private var reachedStart = false

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.showControls.subscribe {
            updateSeekable()
        }

        uiContext.playerState.subscribe {
            updateSeekable()
        }

        uiContext.pipEnabled.subscribe {
            updateSeekable()
        }

        uiContext.streamType.subscribe {
            updateSeekable()
        }

        uiContext.seekable.subscribe {
            updateSeekable()
        }

        uiContext.captionsEnabled.subscribe {
            updateSeekable()
        }

        uiContext.menuOpen.subscribe {
            updateSeekable()
        }

        // An ad starting clears any visible gesture and its pending offset instead of recomputing
        // seekable.
        uiContext.adPlaying.subscribe {
            if (it) {
                if (doubleTapEffectVisible) {
                    resetDoubleTap()
                }
            }
        }
    }

    /**
     * Dropping seekability also disposes the debounce subscription and clears pending state.
     */
    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        setSeekable(false)
    }

    /**
     * Clears the overlay and start flag but keeps pendingSeekMs.
     */
    override fun onStart() {
        doubleTapEffectVisible = false
        reachedStart = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setSeekable(false)
    }

    /**
     * In continuous mode, once the overlay is showing, double taps are left unhandled so the
     * effect views' single-tap listeners do the seeking.
     */
    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (doubleTapEffectVisible && continuousSingleTapEnabled) {
            return false
        }
        handleDoubleTap(event.x, event.y, "onDoubleTap")
        return super.onDoubleTap(event)
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        seeking = false

        // Resumes playback only when the player is paused during a low-latency ad.
        if (resumeAfterSeek) {
            if (player?.state == PrismPlayer.State.PAUSED) {
                uiContext?.let {
                    if (it.isAd.value) {
                        if (it.lowLatency) {
                            player?.play()
                        }
                    }
                }
            }
        }
        // Re-arms the debounce so an offset added while this seek ran, which commitSeek skipped,
        // is committed now.
        if (seekable) {
            seekSubject.onNext(pendingSeekMs > 0)
        }
    }

    @Deprecated("Deprecated since 2.26.x", ReplaceWith("fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean)"))
    override fun onSeekStarted(targetPosition: Long, isSeekByUser: Boolean) {
        super.onSeekStarted(targetPosition, isSeekByUser)
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        seeking = true
    }

    private fun resetDoubleTap() {
        reachedStart = false
        doubleTapEffectVisible = false
        pendingSeekMs = 0L
    }

    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * Seekable needs an attached context and a ready player that is not playing an ad, plus the
     * listed UI flag values.
     */
    private fun updateSeekable() {
        val uiContext = uiContext
        val player = uiContext?.player

        setSeekable(
            uiContext != null
                && player != null
                && player.isReady
                && !player.isPlayingAd
                && uiContext.showControls.value
                && !uiContext.pipEnabled.value
                && !uiContext.seekable.value
                && !uiContext.captionsEnabled.value
                && !uiContext.menuOpen.value
        )
    }

    /**
     * Returns early on no change, so repeated true values never stack duplicate subscriptions.
     */
    private fun setSeekable(value: Boolean) {
        if (seekable == value) return

        seekable = value
        // 따로 설정하지 않는 한 seekable 과 동일하게 실행하도록 한다.
        isEnabled = value

        if (seekable) {
            disposables += seekSubject.debounce(seekDebounceInterval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    commitSeek()
                }

        } else {
            // Clears pendingSeekMs before disposing, so taps waiting in the debounce window are
            // discarded rather than committed.
            resetDoubleTap()
            disposables.clear()
        }
    }

    /**
     * x and y are in this layout's coordinates. source is not read here.
     */
    private fun handleDoubleTap(x: Float, y: Float, source: String) {

        // 더블탭이 발생한 곳이 Layout의 bound내에 있는지 아닌지 판단한다.
        if (!hitRectContains(x.toInt(), y.toInt())) return

        // 시작 위치에 도달한 이후로는 막도록 한다.
        if (reachedStart) return

        // seekable 설정된 후에만 #handleDoubleTap실행하도록 한다.
        if (!seekable) return

        val player = player ?: return

        // 더블탭시 왼쪽으로 갈지 오른쪽으로 갈지 설정
        val isSeekToForward = x >= width / 2f

        // 연속으로 단일클릭시 왼쪽 여백, 오른쪽 여백을 구분해서 누르도록 한다.
        if (continuousSingleTapEnabled) {
            // Each tap replaces the listener on one effect view. A later single tap re-runs this
            // method with the original coordinates, so it keeps seeking in the same direction.
            if (isSeekToForward) {
                rightEffect?.setOnClickListener {
                    if (doubleTapEffectVisible) {
                        handleDoubleTap(x, y, "rightEffect")
                    }
                }
            } else {
                leftEffect?.setOnClickListener {
                    if (doubleTapEffectVisible) {
                        handleDoubleTap(x, y, "leftEffect")
                    }
                }
            }
        }

        // Offsets add up: two forward taps at the default give 20000, and a forward tap after a
        // backward one returns to 0.
        val targetMs = if (isSeekToForward) {
            pendingSeekMs + getSeekOffset()
        } else {
            pendingSeekMs - getSeekOffset()
        }

        val uiContext = uiContext
        // During a low-latency ad, only a net backward or zero offset is accepted.
        if (uiContext?.isAd?.value == true) {
            if (uiContext.lowLatency) {
                if (targetMs > 0L) {
                    return
                }
            }
        }

        // 뒤로 갈때의 Bound 설정
        if (targetMs < 0L) {

            // 비디오 시작위치가 0인 경우는 동작하지 않도록 한다.
            if (player.currentPosition == 0L) return

            // For example, position 7000 and target -10000 give -3000, so this tap is still
            // applied but later taps are blocked.
            if (player.currentPosition + targetMs <= 0L) {
                reachedStart = true
            }
        }

        pendingSeekMs = targetMs
        seekSubject.onNext(isSeekToForward)

        // Shown only after the offset is recorded; early returns above leave the overlay
        // unchanged.
        doubleTapEffectVisible = true

        uiContext?.dispatch {
            onDoubleTapGesture(if (isSeekToForward) DoubleTapAction.RIGHT else DoubleTapAction.LEFT, x)
        }

        uiContext?.dispatch {
            onDoubleTapSeek(if (isSeekToForward) DoubleTapAction.RIGHT else DoubleTapAction.LEFT, x, seekOffsetSecond)
        }
    }

    private fun commitSeek() {
        val relativeMs = pendingSeekMs
        if (relativeMs == 0L) return

        // Leaves pendingSeekMs untouched so onSeekFinished can trigger another attempt.
        if (seeking) return

        // Cleared before the seek, so taps arriving during it start a new offset from zero.
        pendingSeekMs = 0L

        val player = player ?: return

        // For example, currentPosition 5000 and relativeMs -10000 give 0. The result is also
        // capped at duration.
        val targetMs = (player.currentPosition + relativeMs).coerceAtLeast(0L).coerceAtMost(player.duration)

        // Skips a seek that would not move, such as a backward offset while already at 0.
        if (player.currentPosition == targetMs) return

        player.seekTo(targetMs)
    }

    private fun getSeekOffset(): Long {
        return seekOffsetSecond * 1000L
    }

    companion object {
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
    }

    init {
        // XML attributes override the defaults. resumeAfterSeek can only be set here.
        context.obtainStyledAttributes(attrs, UiResources.Styleable.DoubleTapLayout).apply {
            seekOffsetSecond = getInt(UiResources.Styleable.DoubleTapLayout_seekOffsetSecond, DEFAULT_SEEK_OFFSET_SECOND)
            continuousSingleTapEnabled = getBoolean(UiResources.Styleable.DoubleTapLayout_continuousSingleTapEnabled, continuousSingleTapEnabled)
            resumeAfterSeek = getBoolean(UiResources.Styleable.DoubleTapLayout_resumeAfterSeek, resumeAfterSeek)
        }.recycle()
    }
}
