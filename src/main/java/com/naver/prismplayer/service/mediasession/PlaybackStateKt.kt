/*
 * Extension helpers that read a PlaybackStateCompat's state code and action bit mask to give a
 * readable state name and yes/no answers about what playback allows.
 */
package com.naver.prismplayer.service.mediasession

import android.support.v4.media.session.PlaybackStateCompat

internal val PlaybackStateCompat.stateName
    get() = when (state) {
        // Any state code without a branch here, such as the connecting or skipping states, maps to
        // UNKNOWN_STATE.
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        else -> "UNKNOWN_STATE"
    }

/**
 * True when ACTION_PLAY is set, or when only play/pause is offered and the state is paused; for
 * example, ACTION_PLAY_PAUSE with STATE_PLAYING gives false.
 */
internal val PlaybackStateCompat.isPlayable: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
            ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L
                    && state == PlaybackStateCompat.STATE_PAUSED)

internal val PlaybackStateCompat.isPlayingOrBuffering
    get() = state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING

/**
 * Unlike isPlayingOrBuffering, this also counts STATE_PAUSED, while none, stopped and error are
 * inactive.
 */
internal val PlaybackStateCompat.isActiveState
    get() = state == PlaybackStateCompat.STATE_BUFFERING
            || state == PlaybackStateCompat.STATE_PLAYING
            || state == PlaybackStateCompat.STATE_PAUSED

/**
 * Each check tests one bit of the actions mask, so a zero mask answers false to both.
 */
internal fun PlaybackStateCompat.canSkipToNext(): Boolean {
    return (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L
}

internal fun PlaybackStateCompat.canSkipToPrevious(): Boolean {
    return (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L
}
