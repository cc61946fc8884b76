package co.valmetro.evlera.common.ui.compose.wds

// Ignores the value reported by the switch and always passes the inverted current state.
internal class SwitchMenuItemSwitchLambda(
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean
) : Function1<Boolean, Unit> {
    /**
     * The switch's reported value is unused. checked is fixed when this is built, so a new
     * instance is needed whenever checked changes.
     */
    override fun invoke(value: Boolean) = onCheckedChange(!checked)
}
