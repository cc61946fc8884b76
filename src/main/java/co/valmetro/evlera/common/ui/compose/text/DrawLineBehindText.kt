/*
 * Renders a Text in which chosen substrings get a span style, and some of them also get a colored
 * band drawn behind them, one band per wrapped line. The composable builds the annotated string
 * first. In onTextLayout it asks boundingBoxesForRange for per-line rects of each banded
 * substring, shifts them with offsetRect and turns them into paths. Those paths are kept in a
 * remembered MutableState through the lineRects accessors. drawBehind reads that state, so each
 * new layout result leads to a redraw with the new paths. Only the first occurrence of each
 * substring is styled or banded.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.compose.extension.getTextDp
import co.valmetro.evlera.common.ui.compose.extension.getToDp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.getTypography

/**
 * Both boldText and lineTextFormats name substrings of text, and both get the same span built from
 * textColor, fontSize and fontWeight. Only formats with underLineEnabled also get a band, drawn in
 * their underlineColor.
 */
@Composable
fun DrawLineBehindText(
    text: String,
    textStyle: TextStyle = getTypography().body,
    textColor: Color = EvleraColors.defaultText,
    lineTextFormats: List<LineTextFormat>,
    boldText: List<String>,
    fontSize: TextUnit = getTextDp(15),
    fontWeight: FontWeight = FontWeight.F,
    lineHeightOffset: Dp = 8.dp,
    underlineOffset: Dp = 2.dp,
    strokeWidth: Dp = 0.dp
) {
    // The three Dp values become Floats here because offsetRect works in the layout's float
    // coordinates.
    val lineHeightOffsetPx = getToDp(lineHeightOffset)
    val strokeWidthPx = getToDp(strokeWidth)
    val underlineOffsetPx = getToDp(underlineOffset)

    // Carries the paths from the layout phase to the draw phase. remember keeps the state across
    // recompositions, and its list changes only when onTextLayout writes a new one.
    val lineRects = remember {
        mutableStateOf(listOf<PathTextColor>())
    }

    Text(
        text = buildAnnotatedString {
            append(text)
            boldText.forEach {
                // indexOf finds only the first match. A missing substring gives -1 and is skipped.
                val startIndex = text.indexOf(it)
                if (startIndex >= 0) {
                    addBoldStyle(
                        this,
                        textColor,
                        fontSize,
                        fontWeight,
                        startIndex,
                        it
                    )
                }
            }
            // Line-format texts get the bold span too, not a style of their own.
            lineTextFormats.forEach {
                val startIndex = text.indexOf(it.text)
                if (startIndex >= 0) {
                    addBoldStyle(
                        this,
                        textColor,
                        fontSize,
                        fontWeight,
                        startIndex,
                        it.text
                    )
                }
            }
        },
        modifier = Modifier.drawBehind {
            // This state is read in the draw phase, so writing new paths after layout makes this
            // draw run again.
            lineRects.readLineRects().forEach {
                drawPath(
                    path = it.path,
                    color = it.underlineColor
                )
            }
        },
        style = textStyle,
        onTextLayout = { layoutResult ->
            val entries = mutableListOf<PathTextColor>()
            lineTextFormats.filter { it.underLineEnabled && text.contains(it.text) }
                .map {
                    val path = Path()
                    // The range end is one past the last character. boundingBoxesForRange treats
                    // that end position as its end-of-range marker.
                    val startIndex = text.indexOf(it.text)
                    val boundingBoxes = boundingBoxesForRange(layoutResult, startIndex, startIndex + it.text.length)
                    boundingBoxes.indices.forEach { index ->
                        path.addRoundRect(
                            RoundRect(boundingBoxes[index].offsetRect(lineHeightOffsetPx, underlineOffsetPx, strokeWidthPx))
                        )
                    }
                    entries.add(
                        PathTextColor(
                            path,
                            it.underlineColor
                        )
                    )
                }
            lineRects.writeLineRects(entries)

        }
    )
}

@Composable
@Preview(widthDp = 200)
fun DrawLineBehindTextPreview() {
    DrawLineBehindText(
        text = "Seventeen got the First Visit To Evlera Complete badge",
        lineTextFormats = listOf(
            LineTextFormat(
                "First Visit To Evlera Complete",
                EvleraColors.defaultText,
                EvleraColors.highlight
            )
        ),
        boldText = listOf("Seventeen")
    )

}

@Composable
private fun addBoldStyle(
    annotatedStringBuilder: AnnotatedString.Builder,
    textColor: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    startIndex: Int,
    it: String
) {
    // The span covers exactly the matched string's length from startIndex and sets color, size and
    // weight there.
    annotatedStringBuilder.addStyle(
        style = SpanStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight),
        start = startIndex,
        end = startIndex + it.length
    )
}

// Merges the character boxes of [start, end] into one rect per text line.
private fun boundingBoxesForRange(layout: TextLayoutResult, start: Int, end: Int): List<Rect> {
    val result = mutableListOf<Rect>()
    if (start <= end) {
        var lineRect0: Rect? = null
        var lineRect: Rect? = null
        var startLineRect: Rect? = null
        // startLineRect is the first box on the current line, and lineRect is the last box kept. A
        // rect is added when the top changes or when pos equals end. For "ab" over 0..2 on one
        // line: pos 0 sets startLineRect, pos 1 moves lineRect, and pos 2 adds startLineRect with
        // its right edge taken from box 1, so the box at end adds no width.
        for (pos in start..end) {
            try {
                lineRect0 = layout.getBoundingBox(pos)
            } catch (e: Throwable) {
                // The failing position is logged and the loop goes on. lineRect0 then still holds
                // the previous position's box, and the steps below use it again.
                AppGlobals.instance.log("getBoundingBoxesForRange", e)
            }
            if (lineRect0 != null) {
                val eol = pos == end
                if (eol && startLineRect == null) {
                    lineRect = lineRect0
                    startLineRect = lineRect
                }

                // Boxes whose right edge is exactly 0 are passed over unless they sit at end.
                if (eol || lineRect0.right != 0f) {
                    if (startLineRect == null) {
                        startLineRect = lineRect0
                    } else {
                        val currentLineRect = lineRect
                        // A different top means the range wrapped. The finished line ends at the
                        // previous box's right edge, and the current box starts the next line.
                        if (currentLineRect != null && (currentLineRect.top != lineRect0.top || eol)) {
                            result.add(
                                startLineRect.copy(right = currentLineRect.right)
                            )
                            startLineRect = lineRect0
                        }
                    }
                    lineRect = lineRect0
                }
            }
        }
    }
    return result
}

/**
 * Builds a band above the box's top. With lineHeightOffset 8, underlineOffset 2 and a box top of
 * 40, the band runs from 30 to 38, and strokeWidth widens it on each side.
 */
private fun Rect.offsetRect(lineHeightOffset: Float,
                            underlineOffset: Float, strokeWidth: Float): Rect {
    return Rect(
        left = left - strokeWidth,
        top = top - underlineOffset - lineHeightOffset,
        right = right + strokeWidth,
        bottom = top - underlineOffset
    )
}

/**
 * Plain alias for value, used by readLineRects and writeLineRects.
 */
private var MutableState<List<PathTextColor>>.lineRects
    get() = value
    set(value) {
        this.value = value
    }

private fun MutableState<List<PathTextColor>>.readLineRects(): List<PathTextColor> {
    return this.lineRects
}

private fun MutableState<List<PathTextColor>>.writeLineRects(value: List<PathTextColor>) {
    this.lineRects = value
}
