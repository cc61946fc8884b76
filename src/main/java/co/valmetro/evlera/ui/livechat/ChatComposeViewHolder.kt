/*
 * Shows one live chat message in a RecyclerView row by hosting the LiveChatItem composable in a
 * ComposeView, and each bind call swaps in new content for the recycled row.
 */
package co.valmetro.evlera.ui.livechat

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.ui.livechat.compose.LiveChatItem

class ChatComposeViewHolder(val composeView: androidx.compose.ui.platform.ComposeView) : RecyclerView.ViewHolder(composeView) {
    init {
        composeView.apply {
            // The composition survives detach and reattach while scrolling and is disposed only
            // when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    fun bind(
        message: EvleraLiveChatMessage,
        isHighlighted: Boolean,
        paddingStart: Color,
        paddingEnd: Color,
        actioner: (LiveChatAction) -> Unit,
        onTouch: (Boolean) -> Unit,
    ) {
        // Setting content on every bind replaces the previous message's composition.
        composeView.setContent {
            LiveChatItem(
                message,
                isHighlighted,
                paddingStart,
                paddingEnd,
                actioner,
                onTouch
            )
        }
    }

}
