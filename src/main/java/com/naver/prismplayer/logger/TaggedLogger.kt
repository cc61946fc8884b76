/*
 * Holds one tag and forwards each level call to the matching Logger method with that tag.
 * JvmOverloads gives Java callers a form without the throwable.
 */
package com.naver.prismplayer.logger

/**
 * Logger with @tag parameter for sharing same tag.
 */
class TaggedLogger(val tag: String) {
    @JvmOverloads
    fun debug(msg: String, tr: Throwable? = null) = Logger.debug(tag, msg, tr)

    @JvmOverloads
    fun error(msg: String, tr: Throwable? = null) = Logger.error(tag, msg, tr)

    @JvmOverloads
    fun warn(msg: String, tr: Throwable? = null) = Logger.warn(tag, msg, tr)

    @JvmOverloads
    fun info(msg: String, tr: Throwable? = null) = Logger.info(tag, msg, tr)

    @JvmOverloads
    fun verbose(msg: String, tr: Throwable? = null) = Logger.verbose(tag, msg, tr)
}
