/*
 * Accepts a Boolean and ignores it. It is one shared instance standing in as a handler.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
