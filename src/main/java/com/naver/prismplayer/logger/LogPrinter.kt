/*
 * Prints log messages with a priority, tag and extra text, and key-value pairs.
 */
package com.naver.prismplayer.logger

interface LogPrinter {

    var tag: String?

    fun print(priority: Int, tag: String, message: String, extra: String, throwable: Throwable? = null)

    fun printPairs(vararg pairs: Pair<String, String?>)
}
