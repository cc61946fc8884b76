/*
 * Returns zero on every call, as a shared supplier for a position.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object ZeroPositionProvider : () -> Long {
    override fun invoke(): Long = 0
}
