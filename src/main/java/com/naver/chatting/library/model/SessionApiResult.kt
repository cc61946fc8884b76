/*
 * Holds one session server reply, which Gson maps from the short JSON keys retCode, retMsg, cmd,
 * tid, bdy and async. It turns the JSON body into typed objects through the shared GsonProvider
 * instance. Callers can parse the whole body or one keyed field of it.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import chat.data.GsonProvider
import org.json.JSONObject

class SessionApiResult(
        @SerializedName("retCode")
        var resultCode: Int = -1,

        @SerializedName("retMsg")
        var resultMessage: String,

        @SerializedName("cmd")
        var command: Int,

        @SerializedName("tid")
        var tid: String,

        @SerializedName("bdy")
        var body: JSONObject,

        @SerializedName("async")
        var async: Boolean
) {
    /**
     * The no-argument form fills in -1 codes, empty text and an empty body, and empty() returns
     * exactly this.
     */
    constructor() : this(-1, "", -1, "", JSONObject(), false)

    companion object {

        fun empty(): SessionApiResult {
            return SessionApiResult()
        }

    }

    fun <T> parse(clazz: Class<T>): T {
        return GsonProvider.gson.fromJson<T>(this.body.toString(), clazz)

    }

    /**
     * The token's Type keeps generic arguments, such as a list's element type, which a plain Class
     * cannot carry.
     */
    fun <T> parseCollection(typeToken: TypeToken<*>): T {
        return GsonProvider.gson.fromJson<T>(this.body.toString(), typeToken.type)
    }

    override fun toString(): String {
        return "SessionApiResult{" +
                "resultCode=" + this.resultCode +
                ", resultMessage='" + this.resultMessage + '\''.toString() +
                ", command=" + this.command +
                ", tid='" + this.tid + '\''.toString() +
                ", body=" + this.body +
                ", async=" + this.async +
                '}'.toString()
    }

    fun <T> parse(clazz: Class<T>, key: String): T {
        // Reads the keyed value as a string first, and org.json's getString throws JSONException
        // when the key is absent.
        return GsonProvider.gson.fromJson<T>(this.body.getString(key), clazz)
    }

    fun <T> parseCollection(typeToken: TypeToken<*>, key: String): T {
        return GsonProvider.gson.fromJson<T>(this.body.getString(key), typeToken.type)
    }
}
