/*
 * Returns an empty string on every call. It is one shared instance, not a new function.
 */
package co.valmetro.tv.evlera.ui.playback.component

internal object EmptyStringProvider : () -> String {
    override fun invoke(): String = ""
}
