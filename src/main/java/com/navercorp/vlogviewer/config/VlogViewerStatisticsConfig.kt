/*
 * Statistics are on only when a delegate exists; without one, sid and osid are empty strings.
 */
package com.navercorp.vlogviewer.config

class VlogViewerStatisticsConfig(private val delegate: VlogViewerStatisticsConfigDelegate?) {
    val useStatistic: Boolean = delegate != null
    val osid: String
        get() = delegate?.getOsid().orEmpty()
    val sid: String
        get() = delegate?.getSid().orEmpty()
}
