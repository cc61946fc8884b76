/*
 * Provides two composable lambdas with fixed texts. One builds an app bar through
 * WDSNavigation.backAppBar, and the other builds an empty-state view through WDSEmpty.Empty.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the WDSEmpty previews.
 */
internal object ComposableSingletonsWDSEmptyKt {

  val lambda1: @Composable () -> Unit = {
        WDSNavigation.backAppBar(
            label = "My Profile",
        )
    }

  /**
   * The button's onClick is a no-op, so tapping the empty-state button has no effect.
   */
  val lambda2: @Composable (PaddingValues) -> Unit = {
            WDSEmpty.Empty(
                label = "No Profile",
                description = "Join the community and create a profile",
                btnText = "Discover community",
                onClick = {},
            )
    }
}
