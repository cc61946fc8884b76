/*
 * Fills the screen with a dark background and centers a logout message in the error color above a
 * button. Pressing the button sends SettingEvent.Reset to the view model. The screen reads no
 * state from the view model, so it always shows the same content.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.setting.R
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvSettingLogoutScreen(viewModel: WTvSettingViewModel) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EvleraColors.Gray1000())
        , contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The message uses the error color to make logging out stand out as a warning.
            Text(text = stringResource(id = R.string.logout_message), style = getWDSTvTypography().W700S15L22, color = EvleraColors.IndicatorsError())
            Spacer(modifier = Modifier.height(40.dp))
            // The button only forwards SettingEvent.Reset. What gets cleared and where navigation
            // goes next depends on how the view model handles uiAction.
            WDSTvButton.DefaultButton(modifier = Modifier.size(width = 120.dp, height = 40.dp), label = stringResource(id = R.string.logout_button), onClick = {
                viewModel.uiAction(SettingEvent.Reset)
            })
        }
    }
}
