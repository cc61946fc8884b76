/*
 * Wraps an optional cancel callback as a plain function that does nothing when the callback is
 * null.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class RadioListItemDismissLambda(private val onCancel: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onCancel?.invoke()
    }
}
