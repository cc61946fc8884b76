/*
 * Same fields as ChatInfo plus an action, held as a plain string.
 */
package co.valmetro.evlera.base.model.chat

data class ChatInfoWithAction(
  val messageTime: Long,
  val userId: String,
  val channelId: String,
  val action: String
)
