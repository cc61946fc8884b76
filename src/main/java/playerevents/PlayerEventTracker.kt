package playerevents

import com.naver.prismplayer.analytics.g_2
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.a_2
import com.naver.prismplayer.ui.listener.c_2
import java.lang.ref.WeakReference

class PlayerEventTracker(player: PrismPlayer) : c_2 {
    /**
     * Held weakly so the tracker does not keep the player alive. get() may yield null once the
     * player is collected.
     */
    private val playerRef = WeakReference(player)

    /**
     * These callbacks report their event whatever their parameter values are.
     */
    override fun C(visible: Boolean, nextButtonType: NextButtonType) {
        sendUiEvent("next")
    }

    override fun E(doubleTapAction: DoubleTapAction, delta: Float, count: Int) {
        sendUiEvent("double_tap")
    }

    override fun n(scaleMode: Int) {
        // Unknown modes are still reported, under their raw number: 7 gives "scale.7".
        val scaleName = when (scaleMode) {
            0 -> "fit"
            1 -> "fill"
            2 -> "zoom"
            3 -> "square"
            else -> "$scaleMode"
        }
        sendUiEvent("scale.$scaleName")
    }

    override fun q(event: a_2) {
        // Codes not listed here return early, so nothing is sent for them.
        val eventName = when (event.b()) {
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

    override fun v(visible: Boolean) {
        // Only the change to visible is reported.
        if (visible) {
            sendUiEvent("hover")
        }
    }

    override fun g(
        visible: Boolean,
        replyButtonType: ReplayButtonType
    ) {
        sendUiEvent("replay")
    }

    override fun p(isPlaying: Boolean) {
        sendUiEvent("prev")
    }

    override fun y() {
        sendUiEvent("tracking")
    }

    private fun sendUiEvent(eventName: String) {
        // Every UI event shares this one key, and the event name is the value.
        trackEvent("prismplayer.ui.event", eventName)
    }

    private fun trackEvent(key: String, value: Any?) {
        g_2.i0.c(playerRef.get()).r(key, value)
    }
}
