/*
 * Holds an id, position, size and z-order; DEFAULT uses every default.
 */
package com.naver.prismplayer

data class Frame(
    val id: String = "",
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val zOrder: Int = 0
) {
    companion object {
        val DEFAULT = Frame()
    }
}
