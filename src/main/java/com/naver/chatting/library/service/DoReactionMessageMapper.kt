/*
 * Builds a DoReactionResponse from one session API result: reaction data parsed with no field
 * name, the user key from "emotionUserId" and the type code from "emotionTypeCode".
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.DoReactionResponse
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.SessionApiResult
import com.naver.chatting.library.model.UserKey

internal object DoReactionMessageMapper : Function1<SessionApiResult, DoReactionResponse> {
    override fun invoke(result: SessionApiResult): DoReactionResponse =
            DoReactionResponse(result.parse(ReactionData::class.java),
                    result.parse(UserKey::class.java, "emotionUserId"),
                    result.parse(Int::class.java, "emotionTypeCode"))
}
