/*
 * Lays a flat list out as a grid inside a lazy list: each lazy item is one Row, and cell i of row
 * p shows data[p * columns + i]. gridItems wraps each cell in an equal-weight centered Box and
 * fills a short last row with weighted Spacers. gridCommunityItems passes each item to the
 * caller's RowScope content and fills gaps with fixed-width Spacers. Both can put a gap between
 * rows, but never after the last row.
 */
package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun <T> LazyListScope.gridItems(
    data: List<T>,
    columns: Int,
    modifier: Modifier,
    verticalSpacing: Dp? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(index: Int, item: T) -> Unit,
) {
    // Holds the item count, not the row count. For example, 7 items in 3 columns give (7 - 1) / 3
    // + 1 = 3 rows, and an empty list gives 0 rows, so nothing is emitted. columns must be above
    // zero or the division throws.
    val rowCount = data.size
    // Number of rows needed to lay out all items, `columns` per row.
    val pages = if (rowCount == 0) 0 else (rowCount - 1) / columns + 1
    // Keys are the row indices, so they stay unique but follow position rather than the items.
    items(
        count = pages,
        key = { it.hashCode() },
        itemContent = { page ->
            Row(
                modifier = modifier,
                horizontalArrangement = horizontalArrangement,
            ) {
                repeat(columns) {
                    // Row 2, column 0 gives index 6, so with 7 items only one cell of that row is
                    // filled.
                    val index = page * columns + it
                    if (index < rowCount) {
                        // Equal weights with fill give every cell the same share of the row width.
                        // propagateMinConstraints stretches the content to at least that size.
                        Box(
                            modifier = Modifier.weight(1F, true),
                            contentAlignment = Alignment.Center,
                            propagateMinConstraints = true,
                        ) {
                            itemContent(index, data[index])
                        }
                    } else {
                        // Keeps the remaining cells of the last row the same width.
                        Spacer(Modifier.weight(1F, true))
                    }
                }
            }

            verticalSpacing?.let { space ->
                if (page < (pages - 1)) {
                    // Skipped on the last row (page == pages - 1), so no trailing gap is added.
                    Spacer(Modifier.height(space))
                }
            }
        }
    )
}

fun <T> LazyListScope.gridCommunityItems(
    data: List<T>,
    columns: Int,
    modifier: Modifier,
    verticalSpacing: Dp? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable RowScope.(item: T) -> Unit,
) {
    val rowCount = data.size
    // Number of rows needed to lay out all items, `columns` per row.
    val pages = if (rowCount == 0) 0 else (rowCount - 1) / columns + 1
    items(
        count = pages,
        key = { page -> page.hashCode() },
        itemContent = { page ->
            Row(
                modifier = modifier,
                horizontalArrangement = horizontalArrangement,
            ) {
                repeat(columns) { columnIndex ->
                    val startIndex = page * columns + columnIndex
                    if (startIndex < rowCount) {
                        // The content is emitted straight into the Row, so its width is set by the
                        // caller, not by a weighted share.
                        itemContent(data[startIndex])
                    } else {
                        // The filler has a fixed 90.dp width rather than a weight, so its size
                        // does not depend on the row width.
                        Spacer(
                            modifier = Modifier
                                .width(90.dp)
                        )
                    }
                }
            }

            verticalSpacing?.let { space ->
                if (page < (pages - 1)) {
                    Spacer(
                        modifier = Modifier
                            .height(space)
                    )
                }
            }
        }
    )
}
