/*
 * Defines the closed set of events the chat library can report, each a small immutable or
 * near-immutable holder that is always tied to a channel, except for Ping. Most variants take
 * channelId directly as a constructor property. Some store a channelKey and expose it through a
 * getter, and ReactionEvent derives it from its reactionData. Many base events have parallel Live
 * and Lounge variants with the same shape but their own message types. Because the interface is
 * sealed, a `when` over Notification can be exhaustive and must gain a branch whenever a variant
 * is added here.
 */
package com.naver.chatting.library.model

import android.util.SparseIntArray
import org.json.JSONObject

/**
 * Every subtype is declared inside this interface, so the compiler knows the full list; adding one
 * breaks exhaustive `when` expressions elsewhere until they handle it.
 */
sealed interface Notification {

    /**
     * Reading this on Ping throws IllegalStateException, so generic handlers must test `is Ping`
     * before touching channelId.
     */
    val channelId: ChannelKey

    class Message(override val channelId: ChannelKey,
                  val chatMessage: ChatMessage) : Notification
    class LiveMessage(override val channelId: ChannelKey,
                      val liveChatMessage: List<LiveChatMessage>) : Notification
    class LoungeMessage(override val channelId: ChannelKey,
                        val loungeChatMessage: List<LoungeChatMessage>) : Notification

    /**
     * Same shape as LiveMessage; the separate type exists so that a `when` can branch on it
     * without inspecting the payload.
     */
    class LiveForceMessage(override val channelId: ChannelKey,
                           val liveChatMessageList: List<LiveChatMessage>) : Notification
    class LoungeForceMessage(override val channelId: ChannelKey,
                             val loungeChatMessageList: List<LoungeChatMessage>) : Notification

    class Join(override val channelId: ChannelKey,
               val chatMessage: ChatMessage    // 입장한 유저정보 포함 메시지객체
    ) : Notification

    class LiveJoin(override val channelId: ChannelKey,
                   val liveChatMessage: LiveChatMessage    // 방송입장 메시지객체
    ) : Notification

    /**
     * Carries a list, so one notification can report several departing users together with a
     * single message object.
     */
    class Quit(override val channelId: ChannelKey,
               val quitUserNoList: List<UserKey>,   // 퇴장한 유저 no 리스트
               val chatMessage: ChatMessage         // 퇴장메시지 객체
    ) : Notification

    class Kick(override val channelId: ChannelKey,
               val kickedUserNoList: List<UserKey>,   // 퇴장한 유저 no 리스트
               val chatMessage: ChatMessage         // 강제퇴장 메시지 객체
    ) : Notification

    class LiveKickUser(override val channelId: ChannelKey,
                       val kickedUserNoList: List<UserKey>  // 퇴장한 유저 no 리스트
    ) : Notification

    class LoungeKickUser(override val channelId: ChannelKey,
                         val kickedUserNoList: List<UserKey>  // 퇴장한 유저 no 리스트
    ) : Notification

    class BlockUser(override val channelId: ChannelKey,
                    val blockingUserNo: UserKey   // 차단한 UserKey
    ) : Notification

    /**
     * Identifies the member by a plain String rather than the UserKey used in BlockUser; blockType
     * lets one class carry both blocking and unblocking.
     */
    class LiveBlockUser(
        override val channelId: ChannelKey,
        val memberKey: String, // 멤버키
        val blockType: BlockType // 차단 또는 해제 여부
    ) : Notification

    class LoungeBlockUser(
        override val channelId: ChannelKey,
        val memberKey: String, // 멤버키
        val blockType: BlockType // 차단 또는 해제 여부
    ) : Notification

    class Leave(override val channelId: ChannelKey,
                val leaveUser: UserKey                            // 채팅방을 떠난 유저의 UserKey
    ) : Notification

    /**
     * The key is stored as channelKey and forwarded by the getter, so channelKey and channelId
     * always return the same object.
     */
    class UpdateMessage(val channelKey: ChannelKey,
                        val updateMessage: UpdateMessageData      // 수정된 메시지 데이터
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    class LiveUpdateMessage(val channelKey: ChannelKey,
                            val updateMessageData: LiveUpdateMessageData
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    /**
     * extras is an org.json JSONObject, so its typed getters throw JSONException on missing keys
     * while the opt getters return defaults instead.
     */
    class Penalty(val channelKey: ChannelKey,                       // 패널티 받은 채널
                  val userKey: UserKey,                             // 패널티 받은 유저 UserKey
                  val penaltyType: PenaltyType,                     // 패널티 타입
                  val extras: JSONObject                            // key-value 형태의 부가 데이터
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    class LoungeUpdateMessage(val channelKey: ChannelKey,
                              val loungeUpdateMessageData: LoungeUpdateMessageData
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    class ChannelDisabled(val channelKey: ChannelKey,   // 해당 채널
                          val disabled: Boolean         // true - 채팅 정지, false - 채팅 정지 해제
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    class LiveChannelDisabled(val channelKey: ChannelKey,   // 해당 채널
                              val disabled: Boolean         // true - 채팅 정지, false - 채팅 정지 해제
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    class LoungeChannelDisabled(val channelKey: ChannelKey,   // 해당 채널
                                val disabled: Boolean         // true - 채팅 정지, false - 채팅 정지 해제
    ) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    /**
     * One notification carries many int-to-int counts at once; SparseIntArray.get(key) returns 0
     * for an absent key, so a missing entry is indistinguishable from a count of zero.
     */
    class ReadCountChange(override val channelId: ChannelKey,
                          val readCountArray: SparseIntArray) : Notification

    class System(
        override val channelId: ChannelKey,
        val chatMessage: ChatMessage
    ) : Notification

    class LiveSystem(
        override val channelId: ChannelKey,
        val liveChatMessage: LiveChatMessage
    ) : Notification

    class LoungeSystem(
        override val channelId: ChannelKey,
        val loungeChatMessage: LoungeChatMessage
    ) : Notification

    /**
     * Payload is identical to System; only the type differs, so consumers decide the handling by
     * class alone.
     */
    class SystemNoSync(
        override val channelId: ChannelKey,
        val chatMessage: ChatMessage
    ) : Notification

    class LiveSystemNoSync(
        override val channelId: ChannelKey,
        val liveChatMessage: LiveChatMessage
    ) : Notification

    class LoungeSystemNoSync(
        override val channelId: ChannelKey,
        val loungeChatMessage: LoungeChatMessage
    ) : Notification

    /**
     * Values are typed Any, so readers must cast each entry and handle a failed cast or a missing
     * key themselves.
     */
    class CustomEvent(override val channelId: ChannelKey,
                      val event: Map<String, Any>
    ) : Notification

    class BlindEvent(override val channelId: ChannelKey,
                     val blindMessageInfo: BlindMessageInfo
    ) : Notification

    class LiveBlindEvent(override val channelId: ChannelKey,
                         val blindMessageInfo: LiveBlindMessageInfo
    ) : Notification

    class LoungeBlindEvent(override val channelId: ChannelKey,
                           val blindMessageInfo: LoungeBlindMessageInfo
    ) : Notification

    /**
     * All fields are var and channelId is read through reactionData on every access, so assigning
     * a new reactionData also changes the reported channel.
     */
    class ReactionEvent(var reactionUserNo: UserKey,
                        var emotionTypeCode: Int,
                        var reactionData: ReactionData
    ) : Notification {
        override val channelId: ChannelKey
            get() = reactionData.channelId
    }


    /**
     * The only variant with no channel; its tid is the sole payload, and every read of channelId
     * throws.
     */
    class Ping(val tid: String) : Notification {
        override val channelId: ChannelKey
            get() = throw IllegalStateException("cannot access channelId")
    }

    /**
     * liveNotice may be null independently of pin, so handlers must not assume a notice exists
     * whenever pin is set.
     */
    class LiveNoticeEvent(val liveNotice: LiveNotice?, val pin: Boolean, val channelKey: ChannelKey) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    class LoungeNoticeEvent(val loungeNotice: LoungeNotice?, val pin: Boolean, val channelKey: ChannelKey) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    /**
     * channelKey is a var and the getter reads it each time, so channelId follows any later
     * reassignment.
     */
    class Empty(var channelKey: ChannelKey) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }

    /**
     * Carries nothing but the channel key; CloseLounge below has the same shape.
     */
    class CloseLive(val channelKey: ChannelKey) : Notification {
        override val channelId: ChannelKey
            get() = channelKey

    }

    class CloseLounge(val channelKey: ChannelKey) : Notification {
        override val channelId: ChannelKey
            get() = channelKey
    }
}
