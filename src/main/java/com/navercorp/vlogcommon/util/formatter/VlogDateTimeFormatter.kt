/*
 * Formats dates and durations for display and needs no setup, since the object keeps no state and
 * each call builds fresh SimpleDateFormat instances. convertDateFormat tries three timestamp
 * patterns in turn. It and convertTimeToFormatted both map an elapsed time under a day to a minute
 * or hour label and anything else to outputFormat. Compact year, month and day strings go through
 * getTrimmedDateStr before convertDottedDateFormat or convertToDate pick a pattern by length, so
 * both accept dotted input and zero month or day parts. The remaining methods turn millisecond
 * durations into seconds, minutes or clock text and Calendar weekday constants into names.
 */
package com.navercorp.vlogcommon.util.formatter

import android.annotation.SuppressLint

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object VlogDateTimeFormatter {
    /**
     * Millisecond units held as Int; the relative-label branches divide a Long elapsed time by
     * them.
     */
    private const val MINUTE = 1000 * 60
    private const val HOUR = MINUTE * 60
    private const val DAY = HOUR * 24

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormat(standardDateFormat: String, outputFormat: String = "yyyy.MM.dd."): String {
        // First attempt rewrites the offset so the Z pattern can read it: a trailing "Z" becomes
        // "GMT-00:00", otherwise the last six characters are prefixed with "GMT", so
        // "2020-01-02T03:04:05.678+09:00" becomes "2020-01-02T03:04:05.678GMT+09:00".
        val date = try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(
                if (standardDateFormat.endsWith("Z")) {
                    standardDateFormat.substring(0, standardDateFormat.length - 1) + "GMT-00:00"
                } else {
                    standardDateFormat.substring(
                        0,
                        standardDateFormat.length - 6
                    ) + "GMT" + standardDateFormat.substring(
                        standardDateFormat.length - 6,
                        standardDateFormat.length
                    )
                }
            )
        } catch (e: Exception) {
            // Reached on any exception, including a too-short string failing substring; this
            // pattern has no offset, so the text is read in the default time zone.
            try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(
                    standardDateFormat
                )
            } catch (e: ParseException) {
                // Third attempt has no milliseconds and replaces the final character, whatever it
                // is, with "GMT-00:00".
                try {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(
                        standardDateFormat.substring(
                            0,
                            standardDateFormat.length - 1
                        ) + "GMT-00:00"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // When no pattern matches, the input is returned unchanged instead of a label.
                    return standardDateFormat
                }
            }
        }

        // A negative value, meaning a future timestamp, matches no range and falls through to
        // outputFormat.
        val time = System.currentTimeMillis() - date.time

        // Labels truncate: 150000 ms gives 2 minutes, 7199999 ms gives 1 hour, and 86400000 ms or
        // more prints the date.
        return if (time in 0..59999) "방금 전"
        else if (time in 60000..3599999) "" + (time / MINUTE).toInt() + "분 전"
        else if (time in 3600000..86399999) "" + (time / (HOUR)).toInt() + "시간 전"
        else SimpleDateFormat(outputFormat, Locale.getDefault()).format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDottedDateFormat(yyyyMMdd: String): String {
        try {
            val trimmedDateStr = getTrimmedDateStr(yyyyMMdd)
            // Example: "2020.01.00" trims to "202001" and prints "2020.01."; a length-4 result is
            // returned as is, and other lengths return the original untrimmed input.
            return when (trimmedDateStr.length) {
                4 -> trimmedDateStr
                6 -> SimpleDateFormat("yyyy.MM.").format(SimpleDateFormat("yyyyMM").parse(trimmedDateStr))
                8 -> SimpleDateFormat("yyyy.MM.dd.").format(SimpleDateFormat("yyyyMMdd").parse(trimmedDateStr))
                else -> yyyyMMdd
            }
        } catch (e: Exception) {
            return yyyyMMdd
        }
    }

    fun convertSimpleTimeFormat(ms: Int): String {
        // Integer division truncates, so 59999 ms shows 59 seconds and 125000 ms shows 2 minutes;
        // negative input prints the bare number.
        val second = (ms / 1000).toLong()

        return when {
            second < 0 -> second.toString()
            second < 60 -> "${second}초"
            else -> "${second / 60}분"
        }
    }

    fun convertTimeFormat(ms: Long): String {
        val hour = TimeUnit.MILLISECONDS.toHours(ms)
        val minute = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(hour)
        // Example: 3725000 ms gives hour 1, minute 2, second 5 and prints "1:02:05"; 605000 ms
        // gives "10:05".
        val second = ((ms / 1000.0).toInt() % 60)

        return when {
            hour >= 10 -> {
                String.format("%02d:%02d:%02d", hour, minute, second)
            }
            hour >= 1 -> {
                String.format("%01d:%02d:%02d", hour, minute, second)
            }
            minute >= 10 -> {
                String.format("%02d:%02d", minute, second)
            }
            else -> {
                String.format("%01d:%02d", minute, second)
            }
        }
    }

    fun convertTimeToFormatted(time: Long, outputFormat: String = "yyyy. M. d."): String {
        val date = Date(time)
        // Same ranges and labels as convertDateFormat, but starting from epoch milliseconds.
        val timeFlow = System.currentTimeMillis() - date.time

        return when {
            timeFlow in 0..59999 -> "방금 전"
            timeFlow in 60000..3599999 -> "" + (timeFlow / MINUTE).toInt() + "분 전"
            timeFlow in 3600000..86399999 -> "" + (timeFlow / (HOUR)).toInt() + "시간 전"
            else -> SimpleDateFormat(outputFormat, Locale.getDefault()).format(date)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun convertToDate(yyyyMMdd: String): Date? {
        // Lengths other than 4, 6 or 8 give a null pattern, so the whole call returns null; a
        // ParseException from parse is not caught here.
        return getTrimmedDateStr(yyyyMMdd).let {
            return@let when (it.length) {
                4 -> SimpleDateFormat("yyyy")
                6 -> SimpleDateFormat("yyyyMM")
                8 -> SimpleDateFormat("yyyyMMdd")
                else -> null
            }
        }?.parse(getTrimmedDateStr(yyyyMMdd))
    }

    // Removes the dots and cuts off a trailing zero month/day part
    private fun getTrimmedDateStr(yyyyMMdd: String): String {
        // Examples: "20200100" becomes "202001", "20200000" and "202000" become "2020"; other
        // lengths are left as they are.
        var date = yyyyMMdd.replace(".", "")

        if (date.length == 8) {
            if (date.endsWith("0000")) {
                date = date.substring(0, 4)
            } else if (date.endsWith("00")) {
                date = date.substring(0, 6)
            }
        } else if (date.length == 6 && date.endsWith("00")) {
            date = date.substring(0, 4)
        }

        return date
    }

    fun convertDayOfWeek(dayOfWeek: Int, isKorean: Boolean = false): String {
        // Expects Calendar.DAY_OF_WEEK values; anything else yields a generic weekday label.
        return when (dayOfWeek) {
            Calendar.MONDAY -> if (isKorean) "월요일" else "monday"
            Calendar.TUESDAY -> if (isKorean) "화요일" else "tuesday"
            Calendar.WEDNESDAY -> if (isKorean) "수요일" else "wednesday"
            Calendar.THURSDAY -> if (isKorean) "목요일" else "thursday"
            Calendar.FRIDAY -> if (isKorean) "금요일" else "friday"
            Calendar.SATURDAY -> if (isKorean) "토요일" else "saturday"
            Calendar.SUNDAY -> if (isKorean) "일요일" else "sunday"
            else -> if (isKorean) "요일" else "day"
        }
    }
}
