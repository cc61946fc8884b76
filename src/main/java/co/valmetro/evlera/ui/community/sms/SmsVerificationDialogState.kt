/*
 * Holds the SMS verification dialog's visibility, message and action type, and its Saver lets
 * Compose keep them across saved-state restore.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

internal data class SmsVerificationDialogState(
  val show: Boolean = false,
  val message: String? = null,
  val actionType: SmsVerificationActionType = SmsVerificationActionType.write
) {

  companion object {
    /**
     * Save writes show, message and actionType.name by list position, and restore reads the same
     * positions. The two lambdas must change together.
     */
    val Saver: Saver<SmsVerificationDialogState, Any> = listSaver(
      save = {
        listOf(
          it.show, it.message, it.actionType.name
        )
      },
      restore = {
        SmsVerificationDialogState(
          show = it[0] as Boolean,
          message = it[1] as String?,
          actionType = SmsVerificationActionType.fromName(it[2] as String)
        )
      }
    )
  }
}
