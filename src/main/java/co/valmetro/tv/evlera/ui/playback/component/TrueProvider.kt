/*
 * Returns true on every call, as one shared instance used where a Boolean supplier is needed.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object TrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
