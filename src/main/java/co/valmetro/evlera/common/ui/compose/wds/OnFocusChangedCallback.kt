/*
 * Focus callback that forwards each FocusState to onFocusChanged, and does nothing when that
 * handler is null.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.ui.focus.FocusState

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
internal class OnFocusChangedCallback(
    private val onFocusChanged: Function1<FocusState, Unit>?
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        onFocusChanged?.invoke(it)
    }
}
