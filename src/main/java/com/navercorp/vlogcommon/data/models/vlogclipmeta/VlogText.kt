/*
 * Pairs a piece of text with the VlogRange it covers.
 */
package com.navercorp.vlogcommon.data.models.vlogclipmeta

import com.navercorp.vlogcommon.data.models.submodels.VlogRange

data class VlogText(
    val range: VlogRange,
    val text: String
)
