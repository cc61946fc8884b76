/*
 * Shared callback that does nothing, for places needing a no-argument action.
 */
package co.valmetro.evlera.ui.picker.grid

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
