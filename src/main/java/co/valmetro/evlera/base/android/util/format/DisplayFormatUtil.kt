/*
 * Turns epoch-millisecond timestamps, Calendar values, counts and durations into display strings
 * for an Android UI, and parses or reformats date strings. Many methods read the clock with
 * System.currentTimeMillis and compare the target against it. From that they pick a label such as
 * today, yesterday, remaining days or a D-day count, or a date pattern that shortens for nearer
 * dates. Relative and expiry labels come from string resources through the passed Context, while
 * Korean, Japanese and other locales pick hard-coded AM/PM words and date orders. Some formatters
 * are built per call with an explicit locale and zone, others are single instances held by the
 * object.
 */
package co.valmetro.evlera.base.android.util.format

import android.content.Context
import co.valmetro.evlera.base.android.util.AppGlobals
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import co.valmetro.evlera.base.android.R

object DisplayFormatUtil {
    private const val SECONDS_PER_MINUTE: Long = 60
    private const val MINUTES_PER_HOUR: Long = 60
    private const val HOURS_PER_DAY: Long = 24
    private const val DAYS_PER_WEEK: Long = 7
    private const val DAYS_PER_YEAR: Long = 356

    private const val SECONDS_PER_HOUR: Long = SECONDS_PER_MINUTE * MINUTES_PER_HOUR
    private const val SECONDS_PER_DAY: Long = SECONDS_PER_HOUR * HOURS_PER_DAY
    private const val SECONDS_PER_YEAR: Long = SECONDS_PER_DAY * DAYS_PER_YEAR

    fun formatTimeOfDay(timestampMs: Long, locale: Locale): String {
        // Calendar.getInstance uses the default time zone, so the printed hour is device-local.
        val cal = Calendar.getInstance().apply { timeInMillis = timestampMs }
        return formatAmPmTime(cal, locale)
    }

    /**
     * Builds a 12-hour clock string in the calendar's own zone with two-digit hour and minute,
     * e.g. 14:05 gives "02:05 PM" in English and "오후 02:05" in Korean.
     */
    fun formatAmPmTime(cal: Calendar, locale: Locale): String {
        val isAm = cal.get(Calendar.AM_PM) == Calendar.AM
        val hour = cal.get(Calendar.HOUR)
        // Calendar.HOUR is 0 at midnight and noon; show 12 instead
        val displayHour = if (hour == 0) {
            // For PM a zero HOUR means HOUR_OF_DAY 12, so noon also shows as 12.
            if (isAm) 12 else cal.get(Calendar.HOUR_OF_DAY)
        } else {
            hour
        }
        return when {
            // Exact Locale equality: only ko, ko_KR, ja and ja_JP put the marker before the time;
            // Korean with another region falls to the English layout.
            locale == Locale.KOREA || locale == Locale.KOREAN ->
                String.format("%s %02d:%02d", if (isAm) "오전" else "오후", displayHour, cal.get(Calendar.MINUTE))
            locale == Locale.JAPAN || locale == Locale.JAPANESE ->
                String.format("%s %02d:%02d", if (isAm) "午前" else "午後", displayHour, cal.get(Calendar.MINUTE))
            else ->
                String.format("%02d:%02d %s", displayHour, cal.get(Calendar.MINUTE), if (isAm) "AM" else "PM")
        }
    }

    /**
     * Today and yesterday come from comparing day-of-month, month and year; any other day falls
     * back to yyyy.MM.dd in the default locale and zone.
     */
    fun formatRelativeDay(context: Context, timestamp: Long): String {
        val now = System.currentTimeMillis()
        val nowDay = AppTimeUtil.getDayOfMonth(now)
        val nowMonth = AppTimeUtil.getMonth(now)
        val ts = AppTimeUtil.getDayOfMonth(timestamp)
        val tm = AppTimeUtil.getMonth(timestamp)
        val sameYear = AppTimeUtil.getYear(now) == AppTimeUtil.getYear(timestamp)
        return when {
            nowDay == ts && nowMonth == tm && sameYear -> context.getString(R.string.today)
            // Only a day number one less in the same month counts as yesterday, so a timestamp in
            // the previous month formats as a date.
            nowDay - 1 == ts && nowMonth == tm && sameYear -> context.getString(R.string.yesterday)
            else -> getSimpleDateFormat().format(Date(timestamp))
        }
    }

    /**
     * Returns a new instance on each call, so callers can keep or change it without affecting
     * other callers.
     */
    fun getSimpleDateFormat(
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): SimpleDateFormat =
        SimpleDateFormat("yyyy.MM.dd", locale).apply { this.timeZone = timeZone }

    fun isWithinOneWeek(timestamp: Long): Boolean {
        val now = System.currentTimeMillis()
        // Integer division truncates to whole days: 7.9 days ago gives 7 and still counts, and
        // future timestamps give zero or less and also return true.
        val diffDays = (now - timestamp) / (1000 * 60 * 60 * 24)
        return diffDays <= 7
    }

    @Throws(ParseException::class)
    fun parseDate(
        dateString: String,
        pattern: String,
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = Calendar.getInstance().timeZone
    ): Date {
        // A ParseException from parse reaches the caller; convertDateString relies on that to fall
        // back to an empty string.
        val format = SimpleDateFormat(pattern, locale).apply { this.timeZone = timeZone }
        return format.parse(dateString)
    }

    fun formatDate(
        timestamp: Long,
        pattern: String,
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = Calendar.getInstance().timeZone
    ): String {
        val simpleDateFormat = SimpleDateFormat(pattern, locale).apply { this.timeZone = timeZone }
        return formatMillis(timestamp, simpleDateFormat)
    }

    /**
     * DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the Long
     * needs no Date wrapper.
     */
    fun formatMillis(timestamp: Long, simpleDateFormat: SimpleDateFormat): String {
        return simpleDateFormat.format(timestamp)
    }

    /**
     * Default input pattern for convertDateString: a date, a literal T, the time and a zone
     * offset.
     */
    private const val ISO_DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"

    fun convertDateString(
        dateString: String?,
        inputPattern: String = ISO_DATE_PATTERN,
        outputPattern: String,
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = Calendar.getInstance().timeZone
    ): String {
        // Null or blank input yields an empty string, and so does any parse or format failure
        // below.
        if (dateString.isNullOrBlank()) return ""
        return try {
            // Parse and format share the locale and zone, so the output is rendered in the given
            // zone.
            val date = parseDate(dateString, inputPattern, locale, timeZone)
            formatDate(date.time, outputPattern, locale, timeZone)
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Shortens with distance: same day gives 24-hour HH:mm, same year gives month.day, older gives
     * year.month.day, all from AppTimeUtil fields.
     */
    fun formatRelativeTime(timestamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val day = AppTimeUtil.getDayOfMonth(currentTime)
        val month = AppTimeUtil.getMonth(currentTime)
        val year = AppTimeUtil.getYear(currentTime)

        val compareDay = AppTimeUtil.getDayOfMonth(timestamp)
        val compareMonth = AppTimeUtil.getMonth(timestamp)
        val compareYear = AppTimeUtil.getYear(timestamp)

        return when {
            day == compareDay && month == compareMonth && year == compareYear -> {
                val c = Calendar.getInstance().apply { timeInMillis = timestamp }
                String.format("%02d:%02d", c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE])
            }
            year == compareYear -> String.format("%02d.%02d", compareMonth, compareDay)
            else -> String.format("%d.%02d.%02d", compareYear, compareMonth, compareDay)
        }
    }

    /**
     * Works in truncated whole hours: 50 hours ahead gives days_left with "2", 5 hours gives
     * hours_left with "5", and under an hour, or a past target, gives less_than_hour_left.
     */
    fun formatRemainingDays(context: Context, targetTimestamp: Long): String {
        val currentTimestamp = System.currentTimeMillis()
        val diffInSeconds = (targetTimestamp - currentTimestamp) / 1000
        // Dividing twice by 60 turns seconds into hours.
        val hours = diffInSeconds / SECONDS_PER_MINUTE / SECONDS_PER_MINUTE
        val days = hours / HOURS_PER_DAY

        return when {
            days >= 1 -> context.getString(R.string.days_left, days.toString())
            hours >= 1 -> context.getString(R.string.hours_left, hours.toString())
            else -> context.getString(R.string.less_than_hour_left)
        }
    }

    /**
     * Counts under 1000 print as is; up to 10,000 they become thousands with one decimal rounded
     * by mode, e.g. 1550 → 1.55 → 1.5 → "1.5K" with ROUND_DOWN; larger counts print "10K+".
     */
    fun formatLimitedCount(number: Long, mode: Int = BigDecimal.ROUND_DOWN): String {
        return when {
            number < 1000 -> "$number"
            number.toDouble() <= 10.0 * 1000 -> {
                // Building from toString rounds on the printed decimal digits rather than the
                // double's full binary expansion.
                val value = BigDecimal((number.toDouble() / 1000).toString()).setScale(1, mode)
                // NumberFormat uses the default locale, so the decimal separator can differ from
                // the US-locale outer format.
                String.format(Locale.US, "%sK", NumberFormat.getInstance().format(value))
            }
            else -> "10K+"
        }
    }

    /**
     * Formatters built once with the default locale and zone in force when the object initializes,
     * then reused by every call.
     */
    private val yearFormat = SimpleDateFormat("yyyy")
    private val monthDayTimeFormat = SimpleDateFormat("MM.dd. HH:mm")
    private val dateTimeFormat = SimpleDateFormat("yyyy.MM.dd. HH:mm")

    fun formatWithDecimalFormat(number: Long, decimalFormat: DecimalFormat): String {
        return decimalFormat.format(number)
    }
    /**
     * Picks K, M or B by magnitude and keeps one decimal below 100 units, none from 100 up: 1234 →
     * 1.2K, 123456 → 123K, 999999 → 999K with ROUND_DOWN.
     */
    fun formatCompactCount(number: Long, mode: Int = BigDecimal.ROUND_DOWN): String {
        return when {
            number < 1000 -> "$number"
            number < 1000000 -> {
                // The suffix is fixed before rounding, so a rounding-up mode turns 999999 into
                // "1,000K" with default-locale grouping.
                val value = BigDecimal((number / 1000.0).toString()).setScale(if (number/1000.0 >= 100) 0 else 1, mode)
                String.format(Locale.US, "%sK", NumberFormat.getInstance().format(value))
            }
            number < 1000000000 -> {
                val value = BigDecimal((number / 1000000.0).toString()).setScale(if (number/1000000.0 >= 100) 0 else 1, mode)
                String.format(Locale.US, "%sM", NumberFormat.getInstance().format(value))
            }
            else -> {
                // There is no unit above B, so values from 100B up print whole numbers with digit
                // grouping.
                val value = BigDecimal((number / 1000000000.0).toString()).setScale(if (number/1000000000.0 >= 100) 0 else 1, mode)
                String.format(Locale.US, "%sB", NumberFormat.getInstance().format(value))
            }
        }
    }
    /**
     * Hours appear only when non-zero and are not padded: 3725 → "1:02:05", 125 → "02:05".
     */
    fun formatDuration(seconds: Long): String {
        val hours = (seconds / 3600).toInt()
        val minutes = (seconds / 60 % 60).toInt()
        val secs = (seconds % 60).toInt()

        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs).trim { it <= ' ' }
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs).trim { it <= ' ' }
        }
    }

    /**
     * TimeUnit.toDays truncates toward zero, so a target up to just under a day past shows D-Day
     * and 30 hours past shows D+1.
     */
    fun formatDdayLabel(targetMillis: Long, nowMillis: Long = System.currentTimeMillis()): String {
        val diff = targetMillis - nowMillis
        var diffDays = TimeUnit.MILLISECONDS.toDays(diff)

        // Counts a partial remaining day: 1 hour ahead becomes 0 + 1 = D-1, 25 hours ahead becomes
        // D-2.
        if (diff > 0) diffDays += 1

        AppGlobals.logger.log("TEST++ diff " + diff)
        AppGlobals.logger.log("TEST++ TO DAYS "+ TimeUnit.MILLISECONDS.toDays(targetMillis - System.currentTimeMillis()) )
        AppGlobals.logger.log("TEST++ TO HOURS "+ TimeUnit.MILLISECONDS.toHours(targetMillis - System.currentTimeMillis()))

        return when {
            diffDays > 0 -> "D-" + formatNumberWithCommas(diffDays)
            diffDays == 0L -> "D-Day"
            else -> "D+" + formatNumberWithCommas(-diffDays)
        }
    }

    fun formatDateYmd(timestampMillis: Long): String {
        return getSimpleDateFormat().format(Date(timestampMillis))
    }

    /**
     * Expects the zero-based Calendar month constants; any other value returns an empty string.
     */
    fun getMonthAbbreviation(month: Int): String {
        return when (month) {
            Calendar.JANUARY -> "Jan"
            Calendar.FEBRUARY -> "Feb"
            Calendar.MARCH -> "Mar"
            Calendar.APRIL -> "Apr"
            Calendar.MAY -> "May"
            Calendar.JUNE -> "Jun"
            Calendar.JULY -> "Jul"
            Calendar.AUGUST -> "Aug"
            Calendar.SEPTEMBER -> "Sep"
            Calendar.OCTOBER -> "Oct"
            Calendar.NOVEMBER -> "Nov"
            Calendar.DECEMBER -> "Dec"
            else -> ""
        }
    }
    /**
     * A new DecimalFormat per call groups thousands with the default locale's separator, e.g.
     * 1234567 → 1,234,567 in English.
     */
    fun formatNumberWithCommas(number: Long): String {
        return formatWithDecimalFormat(number, DecimalFormat("#,###"))
    }
    /**
     * Created on first use, so its default locale and zone are those at that moment.
     */
    private val hhmmFormat by lazy { SimpleDateFormat("HH:mm") }

    /**
     * Locale.US makes the aa field print AM or PM whatever the device language.
     */
    private val dateTimeAmPmFormat = SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.US)
    fun formatDateOrTime(timestamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val timestampDate = Date(timestamp)
        val currentDate = Date(currentTime)

        // Same year is decided by comparing formatted year strings; the year is then left out of
        // the output.
        return if (yearFormat.format(timestampDate) == yearFormat.format(currentDate)) {
            monthDayTimeFormat.format(timestampDate)
        } else {
            dateTimeFormat.format(timestampDate)
        }
    }

    fun formatHourMinute(timestamp: Long): String {
        return hhmmFormat.format(timestamp)
    }

    fun formatDateTimeAmPm(timestamp: Long): String {
        return dateTimeAmPmFormat.format(Date(timestamp))
    }

    fun formatDateDotted(timestamp: Long): String {
        return getSimpleDateFormat().format(Date(timestamp))
    }

    /**
     * Three states from whole hours left: over 71 is in use; 0 to 71 with expiry still ahead is
     * expiring soon with daysLeft = hours / 24 + 1, e.g. 30 → 2; otherwise expired.
     */
    fun formatExpiryStatus(context: Context, expiryMillis: Long): String {
        val now = System.currentTimeMillis()
        val diffMillis = expiryMillis - now
        val diffHours = diffMillis / (60 * 60 * 1000)
        val daysLeft = diffHours / 24 + 1

        return when {
            diffHours > 71 -> context.getString(R.string.period_in_use)
            // The now < expiryMillis check matters because integer division maps up to an hour
            // past expiry to diffHours 0, inside the range.
            diffHours in 0..71  && now < expiryMillis -> context.getString(R.string.period_expire_soon, daysLeft)
            else -> context.getString(R.string.period_expired)
        }
    }
    fun formatDateTime(timestamp: Long): String {
        return dateTimeFormat.format(Date(timestamp))
    }
    /**
     * Builds a date prefix ending in a space, then appends the 12-hour time from formatAmPmTime in
     * the same locale.
     */
    fun formatRelativeDate(timestamp: Long, locale: Locale): String {
        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
        val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime }

        val dateFormat = when {
            // Other year: Korean and Japanese use year.month.day, other locales Mon day, year;
            // Calendar.MONTH is zero-based, hence the + 1.
            currentCalendar[Calendar.YEAR] != calendar[Calendar.YEAR] -> {
                when {
                    locale == Locale.KOREA || locale == Locale.KOREAN ||
                            locale == Locale.JAPAN || locale == Locale.JAPANESE ->
                        String.format("%d.%02d.%02d ", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
                    else ->
                        String.format("%s %d, %d ", getMonthAbbreviation(calendar[Calendar.MONTH]), calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.YEAR])
                }
            }

            // Same calendar day shows a localized today word instead of a date.
            currentCalendar[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                    currentCalendar[Calendar.MONTH] == calendar[Calendar.MONTH] &&
                    currentCalendar[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH] -> {
                when {
                    locale == Locale.KOREA || locale == Locale.KOREAN -> "오늘 "
                    locale == Locale.JAPAN || locale == Locale.JAPANESE -> "今日 "
                    else -> "TODAY "
                }
            }

            else ->
                when {
                    // Another day of the same year: month.day or Mon day, without the year.
                    locale == Locale.KOREA || locale == Locale.KOREAN ||
                            locale == Locale.JAPAN || locale == Locale.JAPANESE ->
                        String.format("%02d.%02d ", calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
                    else ->
                        String.format("%s %d ", getMonthAbbreviation(calendar[Calendar.MONTH]), calendar[Calendar.DAY_OF_MONTH])
                }
        }

        return dateFormat + formatAmPmTime(calendar, locale)
    }

}
