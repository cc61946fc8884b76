/*
 * Wraps a PrismPlayerImpl in a DelegatingPrismPlayer, passing playback control, listeners and
 * state through it, and adds segment navigation over a timeline of positions supplied by a
 * VlogStateRetriever. The seek methods use internalRangedSearch to place the current position in
 * the timeline, pick a neighbouring entry and go through seekToOrReload. When the player has
 * finished, seekToOrReload seeks by time shift and plays again. The start position is read and
 * written on the wrapped player directly.
 */
package com.navercorp.vlogviewer

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.player.DelegatingPrismPlayer
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerImpl
import com.naver.prismplayer.player.quality.TextTrack
import com.navercorp.vlogcommon.extension.internalRangedSearch
import kotlin.math.max
import kotlin.math.min

class VlogPrismPlayer(
    eventListener: EventListener,
    analyticsListener: com.naver.prismplayer.analytics.AnalyticsListener?
) {

    /**
     * The wrapped player, kept because only it holds the start position of the next playback.
     */
    private val basePlayer by lazy { PrismPlayerImpl() }

    /**
     * Built on first access, so the constructor's listeners and the FULL/NORMAL analytics modes
     * are set before any other call reaches the player; only the start position, a stored value,
     * may be set on basePlayer earlier.
     */
    private val player: DelegatingPrismPlayer by lazy {
        DelegatingPrismPlayer(basePlayer).apply {
            progressListener = VlogPlaybackSession()
            analytics.screenMode = ScreenMode.FULL
            analytics.playMode = PlayMode.NORMAL

            addEventListener(eventListener)
            analyticsListener?.also {
                addAnalyticsListener(it)
            }
        }
    }

    /**
     * Supplies the timeline that every seek method uses; while it is null or returns null, seekTo
     * does nothing and the index methods return -1.
     */
    var vlogStateRetriever: VlogStateRetriever? = null
    /**
     * Set and cleared only by suspend and restore here, so it reflects the last of those two
     * calls.
     */
    var isSuspended = false

    val isPlaybackState: Boolean get() = player.isReady
    val playWhenReady: Boolean get() = player.playWhenReady
    val source: VlogSource? get() = player.source as? VlogSource
    val media: Media? get() = player.media
    val state: State get() = player.state
    val analyticsProperties: PlayerProperties get() = player.analytics
    val bufferedPosition: Long get() = player.bufferedPosition
    val currentPosition: Long get() = player.currentPosition
    val duration: Long get() = player.duration
    val opaque: MutableMap<String, Any> get() = player.attributes
    val textTracks: List<MediaText> get() = player.renderers
    internal val prismPlayer: PrismPlayer get() = player

    /**
     * Returns the renderer whose id matches the selected track, or null when none matches; the
     * setter copies id, displayName and language into a TextTrack, and null clears the selection.
     */
    var textTrack: MediaText?
        get() = player.textTrack?.let { track -> player.renderers.firstOrNull { it.id == track.id } }
        set(value) {
            player.textTrack = value?.let { TextTrack(it.id, it.displayName, it.language) }
        }

    fun load(source: VlogSource) {
        player.load(source)
    }

    fun play(): Boolean = player.play()

    fun pause() {
        player.pause()
    }

    fun stop() {
        player.stop()
    }

    fun release() {
        player.release()
    }

    fun getInitialPosition(): Long = basePlayer.initialPosition

    fun setInitialPosition(value: Long) {
        basePlayer.initialPosition = value
    }

    fun addEventListener(listener: EventListener) {
        player.addEventListener(listener)
    }

    fun removeEventListener(listener: EventListener) {
        player.removeEventListener(listener)
    }

    fun addAnalyticsListener(listener: com.naver.prismplayer.analytics.AnalyticsListener) {
        player.addAnalyticsListener(listener)
    }

    fun removeAnalyticsListener(listener: com.naver.prismplayer.analytics.AnalyticsListener) {
        player.removeAnalyticsListener(listener)
    }

    /**
     * Written by seekPrevIndex's reload callbacks: true when the player was not PLAYING at the
     * moment the reload path ran.
     */
    var needPauseAfterInitialLoad: Boolean = false

    /**
     * With timeline [0, 5000, 9000, 12000] and lastIndex 3, the search covers indices 0..2. If it
     * gives 1, the method seeks to 9000 + 50 and returns 2. If it gives 2 or more, it returns -1
     * without seeking.
     */
    fun seekNextIndex(): Int {
        val vlogPosition = player.currentPosition
        val timeline = vlogStateRetriever?.retrieveTimeline()

        return if (vlogPosition != -1L && timeline != null) {
            val currentPosIndex = timeline.internalRangedSearch(vlogPosition, 0, timeline.lastIndex - 1)
            when {
                currentPosIndex >= timeline.lastIndex - 1 -> -1
                else -> {
                    val seekToIndex = currentPosIndex + 1
                    val seekTo = timeline[seekToIndex] + SEEK_DIFF_OFFEST
                    seekToOrReload(seekTo)
                    seekToIndex
                }
            }
        } else -1
    }

    /**
     * Returns -1 without seeking when there is no position and playback has not finished. After a
     * finish it treats the position as being in segment lastIndex - 1.
     */
    fun seekPrevIndex(): Int {
        var vlogPosition = player.currentPosition
        if (vlogPosition == -1L && state != State.FINISHED) {
            return -1
        }

        val timeline = vlogStateRetriever?.retrieveTimeline()

        if (timeline == null) {
            return -1
        } else {
            val currentPosIndex = if (vlogPosition == -1L) {
                if (state == State.FINISHED) {
                    // 모든 구간을 재생한 상태
                    timeline.lastIndex - 1
                } else {
                    timeline.lastIndex
                }
            } else {
                timeline.internalRangedSearch(vlogPosition, 0, timeline.lastIndex - 1)
            }

            // Backs out near the start: while PLAYING under 1000 of position, or when stopped
            // exactly at 0.
            if (currentPosIndex >= 0 &&
                !(
                    (state == State.PLAYING && vlogPosition < 1000)
                    ||
                    (state != State.PLAYING && vlogPosition == 0L)
                    )
            ) {

                // Indices 0 and 1 seek exactly to timeline[0]; deeper ones add the offset. For
                // example, index 3 seeks to timeline[2] + 50 and returns 2.
                if (currentPosIndex <= 1) {
                    seekToOrReload(timeline[max(currentPosIndex - 1, 0)]) {
                        needPauseAfterInitialLoad = state != State.PLAYING
                    }
                } else {
                    seekToOrReload(timeline[max(currentPosIndex - 1, 0)] + SEEK_DIFF_OFFEST) {
                        needPauseAfterInitialLoad = state != State.PLAYING
                    }
                }
                // currentPosIndex == 0이면 Clip내 맨 앞으로 Seek하고 0리턴
                return max(currentPosIndex - 1, 0)
            } else {
                return -1
            }
        }
    }

    /**
     * Index 0 seeks exactly to the first entry. Other indices are clamped into 0..lastIndex and
     * get the offset, so index 9 with lastIndex 3 lands on timeline[3] + 50.
     */
    fun seekTo(index: Int) {
        val timeline = vlogStateRetriever?.retrieveTimeline()
        if (timeline != null) {
            val seekTo = if (index == 0) {
                timeline[index]
            } else {
                timeline[max(0, min(index, timeline.lastIndex))] + SEEK_DIFF_OFFEST
            }
            seekToOrReload(seekTo)
        }
    }

    /**
     * On FINISHED the result is play()'s result, and reloaded runs between the time-shift seek and
     * play. Otherwise the result is seekTo's.
     */
    fun seekToOrReload(position: Long, reloaded: () -> Unit = {}): Boolean {
        return if (player.state == State.FINISHED) {
            player.seekToTimeShift(position)
            reloaded()
            player.play()
        } else {
            player.seekTo(position)
        }
    }

    fun suspend() {
        isSuspended = true
        player.suspend()
    }

    fun restore() {
        isSuspended = false
        player.restore()
    }

    companion object {
        /**
         * Added to a timeline entry so a seek lands just past the boundary instead of on it.
         */
        private const val SEEK_DIFF_OFFEST = 50
    }
}
