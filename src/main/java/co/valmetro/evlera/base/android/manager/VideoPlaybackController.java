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
import com.naver.prismplayer.q3_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Unit;
import kotlin.annotation.AnnotationRetention;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.e_2;

import v30.g_2;
import v30.h_2;

/**
 * Constants exist twice: as interface fields and in PlaybackConstants, which is reachable through
 * INSTANCE.
 */
public interface VideoPlaybackController {
  @g_2
  public static final PlaybackConstants INSTANCE = PlaybackConstants.INSTANCE;

  /**
   * SOURCE retention drops this marker at compile time, so reflection cannot read it.
   */
  @Retention(RetentionPolicy.SOURCE)
  @py.c_2(AnnotationRetention.SOURCE)
  public static @interface SourceRetainedMarker {
  }

  /**
   * Mirrors PlaybackConstants.PLAYBACK_TIMEOUT_MS; change both together.
   */
  public static final int PLAYBACK_TIMEOUT_MS = 270;

  public static final class PlaybackConstants {
    public static final int PLAYBACK_TIMEOUT_MS = 270;
    public static final int STATE_READY = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ENDED = 3;
    public static final int STATE_ERROR = 4;
    @g_2
    public static final String VOD_STATUS = "vod-status";
    public static final PlaybackConstants INSTANCE = new PlaybackConstants();

    private PlaybackConstants() {
    }
  }

  /**
   * Each state value here must equal its PlaybackConstants counterpart, because callers may read
   * either copy.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_READY = 1;
  public static final int STATE_PLAYING = 1;

  public static final int STATE_PAUSED = 2;

  public static final int STATE_ENDED = 3;
  public static final int STATE_ERROR = 4;

  @g_2
  public static final String VOD_STATUS = "vod-status";

  boolean canPlayVideo(@g_2 ExtensionMediaVideo video);

  void setLooping(boolean loop);

  /**
   * Suspending call: the Object result is either the Boolean or the coroutine suspension marker.
   */
  @h_2
  Object fetchWatchStatus(@g_2 VideoWatchBody videoWatchBody, @g_2 Continuation<? super Boolean> continuation);

  @h_2
  Object sendWatchStatus(@g_2 VideoWatchBody videoWatchBody, @g_2 Continuation<? super Boolean> continuation);

  @g_2
  e_2<Integer> observeProgress();

  @g_2
  e_2<Boolean> observePlaying();

  boolean isMuted();

  void setPlaybackTitle(@g_2 String title);

  boolean isAutoPlay();

  /**
   * Unlike the other status fetches, this one declares NoNetworkException to Java callers.
   */
  @h_2
  Object fetchVodStatus(long videoSeq, @g_2 Continuation<? super VodStatus> continuation) throws NoNetworkException;

  void setAutoPlay(boolean autoPlay);

  @h_2
  Object fetchLiveStatus(long videoSeq, @g_2 Continuation<? super LiveStatus> continuation);

  void bindContext(@g_2 Context context);

  void setLoading(boolean loading);

  void stopPlayback2();

  void setMuted(boolean muted);

  @g_2
  String getCurrentMediaId();

  boolean isPlaybackPaused();

  void startPlayback(@g_2 PrismPlayer player, @g_2 Media media);

  @g_2
  String getMediaKey();

  @h_2
  q3_2 getAudioSource();

  @g_2
  String getPlaybackTitle();

  void setPaused(boolean paused);

  void resetPlayer();

  @g_2
  e_2<String> observeTitle();

  @h_2
  Object fetchOnAirStatus(@g_2 String nickname, @g_2 Continuation<? super OnAirStatus> continuation);

  void setSource(@g_2 q3_2 source, boolean autoPlay);

  @h_2
  q3_2 getVideoSource();

  @h_2
  Object pollVodStatus(long videoSeq, @g_2 Continuation<? super VodStatus> continuation);

  boolean isReady();

  void setFullScreen(boolean fullscreen);

  boolean hasError();

  void pausePlayback();

  @h_2
  Object pollLiveStatus(long videoSeq, @g_2 Continuation<? super LiveStatus> continuation);

  void release();

  boolean isBuffering();

  @g_2
  String getSubtitle();

  void attachPlayer(@g_2 PrismPlayer player);

  int getRetryCount();

  boolean isEnded();

  boolean isFullScreen();

  boolean isRunning();

  boolean runSafely(@g_2 fz.a_2<Unit> block, @g_2 fz.l_2<? super Throwable, Unit> onError);

  @g_2
  String getCaptionText(@g_2 Context context);
}
