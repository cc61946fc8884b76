/*
 * Keeps one composable destination lambda that shows the sample screen, ignores its back stack
 * entry, and is handed out through a getter.
 */
package co.valmetro.tv.evlera.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import co.valmetro.tv.evlera.ui.sample.WTvSampleScreen

internal object ComposableSingletons {
  private var sampleScreenContent: @Composable (NavBackStackEntry) -> Unit = {
    WTvSampleScreen()
  }

  internal fun getSampleScreen(): @Composable (NavBackStackEntry) -> Unit = sampleScreenContent
}
