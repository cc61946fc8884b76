/*
 * Fetches reaction changes for the interactor's channel since a given time and maps them to
 * statuses through SyncReactionStatuses, turning any signaled failure into one empty status.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.support.DBManager
import io.reactivex.ObservableSource
import kotlin.math.max

internal class SyncReactionObservable(private val interactor: ChatEngineInteractor): (Long) -> ObservableSource<out MessageStatus> {

    override fun invoke(l: Long): ObservableSource<out MessageStatus> {
        // Without a sync time, fall back to the creation time of the latest stored message
        val latestCreatedTime = if (l == 0L) {
            val dbManager = DBManager.getInstance()
            val latestMessage = dbManager.getLatestMessage(interactor.channelId)
            if (latestMessage != null) latestMessage.createdYmdt.time else 0L
        } else {
            0L
        }
        val reactionMessageList = interactor.chatService
            .getReactionMessageList(interactor.channelId, max(latestCreatedTime, l))

        // An error from the fetch stream or SyncReactionStatuses becomes a single Empty status and
        // completes normally.
        return reactionMessageList.flatMap(SyncReactionStatuses(interactor))
            .onErrorReturnItem(MessageStatus.Empty())
    }
}
