/*
 * A shared no-op function; calling it does nothing and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object RadioListItemPopupEmptyLambda : (() -> Unit) {
    override fun invoke() = Unit
}
