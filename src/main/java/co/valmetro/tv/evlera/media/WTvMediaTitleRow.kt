/*
 * Lays out the header of a horizontal media list: a category title on the left and a fixed-width
 * scrollbar on the right that follows the caller's TvLazyListState.
 */
package co.valmetro.tv.evlera.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListState

import co.valmetro.tv.evlera.WDSTvText
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyHorizontalScrollBar

@Composable
fun WTvMediaTitleRow(
    title: String = "",
    state: TvLazyListState,
    itemCount: Int,
) {
    // The 45dp start padding here matches the 45dp end inset on the scrollbar, so both ends of the
    // row sit the same distance in.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 12.dp, start = 45.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the title all the width the bar leaves, which pushes the bar to the row's
        // end.
        WDSTvText.CategoryTitle(
            modifier = Modifier
                .weight(1f), title = title
        )

        // Padding comes after width, so the 45dp sits inside the 240dp box and the bar's content
        // gets 195dp.
        WTvLazyHorizontalScrollBar(
            modifier = Modifier
                .width(240.dp)
                .padding(end = 45.dp), state = state,
            // The bar takes the index to mark; the row hands it the first visible item (it knows
            // no focused index), and the bar reads the item count from the state itself.
            currentIndex = state.firstVisibleItemIndex
        )
    }
}

@Composable
@Preview
fun WTvMediaTitleRowPreview() {
    WTvMediaTitleRow("테스트", TvLazyListState(), 1)
}
