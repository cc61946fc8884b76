/*
 * Wraps the Material Switch in the EvleraColors palette and passes the checked value, the callback
 * and the modifier straight through. The wrapper holds no state, so callers must update checked
 * themselves inside onCheckedChange.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WDSSwitch {
    @Composable
    fun WDSSwitch(modifier: Modifier = Modifier, checked: Boolean = false, onCheckedChange: (Boolean) -> Unit={}) {
        // Both track alphas are set to 1f so the track colors draw at full opacity instead of the
        // reduced track alpha that SwitchDefaults applies by default.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = EvleraColors.checkedThumbColor,
            checkedTrackColor = EvleraColors.checkedTrackColor,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = EvleraColors.uncheckedThumbColor,
            uncheckedTrackColor = EvleraColors.uncheckedTrackColor,
            uncheckedTrackAlpha = 1f,
        )

        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            colors = switchColors
        )
    }
}
