/*
 * Holds whether the scroll-down button is shown, hidden by default.
 */
package co.valmetro.evlera.common.ui.compose.lazylist

internal data class ScrollDownButtonState(
  val buttonShow: Boolean = false,
)
