/*
 * Another callback object whose invocation has no effect and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseTitleButtonAppBarNoop2 : () -> Unit {
    override fun invoke() = Unit
}
