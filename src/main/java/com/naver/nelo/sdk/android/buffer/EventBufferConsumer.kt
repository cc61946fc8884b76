/*
 * Moves track-event tasks from the shared TrackEventQueue onto a single-thread executor whose own
 * queue is capped both by task count and by summed payload size. run is the loop that must be
 * started on some thread. It hands each task it takes to the executor. After stop sets
 * shutdownRequested, it drains what is left with polls and shuts the executor down. Tasks the
 * executor cannot queue are dropped and logged by LoggingDiscardPolicy.
 */
package com.naver.nelo.sdk.android.buffer

import app.crypto.NamedThreadFactory
import app.crypto.NeloLogRunnable
import app.crypto.TrackEventQueue
import app.logger2.Logger2
import app.util.LogManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object EventBufferConsumer : Runnable {
    /**
     * Stays null if construction in init throws; run then fails at its first executor!! and logs
     * through its catch.
     */
    private var executor: ThreadPoolExecutor? = null
    private const val POOL_SIZE = 1
    private const val QUEUE_CAPACITY = 2000
    private val eventBuffer = TrackEventQueue
    var shutdownRequested = false
        private set

    init {
        try {
            // Core and maximum are both 1, so no second thread is ever added: once the worker is
            // busy, execute goes through MaxMemQueue.offer, and a false result goes straight to
            // LoggingDiscardPolicy.
            executor = ThreadPoolExecutor(
              POOL_SIZE, POOL_SIZE, 0L,
              TimeUnit.MILLISECONDS, MaxMemQueue(),
              NamedThreadFactory("Nelo.BufferConsumerThread"), LoggingDiscardPolicy()
            )
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "init EventBufferConsumer error", e)
        }
    }

    fun stop() {
        shutdownRequested = true
        // Wake up a consumer blocked on an empty buffer
        if (eventBuffer.isEmpty) {
            // A non-empty buffer already lets the next take return; the no-op is later picked up
            // by the drain loop and runs harmlessly on the pool.
            eventBuffer.addTrackEventTask(NoOpTask)
        }
    }

    override fun run() {
        try {
            while (!shutdownRequested) {
                // A null result just loops again, rechecking shutdownRequested.
                val command: Runnable = eventBuffer.takeTrackEventTask() ?: continue
                executor!!.execute(command)
                // Checked after the hand-off, so it warns whenever the pool's queue sits at
                // exactly 2000; it does not slow or stop the loop.
                if (executor!!.queue.size == QUEUE_CAPACITY) {
                    Logger2.warn(LogManager.logger, "run: mPool.getQueue().size() is full")
                }
            }
            // Drain the remaining tasks before shutting the pool down
            while (true) {
                val command = eventBuffer.pollTrackEventTask() ?: break
                executor!!.execute(command)
            }
            // shutdown lets already queued tasks finish but accepts no new ones.
            executor!!.shutdown()
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "run EventBufferConsumer error", e)
        }
    }

    class LoggingDiscardPolicy : ThreadPoolExecutor.DiscardPolicy() {
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            // super drops the task without running it; the override only adds the log line.
            super.rejectedExecution(runnable, executor)
            Logger2.error(LogManager.logger,
              "rejectedExecution: Task $runnable rejected from $executor")
        }
    }

    private object NoOpTask : Runnable {
        override fun run() {}
    }

    private const val MAX_MEM_BYTES = 10 * 1024 * 1024L

    // Bounded queue that also refuses new tasks once the tracked payload size reaches MAX_MEM_BYTES
    class MaxMemQueue<E> : LinkedBlockingQueue<E>(QUEUE_CAPACITY) {
        /**
         * Running sum of payloadSize for queued NeloLogRunnable items; other Runnables add
         * nothing. Every override updates it under the queue's own monitor.
         */
        var totalMemBytes = 0L
        @Synchronized
        override fun offer(e: E): Boolean {
            // The cap is checked before adding, so the last accepted task can push the total past
            // 10 MiB: with 4 MiB payloads the totals go 0, 4, 8, 12 MiB, and only the fourth offer
            // is refused.
            if (totalMemBytes >= MAX_MEM_BYTES) {
                Logger2.error(LogManager.logger,
                  "MaxMemQueue meets total max mem ${totalMemBytes} >= ${MAX_MEM_BYTES}")
                return false
            }
            val isOffered = super.offer(e)
            if (isOffered) {
                try {
                    when (e) {
                        is NeloLogRunnable -> totalMemBytes += e.payloadSize()
                    }
                } catch (e: Exception) {
                    Logger2.error(LogManager.logger, "MaxMemQueue offer error", e)
                }
            }
            return isOffered
        }

        override fun poll(timeout: Long, unit: TimeUnit?): E? {
            val result = super.poll(timeout, unit)
            synchronized(this) {
                try {
                    // Resetting to zero once the queue is empty clears any drift, for example when
                    // payloadSize threw during offer or returns a different value now.
                    if (isEmpty()) {
                        totalMemBytes = 0L
                    } else {
                        when (result) {
                            is NeloLogRunnable -> totalMemBytes -= result.payloadSize()
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(LogManager.logger, "MaxMemQueue poll error", e)
                }
            }
            return result
        }

        /**
         * Mirrors poll, but adjusts the counter only if an element was actually removed.
         */
        override fun remove(e: E): Boolean {
            val result = super.remove(e)
            synchronized(this) {
                try {
                    if (result && isEmpty()) {
                        totalMemBytes = 0L
                    } else if (result) {
                        when (e) {
                            is NeloLogRunnable -> totalMemBytes -= e.payloadSize()
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(LogManager.logger, "MaxMemQueue remove error", e)
                }
            }
            return result
        }

        @Throws(InterruptedException::class)
        override fun take(): E {
            // The pool's core worker waits here for its next task, so this is the usual path that
            // releases payload bytes.
            val result = super.take()
            synchronized(this) {
                try {
                    if (isEmpty()) {
                        totalMemBytes = 0L
                    } else {
                        when (result) {
                            is NeloLogRunnable -> totalMemBytes -= result.payloadSize()
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(LogManager.logger, "MaxMemQueue take error", e)
                }
            }
            return result
        }
    }
}
