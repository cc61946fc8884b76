/*
 * Describes one clip of a vlog: its video id, an editable title, duration, resolution, thumbnail,
 * optional metadata and its list of events.
 */
package com.navercorp.vlogcommon.data.models

import com.navercorp.vlogcommon.data.models.submodels.VlogResolution
import com.navercorp.vlogcommon.data.models.vlogclipmeta.VlogClipMeta

data class VlogClip(
    val videoId: String,
    var title: String?,
    val duration: Double,
    val resolution: VlogResolution,
    val thumbnail: String,
    val metadata: VlogClipMeta?,
    val events: List<VlogEvent>
)
