/*
 * Supplies three design-time previews that draw WDSGrid inside a fixed-size box with a given
 * column count and 2.dp spacing on both axes. Each preview fills the grid with coloured, labelled
 * Box children whose modifiers call span, and each label repeats the span arguments so the
 * rendered sizes can be checked by eye. All three functions are private and marked @Preview, and
 * nothing in this file calls them.
 */
package co.valmetro.evlera.common.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R

@Preview
@Composable
private fun gridSample1() {
    // Two columns inside 100.dp, holding one span(2, 2) item followed by five span(1, 1) items.
    WDSGrid(
        modifier = Modifier
            .size(100.dp),
        columnCount = 2,
        itemHorizontalSpacing = 2.dp,
        itemVerticalSpacing = 2.dp,
    ) {
        // The first child is the main item, and its label text matches its span(2, 2) call.
        Box(
            modifier = Modifier
                .span(2, 2)
                .background(colorResource(id = R.color.grid_preview_main)),
        ) {
            Text(
                text = "2 x 2 (main)",
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
        (0..4).forEach { index ->
            // Cycles through five preview colors
            val colorId = when (index % 5) {
                // Because index runs from 0 to 4, index % 5 equals index. Each of the five boxes
                // therefore gets its own colour, and the else branch serves index 4.
                0 -> R.color.grid_preview_first
                1 -> R.color.grid_preview_second
                2 -> R.color.grid_preview_third
                3 -> R.color.grid_preview_fourth
                else -> R.color.grid_preview_fifth
            }
            Box(
                modifier = Modifier
                    .span(1, 1)
                    .background(colorResource(id = colorId)),
            ) {
                Text(
                    text = "1 x 1 ($index)",
                    modifier = Modifier
                        .align(Alignment.Center),
                )
            }
        }
    }
}

@Preview
@Composable
private fun gridSample2() {
    // Same 100.dp size as the first preview but three columns, with one span(2, 2) item and only
    // two span(1, 1) items.
    WDSGrid(
        modifier = Modifier
            .size(100.dp),
        columnCount = 3,
        itemHorizontalSpacing = 2.dp,
        itemVerticalSpacing = 2.dp,
    ) {
        Box(
            modifier = Modifier
                .span(2, 2)
                .background(colorResource(id = R.color.grid_preview_main)),
        ) {
            Text(
                text = "2 x 2 (main)",
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
        (0..1).forEach { index ->
            // Cycles through five preview colors
            val colorId = when (index % 5) {
                // Only indices 0 and 1 occur here, so only the first two branches are ever taken.
                0 -> R.color.grid_preview_first
                1 -> R.color.grid_preview_second
                2 -> R.color.grid_preview_third
                3 -> R.color.grid_preview_fourth
                else -> R.color.grid_preview_fifth
            }
            Box(
                modifier = Modifier
                    .span(1, 1)
                    .background(colorResource(id = colorId)),
            ) {
                Text(
                    text = "1 x 1 ($index)",
                    modifier = Modifier
                        .align(Alignment.Center),
                )
            }
        }
    }
}

@Preview
@Composable
private fun gridSample3() {
    // A larger 180.dp grid with three columns holding just two span(1, 1) items.
    WDSGrid(
        modifier = Modifier
            .size(180.dp),
        columnCount = 3,
        itemHorizontalSpacing = 2.dp,
        itemVerticalSpacing = 2.dp,
    ) {
        Box(
            modifier = Modifier
                .span(1, 1)
                .background(colorResource(id = R.color.grid_preview_main)),
        ) {
            Text(
                text = "1 x 1 (main)",
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
        // This box takes the fourth preview colour directly instead of going through an index
        // mapping, although its label says (1).
        Box(
            modifier = Modifier
                .span(1, 1)
                .background(colorResource(id = R.color.grid_preview_fourth)),
        ) {
            Text(
                text = "1 x 1 (1)",
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    }
}
