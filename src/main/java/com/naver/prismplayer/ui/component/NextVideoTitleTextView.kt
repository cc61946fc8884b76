/*
 * Shows a one-line title, cut with an ellipsis at the end, taken from the `qualityState` stream,
 * and sets its own top margin by screen orientation. Both margins are read once in `init` from XML
 * attributes, with a 4dp default. `applyTopMargin` writes the margin for the current orientation
 * into the layout params on attach and again on each configuration change.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.setTextAndFixWidth
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources

import kotlin.jvm.JvmOverloads

/**
 * 다음 영상으로 넘어갈때 비디오 타이틀을 표시할 UI 컴포넌트
 */
open class NextVideoTitleTextView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), UiContextListener {

    /**
     * Portrait top margin in pixels. Because it is a public field, code may change it, but a new
     * value shows only after the next `applyTopMargin` call.
     */
    @JvmField
    var portraitTopMargin = resources.displayMetrics.dpToPx(4f)
    @JvmField
    var landscapeTopMargin = resources.displayMetrics.dpToPx(4f)

    init {
        // The `TypedArray` is recycled at the end of this block, so every attribute read has to
        // happen before that call.
        context.obtainStyledAttributes(attributes, UiResources.Styleable.NextVideoTitleTextView).let {

            portraitTopMargin =
                it.getDimensionPixelSize(UiResources.Styleable.NextVideoTitleTextView_portraitTopMargin, portraitTopMargin)
            landscapeTopMargin =
                it.getDimensionPixelSize(UiResources.Styleable.NextVideoTitleTextView_landscapeTopMargin, landscapeTopMargin)

            // 텍스트 사이즈를 16SP로 변경
            if (AppCompatTextView(context).textSize == textSize) {
                // This runs only when the text size equals that of a new `AppCompatTextView` built
                // with the same context, meaning no size came from XML or a style; a size set
                // explicitly is kept.
                setTextSize(16f)
            }
            // `-0x1` is `0xFFFFFFFF` as ARGB, so the text is opaque white when no `textColor`
            // attribute is given.
            setTextColor(it.getColor(UiResources.Styleable.NextVideoTitleTextView_textColor, -0x1))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            it.recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        applyTopMargin()
        // Each value this stream emits replaces the shown text with its `title` through
        // `setTextAndFixWidth`.
        uiContext.qualityState.subscribe { nextVideo ->
            setTextAndFixWidth(nextVideo.title)
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyTopMargin()
    }

    /**
     * Orientation comes from the current resources, so in landscape the margin is
     * `landscapeTopMargin`. Layout params of any type other than the four listed are passed back
     * unchanged.
     */
    fun applyTopMargin() {
        val layoutParams = layoutParams
        val topMargin =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeTopMargin else portraitTopMargin
        when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams.topMargin = topMargin
            is RelativeLayout.LayoutParams -> layoutParams.topMargin = topMargin
            is FrameLayout.LayoutParams -> layoutParams.topMargin = topMargin
            is ConstraintLayout.LayoutParams -> layoutParams.topMargin = topMargin
        }
        // Setting the params again requests a new layout, so the changed margin takes effect.
        setLayoutParams(layoutParams)
    }
}
