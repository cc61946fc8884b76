package co.valmetro.evlera.ui.community.sms

/**
 * SMS 인증 노출 데이터
 */
internal data class ShowSmsVerificationData(
  val inputMessage: String? = null,
  val remoteErrorMessage: String? = null,
  val actionType: SmsVerificationActionType
)
