/*
 * Holds separate counts of video and image media sources.
 */
package com.navercorp.vlogcommon.data.models.vlogmeta

data class VlogMediaSrcCnt(
    val video: Int,
    val image: Int,
)
