/*
 * Wraps one download as a FutureTask whose result is a TaskResult. The factory picks a downloader
 * from the source URI's inferred content type and builds a callable that runs it to completion.
 * Callers read the outcome through get(), which turns any thrown error into a result instead of an
 * exception.
 */
package com.naver.exoplayer.preloader

import androidx.media3.common.util.Util
import com.naver.exoplayer.preloader.downloader.HlsPlaylistDownloader
import androidx.annotation.VisibleForTesting
import androidx.media3.exoplayer.offline.Downloader
import java.util.concurrent.Callable
import com.naver.exoplayer.preloader.ErrorResultKt.asLoadResult
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Runs one preload for id. The result comes from the callable, and cancelling also stops the
 * downloader.
 */
class PreloadTask @VisibleForTesting constructor(
    val id: String,
    val downloader: Downloader,
    private val enqueuedAt: Long = System.currentTimeMillis(), callable: Callable<TaskResult>) : FutureTask<PreloadTask.TaskResult>(callable),
    Comparable<PreloadTask> {

    sealed class TaskResult {
        object Success : TaskResult()
        object Idle : TaskResult()
        data class Failure(val throwable: Throwable) : TaskResult()
    }

    override fun compareTo(other: PreloadTask): Int {
        // Orders later-enqueued tasks first: a task enqueued at 200 compared with one at 100 gives
        // 100 - 200 = -100, so the 200 task sorts before.
        return (other.enqueuedAt - this.enqueuedAt).toInt()
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {

        // Stopping the downloader first ends a running download even when mayInterruptIfRunning is
        // false.
        downloader.cancel()

        val result = super.cancel(mayInterruptIfRunning)

        return result
    }

    override fun get(): TaskResult {
        return try {
            super.get()
        } catch (t: Throwable) {
            // Any throwable, such as a failure from the callable or a cancellation, is passed to
            // asLoadResult rather than rethrown.
            asLoadResult(t)
        }
    }

    override fun get(timeout: Long, unit: TimeUnit): TaskResult {
        return try {
            super.get(timeout, unit)
        } catch (t: Throwable) {
            asLoadResult(t)
        }
    }

    companion object {
        @JvmStatic
        fun create(source: DownloadSource, action: Downloader.ProgressListener? = null): PreloadTask? {
            // only content type 2 gets a downloader
            val downloader = when (Util.inferContentType(source.uri)) {
                2 -> HlsPlaylistDownloader.create(source)
                else -> null
            } ?: return null

            return PreloadTask(
                source.id,
                downloader,
                source.queueTimestamp,
                Callable {
                    downloader.download(action)
                    TaskResult.Success
                })
        }
    }
}
