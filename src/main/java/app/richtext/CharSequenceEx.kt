/*
 * Converts an Android CharSequence into a Compose AnnotatedString. The text is carried over
 * unchanged, and each span is translated into a SpanStyle over the same character range. Input
 * that is not Spanned keeps only its text. Spans are read once through getSpans, and each one
 * becomes at most one addStyle call. Spans with no Compose counterpart still get an empty style.
 */
package app.richtext

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em

import app.text.span.FlaggedLinkSpan
import app.text.span.HashtagSpan
import app.text.span.TagSpan

fun CharSequence.toAnnotatedString(): AnnotatedString {
    return if (this !is Spanned) {
        AnnotatedString(toString())
    } else {
        buildAnnotatedString {

            // The full string is appended before any style is added, so text and span offsets
            // share one index space and getSpanStart and getSpanEnd can go straight into addStyle.
            append(this@toAnnotatedString.toString())

            // Querying with Any::class.java returns every attached span over the whole text,
            // character and paragraph styles alike. Types not matched below fall through to the
            // else branch.
            this@toAnnotatedString.getSpans(0, this@toAnnotatedString.length, Any::class.java).forEach {

                val spanStart = this@toAnnotatedString.getSpanStart(it)
                val spanEnd = this@toAnnotatedString.getSpanEnd(it)

                when (it) {

                    is HashtagSpan -> {
                        // Hashtag, tag and flagged-link spans all render the same way: medium
                        // weight in the color the span carries. A SpanStyle holds no click
                        // handling, so only the look is carried over.
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Medium,
                                color = Color(it.color)
                            ), spanStart, spanEnd
                        )
                    }

                    is TagSpan -> {
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Medium,
                                color = Color(it.color)
                            ), spanStart, spanEnd
                        )
                    }

                    is FlaggedLinkSpan -> {
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Medium,
                                color = Color(it.color)
                            ), spanStart, spanEnd
                        )
                    }

                    is StyleSpan -> {
                        // Each Typeface style constant maps to a weight and posture pair. NORMAL
                        // still adds a style, setting both to normal, and a style value outside
                        // these four adds nothing.
                        when (it.style) {
                            Typeface.NORMAL -> {
                                addStyle(
                                    SpanStyle(
                                        fontWeight = FontWeight.Normal,
                                        fontStyle = FontStyle.Normal
                                    ),
                                    spanStart, spanEnd
                                )
                            }

                            Typeface.BOLD -> {
                                addStyle(
                                    SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Normal
                                    ),
                                    spanStart, spanEnd
                                )
                            }

                            Typeface.ITALIC -> {
                                addStyle(
                                    SpanStyle(
                                        fontWeight = FontWeight.Normal,
                                        fontStyle = FontStyle.Italic
                                    ),
                                    spanStart, spanEnd
                                )
                            }

                            Typeface.BOLD_ITALIC -> {
                                addStyle(
                                    SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Italic
                                    ),
                                    spanStart, spanEnd
                                )
                            }
                        }
                    }

                    is TypefaceSpan -> {

                        // The span's family string is compared with the name of each Compose
                        // generic family. A null family or any other name, such as a custom font,
                        // falls back to FontFamily.Default.
                        addStyle(
                            SpanStyle(
                                fontFamily = when (it.family) {
                                    FontFamily.Serif.name -> FontFamily.Serif
                                    FontFamily.SansSerif.name -> FontFamily.SansSerif
                                    FontFamily.Cursive.name -> FontFamily.Cursive
                                    FontFamily.Monospace.name -> FontFamily.Monospace
                                    else -> FontFamily.Default
                                }
                            ), spanStart, spanEnd
                        )

                    }

                    is BulletSpan -> {
                        // Bullets have no SpanStyle equivalent, so the range gets an empty style
                        // and no bullet marker appears in the output.
                        addStyle(
                            SpanStyle(),
                            spanStart, spanEnd
                        )
                    }

                    is RelativeSizeSpan -> {
                        // sizeChange is a multiplier of the surrounding size, which is what em
                        // expresses: RelativeSizeSpan(1.5f) becomes 1.5.em, half again the
                        // inherited font size.
                        addStyle(
                            SpanStyle(
                                fontSize = (it.sizeChange).em
                            ), spanStart, spanEnd
                        )
                    }

                    is StrikethroughSpan -> {
                        addStyle(
                            SpanStyle(
                                textDecoration = TextDecoration.LineThrough
                            ),
                            spanStart, spanEnd
                        )
                    }

                    is UnderlineSpan -> {
                        addStyle(
                            SpanStyle(
                                textDecoration = TextDecoration.Underline
                            ),
                            spanStart, spanEnd
                        )
                    }

                    is SuperscriptSpan -> {
                        // Superscript and subscript map to the predefined baseline shifts; the
                        // font size is left unchanged here.
                        addStyle(
                            SpanStyle(
                                baselineShift = BaselineShift.Superscript
                            ), spanStart, spanEnd
                        )
                    }

                    is SubscriptSpan -> {
                        addStyle(
                            SpanStyle(
                                baselineShift = BaselineShift.Subscript
                            ), spanStart, spanEnd
                        )
                    }

                    is ForegroundColorSpan -> {
                        // foregroundColor is a packed ARGB int, and Compose's Color(Int) reads
                        // that layout, so alpha is preserved.
                        addStyle(
                            SpanStyle(
                                color = Color(it.foregroundColor)
                            ), spanStart, spanEnd
                        )
                    }

                    else -> {
                        // Any other span records an empty style over its range, which changes
                        // nothing visible.
                        addStyle(SpanStyle(), spanStart, spanEnd)
                    }
                }
            }
        }
    }
}
