/*
 * Defines the contract for a playback engine. A caller prepares a PlaybackSource with
 * PlaybackParams, then drives it through seekTo, stop, volume, speed and playWhenReady, and reads
 * positions, buffering and track information back. State and progress events go to stateListener
 * and progressListener. Several members have defaults: duration reports TIME_UNSET, the content
 * position and duration fall back to the overall ones, timeShift is 0, and the track, extra and
 * action hooks do nothing. PlayerBuilder makes instances.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.audio.AudioEffectParams

interface Player {

  fun reportError(error: Throwable?)

  fun addCallback(callback: PlayerBuilder?) {

  }

  /**
   * Only assigns options, so calling this and setting options directly have the same effect.
   */
  fun setConfig(config: PlaybackParams) {
    options = config
  }

  fun setLooping(looping: Boolean)

  fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean)

  /**
   * Selects the track of [trackType] (0 video, 1 audio, 2 text, 3 multi-track) whose id is [tag].
   */
  fun setTag(trackType: Int, tag: String?)

  /**
   * Implementations that cannot toggle tracks inherit this no-op.
   */
  fun setTrackEnabled(trackType: Int, enabled: Boolean) = Unit

  fun release()

  /**
   * Reports no track of any type unless an implementation overrides it.
   */
  fun hasTrack(trackType: Int): Boolean = false

  val defaultTrack: Int?

  val duration: Long
    get() = PlayerConstants.TIME_UNSET

  val source: PlaybackSource?

  /**
   * The position and duration of the content alone, leaving out inserted ads.
   */
  val contentPosition: Long
    get() = currentPosition

  /**
   * With no inserted ads both content values equal the overall ones, since they default to
   * currentPosition and duration.
   */
  val contentDuration: Long
    get() = duration

  val bufferedDuration: Long

  val bufferedPosition: Long

  val currentPosition: Long

  fun seekTo(position: Long)

  fun stop()

  val isPlaying: Boolean

  val isReady: Boolean

  /**
   * Returns null for every key unless overridden.
   */
  fun getExtra(key: String): Any? = null

  val currentTrack: Int?

  val error: Throwable?

  var options: PlaybackParams

  /**
   * The id of the selected track of each track type.
   */
  val infoMap: Map<Int, String>

  /**
   * Defaults to no shift for implementations that do not report one.
   */
  val timeShift: Long
    get() = 0

  var volume: Float

  var speed: Float

  var playWhenReady: Boolean

  val liveEdge: Long

  fun dispatchAction(action: PlayerAction) = Unit

  var surface: Surface?

  var state: State

  var audioEffects: Set<AudioEffectParams>?

  var mediaSession: StreamSource?

  var progressListener: ((PlayerEvent2) -> Unit)?

  var stateListener: ((PlayerEvent) -> Unit)?


  enum class State {
    IDLE,

    PREPARING,

    PAUSED,

    PLAYING,

    BUFFERING,

    FINISHED
  }

  object PlayerConstants {

    const val EXTRA_AD_INFO = "PLAYER.EXTRA.AD_INFO"

    const val TRACK_TYPE_TEXT = 2

    const val NONE_TRACK = "none"

    const val ADAPTIVE_TRACK = "adaptive"

    const val UNDETERMINED = "und"

    /**
     * NO_FLAG and UNIT_FLAG, like the MODE_ values below, are 0 or powers of two, so they can be
     * combined and tested as bits.
     */
    const val NO_FLAG = 0x0000

    const val UNIT_FLAG = 0x0001

    /**
     * Both index markers are negative, so neither can be mistaken for a real zero-based index, and
     * they differ from each other.
     */
    const val INDEX_LAST = -2

    const val INDEX_UNSET = -1

    const val NO_VALUE = -1

    const val FIRST = 0

    const val SECOND = 1

    const val THIRD = 2

    const val FOURTH = 3

    const val FIFTH = 4

    /**
     * Equals Long.MIN_VALUE + 1, one above TIME_MIN, so an unset time never compares equal to the
     * minimum time.
     */
    const val TIME_UNSET = -9223372036854775807L

    const val TIME_MIN = Long.MIN_VALUE

    /**
     * Same value as Long.MAX_VALUE.
     */
    const val TIME_MAX = 9223372036854775807

    const val NO_ID = -1

    const val NO_RESOURCE = -1

    const val ZERO = 0

    const val ZERO_LONG = 0L

    const val PRIV_FRAME_ID = "PRIV"

    const val MODE_NONE = 0x0000

    const val MODE_ONE = 0x0001

    const val MODE_TWO = 0x0002

    const val MODE_FOUR = 0x0004

    const val ORDER_NONE = 0x0000

    const val ORDER_TWO = 0x0002

    const val REPEAT_OFF = 0

    const val REPEAT_ONE = 1

    @Retention(AnnotationRetention.SOURCE)
    annotation class TrackFlagAnnotation

    @Retention(AnnotationRetention.SOURCE)
    annotation class StateFlagAnnotation

    @Retention(AnnotationRetention.SOURCE)
    annotation class PlaybackFlagAnnotation
  }


  interface PlayerBuilder {

    fun create(): Player

    /**
     * Ignores the source by default and falls back to create().
     */
    fun create(source: PlaybackSource?): Player = create()

  }

}
