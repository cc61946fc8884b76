/*
 * Draws a thin vertical scroll indicator for TV lazy lists and grids, placing a fixed-height
 * rounded thumb on a 2dp track. Both overloads take the thumb position from the caller's index,
 * not from the scroll offset; the lazy state only supplies the total item count. The thumb's top
 * moves in equal steps from 0 to the track height minus the thumb height, so the last position
 * puts the thumb against the bottom. The list version steps per item, and the grid version steps
 * per row.
 */
package co.valmetro.tv.evlera.compose.scrollbar

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlin.math.ceil

@Composable
fun WTvLazyVerticalScrollBar(
    modifier: Modifier = Modifier,
    state: TvLazyListState,
    index: Int,
    thumbHeight: Float? = null,
) {
    // Holds the last item index, wrapped in derivedStateOf so the value updates only when the
    // count changes. An empty list gives -1, which the step division later coerces to 1.
    val totalItemsCount =
        remember(state) { derivedStateOf { state.layoutInfo.totalItemsCount - 1 } }
    val thumbHeight = thumbHeight ?: (28.dp).toPx

    Canvas(
        modifier = modifier
            .fillMaxHeight()
            .width(2.dp)
            .background(EvleraColors.scrollBarTrack(), RoundedCornerShape(4.dp)),
    ) {
        val listHeight = size.height
        val trackHeight = listHeight - thumbHeight
        val scrollPercentage = index.toFloat()
        // Example: 20 items, a 500px height and a 28px thumb give a 472px track and 19 steps, so
        // index 19 lands at 472 and the thumb ends flush with the bottom.
        val scrollOffset = scrollPercentage * (trackHeight / totalItemsCount.value.coerceAtLeast(1))

        drawRoundRect(
            color = EvleraColors.scrollBarThumb(),
            topLeft = Offset(0F, scrollOffset),
            size = Size(2.dp.toPx(), thumbHeight),
            cornerRadius = CornerRadius(3.5.dp.toPx(), 3.5.dp.toPx()),
        )
    }
}

@Composable
fun WTvLazyVerticalScrollBar(
    modifier: Modifier = Modifier,
    state: TvLazyGridState,
    columns: Int,
    index: Int,
    thumbHeight: Dp = 28.dp,
) {
    // Converted to pixels once, because the drawing calls take pixel sizes.
    val thumbHeight = (thumbHeight).toPx

    Canvas(
        modifier = modifier
            .fillMaxHeight()
            .width(2.dp)
            .background(EvleraColors.scrollBarTrack(), RoundedCornerShape(4.dp)),
    ) {
        val listHeight = size.height
        val trackHeight = listHeight - thumbHeight
        // The thumb advances one step per grid row.
        val totalRows = ceil(state.layoutInfo.totalItemsCount.toFloat() / columns)
        // Integer division maps an item to its row; with 3 columns, index 7 is row 2.
        val row = index / columns
        val scrollPercentage = row.toFloat()
        // Example: 10 items in 3 columns make 4 rows, so row 2 sits two thirds of the way down the
        // track. A single row divides by 1 and keeps the thumb at the top.
        val scrollOffset = scrollPercentage * (trackHeight / (totalRows - 1).coerceAtLeast(1f))

        drawRoundRect(
            color = EvleraColors.scrollBarThumb(),
            topLeft = Offset(0F, scrollOffset),
            size = Size(2.dp.toPx(), thumbHeight),
            cornerRadius = CornerRadius(3.5.dp.toPx(), 3.5.dp.toPx()),
        )
    }
}

@SuppressLint("AutoboxingStateCreation")
@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
fun WTvLazyVerticalScrollBarPreview() {
    val state = rememberTvLazyListState()
    // The index stays at 1 here, so the preview shows the thumb one step down however the list is
    // scrolled.
    val index = remember { mutableStateOf(1) }
    Row {
        TvLazyColumn(
            state = state,
        ) {
            items(count = 20) {
                Card(
                    modifier = Modifier.padding(20.dp),
                    onClick = {},
                    content = {
                        Text(text = "Item $it")
                    },
                )
            }
        }
        WTvLazyVerticalScrollBar(
            state = state,
            index = index.value,
        )
    }
}
