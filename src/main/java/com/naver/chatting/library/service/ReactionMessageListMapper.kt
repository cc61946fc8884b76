/*
 * Extracts three values from one session API result: the update time from
 * "emotionCountUpdateTime", the recent reaction info from "recentReceivedEmotionInfo" and the
 * reaction list from "emotionCountList".
 */
package com.naver.chatting.library.service

import android.util.Pair
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object ReactionMessageListMapper : Function1<SessionApiResult, Pair<Long, Pair<ChannelReactionInfo, List<ReactionData>>>> {
    override fun invoke(result: SessionApiResult): Pair<Long, Pair<ChannelReactionInfo, List<ReactionData>>> {
        val updateTime = result.parse(Long::class.java, "emotionCountUpdateTime")
        val reactionInfo = result.parse(ChannelReactionInfo::class.java, "recentReceivedEmotionInfo")
        val reactionList = result.parseCollection<List<ReactionData>>(object : TypeToken<MutableList<ReactionData>?>() {}, "emotionCountList")
        // Nests the values as Pair(time, Pair(info, list)), so a caller reads the info as
        // second.first and the list as second.second.
        return Pair.create(updateTime, Pair.create(reactionInfo, reactionList))
    }
}
