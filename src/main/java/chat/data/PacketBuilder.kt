/*
 * Builds the JSON packets the chat client sends. Each builder returns an object with a numeric cmd
 * code and a bdy object holding that command's fields. There are two header styles: builders
 * taking CommonRequestParams start from its getJSONObject() and add only cmd and bdy, while the
 * rest write ver 2, svcid, cid and sid themselves, most of them with a tid. No builder depends on
 * another having run first. Any JSONException from org.json is rethrown as an unchecked
 * RuntimeException.
 */
package chat.data

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.CommonRequestParams
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.UserKey
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PacketBuilder {
    /**
     * Sent as libVer in every login body and returned unchanged by getLibraryVersion.
     */
    const val LIB_VERSION = "4.0.2-SNAPSHOT"
    /**
     * Command codes written to cmd below: 0 by buildPingRequest, 100 by buildLoginRequest, codes
     * in the 3000s by the message, block, hide, event, emotion and target builders, codes in the
     * 5000s by the fetch, delete and time builders, and 10000 by buildResponse; CODE_3101 also
     * doubles as the login body's devType.
     */
    const val CODE_0 = 0
    const val CODE_100 = 100
    const val CODE_3001 = 3001
    const val CODE_3004 = 3004
    const val CODE_3005 = 3005
    const val CODE_3006 = 3006
    const val CODE_3007 = 3007
    const val CODE_3008 = 3008
    const val CODE_3009 = 3009
    const val CODE_3010 = 3010
    const val CODE_3101 = 3101
    const val CODE_3102 = 3102
    const val CODE_3201 = 3201
    const val CODE_4001 = 4001
    const val CODE_4002 = 4002
    const val CODE_4003 = 4003
    const val CODE_4004 = 4004
    const val CODE_4005 = 4005
    const val CODE_4006 = 4006
    const val CODE_4007 = 4007
    const val CODE_4008 = 4008
    const val CODE_4009 = 4009
    const val CODE_4010 = 4010
    const val CODE_4011 = 4011
    const val CODE_4015 = 4015
    const val CODE_4102 = 4102
    const val CODE_4103 = 4103
    const val CODE_5001 = 5001
    const val CODE_5002 = 5002
    const val CODE_5003 = 5003
    const val CODE_5004 = 5004
    const val CODE_5005 = 5005
    const val CODE_5006 = 5006
    const val CODE_5007 = 5007
    const val CODE_5101 = 5101
    const val CODE_5103 = 5103
    const val CODE_10000 = 10000
    const val CODE_10000_COPY = 10000
    const val CODE_10100 = 10100
    const val CODE_13001 = 13001
    const val CODE_13004 = 13004
    const val CODE_13005 = 13005
    const val CODE_80000 = 80000
    const val CODE_83001 = 83001
    const val CODE_90000 = 90000
    const val CODE_93001 = 93001
    const val CODE_93004 = 93004
    const val CODE_93006 = 93006
    const val CODE_93007 = 93007
    const val CODE_93009 = 93009
    const val CODE_93101 = 93101
    const val CODE_93102 = 93102
    const val CODE_94001 = 94001
    const val CODE_94002 = 94002
    const val CODE_94003 = 94003
    const val CODE_94004 = 94004
    const val CODE_94005 = 94005
    const val CODE_94006 = 94006
    const val CODE_94007 = 94007
    const val CODE_94008 = 94008
    const val CODE_94009 = 94009
    const val CODE_94010 = 94010
    const val CODE_94011 = 94011
    const val CODE_94015 = 94015
    const val CODE_94102 = 94102

    /**
     * Adds only cmd and bdy to what getJSONObject() returns, so ver, svcid and sid are not written
     * here; the body carries the target member key, the block flag as a JSON boolean and
     * blockType's name as a string.
     */
    fun buildBlockRequest(commonRequestParams: CommonRequestParams, memberKey: String, block: Boolean, blockType: BlockType): JSONObject {
        try {
            val packet = commonRequestParams.getJSONObject()
            packet.put("cmd", CODE_3010)
            val body = JSONObject()
            body.put("targetMemberKey", memberKey)
            body.put("block", block)
            body.put("blockType", blockType.name)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            // org.json reports failures with the checked JSONException; wrapping it in
            // RuntimeException means callers need not handle it, and every builder below repeats
            // this pattern.
            throw RuntimeException(e)
        }
    }

    /**
     * Builds the header by hand from the arguments, with tid set to the wall-clock time in
     * milliseconds; the body holds the message number, the emotion code and the writer's key taken
     * from messageWriterNo.get().
     */
    fun buildEmotionRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, messageNo: Int, emotionTypeCode: Int, messageWriterNo: UserKey): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_3007)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            // org.json's put removes the key when the value is null, so a null sessionKey yields a
            // packet with no sid field at all; the same holds for every nullable value put in this
            // object.
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("messageNo", messageNo)
            body.put("emotionTypeCode", emotionTypeCode)
            body.put("userId", messageWriterNo.get())
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Unlike most builders, the tid comes from the caller as a string, and the body is a direct
     * copy of the event map.
     */
    fun buildEventRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, tid: String, event: Map<String, Any?>): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_3006)
            packet.put("tid", tid)
            packet.put("svcid", serviceId)
            packet.put("sid", sessionKey)
            packet.put("cid", channelId.get())
            val body = JSONObject()
            // Each entry is copied as is; an entry whose value is null is left out of bdy by put,
            // and a NaN or infinite Double raises the JSONException handled below.
            for (key in event.keys) {
                body.put(key, event.get(key))
            }
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Identifies the message by its writer's userKey together with its messageTime rather than by
     * a message number, and sends hide as a JSON boolean.
     */
    fun buildHideRequest(commonRequestParams: CommonRequestParams, message: LiveChatMessage, hide: Boolean): JSONObject {
        try {
            val packet = commonRequestParams.getJSONObject()
            packet.put("cmd", CODE_3008)
            val body = JSONObject()
            body.put("targetMemberKey", message.userKey)
            body.put("messageTime", message.messageTime)
            body.put("hide", hide)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Carries a single msgSn in the body; unlike the other hand-built headers, this one writes no
     * tid field.
     */
    fun buildMessageSnRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, msgSn: Int): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_3004)
            packet.put("svcid", serviceId)
            packet.put("sid", sessionKey)
            packet.put("cid", channelId.get())
            val body = JSONObject()
            body.put("msgSn", msgSn)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The token decides between two otherwise identical packets: null or empty token sends no
     * accTknType, while any other value is sent as accTknType. For example, token = null gives a
     * body without accTknType, and token = "x" adds accTknType "x".
     */
    fun buildLoginRequest(serviceId: String, token: String?, accessToken: String, si: String?, channelId: ChannelKey, userNo: UserKey, uuid: String, additionalInfo: JSONObject?): JSONObject {
        if (token == null || token.isEmpty()) {
            try {
                val packet = JSONObject()
                packet.put("ver", 2)
                packet.put("cmd", CODE_100)
                packet.put("svcid", serviceId)
                packet.put("cid", channelId.get())
                // tid here comes from SystemClock.currentThreadTimeMillis, the calling thread's
                // running time, rather than the wall clock used by most other builders.
                packet.put("tid", SystemClock.currentThreadTimeMillis())
                packet.put("sid", si)
                val body = JSONObject()
                body.put("uid", userNo.get())
                // devType reuses the constant CODE_3101, so the number sent is 3101.
                body.put("devType", CODE_3101)
                body.put("accTkn", accessToken)
                body.put("libVer", LIB_VERSION)
                body.put("osVer", Build.VERSION.RELEASE)
                body.put("devName", Build.MODEL)
                // The Locale object is stored as is; when the packet is serialized, org.json
                // writes its toString form, such as en_US.
                body.put("locale", Locale.getDefault())
                body.put("timezone", Calendar.getInstance().timeZone.getID())
                body.put("uuid", uuid)
                // Extra fields are merged after the standard ones, so an additionalInfo entry
                // named uid or uuid overwrites the value set above; the length check also avoids
                // calling names(), which returns null for an empty object.
                if (additionalInfo != null && additionalInfo.length() > 0) {
                    val names = additionalInfo.names()
                    for (i in 0 until names.length()) {
                        val name = names.getString(i)
                        body.put(name, additionalInfo.get(name))
                    }
                }
                packet.put("bdy", body)
                return packet
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }
        // Reached only for a non-empty token. It differs from the branch above only by adding
        // accTknType, so any change to the login fields must be made in both branches.
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_100)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("tid", SystemClock.currentThreadTimeMillis())
            packet.put("sid", si)
            val body = JSONObject()
            body.put("uid", userNo.get())
            body.put("devType", CODE_3101)
            body.put("accTkn", accessToken)
            body.put("accTknType", token)
            body.put("libVer", LIB_VERSION)
            body.put("osVer", Build.VERSION.RELEASE)
            body.put("devName", Build.MODEL)
            body.put("locale", Locale.getDefault())
            body.put("timezone", Calendar.getInstance().timeZone.getID())
            body.put("uuid", uuid)
            if (additionalInfo != null && additionalInfo.length() > 0) {
                val names = additionalInfo.names()
                for (i in 0 until names.length()) {
                    val name = names.getString(i)
                    body.put(name, additionalInfo.get(name))
                }
            }
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The set becomes messageNoList through JSONArray's collection constructor, in the set's
     * iteration order; an empty set sends an empty list.
     */
    fun buildDeleteMessagesRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, messageNoSet: Set<Int>): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5002)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("messageNoList", JSONArray(messageNoSet))
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Sends both message numbers unchanged; this builder does not compare or reorder them.
     */
    fun buildMessageRangeRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, fromMessageNo: Int, toMessageNo: Int): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5001)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("fromMessageNo", fromMessageNo)
            body.put("toMessageNo", toMessageNo)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Sends the timestamp under updateTime; buildSyncTimeRequest writes the same body and differs
     * only in cmd, 5005 here and 5006 there.
     */
    fun buildUpdateTimeRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, timestamp: Long): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5005)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("updateTime", timestamp)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The body key is updateTime here too, so the receiver can tell sync from update only by cmd.
     */
    fun buildSyncTimeRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, timestamp: Long): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5006)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("updateTime", timestamp)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The Int list becomes tidList in list order with duplicates kept; the packet's own tid is
     * still the current wall-clock time.
     */
    fun buildTidListRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, tidList: List<Int>): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5004)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("tidList", JSONArray(tidList))
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Same body as buildMessageRangeRequest, fromMessageNo and toMessageNo, but under cmd 5007
     * instead of 5001.
     */
    fun buildRecentRangeRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, fromMessageNo: Int, toMessageNo: Int): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5007)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("fromMessageNo", fromMessageNo)
            body.put("toMessageNo", toMessageNo)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Pairs a message number with recentMessageCount; buildMessageCountRequest sends
     * recentMessageCount alone, under 5101.
     */
    fun buildRecentCountRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, messageNo: Int, count: Int): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5003)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("messageNo", messageNo)
            body.put("recentMessageCount", count)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * isUpdate picks the cmd: true sends 3102 and false sends 3101. msgTime is the timestamp the
     * caller passes in, not a time taken here.
     */
    fun buildSendChatRequest(commonRequestParams: CommonRequestParams, msgTypeCode: Int, message: String, extras: String?, profile: String?, isUpdate: Boolean, timestamp: Long): JSONObject {
        try {
            val packet = commonRequestParams.getJSONObject()
            val cmd = if (isUpdate) CODE_3102 else CODE_3101
            packet.put("cmd", cmd)
            val body = JSONObject()
            body.put("msgTypeCode", msgTypeCode)
            body.put("msg", message)
            body.put("msgTime", timestamp)
            // A null profile drops the field through put. extras is added only when
            // TextUtils.isEmpty is false, so both null and empty extras are left out.
            body.put("profile", profile)
            if (!TextUtils.isEmpty(extras)) {
                body.put("extras", extras)
            }
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun buildMessageCountRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, count: Int): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_5101)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            packet.put("tid", System.currentTimeMillis())
            val body = JSONObject()
            body.put("recentMessageCount", count)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Works like buildSendChatRequest but under 3201 and with no msgTime; the caller's Long
     * uniqueId is sent as msgTid, and extras follows the same empty check.
     */
    fun buildPostRequest(commonRequestParams: CommonRequestParams, msgTypeCode: Int, message: String, extras: String?, profile: String?, uniqueId: Long): JSONObject {
        try {
            val packet = commonRequestParams.getJSONObject()
            packet.put("cmd", CODE_3201)
            val body = JSONObject()
            body.put("msgTypeCode", msgTypeCode)
            body.put("msg", message)
            body.put("profile", profile)
            if (!TextUtils.isEmpty(extras)) {
                body.put("extras", extras)
            }
            body.put("msgTid", uniqueId)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Builds the header by hand with no tid; the caller's uniqueId travels in the body as msgTid
     * instead, and a null message leaves out msg.
     */
    fun buildSendMessageRequest(serviceId: String, channelId: ChannelKey, sessionKey: String?, msgTypeCode: Int, uniqueId: Int, forced: Boolean, message: String?, extras: String?, asyncOnly: Boolean, mentionedUserKeys: List<UserKey>?): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("ver", 2)
            packet.put("cmd", CODE_3001)
            packet.put("svcid", serviceId)
            packet.put("cid", channelId.get())
            packet.put("sid", sessionKey)
            // async and retry are added only when their flags are true; retry is written as the
            // string "true", not as a JSON boolean.
            if (asyncOnly) {
                packet.put("async", true)
            }
            if (forced) {
                packet.put("retry", forced.toString())
            }
            val body = JSONObject()
            body.put("msgTypeCode", msgTypeCode)
            body.put("msg", message)
            body.put("msgTid", uniqueId)
            // A null list leaves out mentionUserIdList, while an empty list sends an empty array;
            // each UserKey object is put into the array as is.
            mentionedUserKeys?.let {
                val jsonArray = JSONArray()
                for (key in it) {
                    jsonArray.put(key)
                }
                body.put("mentionUserIdList", jsonArray)
            }
            if (!TextUtils.isEmpty(extras)) {
                body.put("extras", extras)
            }
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The smallest packet: cmd 0, ver 2, a thread-time tid and an empty bdy, with no service,
     * channel or session fields.
     */
    fun buildPingRequest(): JSONObject {
        try {
            val packet = JSONObject()
            packet.put("cmd", CODE_0)
            packet.put("ver", 2)
            packet.put("tid", SystemClock.currentThreadTimeMillis())
            packet.put("bdy", JSONObject())
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Builds a cmd 10000 reply carrying the given tid, which is left out when null. On success,
     * retCode ends up as the number 0 with retMsg success; on failure, retCode is the string "500"
     * with retMsg fail.
     */
    fun buildResponse(success: Boolean, tid: String?): JSONObject {
        try {
            val response = JSONObject()
            response.put("cmd", CODE_10000)
            if (success) {
                response.put("retCode", "0")
                response.put("retMsg", "success")
            } else {
                response.put("retCode", "500")
                response.put("retMsg", "fail")
            }
            // A successful result is reported with a numeric retCode
            if (success) {
                response.put("retCode", 0)
                response.put("retMsg", "success")
            }
            response.put("tid", tid)
            response.put("bdy", JSONObject())
            return response
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Unlike the number-based fetch builders, this one locates messages by messageTime and starts
     * from the shared params header.
     */
    fun buildMessageTimeRequest(commonRequestParams: CommonRequestParams, messageTime: Long, messageCount: Int): JSONObject {
        try {
            val packet = commonRequestParams.getJSONObject()
            packet.put("cmd", CODE_5103)
            val body = JSONObject()
            body.put("messageTime", messageTime)
            body.put("count", messageCount)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Addresses one user through target.get(). extras is put without the empty check the other
     * builders use, so an empty string is sent, while null is dropped, as with msg and profile.
     */
    fun buildTargetRequest(commonRequestParams: CommonRequestParams, target: UserKey, messageTypeCode: Int, extras: String?, message: String?, profile: String?): JSONObject {
        try {
            val packet = commonRequestParams.getJSONObject()
            packet.put("cmd", CODE_3009)
            val body = JSONObject()
            body.put("targetUserId", target.get())
            body.put("msgTypeCode", messageTypeCode)
            body.put("msg", message)
            body.put("extras", extras)
            body.put("profile", profile)
            packet.put("bdy", body)
            return packet
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Returns the same string that every login packet sends as libVer.
     */
    fun getLibraryVersion(): String = LIB_VERSION
}
