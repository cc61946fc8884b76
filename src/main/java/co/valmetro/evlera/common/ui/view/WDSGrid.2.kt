/*
 * Lays out children in a fixed grid of equal cells that together fill the incoming maximum width
 * and height, with a gap of spacing between cells. Each child declares its span through the span
 * modifier of GridSpan, which stores GridData as parent data. The measure pass reads that data,
 * checks it against the grid size and measures each child at the exact size of the cells it
 * covers. The first child goes to the top-left corner. Every later child takes one free cell,
 * filled row by row, outside the first child's area.
 */
package co.valmetro.evlera.common.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewGridImage_2x1() {
    val ASPECT_RATIO = 1.7821782f // 임의의 비율.
    val SPACING = 5.dp // 손에 딱 맞게 이쁜 간격 규직.
    WDSGrid(
        columns = 2,
        rows = 1,
        spacing = SPACING,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ASPECT_RATIO)
            .clip(RoundedCornerShape(14.dp))
    ) {
        Box(Modifier.span().background(Color.Gray))
        Box(Modifier.span().background(Color.LightGray))
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewGridImage_3x2() {
    val ASPECT_RATIO = 1.7821782f // 임의의 비율.
    val SPACING = 5.dp // 손에 딱 맞게 이쁜 간격 규직.
    WDSGrid(
        columns = 3,
        rows = 2,
        spacing = SPACING,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ASPECT_RATIO)
            .clip(RoundedCornerShape(14.dp))
    ) {
        // The first child covers columns 0–1 of both rows, so the two children added next land at
        // (row 0, col 2) and (row 1, col 2).
        Box(Modifier.span(columnSpan = 2, rowSpan = 2).background(Color.Gray))
        repeat(2) {
            Box(Modifier.span().background(Color.LightGray))
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewGridImage_3x3() {
    val ASPECT_RATIO = 1f // 임의의 비율.
    val SPACING = 5.dp // 손에 딱 맞게 이쁜 간격 규직.
    WDSGrid(
        columns = 3,
        rows = 3,
        spacing = SPACING,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ASPECT_RATIO)
            .clip(RoundedCornerShape(14.dp))
    ) {
        Box(Modifier.span(columnSpan = 2, rowSpan = 2).background(Color.Gray))
        // A 2x2 first child leaves five free cells: (0,2), (1,2), (2,0), (2,1) and (2,2). That is
        // why exactly five more children are added.
        repeat(5) {
            Box(Modifier.span().background(Color.LightGray))
        }
    }
}

/**
 * 이미지와 같이 시각적으로 레이아웃을 분리시켜야 하는 경우 사용.
 * @param columns 가질 수 있는 열의 개수.
 * @param rows 가질 수 있는 행의 개수.
 * @param spacing 그리드의 스페이스.
 * */
@Composable
fun WDSGrid(
    columns: Int = 1,
    rows: Int = 1,
    spacing: Dp = 0.dp,
    modifier: Modifier = Modifier,
    content: @Composable GridSpan.() -> Unit
) = Layout(
    content = {
        GridSpan.content()
    },
    modifier = modifier,
    measurePolicy = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            // Every child must carry GridData through span(), otherwise measuring throws.
            val gridData = measurables.map {
                it.getGridData() ?: throw Exception()
            }
            val spacing = spacing.roundToPx()
            validateSpans(columns, rows, gridData)

            // Integer division drops the remainder. For example, a width of 1000 with 3 columns
            // and a spacing of 10 gives (1000 - 20) / 3 = 326.
            val cellWidth = (constraints.maxWidth - (spacing * (columns - 1))) / columns
            val cellHeight = (constraints.maxHeight - (spacing * (rows - 1))) / rows
            val cellConstraints = Constraints.fixed(cellWidth, cellHeight)

            // A child spanning n cells gets n cell sizes plus n - 1 gaps. With the numbers above,
            // 2 columns are 326*2 + 10 = 662 wide.
            val itemConstraints = measurables.map {
                Constraints.fixed(
                    width = (cellConstraints.maxWidth * it.getColumnSpan()) + (spacing * (it.getColumnSpan() - 1)),
                    height = (cellConstraints.maxHeight * it.getRowSpan()) + (spacing * (it.getRowSpan() - 1))
                )
            }

            val placeables = measurables.mapIndexed { index, measurable ->
                measurable.measure(itemConstraints[index])
            }

            return layout(constraints.maxWidth, constraints.maxHeight) {
                // Despite its name, this list holds the (row, col) cells that the first child
                // leaves free, in row-major order.
                val takenSpans = mutableListOf<Pair<Int, Int>>()
                placeables.forEachIndexed { index, placeable ->
                    if (index == 0) {
                        // 첫 번째 아이템이 차지하지 않는 셀의 (행, 열)을 순서대로 모은다.
                        for (y in 0 until rows) {
                            // In rows that the first child covers, the scan starts right after its
                            // columns. In all other rows it starts at column 0.
                            for (x in (if (y < gridData[0].rowSpan) gridData[0].columnSpan else 0) until columns) {
                                takenSpans.add(y to x)
                            }
                        }
                        placeable.place(0, 0)
                    } else {
                        // Child i takes the (i-1)th free cell. Having more children than free
                        // cells makes this lookup go out of bounds.
                        val x = takenSpans[index - 1].second
                        val y = takenSpans[index - 1].first

                        // Both branches give x * (cellWidth + spacing), since x is 0 when the
                        // offset is dropped.
                        val offsetX = if (x == 0) 0 else spacing
                        val offsetY = if (y == 0) 0 else spacing

                        placeable.place(
                            (cellConstraints.maxWidth + offsetX) * x,
                            (cellConstraints.maxHeight + offsetY) * y
                        )
                    }
                }
            }
        }
    })

/**
 * A span larger than the grid in either direction throws.
 */
private fun validateSpans(columns: Int, rows: Int, gridData: List<GridData>) {
    gridData.forEach {
        if (it.columnSpan > columns || it.rowSpan > rows) {
            throw Exception()
        }
    }
}

/**
 * Falls back to 1 when there is no GridData, though measure has already rejected that case.
 */
private fun Measurable.getColumnSpan(): Int = getGridData()?.columnSpan ?: 1

private fun Measurable.getGridData(): GridData? = parentData as? GridData

private fun Measurable.getRowSpan(): Int = getGridData()?.rowSpan ?: 1
