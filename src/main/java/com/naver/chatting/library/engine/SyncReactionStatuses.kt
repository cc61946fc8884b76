/*
 * Handles one reaction sync result: each reaction goes to the pager, which may return a changed
 * message; the reactions and the channel's recent-reaction info are saved, then the stored last
 * sync time is read back and wrapped as a UserMessageReaction, preceded by one MessageChanged when
 * any message changed.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.ReactionData
import io.reactivex.Completable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
internal class SyncReactionStatuses(private val interactor: ChatEngineInteractor): (Pair<Long, Pair<ChannelReactionInfo, List<ReactionData>>>) -> ObservableSource<out MessageStatus> {

    override fun invoke(result: Pair<Long, Pair<ChannelReactionInfo, List<ReactionData>>>): ObservableSource<out MessageStatus> {
        // The outer first is the time stored with saveReactions; the inner pair holds channel
        // reaction info and the reaction list.
        val longValue = result.first
        val first = result.second.first
        val second = result.second.second

        val updatedMessages = mutableListOf<ChatMessage>()
        // The pager calls run synchronously during invoke, before any save is subscribed; a null
        // result adds nothing.
        for (reaction in second) {

            val insertTargetMessage = interactor.pager.insertPushMessage(reaction)
            insertTargetMessage?.let {
                updatedMessages.add(it)
            }
        }

        val saveCompletable = interactor.repository.saveReactions(interactor.channelId, longValue, second)
            .subscribeOn(Schedulers.io())

        val updateCompletable = interactor.repository.updateRecentReaction(interactor.channelId, first)
            .subscribeOn(Schedulers.io())


        // Both saves are subscribed together on io and must both complete before the sync time is
        // read; either failing ends the stream with an error.
        return Completable.mergeArray(saveCompletable, updateCompletable)
            .andThen(interactor.repository.getLastSyncTime(interactor.channelId)
                .map(UserReactionFactory(first)::createUserMessageReaction)
            )
            .toObservable()
            .let {
                // Changed messages are emitted ahead of the reaction status
                if (updatedMessages.isEmpty()) {
                    it
                } else {
                    // The cast widens the element type so the MessageChanged item can be emitted
                    // ahead of the UserMessageReaction.
                    it.cast(MessageStatus::class.java).startWith(MessageStatus.MessageChanged(updatedMessages))
                }
            }
    }
}
