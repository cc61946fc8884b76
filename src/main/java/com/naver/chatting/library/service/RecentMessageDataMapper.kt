/*
 * Parses a session API result, with no field name, into RecentMessageData; invoke is marked
 * operator, so the object is called like a function.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.RecentMessageData
import com.naver.chatting.library.model.SessionApiResult

internal object RecentMessageDataMapper : Function1<SessionApiResult, RecentMessageData> {
    override operator fun invoke(result: SessionApiResult): RecentMessageData =
        result.parse(RecentMessageData::class.java)
}
