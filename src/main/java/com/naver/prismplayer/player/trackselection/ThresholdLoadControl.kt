/*
 * Wraps another LoadControl and forwards most calls to it, but lets thresholds set by the caller
 * replace the delegate's answers in e and h. The e method uses its own check once both start
 * thresholds are set, and h does so once both buffer thresholds are set. Calling setThresholds
 * with defaults, or resetThresholds, returns both to plain delegation. The loading flag carries
 * h's last answer between calls, and c clears it.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.common.util.Util
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.source.TrackGroupArray

@SuppressWarnings("WeakerAccess")
class ThresholdLoadControl(
    loadControl: LoadControl
) : LoadControl {
    private val delegate: LoadControl = loadControl

    private var loading: Boolean = false

    // -9223372036854775807L is C.TIME_UNSET
    private var minBufferUs: Long = -9223372036854775807L
    private var maxBufferUs: Long = -9223372036854775807L
    private var minPlaybackStartUs: Long = -9223372036854775807L
    private var minRebufferUs: Long = -9223372036854775807L

    override fun a() {
        delegate.a()
    }

    override fun c() {
        loading = false
        delegate.c()
    }

    override fun i(
        renderers: Array<Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<ExoTrackSelection>
    ) {
        delegate.i(renderers, trackGroups, trackSelections)
    }

    override fun e(
        playbackPositionUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        bufferedDurationUs: Long
    ): Boolean {
        if (minPlaybackStartUs == -9223372036854775807L || minRebufferUs == -9223372036854775807L) return delegate.e(
            playbackPositionUs,
            playbackSpeed,
            rebuffering,
            bufferedDurationUs
        )

        val minTimeBufferUs = if (rebuffering) minRebufferUs else minPlaybackStartUs
        // Uses minRebufferUs while rebuffering, else minPlaybackStartUs, and compares it to
        // playbackPositionUs without asking the delegate; a threshold of zero or less always
        // passes. Example: a start threshold of 2000000 gives false at position 1500000 and true
        // at 2000000.
        return minTimeBufferUs <= 0 || playbackPositionUs >= minTimeBufferUs
    }

    override fun h(bufferedUs: Long, positionUs: Long, playbackSpeed: Float): Boolean {
        // The delegate runs on every call, even when its answer is then ignored.
        val shouldLoad = delegate.h(bufferedUs, positionUs, playbackSpeed)
        if (minBufferUs == -9223372036854775807L || maxBufferUs == -9223372036854775807L) return shouldLoad.also { loading = it }

        // Hysteresis on positionUs: loading turns on below minBufferUs, turns off at or above
        // maxBufferUs, and keeps its last value in between. With thresholds of 10000000 and
        // 30000000, position 20000000 stays on after 5000000 and stays off after 30000000.
        if (positionUs < minBufferUs) {
            loading = true
        } else if (positionUs >= maxBufferUs) {
            loading = false
        }
        return loading
    }

    /**
     * 버퍼링 조건을 지정한다.
     * C.TIME_UNSET 은 기본 설정값을 따르도록 리셋한다.
     *
     * @param minBufferUs 최소 버퍼
     * @param maxBufferUs 최대 버퍼
     * @param minPlaybackStartUs 최소 재생시작 버퍼
     * @param minRebufferUs 최소 재버퍼 길이
     */
    fun setThresholds(
        minBufferUs: Long = -9223372036854775807L,
        maxBufferUs: Long = -9223372036854775807L,
        minPlaybackStartUs: Long = -9223372036854775807L,
        minRebufferUs: Long = -9223372036854775807L
    ) {
        this.minBufferUs = minBufferUs
        this.maxBufferUs = maxBufferUs
        this.minPlaybackStartUs = minPlaybackStartUs
        this.minRebufferUs = minRebufferUs
    }

    fun resetThresholds() {
        setThresholds()
    }

    override fun b(): Boolean = delegate.b()

    override fun d(): Long = delegate.d()

    override fun f(): Allocator = delegate.f()

    override fun g() = delegate.g()
}
