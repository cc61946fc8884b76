package com.naver.exoplayer.preloader

import com.naver.exoplayer.preloader.PreloadTask.TaskResult
import com.naver.prismplayer.logger.Logger
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Core and maximum size are both poolSize, so the keep-alive of 0 never retires threads. Queued
 * tasks leave the PriorityBlockingQueue in priority order, not submission order.
 */
class DownloadTaskExecutor(private val poolSize: Int = 2) : PausableThreadPoolExecutor(
    poolSize,
    poolSize,
    0,
    TimeUnit.SECONDS,
    PriorityBlockingQueue()
) {
    /**
     * Introduces multiple lock policies due to the use of multiple lists for task management.
     *
     * When tasks are submitted, they are placed first in [DownloadTaskExecutor.submittedTasks]
     * and then added to the executor's queue, where they remain until execution begins.
     * Once a task starts execution, it is moved to [DownloadTaskExecutor.activeTasks].
     *
     * Because each list is manipulated independently during various operations,
     * we need to ensure consistency across these lists.
     * For example, while the executor is searching for tasks in the queue to cancel,
     * we must prevent tasks from completing or being deleted simultaneously
     * and modifying the lists at the same time.
     *
     * To manage this, we use a read/write lock policy.
     * Read locks are held during operations where we need to access the lists,
     * while write locks are used when we need to ensure exclusive access to modify the lists.
     */
    private val lock = ReentrantReadWriteLock()

    private val submittedTasks = mutableListOf<PreloadTask>()

    private val activeTasks = mutableListOf<PreloadTask>()

    /**
     * segmentDownloadExecutor lives in the companion, so pausing or resuming any one instance
     * affects every instance.
     */
    override fun resume() {
        super.resume()
        segmentDownloadExecutor.resume()
    }

    override fun pause() {
        super.pause()
        segmentDownloadExecutor.pause()
    }

    /**
     * Runs on the worker thread once the task's run has returned.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        val task = taskOf(r)
        super.afterExecute(task, t)

        // We do not remove the task from 'submittedTasks' here as it will be done in 'beforeExecute'
        // Instead, we only need to remove it from 'activeTasks'
        lock.write {
            activeTasks.remove(task)
        }

        val result = task.get()
        when (result) {
            TaskResult.Success -> Logger.info(TAG, "Download success. id: ${task.id}")
            TaskResult.Idle -> Logger.info(TAG, "Download cancelled. id: ${task.id}")
            is TaskResult.Failure -> Logger.warn(TAG, "Download failure. id: ${task.id}", result.throwable)
        }
    }

    override fun beforeExecute(t: Thread, r: Runnable) {
        val task = taskOf(r)
        super.beforeExecute(t, task)

        lock.write {
            // If the task is `done` before `beforeExecute` is called, it is assumed to be canceled before execution.
            // Therefore, we do not add it to 'activeTasks' in such cases.
            // We can clear the task from `submittedTasks` because it is now exclusively managed by the executor.
            if (!task.isDone) {
                activeTasks += task
            }
            submittedTasks -= task
        }
    }

    /**
     * Every path into the pool goes through taskOf, so any Runnable other than a PreloadTask is
     * rejected with IllegalArgumentException before it reaches the queue.
     */
    override fun execute(command: Runnable) = super.execute(taskOf(command))

    fun submitSource(source: DownloadSource): Future<TaskResult>? {
        val task = PreloadTask.create(source) ?: return null
        return submitTask(task)
    }

    /**
     * Registered before execute so cancelTask and containsTask can find the task before it shows
     * up in the queue; beforeExecute later drops it from submittedTasks.
     */
    fun submitTask(task: PreloadTask): Future<TaskResult> {
        lock.write {
            submittedTasks += task
        }
        execute(task)
        return task
    }

    /**
     * Looks in the queue and submittedTasks first, and cancels only if the task was actually
     * removed from one of them. Otherwise it falls back to a running task. Returns false if no
     * task has this id.
     */
    fun cancelTask(id: String): Boolean {
        return lock.write {
            findTask(id)?.takeIf { removeTask(it) }?.run {
                cancel(true)
                true
            }
                ?: findActiveTask(id)?.run {
                    removeActiveTask(this)
                    cancel(true)
                }
                ?: false
        }
    }

    fun removeAllTasks() {
        // Emptied first so no waiting task can start and enter activeTasks while the lists are
        // being cancelled.
        queue.clear()
        lock.write {
            submittedTasks.forEach { it.cancel(true) }
            activeTasks.forEach { it.cancel(true) }
            submittedTasks.clear()
            activeTasks.clear()
        }
    }

    private fun removeTask(task: PreloadTask): Boolean {
        // Both removals always run, with no short-circuit, because a task can sit in the queue and
        // in submittedTasks at the same time.
        val isRemovedFromQueue = queue.remove(task)
        val isRemovedFromSubmitted = submittedTasks.remove(task)

        return isRemovedFromQueue || isRemovedFromSubmitted
    }

    private fun findTask(id: String): PreloadTask? {
        // The queue holds plain Runnables, so each entry is type-checked and cast.
        return queue.firstOrNull { it is PreloadTask && id == it.id } as? PreloadTask
            ?: submittedTasks.firstOrNull { id == it.id }
    }

    private fun findActiveTask(id: String): PreloadTask? = activeTasks.firstOrNull { id == it.id }
    private fun removeActiveTask(task: PreloadTask) = activeTasks.remove(task)

    private fun taskOf(r: Runnable): PreloadTask {
        if (r !is PreloadTask) {
            throw IllegalArgumentException("'Runnable' other than 'DownloadTask' cannot be executed.")
        }

        return r
    }

    /**
     * The read lock lets lookups run together but waits while any list is being changed.
     */
    fun containsTask(id: String): Boolean = lock.read { findTask(id) != null || findActiveTask(id) != null }

    companion object {
        val TAG = "PreLoader.${DownloadTaskExecutor::class.java.simpleName}"

        /**
         * Created on first access. It has a fixed 5 threads and an unbounded queue.
         */
        val segmentDownloadExecutor: PausableThreadPoolExecutor by lazy {
            PausableThreadPoolExecutor(
                DEFAULT_THREAD_COUNT,
                DEFAULT_THREAD_COUNT,
                0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
            )
        }

        const val DEFAULT_THREAD_COUNT = 5
    }
}
