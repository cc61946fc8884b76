/*
 * Describes a read-only view of playback. It gives the Post, state flags such as prepared,
 * playing, paused, buffering, ended and error, a long position, duration and start position, and
 * non-null object values such as the source URL, the extra map and the quality list.
 */
package co.valmetro.evlera.player.source;

import co.valmetro.evlera.base.model.community.post.Post;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface PlaybackState {

    @NotNull
    Post getPost();

    boolean isPrepared();

    @NotNull
    Map<String, Object> getExtra();

    @NotNull
    String getTitle3();

    boolean isError();

    long getPosition();

    boolean isPlaying();

    boolean isPaused();

    @NotNull
    String getSourceUrl();

    boolean isEnded();

    boolean isFullscreen();

    boolean isLive();

    @NotNull
    String getVideoId2();

    boolean isLooping();

    boolean isSeekable();

    boolean isAutoPlay();

    boolean isBuffering();

    boolean isAd();

    long getDuration();

    @NotNull
    List<Integer> getQualities();

    boolean isMuted();

    boolean isDrm();

    boolean isRepeat();

    long getStartPosition();
}
