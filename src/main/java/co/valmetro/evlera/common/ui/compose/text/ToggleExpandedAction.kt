/*
 * Invoking it sends !expanded to onExpandedChange; a null callback makes it do nothing.
 */
package co.valmetro.evlera.common.ui.compose.text

internal class ToggleExpandedAction(
    private val onExpandedChange: ((Boolean) -> Unit)?,
    private val expanded: Boolean,
) : () -> Unit {
    override fun invoke() {
        onExpandedChange?.invoke(!expanded)
    }
}
