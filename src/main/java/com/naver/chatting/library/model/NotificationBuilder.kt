/*
 * Turns a raw notification JSON object and its numeric command id into a typed Notification.
 * Commands 93102 and 93101 read their "bdy" string straight into a list of LiveChatMessage. Every
 * other command first maps the whole object onto a NotificationResult. It then pulls typed pieces
 * out of that result's body through parse or parseCollection, either from the whole body or from
 * one named key. For commands 94011, 94008, 94005 and 4103, the ChatMode picks the live, lounge or
 * normal variant. Any command id not listed yields Notification.Empty with the channel id.
 */
package com.naver.chatting.library.model

import android.util.SparseIntArray
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import chat.data.ChannelKeyParser
import chat.data.GsonProvider

object NotificationBuilder {
    /**
     * Declared to throw JSONException, which JSONObject.getString raises when a key such as "bdy"
     * is absent; the keyed NotificationResult.parse calls fail the same way for a missing body
     * key.
     */
    @Throws(JSONException::class)
    fun valueOf(commandId: Int, jsonObject: JSONObject, chatMode: ChatMode): Notification {
        return when (commandId) {
            93102 -> {
                // The anonymous TypeToken subclass keeps the List<LiveChatMessage> element type,
                // which a plain class literal would lose to erasure, so Gson builds
                // LiveChatMessage items from the "bdy" JSON array.
                val liveMessages = GsonProvider.gson.fromJson<List<LiveChatMessage>>(jsonObject.getString("bdy"), object : TypeToken<List<LiveChatMessage>>() {}.type)
                // No NotificationResult exists on this path, so the channel key is read from "cid"
                // of the raw object.
                Notification.LiveForceMessage(ChannelKeyParser.parseChannelKey(jsonObject, "cid"), liveMessages)
            }
            // Same parsing as 93102, but it produces a LiveMessage instead of a LiveForceMessage.
            93101 -> {
                val liveMessages: List<LiveChatMessage> = GsonProvider.gson.fromJson<List<LiveChatMessage>>(jsonObject.getString("bdy"), object : TypeToken<List<LiveChatMessage>>() {}.type)
                Notification.LiveMessage(ChannelKeyParser.parseChannelKey(jsonObject, "cid"), liveMessages)
            }
            else -> {
                // The object is re-serialized to text so Gson can map it by the SerializedName
                // keys of NotificationResult, including its body and channel key.
                val result: NotificationResult = GsonProvider.gson.fromJson(jsonObject.toString(), NotificationResult::class.java)
                when (commandId) {
                    // Command 0 carries only the transaction id.
                    0 -> Notification.Ping(result.tid)
                    93001 -> Notification.Message(result.channelId, result.parse(ChatMessage::class.java))
                    // The user and emotion type come from named body keys, while the ReactionData
                    // is built from the whole body.
                    93007 -> Notification.ReactionEvent(result.parse(UserKey::class.java, "emotionUserId"), result.parse(Int::class.java, "emotionTypeCode"), result.parse(ReactionData::class.java))
                    // Gson turns the "readCount" value into a SparseIntArray.
                    93004 -> Notification.ReadCountChange(result.channelId, result.parse(SparseIntArray::class.java, "readCount"))
                    // Besides the extracted user and penalty type, the whole body is passed on as
                    // a JSONObject.
                    94015 -> Notification.Penalty(result.channelId, result.parse(UserKey::class.java, "userId"), result.parse(PenaltyType::class.java, "penaltyType"), result.parse(JSONObject::class.java))
                    // The else branch covers NORMAL and any other ChatMode value.
                    94011 -> when (chatMode) {
                        ChatMode.LIVE -> Notification.LiveUpdateMessage(result.channelId, result.parse(LiveUpdateMessageData::class.java))
                        ChatMode.LOUNGE -> Notification.LoungeUpdateMessage(result.channelId, result.parse(LoungeUpdateMessageData::class.java))
                        else -> Notification.UpdateMessage(result.channelId, result.parse(UpdateMessageData::class.java))
                    }
                    94008 -> when (chatMode) {
                        ChatMode.LIVE -> Notification.LiveBlindEvent(result.channelId, result.parse(LiveBlindMessageInfo::class.java))
                        ChatMode.LOUNGE -> Notification.LoungeBlindEvent(result.channelId, result.parse(LoungeBlindMessageInfo::class.java))
                        else -> Notification.BlindEvent(result.channelId, result.parse(BlindMessageInfo::class.java))
                    }
                    // Here 94007 builds Leave from a list under "leaveUserId" and the result's
                    // channel id, while 94009 builds it from a single "userId" and the raw "cid".
                    94007 -> Notification.Leave(result.channelId, result.parseCollection(object : TypeToken<List<UserKey>>() {}, "leaveUserId"))
                    94009 -> Notification.Leave(ChannelKeyParser.parseChannelKey(jsonObject, "cid"), result.parse(UserKey::class.java, "userId"))
                    94001 -> Notification.Join(result.channelId, result.parse(ChatMessage::class.java))
                    94002 -> Notification.Quit(result.channelId, result.parseCollection(object : TypeToken<List<UserKey>>() {}, "quitUserIdList"), result.parse(ChatMessage::class.java))
                    94003 -> Notification.System(result.channelId, result.parse(ChatMessage::class.java))
                    94004 -> Notification.SystemNoSync(result.channelId, result.parse(ChatMessage::class.java))
                    // Only NORMAL builds Kick with an accompanying ChatMessage, while the live and
                    // lounge variants carry just the user list from "quitUserIdList".
                    94005 -> when (chatMode) {
                        ChatMode.LIVE -> Notification.LiveKickUser(result.channelId, result.parseCollection(object : TypeToken<List<out UserKey>>() {}, "quitUserIdList"))
                        ChatMode.LOUNGE -> Notification.LoungeKickUser(result.channelId, result.parseCollection(object : TypeToken<List<out UserKey>>() {}, "quitUserIdList"))
                        ChatMode.NORMAL -> Notification.Kick(result.channelId, result.parseCollection(object : TypeToken<List<out UserKey>>() {}, "quitUserIdList"), result.parse(ChatMessage::class.java))
                    }
                    4103 -> when (chatMode) {
                        // In every mode the channel comes from the raw "cid" and the flag from the
                        // body's "disable" key.
                        ChatMode.LIVE -> Notification.LiveChannelDisabled(ChannelKeyParser.parseChannelKey(jsonObject, "cid"), result.parse(Boolean::class.java, "disable"))
                        ChatMode.LOUNGE -> Notification.LoungeChannelDisabled(ChannelKeyParser.parseChannelKey(jsonObject, "cid"), result.parse(Boolean::class.java, "disable"))
                        ChatMode.NORMAL -> Notification.ChannelDisabled(ChannelKeyParser.parseChannelKey(jsonObject, "cid"), result.parse(Boolean::class.java, "disable"))
                    }
                    94006 -> Notification.BlockUser(result.channelId, result.parse(UserKey::class.java, "blockUserId"))
                    94010 -> Notification.LiveNoticeEvent(result.parse(LiveNotice::class.java), result.parse(Boolean::class.java, "pin"), ChannelKeyParser.parseChannelKey(jsonObject, "cid"))
                    // A single live message from the body is wrapped in a one-element list, so it
                    // travels as the same LiveMessage type that 93101 produces.
                    93009 -> {
                        val list: MutableList<LiveChatMessage> = ArrayList()
                        list.add(result.parse(LiveChatMessage::class.java))
                        Notification.LiveMessage(result.channelId, list)
                    }
                    94102 -> Notification.CloseLive(ChannelKeyParser.parseChannelKey(jsonObject, "cid"))
                    // The whole body is read as a generic string-keyed map.
                    93006 -> Notification.CustomEvent(result.channelId, result.parseCollection<Map<String, Any>>(object : TypeToken<Map<String, Any>>() {}))
                    else -> Notification.Empty(result.channelId)
                }
            }
        }
    }
}
