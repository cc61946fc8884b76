/*
 * Reads the blind-message update time and the blind-message list from one session API result and
 * returns both as an Android Pair, with the time first.
 */
package com.naver.chatting.library.service

import android.util.Pair
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object BlindMessageListMapper : Function1<SessionApiResult, Pair<Long, List<BlindMessageInfo>>> {
    override fun invoke(result: SessionApiResult): Pair<Long, List<BlindMessageInfo>> {
        val updateTime = result.parse(Long::class.java, "blindMessageUpdateTime")
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build each list item.
        val blindMessages = result.parseCollection<List<BlindMessageInfo>>(object : TypeToken<MutableList<BlindMessageInfo>?>() {}, "blindMessageList")
        return Pair.create(updateTime, blindMessages)
    }
}
