/*
 * Renders text that collapses to a line limit and, when it is cut off, ends its last visible line
 * with an inline toggle composable. The private ExpandableText measures the toggle in an invisible
 * pass through measureToggle and lays the text out. An effect then reads the layout to find how
 * many characters fit beside the toggle, stores that count, and rebuilds the displayed string with
 * a placeholder for the toggle. Each rebuild yields a new layout, so the cycle repeats until the
 * state stops changing. The public WExpandableText overloads add an optional membership icon, the
 * "... more" toggle and click handling, while the caller owns the expanded flag and flips it
 * through onExpandChange.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.common.ui.R

import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.wClickable as debouncedClickable
import co.valmetro.evlera.common.ui.compose.extension.getTextDp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * Inline-content key for the membership icon placeholder that WExpandableText puts in front of the
 * text.
 */
const val membershipIconTag = "MEMBERSHIP_ICON"
/**
 * Inline-content key under which ExpandableText places the toggle after the truncated text.
 */
const val expandableToggleTag = "EXPANDABLE_TEXT_TOGGLE"

/**
 * Wraps a material Text with the truncation logic, and maxLines switches between expandedMaxLines
 * and collapsedMaxLines on expanded. onClick, when set, receives the character offset of a tap
 * within the displayed string, which includes the toggle placeholder and anything the caller
 * prepended.
 */
@Composable
private fun ExpandableText(
    expanded: Boolean,
    text: AnnotatedString,
    collapsedMaxLines: Int,
    modifier: Modifier = Modifier,
    expandedMaxLines: Int = Int.MAX_VALUE,
    toggleContent: (@Composable () -> Unit)? = null,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    onClick: ((Int) -> Unit)? = null,
) {
    // Truncation state, reset whenever text changes: how many characters of text to show and
    // whether the toggle is appended. It starts at the full length with no toggle, so the first
    // layout uses the whole text.
    var visibleState by remember(text) { mutableStateOf(ExpandableTextInfo(text.length, false)) }
    val displayedText =
        remember(text, toggleContent, visibleState) {
            buildAnnotatedString {
                // The toggle appears only after updateVisibleLength has found a cut point.
                // appendInlineContent adds one replacement character, so the displayed string is
                // visibleCharCount + 1 long.
                if (visibleState.isShowingToggle && toggleContent != null) {
                    append(text.subSequence(0, visibleState.visibleCharCount))
                    appendInlineContent(expandableToggleTag)
                } else {
                    append(text)
                }
            }
        }
    // Toggle size in px and sp from a zero-size measuring pass; it changes after the first measure
    // and keys both the placeholder map and the effect below.
    val toggleSize = measureToggle(toggleContent)
    // Holds the latest layout for both the effect and the tap handler. The tap handler reads this
    // state directly, so it sees new layouts without restarting its gesture detector.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }
    val textLayoutResult by textLayoutResultState
    val displayedInlineContent =
        remember(inlineContent, toggleContent, visibleState, toggleSize) {
            if (!visibleState.isShowingToggle || toggleContent == null) {
                inlineContent
            } else {
                // The placeholder is sized to the measured toggle, so the text reserves exactly
                // its width on the last line, centred vertically in that line.
                inlineContent +
                    (
                        expandableToggleTag to
                            InlineTextContent(
                                Placeholder(
                                    toggleSize.widthSp,
                                    toggleSize.heightSp,
                                    PlaceholderVerticalAlign.Center,
                                ),
                            ) {
                                toggleContent()
                            }
                    )
            }
        }

    // Cuts the text so that the toggle fits at the end of the last visible line
    fun updateVisibleLength(textLayoutResult: TextLayoutResult) {
        // Any exception from the layout queries falls back to the full text length in the catch
        // below.
        try {
            // A zero width means the toggle is unmeasured or renders nothing, so no cut is
            // computed.
            if (toggleSize.width == 0) return
            val maxLines = if (expanded) expandedMaxLines else collapsedMaxLines
            // Only a layout that filled every permitted line can be cut short. With fewer lines
            // everything fits, and the count goes back to the full text.
            if (textLayoutResult.lineCount == maxLines) {
                // If the last line ends at the end of the displayed string, nothing was clipped.
                // The count is kept as the displayed length, minus the placeholder character when
                // the toggle is present, and isShowingToggle is left as it is.
                if (textLayoutResult.getLineEnd(textLayoutResult.lineCount - 1) == displayedText.length) {
                    val visibleCharCount =
                        if (visibleState.isShowingToggle) displayedText.length - 1 else displayedText.length
                    visibleState = visibleState.copy(visibleCharCount = visibleCharCount)
                    return
                }
                // The probe point is the toggle's left edge if it sat at the right end of the last
                // line, half the toggle's height below that line's top. Example: a width of 300
                // px, a 60 by 20 px toggle and a line top of 40 px give (240, 50).
                val lineTop = textLayoutResult.getLineTop(textLayoutResult.lineCount - 1)
                val togglePosition =
                    Offset(
                        textLayoutResult.size.width.toFloat() - toggleSize.width,
                        lineTop + toggleSize.height / 2f,
                    )
                var offset = textLayoutResult.getOffsetForPosition(togglePosition)
                // getOffsetForPosition returns the nearest character, which can still overlap the
                // toggle. The loop steps back until the character before the offset ends left of
                // the probe x. For example, if character 87 spans 235 to 248 px, an offset of 88
                // drops to 87 or lower.
                while (offset > 0 && textLayoutResult.getBoundingBox(offset - 1).right >= togglePosition.x) {
                    offset--
                }
                // The offset becomes the new visible length with the toggle switched on. This
                // rebuilds displayedText and triggers a new layout.
                visibleState = visibleState.copy(offset, true)
            } else {
                // Fewer lines than the limit means the full text fits. isShowingToggle is not
                // changed here.
                visibleState = visibleState.copy(visibleCharCount = text.length)
            }
        } catch (e: Exception) {
            // Both the count reset here and the one above keep isShowingToggle unchanged.
            visibleState = visibleState.copy(visibleCharCount = text.length)
        }
    }

    // Re-runs after every new layout and whenever expansion, the line limits or the toggle size
    // change. Because each state update rebuilds the text and produces a new layout, the loop
    // settles once an update leaves displayedText unchanged.
    LaunchedEffect(
        expanded,
        collapsedMaxLines,
        expandedMaxLines,
        toggleSize,
        textLayoutResult,
    ) {
        // On the first composition there is no layout yet to measure against.
        val textLayoutResult = textLayoutResult ?: return@LaunchedEffect
        if (toggleSize.width > 0) {
            updateVisibleLength(textLayoutResult)
        }
    }

    // The caller's onTextLayout runs first, then the result is stored in textLayoutResultState,
    // which feeds the effect above.
    Text(
        text = displayedText,
        modifier =
            modifier
                .conditional(onClick != null) {
                    // Taps are mapped through the latest layout to a character offset, and a tap
                    // before any layout is ignored. The detector is keyed on onClick, so a new
                    // callback restarts it.
                    pointerInput(onClick) {
                        detectTapGestures { position ->
                            textLayoutResultState.value?.let { layoutResult ->
                                onClick?.invoke(layoutResult.getOffsetForPosition(position))
                            }
                        }
                    }
                },
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = if (expanded) expandedMaxLines else collapsedMaxLines,
        inlineContent = displayedInlineContent,
        onTextLayout = {
            onTextLayout(it)
            textLayoutResultState.value = it
        },
        style = style,
    )
}

/**
 * Public entry for AnnotatedString. With membership, the text is prefixed with the icon
 * placeholder and a space, so offsets passed to onClick are two characters ahead of the caller's
 * text. clickAreaType decides whether a click anywhere on the text or only on the toggle flips
 * expansion. With clickable false, neither area responds and onExpandChange is never called from
 * here.
 */
@Composable
fun WExpandableText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    collapsedMaxLines: Int,
    expandedMaxLines: Int = Int.MAX_VALUE,
    membership: Boolean = false,
    clickable: Boolean = false,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    membershipColor: Color = EvleraColors.White,
    membershipFontSize: TextUnit = 13.getTextDp(),
    membershipFontWeight: FontWeight? = FontWeight.Bold,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    clickAreaType: WExpandableTextClickAreaType = WExpandableTextClickAreaType.MORE_AREA,
    expanded: Boolean,
    onExpandChange: ((Boolean) -> Unit)? = null,
    onClick: ((Int) -> Unit)? = null,
) {
    ExpandableText(
        expanded = expanded,
        text = if (membership) buildAnnotatedString {
            appendInlineContent(membershipIconTag)
            append(" ")
            append(text)
        } else text,
        collapsedMaxLines = collapsedMaxLines,
        modifier = modifier
            .conditional(
                clickable && clickAreaType == WExpandableTextClickAreaType.ENTIRE_AREA
            ) {
                // For ENTIRE_AREA, the whole text toggles expansion and its size change is
                // animated.
                animateContentSize()
                    .debouncedClickable(
                        onClick = {
                            onExpandChange?.invoke(!expanded)
                        }
                    )
            },
        expandedMaxLines = expandedMaxLines,
        toggleContent = {
            Box(
                modifier = Modifier
                    .conditional(
                        clickable && clickAreaType == WExpandableTextClickAreaType.MORE_AREA
                    ) {
                        // For MORE_AREA, only the toggle box responds to clicks.
                        debouncedClickable(
                            onClick = {
                                onExpandChange?.invoke(!expanded)
                            }
                        )
                    }
            ) {
                // The label exists only while collapsed. When expanded, the Box has no children.
                if (!expanded) {
                    Row {
                        Text(
                            text = "... ",
                            color = color,
                            style = typography.defaultStyle,
                        )
                        // The localized label uses the membership color, size and weight, while
                        // the ellipsis follows the text color and the default typography.
                        Text(
                            text = stringResource(R.string.more),
                            color = membershipColor,
                            fontSize = membershipFontSize,
                            fontWeight = membershipFontWeight,
                        )
                    }
                }
            }
        },
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        inlineContent =
            if (membership) {
                // The icon placeholder is a square as wide and tall as the style's font size,
                // centred on the text.
                mapOf(
                    membershipIconTag to
                        InlineTextContent(
                            Placeholder(
                                style.fontSize,
                                style.fontSize,
                                PlaceholderVerticalAlign.TextCenter,
                            ),
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_membership),
                                contentDescription = null,
                            )
                        },
                )
            } else {
                emptyMap()
            },
        onTextLayout = onTextLayout,
        style = style,
        onClick = onClick,
    )
}

/**
 * String overload: it remembers one AnnotatedString per text value and forwards every other
 * argument unchanged.
 */
@Composable
fun WExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    collapsedMaxLines: Int,
    expandedMaxLines: Int = Int.MAX_VALUE,
    membership: Boolean = false,
    clickable: Boolean = false,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    membershipColor: Color = EvleraColors.White,
    membershipFontSize: TextUnit = 13.getTextDp(),
    membershipFontWeight: FontWeight? = FontWeight.Bold,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    clickAreaType: WExpandableTextClickAreaType = WExpandableTextClickAreaType.MORE_AREA,
    expanded: Boolean,
    onExpandChange: ((Boolean) -> Unit)? = null,
    onClick: ((Int) -> Unit)? = null,
) = WExpandableText(
    modifier = modifier,
    text = remember(text) { AnnotatedString(text) },
    collapsedMaxLines = collapsedMaxLines,
    expandedMaxLines = expandedMaxLines,
    membership = membership,
    clickable = clickable,
    color = color,
    fontSize = fontSize,
    fontStyle = fontStyle,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    textDecoration = textDecoration,
    textAlign = textAlign,
    lineHeight = lineHeight,
    overflow = overflow,
    softWrap = softWrap,
    membershipColor = membershipColor,
    membershipFontSize = membershipFontSize,
    membershipFontWeight = membershipFontWeight,
    onTextLayout = onTextLayout,
    style = style,
    clickAreaType = clickAreaType,
    expanded = expanded,
    onExpandChange = onExpandChange,
    onClick = onClick,
)

/**
 * Measures toggleContent with the incoming constraints inside a Layout that reports 0 by 0 and
 * places nothing, so the toggle is measured but never drawn here. The widest and tallest child set
 * the size, kept in px and converted to sp with the layout's density. The size is written during
 * measure, after composition, so the first call returns the remembered initial value and the
 * measured size arrives on the next recomposition.
 */
@Composable
private fun measureToggle(toggleContent: (@Composable () -> Unit)?): ToggleSize {
    // The size resets when a different toggle lambda is passed.
    var toggleSize by remember(toggleContent) { mutableStateOf(ToggleSize()) }
    if (toggleContent != null) {
        Layout(
            content = toggleContent,
        ) { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            val width = placeables.maxOfOrNull { it.width } ?: 0
            val height = placeables.maxOfOrNull { it.height } ?: 0

            toggleSize = ToggleSize(width, width.toSp(), height, height.toSp())

            layout(0, 0) { }
        }
    }
    return toggleSize
}

/**
 * Shows the same long text collapsed to 3 lines and then expanded. As its name says, the toggle
 * cannot be checked in Preview.
 */
@Preview(name = "Preview에서 MoreText 확인 불가")
@Composable
private fun WExpandableTextPreview() {
    Column {
        WExpandableText(
            modifier = Modifier,
            text = "드디어 많은 Boss Babies가 기다리셨던\n" +
                "홍하루의 팬스퀘어가 오픈되었습니다!\n" +
                "🎉🥳🎉 짝짝짝👏🏻👏🏻👏🏻\n" +
                "앞으로 다양한 방법으로 찾아올\n" +
                "하루의 모습들 기대 많이 해주세요💚\n" +
                "#HI_HONGHARU 해시태그로,\n" +
                "하루를 환영하는 Boss Babies의\n" +
                "마음의 메시지를 전해주세요💌\n" +
                "🍯팬스퀘어 꿀팁: 포스트 작성 시, 아티스트 사진이나 gif를 함께 남겨주면 더 좋아요!",
            collapsedMaxLines = 3,
            clickable = false,
            style = typography.defaultStyle,
            expanded = false,
        )
        Spacer(modifier = Modifier.height(40.dp))
        WExpandableText(
            modifier = Modifier,
            text = "드디어 많은 Boss Babies가 기다리셨던\n" +
                "홍하루의 팬스퀘어가 오픈되었습니다!\n" +
                "🎉🥳🎉 짝짝짝👏🏻👏🏻👏🏻\n" +
                "앞으로 다양한 방법으로 찾아올\n" +
                "하루의 모습들 기대 많이 해주세요💚\n" +
                "#HI_HONGHARU 해시태그로,\n" +
                "하루를 환영하는 Boss Babies의\n" +
                "마음의 메시지를 전해주세요💌\n" +
                "🍯팬스퀘어 꿀팁: 포스트 작성 시, 아티스트 사진이나 gif를 함께 남겨주면 더 좋아요!",
            collapsedMaxLines = 3,
            clickable = false,
            style = typography.defaultStyle,
            expanded = true,
        )
    }
}
