/*
 * Formats epoch milliseconds as an ISO-style timestamp with milliseconds and an offset, using the
 * device's default time zone.
 */
package com.navercorp.vlogviewer.statistics.commom

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VlogCommonStatisticsDataFormatter {

    fun toDateString(millis: Long): String {
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
            Locale.ENGLISH
        )
        return dateFormat.format(Date(millis))
    }
}
