/*
 * Pairs a string value with a room id; neither has a default.
 */
package co.valmetro.evlera.base.model.directmessage

data class DmCheckMessageBody(
    val value: String,
    val roomId: Long,
)
