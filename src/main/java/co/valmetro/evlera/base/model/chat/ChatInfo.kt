/*
 * Immutable chat record pairing a message time with user and channel IDs.
 */
package co.valmetro.evlera.base.model.chat

data class ChatInfo(
  val messageTime: Long,
  val userId: String,
  val channelId: String
)
