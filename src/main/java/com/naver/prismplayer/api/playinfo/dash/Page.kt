/*
 * Holds paging totals and grid row and column counts, all defaulting to zero.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Page(val total: Long = 0L, val row: Int = 0, val column: Int = 0, val totalPieceSize: Long = 0L)
