package com.navercorp.vlogcommon.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Hashtags are a '#' followed by one or more Unicode letters, decimal digits or underscores; any
 * other character ends the tag.
 */
object VlogHashTagUtils {
    @Suppress("MaxLineLength")
    private const val HASHTAG_REGEX = "#([\\p{L}\\p{Nd}_]+)" // regular expression for hashtag.

    private const val HASHTAG_STR_REGEX = "([\\p{L}\\p{Nd}_]+)" // regular expression for hashtag string.

    /**
     * Filter hashtag string to allowed characters.
     *
     * @param dirtyTag hashtag string to filter.
     * @return filtered hashtags.
     */
    private fun filterHashTag(dirtyTag: String): String {
        // Keeps only the first allowed run: "ab-cd" becomes "ab", and input with no allowed
        // character becomes "".
        val pattern: Pattern = Pattern.compile(HASHTAG_STR_REGEX)
        val matcher: Matcher = pattern.matcher(dirtyTag)
        return if (matcher.find()) matcher.group(1).orEmpty() else ""
    }

    private fun applySpan(
        builder: SpannableStringBuilder,
        spanned: Any,
        position: Int,
        tag: String,
    ) {
        // The span covers the '#' plus the tag, hence the +1; exclusive bounds keep text typed at
        // either edge unstyled.
        builder.setSpan(spanned, position, position + tag.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Extract hashtags from the text.
     * @param str text to search hashtags.
     * @return extracted hashtags.
     */
    fun extractHashTags(str: String): List<String> {
        val pattern: Pattern = Pattern.compile(HASHTAG_REGEX)
        val matcher: Matcher = pattern.matcher(str)
        // The set drops repeated tags; Kotlin's default set keeps first-seen order, so the list
        // follows the order in the text.
        val hashTagSet: MutableSet<String> = mutableSetOf()

        while (matcher.find()) {
            matcher.group(1)?.let { hashTagSet.add(it) }
        }

        return hashTagSet.toList()
    }

    /**
     * Generate description string with hashtags.
     *
     * @param description description string.
     * @param dirtyInputHashTags hashtags to be generated to description.
     * @param maxLength max length of description. Text length exceeding this value will be cut off.
     * @param spanFactory spans to decorate the hashtag
     */
    fun getTagAppendedDescription(
        description: String?,
        dirtyInputHashTags: List<String>?,
        maxLength: Int = 300,
        spanFactory: ((String) -> List<Any>)? = null,
    ): Pair<Spannable, Boolean> {
        // Zero or a negative maxLength means no limit.
        val maxLengthSafe: Int = if (maxLength > 0) maxLength else Int.MAX_VALUE
        var needExceedLimit = false // set when the description or a hashtag was cut off.
        var tags = ""

        val inputHashTags: List<String>? = dirtyInputHashTags?.map { filterHashTag(it) }?.filter { it.isNotEmpty() }
        // With no description, input tags are added in order, duplicates included; a tag that
        // would pass the limit is skipped, but later shorter ones may still fit.
        if (description.isNullOrEmpty()) {
            inputHashTags?.forEach { hashTag ->
                val tmp = "$tags#$hashTag"
                if (tmp.length <= maxLengthSafe) {
                    tags += "#$hashTag"
                } else {
                    needExceedLimit = true
                }
            }
        } else {
            val descriptionSafe: String = if (description.length > maxLengthSafe) {
                needExceedLimit = true
                description.substring(0, maxLengthSafe)
            } else {
                description
            }

            val hashTags = extractHashTags(descriptionSafe)
            // Room left for appended tags; a 300 limit with a 290-char description leaves 10,
            // enough for "#abc#defg" (9).
            val numAceeptableTags: Int = maxLengthSafe - descriptionSafe.length

            tags = inputHashTags?.let { inputHashTags ->
                var temp = ""

                // Tags already in the description are not appended again; the comparison is
                // case-sensitive.
                inputHashTags.forEach { tag ->
                    if (!hashTags.contains(tag)) {
                        val tmp = "$temp#$tag"

                        if (tmp.length > numAceeptableTags) {
                            needExceedLimit = true
                        } else {
                            temp += "#$tag"
                        }
                    }
                }

                temp
            } ?: ""

            tags = descriptionSafe + tags
        }

        val spannableString = getTagSpannableString(tags, spanFactory)
        return spannableString to needExceedLimit
    }

    /**
     * Decorates the text with spans, hashtags as specified.
     * @param description text to be decorated.
     */
    fun getTagSpannableString(
        description: String,
        spanFactory: ((String) -> List<Any>)? = null,
    ): Spannable {
        val spannable = SpannableStringBuilder()
        // Shorter tags go first so a longer tag sharing a prefix, like "#abc" over "#ab", is
        // handled last at that position and replaces its clickable spans.
        val tags = extractHashTags(description)
            .sortedBy { it.length }

        spannable.append(description)

        tags.forEach { tag ->
            val hasTagRegex = "#$tag".toRegex()

            // Tags hold no regex metacharacters, so this matches the literal text, including
            // inside longer tags.
            val positions = hasTagRegex.findAll(description)
                .map { matchResult -> matchResult.range.first }

            positions.forEach { position ->
                if (position + tag.length + 1 > spannable.length) return@forEach

                // Remove existing clickable spans
                val prevTagSpans =
                    spannable.getSpans(position, position + tag.length + 1, ClickableSpan::class.java)
                prevTagSpans.forEach(spannable::removeSpan)

                // Add new hashtag spans
                spanFactory?.invoke(tag)?.forEach { spanned ->
                    applySpan(spannable, spanned, position, tag)
                } ?: run {
                    // Default style when no spanFactory is given is bold white; a factory
                    // returning an empty list leaves the tag unstyled.
                    applySpan(spannable, StyleSpan(Typeface.BOLD), position, tag)
                    applySpan(spannable, ForegroundColorSpan(Color.parseColor("#ffffff")), position, tag)
                }
            }
        }

        return spannable
    }
}
