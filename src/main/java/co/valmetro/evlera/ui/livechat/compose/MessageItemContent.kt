package co.valmetro.evlera.ui.livechat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

class MessageItemContent(
    private val messages: List<EvleraLiveChatMessage>,
    private val chatId: Long,
    private val artistId: Long,
    private val onAction: (EvleraLiveChatMessage) -> Unit,
    private val flags: Int
) : (LazyItemScope, Int, Composer?, Int) -> Unit {
    @Composable
    fun renderMessage(items: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        // Compose change bits: 0xE for the scope, 0x70 for the index
        var dirty = changed
        if ((changed and 0xE) == 0) {
            // No change info from the caller, so compare with the stored value: 4 marks changed, 2
            // unchanged.
            dirty = (if (composer!!.changed(items)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer!!.changed(index)) 32 else 16
        }
        // Skip only when all three checked parameter slots read "unchanged" (0x92) and the
        // composer allows skipping.
        if ((dirty and 0x2DB) == 146 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
                )
            }
            // Throws if index is outside messages.
            val message = messages[index]
            val itemHandler = ArtistChatListMessageHandler.INSTANCE
            // The caller's bits move up three places into this call's slots. For example, flags
            // 0x70 gives 0x380, so the result is 0x303B8.
            LiveChatItem(
                message,
                true,
                chatId,
                artistId,
                onAction,
                itemHandler,
                composer,
                ((flags shl 3) and 0x380) or 0x30038 or ((flags shl 3) and 0x1c00),
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Lets this object serve directly as the item lambda.
     */
    override fun invoke(items: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        renderMessage(items, index, composer, changed)
    }
}
