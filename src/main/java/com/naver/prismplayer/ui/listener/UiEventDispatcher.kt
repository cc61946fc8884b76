/*
 * Fans each UI callback out to every registered listener; dispatchClick wraps its arguments in a
 * UiEvent and calls onUiEvent on each.
 */
package com.naver.prismplayer.ui.listener

import android.view.View
import java.util.concurrent.CopyOnWriteArraySet

class UiEventDispatcher : CopyOnWriteArraySet<UiEventListener>() {
    fun dispatch(block: UiEventListener.() -> Unit) {
        forEach { it.block() }
    }

    fun dispatchClick(view: View, type: Int, data: Any? = null) {
        onClick(UiEvent(view, type, data))
    }

    fun onClick(event: UiEvent) {
        dispatch { onUiEvent(event) }
    }
}
