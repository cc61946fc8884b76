/*
 * Handles each new artist message total by moving the first message's sender image to the front of
 * the recent-sender list and adding the growth to the time state. The stored count is updated
 * last, so the difference is taken against the previous total.
 */
package co.valmetro.evlera.ui.livechat

import kotlinx.coroutines.flow.FlowCollector

internal class ArtistMessageListCollector(
    private val model: LiveChatViewModel
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        model.artistMessageHolder.apply {
            val firstItem = messages.firstOrNull()
            firstItem?.let {
                // Keep at most three recent senders, most recent first
                if (recentSenders.findLast { sender -> sender == it.profileImageUrlValue } == null) {
                    if (recentSenders.size >= 3) {
                        recentSenders.removeLast()
                    }
                    recentSenders.add(0, it.profileImageUrlValue)
                } else {
                    // Nothing is moved when the sender is already at index 0.
                    recentSenders.indexOf(it.profileImageUrlValue).takeIf { indexOf -> indexOf != 0 }
                        ?.let { indexOf ->
                            recentSenders.removeAt(indexOf)
                            recentSenders.add(0, it.profileImageUrlValue)
                        }
                }
            }

            // Example: a stored count of 5 and a value of 8 add 3, while a smaller value
            // subtracts.
            timeState.value += value - model.artistMessageCount
        }

        model.artistMessageCount = value
    }
}
