/*
 * Registers as a PlayerFocus observer when created, completes once focus is gained at its priority
 * (or any priority if null), and unregisters on cancel or finish.
 */
package com.naver.prismplayer.player

class FixedPriorityFocusRequest(val priority: Int?) : FocusRequest(), PlayerFocus.FocusObserver {
    init {
        PlayerFocus.addObserver(this)
    }

    override fun onFocusGained(priority: Int) {
        if (this.priority == null || this.priority == priority) {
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
        // A null priority prints as any.
        return "requestFocus=" + (priority?.let { PriorityFormatter.describe(it) } ?: "any")
    }
}
