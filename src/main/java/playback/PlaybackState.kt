/*
 * Models the player's reported states as a sealed set: plain objects for phases that carry no
 * data, and classes for events carrying a track id, latency, error code, position, duration or
 * loaded source.
 */
package playback

import co.valmetro.evlera.player.source.PlayerSource
import co.valmetro.evlera.ui.playback.common.Latency

sealed class PlaybackState {
  object Idle : PlaybackState()
  class LatencyState(val latency: Latency) : PlaybackState()
  class TrackStarted(val trackId: String) : PlaybackState()
  class TrackEnded(val trackId: String) : PlaybackState()
  object Buffering : PlaybackState()
  object Paused : PlaybackState()
  object Playing : PlaybackState()
  class Failed(val errorCode: Int) : PlaybackState()
  object Ended : PlaybackState()
  /**
   * Position here is an Int, unlike the Long used by PositionUpdate; seeking defaults to false.
   */
  class Seeking(val position: Int, val seeking: Boolean = false) : PlaybackState()
  class PositionUpdate(val position: Long) : PlaybackState()
  class DurationUpdate(val duration: Long) : PlaybackState()
  class SourceLoaded(val source: PlayerSource, val playWhenReady: Boolean) : PlaybackState()
}
