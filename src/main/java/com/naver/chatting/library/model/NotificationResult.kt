/*
 * Holds a notification envelope as mapped by Gson, with JSON keys bound through SerializedName;
 * the channel key is accepted under either "channelId" or "cid". The body is then re-parsed on
 * demand. The overloads without a key deserialize the whole body, while the keyed ones first take
 * body.getString(key). The TypeToken overloads keep generic types such as lists and maps.
 */
package com.naver.chatting.library.model

import org.json.JSONException
import org.json.JSONObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import chat.data.GsonProvider

class NotificationResult(
    @field:SerializedName("svcid")
    var serviceId: String,
    @field:SerializedName("ver") var version: Int = 0,
    @field:SerializedName("bdy") var body: JSONObject,
    @field:SerializedName("transactionId") var tid: String,
    @field:SerializedName("cmd") var command: Int = 0,
    @field:SerializedName(value = "channelId", alternate = ["cid"])
    var channelId: ChannelKey
) {
    fun <T> parse(clazz: Class<T>): T {
        return GsonProvider.gson.fromJson(body.toString(), clazz)
    }

    /**
     * T is never checked against the token's type, so the caller's declared type must match what
     * the token describes.
     */
    fun <T> parseCollection(typeToken: TypeToken<*>): T {
        return GsonProvider.gson.fromJson(body.toString(), typeToken.type)
    }

    @Throws(JSONException::class)
    fun <T> parse(clazz: Class<T>, key: String): T {
        // body.getString throws JSONException when the key is absent; the string value is then
        // parsed as JSON into clazz.
        return GsonProvider.gson.fromJson(body.getString(key), clazz)
    }

    @Throws(JSONException::class)
    fun <T> parseCollection(typeToken: TypeToken<*>, key: String): T {
        return GsonProvider.gson.fromJson(body.getString(key), typeToken.type)
    }

}
