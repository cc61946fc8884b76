/*
 * Reports three interactions with the SMS verification pop-up (shown, verify clicked, cancel
 * clicked) by passing an SmsVerifyEventProperty to the injected manager's setCallback. Each call
 * is independent and keeps no state; only the action id differs, while the community id and
 * current page id are forwarded unchanged.
 */
package co.valmetro.evlera.ui.community.sms

import co.valmetro.evlera.base.android.manager.ManagerInitializer
import co.evlera.common.analytics.model.AnalyticsKeys
import co.evlera.common.analytics.model.SmsVerifyEventProperty
import javax.inject.Inject

class SmsVerificationAnalytics @Inject constructor(
  private val analyticsManager: ManagerInitializer
) {
  /**
   * Analytics - SMS 인증 뷰 표시 트랙킹
   */
  fun trackViewPopUp(communityId: Long, currPageId: String) {
    // The view event uses the literal action id "view". The two click events instead build theirs
    // with joinWithDots from "click", "pop_up" and the button name.
    analyticsManager.setCallback(
      SmsVerifyEventProperty(
        action_id = "view",
        communityId = communityId,
        currPageId = currPageId,
      )
    )
  }

  /**
   * Analytics - SMS 인증하기 클릭 트랙킹
   */
  fun trackVerifyClick(communityId: Long, currPageId: String) {
    analyticsManager.setCallback(
      SmsVerifyEventProperty(
        action_id = AnalyticsKeys.joinWithDots("click", "pop_up", "verify"),
        communityId = communityId,
        currPageId = currPageId,
      )
    )
  }

  /**
   * Analytics - SMS 인증 취소 클릭 트랙킹
   */
  fun trackCancelClick(communityId: Long, currPageId: String) {
    analyticsManager.setCallback(
      SmsVerifyEventProperty(
        action_id = AnalyticsKeys.joinWithDots("click", "pop_up", "cancel"),
        communityId = communityId,
        currPageId = currPageId,
      )
    )
  }
}
