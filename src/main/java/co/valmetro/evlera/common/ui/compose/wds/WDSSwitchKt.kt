/*
 * Two design-tool previews render WDSSwitch at a fixed 37 by 22 dp, one with default arguments and
 * one with checked set to true.
 */
@file:JvmName("WDSSwitchKt")

package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
fun PreviewSwitch() {
    WDSSwitch.WDSSwitch(Modifier.size(37.dp, 22.dp))
}

@Preview
@Composable
fun PreviewSwitchEnable() {
    WDSSwitch.WDSSwitch(Modifier.size(37.dp, 22.dp), checked = true)
}
