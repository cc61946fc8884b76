/*
 * Supplies a remembered popup state holder and a set of design-tool previews that render each
 * dialog variant inside Evlera2BasicTheme. The previews use fixed sample text and empty or
 * printing callbacks, so they only show layout and colours. The two-button dialog is shown three
 * ways: light, dark and without a title. The other previews cover the one-button,
 * column-with-checkbox, radio-list, sign-up and password popups.
 */
@file:JvmName("WDSPopupKt")

package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import co.valmetro.evlera.common.ui.theme.Evlera2BasicTheme

/**
 * remember has no keys here, so initialVisible is read only on the first composition. Later calls
 * with a different value return the same WDSPopupState instance until it leaves the composition.
 */
@Composable
fun rememberWDSPopupState(initialVisible: Boolean = false): WDSPopupState {
    return remember { WDSPopupState(initialVisible) }
}

/**
 * usePlatformDefaultWidth = false lets the dialog set its own width. Turning off back-press and
 * outside-click dismissal means the preview dialog only reacts through its two buttons, and both
 * buttons are empty here.
 */
@Preview
@Composable
fun PreviewDialog2Button() {
    Evlera2BasicTheme {
        Dialog2Buttons(
            property = WDSDialogProperty(
                properties = DialogProperties(
                    usePlatformDefaultWidth = false,
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                title = "Title Text",
                body = "This is Sample Studio’s DIALOG Message. This is Sample Studio’s." +
                        "This is Sample Studio’s DIALOG Message.",
                primaryButtonText = "Primary",
                primaryButtonColor = WDSButtonPrimaryColors,
                secondaryButtonText = "Secondary",
                secondaryButtonColor = WDSButtonSecondaryColors,
                onSecondaryButtonClick = {},
                onPrimaryButtonClick = {}
            )
        )
    }
}

/**
 * Uses the same content as the light preview with darkTheme = true, so the two can be compared
 * side by side for colour differences only.
 */
@Preview
@Composable
fun PreviewDialog2ButtonDarkTheme() {
    Evlera2BasicTheme(darkTheme = true) {
        Dialog2Buttons(
            property = WDSDialogProperty(
                properties = DialogProperties(
                    usePlatformDefaultWidth = false,
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                title = "Title Text",
                body = "This is Sample Studio’s DIALOG Message. This is Sample Studio’s." +
                        "This is Sample Studio’s DIALOG Message.",
                primaryButtonText = "Primary",
                primaryButtonColor = WDSButtonPrimaryColors,
                secondaryButtonText = "Secondary",
                secondaryButtonColor = WDSButtonSecondaryColors,
                onSecondaryButtonClick = {},
                onPrimaryButtonClick = {}
            )
        )
    }
}

/**
 * Leaves out title so the dialog's layout is shown when that argument stays at its default.
 */
@Preview
@Composable
fun PreviewDialog2ButtonNoTitle() {
    Evlera2BasicTheme {
        Dialog2Buttons(
            property = WDSDialogProperty(
                properties = DialogProperties(
                    usePlatformDefaultWidth = false,
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                body = "This is Sample Studio’s DIALOG Message. This is Sample Studio’s." +
                        "This is Sample Studio’s DIALOG Message.",
                primaryButtonText = "Primary",
                primaryButtonColor = WDSButtonPrimaryColors,
                secondaryButtonText = "Secondary",
                secondaryButtonColor = WDSButtonSecondaryColors,
                onSecondaryButtonClick = {},
                onPrimaryButtonClick = {}
            )
        )
    }
}

/**
 * Sets only the primary button fields, so the one-button dialog is shown without any secondary
 * text, colour or handler.
 */
@Preview
@Composable
fun PreviewDialog1Button() {
    Evlera2BasicTheme {
        Dialog1Button(
            property = WDSDialogProperty(
                properties = DialogProperties(
                    usePlatformDefaultWidth = false,
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                title = "Title Text",
                body = "This is Sample Studio’s DIALOG Message. This is Sample Studio’s." +
                        "This is Sample Studio’s DIALOG Message.",
                primaryButtonText = "Primary",
                primaryButtonColor = WDSButtonPrimaryColors,
                onPrimaryButtonClick = {}
            )
        )
    }
}

/**
 * checked is fixed at false and onCheckedChange does nothing, so tapping the checkbox in the
 * preview never changes its drawn state.
 */
@Preview
@Composable
fun PreviewDialogColumn2Button() {
    Evlera2BasicTheme {
        ColumnDialog2Buttons(
            property = WDSColumnDialogProperty(
                title = "Title Text",
                body = "This is Sample Studio’s DIALOG Message. This is Sample Studio’s." +
                        "This is Sample Studio’s DIALOG Message.",
                checkBoxText = "Don’t show again for 1 day.",
                checked = false,
                onCheckedChange = {},
                primaryButtonText = "Primary",
                primaryButtonColor = WDSButtonPrimaryColors,
                secondaryButtonText = "Secondary",
                secondaryButtonColor = WDSButtonSecondaryColors,
                onSecondaryButtonClick = {},
                onPrimaryButtonClick = {}
            )
        )
    }
}

/**
 * The property passes no DialogProperties, title or body, so those keep their defaults. onSelect
 * prints the chosen zero-based index to standard output; tapping the third item prints "Selected:
 * 2".
 */
@Preview
@Composable
fun PreviewRadioListPopup() {
    Evlera2BasicTheme {
        RadioListDialog(
            property = WDSDialogProperty(
                subtitle = "subtitle",
                primaryButtonText = "Active",
                primaryButtonColor = WDSButtonPrimaryColors,
                secondaryButtonText = "Secondary",
                secondaryButtonColor = WDSButtonSecondaryColors,
            ),
            items = listOf("Tikitaka", "Orange", "Lumina", "디어 유"),
            onSelect = { index -> println("Selected: $index") },
        )
    }
}

/**
 * Both callbacks are empty, so closing or going to login does nothing in the preview.
 */
@Preview
@Composable
fun PreviewDialogSignUp() {
    Evlera2BasicTheme {
        SignUpDialog(onCloseDialog = {}, onGoLogin = {})
    }
}

/**
 * onCheckPassword ignores both arguments and always returns SUCCESS, so only the success path of
 * the password check can be previewed.
 */
@Preview
@Composable
fun PreviewPasswordPopup() {
    Evlera2BasicTheme {
        WDSPasswordPopup(
            onCheckPassword = { _, _ -> WDSEvleraResponsePasswordPopupState.SUCCESS },
            onCloseDialog = { _, _ -> }
        )
    }
}
