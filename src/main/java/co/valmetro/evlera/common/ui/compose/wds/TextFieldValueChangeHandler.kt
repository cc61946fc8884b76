/*
 * Change handler that accepts an edit of at most maxLength characters, updating textValue, then
 * hasText, then the optional listeners.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldValueChangeHandler(
    private val maxLength: Int,
    private val textValue: MutableState<TextFieldValue>,
    private val hasText: MutableState<Boolean>,
    private val onTextChanged: Function1<String, Unit>?,
    private val onValueChanged: Function1<TextFieldValue, Unit>?
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        // Longer input is dropped whole rather than cut: with maxLength 5, a sixth character keeps
        // the old value.
        if (it.text.length <= maxLength) {
            textValue.value = it
            hasText.value = it.text.length > 0
            onTextChanged?.invoke(it.text)
            onValueChanged?.invoke(it)
        }
    }
}
