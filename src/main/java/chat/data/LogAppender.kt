package chat.data

import com.naver.chatting.library.engine.ChatEngine
import java.io.IOException

/**
 * Where ChatLogger writes: opened once with the session's service and phase before the first
 * write.
 */
interface LogAppender {
    @Throws(IOException::class)
    fun open(serviceId: String, phase: ChatEngine.Phase, neloToken: String, libraryVersion: String)

    @Throws(IOException::class)
    fun close()

    fun isOpen(): Boolean

    fun write(level: Int, tag: String, message: String)
}
