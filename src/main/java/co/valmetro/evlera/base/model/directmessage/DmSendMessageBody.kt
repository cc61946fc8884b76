/*
 * Pairs a list of message values with the roomId they are sent to.
 */
package co.valmetro.evlera.base.model.directmessage

data class DmSendMessageBody(
    val body: List<DmSendMessageValue> = emptyList(),
    val roomId: Long
)
