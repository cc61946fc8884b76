/*
 * Forwards a record to the wrapped printer only when the predicate returns true for its priority
 * and tag. The message and the error never reach the predicate.
 */
package com.naver.prismplayer.logger

/**
 * Printer that does filtering before delegation.
 */
class FilteringPrinter(private val printer: Logger.Printer, private val predicate: (priority: Int, tag: String) -> Boolean) : Logger.Printer {
    override fun print(priority: Int, tag: String, message: String, error: Throwable?) {
        if (predicate(priority, tag)) {
            printer.print(priority, tag, message, error)
        }
    }
}
