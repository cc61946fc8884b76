/*
 * Creates threads that all share the one given name, and reports any exception escaping a thread's
 * run to the shared logger along with that thread.
 */
package app.crypto

import app.util.LogManager.logger
import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory(private val threadName: String) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, threadName)
        // The handler is set per thread, so only threads made here log this way.
        thread.uncaughtExceptionHandler = UncaughtExceptionLogger()
        return thread
    }

    private class UncaughtExceptionLogger : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            logger.error(
                "ThreadPoolException: thread = $thread", ex
            )
        }
    }
}
