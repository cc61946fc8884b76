/*
 * Holds the shared thread pools and RxJava schedulers for chat work. Sync and send each run on one
 * thread, so their tasks execute one at a time in order, while reads share ten threads.
 */
package chat.data

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ChatExecutors {

    val syncExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val sendExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val readExecutor: ExecutorService = Executors.newFixedThreadPool(10)

    val syncDispatcher: Scheduler = Schedulers.from(syncExecutor)
    val sendDispatcher: Scheduler = Schedulers.from(sendExecutor)
    /**
     * Wraps the same single-thread sendExecutor as sendDispatcher, so work on either scheduler
     * runs serially on that one thread.
     */
    val sendDispatcherSecondary: Scheduler = Schedulers.from(sendExecutor)
    val readDispatcher: Scheduler = Schedulers.from(readExecutor)
}
