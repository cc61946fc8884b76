/*
 * Keeps one process-wide Logger2 that init builds with fixed attributes for app version, phase,
 * chat version and service id. Every other method first checks that init has run, so calls made
 * before it are dropped. setUserKey tags later entries with the user, and each log method writes
 * the tag attribute onto the shared logger just before it emits its message.
 */
package chat.data

import app.logger2.Logger2
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.model.UserKey

object ChatLogger2 {

    const val TAG_KEY = "tag"
    const val SERVICE_ID_KEY = "serviceId"
    const val PHASE_KEY = "phase"
    const val USER_NO_KEY = "user_no"
    const val APP_VERSION_KEY = "appVersion"
    const val CHAT_VERSION_KEY = "chatVersion"

    /**
     * Set only by init. Reading a lateinit property before it is assigned throws, which is why
     * each method tests isInitialized first.
     */
    lateinit var logger: Logger2

    @JvmStatic
    fun init(neloToken: String, appVersion: String, serviceId: String, phase: ChatEngine.Phase) {
        logger = Logger2.Builder("https://collector.example/_store", neloToken, "4.0.2-SNAPSHOT")
            .addAttribute(APP_VERSION_KEY, appVersion)
            .addAttribute(PHASE_KEY, phase.name)
            .addAttribute(CHAT_VERSION_KEY, "4.0.2-SNAPSHOT")
            .addAttribute(SERVICE_ID_KEY, serviceId)
            .build()
    }

    // Each logging call is skipped until init has been called.
    fun logError(tag: String?, message: String?, t: Throwable?) {
        if (::logger.isInitialized) {
            logger.apply {
                setAttribute(TAG_KEY, tag)
                error(message, t)
            }
        }
    }

    fun logInfo(tag: String?, message: String?) {
        if (::logger.isInitialized) {
            logger.apply {
                setAttribute(TAG_KEY, tag)
                error(message)
            }
        }
    }

    fun setUserKey(userKey: UserKey) {
        if (::logger.isInitialized) {
            logger.apply {
                // The same string from userKey serves as both the user id and the user_no
                // attribute.
                setUserId(userKey.toString())
                setAttribute(USER_NO_KEY, userKey.toString())
            }
        }
    }

    fun logDebug(tag: String?, message: String?) {
        if (::logger.isInitialized) {
            logger.apply {
                setAttribute(TAG_KEY, tag)
                warn(message)
            }
        }
    }

    fun logWarn(e: Throwable?, tag: String?, message: String?) {
        if (::logger.isInitialized) {
            logger.apply {
                setAttribute(TAG_KEY, tag)
                warn(message, e)
            }
        }
    }
}
