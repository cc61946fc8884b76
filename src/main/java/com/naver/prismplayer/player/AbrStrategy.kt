package com.naver.prismplayer.player

/** How the adaptive track selection picks a video quality ([PlaybackParams.abrStrategy]). */
enum class AbrStrategy {
    /** By the measured bandwidth. */
    BANDWIDTH
}
