/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseTextFiledAppBarEmpty1 : Function0<Unit> {
  override fun invoke() {
  }
}
