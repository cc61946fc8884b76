/*
 * Stamps a non-ad event snippet with the clip start, a supplied playback time, and a playback
 * position shifted by the clip start; applyPlaybackTime only calls withPlaybackTime.
 */
package com.naver.prismplayer.analytics;

import com.naver.prismplayer.Clip;
import com.naver.prismplayer.player.PrismPlayer;

import kotlin.collections.ArraysKt___ArraysKt;

public final class PlaybackStatsKt {

    public static final EventSnippet applyPlaybackTime(EventSnippet snippet,
                                                       Clip clip,
                                                       long playbackTime) {
        return withPlaybackTime(snippet, clip, playbackTime);
    }

    public static final EventSnippet withPlaybackTime(EventSnippet snippet,
                                                      Clip clip,
                                                      long playbackTime) {

        if (snippet.isAd()) {
            return snippet;
        }

        long playbackPositionMs;

        long position = snippet.getCurrentPositionMsValue();
        // Only playing, buffering and paused snippets are shifted: position 5000 with clip start
        // 60000 becomes 65000, and any other state keeps 5000.
        if (ArraysKt___ArraysKt.contains(new PrismPlayer.State[]{PrismPlayer.State.PLAYING, PrismPlayer.State.BUFFERING, PrismPlayer.State.PAUSED}, snippet.getPlayerState())) {
            position += clip.getStartMsValue();
        }
        playbackPositionMs = position;

        // Sets the clip start, playback time and playback position in the copy; the mask arguments
        // keep the snippet's other fields.
        return EventSnippet.copy$default(snippet, null, null, null, null, null, clip.getStartMsValue(), 0, 0, 0, playbackTime, playbackPositionMs, 0, 0, 0, null, null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null, 0, 0, 0, null, null, false, 0, null, 0, -1569, 511, null);
    }
}
