/*
 * Holds a toggle's title, description, checked state and change callback; unchecked, no-op by
 * default.
 */
package co.valmetro.evlera.common.ui.compose.wds

class PopupToggle(
    val title: String,
    val desc: String,
    val checked: Boolean = false,
    val onChecked: (Boolean) -> Unit = {}
)
