/*
 * Wraps four WDSNavigation icon calls in stored composable lambdas: closeIcon with false and with
 * its default argument, downloadIcon with false, and copyIcon with its default.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the WDSNavigation previews.
 */
internal object ComposableSingletonsWDSNavigationKt {
  val lambda1: @Composable () -> Unit = { WDSNavigation.closeIcon(false) }

  val lambda2: @Composable () -> Unit = { WDSNavigation.closeIcon() }


  val lambda3: @Composable () -> Unit = { WDSNavigation.downloadIcon(false) }

  val lambda4: @Composable () -> Unit = { WDSNavigation.copyIcon() }

}
