/*
 * Two design-time previews of the empty-state view, both with the same texts and a no-op button
 * callback. One places it inside a scaffold under an empty top bar, and the other fills the whole
 * screen.
 */
@file:JvmName("WDSEmptyKt")

package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun EmptyWithAppbarPreview() {
    // The scaffold's inner padding is passed on so the empty-state content is not drawn under the
    // top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppBar(title = {}) }
    ) { padding ->
        WDSEmpty.Empty(
            Modifier.padding(padding),
            false,
            "No Profile",
            "Join the community and create a profile",
            buttonText = "Discover community",
            onButtonClick = {}
        )
    }
}

@Preview
@Composable
private fun EmptyWithFullScreenPreview() {
    // Differs from the scaffold preview only in its modifier and its second argument.
    WDSEmpty.Empty(
        Modifier.fillMaxSize(),
        true,
        "No Profile",
        "Join the community and create a profile",
        buttonText = "Discover community",
        onButtonClick = {}
    )
}
