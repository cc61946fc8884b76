/*
 * Fans each log call out to a set of printers that starts with one Android printer gated by
 * isEnabled. When withTag has armed a one-shot tag, the call also goes to the single optional
 * printer. The level methods on both Logger and Printer all reduce to one print call. The pending
 * tag and level are shared state guarded by the object's monitor, and whichever thread logs next
 * consumes them.
 */
package com.naver.prismplayer.logger

import android.util.Log
import java.util.concurrent.CopyOnWriteArraySet

object Logger {

    /**
     * Implementers supply only print; each convenience method forwards its level constant and
     * passes a null throwable where it takes none.
     */
    interface Printer {

        fun verbose(tag: String, message: String) =
                print(LEVEL_VERBOSE, tag, message, null)

        fun warn(tag: String, message: String) =
                print(LEVEL_WARN, tag, message, null)

        fun debug(tag: String, message: String) =
                print(LEVEL_DEBUG, tag, message, null)

        fun error(tag: String, message: String) =
                print(LEVEL_ERROR, tag, message, null)

        fun info(tag: String, message: String) =
                print(LEVEL_INFO, tag, message, null)

        fun warn(tag: String, message: String, e: Throwable?) =
                print(LEVEL_WARN, tag, message, e)

        fun error(tag: String, message: String, e: Throwable?) =
                print(LEVEL_ERROR, tag, message, e)

        fun print(level: Int, tag: String, message: String, e: Throwable?)
    }

    const val LEVEL_VERBOSE = Log.VERBOSE
    const val LEVEL_DEBUG = Log.DEBUG
    const val LEVEL_INFO = Log.INFO
    const val LEVEL_WARN = Log.WARN
    const val LEVEL_ERROR = Log.ERROR
    const val LEVEL_ASSERT = Log.ASSERT

    @Volatile
    @JvmStatic
    var isEnabled: Boolean = false

    private var tag: String? = null
    private var tagLevel: Int? = null

    @JvmStatic
    @get:Synchronized
    @set:Synchronized
    var printer: Printer? = null

    /**
     * Iteration in log sees a snapshot, so a printer can be added or removed during a log call,
     * and adding an equal printer again is ignored. The default entry's predicate ignores its two
     * arguments and returns isEnabled, read at each call.
     */
    private val printers = CopyOnWriteArraySet<Printer>().also {
        it += FilteringPrinter(AndroidPrinter()) { _, _ -> isEnabled }
    }

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, message: String, e: Throwable? = null) =
            log(tag, message, LEVEL_VERBOSE, e)

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, message: String, e: Throwable? = null) =
            log(tag, message, LEVEL_DEBUG, e)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, message: String, e: Throwable? = null) =
            log(tag, message, LEVEL_INFO, e)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String, e: Throwable? = null) =
            log(tag, message, LEVEL_WARN, e)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, e: Throwable? = null) =
            log(tag, message, LEVEL_ERROR, e)

    /**
     * Arms a one-shot tag for the next log call. Logger.withTag("X", LEVEL_ERROR).debug(t, m)
     * sends debug with tag t to every printer as usual, and also sends LEVEL_ERROR with tag "X" to
     * printer. With no level, the message's own level is used.
     */
    @JvmStatic
    @JvmOverloads
    fun withTag(tag: String, level: Int? = null): Logger {
        synchronized(this) {
            Logger.tag = tag
            tagLevel = level
        }
        return this
    }

    @JvmStatic
    fun getCallerInfo(level: Int): String {
        val stackTrace = Thread.currentThread().stackTrace
        return if (level < stackTrace.size) {
            val ste = stackTrace[level]
            val dotIndex = ste.className.indexOf(".")
            val clsName = if (dotIndex >= 0) ste.className.substring(dotIndex + 1) else ""
            "$clsName.${ste.methodName}() #${ste.lineNumber}"
        } else {
            ""
        }
    }

    fun addPrinter(printer: Printer) {
        printers += printer
    }

    fun removePrinter(printer: Printer) {
        printers -= printer
    }

    fun tagged(tag: String) = TaggedLogger(tag)

    private fun log(tag: String, message: String, level: Int, e: Throwable?) {
        printers.forEach {
            it.print(level, tag, message, e)
        }

        // a tag set by withTag applies to the next message only
        val tagged = synchronized(this) {
            this.tag?.let {
                this.tag = null
                val taggedLevel = tagLevel ?: level
                tagLevel = null
                it to taggedLevel
            }
        }
        // The tag was cleared above even when printer is null, so an armed tag never reaches a
        // second message.
        tagged?.let { (taggedTag, taggedLevel) ->
            printer?.print(taggedLevel, taggedTag, message, e)
        }
    }
}
