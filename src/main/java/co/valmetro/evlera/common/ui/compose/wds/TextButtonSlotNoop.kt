/*
 * An empty callback object: invoking it does no work and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object TextButtonSlotNoop : () -> Unit {
    override fun invoke() = Unit
}
