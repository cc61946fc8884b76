/*
 * Describes one collage grid: its columns, rows, span sizes, cell count, hidden-item count and
 * width-to-height ratio. It exposes these through ContentLayoutValues under other getter names.
 * Its companion holds the fixed presets that CollagePreset picks from.
 */
package co.valmetro.evlera.common.ui.compose.content

data class DefaultGridParams(
    val totalColumns: Int = 1,
    val totalRows: Int = 1,
    val spanColumns: Int = 1,
    val spanRows: Int = 1,
    val totalCellCount: Int,
    val moreCount: Int = 0,
    val aspectRatio: Float,
) : ContentLayoutValues {
    // The layout interface names the same figures otherwise (PresetGrid reads them by these names).
    override fun getWidth() = totalColumns
    override fun getHeight() = totalRows
    /**
     * Through the interface, getRowCount yields the cell total and getColumnCount the hidden-item
     * count, not grid dimensions.
     */
    override fun getItemCount() = spanColumns
    override fun getOffset() = spanRows
    override fun getRowCount() = totalCellCount
    override fun getColumnCount() = moreCount
    override fun getScale() = aspectRatio

    companion object {
        val singleCell = DefaultGridParams(
            totalCellCount = 1,
            aspectRatio = 16f / 16f,
        )
        /**
         * Holds the same values as singleCell, so the two compare equal.
         */
        val unitCell = DefaultGridParams(
            totalCellCount = 1,
            aspectRatio = 16f / 16f,
        )
        val wideCell = DefaultGridParams(
            totalCellCount = 1,
            aspectRatio = (16f / 9f),
        )
        val twoColumn = DefaultGridParams( // 2:1
            totalColumns = 2,
            totalRows = 1,
            spanColumns = 1,
            totalCellCount = 2,
            aspectRatio = (160f / 79f),
        )
        /**
         * The figures agree with one 2x2 cell plus two single cells: 4 + 1 + 1 = 6 slots of a 3x2
         * grid.
         */
        val spanGrid = DefaultGridParams(
            totalColumns = 3,
            totalRows = 2,
            spanColumns = 2,
            spanRows = 2,
            totalCellCount = 3,
            aspectRatio = (160f / 106f),
        )
        val twoByTwo =
            DefaultGridParams( // 1:1
                totalColumns = 2,
                totalRows = 2,
                totalCellCount = 4,
                spanColumns = 1,
                aspectRatio = 1f,
            )
        /**
         * Likewise one 2x2 cell plus five single cells gives 4 + 5 = 9 slots for 6 cells.
         */
        val threeByThree =
            DefaultGridParams( // 1:1
                totalColumns = 3,
                totalRows = 3,
                spanColumns = 2,
                spanRows = 2,
                totalCellCount = 6,
                aspectRatio = 1f,
            )
        val panorama = DefaultGridParams(
            totalColumns = 3,
            totalRows = 1,
            totalCellCount = 3,
            aspectRatio = (320f / 105f),
        )
        /**
         * Has the same shape as panorama with a slightly taller ratio, 320/103 against 320/105.
         */
        val ultraWide = DefaultGridParams(
            totalColumns = 3,
            totalRows = 1,
            totalCellCount = 3,
            aspectRatio = (320f / 103f),
        )
    }
}
