/*
 * Completes when focus matches a priority: onRequest completes at once if that priority is already
 * focused, otherwise observes PlayerFocus until a change away from that priority, and unregisters
 * on cancel or finish.
 */
package com.naver.prismplayer.player

class PendingFocusRequest(requestPriority: Int?) : FocusRequest(), PlayerFocus.FocusObserver {
    var priority: Int = requestPriority ?: Int.MAX_VALUE

    override fun onPriorityChanged(oldPriority: Int, currentPriority: Int) {
        if (oldPriority == priority) {
            complete()
        }
    }

    override fun onRequest(priority: Int) {
        // A null priority was stored as Int.MAX_VALUE, so the first requested priority is adopted.
        if (this.priority == Int.MAX_VALUE) { // any priority.
            this.priority = priority
        }
        if (this.priority == PlayerFocus.focusedPriority) {
            complete()
        } else {
            PlayerFocus.addObserver(this)
        }
    }

    override fun cancel() {
        PlayerFocus.removeObserver(this)
    }

    override fun onFinished() {
        PlayerFocus.removeObserver(this)
    }

    override fun toString(): String {
        return "gotFocus=" + PriorityFormatter.describe(priority)
    }

}
