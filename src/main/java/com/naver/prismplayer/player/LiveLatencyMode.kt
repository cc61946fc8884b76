package com.naver.prismplayer.player

/**
 * The target latency of a low-latency live stream.
 */
enum class LiveLatencyMode {
    LOW_LATENCY,
    REDUCED_LATENCY
}
