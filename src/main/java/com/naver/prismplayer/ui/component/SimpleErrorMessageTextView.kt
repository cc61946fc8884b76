/*
 * Shows the player's error message as this text view's text each time the player state switches to
 * ERROR, and other states leave the text untouched.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

open class SimpleErrorMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ReactiveTextView(context, attrs, defStyleAttr), UiContextListener {
    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        uiContext.playerState.subscribe {
            when(it) {
                PrismPlayer.State.ERROR -> {
                    val player = uiContext.player ?: return@subscribe
                    val error = player.error ?: return@subscribe
                    // If the player, its error or the display message is null, this returns early,
                    // so the text shown before stays.
                    text = error.displayMessage ?: return@subscribe
                }
                else -> {
                }
            }
        }
    }
}
