package util

import android.app.ActivityManager
import android.content.Context

/**
 * The dump data of a crash log: the crashed thread's stack, every other thread's state and the
 * memory state of the app.
 */
object CrashDumpUtils {
    fun dumpData(context: Context, exception: Throwable?): String {
        val text = StringBuilder()
        exception?.let { text.append(android.util.Log.getStackTraceString(it)).append('\n') }
        for ((thread, stack) in Thread.getAllStackTraces()) {
            text.append("Thread ").append(thread.name).append(" (").append(thread.state).append(")\n")
            stack.forEach { text.append("\tat ").append(it).append('\n') }
        }
        val runtime = Runtime.getRuntime()
        text.append("Memory: used ").append(runtime.totalMemory() - runtime.freeMemory()).append(", max ").append(runtime.maxMemory())
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let {
            val info = ActivityManager.MemoryInfo()
            it.getMemoryInfo(info)
            text.append(", device available ").append(info.availMem).append(", low ").append(info.lowMemory)
        }
        return text.toString()
    }
}
