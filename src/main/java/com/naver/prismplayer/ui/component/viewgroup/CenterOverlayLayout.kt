/*
 * Central overlay whose visibility follows the player state, fullscreen mode and the user closing
 * it. LOADING and INITIAL_BUFFERING show it even after the user closed it. PLAYING and PAUSED show
 * it only while hiddenByUser is false. Entering fullscreen hides it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener

open class CenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Set by onClose and cleared only by onReset.
     */
    private var hiddenByUser: Boolean = false

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Only true changes anything. Leaving fullscreen does not bring the overlay back; a later
        // state event or onReset has to.
        uiContext.fullscreen.subscribe {
            if (it) {
                visibility = View.GONE
            }
        }
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING -> visibility = View.VISIBLE
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED -> if (!hiddenByUser) {
                    visibility = View.VISIBLE
                }
                // FINISHED and ERROR always hide it. Other states leave the visibility unchanged.
                PrismPlayer.State.FINISHED, PrismPlayer.State.ERROR -> visibility = View.GONE
                else -> {
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onReset() {
        this.hiddenByUser = false
        // The overlay reappears only if the player is playing or paused and not in fullscreen. If
        // uiContext is null, the state check fails and the visibility stays as it is.
        if (uiContext?.playerState?.value in arrayOf(
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.PLAYING
            )
        ) {
            if (uiContext?.fullscreen?.value != true) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onClose() {
        hiddenByUser = true
        visibility = View.GONE
    }
}
