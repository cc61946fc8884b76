/*
 * A function object that does nothing when invoked; it serves as an empty callback.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseTitleButtonAppBarNoop1 : () -> Unit {
    override fun invoke() = Unit
}
