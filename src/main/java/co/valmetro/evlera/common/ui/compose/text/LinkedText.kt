/*
 * Turns text into an AnnotatedString where web addresses are styled and carry string annotations,
 * and renders it as clickable text. LinkedText builds that string with linkifyString and, on a
 * tap, looks up an annotation at the tapped offset under the same tag. A found annotation goes to
 * onClick, or is opened through the platform URI handler when no callback is given.
 * linkifyAnnotated and addSpannedTagString build the same kind of annotated string from an
 * AnnotatedString or a Spanned, with fixed theme link colours, for callers that render it
 * themselves.
 */
package co.valmetro.evlera.common.ui.compose.text

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.util.PatternsCompat
import co.valmetro.evlera.common.ui.theme.EvleraColors
import app.text2.StringUtils2
import java.util.regex.Pattern

@Composable
fun LinkedText(
    modifier: Modifier = Modifier,
    text: String,
    tag: String = "url",
    onClick: ((String) -> Unit)? = null,
    color: Color = Color.Unspecified,
    linkColor: Color = EvleraColors.textColor,
    style: TextStyle = LocalTextStyle.current
) {

    val uriHandler = LocalUriHandler.current
    // This is not remembered, so the pattern is compiled and the text scanned again on every
    // recomposition.
    val annotatedText = linkifyString(text, tag, linkColor)

    ClickableText(
        annotatedText,
        modifier = modifier,
        style = style.copy(color = color),
        onClick = { offset ->
            val annotation = annotatedText
                .getStringAnnotations(tag, offset, offset).firstOrNull()
            annotation?.let {
                // The callback gets the matched text as it appears. Only the default path passes
                // it through StringUtils2.ensureHttpScheme before opening it.
                onClick?.let { it2 -> it2(it.item) }
                    ?: uriHandler.openUri(
                        StringUtils2.ensureHttpScheme(it.item)
                    )
            }
        }
    )
}

@Preview
@Composable
fun PreviewLinkedText() {
    // Preview only: it shows a message ending in a web address, rendered with theme colours and an
    // 18 sp font.
    Surface(color = EvleraColors.linkColor, content = {

        val message = """Hi, what's up? Hope all is well and you had a great day ðŸ’™ || https://links.example"""
        LinkedText(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            text = message,
            linkColor = EvleraColors.textColor,
            style = LocalTextStyle.current.copy(fontSize = 18.sp, lineHeight = 22.sp))
    })
}

@SuppressLint("RestrictedApi")
fun AnnotatedString.linkifyAnnotated(
    tag: String = ""
): AnnotatedString {
    // append(this) keeps the receiver's existing styles and annotations. The matcher runs over the
    // same text, so match indices line up with them.
    val builder = AnnotatedString.Builder()
    // Built from PatternsCompat.WEB_URL with case-insensitive and DOTALL flags, and compiled anew
    // on every call.
    val pattern = Pattern.compile(
        PatternsCompat.WEB_URL.pattern(),
        Pattern.CASE_INSENSITIVE or Pattern.DOTALL
    )
    val matcher = pattern.matcher(text)

    builder.append(this)
    // Each match gets a bold, underlined style and an annotation holding its own text, over the
    // same end-exclusive range. For example, in "see a.com" a match at 4..9 annotates "a.com".
    while (matcher.find()) {
        builder.addStyle(
            style = SpanStyle(
                color = EvleraColors.linkColor,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            ),
            start = matcher.start(),
            end = matcher.end()
        )
        builder.addStringAnnotation(
            tag = tag,
            annotation = subSequence(matcher.start(), matcher.end()).toString(),
            start = matcher.start(),
            end = matcher.end()
        )
    }
    return builder.toAnnotatedString()
}

@SuppressLint("RestrictedApi")
fun Spanned.addSpannedTagString(
    noticeText: String = "",
    tag: String = "",
    fontSize: TextUnit
): AnnotatedString {
    val builder = AnnotatedString.Builder()

    // The notice is bold and comes first, followed by one space, so every span of the receiver
    // moves right by noticeText.length + 1.
    builder.withStyle(
        SpanStyle(
            color = EvleraColors.textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.W700
        )
    ) {
        append(noticeText)
    }
    // String interpolation keeps only the receiver's plain characters. Its spans are re-added
    // below from the Spanned itself.
    builder.append(
        " $this"
    )

    // All spans are fetched, but only URLSpan ones are carried over, so other styling in the
    // receiver is dropped.
    val spans = getSpans(0, length, Any::class.java)
    for (span in spans) {
        // This shifts the span past the notice and the space. With the notice "Note" (4 chars), a
        // span at 0..5 becomes 5..10.
        val start = getSpanStart(span) + noticeText.length + 1
        val end = getSpanEnd(span) + noticeText.length + 1
        if (span is URLSpan) {
            builder.addStyle(
                style = SpanStyle(
                    color = EvleraColors.linkColor,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                ),
                start = start,
                end = end
            )
            // The annotation holds the span's url, which can differ from the visible linked text.
            builder.addStringAnnotation(
                tag = tag,
                annotation = span.url,
                start = start,
                end = end
            )
        }
    }

    return builder.toAnnotatedString()
}

@SuppressLint("RestrictedApi")
fun linkifyString(
    text: String,
    tag: String,
    linkColor: Color = Color.Blue
): AnnotatedString {
    // Works like linkifyAnnotated but on a plain String, with a caller-chosen colour and no bold
    // weight.
    val builder = AnnotatedString.Builder()
    val pattern = Pattern.compile(
        PatternsCompat.WEB_URL.pattern(),
        Pattern.CASE_INSENSITIVE or Pattern.DOTALL
    )
    val matcher = pattern.matcher(text)

    builder.append(text)
    while (matcher.find()) {
        builder.addStyle(
            style = SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.Underline
            ),
            start = matcher.start(),
            end = matcher.end()
        )
        builder.addStringAnnotation(
            tag = tag,
            annotation = text.subSequence(matcher.start(), matcher.end()).toString(),
            start = matcher.start(),
            end = matcher.end()
        )
    }
    return builder.toAnnotatedString()
}
