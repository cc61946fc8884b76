/*
 * Renders the dark dropdown with the title "Test" and a no-op callback as a design-time preview.
 */
@file:JvmName("WDSDropdownKt")

package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DropdownDarkPreview() {
    WDSDropdown.DropdownDark(
        Modifier,
        "Test",
        actioner = {}
    )
}
