package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.navercorp.vlogviewer.R

class VlogVideoAreaLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    VlogViewerUi,
    VlogUiEventListener,
    EventListener {

    private var uiContext: VlogUiContext? = null
    private var currentRenderViewSize: Pair<Int, Int>? = null
    var isInvisibleOnError: Boolean = false

    /**
     * Reads invisible_on_error from XML, which defaults to false. The typed array must be recycled
     * after reading.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.VlogVideoAreaLayout
        ).apply {
            isInvisibleOnError = getBoolean(R.styleable.VlogVideoAreaLayout_invisible_on_error, false)
            recycle()
        }
    }

    /**
     * Updates the layout of the view with the given Vlog size.
     *
     * This function:
     *  - Posts the update operation to the main thread.
     *  - Sets the visibility of the view to `VISIBLE`.
     *  - Retrieves the view's layout parameters.
     *  - Sets the layout parameters using the provided Vlog size.
     *  - Requests a layout pass for the view.
     *
     * @param vlogSize The desired size of the vlog content as a `Pair` of width and height.
     */
    private fun updateLayout(vlogSize: Pair<Int, Int>) {
        // Posting runs the change on the view's message queue, after the current pass, rather than
        // inline inside the subscription callback.
        post {
            visibility = View.VISIBLE
            layoutParams.apply {
                (this as ViewGroup.LayoutParams).let {
                    it.width = vlogSize.first
                    it.height = vlogSize.second
                    layoutParams = it
                    requestLayout()
                }
            }
        }
    }

    /**
     * The view stays INVISIBLE until the first render size arrives and updateLayout shows it.
     */
    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        this.visibility = INVISIBLE

        // A change in either width or height triggers a relayout; an identical size is skipped.
        uiContext.renderViewSize.subscribe { size ->
            if (this.currentRenderViewSize == null || this.currentRenderViewSize != size) {
                this.currentRenderViewSize = size
                this.updateLayout(size)
            }
        }

        // When the error page hides, the view becomes VISIBLE at once, even before any render size
        // has been applied.
        uiContext.isErrorPageVisible.subscribe{ isVisible ->
            this.visibility =
                if (this.isInvisibleOnError && isVisible) INVISIBLE
                else VISIBLE
        }
    }

    /**
     * Clearing the cached size makes the next bind apply its first render size unconditionally.
     */
    override fun unbind(uiContext: VlogUiContext) {
        this.currentRenderViewSize = null
        this.uiContext = null
    }
}
