package com.naver.prismplayer.ui

/**
 * What the player view shows when a video finishes: the replay view, or the countdown to the next video.
 */
enum class VideoFinishBehavior {
    REPLAY_VIEW,
    NEXT_VIDEO
}
