/*
 * Contract for a video playback controller. It exposes getters and setters for muted, paused,
 * looping, full screen and auto play, offers progress, playing state and title as Flows, and
 * fetches or polls VOD, live and on-air status through suspend methods. PrismPlayer players and
 * media come in through attachPlayer, startPlayback and setSource. State codes and the status key
 * are declared twice, once on the interface and once on the nested PlaybackConstants object.
 */
package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import co.valmetro.evlera.base.api.upload.exception.NoNetworkException;
import co.valmetro.evlera.base.model.community.extension.ExtensionMediaVideo;
import co.valmetro.evlera.base.model.media.VideoWatchBody;
import co.valmetro.evlera.base.model.media.VodStatus;
import co.valmetro.evlera.base.model.video.live.LiveStatus;
import co.valmetro.evlera.base.model.video.live.OnAirStatus;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.player.PrismPlayer;
import com.naver.prismplayer.MediaSource3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Unit;
import kotlin.annotation.AnnotationRetention;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoPlaybackController {
  /**
   * Points at the single PlaybackConstants object, so its values can also be reached through the
   * interface.
   */
  @NotNull
  public static final PlaybackConstants INSTANCE = PlaybackConstants.INSTANCE;

  /**
   * Retained only in source for both Java and Kotlin, so the marker never reaches class files and
   * cannot be read by reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
  public static @interface SourceRetainedMarker {
  }

  public static final int PLAYBACK_TIMEOUT_MS = 270;

  /**
   * Holds the same values as the interface's own constants. Any change must be made in both
   * places, since callers may read either copy.
   */
  public static final class PlaybackConstants {
    public static final int PLAYBACK_TIMEOUT_MS = 270;
    public static final int STATE_READY = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ENDED = 3;
    public static final int STATE_ERROR = 4;
    @NotNull
    public static final String VOD_STATUS = "vod-status";
    public static final PlaybackConstants INSTANCE = new PlaybackConstants();

    /**
     * The private constructor leaves INSTANCE as the only PlaybackConstants object.
     */
    private PlaybackConstants() {
    }
  }

  public static final int STATE_IDLE = 0;
  /**
   * STATE_READY and STATE_PLAYING share the value 1, so a comparison against either one matches
   * both.
   */
  public static final int STATE_READY = 1;
  public static final int STATE_PLAYING = 1;

  public static final int STATE_PAUSED = 2;

  public static final int STATE_ENDED = 3;
  public static final int STATE_ERROR = 4;

  @NotNull
  public static final String VOD_STATUS = "vod-status";

  boolean canPlayVideo(@NotNull ExtensionMediaVideo video);

  void setLooping(boolean loop);

  /**
   * Kotlin suspend functions appear here with a trailing Continuation. The returned Object is
   * either the result or the coroutine suspended marker, and in the second case the result arrives
   * later through the continuation.
   */
  @Nullable
  Object fetchWatchStatus(@NotNull VideoWatchBody videoWatchBody, @NotNull Continuation<? super Boolean> continuation);

  @Nullable
  Object sendWatchStatus(@NotNull VideoWatchBody videoWatchBody, @NotNull Continuation<? super Boolean> continuation);

  @NotNull
  Flow<Integer> observeProgress();

  @NotNull
  Flow<Boolean> observePlaying();

  boolean isMuted();

  void setPlaybackTitle(@NotNull String title);

  boolean isAutoPlay();

  /**
   * Unlike the other status calls, this one declares NoNetworkException in its throws clause.
   */
  @Nullable
  Object fetchVodStatus(long videoSeq, @NotNull Continuation<? super VodStatus> continuation) throws NoNetworkException;

  void setAutoPlay(boolean autoPlay);

  @Nullable
  Object fetchLiveStatus(long videoSeq, @NotNull Continuation<? super LiveStatus> continuation);

  void bindContext(@NotNull Context context);

  void setLoading(boolean loading);

  void stopPlayback2();

  void setMuted(boolean muted);

  @NotNull
  String getCurrentMediaId();

  boolean isPlaybackPaused();

  void startPlayback(@NotNull PrismPlayer player, @NotNull Media media);

  @NotNull
  String getMediaKey();

  @Nullable
  MediaSource3 getAudioSource();

  @NotNull
  String getPlaybackTitle();

  void setPaused(boolean paused);

  void resetPlayer();

  @NotNull
  Flow<String> observeTitle();

  @Nullable
  Object fetchOnAirStatus(@NotNull String nickname, @NotNull Continuation<? super OnAirStatus> continuation);

  void setSource(@NotNull MediaSource3 source, boolean autoPlay);

  @Nullable
  MediaSource3 getVideoSource();

  @Nullable
  Object pollVodStatus(long videoSeq, @NotNull Continuation<? super VodStatus> continuation);

  boolean isReady();

  void setFullScreen(boolean fullscreen);

  boolean hasError();

  void pausePlayback();

  @Nullable
  Object pollLiveStatus(long videoSeq, @NotNull Continuation<? super LiveStatus> continuation);

  void release();

  boolean isBuffering();

  @NotNull
  String getSubtitle();

  void attachPlayer(@NotNull PrismPlayer player);

  int getRetryCount();

  boolean isEnded();

  boolean isFullScreen();

  boolean isRunning();

  /**
   * Takes a block to run and an error handler typed for Throwable. What the boolean result reports
   * is left to the implementation.
   */
  boolean runSafely(@NotNull kotlin.jvm.functions.Function0<Unit> block, @NotNull kotlin.jvm.functions.Function1<? super Throwable, Unit> onError);

  @NotNull
  String getCaptionText(@NotNull Context context);
}
