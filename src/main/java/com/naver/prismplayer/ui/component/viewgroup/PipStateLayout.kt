/*
 * Shows or hides this layout from the cast-connecting stream, according to the optional connecting
 * attribute read in init.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import kotlin.jvm.JvmOverloads

class PipStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener {

    // true 일 때 연결 중에 View.VISIBLE, false 일 때 연결 중이 아닐 때 View.VISIBLE
    // null 이면 visibility 를 바꾸지 않음
    private var pipEnabled: Boolean? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, UiResources.Styleable.PipStateLayout)
        // Only an explicitly set attribute fills pipEnabled, so the default of true passed to
        // getBoolean is never used.
        if (ta.hasValue(UiResources.Styleable.PipStateLayout_connecting)) {
            pipEnabled =
                ta.getBoolean(UiResources.Styleable.PipStateLayout_connecting, true)
        }
        ta.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.castConnecting.subscribe {
            // Events that arrive while the context has no player, or when the attribute was not
            // set, leave visibility untouched.
            if (!uiContext.hasPlayer) {
                return@subscribe
            }

            val enabled = pipEnabled ?: return@subscribe

            // The layout is visible when the connecting flag matches pipEnabled. For example,
            // pipEnabled false while not connecting gives VISIBLE, and pipEnabled false while
            // connecting gives GONE.
            visibility = when {
                enabled && it -> View.VISIBLE
                !enabled && !it -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
