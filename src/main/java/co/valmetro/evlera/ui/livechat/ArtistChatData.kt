/*
 * Keeps artist chat messages, a message count and profile URLs in Compose snapshot state that
 * composition observes.
 */
package co.valmetro.evlera.ui.livechat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

/**
 * Each instance gets its own empty lists and a zero count by default.
 */
data class ArtistChatData(
    val artistMessageListState: SnapshotStateList<EvleraLiveChatMessage> = mutableStateListOf(),
    var artistMessageCountState: MutableState<Long> = mutableStateOf(0),
    val artistProfileUrlsState: SnapshotStateList<String> = mutableStateListOf(),
)
