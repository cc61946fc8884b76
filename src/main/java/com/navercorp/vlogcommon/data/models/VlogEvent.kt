/*
 * Event record pairing one custom data payload with criteria, a method and regions; eventId is the
 * only mutable field and defaults to null.
 */
package com.navercorp.vlogcommon.data.models

import com.navercorp.vlogcommon.data.models.submodels.VlogMethod
import com.navercorp.vlogcommon.data.models.submodels.VlogRegion

data class VlogEvent(
    var eventId: String? = null,
    val customData: VlogCustomData,
    val criteria: String,
    val method: VlogMethod,
    val regions: List<VlogRegion>
)
