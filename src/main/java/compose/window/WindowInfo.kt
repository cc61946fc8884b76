package compose.window

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.math.max

data class WindowInfo(
    val screenWidthInfo: WindowSizeClass,
    val screenHeightInfo: WindowSizeClass,
    val screenWidth: Dp,
    val screenHeight: Dp
) {
    /**
     * Number of grid columns that fit into the screen width.
     */
    val gridColumnCount: Int
        get() {
            // Example for a 360dp screen: 316dp is available, 316 / 90 gives 3, and 3*90 + 2*23 =
            // 316 fits, so there are 3 columns.
            val desiredItemWidth = 90.dp
            val gutterSize = 23.dp
            val contentPadding = 22.dp * 2
            val widthAvailable = screenWidth - contentPadding

            // start with as many columns as the items alone allow
            var col = max(
                (widthAvailable / desiredItemWidth).toInt(),
                1
            )
            // This removes columns until the items plus the gutters fit, and it never goes below
            // one column.
            while (col > 1) {
                // gutters sit between adjacent columns
                val desiredWidth = desiredItemWidth * col + (col - 1) * gutterSize
                if (desiredWidth > widthAvailable) {
                    col--
                } else {
                    // keep current column count
                    break
                }
            }

            return col
        }

    /** Size class of one window dimension. */
    sealed class WindowSizeClass {
        object Compact : WindowSizeClass()
        object Medium : WindowSizeClass()
        object Expanded : WindowSizeClass()
    }
}
