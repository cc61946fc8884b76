/*
 * Completes at once unless the requested priority is the focused one. In that case it observes
 * PlayerFocus and completes when a change reports that priority as newPriority. It unregisters
 * when it finishes or is cancelled.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerFocus.FocusObserver

class LostFocusRequest(priority: Int?) : FocusRequest(), FocusObserver {
    /**
     * Int.MAX_VALUE means unset, so a null priority is filled from the first onRequest argument.
     */
    var requestedFocus = priority ?: Int.MAX_VALUE

    override fun onPriorityChanged(
        oldPriority: Int,
        newPriority: Int
    ) {
        if (newPriority == requestedFocus) {
            complete()
        }
    }

    override fun onRequest(data: Int) {
        if (requestedFocus == Int.MAX_VALUE) {
            requestedFocus = data
        }
        if (requestedFocus == PlayerFocus.focusedPriority) {
            PlayerFocus.addObserver(this)
        } else {
            complete()
        }
    }

    override fun cancel() {
        PlayerFocus.removeObserver(this)
    }

    override fun onFinished() {
        PlayerFocus.removeObserver(this)
    }

    override fun toString(): String {
        return "lostFocus=${PriorityFormatter.describe(requestedFocus)}"
    }
}
