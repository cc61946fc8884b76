/*
 * Loads a progressive media URI to extract its tracks and reports the result once through a
 * callback. prepare builds a Single whose body runs on the player scheduler; it replaces any
 * previous loader with a new ProgressiveTrackLoader and emits the TrackBundle that loader reports.
 * Results are delivered on the scheduler current at the call, and the Single fails if timeoutMs
 * passes first. Success, error and disposal each call releaseInternal, which releases the loader
 * on the player thread.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.scheduler.currentScheduler
import com.naver.prismplayer.scheduler.playerScheduler
import com.naver.prismplayer.scheduler.postToPlayerThread
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.upstream.DataSourceFactories

import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.DisposableCancelable
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.SingleEmitter
import androidx.media3.exoplayer.upstream.DefaultAllocator

class ProgressiveTrackExtractor(
    context: Context = PrismPlayer.requireInstance().application.applicationContext,
    private val timeoutMs: Long = TIMEOUT_MS
) {
    companion object {
        /**
         * The default limit is 15 seconds.
         */
        private const val TIMEOUT_MS = 15000L
    }

    private val dataSourceFactory by lazy {
        DataSourceFactories.createHttpFactory(context)
    }

    /**
     * Only one loader is held at a time; it is cleared by releaseSource, which releaseInternal
     * posts to the player thread once the request that owns the loader has ended.
     */
    private var source: ProgressiveTrackLoader? = null

    /**
     * This is the emitter of the most recent request; releaseInternal checks it to decide whether
     * the loader may be released.
     */
    private var sourceEmitter: SingleEmitter<TrackBundle>? = null

    fun prepare(
        uri: Uri,
        callback: (TrackBundle?, Throwable?) -> Unit
    ): Cancelable {
        // Because timeout sits after observeOn, a timeout reaches the error callback like any load
        // failure.
        return createSourceObservable(uri)
            .subscribeOn(playerScheduler)
            .observeOn(currentScheduler())
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .doOnDispose { releaseInternal() }
            .subscribe({
                // The loader release is posted before the callback runs, so a prepare started from
                // inside the callback is not blocked by it.
                releaseInternal()
                callback(it, null)
            }, {
                releaseInternal()
                callback(null, it)
            })
            .let(::DisposableCancelable)
    }

    private fun releaseSource() {
        source?.release()
        source = null
    }

    private fun createSourceObservable(uri: Uri): Single<TrackBundle> {
        return Single.create { emitter ->
            if (emitter.isDisposed) return@create
            // Any loader left from an earlier request is released before the new one is created,
            // so at most one exists at a time.
            releaseSource()
            sourceEmitter = emitter
            val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
            val mediaSource = factory.createMediaSource(MediaItem.fromUri(uri))
            // The allocator trims its memory on reset and hands out 64 * 1024 = 65536-byte
            // allocations.
            val allocator = DefaultAllocator(true, 64 * 1024)
            source = ProgressiveTrackLoader(mediaSource, allocator, object : ProgressiveTrackLoader.TrackCallback {
                override fun onTracksExtracted(trackBundle: TrackBundle) {
                    // The loader can still call back after a timeout or disposal, so both
                    // callbacks check the emitter before emitting.
                    if (emitter.isDisposed) return
                    emitter.onSuccess(trackBundle)
                }

                override fun onError(error: Throwable) {
                    if (emitter.isDisposed) return
                    emitter.onError(error)
                }
            }).also {
                it.prepare()
            }
        }
    }

    private fun releaseInternal() {
        postToPlayerThread {
            // The condition holds when no emitter was set or the latest emitter is disposed. If a
            // newer request is still running, its loader is kept even though an older request has
            // ended.
            if (sourceEmitter?.isDisposed != false) releaseSource()
        }
    }
}
