/*
 * Sends each record to every wrapped printer in list order, with all four arguments unchanged.
 */
package com.naver.prismplayer.logger

/**
 * Composite printer.
 */
class CompositePrinter(private val printers: List<Logger.Printer>) : Logger.Printer {
    constructor(vararg printers: Logger.Printer) : this(printers.toList())

    override fun print(priority: Int, tag: String, message: String, error: Throwable?) {
        printers.forEach { it.print(priority, tag, message, error) }
    }
}
