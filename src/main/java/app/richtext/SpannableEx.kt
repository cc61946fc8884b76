/*
 * Helpers for editing styled text: finding line starts around a caret, testing and pruning
 * CharacterStyle spans, and stripping regex matches. Span removal works on the Spannable in place,
 * while removeRegexMatches returns a new builder. The shared reflectionEnabled flag lets
 * removeSpansInRange stop using its reflective path for the rest of the process after one failure.
 */
package app.richtext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan

import java.util.regex.Pattern

var reflectionEnabled = true

/**
 * Returns the index just after the first newline at or after index, or length if there is none: in
 * "ab\ncd", index 0 gives 3.
 */
fun CharSequence.nextLineStart(index: Int): Int {
    if (isEmpty() || index >= length) return length
    return (index + 1..length).find { this[it - 1] == '\n' } ?: length
}

/**
 * Returns the start of the line holding index by scanning back for a newline just before it: in
 * "ab\ncd", index 4 gives 3, and index 3 also gives 3.
 */
fun CharSequence.prevLineStart(index: Int): Int {
    if (index < 1 || isEmpty()) return 0
    return (index downTo 1).find { this[it - 1] == '\n' } ?: 0
}

fun Spannable.hasSpansCrossing(index: Int): Boolean {
    val spans = getSpans(index, index, CharacterStyle::class.java)
    val validSpans = mutableListOf<CharacterStyle>()

    spans.forEach {
        // A span that merely ends at index does not cross it, except at the end of the text, where
        // nothing can follow.
        if (index == length || getSpanEnd(it) != index) {
            validSpans += it
        }
    }

    return validSpans.isNotEmpty()
}

/**
 * Whether both spans cover the same range; style spans must also share the same style.
 */
fun Spannable.isSameSpanRange(span: CharacterStyle, other: CharacterStyle): Boolean {

    return if (span is StyleSpan && other is StyleSpan) {
        (getSpanStart(span) == getSpanStart(other) && getSpanEnd(span) == getSpanEnd(other))
                && (span.style == other.style)
    } else {
        (getSpanStart(span) == getSpanStart(other) && getSpanEnd(span) == getSpanEnd(other))
    }
}

fun isSameSpanType(span: CharacterStyle, other: CharacterStyle): Boolean {
    return if (span is StyleSpan && other is StyleSpan) {
        span.style == other.style
    } else {
        span.javaClass == other.javaClass
    }
}

fun Spannable.removeDuplicateSpans() {
    val existingSpans = mutableMapOf<Class<*>, CharacterStyle?>()

    this.getSpans(0, this.length, CharacterStyle::class.java).forEach { span ->
        val value = existingSpans[span::class.java]?.takeIf { isSameSpanRange(it, span) }

        value?.let {
            try {
                // Removal failures are ignored so one span cannot stop the rest of the pass.
                this.removeSpan(it)
            } catch (_: Exception) {

            }
        }

        existingSpans[span::class.java] = span

    }
}

fun distinctSpans(styles: Array<CharacterStyle>): Array<CharacterStyle> {

    val existingSpans = mutableMapOf<Class<*>, CharacterStyle>()
    val spansToRemove = mutableListOf<CharacterStyle>()

    // Keeps the first span of each type in input order, so Bold, Italic, Bold becomes Bold,
    // Italic.
    styles.forEach { span ->
        if (spansToRemove.any { isSameSpanType(it, span) }) return@forEach
        spansToRemove += span
    }

    return spansToRemove.toTypedArray()
}


/**
 * Removes the character styles in the given range, except the first one found.
 */
fun Spannable.removeSpansInRange(sourceStart: Int, sourceLen: Int) {

    if (sourceLen == 0) return

    val spans = this.getSpans(sourceStart, sourceStart + sourceLen, CharacterStyle::class.java)
        .drop(1)

    // Removing many spans one by one is slow, so all but the last are removed
    // as intermediate changes via reflection
    if (reflectionEnabled && spans.count() > 10) {
        try {

            val method = SpannableStringBuilder::class.java.getMethod(
                "removeSpan",
                Any::class.java,
                Int::class.java
            )

            // the last one is removed normally to send the update to the EditText
            spans.dropLast(1).forEach { method.invoke(this, it, Spanned.SPAN_INTERMEDIATE) }
            this.removeSpan(spans.last())

        } catch (_: Exception) {

            // A failure turns reflection off for every later call, and the loop then removes all
            // spans the ordinary way.
            reflectionEnabled = false

            spans.forEach { this.removeSpan(it) }
        }
    } else {
        spans.forEach { this.removeSpan(it) }
    }

}

fun Spannable.removeRegexMatches(regex: String): SpannableStringBuilder {

    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(this)

    return if (matcher.find()) {

        // replaceAll yields a plain String, so once any match is found every span is lost.
        // Recursing repeats the removal until no match remains: regex ab on aabb gives ab, then an
        // empty string.
        val input = matcher.replaceAll("")

        SpannableStringBuilder(input).removeRegexMatches(regex)

    } else {
        SpannableStringBuilder(this)
    }

}


fun Spannable.removeEmptySpans(start: Int, end: Int) {
    this.getSpans(start, end, CharacterStyle::class.java).forEach {
        val flags = this.getSpanFlags(it)
        val spanStart = this.getSpanStart(it)
        val spanEnd = this.getSpanEnd(it)

        // Check if span is empty and uses point-point or mark-mark flags
        if (spanStart != -1 && spanEnd != -1
            && spanStart == spanEnd
            && ((flags and Spanned.SPAN_POINT_POINT == Spanned.SPAN_POINT_POINT)
                    || (flags and Spanned.SPAN_MARK_MARK == Spanned.SPAN_MARK_MARK))
        ) {
            try {
                // Removal failures are ignored so one span cannot stop the rest of the pass.
                this.removeSpan(it)
            } catch (_: Exception) {

            }
        }
    }
}
