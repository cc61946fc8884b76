/*
 * Chooses a collage grid layout from a collage type and an item count. create dispatches on the
 * type and count. Small counts get fixed DefaultGridParams presets, and larger or capped counts go
 * to createGrid or createTwoColumn. A result holds a main grid and sometimes a sub grid, and their
 * cell counts add up to the item count, as 2 + 3 for five items. Items beyond the shown cells are
 * carried in moreCount.
 */
package co.valmetro.evlera.common.ui.compose.content

data class CollagePreset(
    val mainPreset: ContentLayoutValues,
    val subPreset: ContentLayoutValues? = null,
) {
    companion object {

        // Picks the grid layout for itemCount items of the given collage type.
        fun create(
            type: CollageType,
            itemCount: Int,
            gap: Int,
            maxItemCount: Int? = null,
        ): CollagePreset {
            // A zero or negative count fails here with IllegalStateException before any branch
            // runs.
            check(itemCount > 0)
            // Home recommendation shows at most two cells, so 5 items give twoColumn with
            // moreCount 3.
            return if (type == CollageType.TYPE_HOME_RECOMMEND) {
                when (itemCount) {
                    1 -> CollagePreset(DefaultGridParams.wideCell)
                    2 -> CollagePreset(DefaultGridParams.twoColumn)
                    else -> CollagePreset(
                        DefaultGridParams.twoColumn.copy(
                            moreCount = itemCount - 2,
                        ),
                    )
                }
            } else if (type == CollageType.TYPE_FEED || type == CollageType.TYPE_ARTIST) {
                // Seven or more items reuse threeByThree with moreCount = itemCount - 6, so 9
                // items give moreCount 3.
                when (itemCount) {
                    1 -> CollagePreset(DefaultGridParams.singleCell)
                    2 -> CollagePreset(DefaultGridParams.twoColumn)
                    3 -> CollagePreset(DefaultGridParams.spanGrid)
                    4 -> CollagePreset(DefaultGridParams.twoByTwo)
                    5 -> CollagePreset(
                        mainPreset = DefaultGridParams.twoColumn,
                        subPreset = DefaultGridParams.panorama,
                    )

                    6 -> CollagePreset(
                        DefaultGridParams.threeByThree,
                    )

                    else -> CollagePreset(
                        DefaultGridParams.threeByThree.copy(
                            moreCount = itemCount - 6,
                        ),
                    )
                }
            } else if (type == CollageType.TYPE_DM && (maxItemCount != null && maxItemCount < itemCount)) {
                // Only a DM collage whose cap is set and below the count is capped here; a DM
                // collage within its cap uses the default table below.
                createGrid(itemCount, gap, maxItemCount)
            } else {
                when (itemCount) {
                    1 -> CollagePreset(DefaultGridParams.unitCell)
                    2 -> CollagePreset(DefaultGridParams.twoColumn)
                    3 -> CollagePreset(DefaultGridParams.spanGrid)
                    4 -> CollagePreset(DefaultGridParams.twoByTwo)
                    5 -> CollagePreset(
                        mainPreset = DefaultGridParams.twoColumn,
                        subPreset = DefaultGridParams.panorama,
                    )

                    6 -> CollagePreset(
                        DefaultGridParams.threeByThree,
                    )

                    else -> {
                        // Above six, even counts get an uncapped 2-column grid, and odd counts get
                        // a 2-column grid plus a 3-cell row.
                        if (itemCount % 2 == 0) { // 짝수
                            createGrid(itemCount, gap)
                        } else { // 홀수
                            createTwoColumn(itemCount, gap)
                        }
                    }
                }
            }
        }

        // Two-column grid; items beyond maxItemCount are reported as moreCount.
        fun createGrid(
            itemCount: Int,
            gap: Int,
            maxItemCount: Int? = null,
        ): CollagePreset {
            // With maxItemCount 6 and itemCount 10, six cells are laid out and moreItemCount is 4.
            // Without a cap, or within it, all items are laid out and the more count is 0.
            val paramItemCount =
                if (maxItemCount != null && itemCount > maxItemCount) {
                    maxItemCount
                } else {
                    itemCount
                }
            val moreItemCount =
                if (maxItemCount != null && itemCount > maxItemCount) {
                    itemCount - maxItemCount
                } else {
                    0
                }
            // Integer division, so an odd count drops the remainder from totalRows but not from
            // totalCellCount.
            val totalRows = paramItemCount / 2
            // aspectRatio is 320 over 158 per row, less gap for each of the totalRows - 1 joins; 3
            // rows with gap 4 give 320 / 466 ≈ 0.69.
            return CollagePreset(
                DefaultGridParams(
                    totalColumns = 2,
                    totalRows = totalRows,
                    totalCellCount = paramItemCount,
                    moreCount = moreItemCount,
                    aspectRatio = (320f / (158 * totalRows - gap * (totalRows - 1))),
                ),
            )
        }

        // Two-column grid followed by a three-item row for the remaining items.
        fun createTwoColumn(
            itemCount: Int,
            gap: Int,
        ): CollagePreset {
            // For 7 items, 7 / 2 - 1 = 2 rows hold 4 cells and ultraWide holds the other 3; with
            // gap 4 the ratio is 320 / 312 ≈ 1.03.
            val totalRows = (itemCount / 2) - 1
            return CollagePreset(
                DefaultGridParams(
                    totalColumns = 2,
                    totalRows = totalRows,
                    totalCellCount = totalRows * 2,
                    aspectRatio = (320f / (158 * totalRows - gap * (totalRows - 1))),
                ),
                DefaultGridParams.ultraWide,
            )
        }
    }
}
