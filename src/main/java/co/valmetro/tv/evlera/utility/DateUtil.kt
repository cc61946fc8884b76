/*
 * Parses timestamps that carry a numeric offset into Joda LocalDateTime values in the device's
 * default zone, and formats those values, epoch milliseconds and durations as date and clock
 * strings. Every string-taking helper goes through convertTimeToLocalDateTime, which returns null
 * on any parse error, and turns null or empty input into an empty string. The extension functions
 * at the end forward to the same-named top-level functions.
 */
package co.valmetro.tv.evlera.utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.joda.time.Days
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

fun convertTimeToLocalDateTime(yyyyMMddTHHmmssZ: String): LocalDateTime? {
    try {
        // ex) 2021-04-05T11:20:10+0000
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

        // parse is called only for its effect on sdf.calendar, and the returned Date is ignored.
        // The zone is changed afterwards so that the string's own offset governs parsing while the
        // fields read below come out in the default zone.
        sdf.parse(yyyyMMddTHHmmssZ)
        sdf.timeZone = TimeZone.getDefault() // get TimeZone Local

        val c = sdf.calendar

        return LocalDateTime(
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH) + 1, // add 1!
            c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE),
            c.get(Calendar.SECOND)
        )
    } catch (e: Exception) {
        LogUtil.e("DateUtil", ">>> ERROR convertTimeToLocalDateTime: $e")
        return null
    }
}

fun convertSecondsToHhMmSs(millis: Long): String {
    // Durations of an hour or more get an hours field, and shorter ones fall back to minutes and
    // seconds. For example, 3,725,000 gives 1 hour, 62−60=2 minutes and 3725−3720=5 seconds, so
    // "01:02:05"; 125,000 gives "02:05".
    return if (TimeUnit.MILLISECONDS.toHours(millis) >= 1) {
        String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    millis
                )
            ),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    millis
                )
            )
        )
    } else convertSecondsToMmSs(millis)

}

fun convertSecondsToMmSs(millis: Long): String {
    // Minutes are taken modulo the hour, so hours are dropped rather than folded in: 3,725,000
    // gives "02:05".
    return String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(
                millis
            )
        ),
        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(
                millis
            )
        )
    )
}

fun convertSecondsToHhMm(millis: Long): String {
    // Seconds are truncated, not rounded, so 3,725,000 gives "01:02".
    return String.format(
        "%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millis)
        )
    )
}

/**
 * SimpleDateFormat treats the Long as epoch milliseconds and formats it in the device's default
 * zone.
 */
fun convertHhMmSs(time: Long): String {
    val formatter = SimpleDateFormat("hh:mm:ss")
    return formatter.format(time)
}

fun convertMmSs(time: Long): String {
    val formatter = SimpleDateFormat("mm:ss")
    return formatter.format(time)
}

fun convertYyyyMmDd(time: Long): String {
    val formatter = SimpleDateFormat("yyyy.MM.dd")
    return formatter.format(time)
}

fun convertYyyyMmDdHhMm(time: Long): String {
    val formatter = SimpleDateFormat("yyyy.MM.dd HH:mm")
    return formatter.format(time)
}

fun convertYyyyMmDd(time: String?): String {
    var result = ""

    if (time.isNullOrEmpty()) {
        return result
    }

    // A string that fails to parse returns the empty result here and never reaches the formatter.
    val localDateTime: LocalDateTime? = convertTimeToLocalDateTime(time) ?: return result
    val formatter = DateTimeFormat.forPattern("yyyy.MM.dd")
    result = formatter.print(localDateTime)

    return result
}

fun convertYyyyMmDd(time: LocalDateTime): String {
    val formatter = DateTimeFormat.forPattern("yyyy.MM.dd")
    return formatter.print(time)
}

fun convertYyyyMmDdHhMm(time: LocalDateTime): String {
    val formatter = DateTimeFormat.forPattern("yyyy.MM.dd HH:mm")
    return formatter.print(time)
}

fun getLeftDate(endDate: String?): String {
    if (endDate.isNullOrEmpty()) return ""

    val toDay = LocalDateTime.now().toLocalDate()
    val end = convertTimeToLocalDateTime(endDate)?.toLocalDate() ?: return ""
    // Counts whole days from today's date to the end date. The result is 0 when the end date is
    // today and goes negative once the end date has passed.
    return Days.daysBetween(toDay, end).days.toString()
}

fun getLeftDate(startDate: String?, endDate: String?): String {
    if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) return ""

    val start = convertTimeToLocalDateTime(startDate) ?: return ""
    val end = convertTimeToLocalDateTime(endDate) ?: return ""
    // Unlike the one-argument overload, this compares full date-times, so the time of day can
    // change the count.
    return Days.daysBetween(start, end).days.toString()
}

fun convertYyyyMmDdHhMm_YyyyMmDdHhMm(startDate: String?, endDate: String?): String {
    return if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) ""
    else {
        // A non-empty string that fails to parse makes !! throw NullPointerException instead of
        // producing an empty string.
        convertYyyyMmDdHhMm(convertTimeToLocalDateTime(startDate)!!) + "-" + convertYyyyMmDdHhMm(
            convertTimeToLocalDateTime(endDate)!!
        )
    }
}

/**
 * JvmName stops these extensions from clashing on the JVM with the top-level functions they
 * forward to, since both would compile to the same static signature.
 */
@JvmName("convertSecondsToHhMmSsOfLong")
fun Long.convertSecondsToHhMmSs(): String = convertSecondsToHhMmSs(this)

@JvmName("convertMmSsOfLong")
fun Long.convertMmSs(): String = convertMmSs(this)

@JvmName("convertYyyyMmDdOfLong")
fun Long.convertYyyyMmDd(): String = convertYyyyMmDd(this)

@JvmName("convertYyyyMmDdOfString")
fun String?.convertYyyyMmDd(): String = convertYyyyMmDd(this)

@JvmName("getLeftDateOfString")
fun String?.getLeftDate(): String = getLeftDate(this)

@JvmName("convertYyyyMmDdHhMm_YyyyMmDdHhMmOfString")
fun String?.convertYyyyMmDdHhMm_YyyyMmDdHhMm(endDate: String?): String =
    convertYyyyMmDdHhMm_YyyyMmDdHhMm(this, endDate)
