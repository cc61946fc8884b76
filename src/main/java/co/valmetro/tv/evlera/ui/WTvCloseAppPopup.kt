/*
 * Shows a full-screen dimmed modal asking the user to confirm closing the app, with a Close and a
 * Cancel button side by side under the message. Once the popup is composed, a one-time effect
 * waits half a second, clears existing focus and requests focus on the button row, so D-pad input
 * lands in the popup rather than on the screen behind it. The caller decides what confirming and
 * cancelling do through the two callbacks.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.extension.handleDPadKeyReleaseEvents
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay

@Composable
fun WTvCloseAppPopup(
    onCloseAppConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // remember keeps one FocusRequester across recompositions; it must be attached to the Row
    // through the modifier below before requestFocus is called on it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Move focus into the popup once it has been shown
    LaunchedEffect(Unit) {
        delay(500)

        // Clearing first drops whatever focus the underlying screen still holds before focus is
        // moved into the row.
        focusManager.clearFocus()
        focusRequester.requestFocus()
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(EvleraColors.dimmedBackground),
        contentAlignment = Alignment.Center,
    )
    {
        Column(
            Modifier
                .width(282.dp)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.SYSTEM_close_app_text),
                color = EvleraColors.primaryText,
                style = co.valmetro.tv.evlera.getWDSTvTypography().bodyText,
            )

            Spacer(Modifier.height(40.dp))

            // Up and down key releases on the row get handlers that return true, leaving left and
            // right to move between the two buttons.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .focusRequester(focusRequester)
                    .handleDPadKeyReleaseEvents(
                        onUp = { true },
                        onDown = { true }
                    ),
                verticalAlignment = Alignment.CenterVertically,
            )
            {
                WDSTvButton.DefaultButton(
                    modifier = Modifier.size(120.dp, 40.dp),
                    label = stringResource(R.string.SYSTEM_close),
                    isInitiallyFocused = true,
                    onClick = onCloseAppConfirm
                )
                // Two 120dp buttons plus this 6dp gap make 246dp, which fits inside the 282dp
                // column.
                Spacer(Modifier.width(6.dp))
                WDSTvButton.DefaultButton(
                    modifier = Modifier.size(120.dp, 40.dp),
                    label = stringResource(R.string.cancel),
                    isInitiallyFocused = false,
                    onClick = onCancel
                )
            }
        }
    }
}

/**
 * No-op callbacks are enough for the IDE preview.
 */
@Preview
@Composable
private fun WTvCloseAppPopupPreview()
{
    WTvCloseAppPopup(onCloseAppConfirm = {}, onCancel = {})
}
