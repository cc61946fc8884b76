/*
 * An image view that, on each click, pops the top entry off the back stack of the hosting
 * activity's support fragment manager and then runs normal click handling. It keeps the UI context
 * it is given between onAttach and onDetach.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

/**
 * Clickable view that calls the host activity's fragment manager when clicked.
 */
open class ClickableFragmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        // Needed so that touches reach performClick even when no click listener is set.
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * The as? cast gives null for a context that is not an AppCompatActivity, so nothing is popped
     * then. The super call still runs click listeners and returns its result.
     */
    override fun performClick(): Boolean {
        (context as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
        return super.performClick()
    }
}
