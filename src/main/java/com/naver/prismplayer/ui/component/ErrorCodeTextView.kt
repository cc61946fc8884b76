/*
 * Shows the code of the player's error when the player enters the ERROR state. onAttach subscribes
 * to player state changes. Other states, or a missing player or error, leave the current text as
 * it is, and onDetach does nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

/**
 * Text view to display error-code when fatal error occurred.
 *
 * @suppress
 */
class ErrorCodeTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    /**
     * A single centered line of white 15sp text.
     */
    init {
        maxLines = 1
        textSize = 15f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.ERROR -> {
                    // Returning from the subscriber without assigning keeps whatever text was
                    // shown before.
                    val player = uiContext.player ?: return@subscribe
                    val error = player.error ?: return@subscribe
                    text = error.codeString
                }
                else -> {
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
