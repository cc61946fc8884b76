package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.text.input.TextFieldValue

/** Passes the entered password on confirm, or an empty string when [sendEmpty] is set. */
internal class PasswordDialogClickAction(
    private val sendEmpty: Boolean,
    private val onConfirm: (String) -> Unit,
    private val value: TextFieldValue,
) : () -> Unit {
    override fun invoke() {
        // value is fixed when the action is built, so confirm sends the text from that moment.
        if (sendEmpty) {
            onConfirm("")
        } else {
            onConfirm(value.text)
        }
    }
}
