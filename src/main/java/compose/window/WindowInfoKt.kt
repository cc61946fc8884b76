/*
 * Reads the current configuration's screen width and height in dp and builds a WindowInfo from
 * them, putting each dimension into Compact, Medium or Expanded by its own thresholds.
 */
@file:JvmName("WindowInfoKt")

package compose.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun getWindowInfo(): WindowInfo {
    val configuration = LocalConfiguration.current
    // Width breaks at 600 and 840 dp, height at 480 and 900 dp; each upper bound is exclusive, so
    // a width of exactly 600 dp is Medium.
    return WindowInfo(
        screenWidthInfo = if (configuration.screenWidthDp < 600) {
            WindowInfo.WindowSizeClass.Compact
        } else if (configuration.screenWidthDp < 840) {
            WindowInfo.WindowSizeClass.Medium
        } else {
            WindowInfo.WindowSizeClass.Expanded
        },
        screenHeightInfo = if (configuration.screenHeightDp < 480) {
            WindowInfo.WindowSizeClass.Compact
        } else if (configuration.screenHeightDp < 900) {
            WindowInfo.WindowSizeClass.Medium
        } else {
            WindowInfo.WindowSizeClass.Expanded
        },
        screenWidth = configuration.screenWidthDp.dp,
        screenHeight = configuration.screenHeightDp.dp
    )
}
