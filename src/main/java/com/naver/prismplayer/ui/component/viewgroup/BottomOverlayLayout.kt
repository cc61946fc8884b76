/*
 * Sizes and shows a bottom overlay strip according to player state. Its height is one of two pixel
 * values chosen by orientation. onAttach, playback-rate changes and configuration changes all
 * route through updateHeight, which also writes the chosen height into the context's retryCount.
 * Visibility is recomputed by updateVisibility whenever playerState or finishBehavior emits,
 * reading both values from the stored uiContext, so after onDetach clears it, later visibility
 * updates return early.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.utils.dpToPx

/**
 * Bottom Overlay 를 위한 기본 Layout 클래스입니다.
 */
open class BottomOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UiContextListener {

    /**
     * Set in onAttach and cleared in onDetach; while null, updateVisibility does nothing and
     * updateHeight skips the retryCount write.
     */
    private var uiContext: PrismUiContext? = null

    private var landscapeHeight: Int
    private var portraitHeight: Int

    init {
        // Defaults of 56dp and 46dp are converted to pixels with the display density and kept when
        // the XML attributes are absent.
        landscapeHeight = resources.displayMetrics.dpToPx(56f)
        portraitHeight = resources.displayMetrics.dpToPx(46f)

        context.obtainStyledAttributes(attrs, UiResources.Styleable.BottomOverlayLayout).run {
            portraitHeight = getDimensionPixelSize(
                UiResources.Styleable.BottomOverlayLayout_portraitHeight,
                portraitHeight
            )
            landscapeHeight = getDimensionPixelSize(
                UiResources.Styleable.BottomOverlayLayout_landscapeHeight,
                landscapeHeight
            )

            // Releases the TypedArray once both sizes have been read.
            recycle()
        }
    }

    /**
     * 생성된 컨텍스트가 자신의 View 트리로 추가될 때 호출됩니다. (BottomOverlayLayout)
     *
     * @param uiContext 부착된 UiContext 객체
     */
    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateHeight(resources.configuration.orientation)

        // Shows the strip at once only when the player is already ready; otherwise visibility
        // stays as it is until a state emission arrives.
        if (uiContext.player?.isReady == true) {
            visibility = View.VISIBLE
        }

        uiContext.playerState.subscribe {
            updateVisibility()
        }

        uiContext.finishBehavior.subscribe {
            updateVisibility()
        }

        // TODO: 배속을 체크하는게 맞을까?
        uiContext.playbackRate.subscribe {
            // Any rate of 1f or above forces the landscape height whatever the real orientation,
            // so 1.5f gives landscapeHeight even in portrait, while 0.5f follows the device
            // orientation.
            updateHeight(
                if (it >= 1f) Configuration.ORIENTATION_LANDSCAPE else resources.configuration.orientation
            )
        }
    }

    /**
     * 생성된 컨텍스트가 자신의 View 트리에서 분리될 때 호출됩니다.
     *
     * @param uiContext 부착된 UiContext 객체
     */
    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * ![layoutParams] 의 높이를 변경합니다.
     *
     * @param orientation 변경할 orientation
     */
    private fun updateHeight(orientation: Int?) {
        // Any value other than landscape, including null or undefined, falls back to
        // portraitHeight.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = landscapeHeight
        } else {
            layoutParams.height = portraitHeight
        }

        // Publishes the applied pixel height to retryCount.
        uiContext?.retryCount?.set(layoutParams.height)
    }

    /**
     * 현재 ![uiContext] 을 판단하여 현재 레이아웃의 visibility 를 설정합니다.
     */
    private fun updateVisibility() {
        val uiContext = this.uiContext ?: return

        // States not listed here leave the current visibility unchanged.
        when (uiContext.playerState.value) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED -> {
                visibility = View.VISIBLE
            }

            PrismPlayer.State.ERROR -> {
                visibility = View.GONE
            }

            PrismPlayer.State.FINISHED -> {
                visibility = when (uiContext.finishBehavior.value) {
                    VideoFinishBehavior.REPLAY_VIEW -> {
                        View.VISIBLE
                    }

                    VideoFinishBehavior.NEXT_VIDEO -> {
                        View.INVISIBLE
                    }
                }
            }

            else -> Unit
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration passes a null orientation, which yields the portrait height.
        updateHeight(newConfig?.orientation)
    }
}
