// Stand-in for androidx.tv:tv-foundation's lazy grid (TvLazyVerticalGrid, TvGridCells and the grid
// state), which no registry serves: the members the TV app calls, handing on to Compose
// foundation's LazyVerticalGrid, with the pivot kept through LocalBringIntoViewSpec.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets

typealias TvLazyGridState = LazyGridState
typealias TvLazyGridScope = LazyGridScope

@Composable
fun rememberTvLazyGridState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): TvLazyGridState = rememberLazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

/** How the columns of a TV grid are made: a fixed count, or as many as fit at a least size. */
sealed class TvGridCells {
    internal abstract val cells: GridCells

    class Fixed(count: Int) : TvGridCells() {
        override val cells: GridCells = GridCells.Fixed(count)
    }

    class Adaptive(minSize: Dp) : TvGridCells() {
        override val cells: GridCells = GridCells.Adaptive(minSize)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = rememberTvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyGridScope.() -> Unit,
) {
    CompositionLocalProvider(LocalBringIntoViewSpec provides pivotOffsets.toBringIntoViewSpec()) {
        LazyVerticalGrid(columns.cells, modifier, state, contentPadding, reverseLayout, verticalArrangement,
            horizontalArrangement, userScrollEnabled = userScrollEnabled, content = content)
    }
}
