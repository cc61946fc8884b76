/*
 * Holds a piece's width, height and interval; numbers default to zero, interval type to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Piece(val width: Int = 0, val height: Int = 0, val intervalType: String? = null, val interval: Long = 0L)
