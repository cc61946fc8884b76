/*
 * Holds one shared composable lambda that draws a fixed 32 dp square of empty space.
 */
package co.valmetro.tv.evlera.ui.product.end.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsWTvProductTabViewKt {
  /**
   * Being a property of an object, every reference gets the same lambda instance.
   */
  val lambda1: @Composable () -> Unit = {
    Spacer(modifier = Modifier.size(32.dp))
  }
}
