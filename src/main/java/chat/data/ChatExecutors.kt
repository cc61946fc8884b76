package chat.data

import kx.h0_2
import yx.b_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ChatExecutors {

    val syncExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val sendExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val readExecutor: ExecutorService = Executors.newFixedThreadPool(10)

    val syncDispatcher: h0_2 = b_2.b(syncExecutor)
    /**
     * Both send dispatchers share sendExecutor's single thread, so their tasks never run at once.
     */
    val sendDispatcher: h0_2 = b_2.b(sendExecutor)
    val sendDispatcherSecondary: h0_2 = b_2.b(sendExecutor)
    val readDispatcher: h0_2 = b_2.b(readExecutor)
}
