/*
 * Screen modes, each mapped to a one-letter code (N, F or P) and to a display name equal to its
 * constant name.
 */
package com.naver.prismplayer.analytics

enum class ScreenMode {
    NORMAL,
    FULL,
    POPUP;

    val code: String
        get() {
            return when (this) {
                NORMAL -> "N"
                FULL -> "F"
                POPUP -> "P"
            }
        }

    val displayName: String
        get() {
            return when (this) {
                NORMAL -> "NORMAL"
                FULL -> "FULL"
                POPUP -> "POPUP"
            }
        }
}
