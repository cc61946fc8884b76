/*
 * Appends a page of older artist messages by converting the response data, growing the stored
 * count and list, and saving the next page cursor.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreArtistMessagesCollector(
    private val model: LiveChatViewModel
) : FlowCollector<WResponse<ChatMessageCompat>> {

    override suspend fun emit(value: WResponse<ChatMessageCompat>) {
        val messages = model.convertMessages(value.data)
        // Raising the count here means this page is subtracted from the list collector's next
        // difference.
        model.artistMessageCount += messages.size
        model.artistMessageHolder.messages.addAll(messages)

        // The cursor becomes null when paging or its next params are missing.
        model.pagingAfter = value.paging?.nextParams?.after
    }
}
