/*
 * Shows the player's error message, with an error icon above it, when the player enters the ERROR
 * state. onAttach subscribes to player state changes and fills the text only when a player, its
 * error and a display message are all present; otherwise the previous text stays. onDetach does
 * nothing.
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
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.utils.dpToPx
import androidx.core.content.ContextCompat

/**
 * Text view to display error message when fatal error occurred.
 *
 * @suppress
 */
open class ErrorMessageTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    init {
        // Up to three centered lines of white 15sp text.
        maxLines = 3
        textSize = 15f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER

        // Places the error icon above the text with a 10dp gap, converted to pixels for the
        // current display.
        compoundDrawablePadding = resources.displayMetrics.dpToPx(10f)
        ContextCompat.getDrawable(context, UiResources.DrawableIds.errorIcon).let {
            setCompoundDrawablesWithIntrinsicBounds(null, it, null, null)
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.ERROR -> {
                    val player = uiContext.player ?: return@subscribe
                    val error = player.error ?: return@subscribe
                    // A null displayMessage returns before assigning, so the text is not cleared.
                    text = error.displayMessage ?: return@subscribe
                }
                else -> {
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
