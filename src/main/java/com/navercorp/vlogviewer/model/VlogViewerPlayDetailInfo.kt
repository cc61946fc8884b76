/*
 * Bundles a consumer content, its data model and its source into one value, without Parcel
 * support.
 */
package com.navercorp.vlogviewer.model

import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogviewer.VlogSource

data class VlogViewerPlayDetailInfo(
    val consumerContent: VlogConsumerContent,
    val dataModel: VlogDataModel,
    val source: VlogSource
)
