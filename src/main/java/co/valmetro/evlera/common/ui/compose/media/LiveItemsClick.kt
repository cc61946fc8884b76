/*
 * Click handler that runs onSelected when built with selected true, otherwise onOther.
 */
package co.valmetro.evlera.common.ui.compose.media

private class LiveItemsClick(private val selected: Boolean, private val onSelected: () -> Unit, private val onOther: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        (if (selected) onSelected else onOther).invoke()
    }
}
