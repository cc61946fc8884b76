/*
 * Turns times into display strings and parses timestamps. The companion shares one format for
 * ISO-like timestamps with a numeric zone offset. Each instance reuses one StringBuilder behind
 * one Formatter for duration text. That buffer is cleared before every call, and the result is
 * taken with toString before the next call clears it.
 */
package com.naver.prismplayer.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import com.naver.prismplayer.ui.UiResources
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimeFormatter {
    companion object {
        @SuppressLint("SimpleDateFormat")
        private val liveTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

        @Throws(ParseException::class)
        fun parseTime(timeString: String): Long {
            // Unparsable text throws ParseException; a null result from parse becomes 0.
            return liveTimeFormat.parse(timeString)?.time ?: 0
        }

        fun formatTime(time: Long): String {
            // Output uses the format's time zone and includes its offset, in the same pattern
            // parseTime reads.
            return liveTimeFormat.format(Date(time))
        }
    }

    private val stringBuilder = StringBuilder()
    private val formatter = Formatter(stringBuilder, Locale.getDefault())

    /**
     * ms 단위 시간을 문자열로 변환한다.
     *
     * @param durationMs 길이(ms)
     * @return 포맷팅 된 시간 문자열.
     */
    fun formatDuration(durationMs: Long): String {
        // Rounds to the nearest whole second: 1499 gives 1000 and 1500 gives 2000.
        val roundedDurationMs = (durationMs + 500) / 1000 * 1000
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(roundedDurationMs)
        val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds))
        val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) -
            TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSeconds))
        val hours = TimeUnit.SECONDS.toHours(totalSeconds)
        stringBuilder.setLength(0)
        // Hours appear only when nonzero: 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s,
        // so "1:02:05"; 65,400 ms rounds to 65 s, so "01:05".
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun formatStartDate(context: Context, date: Date): String {
        // The pattern comes from a string resource and is applied with the default locale.
        val format = SimpleDateFormat(context.getString(UiResources.Strings.start_date_format), Locale.getDefault())
        val formatDate = format.format(date)
        return formatDate
    }

    fun formatHms(durationMs: Long): String {
        // Unlike formatDuration this truncates, so 1999 ms gives "00:00:01", and hours always show
        // with two digits.
        val totalSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(durationMs)
        val seconds: Long = TimeUnit.SECONDS.toSeconds(totalSeconds) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.SECONDS
                .toMinutes(totalSeconds)
        )
        val minutes: Long = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(
            TimeUnit.SECONDS
                .toHours(totalSeconds)
        )
        val hours: Long = TimeUnit.SECONDS.toHours(totalSeconds)
        stringBuilder.setLength(0)
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
    }
}
