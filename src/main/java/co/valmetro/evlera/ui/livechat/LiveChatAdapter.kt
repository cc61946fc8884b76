/*
 * Shows live chat messages in a RecyclerView, one ComposeView per row, and hands every row the
 * same flags, colors and callbacks taken from the constructor. Those values therefore stay fixed
 * for the adapter's life. New lists are diffed with ITEM_CALLBACK.
 */
package co.valmetro.evlera.ui.livechat

import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

internal class LiveChatAdapter(
    private val close: Boolean,
    private val startTime: Color,
    private val endTime: Color,
    private val actionListener: (LiveChatAction) -> Unit,
    private val isScroll: (Boolean) -> Unit
) : ListAdapter<EvleraLiveChatMessage, ChatComposeViewHolder>(ITEM_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatComposeViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: ChatComposeViewHolder, position: Int) {
        holder.bind(getItem(position), close, startTime, endTime, actionListener, isScroll)
    }

    /**
     * Frees the row's composition when the holder is recycled, so it does not keep showing or
     * holding the previous message.
     */
    override fun onViewRecycled(holder: ChatComposeViewHolder) {
        holder.composeView.disposeComposition()
    }

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<EvleraLiveChatMessage>() {
            override fun areContentsTheSame(
                oldItem: EvleraLiveChatMessage,
                newItem: EvleraLiveChatMessage
            ): Boolean {
                // Uses the message's own equals, so any changed field triggers a rebind of that
                // row.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: EvleraLiveChatMessage,
                newItem: EvleraLiveChatMessage
            ): Boolean {
                // Item identity is createdTime alone, so two messages with the same timestamp are
                // treated as the same row.
                return oldItem.createdTime == newItem.createdTime
            }
        }
    }
}
