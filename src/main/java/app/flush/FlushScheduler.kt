package app.flush

/**
 * Starts the flushing of events stored by an earlier run.
 */
internal object FlushScheduler {
    fun start() {
        EventFlusher.requestDelayedFlush()
    }
}
