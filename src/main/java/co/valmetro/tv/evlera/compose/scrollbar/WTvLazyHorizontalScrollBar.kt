/*
 * Draws a thin horizontal scroll indicator for a TV lazy list and previews it next to a lazy row.
 * The bar takes the item count from the list state's layout info. It places a fixed-width thumb on
 * a 3 dp track by the index the caller passes in, not by the list's scroll offset.
 */
package co.valmetro.tv.evlera.compose.scrollbar

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvLazyHorizontalScrollBar(
    modifier: Modifier = Modifier,
    state: TvLazyListState,
    currentIndex: Int,
    thumbWidth: Dp = 28.dp,
) {
    // Holds the last item index (count minus one) and is recomputed only when layout info changes,
    // so an empty list gives -1 and a single item gives 0.
    val itemCount = remember(state) {
        derivedStateOf {
            state.layoutInfo.totalItemsCount - 1
        }
    }
    // With zero or one item there is nothing to step through, and returning here also keeps the
    // tick-width divisor from being zero.
    if (itemCount.value <= 0) {
        return
    }

    val thumbSizePx = with(LocalDensity.current) { thumbWidth.toPx() }
    // The thumb moves over the canvas width minus its own width, in equal steps per index. For
    // example, a 1000 px canvas, an 84 px thumb and a last index of 19 give about 48.2 px per
    // step, so index 19 ends flush with the right edge.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(3.dp)
            .background(
                color = EvleraColors.scrollBarTrack(),
                shape = RoundedCornerShape(4.dp),
            ),
        onDraw = {
            val canvasWidth = this.size.width
            val tickWidth = (canvasWidth - thumbSizePx) / itemCount.value
            val startX = currentIndex * tickWidth

            drawRoundRect(
                color = EvleraColors.scrollBarThumb(),
                topLeft = Offset(startX, 0f),
                size = Size(
                    width = thumbSizePx,
                    height = 3.dp.toPx(),
                ),
                cornerRadius = CornerRadius(3.5.dp.toPx(), 3.5.dp.toPx())
            )
        }
    )
}

@SuppressLint("AutoboxingStateCreation")
@Preview(
    device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420",
)
@Composable
fun WTvLazyHorizontalScrollBarPreview() {
    // The same state drives the row and the bar, so the bar sees the row's 20 items once it has
    // been laid out.
    val state = rememberTvLazyListState()
    val currentIndex = remember { mutableStateOf(1) }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TvLazyRow(
            state = state
        ) {
            items(
                count = 20,
                itemContent = ComposableSingletonsWTvLazyHorizontalScrollBar.scrollBarLambda
            )
        }

        WTvLazyHorizontalScrollBar(
            state = state,
            currentIndex = currentIndex.value,
        )
    }
}
