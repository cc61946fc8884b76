/*
 * Creates executors whose threads share a naming scheme and a priority. Both pool builders go
 * through createThreadFactory, which makes a new NamedThreadFactory on each call, so thread
 * numbering restarts at 1 for every pool. Tasks the executor rejects are dropped without notice by
 * DiscardPolicy.
 */
package com.naver.chatting.library.support

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ThreadPoolFactory {
    fun newFixedPool(type: String?, poolSize: Int, threadPriority: Int): ExecutorService {
        val queue = LinkedBlockingQueue<Runnable>()
        // Core and maximum sizes are equal and the queue is unbounded, so while the pool is
        // running, tasks wait in the queue instead of being rejected. Discarding happens only
        // after shutdown.
        return ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue, createThreadFactory(type, threadPriority), ThreadPoolExecutor.DiscardPolicy())
    }

    fun newScheduledPool(type: String?, poolSize: Int, threadPriority: Int): ScheduledExecutorService? {
        // The scheduled executor also queues without bound, so discarding applies only once it is
        // shut down.
        return ScheduledThreadPoolExecutor(poolSize, createThreadFactory(type, threadPriority), ThreadPoolExecutor.DiscardPolicy())
    }

    fun createThreadFactory(type: String?, threadPriority: Int): ThreadFactory {
        return NamedThreadFactory(type, threadPriority)
    }

    class NamedThreadFactory constructor(name: String?, private val priority: Int) : ThreadFactory {
        private val threadNumber: AtomicInteger? = AtomicInteger(1)
        private val threadGroup: ThreadGroup?
        private val namePrefix: String?

        init {
            val securityManager: SecurityManager? = System.getSecurityManager()
            threadGroup = if (securityManager != null)
                securityManager.threadGroup else
                Thread.currentThread().getThreadGroup()
            // A null name produces the prefix "null-thread-".
            namePrefix = name + "-thread-"
        }

        override fun newThread(r: Runnable?): Thread? {
            // For type "io", threads are named "io-thread-1", "io-thread-2" and so on. A stack
            // size of 0 leaves the choice to the VM.
            val t = Thread(threadGroup, r, namePrefix + threadNumber!!.getAndIncrement(), 0)
            // Threads are never daemons, whatever the creating thread is, so they keep the JVM
            // alive until the pool is shut down.
            if (t.isDaemon()) t.setDaemon(false)
            // setPriority throws IllegalArgumentException for values outside 1 to 10, and the
            // value is capped at the thread group's maximum priority.
            t.setPriority(priority)
            return t
        }
    }
}
