/*
 * Adapts password popup callbacks to WDSPopup.PasswordDialogContent as a composable function
 * object, passing the text value and dismiss action through unchanged.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

internal class PasswordPopupContentLambda(
    val value: TextFieldValue,
    val onValueChange: (TextFieldValue) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val it = value
        val onValueChange = onValueChange
        val onPasswordChange = onPasswordChange
        val onDismiss = onDismiss
        // The positive action is remembered on onPasswordChange, so it keeps the same instance
        // until that callback changes, and it forwards the password as given.
        WDSPopup.PasswordDialogContent(
            textFieldValue = it,
            onValueChanged = onValueChange,
            positiveAction = remember(onPasswordChange) { { password: String -> onPasswordChange(password) } },
            negativeAction = onDismiss
        )
    }
}
