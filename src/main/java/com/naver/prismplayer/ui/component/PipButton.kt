/*
 * An image button that is visible only when the player is ready and the stream is `CONTENT`. A
 * click is reported to the event dispatcher with code -5 before the default click handling runs.
 * `uiContext` is held only between attach and detach, so a click after detach dispatches nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties
import kotlin.jvm.JvmOverloads

open class PipButton @JvmOverloads constructor(
  context: Context,
  attributes: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attributes, defStyleAttr), UiContextListener {

  @JvmField
  var uiContext: PrismUiContext? = null

  init {
    isClickable = true
  }

  override fun onAttach(uiContext: PrismUiContext) {
    this.uiContext = uiContext

    // This runs again whenever either `playerState` or `streamType` emits. Readiness is read from
    // the player itself rather than from the emitted state, and a null player hides the button.
    combineProperties(uiContext.playerState, uiContext.streamType) {
      visibility =
          if (uiContext.player?.isReady == true && it.second == StreamType.CONTENT) {
            VISIBLE
          } else {
            GONE
          }
    }
  }

  override fun onDetach(uiContext: PrismUiContext) {
    this.uiContext = null
  }

  override fun performClick(): Boolean {
    uiContext?.uiEventDispatcher?.dispatchClick(this, -5)
    return super.performClick()
  }
}
