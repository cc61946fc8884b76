/*
 * Draws a small frame with a child indicator that acts as a mini map of a zoomed video.
 * onVideoSizeChanged sizes the frame and indicator to the video's aspect ratio. syncWithVideoView
 * then shrinks and pivots the indicator by the inverse of the video view's scale. Visibility
 * follows the UI context's menu and ad state and the lock state.
 */
package com.naver.prismplayer.ui.render

import com.naver.prismplayer.ui.utils.dpToPxInt
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.util.setVisibilityAnimated
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.UiEventListener

import com.naver.prismplayer.video.VideoView
import androidx.core.content.ContextCompat

class ZoomMiniMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, EventListener, UiEventListener {
    companion object {
        private const val ANIMATION_DURATION_MS = 250L
    }

    private var uiContext: PrismUiContext? = null

    /**
     * Length in pixels of the shorter side of the frame, 72dp unless the size attribute overrides
     * it.
     */
    private var size = 72.dpToPxInt(context)
    private var background: Drawable? = ContextCompat.getDrawable(context, UiResources.DrawableIds.zoom_mini_map_indicator)

    val indicator = View(context)

    init {
        val ta = context.obtainStyledAttributes(attrs, UiResources.Styleable.ZoomMiniMapView)
        size = ta.getDimensionPixelSize(UiResources.Styleable.ZoomMiniMapView_size, size)
        if (ta.hasValue(UiResources.Styleable.ZoomMiniMapView_indicatorBackground)) {
            background = ta.getDrawable(UiResources.Styleable.ZoomMiniMapView_indicatorBackground)
        }
        ta.recycle()

        indicator.background = background
        addView(indicator)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // The ad state is read only when the menu state emits, so an ad starting while the menu is
        // open does not hide the view here.
        uiContext.menuOpen.subscribe { opened ->
            visibility = if (opened && uiContext.adPlaying.value.not()) View.VISIBLE else View.GONE
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    fun syncWithVideoView(targetVideoView: VideoView) {
        // Maps the video view's pivot, as a fraction of its size, onto the indicator. For example,
        // pivotX 540 on a width of 1080 with an indicator width of 128 gives 64.
        indicator.pivotX = targetVideoView.pivotX / targetVideoView.width * indicator.layoutParams.width
        indicator.pivotY = targetVideoView.pivotY / targetVideoView.height * indicator.layoutParams.height
        // A 2x zoom gives an indicator scale of 0.5. The cap keeps a zoom below 1x from growing
        // the indicator past the frame.
        indicator.scaleX = (1f / targetVideoView.scaleX).coerceAtMost(1f)
        indicator.scaleY = (1f / targetVideoView.scaleY).coerceAtMost(1f)
    }

    //--------------------------------------------------------------------------------------------------
    // Overrides UiEventListener, EventListener
    //--------------------------------------------------------------------------------------------------
    override fun onLockStateChanged(isLocked: Boolean) {
        // The mini map stays hidden while the menu is closed.
        if (uiContext?.menuOpen?.value == false) {
            return
        }

        // Also reached when no UI context is attached, because the null-safe check is then not
        // false.
        setVisibilityAnimated(if (isLocked) View.GONE else View.VISIBLE, ANIMATION_DURATION_MS)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // For 1920x1080 the ratio is 0.5625 and takes the first branch, giving a height of 72dp
        // and a width of about 128dp. Taller video takes the second branch with the width fixed
        // instead.
        val aspectRatio = height.toFloat() / width.toFloat()

        val isPortrait = aspectRatio <= 1.0f
        if (isPortrait) {
            layoutParams.height = size
            layoutParams.width = (layoutParams.height / aspectRatio).toInt()

        } else {
            layoutParams.width = size
            layoutParams.height = (layoutParams.width * aspectRatio).toInt()
        }

        // Matches the frame, so at scale 1 the indicator covers the whole map.
        indicator.layoutParams.height = layoutParams.height
        indicator.layoutParams.width = layoutParams.width
    }
}
