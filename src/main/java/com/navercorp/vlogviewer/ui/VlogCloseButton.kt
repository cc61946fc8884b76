/*
 * A close image button that, when tapped, sends two analytics events and forwards the click to the
 * bound VlogUiContext's UI event dispatcher. Binding only stores the context, so unbound taps
 * still log analytics but dispatch nothing.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogCloseButton @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr), VlogViewerUi {

    private var uiContext: VlogUiContext? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VlogCloseButton)

        // Uses the layout's android:src drawable when given, and falls back to the default close
        // selector otherwise.
        a.getDrawable(R.styleable.VlogCloseButton_android_src)?.also {
            setImageDrawable(it)
        } ?: setImageResource(R.drawable.vlogviewer_selector_close)

        a.recycle()

        isClickable = true
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        VlogViewerNClicks.send("vcomp.close")
        VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_close")
        // The fixed id -1001 identifies this button to the dispatcher.
        uiContext?.uiEventDispatcher?.onClick(this, -1001)
        // Calling super keeps the standard click listener and accessibility behaviour.
        return super.performClick()
    }

}
