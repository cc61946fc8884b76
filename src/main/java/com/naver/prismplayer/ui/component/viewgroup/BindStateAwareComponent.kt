/*
 * Forwards UiContext attach and detach to an optional BindStateChangeListener, reporting true on
 * attach and false on detach.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

/**
 * The component that is interested in binding to UiContext
 */
interface BindStateAwareComponent : UiContextListener {

    /**
     * When null, attach and detach notify nobody.
     */
    var bindStateChangeListener: BindStateChangeListener?

    override fun onAttach(uiContext: PrismUiContext) {
        bindStateChangeListener?.onBindStateChanged(uiContext, true)
    }

    override fun onDetach(uiContext: PrismUiContext) {
        bindStateChangeListener?.onBindStateChanged(uiContext, false)
    }
}
