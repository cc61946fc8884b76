/*
 * Optional play-event callbacks with empty defaults, so implementers override only the ones they
 * need.
 */
package com.navercorp.vlogviewer

import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogviewer.model.VlogConsumerContent

interface VlogViewerPlayEventListener {
    fun onVlogLoaded(consumerContent: VlogConsumerContent, vlogDataModel: VlogDataModel) {

    }

    fun onRenderedFirstFrame() {

    }
}
