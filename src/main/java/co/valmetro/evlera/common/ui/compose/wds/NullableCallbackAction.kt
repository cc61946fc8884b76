/*
 * Wraps an optional callback; invoking it with null does nothing.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class NullableCallbackAction(
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
