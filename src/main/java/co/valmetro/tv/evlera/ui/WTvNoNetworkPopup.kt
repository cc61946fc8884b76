/*
 * Shows a full-screen connection-error popup: a centred message above a row holding a Restart
 * button and a Close button, each wired straight to a caller-supplied callback. Half a second
 * after the popup first composes, focus is cleared and then requested for the button row. D-pad
 * handlers on the row and on Restart return true for Enter and Left.
 */
package co.valmetro.tv.evlera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.WDSTvTypography
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay

/**
 * The popup never calls onRestartApp or onCloseApp itself; each runs only when its button is
 * clicked.
 */
@Composable
fun WTvNoNetworkPopup(
    onRestartApp: () -> Unit,
    onCloseApp: () -> Unit
) {
    val firstFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Move focus to the button row shortly after the popup is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the popup enters composition. After 500 ms it clears
        // whatever focus is held elsewhere, and only then requests focus for the row.
        delay(500)
        focusManager.clearFocus()
        // firstFocusRequester is attached to the Row's modifier, so this request targets the row
        // rather than either button directly.
        firstFocusRequester.requestFocus()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = EvleraColors.popupBackground),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(282.dp)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.SYSTEM_system_connection_error),
                color = EvleraColors.popupText,
                textAlign = TextAlign.Center,
                style = WDSTvTypography.messageStyle
            )
            Spacer(modifier = Modifier.height(40.dp))
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .focusRequester(firstFocusRequester)
                    // Enter's down stays here (the buttons click on its up)
                    .handleDPadKeyEvents(onEnter = { true }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                WDSTvButton.DefaultButton(
                    // Left from Restart, the row's left end, would leave the popup
                    modifier = Modifier.size(120.dp, 40.dp).handleDPadKeyEvents(onLeft = { true }),
                    label = stringResource(R.string.SYSTEM_restart),
                    isInitiallyFocused = true,
                    onClick = onRestartApp
                )
                Spacer(modifier = Modifier.width(6.dp))
                WDSTvButton.DefaultButton(
                    modifier = Modifier.size(120.dp, 40.dp),
                    label = stringResource(R.string.SYSTEM_close_app),
                    isInitiallyFocused = false,
                    onClick = onCloseApp
                )
            }
        }
    }
}

@Preview
@Composable
private fun WTvNoNetworkPopupPreview() {
    // The no-op lambdas let the preview render without any app logic, so its buttons do nothing
    // when clicked.
    WTvNoNetworkPopup({}, {})
}
