/*
 * Groups the page grid, piece size and source for seek thumbnails.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SeekingThumbnail(
        val type: String? = null,
        val page: Page? = null,
        val piece: Piece? = null,
        val source: Source? = null
) {

    /**
     * False if any part is missing, or if any grid count, piece size or interval is zero or
     * negative.
     */
    val valid: Boolean
        get() = page != null && piece != null && source != null &&
                page.totalPieceSize > 0 &&
                page.column > 0 && page.row > 0 &&
                piece.width > 0 && piece.height > 0 && piece.interval > 0
}
