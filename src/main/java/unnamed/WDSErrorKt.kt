/*
 * Renders two previews of WDSError.Error with the same profile text and a no-op click, differing
 * only in the modifier passed.
 */
package unnamed

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import u1.c_2

@c_2
@Composable
private fun EmptyWithLogoAppbar() {
    // Keeps the default modifier, including its 80 dp bottom padding.
    WDSError.Error(
        showLogo = false,
        title = "No Profile",
        description = "Join the community and create a profile",
        buttonText = "Discover community",
        onClick = {}
    )
}

@c_2
@Composable
private fun EmptyPreview() {
    // Replaces the default, so the bottom padding is dropped.
    WDSError.Error(
        modifier = Modifier.f(),
        showLogo = false,
        title = "No Profile",
        description = "Join the community and create a profile",
        buttonText = "Discover community",
        onClick = {}
    )
}
