/*
 * A guide text label whose top margin follows the screen orientation and whose color switches to a
 * highlight while the quality state reports an out-stream ad. The margins and the base color come
 * from styled attributes, falling back to 14dp and a color resource. onAttach applies the margin
 * once and subscribes to the quality state. Each configuration change applies the margin again.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources

import androidx.core.content.ContextCompat

open class NextVideoGuideTextView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attributes, defStyleAttr), UiContextListener {

    /**
     * Both margins default to 14dp converted to pixels and are replaced by the attribute values
     * when the layout sets them.
     */
    private var portraitMargin: Int = resources.displayMetrics.dpToPx(14f)
    private var landscapeMargin: Int = resources.displayMetrics.dpToPx(14f)

    /**
     * The color used whenever no out-stream ad is flagged; init sets it from the attribute or from
     * the next_video_guide_text color resource.
     */
    private var defaultTextColor: Int = 0

    init {
        context.obtainStyledAttributes(
            attributes,
            UiResources.Styleable.NextVideoGuideTextView
        )
            .run {
                portraitMargin = getDimensionPixelSize(
                    UiResources.Styleable.NextVideoGuideTextView_portraitMargin,
                    portraitMargin
                )
                landscapeMargin = getDimensionPixelSize(
                    UiResources.Styleable.NextVideoGuideTextView_landscapeMargin,
                    landscapeMargin
                )

                defaultTextColor = getColor(
                    UiResources.Styleable.NextVideoGuideTextView_textColor,
                    ContextCompat.getColor(context, UiResources.ColorRes.next_video_guide_text)
                )
                recycle()
            }
        // 13sp is applied only when no style or attribute changed the size from a fresh
        // AppCompatTextView's default.
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 13f
        }
        setTextColor(defaultTextColor)
        text = resources.getString(UiResources.Strings.next_video_guide)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        updateTopMargin()

        // Each emitted value picks the highlight color for an out-stream ad and otherwise restores
        // defaultTextColor.
        uiContext.qualityState.subscribe { nextVideoValues ->
            setTextColor(
                if (nextVideoValues.isOutStreamAd) {
                    ContextCompat.getColor(context, UiResources.ColorRes.next_video_guide_highlight)
                } else
                    defaultTextColor
            )
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateTopMargin()
    }

    fun updateTopMargin() {
        val params = layoutParams
        val newMargin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeMargin
        } else {
            portraitMargin
        }
        // Only these four layout param types get the new top margin; any other type keeps its
        // margin.
        when (params) {
            is LinearLayout.LayoutParams -> {
                params.topMargin = newMargin
            }
            is RelativeLayout.LayoutParams -> {
                params.topMargin = newMargin
            }
            is FrameLayout.LayoutParams -> {
                params.topMargin = newMargin
            }
            is ConstraintLayout.LayoutParams -> {
                params.topMargin = newMargin
            }
        }
        // Setting the params again requests a layout so the new margin is applied.
        layoutParams = params
    }
}
