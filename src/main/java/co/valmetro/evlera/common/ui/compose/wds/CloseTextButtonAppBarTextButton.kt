/*
 * Calls WDSNavigation.rightButton from a two-argument function object. invoke delegates to
 * renderTextButton, which runs the call with the captured showClose and title or leaves the
 * earlier output in place.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseTextButtonAppBarTextButton(
  private val showClose: Boolean,
  private val title: String,
  private val parentChanged: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    renderTextButton(
      p1,
      p2)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderTextButton(composer: Composer?, `$changed`: Int) {
    // Masking $changed with 0b1011 and xoring with 0b0010 gives 0 only for the skippable pattern.
    // A nonzero result, or a composer that is not skipping, runs the body.
    if (`$changed` and 0b1011 xor 0b0010 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(-993582799,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseTextButtonAppBar.<anonymous> (WDSNavigation.kt:370)"
            )
      }
      // The bits for title are read from bits 7–9 of parentChanged, not bits 4–6. For example,
      // 0b110000000 shifted right by 3 and masked gives 0b110000, so the result is 0b110110000.
      WDSNavigation.rightButton(
        showClose,
        title,
        composer,
        (parentChanged and 0b1110) or 0b110000000
         or (parentChanged shr 0x3 and 0b01110000),
        0
      )
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventEnd()
      }
    } else {
      composer!!.skipToGroupEnd()
    }
  }
}
