/*
 * Builds a UserKey for Gson from either a bare JSON value, read as a string, or an object carrying
 * "userId" or "uid". An object with neither field returns null rather than throwing.
 */
package com.naver.chatting.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.naver.chatting.library.model.UserKey
import java.lang.reflect.Type

internal class UserKeyDeserializer : JsonDeserializer<UserKey> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): UserKey? {
        return if (json !is JsonObject) {
            UserKey(json.asString)
        } else {
            when {
                // "userId" is checked before "uid", so {"userId":"u1","uid":"u2"} gives
                // UserKey("u1").
                json.asJsonObject.has("userId") -> UserKey(json.asJsonObject.get("userId").asString)
                json.asJsonObject.has("uid") -> UserKey(json.asJsonObject.get("uid").asString)
                else -> null
            }
        }
    }
}
