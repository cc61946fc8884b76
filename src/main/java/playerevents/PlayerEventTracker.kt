/*
 * Turns the player's UI listener callbacks into short event names and records each one on the
 * analytics properties for the tracked player. Every callback goes through sendUiEvent and then
 * trackEvent, so all events share one fixed key and only the value differs. The player is held
 * through a weak reference, so this listener does not keep it alive.
 */
package playerevents

import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEvent
import com.naver.prismplayer.ui.listener.UiEventListener
import java.lang.ref.WeakReference

class PlayerEventTracker(player: PrismPlayer) : UiEventListener {
    /**
     * Only a weak reference is kept, so a listener that outlives the player does not pin it in
     * memory; get() returns null once the player has been collected.
     */
    private val playerRef = WeakReference(player)

    override fun onNextButtonVisibilityChanged(visible: Boolean, nextButtonType: NextButtonType) {
        sendUiEvent("next")
    }

    override fun onDoubleTapSeek(doubleTapAction: DoubleTapAction, delta: Float, count: Int) {
        sendUiEvent("double_tap")
    }

    override fun onUiVisibilityChanged(scaleMode: Int) {
        // Known modes get a name and any other value falls back to its number, so 2 gives
        // "scale.zoom" and 7 gives "scale.7".
        val scaleName = when (scaleMode) {
            0 -> "fit"
            1 -> "fill"
            2 -> "zoom"
            3 -> "square"
            else -> "$scaleMode"
        }
        sendUiEvent("scale.$scaleName")
    }

    override fun onUiEvent(event: UiEvent) {
        // Only the listed types are recorded, each with a "click." prefix (-11 becomes
        // "click.play.pause"); any other type returns here and nothing is sent.
        val eventName = when (event.type) {
            -3 -> "option"
            -8 -> "sound"
            -1 -> "back"
            -16 -> "cast"
            -10 -> "close"
            -7 -> "repeat"
            -2 -> "full_screen"
            -5 -> "pip"
            -6 -> "replay.cancel"
            -11 -> "play.pause"
            -9 -> "ad.more"
            -13 -> "related.list"
            -14 -> "related.item"
            -15 -> "audio_only"
            else -> return
        }
        sendUiEvent("click.$eventName")
    }

    override fun onVisibleChanged(visible: Boolean) {
        // Only a change to visible is recorded; becoming hidden sends nothing.
        if (visible) {
            sendUiEvent("hover")
        }
    }

    override fun onReplayButtonVisibilityChanged(
        visible: Boolean,
        replyButtonType: ReplayButtonType
    ) {
        sendUiEvent("replay")
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        sendUiEvent("prev")
    }

    override fun onStart() {
        sendUiEvent("tracking")
    }

    private fun sendUiEvent(eventName: String) {
        trackEvent("prismplayer.ui.event", eventName)
    }

    private fun trackEvent(key: String, value: Any?) {
        // The player is looked up again on every event, so after it has been collected fromPlayer
        // receives null.
        PlayerProperties.fromPlayer(playerRef.get()).putExtra(key, value)
    }
}
