/*
 * Extends the thread pool so that pause() stops workers from starting further tasks. While the
 * paused flag is set, each worker waits in beforeExecute on a shared lock and condition, and
 * resume() clears the flag and wakes them all. Tasks already running are not stopped, and new
 * tasks can still be queued while paused.
 */
package com.naver.exoplayer.preloader

import androidx.annotation.CallSuper
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class PausableThreadPoolExecutor : ThreadPoolExecutor {
    private val pauseLock = ReentrantLock()
    /**
     * Has no initializer, so every constructor must assign it from pauseLock.
     */
    private val unpaused: Condition
    var paused = false
        private set

    constructor(corePoolSize: Int,
                maximumPoolSize: Int,
                keepAliveTime: Long,
                unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>) : super(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue) {
        unpaused = pauseLock.newCondition()
    }

    constructor(corePoolSize: Int,
                maximumPoolSize: Int,
                keepAliveTime: Long,
                unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>,
                threadFactory: ThreadFactory) : super(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        threadFactory) {
        unpaused = pauseLock.newCondition()
    }

    constructor(corePoolSize: Int,
                maximumPoolSize: Int,
                keepAliveTime: Long,
                unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>,
                handler: RejectedExecutionHandler) : super(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        handler) {
        unpaused = pauseLock.newCondition()
    }

    constructor(corePoolSize: Int,
                maximumPoolSize: Int,
                keepAliveTime: Long,
                unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>,
                threadFactory: ThreadFactory,
                handler: RejectedExecutionHandler) : super(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        threadFactory,
        handler) {
        unpaused = pauseLock.newCondition()
    }

    @CallSuper
    open fun pause() {
        pauseLock.withLock {
            paused = true
        }
    }

    @CallSuper
    open fun resume() {
        pauseLock.withLock {
            paused = false
            // Uses signalAll because every worker waiting in beforeExecute has to recheck the
            // flag.
            unpaused.signalAll()
        }
    }

    @CallSuper
    protected override fun beforeExecute(t: Thread, r: Runnable) {
        super.beforeExecute(t, r)
        pauseLock.withLock {
            try {
                // Loops because await can return without a signal, and the flag may be set again
                // before the worker regains the lock.
                while (paused) {
                    unpaused.await()
                }
            } catch (ie: InterruptedException) {
                t.interrupt()
            }
        }
    }
}
