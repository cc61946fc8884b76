/*
 * Play modes, each with a short code and a display name; NORMAL's code is "AP" rather than its
 * name, and BG's display name is spelled out as BACKGROUND.
 */
package com.naver.prismplayer.analytics

enum class PlayMode {
    NORMAL,
    PIP,
    BG,
    CAST;

    val code: String
        get() {
            return when (this) {
                NORMAL -> "AP"
                PIP -> "PIP"
                BG -> "BG"
                CAST -> "CAST"
            }
        }

    val displayName: String
        get() {
            return when (this) {
                NORMAL -> "NORMAL"
                PIP -> "PIP"
                BG -> "BACKGROUND"
                CAST -> "CAST"
            }
        }
}
