package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.utils.findViewOfType
import com.naver.prismplayer.video.VideoView

/**
 * Player 의 UI 너비/높이 비율이 영상 너비/높이 비율과 차이가 일정 이상일 때, [ScaleMode] 를 변경해주는 레이아웃
 *
 * PrismPlayerView PlayerView 의 root 를 한겹 보호해주는 별도의 Layout 레이아웃 클래스입니다. player, view 의 크기와 영상의 크기를
 * 비교해서 과도하게 탈 경우 fit 로 변경해줍니다.
 *
 * @property scaleThreshold View 와 영상간 크기 비율 차이가 임계치를 넘는 경우 ScaleMode 를 변경합니다. 값이 0이하인 경우 자동 기능을 사용하지 않습니다. (default=[DEFAULT_SCALE_THRESHOLD])
 * @property scaleDebounceInterval 임계치를 넘는 크기가 변경된 후부터 판단 결과가 유지 된 후, 일정 시간 후에 ScaleMode 를 변경합니다. MS 단위 입니다.
 */
class AutoScaleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, EventListener {

    /** 자동 변경 임계치 */
    var scaleThreshold = DEFAULT_SCALE_THRESHOLD
        set(value) {
            // Assigning the same value does nothing, so an update runs only on a real change. In
            // init this call returns early because uiContext is still null.
            if (field == value) return
            field = value
            lastAspectDelta = 0f
            lastAspectFraction = 0f
            updateScale("scaleThreshold")
        }

    /** 자동 변경 지연 시간 (ms) */
    var scaleDebounceInterval = DEFAULT_SCALE_DEBOUNCE_INTERVAL

    private var videoAspectRatio = 0f
    private var lastAspectDelta = 0f
    private var lastAspectFraction = 0f

    private var handler: Handler? = null
    private var uiContext: PrismUiContext? = null
    private var videoView: VideoView? = null

    private val isScaleEnabled: Boolean
        get() = scaleThreshold > 0

    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.AutoScaleLayout).run {
            scaleThreshold = getFloat(
                UiResources.Styleable.AutoScaleLayout_scaleThreshold,
                DEFAULT_SCALE_THRESHOLD
            )

            recycle()
        }
    }

    /**
     * 생성된 컨텍스트가 자신의 View 트리로 추가될 때 호출됩니다.
     *
     * @param uiContext 부착된 UiContext 객체
     */
    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        handler = Handler(Looper.getMainLooper()) {
            handleScaleMessage(it)
            true
        }

        // Searches this subtree first, then the enclosing PrismPlayerView.
        videoView = findViewOfType(VideoView::class.java) ?: findParentGroup { it is PrismPlayerView }
            ?.findViewOfType(VideoView::class.java)

        val vw = videoView?.videoWidth ?: 0
        val vh = videoView?.videoHeight ?: 0
        // An unknown video size leaves the ratio at 0, which makes updateScale do nothing until
        // onVideoSizeChanged supplies a size.
        videoAspectRatio = if (vw > 0 && vh > 0) {
            vw.toFloat() / vh.toFloat()
        } else {
            0f
        }

        updateScale("bind")
    }

    /**
     * 생성된 컨텍스트가 자신의 View 트리에서 분리될 때 호출됩니다.
     *
     * @param uiContext 분리되는 UiContext 객체
     */
    override fun onDetach(uiContext: PrismUiContext) {
        // Pending debounced changes are cancelled so none reaches a detached context.
        handler?.removeCallbacksAndMessages(null)
        handler = null

        this.uiContext = null
        videoView = null
        lastAspectDelta = 0f
        lastAspectFraction = 0f
    }

    private fun updateScale(reason: String) {
        if (!isScaleEnabled) {
            return
        }

        if (uiContext == null) {
            return
        }

        if (videoAspectRatio <= 0f) {
            return
        }

        val vw = width
        if (vw <= 0) {
            return
        }

        val vh = height
        if (vh <= 0) {
            return
        }

        val va = vw.toFloat() / vh.toFloat()
        if (va == videoAspectRatio) {
            return
        }

        val aspectFraction: Float
        val aspectDelta : Float
        // The larger ratio is always divided by the smaller, so the delta is never negative and
        // one threshold covers both wider and taller views. Example: a 16:9 view (1.778) with 4:3
        // video (1.333) gives aspectDelta 0.333 and aspectFraction 0.25. Since 0.333 is above
        // 0.22, mode 0 is chosen.
        if (va > videoAspectRatio) {
            aspectFraction = 1 - (videoAspectRatio / va)
            aspectDelta = (va / videoAspectRatio) - 1
        } else {
            aspectFraction = 1 - (va / videoAspectRatio)
            aspectDelta = (videoAspectRatio/ va) - 1
        }

        // Repeated calls with unchanged sizes neither restart the debounce nor set the mode again.
        if (lastAspectDelta != aspectDelta || lastAspectFraction != aspectFraction) {
            lastAspectDelta = aspectDelta
            lastAspectFraction = aspectFraction

            // 임계치를 넘으면 0, 아니면 2 의 scale mode 값을 사용합니다.
            val scaleMode = if (aspectDelta > scaleThreshold) {
                0
            } else {
                2
            }

            if (scaleDebounceInterval <= 0) {
                // 즉시 실행
                setScaleMode(scaleMode)
            } else {
                // 일정시간 이후 실행
                handler?.run {
                    // debounce 를 위해서 대기중인 작업이 있을 경우 취소
                    removeMessages(MSG_UPDATE_SCALE)

                    val delay = scaleDebounceInterval
                    val message = obtainMessage(MSG_UPDATE_SCALE, scaleMode, 0)

                    // scaleDebounceInterval 이후에 실행
                    sendMessageDelayed(message, delay)
                }
            }
        }
    }

    private fun handleScaleMessage(msg: Message) {
        when (msg.what) {
            MSG_UPDATE_SCALE -> {
                setScaleMode(msg.arg1)
            }
        }
    }

    private fun setScaleMode(scaleMode: Int) {
        // A queued message can arrive after scaleThreshold was set to 0 or less, so the checks are
        // repeated at delivery time.
        if (!isScaleEnabled) {
            return
        }

        if (uiContext == null) {
            return
        }

        // If there is no current mode value, nothing is set.
        val currentScaleMode = uiContext?.positionSeconds?.value ?: return
        if (currentScaleMode != scaleMode) {
            uiContext?.positionSeconds?.set(scaleMode)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateScale("onSizeChanged")
    }

    override fun onRenderedFirstFrame() {
        // Posting runs the update from the view's message queue rather than inside the player
        // callback.
        this.post {
            updateScale("onRenderedFirstFrame")
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, pixelRatio: Float) {
        videoAspectRatio = if (width > 0 && height > 0) {
            width.toFloat() / height.toFloat()
        } else {
            0f
        }

        updateScale("onVideoSizeChanged")
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        updateScale("onDimensionChanged")
    }

    companion object {
        /** 기본 임계치입니다. */
        const val DEFAULT_SCALE_THRESHOLD = 0.22f

        /** 너비/높이 비율의 편차가 임계치를 넘어 섰을 경우, 일정 시간 동안 기다렸다가 ScaleMode 를 변경합니다. (ms) */
        const val DEFAULT_SCALE_DEBOUNCE_INTERVAL = 150L

        private const val MSG_UPDATE_SCALE = 1
    }
}
