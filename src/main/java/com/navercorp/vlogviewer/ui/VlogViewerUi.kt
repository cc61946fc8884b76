/*
 * Contract for viewer UI pieces bound to a VlogUiContext, with optional setup hooks.
 */
package com.navercorp.vlogviewer.ui

import com.navercorp.vlogviewer.model.VlogConsumerContent

internal interface VlogViewerUi {
    fun bind(uiContext: VlogUiContext)

    fun unbind(uiContext: VlogUiContext)

    fun initView(consumerContent: VlogConsumerContent) {}

    fun restoreView() {}
}
