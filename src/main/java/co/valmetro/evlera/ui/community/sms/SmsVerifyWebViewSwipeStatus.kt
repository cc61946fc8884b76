package co.valmetro.evlera.ui.community.sms

/**
 * SMS 인증 WebView 상태
 */
enum class SmsVerifyWebViewSwipeStatus {
  /**
   * Only COLLAPSED makes the state-changed block call back; EXPANDED is the expand animation's
   * target.
   */
  EXPANDED, COLLAPSED
}
