/*
 * Click handler that empties the field by sending an empty TextFieldValue to onValueChanged, then
 * sets showClear to false to mark the clear control hidden.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
internal class ClearTextFieldOnClick(
    private val onValueChanged: Function1<TextFieldValue, Unit>,
    private val showClear: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onValueChanged.invoke(TextFieldValue())
        showClear.value = false
    }
}
