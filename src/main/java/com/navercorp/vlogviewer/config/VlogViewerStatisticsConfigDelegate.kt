/*
 * Supplies the sid and osid values read by VlogViewerStatisticsConfig.
 */
package com.navercorp.vlogviewer.config

interface VlogViewerStatisticsConfigDelegate {
    fun getSid(): String
    fun getOsid(): String
}
