/*
 * Deserializes a ReactionData from json, then fills its reaction by reading the same json element
 * a second time as a Reaction.
 */
package com.naver.chatting.library.model.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.naver.chatting.library.model.Reaction
import com.naver.chatting.library.model.ReactionData
import java.lang.reflect.Type

/**
 * [ReactionData]의 json 역직렬화를 위한 TypeAdapter.
 *
 * [Reaction] 필드는 같은 json에서 따로 역직렬화하여 설정한다.
 */
class ReactionDataTypeAdapter : JsonDeserializer<ReactionData> {

    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ReactionData {
        // Uses its own plain Gson with no adapters registered, so this call does not route back
        // into this deserializer.
        val reactionData = gson.fromJson(json, ReactionData::class.java)
        reactionData.reaction = gson.fromJson(json, Reaction::class.java)
        return reactionData
    }
}
