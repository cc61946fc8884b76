package app.crash

/**
 * The app's callback, told of every uncaught exception before the SDK handles it.
 */
interface CrashReportHandler {
    fun report(throwable: Throwable)
}
