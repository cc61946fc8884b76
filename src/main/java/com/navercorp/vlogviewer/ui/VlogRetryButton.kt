/*
 * Image button that asks the player to retry through the event dispatcher. init picks the
 * android:src drawable or a default refresh selector, bind stores the context and shows the button
 * only while the error message string is blank, and performClick logs the tap and dispatches -1009
 * when a context is bound.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import com.navercorp.vlogviewer.utils.pressedEnabled

class VlogRetryButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr)
    , VlogViewerUi, VlogVideoGestureDetector.VideoGestureListener{

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VlogRetryButton)
        a.getDrawable(R.styleable.VlogRetryButton_android_src)?.let {
            setImageDrawable(it)
        } ?: setImageResource(R.drawable.vlogviewer_selector_refresh_dark)

        a.recycle()

        pressedEnabled(this, false)
    }

    private var uiContext: VlogUiContext? = null

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.errorLayoutMessageString.subscribe {
            // A non-blank message hides the button, and a whitespace-only message counts as blank
            // and shows it.
            visibility = if (it.isBlank()) VISIBLE else GONE
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        VlogViewerNClicks.send("vcomp.retry")
        VlogAnalytics.sendFirebaseCode("tap", "view_error", "error_retry")
        // Logging runs even when unbound; only the dispatch needs the context, and
        // super.performClick runs afterwards to notify any OnClickListener.
        uiContext?.uiEventDispatcher?.onClick(this, -1009)
        return super.performClick()
    }
}
