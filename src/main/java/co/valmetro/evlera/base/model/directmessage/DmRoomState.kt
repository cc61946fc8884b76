/*
 * Lists the room states decoded for a DmRoom's status property.
 */
package co.valmetro.evlera.base.model.directmessage

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback("NORMAL", ignoreCase = true)
enum class DmRoomState {
  NORMAL,
  BLIND,
}
