/*
 * Buffers log tasks in a queue bounded to 1000 entries and keeps an estimate of their memory use,
 * taken from payloadSize. When usedMemory reaches maxMemory, new tasks are refused. The first
 * access to this object starts a single-thread executor that runs EventBufferConsumer. That
 * consumer removes tasks with poll or take. Every add and removal updates usedMemory while holding
 * this object's lock.
 */
package app.crypto

import com.naver.nelo.sdk.android.buffer.EventBufferConsumer
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.util.LogManager

/**
 * 로그 작업을 담는 버퍼 큐입니다. Executor를 생성하여 [EventBufferConsumer]를 실행합니다.
 */
internal object TrackEventQueue {
    /**
     * One thread and an unbounded queue of its own; the only job submitted here is
     * EventBufferConsumer, from init.
     */
    var executor: ExecutorService = createExecutor()
    private const val MAX_QUEUE_SIZE = 1000

    /**
     * The limit is checked before the offer, so one large task can push the total past it: at 9.9
     * MB a 0.5 MB task is accepted, giving 10.4 MB, and further adds fail until removals lower the
     * total.
     */
    var maxMemory = 10 * 1024 * 1024L // 10MB
    var usedMemory = 0L
    private val pendingTasks = LinkedBlockingQueue<Runnable>(MAX_QUEUE_SIZE)


    private fun createExecutor(): ThreadPoolExecutor {
        return ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory("Nelo.BufferQueueThread")
        )
    }
    /**
     * log를 큐에 넣습니다.
     */
    @Synchronized
    fun addTrackEventTask(trackEventTask: Runnable) {
        try {
            if (usedMemory >= maxMemory) {
                LogManager.logger.crash("mTrackEventTasks meets total max mem $usedMemory >= $maxMemory")
                return
            }
            // offer returns false at once when 1000 tasks are waiting, rather than blocking. Only
            // NeloLogRunnable tasks add to usedMemory; other Runnables add nothing.
            if (pendingTasks.offer(trackEventTask)) {
                if (trackEventTask is NeloLogRunnable) {
                    usedMemory += trackEventTask.payloadSize()
                }
            } else {
                LogManager.logger.crash(String.format("addTrackEventTask: The queue is full, size is %s, add failed", pendingTasks.size))
            }
        } catch (e: Exception) {
            LogManager.logger.crash("addTrackEventTask error", e)
        }
    }

    /**
     * 큐에서 가장 앞에 있는 값을 가져옵니다. 만약 큐가 비어있으면 null을 리턴합니다.
     */
    @Synchronized
    fun pollTrackEventTask(): Runnable? {
        try {
            val task = pendingTasks.poll()
            // Setting the total to zero once the queue is empty clears any drift between adds and
            // removals. An empty poll returns null and also sets zero.
            if (pendingTasks.isEmpty()) {
                usedMemory = 0
            } else if (task is NeloLogRunnable) {
                usedMemory -= task.payloadSize()
            }
            return task
        } catch (e: Exception) {
            LogManager.logger.crash("pollTrackEventTask error", e)
        }
        return null
    }

    /**
     * 큐에서 값을 가져옵니다. 혹시 큐가 비어있다면 데이터가 추가될 때 까지 기다립니다.
     */
    fun takeTrackEventTask(): Runnable? {
        try {
            // take blocks outside the lock so that producers can still add while the consumer
            // waits; only the accounting below takes the lock. Interruption is caught, logged and
            // turned into null.
            val task = pendingTasks.take()
            synchronized(this) {
                if (pendingTasks.isEmpty()) {
                    usedMemory = 0
                } else if (task is NeloLogRunnable) {
                    usedMemory -= task.payloadSize()
                }
            }
            return task
        } catch (e: Exception) {
            LogManager.logger.crash("takeTrackEventTask error", e)
        }
        return null
    }

    /**
     * 큐가 비어있는지 확인합니다.
     */
    val isEmpty: Boolean
        get() = pendingTasks.isEmpty()

    fun reset() {}

    /**
     * Runs once, when the object is first used.
     */
    init {
        executor.execute(EventBufferConsumer)
    }
}
