package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable

/**
 * Builds a share-icon slot; enabled is fixed when this function is called.
 */
internal fun TitleCloseShareButtonAppbarShareIconContent(
    enabled: Boolean,
): @Composable () -> Unit = {
    // The first parameter keeps its default value.
    WDSNavigation.shareIcon(enabled = enabled)
}
