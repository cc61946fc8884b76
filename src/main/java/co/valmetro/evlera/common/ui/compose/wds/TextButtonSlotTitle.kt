/*
 * Shows the WDSNavigation title for the given enabled flag and text, using its two-argument form.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable

@Composable
fun TextButtonSlotTitle(
    enabled: Boolean,
    text: String,
) {
    WDSNavigation.title(enabled, text)
}
