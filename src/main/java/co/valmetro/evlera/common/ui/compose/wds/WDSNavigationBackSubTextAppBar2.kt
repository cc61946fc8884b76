/*
 * As a Kotlin object it is created once and shared; invoke has no effect.
 */
package co.valmetro.evlera.common.ui.compose.wds

import kotlin.jvm.functions.Function0

// Callback that does nothing.
internal object WDSNavigationBackSubTextAppBar2 : Function0<Unit> {
  override operator fun invoke() {}
}
