/*
 * Shows the stream title only in landscape while content is playing. onAttach keeps the text in
 * step with the title and reruns the visibility check on stream-type changes.
 * onConfigurationChanged reruns the same check, because rotation fires no stream-type event.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import app.ui.util.setTextAndFixWidth

class TitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Text updates even while hidden, so the title is current once the view shows.
        uiContext.title.subscribe {
            setTextAndFixWidth(it)
        }
        uiContext.streamType.subscribe {
            updateVisibility()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateVisibility()
    }

    private fun updateVisibility() {
        // Portrait always hides. Landscape shows only for CONTENT, and a detached view reads a
        // null stream type and so hides.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = if (uiContext?.streamType?.value == StreamType.CONTENT) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }
}
