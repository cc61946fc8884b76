/*
 * Callback that tells a UiEventListener the multi-view layout is now the GRID type; invoke only
 * delegates to dispatchGridLayout.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.listener.UiEventListener

internal object GridMultiViewLayoutInitLayout8 : Function1<UiEventListener, Unit> {
    fun dispatchGridLayout(listener: UiEventListener) {
        listener.onMultiViewLayoutChanged(MultiViewLayout.Type.GRID)
    }

    override fun invoke(p1: UiEventListener) {
        dispatchGridLayout(p1)
    }
}
