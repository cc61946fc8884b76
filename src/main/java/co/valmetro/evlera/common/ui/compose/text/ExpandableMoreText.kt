/*
 * Shows text cut to a fixed number of lines with a trailing ellipsis and a styled, clickable more
 * link, optionally led by an inline badge icon. Each new text layout is stored in state, and an
 * effect keyed on that layout rewrites the displayed string. When expanded it shows the full text;
 * when collapsed and overflowing it shows a truncated copy. Clicking the more span toggles the
 * expanded flag, which lifts the line limit, triggers a new layout and so a new rewrite. The
 * String overload wraps its argument and forwards to the AnnotatedString version.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.PlaceholderVerticalAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import app.res3.R2
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.compose.extension.getTextDp
import co.valmetro.evlera.common.ui.theme.Typography
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Key shared by the placeholder appended to the text and the badge entry built by
 * buildInlineContent, so the placeholder finds its content.
 */
const val MEMBERSHIP_ICON_KEY = "MEMBERSHIP_ICON"

/**
 * moreColor, moreFontSize and fontWeight style only the more link, while color applies to the
 * whole text.
 */
@Deprecated("삭제 예정, WExpandableText 사용 ")
@Composable
fun ExpandableMoreText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = EvleraColors.textPrimary,
    style: TextStyle = LocalTextStyle.current,
    moreColor: Color = EvleraColors.textSecondary,
    moreFontSize: TextUnit = getTextDp(13),
    fontWeight: FontWeight? = FontWeight.Normal,
    expandable: Boolean = true,
    maxLines: Int = 3,
    showMembershipIcon: Boolean = false,
    initiallyExpanded: Boolean = false,
    onTextClick: ((offset: Int) -> Unit)? = null,
    onMoreClick: (() -> Unit)? = {}
) {
    // Keyed on initiallyExpanded, so a new value for it recreates the flag with that value.
    val expanded = remember(initiallyExpanded) { mutableStateOf(initiallyExpanded) }
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Rebuilt on every recomposition. With the icon, the placeholder and a space come before the
    // text, so layout offsets count them too.
    val fullText = buildAnnotatedString {
        if (showMembershipIcon) {
            appendInlineContent(MEMBERSHIP_ICON_KEY)
            append(" ")
        }
        append(text)
    }
    // Holds what is actually rendered. It starts as the full text and is replaced by the truncated
    // copy once a layout shows overflow.
    val displayText = remember { mutableStateOf(fullText) }

    LaunchedEffect(fullText) {
        // AnnotatedString compares by content, so on the first run the display already matches and
        // expanded keeps its initial value. Only a real content change resets the text and
        // collapses the view.
        if (displayText.value == fullText) return@LaunchedEffect
        displayText.value = fullText
        expanded.value = false
    }

    val moreText = stringResource(R2.String.more)
    val ellipsis = "... $moreText"

    // Every layout from onTextLayout restarts the effect below, so truncation is recomputed after
    // each relayout, including the one caused by toggling expanded.
    val layout = layoutResult.value
    LaunchedEffect(key1 = layout) {
        layout ?: return@LaunchedEffect

        when {
            expanded.value -> {
                displayText.value = fullText
            }

            !expanded.value && layout.hasVisualOverflow -> {
                runCatching {
                    // getLineStart(maxLines - 1) needs that line to exist, so layouts with fewer
                    // lines leave the text unchanged. This return leaves the whole effect, not
                    // just runCatching.
                    if (layout.lineCount < maxLines) return@LaunchedEffect

                    val lastLine = maxLines - 1
                    val start = layout.getLineStart(lastLine)
                    val end = layout.getLineEnd(lastLine)
                    // Drops ellipsis.length characters from the end of the last visible line to
                    // make room for the ellipsis. Start and end come from the layout of fullText,
                    // which includes the icon placeholder, so they index fullText directly.
                    val endText = fullText.subSequence(start, end).dropLast(ellipsis.length)
                    val trimText = fullText.subSequence(0, start)

                    displayText.value = buildAnnotatedString {
                        append(trimText)
                        append(endText.toString())
                        append(ellipsis)

                        // The link covers only moreText and skips the four characters of "... ".
                        // With an 80-character trimText, a 40-character last line and an
                        // 8-character ellipsis, endText is 32 characters, so the link spans 116 to
                        // 120.
                        val linkStart = trimText.length + endText.length + "... ".length
                        val linkEnd = linkStart + moreText.length
                        addStyle(
                            style = SpanStyle(
                                color = moreColor,
                                fontSize = moreFontSize,
                                fontWeight = fontWeight
                            ), start = linkStart, end = linkEnd
                        )
                        // The click handler finds the link by this "more" tag.
                        addStringAnnotation("more", moreText, linkStart, linkEnd)
                    }
                }.onFailure {
                    // Any exception in the block falls back to showing the untruncated text.
                    AppGlobals.logger.error("ExpandableMoreText", it)
                    displayText.value = fullText
                }
            }
        }
    }

    // Keyed on the state holder, so the same callback instance is reused across recompositions.
    val onTextLayout = remember(layoutResult) {
        { result: TextLayoutResult ->
            layoutResult.value = result
        }
    }

    if (expandable) {
        // Only taps inside the span tagged "more" toggle expanded and notify onMoreClick. Every
        // other offset goes to onTextClick.
        val onClick = remember(expandable, displayText, expanded, onMoreClick, onTextClick) {
            { offset: Int ->
                when {
                    // 더보기 텍스트 영역 클릭
                    expandable && displayText.value.getStringAnnotations(
                        "more", offset, offset
                    ).firstOrNull() != null -> {
                        expanded.value = !expanded.value
                        onMoreClick?.invoke()
                    }

                    else -> onTextClick?.invoke(offset)
                }
            }
        }

        // animateContentSize animates the height change when maxLines switches between the limit
        // and Int.MAX_VALUE.
        ClickableInlineContentText(
            modifier = modifier.animateContentSize(),
            text = displayText.value,
            style = style.copy(color = color),
            maxLines = if (expanded.value) Int.MAX_VALUE else maxLines,
            inlineContent = buildInlineContent(style, showMembershipIcon),
            onTextLayout = onTextLayout,
            onTextClick = onClick
        )
    } else {
        // Without expandable there is no click handling. Layouts still feed the truncation effect,
        // so the ellipsis and styled more text still appear.
        Text(
            modifier = modifier,
            text = displayText.value,
            style = style.copy(color = color),
            inlineContent = buildInlineContent(style, showMembershipIcon),
            onTextLayout = onTextLayout,
            maxLines = if (expanded.value) Int.MAX_VALUE else maxLines
        )
    }
}

/**
 * String variant. It passes no initiallyExpanded or onMoreClick, so the defaults of the
 * AnnotatedString version apply.
 */
@Deprecated("삭제 예정, WExpandableText 사용 ")
@Composable
fun ExpandableMoreText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = EvleraColors.textPrimary,
    style: TextStyle = LocalTextStyle.current,
    moreColor: Color = EvleraColors.textSecondary,
    moreFontSize: TextUnit = getTextDp(13),
    fontWeight: FontWeight? = FontWeight.Normal,
    expandable: Boolean = true,
    showMembershipIcon: Boolean = false,
    maxLines: Int = 3,
    onTextClick: ((offset: Int) -> Unit)? = null,
) {
    ExpandableMoreText(
        modifier = modifier,
        text = AnnotatedString(text),
        color = color,
        style = style,
        moreColor = moreColor,
        moreFontSize = moreFontSize,
        fontWeight = fontWeight,
        expandable = expandable,
        maxLines = maxLines,
        showMembershipIcon = showMembershipIcon,
        onTextClick = onTextClick
    )
}

/**
 * Preview of the String overload at full width, with a long paragraph limited to three lines.
 */
@Preview
@Composable
private fun ExpandableMoreTextPreview() {
    ExpandableMoreText(
        text = "After the shooter opened fire in her classroom and continued to shoot in an adjoining room, Cerrillo told CNN that she and a friend grabbed their dead teacher's phone and called 911 for help. Fearing the gunman would come back, she covered herself in a dead classmate's blood and played dead, she said in a harrowing account days after the May 24 attack." +
                "Her mother said her daughter is traumatized by what she experienced. The child also suffered a wound on her back from a bullet fragment, her mother said.",
        modifier = Modifier.fillMaxWidth(),
        style = Typography.body1,
        maxLines = 3,
        onTextClick = {},
    )
}

/**
 * Returns the badge entry only when the icon is shown. The placeholder is a square the size of the
 * style's font, centred on the text line, so the badge scales with the text.
 */
private fun buildInlineContent(
    style: TextStyle,
    showMembershipIcon: Boolean
) = if (showMembershipIcon) {
    mapOf(
        MEMBERSHIP_ICON_KEY to InlineTextContent(
            Placeholder(
                width = style.fontSize, height = style.fontSize, PlaceholderVerticalAlign.TextCenter
            )
        ) { MoreIconContent() })
} else {
    emptyMap()
}

@Composable
private fun MoreIconContent() {
    // Fills the placeholder box and scales the drawable down only if it is larger. No content
    // description is set.
    androidx.compose.foundation.Image(
        modifier = Modifier.fillMaxSize(),
        painter = painterResource(R2.Drawable.ic_badge_single),
        contentScale = ContentScale.Inside,
        contentDescription = null
    )
}
