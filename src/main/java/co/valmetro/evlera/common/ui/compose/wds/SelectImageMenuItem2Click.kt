/*
 * Wraps a click lambda as a Function0 whose invoke simply calls it.
 */
package co.valmetro.evlera.common.ui.compose.wds

class SelectImageMenuItem2Click(private val onClick: () -> Unit) : Function0<Unit> {
  override fun invoke() = onClick()
}
