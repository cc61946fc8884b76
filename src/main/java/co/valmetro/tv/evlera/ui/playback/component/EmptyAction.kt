/*
 * Does nothing when invoked. It is a single shared instance, used where an action is required.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
