/*
 * Turns a JSON value into a ChannelKey for Gson. A bare value is read directly as a string. An
 * object is searched for "channel_id" first, then "cid". An object with neither key yields a null
 * key instead of a parse error.
 */
package com.naver.chatting.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.naver.chatting.library.model.ChannelKey
import java.lang.reflect.Type

internal class ChannelKeyDeserializer : JsonDeserializer<ChannelKey> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): ChannelKey? {
        return if (!json.isJsonObject) {
            ChannelKey(json.asString)
        } else {
            when {
                // "channel_id" takes priority when both keys are present, so
                // {"channel_id":"a","cid":"b"} gives ChannelKey("a").
                json.asJsonObject.has("channel_id") ->
                    ChannelKey(json.asJsonObject.get("channel_id").asString)

                json.asJsonObject.has("cid") -> ChannelKey(json.asJsonObject.get("cid").asString)
                else -> null
            }
        }
    }
}
