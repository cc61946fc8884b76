/*
 * Shows a one-button popup titled with the caller's message. There is no show flag, so the caller
 * decides when to compose it. The button runs only onClicked.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup

@Composable
internal fun PurchaseAlertDialog(
    modifier: Modifier = Modifier,
    message: String,
    onClicked: () -> Unit
) {
    WDSPopup.Popup(
        modifier = modifier,
        title = message,
        positiveText = stringResource(R.string.popup_positive_button),
        onPositiveClick = onClicked,
    )
}
