/*
 * Sends chat log messages to the Android system log with a fixed prefix, keeping its open state
 * only as a flag that write never checks.
 */
package chat.data

import android.util.Log
import com.naver.chatting.library.engine.ChatEngine
import java.io.IOException

/**
 * Appender that writes to android.util.Log
 */
class LogcatAppender : LogAppender {

    private var opened = false

    @Throws(IOException::class)
    override fun close() {
        opened = false
    }

    @Throws(IOException::class)
    override fun open(
        serviceId: String,
        phase: ChatEngine.Phase,
        neloToken: String,
        libraryVersion: String
    ) {
        opened = true
    }

    override fun write(level: Int, tag: String, message: String) {
        // ASSERT and LEVEL_ALWAYS are printed at ERROR priority, so LEVEL_ALWAYS never reaches
        // Log.println as a priority.
        if (level >= Log.ERROR) {
            Log.println(Log.ERROR, tag, "[CHAT SDK] $message")
        } else {
            Log.println(level, tag, "[CHAT SDK] $message")
        }
    }

    override fun isOpen(): Boolean {
        return opened
    }
}
