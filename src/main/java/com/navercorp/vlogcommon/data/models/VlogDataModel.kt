/*
 * Describes a whole vlog: an editable title, description and tags, plus style, optional music,
 * thumbnail, duration, resolution, its clips, optional index entries and meta; version, id and
 * dates default to null, and the review flag to "N".
 */
package com.navercorp.vlogcommon.data.models

import com.navercorp.vlogcommon.data.models.submodels.VlogResolution
import com.navercorp.vlogcommon.data.models.vlogmeta.VlogMeta

data class VlogDataModel(
    var version: String? = null,
    var id: Long? = null,
    var title: String,
    var description: String,
    var tags: List<String>,
    val style: String,
    val musicId: String?,
    val musicName: String?,
    val thumbnail: String,
    val duration: Double,
    val resolution: VlogResolution,
    val clips: List<VlogClip>,
    val indexes: List<VlogClipIndex>? = null,
    val meta: VlogMeta?,
    val createDate: String? = null,
    val updateDate: String? = null,
    val isReviewedByCustomer:String = "N"
) : VlogUnknownFieldHolder()
