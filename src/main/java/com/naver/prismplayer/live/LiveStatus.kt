package com.naver.prismplayer.live

/**
 * The broadcast state of a live media, as the live status API and the live providers report it.
 */
enum class LiveStatus {
    BOOKED,
    STARTED,
    STOPPED,
    ENDED
}
