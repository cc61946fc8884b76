/*
 * Downloads a channel's missing messages from the chat service in fixed-size pages and stores them
 * locally. syncRecentMessages picks the start number and passes the range to the private pager.
 * The pager splits the range into pages, requests them, updates unread counts, saves each page
 * through the repository, and re-emits it. The synced flag is cleared when a sync starts and set
 * again on an empty or invalid range or when the stream completes.
 */
package com.naver.chatting.library.engine.message

import android.util.Pair
import chat.data.ChatLogger
import com.naver.chatting.library.engine.ChatRepository
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageNoPair
import com.naver.chatting.library.service.ChatService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

internal class ChatMessageSynchronizer(private val channelKey: ChannelKey,
                                       private val chatService: ChatService,
                                       private val chatRepository: ChatRepository) {

    /**
     * False while a range sync is running.
     */
    private val synced = AtomicBoolean()

    /**
     * Highest page end number received so far; it is only raised through max.
     */
    var lastSyncMessageNo = 0
        private set

    private fun retrieveMessageListForSyncMessage(channelKey: ChannelKey, messageNoPair: MessageNoPair?)
            : Observable<List<ChatMessage>> {
        LOG.debug("start SyncMessage")

        synced.set(false)

        if (messageNoPair == null) {
            synced.set(true)
            return Observable.empty()
        }

        var syncedNo = 0
        LOG.info("start execute GetMessagesByRangeTask [channelId:" +
                channelKey.get() + "]")

        // Rejects a non-positive start or an empty range, e.g. 10 to 10, and emits nothing.
        if (messageNoPair.fromNo <= 0 || messageNoPair.fromNo >= messageNoPair.toNo) {
            synced.set(true)
            return Observable.empty()
        }
        LOG.info("execute GetMessagesByRangeTask messageNoPair:" + messageNoPair + "]")

        val requestedToNo = messageNoPair.toNo
        // Ceiling division: a remainCount of 450 gives 2 full pages plus 1, so 3 pages.
        val remainCount = messageNoPair.diff()

        val eachCount = PAGE_SIZE
        var pageCount = remainCount / eachCount
        if (remainCount % eachCount != 0) {
            pageCount++
        }

        // Start numbers of each page: fromNo, fromNo + PAGE_SIZE, ...
        val pageStartIds = Observable.range(messageNoPair.fromNo, pageCount)
            .scan { res, _ -> res + eachCount}

        // Each page requests start to min(start + 200, toNo), so the last page is clipped: with
        // toNo 550, the page at 501 asks for 501..550. Because flatMap runs the requests
        // concurrently, pages can arrive in any order.
        val fromIdToLimits = pageStartIds.flatMap { start ->
            val endNo = min(start + eachCount, requestedToNo)
            chatService.getMessagesByRange(channelKey, start, endNo)
                .map { Pair.create(it, endNo) }
        }

        return fromIdToLimits.doOnNext { response ->
            LOG.debug("GetMessagesByRange - onResponse, size : " +
                    response.first.size + " toNo : " + response.second)
            // max keeps the value from going back when an earlier page arrives late.
            lastSyncMessageNo = max(lastSyncMessageNo, response.second)
            LOG.debug("update: lastSyncMessageNo=" + lastSyncMessageNo + ", " + response.second)
            LOG.debug("GetMessagesByRange - success")
            syncedNo = max(syncedNo, response.second)
        }.flatMap { response ->
            Observable.merge(
                chatRepository.updateUnreadCount(channelKey, response.second)
                    .subscribeOn(Schedulers.io()).toObservable<List<ChatMessage>>(),
                chatRepository.saveChatMessages(channelKey, response.first)
                    .subscribeOn(Schedulers.io()).toObservable<List<ChatMessage>>(),
                Observable.just(response.first))
        }.doOnComplete {
            // Set only after every page has been saved and emitted.
            synced.set(true)
        }


    }

    /**
     * An empty recentMessages list returns at once and leaves synced unchanged.
     */
    fun syncRecentMessages(recentMessages: List<ChatMessage>, lastSyncNo: Int, minNo: Int, maxNo: Int, startNo: Int, lastRequestedSyncNo: Int): Observable<List<ChatMessage>> {
        if (recentMessages.isEmpty()) {
            return Observable.empty()
        }

        LOG.verbose("recentMessageList=$recentMessages")

        synced.set(false)

        val syncStartNo: Int

        val limitCondition = max(minNo, startNo)

        // On a first sync, the window is capped below maxNo. With maxNo 8000, minNo 100 and
        // startNo 0, it starts at max(1, max(3000, 100)) = 3000. Otherwise the sync resumes right
        // after lastSyncNo.
        if (lastSyncNo == 0) {
            syncStartNo = max(1, max(maxNo - MAX_SYNC_WINDOW, limitCondition))
        } else {
            syncStartNo = lastSyncNo + 1
        }

        val syncEndNo = lastRequestedSyncNo
        val syncMessageNoPair = MessageNoPair.create(syncStartNo, syncEndNo)

        return retrieveMessageListForSyncMessage(channelKey, syncMessageNoPair)

    }

    companion object {
        private val LOG = ChatLogger.getLogger(ChatMessagePager::class.java)


        private const val PAGE_SIZE = 200

        private const val MAX_SYNC_WINDOW = 5000
    }
}
