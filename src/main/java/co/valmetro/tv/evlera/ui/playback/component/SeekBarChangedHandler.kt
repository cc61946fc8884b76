/*
 * Accepts a flag and three integers and ignores them all, as one shared instance.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object SeekBarChangedHandler : (Boolean, Int, Int, Int) -> Unit {
    override fun invoke(flag: Boolean, first: Int, second: Int, third: Int) {
    }
}
