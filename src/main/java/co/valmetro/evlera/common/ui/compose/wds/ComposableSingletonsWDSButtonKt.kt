/*
 * Supplies one composable lambda that draws the button icon drawable at its own size, followed by
 * a 3dp gap. The popup lambdas lambda5 and lambda8 repeat this layout with an extra 15dp lead-in
 * and pass it to GradientButton as leftIcon.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R

/**
 * Shared composable lambdas used by the WDSButton previews.
 */
internal object ComposableSingletonsWDSButtonKt {
  /**
   * A null contentDescription leaves the image without a spoken label for accessibility services.
   */
  val lambda1: @Composable () -> Unit = {
      val imageModifier = Modifier.wrapContentSize()
        Image(
            painter = painterResource(id = R.drawable.ic_button_icon),
            modifier = imageModifier,
            contentDescription = null
        )
        Spacer(Modifier.width(3.dp))

    }
}
