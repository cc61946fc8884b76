package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.PrismUiContext

/**
 * The bind-state change listener about UiContext.
 *
 */
interface BindStateChangeListener {

    /**
     * Notified when bind-state changes
     *
     * @param uiContext The context that get attach/detach
     * @param bound true if the context is newly bound, or false if it's unbound.
     */
    fun onBindStateChanged(uiContext: PrismUiContext, bound: Boolean) {}
}
