/*
 * Sets this layout's height from the first element of each uiContext.seekRange value. A value
 * below the available screen height is used as the height directly; a larger one fills the parent.
 * In the fill-parent case, the orientation-chosen offset is added as top and bottom padding while
 * an ad plays or when locked. The offset is taken from portraitVerticalOffset or
 * landscapeVerticalOffset on attach and on configuration change, and it reduces the available
 * height by twice its value.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.getRealScreenSize
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * Layout that sizes itself to the video area and pads it vertically by an orientation-dependent offset.
 */
open class VideoAreaLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiContextListener,
    UiEventListener,
    EventListener {

    private var verticalOffset: Int = 0
    private var uiContext: PrismUiContext? = null
    private var size: Pair<Int, Int>? = null
    /**
     * Starts at the full real screen height and is recalculated each time the offset is set.
     */
    private var availableHeight: Int = getRealScreenSize(context).y

    var portraitVerticalOffset: Int = 0
    var landscapeVerticalOffset: Int = 0

    private fun setVerticalOffset(offset: Int) {
        verticalOffset = offset
        // The offset is removed from both top and bottom: a 2000 px screen with an offset of 100
        // gives 1800.
        availableHeight = getRealScreenSize(context).y - 2 * verticalOffset
    }

    fun updateVerticalOffset(orientation: Int) {
        setVerticalOffset(if (orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeVerticalOffset else portraitVerticalOffset)
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, UiResources.Styleable.VideoAreaLayout)

        portraitVerticalOffset = ta.getDimension(UiResources.Styleable.VideoAreaLayout_portraitVerticalOffset, 0F).toInt()
        landscapeVerticalOffset = ta.getDimension(UiResources.Styleable.VideoAreaLayout_landscapeVerticalOffset, 0F).toInt()

        ta.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.seekRange.subscribe {
            // Only a change in the first element triggers a relayout; after detach, size is null,
            // so the next value always passes.
            if (size?.first == it.first) return@subscribe
            size = it
            updateLayout(it)
        }
        updateVerticalOffset(resources.configuration.orientation)
    }

    override fun onDetach(uiContext: PrismUiContext) {
        size = null
        this.uiContext = null
    }

    override fun onLockStateChanged(locked: Boolean) {
        if (locked) {
            // Padding is added only in the fill-parent case, which matches updateLayout's
            // larger-than-available branch.
            if (verticalOffset > 0 && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                setPadding(0, verticalOffset, 0, verticalOffset)
            }
        } else {
            setPadding(0, 0, 0, 0)
        }
    }

    override fun onConfigurationChanged(config: Configuration?) {
        super.onConfigurationChanged(config)
        updateVerticalOffset(config?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
        // This is skipped until a size has arrived, and again after detach clears it.
        updateLayout(size ?: return)
    }

    private fun updateLayout(size: Pair<Int, Int>) {
        // Fits the height to the size when it is smaller than the available height, otherwise fills the parent.
        post {
            // With 1800 available, a height of 1200 is used directly, and padding is cleared if
            // both sides were set; 1900 fills the parent.
            if (size.first < availableHeight) {
                if (paddingBottom != 0 && paddingTop != 0) {
                    setPadding(0, 0, 0, 0)
                }
                layoutParams.height = size.first
            } else {
                // Padding is rewritten only when neither side equals the offset, and the offset is
                // applied only while adPlaying is true.
                if (paddingBottom != verticalOffset && paddingTop != verticalOffset) {
                    if (uiContext?.adPlaying?.value == true) {
                        setPadding(0, verticalOffset, 0, verticalOffset)
                    } else {
                        setPadding(0, 0, 0, 0)
                    }
                }
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Changing layoutParams.height alone does not trigger a new layout pass, so this
            // request applies it.
            requestLayout()
        }
    }
}
