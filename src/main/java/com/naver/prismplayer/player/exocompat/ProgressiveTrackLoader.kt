/*
 * Prepares a progressive media source only far enough to read its track groups, then reports them
 * through TrackCallback. prepare() registers this object for load events and starts preparing the
 * source. When the source reports a timeline, sourceInfoListener creates and prepares a period for
 * that timeline's first period. onPrepared then turns the period's track groups into a
 * TrackBundle. Load errors go straight to onError. release() removes the listener, releases the
 * source and frees any period that was created.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.common.util.Util
import com.naver.prismplayer.player.quality.TrackBundle
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

/**
 * 프로그레시브 미디어 소스를 통해 트랙 정보를 추출하는 클래스
 */
internal class ProgressiveTrackLoader(
    private val mediaSource: ProgressiveMediaSource,
    private val allocator: DefaultAllocator,
    private val callback: TrackCallback
) : MediaSourceEventListener, MediaPeriod.Callback {
    private var mediaPeriod: MediaPeriod? = null

    /**
     * Timeline updates can arrive more than once. The null check lets only the first one create a
     * period, always for period index 0 and start position 0.
     */
    private val sourceInfoListener = MediaSource.MediaSourceCaller { source, timeline ->
        if (this.mediaPeriod != null) return@MediaSourceCaller
        val mediaPeriod = source.createPeriod(MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0)), allocator, 0)
        mediaPeriod.prepare(this, 0)
        this.mediaPeriod = mediaPeriod
    }

    /**
     * Every load error reaches the callback, whatever the value of wasCanceled.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: androidx.media3.exoplayer.source.LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) = callback.onError(error)

    fun prepare() {
        // Events are delivered on the calling thread's looper, or on the main looper if that
        // thread has none.
        mediaSource.addEventListener(Util.createHandlerForCurrentOrMainLooper(), this)
        mediaSource.prepareSource(sourceInfoListener, null)
    }

    fun release() {
        mediaSource.removeEventListener(this)
        mediaSource.releaseSource(sourceInfoListener)
        mediaPeriod?.let { mediaSource.releasePeriod(it) }
        mediaPeriod = null
    }

    override fun onPrepared(mediaPeriod: MediaPeriod) {
        val trackGroups = mediaPeriod.trackGroups
        val track = createTrackBundle(trackGroups)
        // A bundle whose isEmpty is true goes to onError, so onTracksExtracted only ever
        // receives a non-empty bundle.
        if (track.isEmpty) {
            callback.onError(IllegalStateException("No Track"))
        } else {
            callback.onTracksExtracted(track)
        }
    }

    /**
     * Nothing happens here; results are delivered only from onPrepared().
     */
    override fun onContinueLoadingRequested(source: MediaPeriod) {}

    /**
     * 트랙 이벤트
     */
    interface TrackCallback {
        /**
         * 트랙 추출 성공
         */
        fun onTracksExtracted(track: TrackBundle)

        /**
         * 트랙 추출 오류
         */
        fun onError(error: Throwable)
    }
}
