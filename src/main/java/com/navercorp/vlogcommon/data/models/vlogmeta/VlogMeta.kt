/*
 * Groups the media source counts with sticker counts, which may be null.
 */
package com.navercorp.vlogcommon.data.models.vlogmeta

data class VlogMeta(
    val mediaSrcCnt: VlogMediaSrcCnt,
    val stickerCnt: VlogStickerCnt?
)
