/*
 * Hosts a video view and its overlay views, and wires each view in its tree to a shared
 * VlogUiContext, a VlogPrismPlayer and a gesture detector, depending on which interfaces each view
 * implements. activate stores the context, registers the caller's listener and attaches the
 * player. Attaching binds the whole view tree and marks the context attached. deactivate reverses
 * this: it unbinds the views, calls captionExport, clears the player and turns keepScreenOn off.
 * Player state changes reach the context's playerState through a private listener. Measuring
 * reshapes the incoming specs to the video's aspect ratio before ConstraintLayout measures its
 * children.
 */
package com.navercorp.vlogviewer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.IntSize
import com.naver.prismplayer.utils.findDescendant
import com.navercorp.vlogviewer.VlogPrismPlayer
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.ui.VlogVideoGestureDetector.VideoGestureListener

class VlogViewerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Player states that keep the screen on. keepScreenOn is set from membership in this list
         * on attach and on each state change, and is forced off on detach.
         */
        private val KEEP_SCREEN_ON = listOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING
        )
    }

    /**
     * Called after the gesture detector on each touch, and its result decides whether the touch is
     * consumed. When it is null, every touch is consumed.
     */
    var onPostTouchListener: OnTouchListener? = null

    private val videoGestureDetector = VlogVideoGestureDetector(context)

    /**
     * The cast means the first access, which can come from onMeasure, needs a VlogVideoView to
     * already be somewhere in the tree.
     */
    val videoView: VlogVideoView by lazy {
        findDescendant { view -> view is VlogVideoView } as VlogVideoView
    }

    /**
     * 상태값을 저장하는 객체
     *
     * VlogViewerLayout 뿐만 아니라 {@link VlogVideoView} 와 콘텐츠 별 데이터를 전달
     */
    var uiContext: VlogUiContext = VlogUiContext()
        set(value) {
            // Unbinds against the old context first, so views drop what they registered on the old
            // context and its player. Binding runs here only if the new context is already
            // attached; otherwise attachPlayer does it.
            unbindView(this)
            field = value
            if (value.attached) {
                bindView(this)
            }
        }

    fun activate(uiContext: VlogUiContext, player: VlogPrismPlayer, listener: VlogUiEventListener) {
        this.uiContext = uiContext
        uiContext.addUiEventListener(listener)

        // Must follow the assignment above, because attachPlayer writes the player into this
        // uiContext and binds views against it.
        attachPlayer(player)
    }

    /**
     * [VlogPrismPlayer]를 해제하고 VlogUiEventListener Listener를 해제하는 메소드
     *
     * @param listener 헤제하고자 하는 VlogUiEventListener Listener 레퍼런스
     */
    fun deactivate(listener: VlogUiEventListener?) {
        // Runs before the listener is removed. A null listener only detaches the player.
        detachPlayer()
        listener?.let { uiContext.removeUiEventListener(listener) }
    }

    init {
        setBackgroundColor(Color.BLACK)
        // The detector's return value is ignored; only onPostTouchListener decides consumption.
        setOnTouchListener { v, event ->
            videoGestureDetector.onTouchEvent(event)
            onPostTouchListener?.onTouch(v, event) ?: true
        }
    }

    /** View들을 bindView하는 처리  */
    private fun bindView(view: View) {
        // Children are bound before the view itself, and the layout itself goes through the same
        // checks. The checks are independent, so a view that implements several interfaces is
        // registered for each of them.
        if (view is ViewGroup) {
            bindChildViews(view)
        }
        if (view is VlogViewerUi) {
            view.bind(uiContext)
        }
        if (view is VlogUiEventListener) {
            uiContext.addUiEventListener(view)
        }
        if (view is VlogLifecycleListener) {
            uiContext.addLifecycleEventListener(view)
        }
        if (view is EventListener) {
            // Skipped while the context has no player, which is why attachPlayer sets the player
            // before calling bindView.
            uiContext.player?.addEventListener(view)
        }
        if (view is VideoGestureListener) {
            videoGestureDetector.addVideoGestureListener(view)
        }
        if (view is VlogVideoView) {
            view.bind(uiContext)
        }
    }

    /** 하위 View들이 있으면 loop를 돌면서 bindView 처리  */
    private fun bindChildViews(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            bindView(child)
        }
    }

    private fun attachPlayer(player: VlogPrismPlayer) {
        // The player and its current state are stored in the context before bindView, so bound
        // views see them. setAttached(true) comes last.
        player.addEventListener(playerEventListener)
        uiContext.apply {
            this.player = player
            playerState.set(player.state)
        }
        keepScreenOn = player.state in KEEP_SCREEN_ON
        bindView(this)
        uiContext.setAttached(true)
    }

    /**
     * Kept in a field so detachPlayer can remove this same instance from the player.
     */
    private val playerEventListener = object : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            keepScreenOn = state in KEEP_SCREEN_ON
            uiContext.apply {
                playerState.set(state)
            }
        }
    }

    /** 기존에 등록한 리스너를 해제  */
    private fun unbindView(view: View) {
        // Mirrors bindView, but it has no VlogVideoView step.
        if (view is ViewGroup) {
            unbindChildViews(view)
        }
        if (view is VlogViewerUi) {
            view.unbind(uiContext)
        }

        if (view is VlogUiEventListener) {
            uiContext.removeUiEventListener(view)
        }

        if (view is VlogLifecycleListener) {
            uiContext.removeLifecycleEventListener(view)
        }
        if (view is EventListener) {
            uiContext.player?.removeEventListener(view)
        }
        if (view is VideoGestureListener) {
            videoGestureDetector.removeVideoGestureListener(view)
        }
    }

    private fun unbindChildViews(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            unbindView(child)
        }
    }

    private fun detachPlayer() {
        // listener 해제
        unbindView(this)

        // Runs while the context still holds the player, before the player is cleared below.
        uiContext.captionExport()

        uiContext.apply {
            // Removed before the reference is cleared, so state updates stop reaching this layout.
            player?.removeEventListener(playerEventListener)
            player = null
        }
        uiContext.setAttached(false)
        keepScreenOn = false
    }

    fun removeUiEventListener(listener: VlogUiEventListener) {
        uiContext.removeUiEventListener(listener)
    }

    @SuppressLint("SwitchIntDef")
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than landscape and portrait, and a null config, leave isPortrait
        // unchanged.
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> uiContext.player?.analyticsProperties?.isPortrait = false
            Configuration.ORIENTATION_PORTRAIT -> uiContext.player?.analyticsProperties?.isPortrait = true
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (newWidthMeasureSpec, newHeightMeasureSpec) = makeVideoMeasureSpec(
            videoView.videoWidth,
            videoView.videoHeight,
            widthMeasureSpec,
            heightMeasureSpec
        )
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Recorded only when a player is attached, so size changes while detached are not
        // reported.
        uiContext.player?.analyticsProperties?.viewportSize = IntSize(w, h)
    }

    /** 변경된 view의 init 처리 요청  */
    fun initializeViews(v: View, consumerContent: VlogConsumerContent) {
        // Recurses into the children before calling initView on v, so within a subtree the leaves
        // are initialized before their parents.
        if (v is ViewGroup) {
            val childCount = v.childCount
            for (i in 0 until childCount) {
                val child = v.getChildAt(i)
                initializeViews(child, consumerContent)
            }
        }

        if (v is VlogViewerUi) {
            v.initView(consumerContent)
        }
    }

    /** 변경된 view의 restore 처리 요청  */
    fun restoreViews(v: View) {
        // Same child-first order as initializeViews, but calls restoreView.
        if (v is ViewGroup) {
            val childCount = v.childCount
            for (i in 0 until childCount) {
                val child = v.getChildAt(i)
                restoreViews(child)
            }
        }

        if (v is VlogViewerUi) {
            v.restoreView()
        }
    }

    /**
     * Turns the incoming specs into specs sized to the video's aspect ratio. The mode of each spec
     * is kept and only its size is replaced.
     */
    private fun makeVideoMeasureSpec(
        videoWidth: Int,
        videoHeight: Int,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ): Pair<Int, Int> {
        var width = videoWidth
        var height = videoHeight
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        // An unknown video size (zero or negative) returns the specs unchanged; this check also
        // guards the divisions below against zero.
        if (width > 0 && height > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
            // Example with only width exact: width 1080 EXACTLY, height AT_MOST 2000, video
            // 1920x1080. The height becomes 1080*1080/1920 = 607, since integer division drops .5,
            // and stays under 2000.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // 이미 처리가 끝나있음. Exact 수치로 설정되어 있으므로
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // widthSpec 만 고정값
                heightSpecSize = if (heightSpecMode == MeasureSpec.AT_MOST) {
                    // 높이는 제한만 있음
                    ((widthSpecSize * height) / width).coerceAtMost(heightSpecSize)
                } else {
                    // 높이는 wrap_content (UNSPECIFIED) 임
                    (widthSpecSize * height) / width
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // heightSpec 만 고정값
                widthSpecSize = if (widthSpecMode == MeasureSpec.AT_MOST) {
                    // 넓이는 제한만 있음
                    ((heightSpecSize * width) / height).coerceAtMost(widthSpecSize)
                } else {
                    // 넓이는 wrap_content (UNSPECIFIED) 임
                    (heightSpecSize * width) / height
                }
            } else {
                // Neither width nor height are exactly specified.
                width = videoWidth
                height = videoHeight

                // 높이는 제한이 있는 경우에 계산, 그렇지 않으면 width만 제한이 있어도 동영상 비율을 맞춰야 하므로 height 는 wrap_content 와 듀일함.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // Example with both AT_MOST: width 800, height 540, video 1920x1080. Since
                    // 1080 > 540, the width becomes 1920*540/1080 = 960 and the height becomes
                    // 540.
                    width = (width * heightSpecSize) / height
                    height = heightSpecSize
                }

                // 넓이는 제한이 있는 경우에 계산
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // Continuing the example: 960 > 800, so the height becomes 1080*800/1920 = 450
                    // and the width becomes 800. Computing from the original video size keeps the
                    // ratio, and the result fits both limits.
                    height = (videoHeight * widthSpecSize) / videoWidth
                    width = widthSpecSize
                }
                widthSpecSize = width
                heightSpecSize = height
            }
            // An UNSPECIFIED mode stays UNSPECIFIED, now carrying the computed size.
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode)
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode)
        }
        return Pair(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    /**
     * 현재 VideoView의 Frame을 Bitmap으로 가져오는 메서드
     *
     * @param width 가져올 Frame의 Bitmap 크기
     * @param height 가져올 Frame의 Bitmap 크기
     * @return 실패시 null
     */
    fun getCurrentFrame(width: Int, height: Int): Bitmap? = videoView.getCurrentFrame(width, height)
}
