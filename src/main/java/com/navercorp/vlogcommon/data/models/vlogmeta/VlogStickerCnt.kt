/*
 * Sticker count model with a single integer field, giphy, used by VlogMeta.
 */
package com.navercorp.vlogcommon.data.models.vlogmeta

data class VlogStickerCnt(val giphy: Int)
