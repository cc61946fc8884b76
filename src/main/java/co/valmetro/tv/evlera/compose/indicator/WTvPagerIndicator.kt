/*
 * Draws page indicators for TV screens. WTvAutoFillPagerIndicator shows the current page as a bar
 * that fills over five seconds and then calls onIndicatorFilled. The other dots in that indicator
 * are plain. The horizontal and vertical variants draw only dots and mark the current page by
 * colour and an optional alpha. Only the auto-fill variant keeps state: a remembered Animatable
 * that restarts whenever currentPage changes.
 */
package co.valmetro.tv.evlera.compose.indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.tv.evlera.compose.progress.linearProgressWithTwoColors
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvAutoFillPagerIndicator(
    currentPage: Int,
    pageCount: Int,
    onIndicatorFilled: () -> Unit,
) {
    // Remembered so the fill level survives recomposition. Reading progress.value below makes the
    // bar redraw on each animation frame.
    val progress = remember { Animatable(0f) }

    // Keyed on currentPage, so a page change cancels the running fill and starts a new one. If the
    // caller does not change currentPage in onIndicatorFilled, this does not rerun and the bar
    // stays full.
    LaunchedEffect(currentPage) {
        progress.snapTo(0f)  // 초기화
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 5_000, easing = LinearEasing),
        ) {
            // Runs on every frame. The callback fires only once the value reaches 1f, at the end
            // of the linear 5,000 ms fill. A fill cancelled by a page change never calls it.
            if (value == 1f) {
                onIndicatorFilled()
            }
        }
    }

    // The offset moves the drawn row 41dp left without changing its measured size.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .offset(x = (-41).dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Every item, the last included, is followed by a 4dp spacer. With 5 pages the width is 30
        // + 4×4 + 5×4 = 66dp. If currentPage is outside 0 until pageCount, no bar is drawn.
        repeat(pageCount) { index ->
            if (index == currentPage) {
                linearProgressWithTwoColors(
                    progress = progress.value,
                    modifier = Modifier
                        .size(30.dp, 4.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    progressColor = EvleraColors.progressColor(),
                    trackColor = EvleraColors.activeColor(),
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(EvleraColors.activeColor()),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

@Composable
fun WTvHorizontalPagerIndicator(
    currentPage: Int,
    pageCount: Int,
    dotWidth: Dp = 4.dp,
    selectedAlpha: Float = 1f,
) {
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Alpha is applied only to the current dot. spacedBy adds gaps only between dots, so 5
        // dots of 4dp take 5×4 + 4×5 = 40dp.
        repeat(pageCount) { index ->
            Box(
                modifier = Modifier
                    .size(dotWidth)
                    .alpha(if (index == currentPage) selectedAlpha else 1f)
                    .clip(CircleShape)
                    .background(if (index == currentPage) EvleraColors.activeColor() else EvleraColors.inactiveColor()),
            )
        }
    }
}

@Preview(backgroundColor = 0)
@Composable
private fun WTvPagerIndicatorPreview() {
    WTvAutoFillPagerIndicator(
        currentPage = 0,
        pageCount = 5,

    ) { }
}

@Composable
fun WTvVerticalPagerIndicator(
    modifier: Modifier = Modifier,
    currentPage: Int,
    pageCount: Int,
    dotSize: Dp = 4.dp,
    selectedAlpha: Float = 1f,
) {
    // The caller's modifier is chained after wrapContentSize.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        repeat(pageCount) { index ->
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .alpha(if (index == currentPage) selectedAlpha else 1f)
                    .clip(CircleShape)
                    .background(if (index == currentPage) EvleraColors.activeColor() else EvleraColors.inactiveColor()),
            )
        }
    }
}
