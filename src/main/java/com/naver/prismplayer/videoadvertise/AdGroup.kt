/*
 * Holds one ad group's roll, ad system, timing, notice and target settings.
 */
package com.naver.prismplayer.videoadvertise

/**
 * Only the three notice fields can change after construction; every other numeric field defaults
 * to -1, and notice duration defaults to 0.
 */
data class AdGroup @JvmOverloads constructor(
    val roll: String = "",
    val adSystem: String = "",
    val offset: Long = -1L,
    val offsetType: OffsetType = OffsetType.CONTENT_ELAPSED_TIME,
    val freezone: Long = -1L,
    val duration: Long = -1L,
    var showNotice: Boolean = false,
    var showNoticeOffset: Long = -1L,
    var showNoticeDuration: Long = 0L,
    val targetCreativeId: String = "",
    val targetId: String = "",
    val adUrl: String = ""
)
