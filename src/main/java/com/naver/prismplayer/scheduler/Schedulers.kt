/*
 * Supplies shared handlers for the main thread and for a dedicated "PlayerThread" HandlerThread,
 * and helpers that run code on the main thread, the player thread, the RxJava io pool, or after a
 * delay on the caller's looper. The player thread, its looper and its handler are created once and
 * shared by every caller. playerScheduler wraps the same looper, so Rx work and handler posts
 * aimed at the player thread both end up on that one thread. Results and errors from the io and
 * player-thread helpers are discarded unless a notify callback is given.
 */
@file:JvmName("Schedulers")

package com.naver.prismplayer.scheduler

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.DisposableCancelable
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The thread is started inside the lazy block so that its looper exists before playerHandlerLazy
 * or playerScheduler reads it.
 */
private val playerThreadLazy = lazy {
    HandlerThread("PlayerThread").apply {
        this.start()
    }
}

private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

private val playerHandlerLazy = lazy { Handler(playerLooper) }

val mainHandler: Handler
    get() = mainHandlerLazy.value

val playerHandler: Handler
    get() = playerHandlerLazy.value

val playerThread: HandlerThread
    get() = playerThreadLazy.value

/**
 * Unlike the handlers this is not lazy, so initializing this file's top-level members starts the
 * player thread even if only mainHandler is used.
 */
val playerScheduler: Scheduler = AndroidSchedulers.from(playerLooper)

val playerLooper: Looper
    get() = playerThread.looper

/**
 * Runs [block] right away when already on the handler's looper, otherwise posts it to the handler.
 */
fun runOnHandler(handler: Handler, block: () -> Unit) {
    // A caller already on the target looper runs block synchronously, before this returns, rather
    // than after messages already queued.
    if (Looper.myLooper() == handler.looper) {
        block()
    } else {
        handler.post {
            block()
        }
    }
}

fun runOnIoThread(block: Runnable): Cancelable {
    return DisposableCancelable(scheduleOnIo { block.run() })
}

fun scheduleOnIo(block: () -> Unit): Disposable {
    return Completable.create { emitter ->
        invokeAndEmit(block, emitter)
    }.subscribeOn(Schedulers.io()).subscribe({ }, ::ignoreError)
}

fun runOnMainThread(block: Runnable) = postToMainThread { block.run() }

fun postToMainThread(block: () -> Unit): Unit = runOnHandler(mainHandler, block)

fun runOnPlayerThread(block: Runnable) = postToPlayerThread { block.run() }

fun postToPlayerThread(block: () -> Unit) = runOnHandler(playerHandler, block)

/**
 * block runs on the player thread and notify runs on the main thread. Disposing the returned
 * Cancelable stops notify from being called, and errors from block are dropped.
 */
fun <R : Any> runOnPlayerThreadWithCallback(block: () -> R, notify: ((R) -> Unit)? = null): Cancelable {
    val disposable = Single.create<R> { emitter ->
        invokeAndEmitResult(block, emitter)
    }.subscribeOn(playerScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifyResult(notify, it)
            }, ::ignoreError2)
    return DisposableCancelable(disposable)
}

private fun <R> notifyResult(notify: ((R) -> Unit)?, it: R) {
    notify?.invoke(it)
}

/**
 * The first check skips block if the call was cancelled before it started, and the second avoids
 * emitting after cancellation during block.
 */
private fun <R : Any> invokeAndEmitResult(block: () -> R, emitter: SingleEmitter<R>) {
    if (!emitter.isDisposed) {
        val result = block()
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
        }
    }
}

/**
 * An exception from block is turned into onError, which the subscriber in scheduleOnIo ignores.
 */
private fun invokeAndEmit(block: () -> Unit, emitter: CompletableEmitter) {
    try {
        if (!emitter.isDisposed) {
            block()
        }
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    } catch (e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}

private fun ignoreError(e: Throwable) {
}

private fun ignoreError2(e: Throwable) {
}

/**
 * A thread without a looper, such as an io pool thread, falls back to the main looper, so delays
 * scheduled from it fire on the main thread.
 */
fun currentScheduler(): Scheduler {
    var looper = Looper.myLooper()
    if (looper == null) looper = Looper.getMainLooper()
    return when (looper) {
        playerLooper -> playerScheduler
        Looper.getMainLooper() -> AndroidSchedulers.mainThread()
        else -> AndroidSchedulers.from(looper)
    }
}

fun Int.scheduleAfterSeconds(block: () -> Unit) = toLong().scheduleAfterSeconds(block)

/**
 * A negative delay runs block synchronously on the caller and returns a no-op Disposable. Zero
 * still goes through the timer, so -1 runs at once while 0 runs later on currentScheduler().
 */
fun Long.scheduleAfterSeconds(block: () -> Unit): Disposable {
    return if (this < 0) {
        block()
        Disposables.empty()
    } else {
        Observable.timer(this, TimeUnit.SECONDS, currentScheduler())
                .subscribe {
                    runDelayedSeconds(block, it)
                }
    }
}

fun Int.scheduleAfterMillis(block: () -> Unit) = toLong().scheduleAfterMillis(block)

/**
 * Follows the same rule as the seconds variant: below zero runs block inline, and zero or above is
 * timed on the caller's scheduler.
 */
fun Long.scheduleAfterMillis(block: () -> Unit): Disposable {
    return if (this < 0) {
        block()
        Disposables.empty()
    } else {
        Observable.timer(this, TimeUnit.MILLISECONDS, currentScheduler())
                .subscribe {
                    runDelayedMillis(block, it)
                }
    }
}

private fun runDelayedMillis(block: () -> Unit, it: Long) {
    block()
}

private fun runDelayedSeconds(block: () -> Unit, it: Long) {
    block()
}

fun <T> applyOnMainThread(value: T, block: (T) -> Unit) = postToMainThread { block(value) }

fun <T> applyOnPlayerThread(value: T, block: (T) -> Unit) = postToPlayerThread { block(value) }

/**
 * Compares thread identity with the main looper's thread. By default a wrong thread is only
 * logged, and it throws only when throwOnFail is true.
 */
fun assertMainThread(throwOnFail: Boolean = false) {
    if (Thread.currentThread() !== Looper.getMainLooper().thread) {
        val message = "not accessed by ui thread. currentThread=${Thread.currentThread().name}"
        Logger.warn("Schedulers", message)
        if (throwOnFail) {
            throw IllegalThreadStateException(message)
        }
    }
}
