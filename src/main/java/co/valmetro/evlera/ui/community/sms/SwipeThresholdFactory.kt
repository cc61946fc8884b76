/*
 * Supplies the same fractional threshold for every pair of swipe states, in either direction.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package co.valmetro.evlera.ui.community.sms

import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

private object SwipeThresholdFactory : (SmsVerifyWebViewSwipeStatus, SmsVerifyWebViewSwipeStatus) -> ThresholdConfig {
    /**
     * Both states are ignored. For anchors 1000 px apart, a slow drag must pass 650 px to switch.
     */
    override fun invoke(
        fromState: SmsVerifyWebViewSwipeStatus,
        toState: SmsVerifyWebViewSwipeStatus
    ): ThresholdConfig {
        // 두 앵커 사이 거리의 65% 이상 스와이프해야 상태가 바뀜
        return FractionalThreshold(0.65f)
    }
}
