/*
 * Closed set of live chat entries, each timestamped; only the change variant carries text.
 */
package co.valmetro.evlera.ui.livechat

sealed class LiveChatMessage2 {
    data class ChangeMessage(
        val createdGmt: Long,
        val message: String
    ) : LiveChatMessage2()

    data class BlindMessage(
        val createdGmt: Long
    ) : LiveChatMessage2()
}
