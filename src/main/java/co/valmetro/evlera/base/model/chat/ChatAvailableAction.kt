/*
 * Enumerates chat actions; the Fallback annotation names UNKNOWN as its value and sets ignoreCase.
 */
package co.valmetro.evlera.base.model.chat

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(ignoreCase = true, value = "UNKNOWN")
enum class ChatAvailableAction {
  UNKNOWN,
  READ_CHAT,
  WRITE_CHAT,
  WRITE_CHAT_AFTER_SMS_VERIFICATION,
  ARTIST_CHAT
}
