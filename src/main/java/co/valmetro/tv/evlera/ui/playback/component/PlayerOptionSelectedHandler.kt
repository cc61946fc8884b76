/*
 * Accepts a player option type and ignores it, as a single shared instance.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object PlayerOptionSelectedHandler : (PlayerOptionType) -> Unit {
    override fun invoke(it: PlayerOptionType) {
    }
}
