/*
 * Shortens numbers for display and keeps no state. convertCountFormat truncates counts into
 * ten-thousand and hundred-million units. convertShortFileSizeFormat scales byte counts by 1024
 * and picks decimals by magnitude.
 */
package com.navercorp.vlogcommon.util.formatter

import com.navercorp.vlogcommon.extension.isInteger

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object VlogNumberFormatter {
    fun convertCountFormat(count: Long): String {
        // Examples: 12345 gives "1.2만", 20000 gives "2만", 1234567 gives "123만", 123456789 gives
        // "1.2억"; negative counts return an empty string.
        return if (count in 0..9999) String.format("%,d", count)
        else if (count in 10000..999999) {
            val value = (count / 1000)
            if (value % 10L == 0L) "${(value / 10L)}만" else "${(value / 10.0f)}만"
        }
        else if (count in 1000000..99999999) {
            String.format("%,d만", (count / 10000))
        }
        else if (count in 100000000..9999999999) {
            val value = (count / 10000000)
            if (value % 10L == 0L) "${(value / 10L)}억" else "${(value / 10.0f)}억"
        }
        else if (count >= 10000000000) {
            "${(count / 100000000)}억"
        }
        else ""
    }

    fun convertShortFileSizeFormat(sizeBytes: Long): String {
        var value = sizeBytes.toFloat()
        var unit = "Byte"

        // A step fires once the value exceeds 900 rather than 1024, so 1000 bytes becomes about
        // 0.98 KB.
        if (value > 900) {
            value /= 1024
            unit = "KB"
        }
        if (value > 900) {
            value /= 1024
            unit = "MB"
        }
        if (value > 900) {
            value /= 1024
            unit = "GB"
        }
        if (value > 900) {
            value /= 1024
            unit = "TB"
        }
        if (value > 900) {
            value /= 1024
            unit = "PB"
        }

        // Values of 100 or more print whole; below 1 they keep two decimals; otherwise one
        // decimal, dropped when isInteger holds.
        val decimalFormatString = if (value >= 100) {
            "%.0f"
        } else {
            if (value < 1) {
                // Locale.ROOT keeps a dot separator so toFloat can read the rounded text back.
                value = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value).toFloat()
                "%.2f"
            } else {
                value = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value).toFloat()
                if (value.isInteger()) "%.0f" else "%.1f"
            }
        }

        return String.format(decimalFormatString, value) + unit
    }
}
