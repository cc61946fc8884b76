/*
 * Keeps a bottom sheet's visibility and chosen menu item in two Compose mutable states, so
 * composables reading them recompose when either changes. Visibility changes only through the
 * internal show and hide calls, while selection can be set from outside. isEnabled reports
 * visibility. The Saver stores both values so the state can be rebuilt after recreation.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

@Stable
public class WDSBottomSheetState(
    show: Boolean,
    selectedItem: WDSSelectableMenuItem = NoneSelectableMenuItem,
) : Enableable {

    private val showState = mutableStateOf(show)
    private val selectedItemState = mutableStateOf(selectedItem)

    private val show: Boolean
        get() = showState.value

    public val selectedItem: WDSSelectableMenuItem
        get() = selectedItemState.value

    private fun setShow(show: Boolean) {
        showState.value = show
    }

    private fun setSelectedItem(item: WDSSelectableMenuItem) {
        selectedItemState.value = item
    }

    internal fun hide() {
        setShow(false)
    }

    internal fun show() {
        setShow(true)
    }

    public fun selectItem(menuItem: WDSSelectableMenuItem) {
        this.setSelectedItem(menuItem)
    }

    /**
     * Enabled means shown, so a hidden sheet reports disabled whatever item is selected.
     */
    override val isEnabled: Boolean
        get() = show

    override fun toString(): String {
        return "WDSBottomSheetState(show=${show}, selectedItem=${selectedItem})"
    }

    public companion object {
        /**
         * Restore reads by position: index 0 is cast to the visibility flag and index 1 to the
         * menu item, so it must match save's list order.
         */
        public val Saver: Saver<WDSBottomSheetState, Any> = listSaver(
            save = { listOf(it.show, it.selectedItem) },
            restore = {
                WDSBottomSheetState(
                    show = it[0] as Boolean,
                    selectedItem = it[1] as WDSSelectableMenuItem
                )
            }
        )
    }
}
