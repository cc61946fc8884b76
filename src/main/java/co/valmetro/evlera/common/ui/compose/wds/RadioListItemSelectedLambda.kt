/*
 * Reports the picked index to onSelected when one is given, then always calls onConfirm
 * afterwards.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class RadioListItemSelectedLambda(
    private val onSelected: ((Int) -> Unit)?,
    private val onConfirm: () -> Unit
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onSelected?.invoke(p1)
        onConfirm()
    }
}
