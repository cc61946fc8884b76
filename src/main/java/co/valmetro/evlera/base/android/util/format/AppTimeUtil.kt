/*
 * Converts epoch-millisecond timestamps into calendar fields, duration text and relative "ago"
 * labels, using date formats inherited from TimeUtils. formatRelativeTime sorts the gap between
 * now and the given time into buckets. Gaps under a day use string resources. Older or later times
 * use an inherited date format picked by year and locale tag. formatRelativeTimeFromString parses
 * text with minuteFormat and then hands off to it.
 */
package co.valmetro.evlera.base.android.util.format

import android.content.Context
import android.text.TextUtils
import co.valmetro.evlera.base.android.R
import co.valmetro.evlera.base.android.util.CarrierInfo
import co.valmetro.evlera.base.android.util.TimeUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppTimeUtil : TimeUtils() {
    /**
     * Milliseconds in a day, 86,400,000, which fits in an Int and is widened when compared with
     * the Long diff below.
     */
    const val DAY_MILLIS = 24 * 60 * 60 * 1000

    private const val LOCALE_KO = "ko_kr"

    fun getMonth(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        // Calendar.MONTH is zero-based, so January becomes 1; this and the other field getters
        // read the device's default time zone.
        return 1 + cal.get(Calendar.MONTH)
    }

    fun getDayOfMonth(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        return cal.get(Calendar.DAY_OF_MONTH)
    }

    fun getYear(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        return cal.get(Calendar.YEAR)
    }

    fun isFutureTime(time: Long): Boolean {
        // A Calendar's timeInMillis is the current epoch instant whatever zone it is given, so
        // this is true only when time lies after now.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT-9")).timeInMillis < time
    }

    fun formatAnalyticsTime(time: Long): String {
        return isoMicrosFormat.format(time)
    }

    /**
     * Example: 3725 s gives hour 1, minute 2, second 5 and prints 1:02:05; 125 s prints 02:05.
     * Hours are not wrapped at 24.
     */
    fun formatDuration2(seconds: Long): String {
        val hour = (seconds / 3600).toInt() // 시간 계산
        val minute = (seconds / 60 % 60).toInt() // 분 계산
        val second = (seconds % 60).toInt()

        return if (hour > 0) {
            // 시간이 있는 경우 H:MM:SS 형식
            String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
        } else {
            // 시간이 없는 경우 MM:SS 형식
            String.format(Locale.US, "%02d:%02d", minute, second)
        }.trim { it <= ' ' }
    }

    fun formatRelativeTime(context: Context, time: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - time
        val d = Date(time)
        val now2 = Date(now)
        val thatYear = yearFormat.format(d)
        val nowYear = yearFormat.format(now2)
        val locale = CarrierInfo.localeTag
        // Times up to 3 seconds ahead still count as "just now"; anything further ahead falls to
        // the date formats in the else branch.
        return if (diff >= -3000L) {
            if (diff < 60000L) {
                context.resources.getString(R.string.time_just_now)
            } else if (diff < 3600000L) {
                // Integer division truncates: a 150,000 ms gap is 2 minutes, while 60,000 to
                // 119,999 ms yields 1 and takes the singular string.
                val minutes = (diff / 60000L).toInt()
                if (minutes == 1) {
                    context.resources.getString(R.string.time_a_minute_ago)
                } else {
                    String.format(Locale.US, context.resources.getString(R.string.time_minutes_ago), minutes)
                }
            } else if (diff < DAY_MILLIS) {
                // For example, 5,400,000 ms (90 minutes) truncates to 1 hour and uses the singular
                // string.
                val hours = (diff / 3600000L).toInt()
                if (hours == 1) {
                    context.resources.getString(R.string.time_an_hour_ago)
                } else {
                    String.format(Locale.US, context.resources.getString(R.string.time_hours_ago), hours)
                }
            } else {
                // For gaps of a day or more, yearFormat text of both instants decides between a
                // same-year and a full-date format, and the locale tag picks the variant.
                if (TextUtils.equals(thatYear, nowYear)) {
                    if (LOCALE_KO.equals(locale, true)) {
                        minuteFormat.format(d)
                    } else {
                        monthDayFormat.format(d)
                    }
                } else {
                    if (LOCALE_KO.equals(locale, true)) {
                        yearMonthDayDotFormat.format(d)
                    } else {
                        monthDayYearFormat.format(d)
                    }
                }
            }
        } else {
            if (TextUtils.equals(thatYear, nowYear)) {
                if (LOCALE_KO.equals(locale, true)) {
                    minuteFormat.format(d)
                } else {
                    monthDayFormat.format(d)
                }
            } else {
                if (LOCALE_KO.equals(locale, true)) {
                    yearMonthDayDotFormat.format(d)
                } else {
                    monthDayYearFormat.format(d)
                }
            }
        }
    }

    /**
     * Returns "Unknown" for null, blank or unparseable text; valid input must match minuteFormat,
     * the same format shown for same-year dates in the ko_kr locale.
     */
    fun formatRelativeTimeFromString(context: Context, time: String?): String? {
        if (time == null || time.isBlank()) {
            return "Unknown"
        }
        val d = try {
            minuteFormat.parse(time)
        } catch (e: Exception) {
            return "Unknown"
        }
        return formatRelativeTime(context, d.time)
    }
}
