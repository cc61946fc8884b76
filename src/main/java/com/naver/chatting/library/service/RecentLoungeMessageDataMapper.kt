/*
 * Parses a session API result, with no field name, into LoungeRecentMessageData, the same way
 * RecentMessageDataMapper parses RecentMessageData.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.LoungeRecentMessageData
import com.naver.chatting.library.model.SessionApiResult

internal object RecentLoungeMessageDataMapper : Function1<SessionApiResult, LoungeRecentMessageData> {
    override fun invoke(result: SessionApiResult): LoungeRecentMessageData =
            result.parse(LoungeRecentMessageData::class.java)
}
