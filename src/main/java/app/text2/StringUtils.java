/*
 * Static helpers for Android strings: null, empty and blank checks; formatting and parsing that
 * log failures under logTag and fall back to a default; span builders that bold keyword matches or
 * turn `<strong>` tags into styled text; and small transforms such as MD5 hex, whitespace cleanup
 * and regex escaping. highlightMatches emits the same `<strong>...</strong>` form that
 * boldHighlight and stripStrongTags consume, and createBoldSpannable runs applyBoldSpans once per
 * keyword. All members are static and no mutable state is shared between calls.
 */
package app.text2;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helper methods.
 */
public class StringUtils {
    /**
     * Tag passed to every Log.e call in this class.
     */
    public static final String  logTag             = "b";
    /**
     * hasText treats text whose trimmed form equals this literal as having no text.
     */
    public static final String  NULL_STRING        = "null";
    /**
     * Captures one ASCII uppercase letter as group 1.
     */
    public static final Pattern UPPER_CASE_PATTERN = Pattern.compile("([A-Z])");

    public static String capitalize(String str) {
        if (str == null || str.length() == 0) return str;
        // Locale.ENGLISH keeps the result independent of the device locale, so "index" always
        // becomes "Index" and never gets a Turkish dotted capital I.
        return str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
    }

    /**
     * Check if string contains Hangul characters
     */
    public static boolean containsHangul(String search) {
        // matches() must cover the whole string, hence the surrounding ".*". With DOTALL, "."
        // also crosses line breaks, so line terminators in the text do not prevent a match.
        return search.matches("(?s).*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*");
    }

    /**
     * {@code case-insensitive} String contains()
     */
    public static boolean containsIgnoreCase(final String searchInput, final String textToLookFor) {
        // An empty textToLookFor returns false here, although String.contains("") would be true.
        // Upper-casing uses the default locale.
        return isNotNullOrEmpty(searchInput) && isNotNullOrEmpty(textToLookFor) &&
                searchInput.toUpperCase().contains(textToLookFor.toUpperCase());
    }

    /**
     * Check if string contains surrogate pairs (Emoji, etc.)
     */
    public static boolean containsSurrogatePair(final String str) {
        if (isNullOrEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            // A high surrogate begins every surrogate pair, so finding one is enough to report a
            // pair.
            if (Character.isHighSurrogate(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replace '|' and ',' with '?'
     */
    public static String replaceDelimiters(String text) {
        if (isNullOrEmpty(text)) return text;
        // The indexOf checks skip building a new string when the delimiter is absent. For example,
        // "a|b,c" becomes "a?b?c", while null and "" are returned unchanged.
        if (text.indexOf('|') != -1) {
            text = text.replace("|", "?");
        }
        return text.indexOf(',') != -1 ? text.replace(",", "?") : text;
    }

    /**
     * extractDigits<br/>
     * only return digit from input string<br/>
     * eg: "123 ABC xyz" => "123"
     */
    public static String extractDigits(final String str) {
        // Null gives "" rather than null. Character.isDigit also accepts non-ASCII Unicode digits,
        // so "a1b2" gives "12" and other scripts' digits are kept too.
        if (str == null) return "";
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++)
            if (Character.isDigit(str.charAt(i)))
                sb.append(str.charAt(i));
        return sb.toString();
    }

    public static boolean hasNonWhitespace(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean hasText(CharSequence text) {
        // Null, "" and " null " all count as no text, but "   " counts as text because its trimmed
        // form "" is not "null".
        return text != null && text.length() > 0 && !NULL_STRING.equals(text.toString().trim());
    }

    public static boolean hasNoText(CharSequence text) {
        return !hasText(text);
    }

    //--------------------------------------------------------------------------------------------------
    // 1. 문자열 존재여부 체크 - Unified Check Methods
    //--------------------------------------------------------------------------------------------------

    public static boolean isBlank(CharSequence text) {
        if (text == null || text.length() == 0) return true;
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence str) {
        // Gives the same result as isNullOrEmpty for every input.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotNullOrEmpty(CharSequence text) {
        return !isNullOrEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Is Numeric<br/>
     * Check all chars are [0-9]
     */
    public static boolean isNumeric(final CharSequence str) {
        // Empty or null gives false, and a sign makes "-1" false. Character.isDigit accepts
        // Unicode digits beyond 0-9.
        if (isEmpty(str)) return false;
        int l = str.length();
        for (int i = 0; i < l; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //--------------------------------------------------------------------------------------------------
    // 2. String Formatting - C-style format string
    //--------------------------------------------------------------------------------------------------

    public static String escapeRegex(String text) {
        // $0 is the whole match, and the doubled backslash in the replacement is one literal
        // backslash, so "a.b" becomes "a\.b" and the text can be embedded in a pattern literally.
        return Pattern.compile("[{}()\\[\\].+*?^$\\\\|]").matcher(text).replaceAll("\\\\$0");
    }

    /**
     * Cut the string to maxLength characters and append "..." if it was longer
     */
    public static String ellipsize(String str, int maxLength) {
        if (isEmpty(str)) return "";
        // The result can be maxLength + 3 characters long. For example, ("abcdef", 3) gives
        // "abc...". A negative maxLength on a non-empty string makes substring throw.
        return str.length() > maxLength ? str.substring(0, maxLength) + "..." : str;
    }

    public static String formatDecimal(double num) {
        // Separators follow the default locale, and DecimalFormat rounds HALF_EVEN by default, so
        // 1234.5 gives "1,234.50" in an English locale.
        return new DecimalFormat("#,##0.00").format(num);
    }

    public static String formatOrDefault(String formatStr, String defaultLabel, Object... args) {
        String returnStr;
        try {
            // Any failure, such as an IllegalFormatException for "%d" given a String or a null
            // format, is logged and replaced by defaultLabel.
            returnStr = String.format(formatStr, args);
        } catch (Exception e) {
            Log.e(logTag, "", e);
            returnStr = defaultLabel;
        }
        return returnStr;
    }

    /**
     * Behaves exactly like formatSafely: on failure the unformatted pattern itself is returned.
     */
    public static String formatOrReturnFormat(String formatStr, Object... args) {
        String returnStr;
        try {
            returnStr = String.format(formatStr, args);
        } catch (Exception e) {
            Log.e(logTag, "", e);
            returnStr = formatStr;
        }
        return returnStr;
    }

    public static String formatSafely(String formatStr, Object... args) {
        String returnStr;
        try {
            returnStr = String.format(formatStr, args);
        } catch (Exception e) {
            Log.e(logTag, "", e);
            returnStr = formatStr;
        }
        return returnStr;
    }

    public static String formatThousands(int num) {
        // 1234567 gives "1,234,567", with grouping separators that follow the default locale.
        return new DecimalFormat("#,##0").format(num);
    }

    public static String formatThousandsLong(long num) {
        return new DecimalFormat("#,##0").format(num);
    }

    public static SpannableStringBuilder boldHighlight(String input, int color) {
        final SpannableStringBuilder spannedTxt = new SpannableStringBuilder(input);
        // The reluctant (.+?) pairs each opening tag with the nearest closing tag. An empty
        // "<strong></strong>" needs at least one inner character, so it is not matched, and
        // because "." skips line breaks, a tagged run that spans lines stays unstyled.
        final Matcher matcher = Pattern.compile("<strong>(.+?)</strong>").matcher(input);
        List<Point> strongTagPointList = new ArrayList<Point>();

        // List is loaded to keep track of <strong> locations to delete
        while (matcher.find()) {
            // The spans first cover the tags as well. Deleting the tag text inside a span's range
            // later shrinks the span, so the bold ends up on the inner text only.
            spannedTxt.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A color of 0 means no colour span is added.
            if (color != 0) {
                spannedTxt.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Each match records two ranges to delete: the opening tag (start to start of group 1)
            // and the closing tag (end of group 1 to end).
            strongTagPointList.add(new Point(matcher.start(), matcher.start(1)));
            strongTagPointList.add(new Point(matcher.end(1), matcher.end()));
        }

        // Remove the <strong> tags
        ListIterator<Point> iterator = strongTagPointList.listIterator(strongTagPointList.size());
        // Deleting from last to first keeps earlier indices valid. For "a<strong>b</strong>", the
        // ranges are (1,9) and (10,19); removing (10,19) first leaves (1,9) correct, which yields
        // "ab".
        while (iterator.hasPrevious()) {
            Point value = iterator.previous();
            spannedTxt.delete(value.x, value.y);
        }
        return spannedTxt;
    }

    /**
     * Uses the same tag matching and back-to-front deletion as boldHighlight, but adds no styling.
     */
    public static SpannableStringBuilder stripStrongTags(String input) {
        final SpannableStringBuilder spannedTxt = new SpannableStringBuilder(input);
        final Matcher matcher = Pattern.compile("<strong>(.+?)</strong>").matcher(input);

        // List is loaded to keep track of <strong> locations to delete
        List<Point> strongTagPointList = new ArrayList<Point>();
        while (matcher.find()) {
            strongTagPointList.add(new Point(matcher.start(), matcher.start(1)));
            strongTagPointList.add(new Point(matcher.end(1), matcher.end()));
        }

        // Remove the <strong> tags
        ListIterator<Point> iterator = strongTagPointList.listIterator(strongTagPointList.size());
        while (iterator.hasPrevious()) {
            Point value = iterator.previous();
            spannedTxt.delete(value.x, value.y);
        }
        return spannedTxt;
    }

    /**
     * Mutates ss in place and returns the same object. A null ss or target returns ss unchanged.
     */
    public static SpannableString applyBoldSpans(SpannableString ss, String target) {
        if (ss != null) {
            if (target != null) {
                String input = ss.toString();
                if (input.contains(target)) {
                    // indexOf runs inside the loop condition, so the loop ends as soon as no
                    // further occurrence exists after start.
                    for (int start = 0; (start = input.indexOf(target, start)) != -1; ) {
                        int end = start + target.length();
                        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The search resumes at the end of each match, so in "abab" with
                        // target "ab" both occurrences are bolded.
                        start = Math.max(end, start + 1);
                        // Stops once the resume position reaches the end of the text, since no
                        // further match can begin there.
                        if (start >= input.length()) {
                            break;
                        }
                    }
                }
            }
        }
        return ss;
    }

    public static SpannableString createBoldSpannable(String input, String[] keywords) {
        // A null input, or null or empty keywords, yields an empty SpannableString rather than the
        // unstyled input.
        SpannableString retVal = new SpannableString("");
        if (input != null && keywords != null && keywords.length != 0) {
            retVal = new SpannableString(input);
            // Set Spans for searching
            for (String phrase : keywords) {
                // Every keyword styles the same object, so overlapping keywords stack bold spans
                // on shared characters.
                retVal = applyBoldSpans(retVal, phrase);
            }
        }
        return retVal;
    }

    /**
     * MD5 - Make a hex key from original source.
     */
    public static String md5(final String s) {

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that encoding.
            byte[] md5bytes   = digest.digest(s.getBytes());
            // Signum 1 reads the 16 digest bytes as an unsigned number, so the hex string has no
            // minus sign.
            BigInteger bi     = new BigInteger(1, md5bytes);
            String hash       = bi.toString(16);

            // toString(16) drops leading zeros. Padding restores the full 32 hex digits (16 bytes
            // times 2), for example when the first byte is below 0x10.
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "", e);
        }
        // Reached only when MD5 is unavailable; the caller then receives null.
        return null;
    }

    public static String highlightMatches(String original, String searchStr) {
        // Empty or null input gives "", not the original text.
        if (isEmpty(original) || isEmpty(searchStr)) return "";
        // escapeRegex makes searchStr match literally. (?i) folds only ASCII case, because
        // UNICODE_CASE is not set.
        Pattern regex = Pattern.compile("(?i)" + escapeRegex(searchStr));
        Matcher regexMatcher = regex.matcher(original);
        // $0 keeps the original casing of each match, so ("Foo food", "foo") gives
        // "<strong>Foo</strong> <strong>foo</strong>d".
        return regexMatcher.replaceAll("<strong>$0</strong>");
    }

    public static String newlinesToSpaces(String str) {
        if (isNullOrEmpty(str)) return str;
        // "\r\n" becomes two spaces, not one.
        return str.replace("\n", " ").replace("\r", " ");
    }

    /**
     * Collapse each run of whitespace into a single space
     */
    public static String collapseWhitespace(String str) {
        // Leading and trailing runs also become one space, so " a  b " gives " a b ".
        return str.replaceAll("\\s+", " ");
    }

    public static String replacePercent(String str) {
        Pattern pattern = Pattern.compile("%");
        Matcher matcher = pattern.matcher(str);
        // Removes every "%" character.
        return matcher.replaceAll("");
    }

    /**
     * Replace a pattern with replace (Non Regex)
     */
    public static SpannableStringBuilder replaceAllOccurrences(CharSequence str, String find, String replace) {
        // First pass: marks each match with a span object. Second pass: replaces each marked
        // range. For example, ("a-b-c", "-", "+") gives "a+b+c".
        final SpannableStringBuilder result = new SpannableStringBuilder(str);
        // Starts at -1 so the first increment searches from index 0.
        int searchIdx = -1;
        do {
            // Searching resumes after the end of the previous match, so overlapping
            // occurrences are not marked.
            ++searchIdx; // Move ahead
            searchIdx = TextUtils.indexOf(result, find, searchIdx);
            if (searchIdx >= 0) {
                // Each match needs its own String instance, because setting an already attached
                // span object would move it instead of adding a second marker.
                result.setSpan(new String(find), searchIdx, searchIdx + find.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Together with the increment at the top of the loop, this moves the search to the
                // end of the match.
                searchIdx += Math.max(find.length() - 1, 0);
            }
        } while (searchIdx >= 0);
        // Replace spans
        final String[] spans = result.getSpans(0, result.length(), String.class);
        for (int i = 0; i < spans.length; i++) {
            // Positions are read from the spans at replacement time, so they already reflect
            // length changes made by earlier replacements.
            int b = result.getSpanStart(spans[i]);
            int e = result.getSpanEnd(spans[i]);
            if (find.equals(spans[i]) && b >= 0) {
                result.replace(b, e, replace);
            }
        }
        return result;
    }

    public static String readAll(InputStream inputStream) {
        // Decodes with the default charset. The reader is left open, so closing the stream stays
        // with the caller.
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder output = new StringBuilder();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Line terminators are normalised to "\n". The final trim removes the last newline
                // and also any leading or trailing whitespace of the whole text.
                output.append(line + "\n");
            }
        } catch (IOException e) {
            // On an IOException or OutOfMemoryError, whatever was read so far is returned.
            Log.e(logTag, "", e);
        } catch (OutOfMemoryError oome) {
            Log.e(logTag, "", oome);
        }
        return output.toString().trim();
    }

    public static StringBuffer readWordBackwards(String original, int indexPosition) {
        StringBuffer str = new StringBuffer();
        // Walks from indexPosition toward the start, so characters come out reversed. For "hello
        // world" at index 10, the result is "dlrow". A negative index returns an empty buffer.
        for (; indexPosition >= 0; indexPosition--) {
            try {
                Character c = original.charAt(indexPosition);
                if (c == null) continue;
                if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
                    break;
                }
                str.append(c);
            } catch (IndexOutOfBoundsException e) {
                // An index past the end throws here and is skipped, so the walk effectively starts
                // at the last valid character.
                continue;
            }
        }
        return str;
    }

    /**
     * stripLeadingZeros
     */
    public static String stripLeadingZeros(String str) {
        // Null or empty gives null, unlike trimTrailing, which gives "".
        if (isNullOrEmpty(str)) return null;
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0') {
                start = i;
                break;
            }
        }
        // "00120" gives "120". An all-zero string such as "000" never hits the break, so start
        // stays 0 and the string is returned unchanged.
        return str.substring(start);
    }

    /**
     * Remove trailing whitespace
     */
    public static String trimTrailing(String str) {
        if (str == null || str.length() < 1) return "";
        int i;
        // The empty loop body only moves i left past trailing whitespace. For an all-whitespace
        // string i ends at -1, which gives "".
        for (i = str.length() - 1; i >= 0 && Character.isWhitespace(str.charAt(i)); i--) {
        }
        return str.substring(0, i + 1);
    }

    // Unified case-sensitive/ignore matching
    public static boolean endsWithCase(CharSequence text, CharSequence end, boolean ignoreCase) {
        if (text == null || end == null) {
            // Two nulls match, and exactly one null does not.
            return text == end;
        }
        if (end.length() > text.length()) {
            return false;
        }
        int startAt = text.length() - end.length();
        return regionMatches(text, ignoreCase, startAt, end, 0, end.length());
    }

    /**
     * Search for CharSequence objects symmetrically.
     * Uses String.regionMatches when both are Strings.
     */
    public static boolean regionMatches(CharSequence one, boolean ignoreCase, int toffset,
                                        CharSequence two, int ooffset,
                                        int len) {
        // Two Strings take the String.regionMatches path. Any other CharSequence is compared
        // character by character below, with the same out-of-range rules.
        if (one instanceof String && two instanceof String)
            return ((String) one).regionMatches(ignoreCase, toffset, (String) two, ooffset, len);

        int tlen = one.length() - toffset;
        int olen = two.length() - ooffset;
        // Negative offsets or lengths, or a region running past either sequence, return false
        // instead of throwing.
        if (toffset < 0 || ooffset < 0 || len < 0 || tlen < len || olen < len) {
            return false;
        }
        while (len-- > 0) {
            char c1 = one.charAt(toffset++);
            char c2 = two.charAt(ooffset++);
            if (c1 == c2) {
                continue;
            }
            if (!ignoreCase)
                return false;
            // Comparing both upper- and lower-case forms matches letters whose uppercase forms
            // differ but whose lowercase forms agree.
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2) &&
                    Character.toLowerCase(c1) != Character.toLowerCase(c2))
                return false;
        }
        return true;
    }

    public static String removeNewlines(String str) {
        if (isNullOrEmpty(str)) return str;
        // "\r\n" is removed entirely, so lines join with no separator.
        return str.replace("\n", "").replace("\r", "");
    }

    // Null-safe comparison: null sorts before any string
    public static int compareNullSafe(String s1, String s2) {
        if (s1 == null && s2 == null) return 0;
        if (s1 == null) return -1;
        if (s2 == null) return 1;
        // Orders by UTF-16 code units and is case-sensitive.
        return s1.compareTo(s2);
    }

    // Utility delegates
    public static boolean endsWithIgnoreCase(String text, String end) {
        // Unlike endsWithCase, two nulls give false here. Lower-casing uses the default locale.
        if (text == null || end == null) return false;
        return text.toLowerCase().endsWith(end.toLowerCase());
    }

    public static boolean endsWithCaseSensitive(CharSequence text, CharSequence end) {
        // Two nulls give true, following endsWithCase.
        return endsWithCase(text, end, false);
    }

    public static boolean equalsToString(String str, Object obj) {
        if (str == obj) {
            return true;
        }
        if (str == null) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        // Compares against obj's string form, so "5" and Integer 5 are equal.
        return str.equals(obj.toString());
    }

    // Null-safe equality
    public static boolean equalsNullSafe(String s1, String s2) {
        if (s1 == s2) return true;
        if (s1 == null) return false;
        return s1.equals(s2);
    }

    public static boolean equalsIgnoreCaseNullSafe(String s1, String s2) {
        if (s1 == s2) return true;
        if (s1 == null) return false;
        return s1.equalsIgnoreCase(s2);
    }

    public static String stripHtml(String text, boolean addItemTag) {
        // Closing anchors are removed before the general pass, so with addItemTag set, "<a
        // href=x>y</a>" gives "@y", whereas "<b>y</b>" gives "@y@".
        text = text.replaceAll("</a>", "");
        if (addItemTag) {
            text = text.replaceAll("<[^>]*>", "@");
        } else {
            text = text.replaceAll("<[^>]*>", "");
        }
        // Decoded last, so "&amp;lt;" becomes "&lt;", not "<".
        text = text.replaceAll("&amp;", "&");

        return text;
    }

    // String to value parsing
    public static boolean parseBoolean(String text, boolean def) {
        boolean retVal = def;
        try {
            // Boolean.valueOf gives false for any text other than a case-insensitive "true". Only
            // null or "" yields def.
            if (isNotNullOrEmpty(text)) retVal = Boolean.valueOf(text);
        } catch (NumberFormatException ne) {
            Log.e(logTag, "", ne);
        }
        return retVal;
    }

    public static int parseColor(String colorStr, int defaultColor) {
        int color = defaultColor;
        try {
            // Any exception, such as an unrecognised format or a null string, leaves defaultColor.
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            Log.e(logTag, "Color Format Error:", e);
        }
        return color;
    }

    public static int parseInt(String text, int def) {
        int retVal = def;
        try {
            // Leading or trailing spaces, or values outside the int range such as "3000000000",
            // throw NumberFormatException and yield def.
            if (isNotNullOrEmpty(text)) retVal = Integer.valueOf(text);
        } catch (NumberFormatException ne) {
            Log.e(logTag, "", ne);
        }
        return retVal;
    }

    public static long parseLong(String text, long def) {
        long retVal = def;
        try {
            // Parses with the same rules as parseInt, but uses the long range.
            if (isNotNullOrEmpty(text)) retVal = Long.valueOf(text);
        } catch (NumberFormatException ne) {
            Log.e(logTag, "", ne);
        }
        return retVal;
    }

    /**
     * return formatted string if plural rule fails (Supposed that plural resource is  singular)
     */
    public static String getPluralString(Resources resource, int pluralResId, int formatResId, int qty, Object... args) {
        try {
            // qty only selects the plural form here; it appears in the text only if args contains
            // it.
            return resource.getQuantityString(pluralResId, qty, args);
        } catch (Exception e) {
            String formatStr = resource.getString(formatResId);
            // The fallback always puts qty first. For qty 3 and args ("apples"), the format
            // receives (3, "apples"), and a format failure yields "".
            Object[] formatArgs = new Object[args.length + 1];
            formatArgs[0] = qty;
            System.arraycopy(args, 0, formatArgs, 1, args.length);
            return StringUtils.formatOrDefault(formatStr, "", formatArgs);
        }
    }
}
