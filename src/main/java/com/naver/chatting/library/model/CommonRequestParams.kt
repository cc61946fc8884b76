/*
 * Serializes common request fields to JSON with ver set to 2; because org.json removes a key put
 * with null, a null sessionId or memberKey leaves out sid or mbrKey.
 */
package com.naver.chatting.library.model

import org.json.JSONException
import org.json.JSONObject

class CommonRequestParams(val service: String, val channelId: ChannelKey, val sessionId: String?, val memberKey: String?) {
    @Throws(JSONException::class)
    fun getJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("ver", 2)
        json.put("svcid", service)
        json.put("cid", channelId.get())
        json.put("sid", sessionId)
        json.put("mbrKey", memberKey)
        return json
    }

}
