/*
 * A frame layout that wraps a VideoView, binds it to a PrismPlayer, and keeps the screen awake
 * while the player is in one of a fixed set of states. attachPlayer moves the state listener from
 * the old player to the new one, shows the layout and sets keepScreenOn from the current state.
 * detachPlayer undoes these steps and hides the layout. The layout starts hidden because adding
 * the video view in init goes through onViewAdded.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.video.VideoView

class PrismPlayerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var player: PrismPlayer? = null
    val videoView = VideoView(context)


    private val listener = object : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            // The listener's only job is to turn keepScreenOn on or off when the player's state
            // changes.
            keepScreenOn = KEEP_SCREEN_ON_STATES.contains(state)
        }
    }

    init {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(videoView, params)

    }

    /**
     * Attach a PrismPlayer instance.
     */
    fun attachPlayer(player: PrismPlayer?) {
        // Below API 26 the call does nothing at all: no listener is added, no player is set and
        // visibility is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // The listener is removed first so the old player can no longer change keepScreenOn.
        this.player?.removeEventListener(listener)
        this.player = player
        this.player?.addEventListener(listener)
        videoView.attachPlayer(player)
        visibility = VISIBLE
        // With a null player the state is null, which the list never contains, so keepScreenOn
        // becomes false even though the layout is shown.
        keepScreenOn = KEEP_SCREEN_ON_STATES.contains(player?.state)
    }

    /**
     * Detach.
     */
    fun detachPlayer() {
        this.player?.removeEventListener(listener)
        this.player = null
        videoView.detachPlayer()
        visibility = GONE
        keepScreenOn = false
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // This runs for the addView call in init, so the layout stays GONE until attachPlayer.
        if (child == videoView) {
            visibility = GONE
        }
    }


    /**
     * Returns the source rect of the video view.
     */
    fun getSourceRect(): Rect = videoView.sourceRect

    companion object {

        /**
         * Any state not in this list lets the screen turn off.
         */
        private val KEEP_SCREEN_ON_STATES = listOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING
        )
    }
}
