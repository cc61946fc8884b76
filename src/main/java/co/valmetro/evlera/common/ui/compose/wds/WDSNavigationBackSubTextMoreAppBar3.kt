/*
 * Its invoke returns Unit immediately, and it holds no fields or state.
 */
package co.valmetro.evlera.common.ui.compose.wds

import kotlin.jvm.functions.Function0

// Callback that does nothing.
internal object WDSNavigationBackSubTextMoreAppBar3 : Function0<Unit> {
  override operator fun invoke() {}
}
