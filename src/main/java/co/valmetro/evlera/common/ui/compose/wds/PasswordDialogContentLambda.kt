/*
 * Renders the password-entry dialog body as a composable function object: a padded column with a
 * title and a password text field, then a bottom row with dismiss and confirm buttons. The caller
 * owns the text state. This class only reads value and reports edits through onValueChange, so the
 * field shows whatever value the caller passes back on the next recomposition. Confirm forwards
 * the current text to onConfirm only when that text is non-empty.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.textfield.WPasswordTextField
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

internal class PasswordDialogContentLambda(
    val value: TextFieldValue,
    val onDismiss: () -> Unit,
    val onConfirm: (String) -> Unit,
    val onValueChange: (TextFieldValue) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val value = value
        val onDismiss = onDismiss
        val onConfirm = onConfirm
        val onValueChange = onValueChange
        // Computed on each recomposition from the current text. It both gates the confirm action
        // and keys the remembered click handler.
        val empty = value.text.isEmpty()
        Column(Modifier.fillMaxWidth()) {
            val contentModifier = Modifier
                .wrapContentHeight()
                .padding(start = 28.dp, top = 26.dp, end = 28.dp, bottom = 19.dp)
            Column(contentModifier) {
                Text(
                    text = stringResource(R.string.password_dialog_title),
                    color = EvleraColors.titleText,
                    style = typography.title
                )
                val spacerHeight = 20.dp
                Spacer(Modifier.height(spacerHeight))
                WPasswordTextField(
                    value,
                    stringResource(R.string.password_dialog_hint),
                    onValueChange = onValueChange
                )
            }
            // The confirm handler is remembered on empty, onConfirm and value, so a new one is
            // built whenever the text changes. With text "" a click does nothing; with "abc" it
            // calls onConfirm("abc"). Dismiss is passed through with no such check.
            WDSPopup.BottomButtonRow(
                stringResource(R.string.password_dialog_dismiss),
                onDismiss,
                stringResource(R.string.password_dialog_confirm),
                remember(empty, onConfirm, value) {
                    { if (!empty) onConfirm(value.text) }
                },
                MaterialTheme.colors.primary
            )
        }
    }
}
