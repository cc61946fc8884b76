/*
 * Single object instance; its invoke body is empty and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

import kotlin.jvm.functions.Function0

// Callback that does nothing.
internal object WDSNavigationBackSubTextAppBar1 : Function0<Unit> {
  override operator fun invoke() {}
}
