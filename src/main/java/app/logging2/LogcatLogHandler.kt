/*
 * Sends log calls to Android logcat. Each call clamps the level, picks a tag, may find the calling
 * source location from the current stack and append it, and prints any throwable as a second
 * entry. The companion's ignoredClassNames decides which stack frames are skipped as logging
 * internals. The lookup, tag and property calls keep no state.
 */
package app.logging2

import android.util.Log
import app.logger2.InternalLogger
import com.naver.nelo.sdk.android.LogLevel

/**
 * tag is used for every entry; when it is null, getTag falls back to a fixed default.
 */
internal class LogcatLogHandler(private val tag: String? = null) : Logger2 {

    override fun lookup(key: String): String? = null

    override fun setUserProperty(key: String, value: String?) {
        // NO-OP
    }

    override fun setTag(key: String) {
        // NO-OP
    }

    override fun log(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?,
    ) {
        try {
            // This is null unless the app is debuggable, so other builds skip capturing the stack.
            val caller = getCallerElement()

            val logTag = getTag()
            // Values of level.priority above Log.ASSERT are clamped to it.
            val sanitizedLogLevel =
                if (level.priority > Log.ASSERT) Log.ASSERT else level.priority

            // Only messages under 4096 characters get the location suffix; a message of 4096 or
            // more characters is printed unchanged.
            if (message.length < 4096) {
                Log.println(sanitizedLogLevel, logTag, message + formatLocation(caller))
            } else {
                Log.println(sanitizedLogLevel, logTag, message)
            }

            throwable?.let {
                Log.println(
                    sanitizedLogLevel,
                    logTag,
                    Log.getStackTraceString(it),
                )
            }

        } catch (exception: Throwable) {
            // Any failure above is reported as a warning under a fixed tag, and a failure of that
            // warning is swallowed, so log itself never throws.
            try {
                Log.w("[NeloIn]", "LogcatLogHandler error", exception)
            } catch (exception: Throwable) {
                // Logging failures are ignored.
            }
        }
    }

    companion object {
        /**
         * Holds the class names to skip when finding the caller. It is empty until
         * populateDefaults runs, so before then the first captured frame, inside this class, is
         * taken as the caller.
         */
        var ignoredClassNames: Array<String> = arrayOf()

        fun populateDefaults() {
            ignoredClassNames = arrayOf(
                app.logger2.Logger2::class.java.canonicalName!!,
                InternalLogger::class.java.canonicalName!!,
                Logger2::class.java.canonicalName!!,
                LogcatLogHandler::class.java.canonicalName!!,
                AttributedLogHandler::class.java.canonicalName!!,
                NoOpLogHandler::class.java.canonicalName!!,
            )
        }

        const val MAX_TAG_LENGTH = 23
    }

    private fun findCallerElement(stackTrace: Array<StackTraceElement>): StackTraceElement? {
        return stackTrace.find { element ->
            !ignoredClassNames.contains(element.className)
        }
    }

    private fun getCallerElement(): StackTraceElement? {
        return if (com.naver.nelo.sdk.android.AppLogger.debuggable) {
            val throwable = Throwable()
            val callerElement = findCallerElement(throwable.stackTrace)
            callerElement
        } else {
            null
        }
    }

    private fun formatLocation(element: StackTraceElement?): String {
        return element?.run {
            "\t| at .$methodName($fileName:$lineNumber)"
        } ?: ""
    }

    private fun getTag(): String {
        val tag: String = this.tag ?: "[NeloLog]"
        tag.length
        return tag
    }
}
