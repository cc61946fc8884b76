package co.valmetro.evlera.ui.community.sms

import androidx.compose.animation.core.spring
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import kotlin.jvm.internal.Ref

/**
 * Animates the web view swipe state to EXPANDED when [expand] is set.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun expandSwipeState(
  expand: Boolean,
  swipeState: Ref.ObjectRef<SwipeableState<SmsVerifyWebViewSwipeStatus>>,
) {
  // When expand is false nothing happens: the state stays where it is and no animation runs.
  if (expand) {
    swipeState.element.animateTo(SmsVerifyWebViewSwipeStatus.EXPANDED, spring(stiffness = 3000f))
  }
}
