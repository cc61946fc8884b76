/*
 * Handles the recent-message data that opens a channel page. It records the last stored message,
 * removes already-known messages, notifies the listener, copies the data's message numbers into
 * the pager's sync fields, marks the initial page loaded, and saves the data and messages. When
 * the pager has a sync request, it then loads a page and pairs it with the data; otherwise it
 * emits nothing. The paging step reads the pager fields set earlier, so they must be set first.
 */
package com.naver.chatting.library.engine.message

import android.util.Pair
import chat.data.WeakTaskRunner
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.PageData
import com.naver.chatting.library.model.RecentMessageData
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.UserKey
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

/**
 * lastMessage is filled in for the caller; reset chooses the session reset and the paging path,
 * and pageSize is passed to each page request.
 */
internal class RecentMessageDataHandler(private val lastMessage: AtomicReference<ChatMessage>,
                                        private val pager: ChatMessagePager,
                                        private val reset: Boolean,
                                        private val pageSize: Int)
    : (RecentMessageData) -> ObservableSource<Pair<RecentMessageData, PagingResult>> {

    override operator fun invoke(recentMessageData: RecentMessageData)
            : ObservableSource<Pair<RecentMessageData, PagingResult>> {

        ChatMessagePager.logger.info("recentMessageDataArrived")

        ChatMessagePager.logger.info("ChatPageLifecycle initialPage - recentData get")
        // blockingGet waits on the calling thread, so the caller's AtomicReference holds the
        // stored last message before this method returns.
        lastMessage.set(pager.chatEngineInteractorOf
                .messageRepository().getLastMessage(pager.channelKeyOf).blockingGet())

        // The list is replaced by getComplementary's result against the pager's message number
        // set, and the later save uses this replaced list, not the original.
        recentMessageData.messageList = pager.messageNoSetOf.getComplementary(recentMessageData.messageList)

        // The listener hears about the page only when a page member key is present and
        // UserKey.isEmpty reports it as not empty.
        if (recentMessageData.pageMemberKey != null) {
            val pageMemberKey = recentMessageData.pageMemberKey!!
            if (!UserKey.isEmpty(pageMemberKey)) {
                WeakTaskRunner.execute(pager.chatMessageHandler) {
                    it.onPageLoaded(PageData(pager.channelKeyOf, recentMessageData.pageMemberKey!!))
                }
            }
        }

        // syncNo comes from the user's last message number, firstPageNo from the user's first,
        // syncFromNo from the data's first and pivotNo from its last; the paging below reads
        // these.
        pager.syncNoOf = recentMessageData.userLastMessageNo
        ChatMessagePager.logger.info("userLastMessageNo=" + recentMessageData.userLastMessageNo)
        pager.firstPageNoOf = recentMessageData.userFirstMessageNo
        pager.syncFromNoOf = recentMessageData.firstMessageNo
        pager.pivotNoOf = recentMessageData.lastMessageNo

        // The page map starts one below the first page number, e.g. firstPageNo 40 gives pageNo
        // 39. The repository read from that number runs on io, and its result is not used here.
        pager.pageMapOf.pageNo = pager.firstPageNoOf - 1
        pager.chatEngineInteractorOf.messageRepository()
                .getMessagesFromNo(pager.channelKeyOf, pager.firstPageNoOf - 1)
                .subscribeOn(Schedulers.io())
                .subscribe()

        // When firstPageNo is 1 or less, no notice is sent; with 40, onUnreadCountChanged receives
        // 40.
        if (pager.firstPageNoOf > 1) {
            ChatMessagePager.logger.info("needToTruncateFrom=" + recentMessageData.userFirstMessageNo)
            WeakTaskRunner.execute(pager.chatMessageHandler) {
                it.onUnreadCountChanged(pager.firstPageNoOf)
            }
        }

        // From here on, SendMessagesFunction sees this flag and adds incoming batches to the page
        // map.
        pager.setInitialPageLoadedOf(true)

        if (reset) pager.chatEngineInteractorOf.resetSession()

        ChatMessagePager.logger.info("ChatPageLifecycle initialPage - recentData synced")

        // Both saves are started with a bare subscribe(), and nothing here waits for them to
        // finish.
        pager.chatEngineInteractorOf.messageRepository()
                .saveRecentData(pager.channelKeyOf, recentMessageData)
                .subscribe()

        pager.chatEngineInteractorOf.messageRepository()
                .saveMessages(pager.channelKeyOf, recentMessageData.messageList)
                .subscribe()

        // Without a sync request, the data is only stored and an empty stream is returned.
        if (pager.isSyncRequestedOf) {
            if (reset) {
                // On reset, the page is read by size from syncNo. An empty result is attached as
                // pending when the larger of syncFromNo and firstPageNo reaches pivotNo, e.g.
                // syncFromNo 10, firstPageNo 12, pivotNo 12 gives 12 >= 12.
                return pager.getPageBySize(pager.syncNoOf, pageSize)
                        .doOnNext { pagingResult ->
                            if (pagingResult.chatMessages2.isEmpty()
                                    && Math.max(pager.syncFromNoOf, pager.firstPageNoOf) >= pager.pivotNoOf) {
                                pager.attachPendingOf(pagingResult)
                            }
                        }
                        .flatMap { pagingResult -> Observable.just(Pair.create(recentMessageData, pagingResult)) }
            }

            // Without reset, the next page is fetched toward recent messages, and each result is
            // paired with the same data.
            return pager.getPageByDirection2(RequestDirection.TO_RECENT, pageSize)
                    .flatMap { pagingResult -> Observable.just(Pair.create(recentMessageData, pagingResult)) }
        }

        return Observable.empty()
    }

}
