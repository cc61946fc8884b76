/*
 * Converts between date strings, Date objects, epoch millis and display text for the app's
 * screens. Parsing helpers try shared static SimpleDateFormat fields in a fixed order, most of
 * them pinned to GMT+9, and mostly fall back to null, 0, the current time or "Unknown" instead of
 * throwing. parseDateOrCurrent feeds the display helpers. These pick a layout from the device or
 * Context locale, substitute a localized "today" string using isToday and isInSamePeriod, and
 * append clock text from formatClockTime. The formats, shortTimeFormat, timeLocale and
 * cachedLocaleFormat are shared mutable static state, and several methods rebuild or reconfigure
 * them as they run.
 */
package co.valmetro.evlera.base.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import co.valmetro.evlera.base.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimeUtils {
    /**
     * Reads and writes "yyyy-MM-dd HH:mm" in the fixed GMT+9 offset set by the static block below.
     * It is the first format tried by parseDate, parseTimeMillis and isFutureDateString, so
     * strings in that shape are taken as GMT+9 wall time.
     */
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.US);

    static {
        minuteFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
            "MMM dd", Locale.US);

    static {
        monthDayFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat monthYearFormat = new SimpleDateFormat(
            "MMM, yyyy", Locale.US);

    static {
        monthYearFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat yearMonthDotFormat = new SimpleDateFormat(
            "yyyy.MM.", Locale.US);

    static {
        yearMonthDotFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    /**
     * The Korean locale only affects text fields, and this pattern has none, so month 3, day 5
     * prints as "03.05.".
     */
    public static SimpleDateFormat monthDayDotFormat = new SimpleDateFormat(
            "MM.dd.", Locale.KOREA);

    static {
        monthDayDotFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat monthDayYearFormat = new SimpleDateFormat(
            "MMM dd, yyyy", Locale.US);

    static {
        monthDayYearFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat yearMonthDayDotFormat = new SimpleDateFormat(
            "yyyy.MM.dd.", Locale.KOREA);

    static {
        yearMonthDayDotFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    /**
     * yearFormat through dashMinuteFormat get no setTimeZone call, so they format in the device's
     * default zone, not GMT+9.
     */
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy",
            Locale.US);
    public static SimpleDateFormat localMonthDayFormat = new SimpleDateFormat(
            "MMM dd", Locale.US);
    public static SimpleDateFormat localMonthDayYearFormat = new SimpleDateFormat(
            "MMM dd, yyyy", Locale.US);
    public static SimpleDateFormat monthDayDotKoreaFormat = new SimpleDateFormat(
            "MM.dd.", Locale.KOREA);
    public static SimpleDateFormat yearMonthDayDotKoreaFormat = new SimpleDateFormat(
            "yyyy.MM.dd.", Locale.KOREA);
    public static SimpleDateFormat dashMinuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.US);
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd",
            Locale.US);

    static {
        dotDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat dotDateTrailingFormat = new SimpleDateFormat(
            "yyyy.MM.dd.", Locale.US);

    static {
        dotDateTrailingFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat dotMinuteFormat = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm", Locale.US);

    static {
        dotMinuteFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat dashSecondFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);

    static {
        dashSecondFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    public static SimpleDateFormat isoLocalFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    static {
        isoLocalFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
    }

    /**
     * isoOffsetFormat and isoDateTimeFormat start null and are built on first use by
     * initIsoOffsetFormat and initIsoDateTimeFormat.
     */
    public static SimpleDateFormat isoOffsetFormat;

    public static SimpleDateFormat isoDateTimeFormat;

    /**
     * Locale.getDefault() is read once, at class load, so these formats keep that locale even if
     * the device locale changes later. formatLocalDateInZone and formatDateTimeInZone also replace
     * the zones of localDateFormat and dateTimeSecondFormat.
     */
    public static SimpleDateFormat localDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * shortTimeFormat and timeLocale form a one-entry cache owned by formatClockTime, keyed by the
     * language of the default locale.
     */
    public static SimpleDateFormat shortTimeFormat;
    public static Locale timeLocale;
    public static SimpleDateFormat ampmTimeFormat = new SimpleDateFormat(
            "yyyy.MM.dd. aa hh:mm", Locale.getDefault());
    public static SimpleDateFormat hourOfDayTimeFormat = new SimpleDateFormat(
            "yyyy.MM.dd k:mm", Locale.getDefault());
    public static SimpleDateFormat dotDateDefaultFormat = new SimpleDateFormat(
            "yyyy.MM.dd.", Locale.getDefault());
    public static SimpleDateFormat placeholderFormat;
    /**
     * lastFormatLocale and cachedLocaleFormat are used only by formatLocalDate.
     */
    public static DateFormatLocale lastFormatLocale;
    public static SimpleDateFormat cachedLocaleFormat;
    public static SimpleDateFormat isoMicrosFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ", Locale.US);

    public static final String DOT_DATE_PATTERN = "yyyy.MM.dd.";

    public static final String MONTH_DAY_YEAR_PATTERN = "MMM dd, yyyy";

    public static final String DAY_MONTH_YEAR_PATTERN = "dd.MM.yyyy";

    public static final String DAY_MON_YEAR_PATTERN = "dd MMM yyyy";

    /**
     * Unit conversions are built from these bases; for example, MILLIS_PER_DAY is 1000 * 60 * 60 *
     * 24 = 86,400,000.
     */
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long SECONDS_PER_MINUTE = 60;
    public static final long MINUTES_PER_HOUR = 60;
    public static final long HOURS_PER_DAY = 24;
    public static final long DAYS_PER_YEAR = 356;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND
            * SECONDS_PER_MINUTE;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE
            * MINUTES_PER_HOUR;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * HOURS_PER_DAY;
    public static final long MILLIS_PER_356_DAY_YEAR = DAYS_PER_YEAR
            * MILLIS_PER_DAY;
    public static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE
            * MINUTES_PER_HOUR;
    public static final long SECONDS_PER_DAY = SECONDS_PER_HOUR
            * HOURS_PER_DAY;
    public static final long SECONDS_PER_YEAR = SECONDS_PER_DAY
            * DAYS_PER_YEAR;
    public static final long MINUTES_PER_DAY = MINUTES_PER_HOUR
            * HOURS_PER_DAY;

    /**
     * Maps locale names to the date pattern that formatLocalDate uses. The constant names are
     * written like Locale.toString() output (language_COUNTRY) because formatLocalDate compares
     * them as strings. East Asian locales get "yyyy.MM.dd.", en_US gets "MMM dd, yyyy", vi and th
     * get "dd.MM.yyyy", and id and es get "dd MMM yyyy".
     */
    public enum DateFormatLocale {
        ko_KR(DOT_DATE_PATTERN),
        ja_JP(DOT_DATE_PATTERN),
        zh_CN(DOT_DATE_PATTERN),
        zh_HK(DOT_DATE_PATTERN), zh_TW(DOT_DATE_PATTERN), en_US(
                MONTH_DAY_YEAR_PATTERN), vi_VN(
                DAY_MONTH_YEAR_PATTERN), th_TH(
                DAY_MONTH_YEAR_PATTERN), id_ID(
                DAY_MON_YEAR_PATTERN), es_ES(DAY_MON_YEAR_PATTERN);
        public String pattern;

        /**
         * Returns a new array on each call, in declaration order, so a caller can change it
         * without affecting the enum.
         */
        public static DateFormatLocale[] allLocales() {
            return new DateFormatLocale[]{ko_KR, ja_JP, zh_CN, zh_HK, zh_TW,
                    en_US, vi_VN, th_TH, id_ID, es_ES};
        }

        DateFormatLocale(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return this.pattern;
        }
    }

    /**
     * MILLIS_IN_DAY is 86,400,000 and is the divisor for the whole-day count in isOlderThanDays.
     * MILLIS_PER_360_DAYS is the unit that isOlderThanTwoYears counts.
     */
    public static final long MILLIS_IN_MINUTE = 60L * 1000L;
    public static final long MILLIS_IN_HOUR = 60L * MILLIS_IN_MINUTE;
    public static final long MILLIS_IN_DAY = 24L * MILLIS_IN_HOUR;
    public static final long MILLIS_IN_356_DAYS = 356L * MILLIS_IN_DAY;
    public static final long MILLIS_PER_30_DAYS = 30L * MILLIS_IN_DAY;
    public static final long MILLIS_PER_360_DAYS = 360L * MILLIS_IN_DAY;
    public static final long MILLIS_PER_720_DAYS = 720L * MILLIS_IN_DAY;

    /**
     * Parses a "yyyy-MM-dd HH:mm" string and prints it again as "yyyy.MM.dd.". Both formats use
     * GMT+9, so the calendar day does not shift. A null or unparseable input returns "Unknown".
     */
    public static String formatDateString(String date) {
        Date d;

        try {
            d = minuteFormat.parse(date);
        } catch (Exception e) {
            return "Unknown";
        }

        return dotDateTrailingFormat.format(d);
    }

    public static String formatIsoDateTime(Date date) {
        initIsoDateTimeFormat();
        return isoDateTimeFormat.format(date);
    }

    /**
     * Builds isoDateTimeFormat on the first call and reuses it afterwards. formatIsoDateTime,
     * parseDate and parseIsoDateOrNow call this before using the field because it starts null.
     */
    public static void initIsoDateTimeFormat() {
        if (isoDateTimeFormat == null) {
            isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            isoDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
        }
    }

    /**
     * Tries "yyyy.MM.dd.", then "yyyy.MM.dd", then "yyyy-MM-dd HH:mm", all in GMT+9, and returns
     * null when none matches. Each catch takes any Exception, so a null text also ends as null.
     */
    public static Date parseAnyDate(String text) {
        try {
            return dotDateTrailingFormat.parse(text);
        } catch (Exception e) {
            try {
                return dotDateFormat.parse(text);
            } catch (Exception e2) {
                try {
                    return minuteFormat.parse(text);
                } catch (Exception e3) {
                    return null;
                }
            }
        }
    }

    /**
     * Formats the instant as "yyyy.MM.dd." in GMT+9.
     */
    public static String formatDateMillis(long millis) {
        Date d;

        try {
            d = new Date(millis);
        } catch (Exception e) {
            return "Unknown";
        }

        return dotDateTrailingFormat.format(d);
    }

    /**
     * dashMinuteFormat has no zone set, so the text is in the device zone, unlike minuteFormat,
     * which has the same pattern but uses GMT+9.
     */
    public static String formatDateTimeMillis(long millis) {
        String result = "Unknown";
        Date d;

        try {
            d = new Date(millis);
            result = dashMinuteFormat.format(d);
        } catch (Exception e) {
        }

        return result;
    }

    public static String formatDotDateTime(long millis) {
        Date d = new Date(millis);

        try {
            return dotMinuteFormat.format(d);
        } catch (Exception e) {
            return "Unknown";
        }
    }

    /**
     * Builds a new format on each call with the Context's configuration locale. Unlike
     * dotDateTrailingFormat, the result is in the device zone.
     */
    public static String formatDotDate(Context context, Date date) {
        Locale displayLocale = context.getResources().getConfiguration().locale;

        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd.",
                displayLocale);
        return displayFormat.format(date);
    }

    public static String formatLocalDotDateTime(Context context, Date date) {
        Locale displayLocale = context.getResources().getConfiguration().locale;

        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd. HH:mm",
                displayLocale);
        return displayFormat.format(date);
    }

    /**
     * Returns true when c2 falls in the YEAR, MONTH or DATE period that contains c1, meaning the
     * start of c1's period <= c2 < the start of the next period. c1 is changed in place, so
     * callers pass a throwaway calendar as c1 and the value to test as c2. Example with MONTH: a
     * c1 on the 15th at 10:30 becomes the 1st at 00:00, c1Min becomes the 1st of the next month,
     * and a c2 on the 31st returns true.
     */
    public static boolean isInSamePeriod(int period, Calendar c1, Calendar c2) {
        Calendar c1Min = null;
        // Truncate c1 to the start of the period; the cases fall through on purpose.
        switch (period) {
            case Calendar.YEAR:
                c1.set(Calendar.MONTH, Calendar.JANUARY);
            case Calendar.MONTH:
                c1.set(Calendar.DAY_OF_MONTH, 1);
            case Calendar.DATE:
                c1.set(Calendar.HOUR_OF_DAY, 0);
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
                c1Min = (Calendar) c1.clone();
                c1Min.add(period, 1);
        }
        // For any period other than YEAR, MONTH or DATE, c1Min stays null and
        // Calendar.before(null) is false, so the result is false.
        return !c2.before(c1) && c2.before(c1Min);
    }

    /**
     * Wraps both dates in default-zone calendars. d1 is the one that gets truncated, so pass the
     * reference date as d1.
     */
    public static boolean isSamePeriodOf(int period, Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return isInSamePeriod(period, c1, c2);
    }

    /**
     * Tests against the device's current day in its default zone, from local midnight up to, but
     * not including, the next midnight.
     */
    public static boolean isToday(Date date) {
        return isSamePeriodOf(Calendar.DATE, new Date(), date);
    }

    /**
     * A date equal to the current millisecond counts as neither future nor past in these two
     * checks.
     */
    public static boolean isInFuture(Date date) {
        return new Date(System.currentTimeMillis()).before(date);
    }

    public static boolean isPastDate(Date date) {
        return new Date(System.currentTimeMillis()).after(date);
    }

    /**
     * Expects "yyyy-MM-dd'T'HH:mm:ss" text and returns the month and day as "MM.dd.", both in
     * GMT+9. A parse failure is logged and gives an empty string.
     */
    public static String formatBirthday(String date) {
        String result;

        try {
            Date d = isoLocalFormat.parse(date);
            result = monthDayDotFormat.format(d);
        } catch (ParseException e) {
            Log.e("TimeUtils", "getBirthdayDate parse error", e);
            result = "";
        }

        return result;
    }

    /**
     * Tries "yyyy-MM-dd HH:mm" in GMT+9, then an ISO form with a numeric offset, then "yyyy-MM-dd
     * HH:mm:ss" in GMT+9, and returns null for empty or unmatched text.
     * SimpleDateFormat.parse(String) ignores trailing text, so a string with seconds already
     * matches the first format, and the seconds are dropped.
     */
    @Nullable
    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return minuteFormat.parse(date);
        } catch (Exception e) {
            initIsoOffsetFormat();
            try {
                return isoOffsetFormat.parse(date);
            } catch (Exception e2) {
                initIsoDateTimeFormat();
                try {
                    return isoDateTimeFormat.parse(date);
                } catch (Exception e3) {
                    return null;
                }
            }
        }
    }

    /**
     * Returns the localized "today" string for a date on the device's current day, otherwise the
     * locale-dependent text from formatLocalDate. A null date gives an empty string.
     */
    public static String formatRelativeDate(Context context, Date date) {
        if (date == null) {
            return "";
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (isToday(date)) {
            return context.getString(R.string.today);
        } else {
            return formatLocalDateOf(context, date);
        }
    }

    /**
     * Unlike formatRelativeDate, this parses the string with parseDateOrCurrent, so unparseable
     * text is shown as today.
     */
    public static String formatRelativeDateString(@NonNull Context context, String date) {
        if (date == null) {
            return "";
        }

        Date d = parseDateOrCurrent(date);

        if (isToday(d)) {
            return context.getString(R.string.today);
        } else {
            return formatLocalDate(context, d);
        }
    }

    /**
     * Counts whole elapsed days by integer division, so 47 hours ago counts as 1 day, and with
     * days 2 this returns false. A dateMillis of 0, which parseTimeMillis returns for missing or
     * bad input, is treated as old.
     */
    public static boolean isOlderThanDays(long dateMillis, int days) {
        if (dateMillis == 0) {
            return true;
        }

        long currentMillis = System.currentTimeMillis();
        long diffMillis = currentMillis - dateMillis;
        return (int) (diffMillis / MILLIS_IN_DAY) >= days;
    }

    /**
     * Counts elapsed 360-day blocks, so the result becomes true once 720 days have passed.
     * nowInKoreaMillis returns the same epoch value as System.currentTimeMillis(), because a
     * Calendar's millis do not depend on its zone.
     */
    public static boolean isOlderThanTwoYears(long dateMillis) {
        long diffMillis = nowInKoreaMillis() - dateMillis;
        return (int) (diffMillis / MILLIS_PER_360_DAYS) >= 2;
    }

    /**
     * Empty text, unparseable text and present or past times all give false.
     */
    public static boolean isFutureDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }

        try {
            Date d = minuteFormat.parse(date);
            if (d.after(new Date())) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns 0 for empty or unparseable text, which is the same value as the epoch itself.
     */
    public static long parseTimeMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }

        try {
            Date d = minuteFormat.parse(date);
            return d.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long nowInKoreaMillis() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));
        return today.getTimeInMillis();
    }

    public static String formatLocalDateOf(Context context, Date date) {
        return formatLocalDate(context, date);
    }

    /**
     * Picks the pattern by an exact string match of the Context locale against the enum names, so
     * a locale whose toString() carries a script or variant gets the en_US pattern. The chosen
     * pattern is then applied with the display locale, so "MMM" month names come out in that
     * language, and the device zone is used.
     */
    public static String formatLocalDate(@NonNull Context context, @NonNull Date date) {
        Locale displayLocale = context.getResources().getConfiguration().locale;

        String pattern = DateFormatLocale.en_US.getPattern();

        // lastFormatLocale is never assigned, so the format is rebuilt on every call
        if (cachedLocaleFormat != null && lastFormatLocale == DateFormatLocale.en_US) {
            return cachedLocaleFormat.format(date);
        } else {
            if (TextUtils.equals(DateFormatLocale.ko_KR.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.ko_KR.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.en_US.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.en_US.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.ja_JP.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.ja_JP.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.zh_CN.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.zh_CN.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.zh_HK.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.zh_HK.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.zh_TW.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.zh_TW.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.vi_VN.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.vi_VN.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.th_TH.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.th_TH.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.id_ID.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.id_ID.getPattern();
            } else if (TextUtils.equals(DateFormatLocale.es_ES.toString(), displayLocale.toString())) {
                pattern = DateFormatLocale.es_ES.getPattern();
            } else {
                pattern = DateFormatLocale.en_US.getPattern();
            }

            cachedLocaleFormat = new SimpleDateFormat(pattern, displayLocale);
            return cachedLocaleFormat.format(date);
        }
    }

    /**
     * Joins the day text and the formatClockTime output with a space, for example the localized
     * today string plus "3:05 PM" for an English locale.
     */
    public static String formatRelativeDateClock(Context context, Date date) {
        if (date == null) {
            return "";
        }

        String displayValue;
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        String timeString = formatClockTime(c);
        if (isToday(date)) {
            displayValue = context.getString(R.string.today) + " " + timeString;
        } else {
            displayValue = formatLocalDateOf(context, date) + " " + timeString;
        }
        return displayValue;
    }

    /**
     * Uses the same day test as formatRelativeDate but starts from epoch millis, so a millis of 0
     * shows the epoch's date, not today.
     */
    public static String formatDateOrToday(@NonNull Context context, long millis) {
        Date date = new Date(millis);

        if (isToday(date)) {
            return context.getString(R.string.today);
        } else {
            return formatLocalDate(context, date);
        }
    }

    /**
     * Parses with parseDateOrCurrent, so bad or empty text shows as today plus the current time.
     */
    public static String formatDateAndTimeText(Context context, String date) {
        if (date == null) {
            return "";
        }

        String displayValue;
        Date d = parseDateOrCurrent(date);
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        String timeString = formatClockTime(c);
        if (isToday(d)) {
            displayValue = context.getString(R.string.today) + " " + timeString;
        } else {
            displayValue = formatLocalDateOf(context, d) + " " + timeString;
        }
        return displayValue;
    }

    /**
     * Follows the same steps, with the same fallbacks, as formatDateAndTimeText.
     */
    public static String formatDateAndTimeLabel(Context context, String date) {
        if (date == null) {
            return "";
        }

        String displayValue;
        Date d = parseDateOrCurrent(date);
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        String timeString = formatClockTime(c);
        if (isToday(d)) {
            displayValue = context.getString(R.string.today) + " " + timeString;
        } else {
            displayValue = formatLocalDateOf(context, d) + " " + timeString;
        }
        return displayValue;
    }

    /**
     * Orders date and time by the default language: vi and th put the time first, ja joins them
     * with "の" for today and with no separator otherwise, and other languages use date, space,
     * time. The date part comes from formatDateOnly, which parses dateString again and shows
     * todayText for today or for null or empty input.
     */
    public static String formatDateAndTime(String dateString, boolean isPt, String todayText) {
        Date date = parseDateOrCurrent(dateString);
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        String displayValue;
        Locale displayLocale = Locale.getDefault();
        if (displayLocale.getLanguage().equals("vi")
                || displayLocale.getLanguage().equals("th")) {
            displayValue = formatClockTime(c) + " "
                    + formatDateOnly(dateString, isPt, todayText);
        } else if (displayLocale.getLanguage().equals("ja")) {
            if (isToday(date)) {
                displayValue = formatDateOnly(dateString, isPt, todayText)
                        + "の" + formatClockTime(c);
            } else {
                displayValue = formatDateOnly(dateString, isPt, todayText)
                        + formatClockTime(c);
            }
        } else {
            displayValue = formatDateOnly(dateString, isPt, todayText) + " "
                    + formatClockTime(c);
        }
        return displayValue;
    }

    /**
     * Returns the current time for null but null for unparseable text, whereas parseDateOrCurrent
     * turns both into the current time.
     */
    public static Date parseFormattedDate(String dateString) {
        if (dateString == null) {
            return new Date();
        }
        Date date = null;

        try {
            date = minuteFormat.parse(dateString);
        } catch (Exception e) {
        }
        return date;
    }

    public static String formatClockTimeFromString(String dateString) {
        Date date = parseDateOrCurrent(dateString);
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        return formatClockTime(c);
    }

    /**
     * Never returns null: null, empty text or text that parseDate cannot read becomes the current
     * time, which the display helpers then show as today.
     */
    public static Date parseDateOrCurrent(String dateString) {
        Date date = parseDate(dateString);
        if (date == null) {
            return new Date();
        }
        return date;
    }

    /**
     * isPt forces the year into the output. For null or empty input, todayStr is returned without
     * any parsing.
     */
    public static String formatDateOnly(String dateStr, boolean isPt,
                                        String todayStr) {
        if (dateStr == null || TextUtils.isEmpty(dateStr)) {
            return todayStr;
        }

        return formatDateWithFallback(parseDateOrCurrent(dateStr), isPt, true,
                todayStr);
    }

    /**
     * useToday is false, so the today check is skipped and the calendar date is returned even for
     * today.
     */
    public static String formatToday(Date date) {
        return formatDateWithFallback(date, false, false, "TODAY");
    }

    /**
     * In the default Korean language a trailing dot is added, so a date from another year ends in
     * the "yyyy.MM.dd." shape.
     */
    public static String formatDateWithFallback(Date date, boolean isPt,
                                                boolean useToday, String todayText) {
        if (useToday && isToday(date)) {
            return todayText;
        }

        Calendar c = new GregorianCalendar();
        c.setTime(date);
        String dateStr = formatCalendarDate(c, isPt);
        return Locale.getDefault().getLanguage()
                .equals(Locale.KOREAN.getLanguage()) ? dateStr + "." : dateStr;
    }

    /**
     * Builds the date text from the device default locale and shows the year only when isPt is set
     * or c lies outside the current calendar year. For that test a fresh Calendar.getInstance() is
     * passed as c1 because isInSamePeriod truncates its first argument, which leaves c unchanged.
     * Only exactly Locale.KOREA takes the first branch; Korean with another country falls to the
     * English form.
     */
    public static String formatCalendarDate(Calendar c, boolean isPt) {
        StringBuilder dateStr = new StringBuilder();
        Locale displayLocale = Locale.getDefault();
        String day = String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH));
        String year = String.valueOf(c.get(Calendar.YEAR));
        if (displayLocale.equals(Locale.KOREA)) {
            if (isPt || !isInSamePeriod(Calendar.YEAR, Calendar.getInstance(), c)) {
                dateStr.append(year).append(".");
            }
            // Calendar.MONTH is zero-based, hence the + 1, and %02d turns month 3 into "03".
            dateStr.append(String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1)).append(".");
            dateStr.append(day);
        } else if (displayLocale.getLanguage().equals(Locale.CHINA.getLanguage())) {
            if (isPt || !isInSamePeriod(Calendar.YEAR, Calendar.getInstance(), c)) {
                dateStr.append(year).append(".");
            }
            dateStr.append(String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1)).append(".");
            dateStr.append(day);
        } else if (displayLocale.getLanguage().equals("vi")
                || displayLocale.getLanguage().equals("th")) {
            String month = String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1);
            dateStr.append(day).append(".").append(month);
            if (isPt
                    || !isInSamePeriod(Calendar.YEAR, Calendar.getInstance(), c)) {
                dateStr.append(".").append(year);
            }
        } else if (displayLocale.getLanguage().equals("es")) {
            // Spanish uses the unpadded day and the upper-cased full month name. For example, day
            // 5 of March in another year gives "5 MARZO, " followed by the year.
            String month = c.getDisplayName(Calendar.MONTH,
                    Calendar.LONG, displayLocale).toUpperCase();
            dateStr.append(String.valueOf(c.get(Calendar.DAY_OF_MONTH)))
                    .append(" ").append(month);
            if (isPt
                    || !isInSamePeriod(Calendar.YEAR, Calendar.getInstance(), c)) {
                dateStr.append(", ").append(year);
            }
        } else if (displayLocale.getLanguage().equals("ja")) {
            // The long Japanese form from the platform begins with the year digits, and the
            // substring below depends on that position.
            DateFormat df = DateFormat.getDateInstance(
                    DateFormat.LONG, displayLocale);
            String date = df.format(c.getTime());
            if (isPt || !isInSamePeriod(Calendar.YEAR, Calendar.getInstance(), c)) {
                dateStr.append(date);
            } else {
                // skip the leading year and the character after it
                dateStr.append(date.substring(year.length() + 1));
            }
        } else {
            // Other languages get an upper-cased English short month and a padded day, such as
            // "MAR 05", plus ", " and the year when the year is shown.
            String month = c.getDisplayName(Calendar.MONTH,
                    Calendar.SHORT_FORMAT, Locale.US).toUpperCase();
            dateStr.append(month).append(" ").append(day);
            if (isPt || !isInSamePeriod(Calendar.YEAR, Calendar.getInstance(), c)) {
                dateStr.append(", ").append(year);
            }
        }
        return dateStr.toString();
    }

    /**
     * Caches one format in shortTimeFormat and rebuilds it only when the default locale's language
     * differs from timeLocale's, so a country change within one language keeps the old format. ko
     * and zh get "a h:mm" with the marker first, vi gets "h:mm a", th gets a 24-hour "H:mm" with a
     * literal Thai suffix, ja gets "ah:mm", and the rest get an English "h:mm a". The format uses
     * the device's default zone.
     */
    public static String formatClockTime(Calendar c) {
        Date date = c.getTime();

        if (shortTimeFormat == null || timeLocale == null
                || Locale.getDefault() == null
                || !timeLocale.getLanguage().equals(Locale.getDefault().getLanguage())) {
            timeLocale = Locale.getDefault();
            if (timeLocale.getLanguage().equals("ko")
                    || timeLocale.getLanguage().equals("zh")) {
                shortTimeFormat = new SimpleDateFormat("a h:mm", timeLocale);
            } else if (timeLocale.getLanguage().equals("vi")) {
                shortTimeFormat = new SimpleDateFormat("h:mm a", timeLocale);
            } else if (timeLocale.getLanguage().equals("th")) {
                shortTimeFormat = new SimpleDateFormat("H:mm น.", timeLocale);
            } else if (timeLocale.getLanguage().equals("ja")) {
                shortTimeFormat = new SimpleDateFormat("ah:mm", timeLocale);
            } else {
                shortTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);
            }
        }

        return shortTimeFormat.format(date);
    }

    /**
     * Builds the offset parser once. "Z" reads RFC 822 offsets such as +0900 from the text, and
     * the GMT zone applies when formatting.
     */
    public static void initIsoOffsetFormat() {
        if (isoOffsetFormat == null) {
            isoOffsetFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            isoOffsetFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
    }

    /**
     * A Date has no zone, so the GMT+9 calendar only carries the instant, and formatLocalDate
     * renders it in the device zone.
     */
    public static String formatMillisWithContext(Context context, long millis) {
        Calendar cal = Calendar.getInstance((TimeZone.getTimeZone("GMT+9")));
        cal.setTimeInMillis(millis);
        Date d = cal.getTime();
        return formatLocalDateOf(context, d);
    }

    /**
     * Tries "yyyy-MM-dd", then "yyyy-MM-dd HH:mm:ss", with the locale captured at class load and
     * whatever zone the zone helpers last set, and returns the current time when both fail. parse
     * ignores trailing text, so a date-time string matches the first format and comes back at
     * midnight. Only ParseException is caught here.
     */
    public static Date parseLocalDate(String date) {
        try {
            return localDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            return dateTimeSecondFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(System.currentTimeMillis());
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in GMT+9 and returns the current time on any failure, including
     * a null argument.
     */
    public static Date parseIsoDateOrNow(String date) {
        initIsoDateTimeFormat();
        try {
            return isoDateTimeFormat.parse(date);
        } catch (Exception ex) {
            return new Date();
        }
    }

    /**
     * Formats with the default locale and device zone captured by dotDateDefaultFormat. On failure
     * it logs the error and returns an empty string.
     */
    public static String formatNoticeStart(long startMillis) {
        String startStr = "";

        try {
            startStr = dotDateDefaultFormat.format(new Date(startMillis));
        } catch (Exception ex) {
            Log.e("TimeUtils", "getNoticeDisplayStart parse error :" + startMillis, ex);
        }
        return startStr;
    }

    /**
     * Uses "k:mm" (hours 1 to 24) when the device is set to 24-hour time, otherwise an AM/PM
     * marker with "hh:mm". Both put "yyyy.MM.dd." first and use the device zone.
     */
    public static String formatClockTimeLocale(Context context, long millis) {
        Date d = new Date(millis);

        try {
            String formatted;

            if (android.text.format.DateFormat.is24HourFormat(context)) {
                formatted = hourOfDayTimeFormat.format(d);
            } else {
                formatted = ampmTimeFormat.format(d);
            }

            return formatted;
        } catch (Exception e) {
            return "Unknown";
        }
    }

    /**
     * Returns a format in the default locale and the device zone.
     */
    public static SimpleDateFormat createDefaultFormat(String pattern) {
        return createFormat(pattern, null);
    }

    /**
     * A null or blank zoneId leaves the device zone. An unknown id goes to TimeZone.getTimeZone,
     * which falls back to GMT.
     */
    public static SimpleDateFormat createFormat(String pattern, String zoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern,
                Locale.getDefault());
        if (zoneId != null && 0 < zoneId.trim().length()) {
            format.setTimeZone(TimeZone.getTimeZone(zoneId));
        }
        return format;
    }

    /**
     * A negative timestamp gives an empty string, while 0 is formatted as the epoch. "(z)" appends
     * the zone's short name.
     */
    public static String formatFullTimestamp(long timestamp, String zoneId) {
        if (timestamp < 0L) {
            return "";
        }
        String pattern = "yyyy.MM.dd. HH:mm:ss (z)";
        SimpleDateFormat format = createFormat(pattern, zoneId);
        return format.format(new Date(timestamp));
    }

    public static String formatDotDateWithZone(Context context, Date date) {
        String zoneText = getTimeZoneLabel();

        return TimeUtils.formatDotDate(context, date) + " " + zoneText;
    }

    /**
     * Returns "(KST)" only when the device zone ID is exactly Asia/Seoul. Any other zone,
     * including another GMT+9 zone, shows its short standard-time name (daylight flag false) in
     * parentheses.
     */
    public static String getTimeZoneLabel() {
        TimeZone defaultZone = TimeZone.getDefault();
        String zoneText = "";
        TimeZone koreaZone = TimeZone.getTimeZone("Asia/Seoul");

        if (defaultZone.getID().equals(koreaZone.getID())) {
            zoneText = "(KST)";
        } else {
            String zoneId = Calendar.getInstance().getTimeZone().getDisplayName(false, TimeZone.SHORT);
            zoneText = "(" + zoneId + ")";
        }
        return zoneText;
    }

    /**
     * Works like formatFullTimestamp but leaves out the seconds and the zone suffix.
     */
    public static String formatMinuteTimestamp(long timestamp, String zoneId) {
        if (timestamp < 0L) {
            return "";
        }
        String pattern = "yyyy.MM.dd. HH:mm";
        SimpleDateFormat format = createFormat(pattern, zoneId);
        return format.format(new Date(timestamp));
    }

    /**
     * Changes the zone of the shared localDateFormat, and the change stays in place for later
     * users of that field, such as parseLocalDate.
     */
    public static String formatLocalDateInZone(Date date, String zoneId) {
        localDateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
        return localDateFormat.format(date);
    }

    /**
     * Likewise leaves dateTimeSecondFormat set to the given zone after returning.
     */
    public static String formatDateTimeInZone(Date date, String zoneId) {
        dateTimeSecondFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
        return dateTimeSecondFormat.format(date);
    }

    /**
     * Tries the dash form with seconds, then the dot form with minutes, both in GMT+9, and returns
     * null on failure. parseDotMinuteDate tries the same two in the reverse order.
     */
    public static Date parseDotDateTime(String date) {
        try {
            return dashSecondFormat.parse(date);
        } catch (Exception e) {
            try {
                return dotMinuteFormat.parse(date);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public static Date parseDotMinuteDate(String date) {
        try {
            return dotMinuteFormat.parse(date);
        } catch (Exception e) {
            try {
                return dashSecondFormat.parse(date);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * Splits whole seconds into h:mm:ss and drops the hour part when it is zero. Example: 3725
     * gives hours 1, minutes (3725 / 60) % 60 = 62 % 60 = 2 and seconds 5, so "1:02:05"; 125 gives
     * "02:05".
     */
    public static String formatDuration(long durationSeconds) {
        int hours = (int) (durationSeconds / SECONDS_PER_HOUR);
        int minutes = (int) ((durationSeconds / SECONDS_PER_MINUTE) %
                SECONDS_PER_MINUTE);
        int seconds = (int) (durationSeconds % SECONDS_PER_MINUTE);

        if (0 < hours) {
            return String.format(Locale.US,
                    "%d:%02d:%02d", hours, minutes, seconds).trim();
        } else {
            return String.format(Locale.US,
                    "%02d:%02d", minutes, seconds).trim();
        }
    }

    /**
     * Truncates to whole seconds, so 1999 ms shows as "00:01".
     */
    public static String formatDurationMillis(long millis) {
        return formatDuration((int) (millis / 1000L));
    }

    public static String formatDateRange(String date, String todayText) {
        // Each helper parses date on its own. A null or empty date gives todayText, and the time
        // part then reads the current clock time.
        String onlyDate = formatDateOnly(date, false, todayText);
        String time = formatClockTimeFromString(date);
        Date d = parseDateOrCurrent(date);

        // Thai and Vietnamese put the time first for today's dates
        if ((!Locale.getDefault().getLanguage().equals("th")
                && !Locale.getDefault().getLanguage().equals("vi"))
                || !isToday(d)) {
            return String.format("%s %s", onlyDate, time);
        }
        return String.format("%s %s", time, onlyDate);
    }

    /**
     * Only a default locale named ko_KR, in any letter case, gets "yyyy.MM."; every other locale
     * gets the English "MMM, yyyy". Both are in GMT+9.
     */
    public static String formatYearMonth(Date date) {
        if ("ko_kr".equalsIgnoreCase(Locale.getDefault().toString())) {
            return yearMonthDotFormat.format(date);
        }
        return monthYearFormat.format(date);
    }

    /**
     * The pattern resolves to "yyyy.MM.dd (E) HH:mm", where E is the abbreviated weekday in the
     * Context's locale. The zone is the device's.
     */
    public static String formatDotDateWeekday(Context context, Date date) {
        String pattern = new StringBuilder()
                .append("yyyy.")
                .append("MM")
                .append(".")
                .append("dd")
                .append(" (E)")
                .append(" HH:mm")
                .toString();
        Locale displayLocale = context.getResources().getConfiguration().locale;
        SimpleDateFormat displayFormat = new SimpleDateFormat(pattern, displayLocale);
        return displayFormat.format(date);
    }

    /**
     * Uses the same pattern as formatDotDateWeekday, followed by the device zone's short
     * standard-time name in parentheses.
     */
    public static String formatDotDateWithZoneName(Context context, Date date) {
        String pattern = new StringBuilder()
                .append("yyyy.")
                .append("MM")
                .append(".")
                .append("dd")
                .append(" (E)")
                .append(" HH:mm")
                .toString();
        Locale displayLocale = context.getResources().getConfiguration().locale;
        SimpleDateFormat displayFormat = new SimpleDateFormat(pattern, displayLocale);
        String zoneName = " (" + TimeZone.getDefault()
                .getDisplayName(false, TimeZone.SHORT) + ")";

        return displayFormat.format(date) + zoneName;
    }
}
