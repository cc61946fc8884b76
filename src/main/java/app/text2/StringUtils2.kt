/*
 * Gathers stateless string helpers: case-insensitive search, length limiting with an ellipsis,
 * HTML escaping and unescaping of <, > and &, Compose text highlighting, URL scheme defaulting,
 * null-aware comparison and joining, and line separator normalising. Several helpers take null or
 * empty input and return null, false or the input unchanged.
 */
package app.text2

import android.text.TextUtils
import android.util.Patterns
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmOverloads

object StringUtils2 {
const val EMPTY = ""

/**
 * Both strings are uppercased with the default locale before the contains check. An empty argument
 * on either side gives false.
 */
fun containsIgnoreCase(src: String, cs: String): Boolean = if (StringUtils.isNotEmpty(src) && StringUtils.isNotEmpty(cs)) src.uppercase(Locale.getDefault()).contains(cs.uppercase(Locale.getDefault())) else false
@JvmOverloads
fun truncate(s: String?, i: Int): String? = ellipsize(s, i)
@JvmOverloads
fun ellipsize(s: String?, i: Int, elp: String? = "..."): String? {
var s1 = s
if (s1 != null && i > 0 && elp != null) {
s1 = if (s1.length <= i) {
s1
} else {
val l = elp.length
if (i - 1 - l <= 0) {
s1.substring(0, i - 1)
} else {
s1.substring(0, i - 1 - l) + elp
}
}
}

return s1
}


fun escapeHtml(param: CharSequence): CharSequence {
var s = param
val targets = arrayOf("<", ">", "&")
val replaces = arrayOf("&lt;", "&gt;", "&amp;")

// This runs backwards so "&" is escaped first. Otherwise the "&" in "&lt;" would be escaped again,
// giving "&amp;lt;".
for (i in 2 downTo 0) {
s = StringUtils.replaceAllOccurrences(s, targets[i], replaces[i])
}

return s
}

/**
 * The chain escapes "&" first for the same reason as escapeHtml.
 */
fun escapeHtmlString(param: String):String{
return param.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")
}

fun highlight(
    annotatedString: AnnotatedString,
    style: SpanStyle? = null,
    highlightWord: String,
    highlightColor: Color = Color.Black,
    isBold: Boolean = false,
): AnnotatedString {

    // highlightWord is matched as literal text below. This literal check only skips that
    // work when the text lacks the word.
    if (annotatedString.text
            .contains(highlightWord).not()
    ) return annotatedString

    // 정규표현식
    val matcher = Pattern.compile(Pattern.quote(highlightWord)).matcher(annotatedString.text)

    val builder = AnnotatedString.Builder()
    builder.append(annotatedString)
    // Every literal match gets its own span. A given style replaces both the color and the bold
    // settings.
    while (matcher.find()) {
        builder.addStyle(
            style ?: if (isBold)
                SpanStyle(
                    color = highlightColor,
                    fontWeight = FontWeight.Bold,
                )
            else
                SpanStyle(color = highlightColor),

            matcher.start(),
            matcher.end(),
        )
    }

    return builder.toAnnotatedString()
}

fun ensureHttpScheme(url: String): String {
if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) {
return "http://$url"
}
return url
}

/**
 * Only high surrogates are tested, so a lone low surrogate is not detected.
 */
fun containsSurrogate(value: String) = if (value.isNotEmpty()) value.toCharArray().any {
Character.isHighSurrogate(it)
} else false

/**
 * Null and empty count as equal to each other.
 */
fun equalsOrEmpty(s1: String?, s2: String?) = if (s1.isNullOrEmpty()) s2.isNullOrEmpty() else (s1 == s2)

fun bothNotEmpty(s1: CharSequence?, s2: CharSequence?) = !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)

@JvmStatic
fun isNotNullOrEmpty(s1: CharSequence?) = !isNullOrEmpty(s1)

@JvmStatic
fun isNullOrEmpty(s1: CharSequence?) = s1 == null || s1.length == 0

fun isValidEmail(address: CharSequence) = if (TextUtils.isEmpty(address)) false else Patterns.EMAIL_ADDRESS.matcher(
address
).matches()

fun joinIterable(iterable: Iterable<*>?, separator: String?): String? {
return if (iterable == null) null else join(iterable.iterator(), separator)
}

/**
 * Null elements add nothing, but separators still surround them: a, null, b with "," gives "a,,b".
 * A single null element gives an empty string.
 */
fun join(iterator: Iterator<*>?, separator: String?): String? {
if (iterator == null) {
return null
} else if (!iterator.hasNext()) {
return ""
} else {
val first = iterator.next()
if (!iterator.hasNext()) {
return first?.toString() ?: ""
} else {
val buf = StringBuilder(256)
if (first != null) {
buf.append(first)
}

while(iterator.hasNext()) {
if (separator != null) {
buf.append(separator)
}

val obj = iterator.next()
if (obj != null) {
buf.append(obj)
}
}

return buf.toString()
}
}
}

/**
 * Turns Unicode LINE SEPARATOR and PARAGRAPH SEPARATOR into newlines. Null passes through.
 */
fun normalizeLineSeparators(src: CharSequence?): String? {
return src?.replace("\u2028".toRegex(), "\n")?.replace(
"\u2029".toRegex(),
"\n"
)
}
fun unescapeHtml(src: CharSequence?): CharSequence? {
if (src == null) return src
var s = src
val targets = arrayOf("&lt;","&gt;","&amp;")
val replaces = arrayOf("<",">","&")

// "&amp;" is decoded last so that "&amp;lt;" becomes "&lt;" and not "<".
for (i in 0..2) {
s = StringUtils.replaceAllOccurrences(s, targets[i], replaces[i])
}

return s
}

/**
 * Decodes "&amp;" last, matching unescapeHtml, so "&amp;lt;" yields "&lt;".
 */
fun unescapeHtmlString(param: String):String {
return param.replace("&lt;","<").replace("&gt;",">").replace("&amp;","&")
}
}
