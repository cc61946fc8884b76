/*
 * Binds itself to a PrismPlayerView when attached to a window and unbinds when detached. The
 * player view is looked for as an ancestor first, then inside the nearest enclosing
 * OverlayContainer. Binding happens only if that view's UI context already has a player.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.ui.OverlayContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.utils.findParentOfType
import com.naver.prismplayer.utils.findViewOfType
import kotlin.jvm.JvmOverloads

/**
 * This layout can be connected to [PrismPlayerView] automatically.
 */
class AutoBindFrameLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
  BindStateAwareComponent {

  override var bindStateChangeListener: BindStateChangeListener? = null

  /**
   * Recomputed on every read, so both lookups run again at each access.
   */
  private val prismPlayerView: PrismPlayerView?
    get() = findParentOfType(PrismPlayerView::class.java)
        ?: findParentGroup { it is OverlayContainer }?.findViewOfType(PrismPlayerView::class.java)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (prismPlayerView?.uiContext?.hasPlayer == true) {
      prismPlayerView?.bindView(this)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Unbinds without checking whether the earlier bind took place.
    prismPlayerView?.unbindView(this)
  }

}
