/*
 * Hosts a child layout that is inflated off the main thread and lets callers hold work until that
 * child exists. The init block starts AsyncLayoutInflater on the async_layout attribute. Its
 * callback binds the new views to the enclosing PrismPlayerView if a UI context is attached, adds
 * them, and runs queued work. runOrQueue runs work at once only when the child is added and the
 * view is attached; otherwise the work waits for whichever of the two happens last.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.utils.findParentOfType
import com.naver.prismplayer.utils.forEachDescendant
import kotlin.jvm.JvmOverloads

class AsyncLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), UiContextListener {

  init {
    // Prepare XML layout
    context.obtainStyledAttributes(
        attrs,
        R.styleable.AsyncLayout
    ).apply {
      val resId = R.styleable.AsyncLayout_async_layout
      if (hasValue(resId)) {
        val layoutId = getResourceId(resId, 0)
        AsyncLayoutInflater(context).inflate(layoutId, this@AsyncLayout, ::addChildWhenReady)
      }
    }.recycle()
  }

  private fun addChildWhenReady(view: View, index: Int, root: ViewGroup?) {
    val playerView = findParentOfType(PrismPlayerView::class.java)

    // Views are bound before they are added; if the UI context attaches after inflation, this
    // class does not bind them.
    if (uiContextBound) view.forEachDescendant {
      playerView?.bindView(it)
    }

    addView(view)
    laidOut = true
    runPendingActions()
  }

  override fun onAttach(uiContext: PrismUiContext) {
    uiContextBound = true
  }

  override fun onDetach(uiContext: PrismUiContext) {
    uiContextBound = false
  }

  private fun runPendingActions() {
    if (this.isReady()) {
      pendingActions.forEach { it() }
      pendingActions.clear()
    }
  }

  fun runOrQueue(action: () -> Unit) {
    if (isReady()) {
      action()
    } else {
      pendingActions.add(action)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
    runPendingActions()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Queued work is kept across a detach and runs on the next attach.
    attached = false
  }

  fun isReady(): Boolean {
    return laidOut && attached
  }

  fun clearPendingActions() {
    pendingActions.clear()
  }

  /**
   * These initialize after the init block, in declaration order; the inflation callback reads them
   * only later, on the main thread.
   */
  private var attached = false
  private var uiContextBound = false
  private var laidOut = false
  private val pendingActions = mutableListOf<() -> Unit>()
}
