/*
 * Combines two paging results, such as the zipped pages around a pivot, by putting both message
 * lists into one ChatMessageSparseArray and returning its allMessages under the constructor's
 * totalCount.
 */
package com.naver.chatting.library.engine.message

internal class ChatMessagePagerPageMerger(private val totalCount: Int)
    : (PagingResult, PagingResult) -> PagingResult {

        override fun invoke(prevMessage: PagingResult, nextMessage: PagingResult): PagingResult {
            ChatMessagePager.getLogger().info("initial getPage by size merged")
            val sparseList = ChatMessageSparseArray()
            sparseList.putAllMessages(prevMessage.chatMessages, false)
            sparseList.putAllMessages(nextMessage.chatMessages, false)
            ChatMessagePager.getLogger().info("ChatPageLifecycle getPage(pivotNo, size) - zip result")
            // The totalCount fields of both inputs are ignored.
            return PagingResult(totalCount, sparseList.allMessages)
        }
}
