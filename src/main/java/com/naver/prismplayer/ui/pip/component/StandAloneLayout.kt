/*
 * A constraint layout that shows itself while an ad is playing and hides when the ad ends,
 * reacting both to adPlaying and to player state changes.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import app.ui.util.setVisibilityAnimated

class StandAloneLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener {
    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.adPlaying.subscribe { playing ->
            if (playing && uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                // timeout is passed only when the UI is visible and this view is not yet visible;
                // otherwise 0L is passed. A FINISHED player state blocks showing even during an
                // ad.
                setVisibilityAnimated(View.VISIBLE, if (uiContext.isUiVisible && visibility != View.VISIBLE) uiContext.timeout else 0L)
            } else if (visibility == View.VISIBLE) {
                // It is only hidden if it is currently VISIBLE, so a view that is already gone is
                // left untouched.
                setVisibilityAnimated(View.GONE, if (uiContext.isUiVisible) uiContext.timeout else 0L)
            }
        }
        uiContext.playerState.subscribe {
            val player = uiContext.player
            // This forces VISIBLE at once, without animation, when a player exists but is not
            // ready during an ad. A null player leaves visibility unchanged.
            if ((player != null && player.isReady.not()) && uiContext.adPlaying.value) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
