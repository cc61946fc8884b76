/*
 * Parses a session API result, with no field name, into a LiveRecentData object and returns it as
 * is.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.LiveRecentData
import com.naver.chatting.library.model.SessionApiResult

internal object LiveRecentMessagesMapper : Function1<SessionApiResult, LiveRecentData> {
    override fun invoke(result: SessionApiResult): LiveRecentData =
            result.parse(LiveRecentData::class.java)
}
