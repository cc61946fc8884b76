/*
 * A process-wide flag that only init() can set, and nothing here resets it.
 */
package com.navercorp.vlogviewer.statistics

object VlogStatisticsInitializer {
    var isInitialized: Boolean = false
        private set

    fun init() {
        isInitialized = true
    }
}
